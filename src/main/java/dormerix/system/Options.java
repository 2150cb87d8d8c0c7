/*
 * Holds user settings in static fields and saves the music, sound and vibration flags as three
 * booleans in the "Options" store, read back in the same order. The language and both volumes are
 * not saved here.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options {
	public static boolean MusicOnOff = false;
	public static boolean SoundOnOff = false;

	// Vibration
	public static boolean Vibration;

	// Selected language
	public static int languageID;	
	
	// Music master volume
	public static float MusicVolume = 0.7f;
	
	// Sound effects master volume
	public static float SoundVolume = 1.0f;
	
	/**
	 * Defaults are music off, sound on (unlike the field initialiser of false) and vibration off.
	 */
	public static void reset() {
		// Reset Music setting 
		MusicOnOff = false;
		SoundOnOff = true;
		// Reset Vibration to "off"
		Vibration = false;
	}

	/**
	 * Returns true when the store is read and closed without error, including when it is empty and
	 * the fields keep their values. Any exception restores the defaults and returns false.
	 */
	public static boolean readConfigurationFromStore () {
		boolean ret = false;

		BGStore store = BGStore.openStoreToRead("Options");

		
		try {
			DataInputStream inStream = store.getInStream();

			if ( inStream != null && inStream.available() > 0) {
				MusicOnOff = inStream.readBoolean();
				
				// The stored music setting is read but music always starts off
				MusicOnOff = false;
				
				SoundOnOff = inStream.readBoolean();

				Vibration = inStream.readBoolean();
			}
			
			store.close();
			ret = true;
		} catch (Exception e) {
			Log.DEBUG_LOG(4,"Reading Options settings from RS failed!");
			Options.reset();
		}
		
		return ret;
	}

	public static void writeConfigurationToStore () {
		BGStore store = BGStore.openStoreToWrite("Options");

		try {
			DataOutputStream outStream = store.getOutStream();

			// The write order must match the read order in readConfigurationFromStore, since the
			// store holds bare booleans with no keys.
			outStream.writeBoolean(MusicOnOff);
			outStream.writeBoolean(SoundOnOff);
			
			outStream.writeBoolean(Vibration);
			
			store.close();
		} catch (IOException ioe) {
			Log.DEBUG_LOG(4,"Serialization of options failed!");
			ioe.printStackTrace();
		}
	}
}
