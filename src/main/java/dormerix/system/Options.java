/*
 * Holds the player's settings in static fields and saves or loads part of them as one record in
 * the BGStore named "Options". writeConfigurationToStore writes music, sound, accelerometer,
 * language id and the language-selected flag in that fixed order. readConfigurationFromStore reads
 * them back in the same order. Vibration and the two volumes are not in the record and keep their
 * in-memory values.
 */
package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's settings, kept in the "Options" store.
 */
public class Options
{
	public static int		languageID = -1;	// -1: never set
	public static boolean	isLanguageSelected = false;
	
	public static boolean	MusicOnOff = true;
	public static boolean	SoundOnOff = true;
	public static boolean	Accelerometer = false;
	public static boolean	Vibration = true;
	
	public static float		SoundVolume = 1.0f;
	public static float		MusicVolume = 1.0f;
	
	private static final String	STORE_NAME = "Options";
	
	/**
	 * Keeps the current values when there is no store or it is empty.
	 */
	public static void readConfigurationFromStore()
	{
		BGStore store = BGStore.openStoreToRead(STORE_NAME);
		
		// No record yet, as on a first run: the defaults stand.
		if (store == null)
			return;
		
		try
		{
			DataInputStream dis = store.getInStream();
			
			// All five values go into locals first, so a record that ends early throws on a read
			// and leaves every field unchanged.
			if (dis != null && dis.available() > 0)
			{
				// The order must match writeConfigurationToStore.
				boolean bMusic = dis.readBoolean();
				boolean bSound = dis.readBoolean();
				boolean bAccelerometer = dis.readBoolean();
				int nLanguageID = dis.readInt();
				boolean bLanguageSelected = dis.readBoolean();
				
				MusicOnOff = bMusic;
				SoundOnOff = bSound;
				Accelerometer = bAccelerometer;
				languageID = nLanguageID;
				isLanguageSelected = bLanguageSelected;
			}
			
			store.close();
		}
		catch (IOException e)
		{
			// After a failed read, close is skipped and the fields keep their earlier values.
			dormerix.core.Log.DEBUG_LOG(4, "Reading Options from RS failed!");
		}
	}
	
	public static void writeConfigurationToStore()
	{
		BGStore store = BGStore.openStoreToWrite(STORE_NAME);
		
		try
		{
			DataOutputStream dos = store.getOutStream();
			
			dos.writeBoolean(MusicOnOff);
			dos.writeBoolean(SoundOnOff);
			dos.writeBoolean(Accelerometer);
			dos.writeInt(languageID);
			dos.writeBoolean(isLanguageSelected);
			
			// Nothing reaches the file before close, which replaces the old record with these 8
			// bytes: four booleans of one byte each and a four-byte int.
			store.close();
		}
		catch (IOException e)
		{
			dormerix.core.Log.DEBUG_LOG(4, "Serialization of Options failed!");
		}
	}
}
