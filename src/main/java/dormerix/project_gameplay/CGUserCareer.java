/*
 * Keeps the player's career in static fields: the unlocked adventure level, a ten-entry high-score
 * table with a matching date per entry, money and tutorial flags. Load first resets everything and
 * marks the data ready to save, then reads the fields from the "UserCareer" store in a fixed
 * order. Save writes them back in exactly that order, so the two methods must always change
 * together. Save does nothing until Load has run. The nick and device platform live only in memory
 * and are never written to the store.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer
{
	/**
	 * UnlockAllLevels multiplies this by 4 to get the unlocked level value.
	 */
	public static final int eMaxLevels = 25;

	protected static String m_szNick = new String ("");
	protected static String m_szDevicePlatform;

	protected static int m_nAdventureLevel = 0;

	/**
	 * Scores are kept in descending order, so index 0 is the best and index 9 the lowest;
	 * m_arrLevelDate holds the date of the score at the same index.
	 */
	public static int [] m_arrLevelScore = new int[10];
	public static String [] m_arrLevelDate = new String[10];

	public static int m_nMoney = 0;
	public static int m_nTutorialNeeded = 1;
	public static int m_nTutorialTouchNeeded = 1;

	public static int m_nPowerup1TutorialNeeded = 1;
	public static int m_nPowerup2TutorialNeeded = 1;

	/**
	 * Set only by Load; until then Save returns at once, so the stored career can't be overwritten
	 * by defaults before it has been read.
	 */
	public static boolean m_bReadyToSave = false;

	/**
	 * Also clears Options.isLanguageSelected, so resetting the career brings back language
	 * selection as well.
	 */
	public static void Reset()
	{
		m_nAdventureLevel = 0;

		m_szNick = "";
		m_szDevicePlatform = "";

		m_arrLevelScore = new int [ 10 ];
		for ( int i=0; i < 10; i++ )
		{
			m_arrLevelScore[i] = 0;
		}

		m_arrLevelDate = new String [ 10 ];
		for ( int i=0; i < 10; i++ )
		{
			// "---" stands in the date table for a slot that has no real score yet.
			m_arrLevelDate[i] = "---";
		}

		m_nMoney = 0;

		m_nTutorialNeeded = 1;
		m_nTutorialTouchNeeded = 1;

		m_nPowerup1TutorialNeeded = 1;
		m_nPowerup2TutorialNeeded = 1;

		Options.isLanguageSelected = false;
	}

	public static boolean IsGoodScore( int nScore )
	{
		// The new score must be strictly above the tenth entry; a tie does not count, which
		// matches the strict comparison in AddNewScore.
		return nScore > m_arrLevelScore[9];
	}

	public static void AddNewScore( int nScore, String szDate )
	{
		int nReplacedIndex = -1;

		// Because the table is sorted descending, the first lower score is the insert position;
		// for example, with scores 50, 40, 30, 0 and a new 35, this picks index 2.
		for(int i = 0; i < 10; i++)
		{
			if(m_arrLevelScore[i] < nScore)
			{
				nReplacedIndex = i;
				break;
			}
		}

		// If no entry is lower, the table is left unchanged.
		if( nReplacedIndex >= 0 )
		{
			// Shifting from index 8 downward drops the old tenth entry and copies each slot before
			// it is overwritten; in the example, entries 2 to 8 move to 3 to 9 and 35 lands at
			// index 2.
			for(int i = 8; i >= nReplacedIndex; i--)
			{
				m_arrLevelScore[i + 1] = m_arrLevelScore[i];
				m_arrLevelDate[i + 1] = m_arrLevelDate[i];
			}

			m_arrLevelScore[nReplacedIndex] = nScore;
			m_arrLevelDate[nReplacedIndex] = szDate;
		}
	}

	public static void Load()
	{
		Reset();

		m_bReadyToSave = true;

		BGStore store = BGStore.openStoreToRead("UserCareer");

		if( store != null )
		{
			try
			{
				DataInputStream dataInStream = store.getInStream();

				// An empty store leaves the Reset defaults in place.
				if( dataInStream != null && dataInStream.available() > 0 )
				{
					// The read order here must match the write order in Save field for field.
					m_nAdventureLevel = dataInStream.readInt();

					m_arrLevelScore = new int[10];
					for( int i = 0; i < 10; ++i )
					{
						m_arrLevelScore[i] = dataInStream.readInt();
					}

					m_arrLevelDate = new String[10];
					for( int i = 0; i < 10; ++i )
					{
						m_arrLevelDate[i] = dataInStream.readUTF();
					}

					m_nMoney = dataInStream.readInt();

					m_nTutorialNeeded = dataInStream.readInt();
					m_nTutorialTouchNeeded = dataInStream.readInt();

					m_nPowerup1TutorialNeeded = dataInStream.readInt();
					m_nPowerup2TutorialNeeded = dataInStream.readInt();
				}

				store.close();
			}
			catch( Exception e )
			{
				Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!");
				// A failed read can leave some fields loaded, so Reset wipes them; m_bReadyToSave
				// stays true, so the next Save rewrites the store from defaults.
				Reset();
			}
		}
	}

	public static void Save()
	{
		// An empty date slot 0 would make writeUTF fail, so the save is skipped instead.
		if( !m_bReadyToSave || m_arrLevelScore == null
				|| m_arrLevelDate == null || m_arrLevelDate[0] == null )
		{
			return;
		}

		BGStore store = BGStore.openStoreToWrite("UserCareer");

		if( store != null )
		{
			try
			{
				DataOutputStream dataOutStream = store.getOutStream();

				dataOutStream.writeInt( m_nAdventureLevel );

				for( int i = 0; i < 10; ++i)
				{
					dataOutStream.writeInt( m_arrLevelScore[i] );
				}


				for( int i = 0; i < 10; ++i)
				{
					dataOutStream.writeUTF( m_arrLevelDate[i] );
				}

				dataOutStream.writeInt( m_nMoney );

				dataOutStream.writeInt( m_nTutorialNeeded );
				dataOutStream.writeInt( m_nTutorialTouchNeeded );

				dataOutStream.writeInt( m_nPowerup1TutorialNeeded );
				dataOutStream.writeInt( m_nPowerup2TutorialNeeded );

				store.close();
			}
			catch( IOException ioe )
			{
				Log.DEBUG_LOG(4, "Serialization of UserCareer failed!");
				ioe.printStackTrace();
			}
		}
	}

	public static void SetAdventureLevel( int i )
	{
		m_nAdventureLevel = i;
	}

	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}

	public static void SetNick(String str)
	{
		m_szNick = str;
	}

	public static String GetNick()
	{
		return m_szNick;
	}

	public static void SetDevicePlatform(String str)
	{
		m_szDevicePlatform = str;
	}

	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}

	public static void UnlockAllLevels()
	{
		// With eMaxLevels at 25 this sets the level to 100.
		m_nAdventureLevel = eMaxLevels * 4;
	}
}
