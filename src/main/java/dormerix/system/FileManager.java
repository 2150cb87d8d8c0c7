package dormerix.system;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's files: packaged assets, or files in the app's own files folder.
 */
public class FileManager
{
	/** Set by GameActivity; BGStore and SoundEngine use it too. */
	public static Context m_Context;

	/**
	 * Asset names take no leading slash, so "/a.png" and "a.png" open the same file.
	 */
	private static String Name(String szPath)
	{
		return szPath.startsWith("/") ? szPath.substring(1) : szPath;
	}

	/** A packaged asset, or null when there is none. */
	public static InputStream OpenFile(String szPath)
	{
		// Any IOException, a missing asset included, is reported as null.
		try
		{
			return m_Context.getAssets().open(Name(szPath));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** The same name under the app's files folder, or null when there is none. */
	public static InputStream OpenURLFile(String szPath)
	{
		try
		{
			return new FileInputStream(new File(m_Context.getFilesDir(), Name(szPath)));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
