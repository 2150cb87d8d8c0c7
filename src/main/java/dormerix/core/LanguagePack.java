/*
 * Loads KEY=value tables for each language on first use and looks up strings, falling back to the
 * key itself.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Translated strings, one UTF-8 file of KEY=value lines per language (/lang/lang_N.txt).
 */
public class LanguagePack
{
	private final Hashtable<Integer, Hashtable<String, String>> m_Languages = new Hashtable<Integer, Hashtable<String, String>>();

	public void load(int nLanguageID)
	{
		Hashtable<String, String> strings = new Hashtable<String, String>();
		String szFile = "/lang/lang_" + nLanguageID + ".txt";
		try
		{
			InputStream is = FileManager.OpenFile(szFile);
			if (is == null)
			{
				Log.DEBUG_LOG(4, "Language file not found: " + szFile);
				// Nothing is cached here, so each later lookup for this language tries to load the
				// file again.
				return;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = in.readLine()) != null)
			{
				int n = szLine.indexOf('=');
				// Lines with no '=' or starting with it are skipped; the value is everything after
				// the first '=', so "A=b=c" maps A to "b=c".
				if (n > 0)
					strings.put(szLine.substring(0, n), szLine.substring(n + 1));
			}
			in.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Reading " + szFile + " failed!");
		}
		// After a read failure, the lines read so far are cached as the whole language.
		m_Languages.put(nLanguageID, strings);
	}

	public String getTranslatedString(int nLanguageID, String szKey)
	{
		if (!m_Languages.containsKey(nLanguageID))
			load(nLanguageID);
		Hashtable<String, String> strings = m_Languages.get(nLanguageID);
		String szText = strings == null ? null : strings.get(szKey);
		if (szText == null)
		{
			Log.DEBUG_LOG(4, "String key not found: " + szKey);
			return szKey;
		}
		return szText;
	}
}
