/*
 * Shows the double-jump tutorial as a modal overlay that pauses gameplay until OK is pressed. The
 * constructor loads the shared tutorial layout, sets the translated hint, pauses the engine and
 * clears CGUserCareer.m_bTutorial. onUpdate adds each frame's delta to m_nTime and picks the
 * finger and mummy textures by time range. After 5000 ms it jumps back to 1000, so the loop covers
 * 1000 to 5000 ms. OK plays a menu sound and calls onBack, which lifts the pause and starts
 * closing.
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

public class TutorialDoubleJumpScreen extends UIScreen
{
	//UI VARIABLES
    UIStaticText m_Text;
    UIImage m_FingerImage;
    UIImage m_MummyImage;
    
	/**
	 * The finger has two frames and the mummy three; onUpdate indexes them only with constants
	 * that fit these sizes.
	 */
	CGTexture[] m_MummyTextures = null;
	CGTexture[] m_FingerTextures = null;	
    
    /**
     * Milliseconds into the animation. Resetting it to 1000 rather than 0 keeps the first second
     * from repeating.
     */
    int m_nTime = 0;
    
    // view element IDs
	public final static int ID_IMAGE_FINGER     = 10;
	public final static int ID_IMAGE_MUMMY      = 12;
	public final static int ID_STATIC_TEXT      = 60;
	public final static int ID_BUTTON_OK        = 61;
	
	public TutorialDoubleJumpScreen() 
    {
        loadFromFile("/tutorial_jump_view.lrs");
        
        SetTransition(eTransitionType_None, eTransitionType_None, 300);
        
        // The casts assume the layout file gives these IDs a text element and image elements.
        m_Text       	= ((UIStaticText)findByID(ID_STATIC_TEXT));
        m_Text.setAlignment( 3 );
        m_Text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_DJUMP"));
        
        m_FingerImage = ((UIImage)findByID(ID_IMAGE_FINGER));
        m_MummyImage  = ((UIImage)findByID(ID_IMAGE_MUMMY));
        
        // The pause lasts until onBack clears it.
        CGEngine.m_bPause = true;
        CGUserCareer.m_bTutorial = false;
        m_nModalScreen = 2;
        
    	m_FingerTextures = new CGTexture[2];
    	m_FingerTextures[0] = TextureManager.CreateFilteredTexture( "/menu/tutorial_2.png" );
    	m_FingerTextures[1] = TextureManager.CreateFilteredTexture( "/menu/tutorial_3.png" );

    	m_MummyTextures = new CGTexture[3];
    	m_MummyTextures[0] = TextureManager.CreateFilteredTexture( "/menu/tutorial_7.png" );
    	m_MummyTextures[1] = TextureManager.CreateFilteredTexture( "/menu/tutorial_5.png" );
    	m_MummyTextures[2] = TextureManager.CreateFilteredTexture( "/menu/tutorial_4.png" );
    	
    	m_nTime = 0;
	}

	/**
	 * Unpauses the engine, marks the screen for closing and starts its out animation. No successor
	 * screen is set.
	 */
	public void onBack()
	{
        CGEngine.m_bPause = false;

        readyForClose = true;
        StartAnimationOut();
	}
	
	/**
	 * Returns true only for the OK button; other IDs fall through as unhandled.
	 */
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
		
		// For example, at m_nTime 2300 the branch for times below 2500 applies, so the finger and
		// mummy both show frame 1. The first two ranges set identical textures.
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
		else if( m_nTime < 3500 )
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			m_MummyImage.setTexture(m_MummyTextures[1]);
		}
		else if( m_nTime < 4000 )
		{
			m_FingerImage.setTexture(m_FingerTextures[1]);
			m_MummyImage.setTexture(m_MummyTextures[2]);
		}
		else if( m_nTime < 5000 )
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			m_MummyImage.setTexture(m_MummyTextures[2]);
		}
		else
		{
			// On the update that wraps, no texture is set, so the frame from the previous range
			// stays for one more update.
			m_nTime = 1000;
		}
	}
	
	/**
	 * Left empty, so this screen paints no backdrop of its own.
	 */
	public void drawBackground()
	{
	}
	
}
