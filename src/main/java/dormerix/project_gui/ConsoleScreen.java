package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class ConsoleScreen extends UIScreen
{
	protected static final int	ID_BUTTON_FIRSTLEVEL		= 100;
	protected static final int	ID_BUTTON_FIRSTLEVELTEXT	= 200;
	protected static final int	ID_BUTTON_BACK				= 120;

    public static int           m_nShowMemory               = 0;
    public static int           m_nShowFPS                  = 0;
    public static int           m_nShowVersion              = 0;

	/**
	 * Holds the three digits of the code being typed.
	 */
	protected int[] m_arrCode = new int[3];
	protected int m_nCodeIndex = 0;


	/**Atunci cand se intra in ecran*/
	public ConsoleScreen()
	{
		loadFromFile("/console_view.lrs");

		for (int i=0; i<10; i++)
		{
			findByID(i+ID_BUTTON_FIRSTLEVEL).SetChangeSizeOnSelect(1.2f);


			((UIStaticText)findByID(i+ID_BUTTON_FIRSTLEVELTEXT)).setAlignment(3);
			((UIStaticText)findByID(i+ID_BUTTON_FIRSTLEVELTEXT)).setFontSize(40.0f);

			String str =  ApplicationData.defaultFont.encodeDynamicString(""+i);
			((UIStaticText)findByID(i+ID_BUTTON_FIRSTLEVELTEXT)).setText(str);
		}//for (int i=0; i<10; i++)
	}//public ConsoleScreen() 


	/**Kliknenie butona*/
	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bHandled = true;
		if (nID == ID_BUTTON_BACK) 
		{
			onBack();
		}//if (nID ==     ID_BUTTON_BACK) 
		else if ((nID>=ID_BUTTON_FIRSTLEVEL)&&(nID<(ID_BUTTON_FIRSTLEVEL+10)))
		{
			int nCode = nID-ID_BUTTON_FIRSTLEVEL;
			// Each digit fills the next slot; on the third the digits form a number, e.g. 9,9,9
			// gives 999.
			m_arrCode[m_nCodeIndex] = nCode;

			if (m_nCodeIndex==2)
			{
				int nValue = m_arrCode[0]*100+m_arrCode[1]*10+m_arrCode[2];
				// Only 100, 998 and 999 have effects; every other code just resets the entry.
				if (nValue==100)
				{
					CGUserCareer.UnlockAllLevels();
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				}
				else if (nValue==101)
				{
					//cod rezervat, fara efect
				}//if (nValue==101)
				else if ((nValue==103)||(nValue==104)||((nValue>=200)&&(nValue<=225)))
				{
					//coduri rezervate, fara efect
				}//if ((nValue==103)||(nValue==104)||((nValue>=200)&&(nValue<=225)))
                else if (nValue==998)
                {
                    // 998 and 999 toggle the flags between 0 and 1.
                    m_nShowMemory=1-m_nShowMemory;
                }//if (nValue==998)
				else if (nValue==999)
                {
					m_nShowFPS=1-m_nShowFPS;

					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                }//if (nValue==999)

				// The index resets after every full code, valid or not, so a wrong digit costs one
				// three-digit attempt.
				m_nCodeIndex = 0;

			}//if (m_nCodeIndex==2)
			else
			{
				m_nCodeIndex ++;
			}//if (m_nCodeIndex==2)
		}//if ((nID>=ID_BUTTON_FIRSTLEVEL)&&(nID<(ID_BUTTON_FIRSTLEVEL+10))
		else
		{
			bHandled = false;
		}//if (nID ==     ID_BUTTON_BACK) 

		return (bHandled);
	}//public boolean onTouchUpAction(int nID)


	@Override
	public void onBack()
	{
		SetNextScreen(null);
		StartAnimationOut();
		readyForClose = true;
	}//public void onBack()
}//public class ConsoleScreen extends UIScreen
