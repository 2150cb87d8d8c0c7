/*
 * Serves as the entry Activity. On creation it hands itself to the sound system and the
 * application context to FileManager, then shows the GL view. It forwards the back and menu keys
 * to MsgManager and passes pause and resume on to the renderer and ApplicationData.
 */
package dormerix.system;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.project_gameplay.CGSoundSystem;

/**
 * The start: shows the game's GL view and hands it the back and menu keys.
 */
public class GameActivity extends Activity
{
	private OpenGLRenderer m_Renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CGSoundSystem.m_AppActivity = this;
		// FileManager and BGStore read this context, so it is set before the renderer is made.
		FileManager.m_Context = getApplicationContext();
		m_Renderer = new OpenGLRenderer(this);
		setContentView(m_Renderer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
		{
			MsgManager.onKey(keyCode);
			// Consuming the key keeps the system from acting on it, so back does not close the
			// Activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_Renderer.onResume();
		ApplicationData.resumeApp();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_Renderer.onPause();
		ApplicationData.pauseApp();
		// Saves on every pause, since the process may be ended afterwards.
		ApplicationData.saveAll();
	}
}
