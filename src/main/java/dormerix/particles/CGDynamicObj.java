package dormerix.particles;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Particle effects: named templates, and the effects now running, stepped every frame.
 */
public class CGDynamicObj
{
	/**
	 * Template paths by name. A template with a name already used replaces the earlier one.
	 */
	private static Hashtable<String, String> m_Templates = new Hashtable<String, String>();
	private static Vector<CGDynamicObj> m_Current = new Vector<CGDynamicObj>();
	private static float m_fGlobalScale = 1.0f;

	int m_nTime;
	int m_nLifeTime;

	public static void Initialize()
	{
		m_Templates.clear();
		m_Current.clear();
	}

	public static void Uninitialize()
	{
		m_Templates.clear();
		m_Current.clear();
	}

	public static void SetGlobalScale(float f)
	{
		m_fGlobalScale = f;
	}

	public static void CreateDynamicObjectTemplate(String szPath, String szName)
	{
		m_Templates.put(szName, szPath);
	}

	/** Advances every running effect and drops those whose time is up. */
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		// The loop walks backwards so that removing an element does not skip the one after it.
		for (int i = m_Current.size() - 1; i >= 0; i--)
		{
			CGDynamicObj o = m_Current.elementAt(i);
			o.m_nTime += nDeltaTimeInMs;
			// An effect with a lifetime of 0 is dropped on its first step, even when the delta is
			// 0.
			if (o.m_nTime >= o.m_nLifeTime)
				m_Current.removeElementAt(i);
		}
	}
}
