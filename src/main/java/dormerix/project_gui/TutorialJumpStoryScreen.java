/*
 * Shows the single-jump tutorial as a modal overlay with the same layout and animation as
 * TutorialJumpScreen. It ends on OK instead of chaining to another tutorial, and it does not
 * change CGUserCareer.m_bTutorial. The constructor pauses the engine and loads the textures.
 * onUpdate picks frames by elapsed time, wrapping from 4000 back to 1000 ms. onBack unpauses and
 * starts the closing animation.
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

public class TutorialJumpStoryScreen extends UIScreen
{
	//UI VARIABLES
    UIStaticText m_Text;
    UIImage m_FingerImage;
    UIImage m_MummyImage;
    
	/**
	 * Both arrays hold two frames; onUpdate only uses indices 0 and 1.
	 */
	CGTexture[] m_MummyTextures = null;
	CGTexture[] m_FingerTextures = null;	
    
    /**
     * Milliseconds into the animation; the reset target of 1000 means the first second plays only
     * once.
     */
    int m_nTime = 0;
    
    // view element IDs
	public final static int ID_IMAGE_FINGER     = 10;
	public final static int ID_IMAGE_MUMMY      = 12;
	public final static int ID_STATIC_TEXT      = 60;
	public final static int ID_BUTTON_OK        = 61;
	
	public TutorialJumpStoryScreen() 
    {
        loadFromFile("/tutorial_jump_view.lrs");
        
        SetTransition(eTransitionType_None, eTransitionType_None, 300);
        
        m_Text       	= ((UIStaticText)findByID(ID_STATIC_TEXT));
        m_Text.setAlignment( 3 );
        m_Text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_JUMP"));
        
        m_FingerImage = ((UIImage)findByID(ID_IMAGE_FINGER));
        m_MummyImage  = ((UIImage)findByID(ID_IMAGE_MUMMY));
        
        // The pause holds until onBack clears it.
        CGEngine.m_bPause = true;
        m_nModalScreen = 2;
        
    	m_FingerTextures = new CGTexture[2];
    	m_FingerTextures[0] = TextureManager.CreateFilteredTexture( "/menu/tutorial_2.png" );
    	m_FingerTextures[1] = TextureManager.CreateFilteredTexture( "/menu/tutorial_3.png" );

    	m_MummyTextures = new CGTexture[2];
    	m_MummyTextures[0] = TextureManager.CreateFilteredTexture( "/menu/tutorial_7.png" );
    	m_MummyTextures[1] = TextureManager.CreateFilteredTexture( "/menu/tutorial_5.png" );

    	m_nTime = 0;
	}

	/**
	 * Unlike TutorialJumpScreen, no follow-up screen is queued; gameplay resumes when this overlay
	 * closes.
	 */
	public void onBack()
	{
        CGEngine.m_bPause = false;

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
		
		// For example, at 2400 ms both images show frame 1. The two ranges below 2000 ms choose
		// the same frames.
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
			// On the wrapping update no texture is set, so the last frames stay visible.
			m_nTime = 1000;
		}
	}
	
	/**
	 * Empty, so this screen paints no background.
	 */
	public void drawBackground()
	{
	}
	
}
