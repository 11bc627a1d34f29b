package dormerix.system;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayDeque;

/**
 * The sound effects: one SoundPool sample per slot. The pool is rebuilt by every
 * setNumberOfSounds, so initialising again (on every resume) works.
 */
public class SoundEngine
{
	public static Activity	m_AppActivity = null;
	
	private static final int		MAX_STREAMS = 8;
	
	private static SoundPool		m_SoundPool = null;
	private static int[]			m_arrSoundIDs = null;
	// The streams started last; the pool plays at most MAX_STREAMS at once, so older ones have ended.
	private static final ArrayDeque<Integer>	m_Streams = new ArrayDeque<Integer>();
	
	public static synchronized void setNumberOfSounds(int nSounds)
	{
		if (m_SoundPool != null)
			m_SoundPool.release();
		m_Streams.clear();
		
		m_SoundPool = new SoundPool.Builder()
			.setMaxStreams(MAX_STREAMS)
			.setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build())
			.build();
		m_arrSoundIDs = new int[nSounds];
	}
	
	public static synchronized void initSound(int nSlot, int nRawID)
	{
		// Loading is asynchronous. A play before it finishes returns stream 0 and is not recorded.
		m_arrSoundIDs[nSlot] = m_SoundPool.load(m_AppActivity, nRawID, 1);
	}
	
	/**
	 * @param nVolume 0..100
	 */
	public static synchronized void playSound(int nSlot, int nVolume, boolean bLoop)
	{
		// Example: 50 gives 0.5 on both channels.
		float fVolume = nVolume / 100.0f;
		// A loop count of -1 repeats until stopped, and only stopAllSounds stops such a stream.
		int nStream = m_SoundPool.play(m_arrSoundIDs[nSlot], fVolume, fVolume, 1, bLoop ? -1 : 0, 1.0f);
		
		if (nStream != 0)
		{
			m_Streams.addLast(nStream);
			if (m_Streams.size() > MAX_STREAMS)
				m_Streams.removeFirst();
		}
	}
	
	public static synchronized void stopAllSounds()
	{
		if (m_SoundPool != null)
		{
			for (int nStream : m_Streams)
				m_SoundPool.stop(nStream);
		}
		m_Streams.clear();
	}
}
