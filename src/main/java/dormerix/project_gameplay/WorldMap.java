package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The world objects of a map, in layers drawn from the first up. The file holds the number of
 * layers, then for each layer the number of objects and, for each object, its template id and
 * its x and y.
 */
public class WorldMap
{
	private Vector<Vector<WorldObject>> m_Layers = new Vector<Vector<WorldObject>>();

	public WorldMap()
	{
	}

	/**
	 * Layers are appended, so a second Load adds after the layers of the first.
	 */
	public void Load(DataInputStream dis) throws IOException
	{
		// Counts are taken as read, so a negative count reads nothing. A truncated file throws
		// EOFException, and the layers already completed are kept.
		int nLayers = dis.readInt();
		for (int l = 0; l < nLayers; l++)
		{
			Vector<WorldObject> layer = new Vector<WorldObject>();
			int nObjects = dis.readInt();
			for (int i = 0; i < nObjects; i++)
			{
				WorldObject o = new WorldObject();
				// The template id is read here and handed in, and WorldObject.Load reads the rest.
				o.Load(dis, dis.readInt());
				layer.addElement(o);
			}
			m_Layers.addElement(layer);
		}
	}

	/** Draws the layers from nFirstLayer up to, not including, nLastLayer. */
	public void Render(int nFirstLayer, int nLastLayer)
	{
		// A last layer past the end is cut to the layer count. For example, Render(1, 99) on 3
		// layers draws layers 1 and 2.
		for (int l = nFirstLayer; l < nLastLayer && l < m_Layers.size(); l++)
			for (WorldObject o : m_Layers.elementAt(l))
				o.Render();
	}

	/**
	 * Returns the first match in drawing order, or null.
	 */
	public WorldObject FindObjectByCollisionID(int nID)
	{
		for (Vector<WorldObject> layer : m_Layers)
			for (WorldObject o : layer)
				if (o.m_nCollisionID == nID)
					return o;
		return null;
	}
}
