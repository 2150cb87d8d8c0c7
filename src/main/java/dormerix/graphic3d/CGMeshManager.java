package dormerix.graphic3d;

import java.util.Hashtable;

/**
 * Meshes by name; a new surface starts with none loaded.
 */
public class CGMeshManager
{
	/**
	 * Meshes are held as plain Objects, and callers cast them.
	 */
	static Hashtable<String, Object> m_Meshes = new Hashtable<String, Object>();

	public static void Init()
	{
		m_Meshes.clear();
	}
}
