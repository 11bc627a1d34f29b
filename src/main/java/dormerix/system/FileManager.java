package dormerix.system;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the packaged files (assets).
 */
public class FileManager
{
	/**
	 * Must be set before OpenFile is called.
	 */
	public static Context	m_Context = null;
	
	/**
	 * @param szPath a path in the assets, like "/menu/button.png"
	 * @return the open stream, or null when the file is missing
	 */
	public static InputStream OpenFile(String szPath)
	{
		// Asset paths have no leading slash: "/menu/button.png" opens "menu/button.png".
		if (szPath.startsWith("/"))
			szPath = szPath.substring(1);
		
		try
		{
			return m_Context.getAssets().open(szPath);
		}
		catch (IOException e)
		{
			return null;
		}
	}
	
	/**
	 * @param szPath a full URL
	 * @return the open stream, or null on any failure (a path without a scheme fails at once)
	 */
	public static InputStream OpenURLFile(String szPath)
	{
		try
		{
			return new URL(szPath).openStream();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
