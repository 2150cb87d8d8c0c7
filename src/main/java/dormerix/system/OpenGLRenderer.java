/*
 * Hosts the game's GL surface on Android and serves as its own renderer and touch listener.
 * onSurfaceCreated sets fixed GL state and publishes the GL11 handle in the static GL field.
 * onSurfaceChanged records the screen size; on its first call it also picks the asset scale and
 * initialises the managers and the application, and it resets the camera every time. onDrawFrame
 * can throttle the frame rate, then clears the buffers and runs one ApplicationData.Step. Touch
 * events become MsgManager.onTouch calls carrying a state code.
 */
package dormerix.system;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.CGMeshManager;
import dormerix.graphic3d.CGShadowPlanar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener {
	/**
	 * Static so code outside the renderer can issue GL calls; it is refreshed in onSurfaceCreated
	 * and on every frame.
	 */
	public static GL11 GL = null;
	/**
	 * Static, so it outlives any single renderer instance; only the first surface change in the
	 * process runs full start-up.
	 */
	private static boolean firstTimeInit = true;
	
	private long m_nLastRenderTime = 0;
	private long m_nStartRenderTime = 0;
	
	private Context context;
	private int nLastTouchX;
	private int nLastTouchY;
	
	public OpenGLRenderer( Context context ) {
		super(context);
		// setRenderer makes the view call this object's onSurfaceCreated, onSurfaceChanged and
		// onDrawFrame.
		setRenderer(this);
	    requestFocus();
	    setFocusableInTouchMode(true);
	    this.setOnTouchListener(this);
	    this.context = context;
		// Starting at zero makes the first frame's measured time huge, so the first frame never
		// sleeps.
		m_nStartRenderTime = 0;
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {        
		GL = (GL11) gl;
		
		gl.glClearColor(0,0,0,0);
		gl.glShadeModel(GL10.GL_SMOOTH);
		
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		
		gl.glFrontFace(GL10.GL_CW);
		// Culling is off here, but onDrawFrame enables it each frame, so this only holds until the
		// first draw.
		gl.glDisable(GL10.GL_CULL_FACE);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glTexParameterf(  GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_WRAP_S,  GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(  GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_WRAP_T,  GL10.GL_CLAMP_TO_EDGE);

		// Uses linear filtering when Platform.m_bFilteredTexture is set, otherwise
		// nearest-neighbour.
		if ( Platform.m_bFilteredTexture ) {
			gl.glTexParameterf(  GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,  GL10.GL_LINEAR);
			gl.glTexParameterf(  GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,  GL10.GL_LINEAR);
		} else {
			gl.glTexParameterf(  GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,  GL10.GL_NEAREST);
			gl.glTexParameterf(  GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,  GL10.GL_NEAREST);
		}
	}
	
	public void onDrawFrame(GL10 gl) {
		// With a 33 ms step and 20 ms passed since m_nStartRenderTime, the thread sleeps 13 ms;
		// frames slower than the step do not sleep. The start time is taken after the sleep, so
		// the next measurement covers only the time since this point.
		if ( Platform.STEP_DELTA_TIME_IN_MS > 0 ) {
			m_nLastRenderTime = System.currentTimeMillis();

			long dt = m_nLastRenderTime - m_nStartRenderTime; 
			if ( dt < Platform.STEP_DELTA_TIME_IN_MS ) {
				try {
					Thread.sleep( Platform.STEP_DELTA_TIME_IN_MS - dt );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			m_nStartRenderTime = System.currentTimeMillis();
		}
		
		long nCurrentTime = System.currentTimeMillis();

		// Depth testing, depth writes and culling are set again at the start of every frame, so
		// each Step starts from the same state whatever the previous frame left.
		GL = (GL11) gl;
	    GL.glEnable(GL10.GL_DEPTH_TEST);
	    GL.glFrontFace(GL10.GL_CW);
	    
		GL.glDepthMask(true);
		
		GL.glEnable(GL10.GL_CULL_FACE);
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		// Runs one update-and-draw step of the whole application per frame.
		ApplicationData.Step();

		m_nLastRenderTime = nCurrentTime;
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		CGCamera.m_nViewDX = width;
		CGCamera.m_nViewDY = height;
		
		CGCamera.m_nViewRectMaxX = width;
		CGCamera.m_nViewRectMaxY = height;

		ApplicationData.screenWidth = width;
		ApplicationData.screenHeight = height;
		
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		if ( firstTimeInit ) {
			// A width above 480 selects the 50 percent assets, otherwise 25; for example, 800
			// gives "/50" and 480 gives "/25". The managers are initialised before startApp runs.
			if ( ApplicationData.screenWidth > 480 ) {
				Platform.Set50Percent();
			} else {
				Platform.Set25Percent();
			}
			
			TextureManager.Init();
			CGMeshManager.Init();
			CGBillboard.Init();
			CGShadowPlanar.Init();
			
			ApplicationData.startApp();
	
			firstTimeInit = false;
		} else {
			// Later surface changes only re-initialise textures, leaving meshes, billboards and
			// the running application as they are.
			TextureManager.Init();
		}

		// The camera is reset on every surface change to look from the origin toward (10, 0, 10),
		// and the projection is rebuilt for the new size.
		CGCamera.m_fCameraX = 0;
		CGCamera.m_fCameraY = 0;
		CGCamera.m_fCameraZ = 0;
		
		CGCamera.m_fTargetX = 10;
		CGCamera.m_fTargetY = 0;
		CGCamera.m_fTargetZ = 10;
		
		CGCamera.SetFOV( 60 );
		CGCamera.SetNearPlane( 1.0f );
		CGCamera.SetFarPlane( 500 );
		
		CGCamera.SetupCamera(gl);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bRet = super.onKeyUp(keyCode, event);
		return bRet;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = super.onKeyDown(keyCode, event);
		return (bRet);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Codes passed to MsgManager.onTouch are 1 for press, 0 for release and 2 for drag.
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			nLastTouchX = (int)event.getX();
			nLastTouchY = (int)event.getY();
			MsgManager.onTouch( (int) event.getX(), (int)event.getY(), 1 );
		} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
			// -1 marks that no finger is down, so moves arriving after a release are not
			// forwarded; the fields start at 0, so a move before any press still passes the check.
			nLastTouchX = -1;
			nLastTouchY = -1;
			MsgManager.onTouch( (int)event.getX(), (int)event.getY(), 0 );
		} else if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
			if ( nLastTouchX >= 0 && nLastTouchY >= 0 ) {
				MsgManager.onTouch( (int)event.getX(), (int)event.getY(), 2 );
			}
			nLastTouchX = (int)event.getX();
			nLastTouchY = (int)event.getY();
		}	
		
		// Returning true consumes every event, so the view keeps receiving the rest of each
		// gesture.
		return true;
	}
}
