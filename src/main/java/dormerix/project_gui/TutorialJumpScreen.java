/*
 * Shows the single-jump tutorial as a modal overlay and hands off to the double-jump tutorial when
 * OK is pressed. The constructor loads the shared tutorial layout, sets the jump hint, pauses the
 * engine and clears CGUserCareer.m_bTutorial. onUpdate cycles two finger frames and two mummy
 * frames by time, wrapping from 4000 back to 1000 ms. onBack does not unpause; instead it queues a
 * TutorialDoubleJumpScreen, whose own onBack later clears the pause.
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

public class TutorialJumpScreen extends UIScreen
{
	//UI VARIABLES
    UIStaticText m_Text;
    UIImage m_FingerImage;
    UIImage m_MummyImage;
    
	CGTexture[] m_MummyTextures = null;
	CGTexture[] m_FingerTextures = null;	
    
    int m_nTime = 0;
    
    // view element IDs
	public final static int ID_IMAGE_FINGER     = 10;
	public final static int ID_IMAGE_MUMMY      = 12;
	public final static int ID_STATIC_TEXT      = 60;
	public final static int ID_BUTTON_OK        = 61;
	
	public TutorialJumpScreen() 
    {
        loadFromFile("/tutorial_jump_view.lrs");
        
        SetTransition(eTransitionType_None, eTransitionType_None, 300);
        
        m_Text       	= ((UIStaticText)findByID(ID_STATIC_TEXT));
        m_Text.setAlignment( 3 );
        m_Text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_JUMP"));
        
        m_FingerImage = ((UIImage)findByID(ID_IMAGE_FINGER));
        m_MummyImage  = ((UIImage)findByID(ID_IMAGE_MUMMY));
        
        CGEngine.m_bPause = true;
        CGUserCareer.m_bTutorial = false;
        m_nModalScreen = 2;
        
    	m_FingerTextures = new CGTexture[2];
    	m_FingerTextures[0] = TextureManager.CreateFilteredTexture( "/menu/tutorial_2.png" );
    	m_FingerTextures[1] = TextureManager.CreateFilteredTexture( "/menu/tutorial_3.png" );

    	// Only two mummy frames exist here, unlike the three in the double-jump screens.
    	m_MummyTextures = new CGTexture[2];
    	m_MummyTextures[0] = TextureManager.CreateFilteredTexture( "/menu/tutorial_7.png" );
    	m_MummyTextures[1] = TextureManager.CreateFilteredTexture( "/menu/tutorial_5.png" );

    	// Milliseconds within the animation; it restarts from 1000, so the looping part lasts 3000
    	// ms.
    	m_nTime = 0;
	}

	public void onBack()
	{
		// The next tutorial is given this screen's parent, so it appears under the same parent
		// once this one closes. The engine pause is left in place.
		TutorialDoubleJumpScreen dlg = new TutorialDoubleJumpScreen();
        dlg.setParent(getParent());
        SetNextScreen(dlg);
        
        readyForClose = true;
        StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int actionID)
	{
	    if(actionID == ID_BUTTON_OK)
        {
	    	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
            return true;
        }
	    return false;
	}
	
	public void onUpdate( int deltaTimeInMs )
	{
		super.onUpdate(deltaTimeInMs);

		m_nTime += deltaTimeInMs;
		
		// For example, at 2200 ms both images show frame 1; from 2500 to 4000 ms the finger
		// returns to frame 0 while the mummy keeps frame 1.
		if( m_nTime < 1000 )
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			m_MummyImage.setTexture(m_MummyTextures[0]);
		}
		else if( m_nTime < 2000 )
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			m_MummyImage.setTexture(m_MummyTextures[0]);
		}
		else if( m_nTime < 2500 )
		{
			m_FingerImage.setTexture(m_FingerTextures[1]);
			m_MummyImage.setTexture(m_MummyTextures[1]);
		}
		else if( m_nTime < 4000 )
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			m_MummyImage.setTexture(m_MummyTextures[1]);
		}
		else
		{
			// Wrapping leaves the current textures unchanged for this one update.
			m_nTime = 1000;
		}
	}
	
	/**
	 * Left empty, so no backdrop is painted by this screen.
	 */
	public void drawBackground()
	{
	}
	
}
