/*
 * Shows a modal tutorial tip with a translated caption and two images built from the
 * tutorial_slide_view layout. Each image alternates between two textures. The constructor pauses
 * the engine and clears the career tutorial flag, and onUpdate then swaps the textures on a timer.
 * The OK button plays a menu sound and goes through onBack, which queues a TutorialJumpScreen
 * under the same parent before this screen animates out.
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
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * 
 *         This Screen presents slide tips.
 * 
 */
public class TutorialSlideScreen extends UIScreen {
	/**
	 * Each ID is cast straight to UIStaticText or UIImage after findByID, so it must name an
	 * element of that type in the loaded layout.
	 */
	public static final int ID_STATIC_TEXT = 60;
	public static final int ID_BUTTON_OK = 61;
	public static final int ID_IMAGE_FINGER = 10;
	public static final int ID_IMAGE_MUMMY = 12;

	CGTexture m_MummyTextures [] = null;
	CGTexture m_FingerTextures [] = null;
	/**
	 * Milliseconds accumulated by onUpdate, which pick the texture pair shown on each update.
	 */
	int m_nTime = 0;

	UIStaticText m_Text;
	UIImage m_FingerImage;
	UIImage m_MummyImage;
	
	public TutorialSlideScreen() {
		loadFromFile("/tutorial_slide_view.lrs");
		SetTransition(eTransitionType_None, eTransitionType_None, 300);

		m_Text = (UIStaticText) findByID(ID_STATIC_TEXT);
		m_Text.setAlignment(3);
		m_Text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_SLIDE"));
		
		m_FingerImage = (UIImage) findByID(ID_IMAGE_FINGER);
		m_MummyImage = (UIImage) findByID(ID_IMAGE_MUMMY);
		
		CGEngine.m_bPause = true;
		CGUserCareer.m_bTutorial = false;
		m_nModalScreen = 2;
		
		// Index 0 of each array is the first frame and index 1 the second, and onUpdate always
		// sets the same index on both images.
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
		// The jump tutorial is queued before this screen is marked closed, so it follows straight
		// after the slide tip; the engine pause set in the constructor is left as it is.
		TutorialJumpScreen dlg = new TutorialJumpScreen();
		dlg.setParent( getParent());
		UIScreen.SetNextScreen( dlg );
		
		readyForClose = true;
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction( int nID ) {
		boolean ret = false;
		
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
		
		// Frame 0 shows below 2000 ms and frame 1 from 2000 to 4000 ms. On reaching 4000 the clock
		// drops to 1000 and no texture is set on that update, so every later cycle lasts 3000 ms:
		// frame 0 for 1000 ms, then frame 1 for 2000 ms. At 16 ms steps, 3984 + 16 = 4000 resets
		// to 1000, and the next step at 1016 shows frame 0.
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

	/**
	 * Left empty, so the screen paints no background of its own.
	 */
	public void drawBackground() {
	}
}
