/*
 * Keeps one named record as a ".rs" file in the app's private files folder. A reading store loads
 * the whole file into memory when opened and serves it through a DataInputStream. A writing store
 * buffers everything in memory and only overwrites the file on close.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A named record store kept as one file in the app's private files. What is written reaches the
 * file on close().
 */
public class BGStore
{
	private final File m_File;
	private DataInputStream m_In;
	private ByteArrayOutputStream m_Bytes;
	private DataOutputStream m_Out;

	private BGStore(String szName)
	{
		// FileManager.m_Context must already be set, which GameActivity does in onCreate.
		m_File = new File(FileManager.m_Context.getFilesDir(), szName + ".rs");
	}

	/** Its input stream is empty when nothing was saved. */
	public static BGStore openStoreToRead(String szName)
	{
		BGStore store = new BGStore(szName);
		byte[] data = new byte[0];
		try
		{
			// With no file, the stream stays empty and the first read throws EOFException, which
			// callers must handle.
			if (store.m_File.exists())
				data = Files.readAllBytes(store.m_File.toPath());
		}
		catch (IOException e)
		{
			// A read error also leaves an empty stream rather than failing the open.
			dormerix.core.Log.DEBUG_LOG(4, "RS " + szName + " could not be read");
		}
		store.m_In = new DataInputStream(new ByteArrayInputStream(data));
		return store;
	}

	public static BGStore openStoreToWrite(String szName)
	{
		BGStore store = new BGStore(szName);
		store.m_Bytes = new ByteArrayOutputStream();
		store.m_Out = new DataOutputStream(store.m_Bytes);
		return store;
	}

	public DataInputStream getInStream()
	{
		return m_In;
	}

	public DataOutputStream getOutStream()
	{
		return m_Out;
	}

	public void close() throws IOException
	{
		// A reading store has no output, so close does nothing. After a write, m_Out is cleared,
		// so a second close writes nothing.
		if (m_Out != null)
		{
			m_Out.flush();
			// FileOutputStream truncates the file, replacing the earlier record entirely.
			FileOutputStream fos = new FileOutputStream(m_File);
			fos.write(m_Bytes.toByteArray());
			fos.close();
			m_Out = null;
		}
	}
}
