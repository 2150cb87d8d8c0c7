/*
 * Static quality and asset settings. Each Set method switches the 2D asset folder to its scale and
 * the 3D folder to "/Hi/". OpenGLRenderer calls Set50Percent or Set25Percent once, by screen
 * width, and reads m_bFilteredTexture and STEP_DELTA_TIME_IN_MS.
 */
package dormerix.system;

public class Platform {
	public static final boolean m_bDemoVersion = false;

	public static final boolean m_bLowAppAssetsVersion = false;

	public static boolean m_bHiMusic = true;
	
	public static boolean m_bDraw3DGround = true;

	public static boolean m_bDynamicsEnabled = true;
	
	public static boolean m_bDrawLayers = true;
	
	public static boolean m_bDrawFullEngine = true;

	/**
	 * True selects linear texture filtering in the renderer, false selects nearest.
	 */
	public static boolean m_bFilteredTexture = true;
	// All display coordinates get rescaled.
	public static float rescaleFactor = 1;
	
	public static final long tickTime = 0;
	// Minimum frame time in ms; 0 disables frame limiting
	public static long STEP_DELTA_TIME_IN_MS = 0;
	

	/**
	 * These defaults hold until one of the Set methods replaces them.
	 */
	public static String mainFolder = "/480x320";
	public static String mainFolder3D = "/Low/";
	
	public static void Set50Percent() {
		m_bHiMusic = true;
		m_bDraw3DGround = true;
		mainFolder = "/50";
		mainFolder3D = "/Hi/";
	}
	
	public static void Set25Percent() {
		m_bHiMusic = true;
		m_bDraw3DGround = true;
		mainFolder = "/25";
		mainFolder3D = "/Hi/";
	}
	
	public static void Set100Percent() {
		m_bHiMusic = true;
		m_bDraw3DGround = true;
		mainFolder = "/100";
		mainFolder3D = "/Hi/";
	}
}
