/*
 * Keeps a completed flag for each of the seven achievements in a static array and persists the
 * flags in a store named Achievements. Completing an achievement for the first time sets its flag,
 * queues its banner and checks whether all six regular ones are done, which completes the last
 * one. Save writes nothing until Load has run.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements {
	
	public static final int eAchievements_50KicksInSurvival 		= 0;
	public static final int eAchievements_150KicksInSurvival 		= 1;
	public static final int eAchievements_10PointsOneKick			= 2;
	public static final int eAchievements_15PointsOneKick 			= 3;
	public static final int eAchievements_50KicksInTimed			= 4;
	public static final int eAchievements_100KicksInTimed 			= 5;
	public static final int eAchievements_CompleteAll 				= 6;
	
	public static final int eMaxAchievements 						= 7;
	
	/**
	 * Indexed by the eAchievements constants. The flags are stored in index order, so changing
	 * their count or order changes what Load reads back.
	 */
	protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];
	
	protected static boolean m_bLoaded = false;
	
	public static void Reset()
	{
		for(int i = 0; i < eMaxAchievements; i++)
		{
			arrAchievementsCompleted[i] = false;
		}
	}
	
	public static void completeAchievement(int nIndex){
		
		// Repeat completions are ignored, which also ends the recursion through
		// checkAllAchievementsCompleted: its second pass finds index 6 already set.
		if (arrAchievementsCompleted[nIndex] == false){
			arrAchievementsCompleted[nIndex] = true;
			// pop up with achivement
			AchievementPopup.NewAchievement(nIndex);
			checkAllAchievementsCompleted();
			
		}
	}
	
	public static boolean isAchievementCompleted(int nIndex){
		return arrAchievementsCompleted[nIndex];
	}
	
	protected static void checkAllAchievementsCompleted(){
		
		int index =0;
					
		// Example: finishing index 5 when 0 to 4 are already done completes index 6, so its banner
		// is queued behind the one for index 5.
		for(index=eAchievements_50KicksInSurvival;index<=eAchievements_100KicksInTimed;index++)
		{				
			if(arrAchievementsCompleted[index] == false){
					// not all required achievements completed
					return;
				}
			}
		
		// all achievements completed
		completeAchievement(eAchievements_CompleteAll);
	}
	
	public static void Load(){
		BGStore store = BGStore.openStoreToRead("Achievements");
		if(store == null)
		{
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
		}
		else
		{
			try {
				DataInputStream inputStream = store.getInStream();
				// An empty stream leaves the current flags as they are, while a read error resets
				// them all to false.
				if(inputStream != null && inputStream.available() > 0)
				{
					for(int i = 0; i < eMaxAchievements; i++)
					{
						arrAchievementsCompleted[i] 		= inputStream.readBoolean();
					}
				}
						
				store.close();
				m_bLoaded = true;
			} catch (Exception e) {
				Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
				Reset();
				m_bLoaded = true;
			}
		}
	}
	
	public static void Save(){

		// This guard stops a save made before Load from replacing stored progress with default
		// flags.
		if(!m_bLoaded)
		{
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
		}
		else
		{
			BGStore store = BGStore.openStoreToWrite("Achievements");
			if(store == null)
				return;
			
			try {
				
				DataOutputStream outputStream = store.getOutStream();
				
				for(int i = 0; i < eMaxAchievements; i++)
				{
					outputStream.writeBoolean(arrAchievementsCompleted[i]);
				}
	
				store.close();
			} catch (IOException ioe) {
				Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
				ioe.printStackTrace();
			}
		}
	}
}
