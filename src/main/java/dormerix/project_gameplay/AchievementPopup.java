/*
 * Shows one achievement banner at a time through static, timer-driven state. NewAchievement either
 * starts a banner or queues its index, and Step, called each frame, renders the active banner
 * until 2000 ms have passed, then starts the next queued index or goes idle. Init must run before
 * the first NewAchievement, since showing a banner writes to the header field that Init creates. A
 * startTime of zero means idle.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup
{
	private static float m_xpos, m_ypos, m_width, m_height;

	private static CGTexture backTexture = null;

	private static UIStaticTextField textField, textFieldHeader; 
	private static String text = "";
	private static String textHeader = "";
	private static Vector infoList = new Vector();

	private static long startTime = 0;
	
	public static void Init()
	{
		startTime = 0;

		backTexture = TextureManager.CreateFilteredTexture("/menu/achieve_popup_bg.png");
		
		m_width = 480.0f;
		m_height = 130.0f;
		m_xpos = 0;
		// Anchors the 130-high banner to the bottom of a 700-unit layout: 700 - 130 = 570.
		m_ypos = 700 - m_height;
		
		textFieldHeader = new UIStaticTextField(m_xpos, m_ypos, m_width, m_height);	
		textFieldHeader.SetTextAlignment(3);
	}

	public static boolean IsEnabled()
	{
		return startTime > 0;
	}
	
	public static void Step()
	{
		if (startTime > 0)
		{
			long lDeltaTime = ApplicationData.getAppTime() - startTime;
			if (lDeltaTime > 2000)
			{
				if (infoList.size() > 0)
				{
					// The queue is first-in first-out: the head is removed and shown at once with
					// a fresh start time.
					int nCurrentID = ((ListInt)infoList.elementAt(0)).nValue;
					infoList.removeElementAt(0);
					NewAchievementInfoInternal(nCurrentID);
				}
				else
					startTime = 0;
			}
			else
				Render(lDeltaTime);
		}
	}
	
	public static void NewAchievement(int nIndex)
	{
		if (startTime > 0)
		{
			ListInt obj = new ListInt();
			obj.nValue = nIndex;
			infoList.addElement(obj);
		}
		else
		{
			NewAchievementInfoInternal(nIndex);
		}
	}
	
	/**
	 * Indices of 100 or more only restart the timer, so the header keeps the text of the previous
	 * banner.
	 */
	private static void NewAchievementInfoInternal(final int nIndex)
	{
		startTime = ApplicationData.getAppTime();
		
		if (nIndex < 100) // if it is achievement
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eAchievement, false); // achievement sound
			
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + nIndex);
			textFieldHeader.setFontSize(36.0f);
			textFieldHeader.setText(text);
		}
	}
	
	private static void Render(long lDeltaTime)
	{
		float fAlpha = 0.0f;
		if (lDeltaTime <= 300)
		{
			fAlpha = (float)lDeltaTime / 300.0f;
		}
		else if (lDeltaTime <= 2500)
		{
			fAlpha = 1.0f;
		}
		else if (lDeltaTime <= 2800)
		{
			fAlpha = 1.0f - ((float)(lDeltaTime - 2500) / 300.0f);
		}
		else if (lDeltaTime <= 3000)
		{
			fAlpha = 0.0f;
		}
		// Drawing happens only at full alpha, which with Step's 2000 ms limit means from 300 ms
		// on; at 150 ms alpha is 0.5 and nothing is drawn.
		if (fAlpha == 1.0f)
		{		
			Graphic2D.DrawRegion(backTexture, CGEngineRenderer.m_fScreenOffsetX + m_xpos * CGEngine.m_fEngineScale,
											  CGEngineRenderer.m_fScreenOffsetY + m_ypos * CGEngine.m_fEngineScale,
											  0, 0,
											  CGEngineRenderer.m_fScreenOffsetX + (m_xpos + m_width) * CGEngine.m_fEngineScale,
											  CGEngineRenderer.m_fScreenOffsetY + (m_ypos + m_height) * CGEngine.m_fEngineScale,
											  1, 1);
				
			// Text alpha is 0.75 * 1.0 * 255, truncated to 191.
			textFieldHeader.draw(255, 255, 255, (int)(0.75f*fAlpha*255.0f));
		}
	}
}
