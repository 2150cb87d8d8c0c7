/*
 * Shows the same modal slide tip as TutorialSlideScreen, with the same layout, caption and
 * alternating finger and mummy textures. It leaves the career tutorial flag untouched and closes
 * without queuing another screen. The constructor pauses the engine, and onBack, reached through
 * the OK button, resumes it before the screen animates out.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * 
 *         This Screen presents slide tips.
 * 
 */
public class TutorialSlideStoryScreen extends UIScreen {
	public static final int ID_STATIC_TEXT = 60;
	public static final int ID_BUTTON_OK = 61;
	public static final int ID_IMAGE_FINGER = 10;
	public static final int ID_IMAGE_MUMMY = 12;

	/**
	 * Two frames each, filled in the constructor; index 0 is shown first and index 1 second.
	 */
	CGTexture m_MummyTextures [] = null;
	CGTexture m_FingerTextures [] = null;
	/**
	 * Elapsed milliseconds driving the texture swap, starting at 0 when the screen is built.
	 */
	int m_nTime = 0;

	UIStaticText m_Text;
	UIImage m_FingerImage;
	UIImage m_MummyImage;
	
	public TutorialSlideStoryScreen() {
		loadFromFile("/tutorial_slide_view.lrs");
		SetTransition(eTransitionType_None, eTransitionType_None, 300);

		m_Text = (UIStaticText) findByID(ID_STATIC_TEXT);
		m_Text.setAlignment(3);
		m_Text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_SLIDE"));
		
		m_FingerImage = (UIImage) findByID(ID_IMAGE_FINGER);
		m_MummyImage = (UIImage) findByID(ID_IMAGE_MUMMY);
		
		// The engine stays paused while the tip is up; onBack is the only place in this class that
		// clears it.
		CGEngine.m_bPause = true;
		m_nModalScreen = 2;
		
		m_FingerTextures = new CGTexture[2];
		m_FingerTextures[0] = TextureManager.CreateFilteredTexture("/menu/tutorial_2.png");
		m_FingerTextures[1] = TextureManager.CreateFilteredTexture("/menu/tutorial_3.png");
		
		m_MummyTextures = new CGTexture[2];
		m_MummyTextures[0] = TextureManager.CreateFilteredTexture("/menu/tutorial_7.png");
		m_MummyTextures[1] = TextureManager.CreateFilteredTexture("/menu/tutorial_6.png");
		
		m_nTime = 0;
	}

	@Override
	public void onBack() {
		// Clearing the pause here lets gameplay continue once the tip is dismissed.
		CGEngine.m_bPause = false;
		readyForClose = true;
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction( int nID ) {
		boolean ret = false;
		
		// Only the OK button is handled; any other ID returns false, reporting the touch as not
		// handled here.
		if ( nID == ID_BUTTON_OK ) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			ret = true;
		}
		
		return ret;
	}
	
	@Override
	public void onUpdate( int deltaTimeInMs ) {
		super.onUpdate(deltaTimeInMs);
		
		m_nTime += deltaTimeInMs;
		
		// Uses the same timing as the other slide screen: frame 0 until 2000 ms, frame 1 until
		// 4000 ms, then the clock drops back to 1000, giving a 3000 ms loop after the first pass.
		if ( m_nTime < 1000 ) {
			m_FingerImage.setTexture( m_FingerTextures[0] );
			m_MummyImage.setTexture( m_MummyTextures[0] );
		} else if ( m_nTime < 2000 ) {
			m_FingerImage.setTexture( m_FingerTextures[0] );
			m_MummyImage.setTexture( m_MummyTextures[0] );
		} else if ( m_nTime < 4000 ) {
			m_FingerImage.setTexture( m_FingerTextures[1] );
			m_MummyImage.setTexture( m_MummyTextures[1] );
		} else {
			m_nTime = 1000;
		}
	}

	public void drawBackground() {
	}
}
