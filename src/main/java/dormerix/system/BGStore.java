package dormerix.system;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A named record store: one record in a file of the app's private files, named like the store.
 * A reading store holds the whole record; a writing store collects it and close() replaces the
 * old one.
 */
public class BGStore
{
	private String					m_szName;
	private DataInputStream			m_InStream = null;
	private ByteArrayOutputStream	m_OutBytes = null;
	private DataOutputStream		m_OutStream = null;
	
	private BGStore(String szName)
	{
		m_szName = szName;
	}
	
	/**
	 * @return the store, or null when it was never written
	 */
	public static BGStore openStoreToRead(String szName)
	{
		try
		{
			InputStream is = InternalStorage.m_Context.openFileInput(szName);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			
			// Stops at the end of the file, where read returns -1.
			while ((n = is.read(buf)) > 0)
				bytes.write(buf, 0, n);
			is.close();
			
			BGStore store = new BGStore(szName);
			// The whole record is held in memory and the file is already closed, so reading needs
			// no open file.
			store.m_InStream = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return store;
		}
		catch (IOException e)	// FileNotFoundException: never written
		{
			return null;
		}
	}
	
	/**
	 * Nothing touches the file until close(). A store that is never closed leaves the old record
	 * as it was.
	 */
	public static BGStore openStoreToWrite(String szName)
	{
		BGStore store = new BGStore(szName);
		store.m_OutBytes = new ByteArrayOutputStream();
		store.m_OutStream = new DataOutputStream(store.m_OutBytes);
		return store;
	}
	
	public DataInputStream getInStream()
	{
		return m_InStream;
	}
	
	public DataOutputStream getOutStream()
	{
		return m_OutStream;
	}
	
	/**
	 * A writing store writes its record over the old one.
	 */
	public void close() throws IOException
	{
		if (m_OutStream != null)
		{
			m_OutStream.flush();
			
			// MODE_PRIVATE truncates the file, so the new record replaces the old one and is never
			// appended.
			FileOutputStream fos = InternalStorage.m_Context.openFileOutput(m_szName, Context.MODE_PRIVATE);
			fos.write(m_OutBytes.toByteArray());
			fos.close();
			
			m_OutStream = null;
			m_OutBytes = null;
		}
		
		if (m_InStream != null)
		{
			m_InStream.close();
			m_InStream = null;
		}
	}
}
