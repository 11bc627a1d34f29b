/*
 * Plays game audio along three routes. Numbered effects go to SoundEngine when sound is on. Named
 * asset files go through a SoundPool, whose sample ids are cached by name and whose stream ids are
 * kept for StopAll. Music uses one MediaPlayer, which is released before a new track starts. Init
 * recreates the pool after Destroy has released it, and m_AppActivity must be set before asset
 * sounds, music or vibration are used, since each reads assets or services through it.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.SoundEngine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CGSoundSystem
{
	/**
	 * The largest number of streams the pool plays at once.
	 */
	private static final int MAX_NUM_CONCURENT_STREAMS = 10;

	public static Activity m_AppActivity = null;
	
	@SuppressWarnings("deprecation")
	private static SoundPool sp=new SoundPool(MAX_NUM_CONCURENT_STREAMS,AudioManager.STREAM_MUSIC,0);
	
	/**
	 * Maps an asset path to the sample id the pool returned when loading it.
	 */
	private static Hashtable<String, Integer> soundsCache = new Hashtable<String, Integer>();
	// stream ids that play returned, for StopAll
	private static Vector<Integer> streams = new Vector<Integer>();
   
   private static MediaPlayer musicPlayer = null;
   
   @SuppressWarnings("deprecation")
   public static void Init()
   {
      System.out.println("Sound system initialization");
      // A pool released by Destroy is made again, with no sounds loaded in it.
      if (sp == null)
         sp = new SoundPool(MAX_NUM_CONCURENT_STREAMS,AudioManager.STREAM_MUSIC,0);
   }

   public static void Destroy()
   {
      System.out.println("Sound system deinitialization");      
      // The pool is released; Init makes a new one.
      if (sp != null)
         sp.release();
      sp = null;
      soundsCache.clear();
      streams.clear();
   }

   public static void Play(int nSoundID, boolean loop)
   {
      // Options.SoundVolume is scaled by 100 for SoundEngine, so 0.8 becomes 80; the overload
      // below passes its volume unchanged.
      if (Options.SoundOnOff)
         SoundEngine.playSound(nSoundID, (int)(Options.SoundVolume * 100), loop);

   }
   public static void Play(int nSoundID, int vol, boolean loop)
   {
      if (Options.SoundOnOff)
         SoundEngine.playSound(nSoundID, vol, loop);
      
   }

   public static void PlayLooped(String szName)
   {
      // Names shorter than three characters are ignored.
      if (!Options.SoundOnOff || szName == null || szName.length() < 3)
         return;

      System.out.println("CGSoundSystem:PlayLooped() " + szName);
      playSoundInternal(szName, true);      
   }
   
   public static void StopAll()
   {
      SoundEngine.stopAllSounds();
      
      System.out.println("CGSound:StopAll() - All sounds will be stoped.");
      
      try
      {	    	  
    	  // Stops every stream that play started; failures are only logged.
    	  Enumeration<Integer> elements = streams.elements();
    	  Object ob;
    	  while (elements.hasMoreElements()) {
    		  ob = elements.nextElement();
    		  Integer id = (Integer)ob;
    		  sp.stop(id);
    	  }
    	  streams.clear();
    	  
      }
    	  
      catch(Exception e)
      {
         e.printStackTrace();
         System.out.println("CGSound:StopAll() - FAILED");
      }
   }
   
   private static void playSoundInternal(final String szName, final boolean looped)
   {
      // SoundPool treats a loop count of -1 as endless and 0 as a single play.
      final int i = (looped) ? (-1) : (0);
      
      if (szName == null)
      {
         System.out.println("CGSound:playSoundInternal() - FAILED. Can not play null name sound!");
         return;
      }

      try
      {
    	  final Integer soundId = soundsCache.get(szName); 
    	  if(soundId == null)
    	  {
    		  try
    		  {
        		  AssetFileDescriptor afd = m_AppActivity.getAssets().openFd(szName);
        		  // SoundPool loads asynchronously, so the first play waits for the load to
        		  // complete; later calls use the cached id.
        		  sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
        			  public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        				  // A status of 0 means the sample loaded, and only then is it played with
        				  // the requested loop count.
        				  if (status == 0)
        					  streams.addElement(pool.play(sampleId, Options.SoundVolume, Options.SoundVolume, 1, i, 1.0f));
        			  }
        		  });
        		  final int id = sp.load(afd, 1);
        		  afd.close();
        		  // The id is cached as soon as the load is queued, so later calls take the play
        		  // branch below.
        		  soundsCache.put(szName, new Integer(id));
    		  }
    		  catch (Exception e)
    		  {
    			  System.out.println("Loading sound failed: " + szName);
    			  e.printStackTrace();
    		  }
    	  }
    	  else
    	  {
        	  streams.addElement(sp.play(soundId, Options.SoundVolume, Options.SoundVolume, 1, i, 1.0f));
    	  }
         
      }
      catch(Exception e)
      {
         e.printStackTrace();
         System.out.println("CGSound:playSoundInternal() - FAILED. SoundName: " + szName);
      }
   }

   
   /////////////////////////////////////////////////////////////////////////////
   //
   //
   //				M U S I C    H A N D L I N G    I N T E R F A C E
   //
   //
   /////////////////////////////////////////////////////////////////////////////

   public static void PlayMusic(int id)
   {
      try
      {
         // Any previous player is stopped, reset and released before a new one is created, even
         // when music is switched off.
         if (musicPlayer != null)
         {
            if (musicPlayer.isPlaying())
            {
               musicPlayer.stop();
            }
            musicPlayer.reset();
            musicPlayer.release();
         }
      }
      
      catch(Exception e)
      {
         e.printStackTrace();
      }
	  
	  // With music off nothing new starts, so the call then only stops the current track.
	  if (Options.MusicOnOff)
	  {
		musicPlayer = MediaPlayer.create(m_AppActivity, id);
		try 
		{
			musicPlayer.setLooping(true);
			musicPlayer.setVolume(Options.MusicVolume, Options.MusicVolume);
			musicPlayer.start();
			System.out.println("AAAAAAAA: CGSoundSystem.PlayMusic(R.raw.galaxy_1) OK!....");
		}
		
		catch (Exception e) 
		{ 
			e.printStackTrace(); 
		}
      }
            
   }

   /**
    * The volume only changes while music is playing, and errors are ignored.
    */
   public static void SetMusicVolume(float v)
   {
      try
      {
         if (musicPlayer != null && musicPlayer.isPlaying())
         {
            musicPlayer.setVolume(v,  v);
         }
      }
      catch (Exception e)
      {      
      }
   }
   
   /**
    * Returns false when there is no player or when the player throws, for example after it has
    * been released.
    */
   public static boolean IsMusicPlayed()
   {
      try
      {
         if (musicPlayer != null && musicPlayer.isPlaying())
         {
            return true;
         }
      }
      catch (Exception e)
      {   	  
      }
      return false;
   }

   public static void StopMusic()
   {
	  if (IsMusicPlayed())
         musicPlayer.stop();
   }
   

   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //												V I B R A T I O N
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static void Vibrate(final int nMiliseconds)
   {
      if (!Options.Vibration)
         return;

      // Vibrate honours Options.Vibration, while ForceVibrate below ignores it.
      Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(nMiliseconds);
   }

   public static void ForceVibrate(final int nMiliseconds)
   {
      Vibrator v = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(nMiliseconds);
   }

}
