package dormerix.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import dormerix.font.CGFont;
import dormerix.system.FileManager;

/**
 * Texts of all languages, read from a tab separated file: KEY, then one column per language
 * (English, German, French, Italian, Spanish, Portuguese). '|' in a text is a line break.
 */
public class LanguagePack
{
	private final HashMap<String, String[]> m_Texts = new HashMap<String, String[]>();

	/**
	 * Never returns null. A missing or unreadable file gives an empty pack whose lookups return
	 * the key. languageID is not used here; all columns are kept.
	 */
	public static LanguagePack create(String path, int languageID)
	{
		LanguagePack lp = new LanguagePack();
		try
		{
			InputStream is = FileManager.OpenFile(path);
			if (is != null)
			{
				BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
				String line;
				while ((line = br.readLine()) != null)
				{
					if (line.isEmpty() || line.startsWith("#"))
						continue;
					// Limit -1 keeps trailing empty columns, so a row whose last texts are empty
					// still has every column.
					String[] cols = line.split("\t", -1);
					// A later row with the same key replaces the earlier one.
					lp.m_Texts.put(cols[0].trim(), cols);
				}
				br.close();
			}
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "LanguagePack: cannot read " + path);
		}
		return lp;
	}

	/**
	 * The text in the font's encoding, lines separated by char 0xFF; the key itself when unknown.
	 */
	public String getTranslatedString(int languageID, String key)
	{
		String[] cols = m_Texts.get(key);
		// Column 0 holds the key, so languageID 0 reads column 1.
		String text = cols != null ? cols[languageID + 1] : key;

		// Limit -1 keeps empty lines, so "a||b" gives three lines.
		String[] lines = text.split("\\|", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.length; i++)
		{
			if (i > 0)
				sb.append(CGFont.LINE_BREAK);
			sb.append(ApplicationData.defaultFont.encodeDynamicString(lines[i]));
		}
		return sb.toString();
	}
}
