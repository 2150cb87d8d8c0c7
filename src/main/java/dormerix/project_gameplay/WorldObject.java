package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject
{
	/**Dimensiunile si pozitia in pixeli*/
	public int m_nX,m_nY,m_nW,m_nH;

	/**Modul de oglindire al obiectului*/
	public int m_nMirrored;

	/** Numarul de frame-uri de sunt in animatia obiectului*/
	public int m_nAnimSize = 1;

	/** Numarul de coloane ale grilei de frame-uri din textura*/
	public int m_nAnimGridX = 1;

	/** Numarul de randuri ale grilei de frame-uri din textura*/
	public int m_nAnimGridY = 1;
	
	/** Numarul de milisecunde dupa care se trece la urmatorul frame*/
	public int m_nAnimFrameTime = 40; 

	/** Numarul de frame-uri de asteptare dupa ultimul din animatie inainte de a o reporni*/
	public int m_nAnimStopDelay = 0; 

	/** Frame-ul de pornire al animatiei, ales aleator daca sablonul o cere.*/
	public int m_nStartFrame = 0;

	public int m_nActive = 1;

	public int m_nAnimDir = 0;

	/**Spune daca obiectul este o statie de autobuz pe orizontala (H) sau pe verticala (V): 1 = statie obisnuita, 2 = statie de oras*/
	public char m_bIsBusStopH = 0;
	public char m_bIsBusStopV = 0;

	public int m_nCurrentTime = 0;

	/** ID-ul frame-ului de animatie care trebuie afisat. */
	public int m_nCurrentFrame = 0;

	/** Specifica daca trebuie sa se opreasca la ultimul frame */
	public int m_nStayOnLastFrame = 0;
	
	/**Pixelii cu cat se misca pe x pe secunda*/
	public float m_fMoveByX = 0;

	/**Specifica daca este un obiect ce trebuie sa fie pus dupa animatie pe anumite coliziuni, iar aici memoreaza de care*/
	public int m_nCollisionID = -1;

	/**Timpul scurs de la pornirea animatiei unice; -1 daca animatia nu ruleaza.*/
	public int m_nStartTime = -1;

	/**Specifica daca obiectul de coliziune asociat trebuie sa fie ascuns */
	public int m_nHideCollisionObject = 0;

	/**Specifica daca obiectul este vizibil*/
	public boolean m_bVisible = true;

	/**Numele texturii principale si secundare*/
	public String[] m_TextureName;
	public CGTexture[] m_Texture;

	/**Latimea si inaltimea(in pixeli) unui frame de animatie pentru o textura*/
	public int m_nTextureFrameWidth,m_nTextureFrameHeight;

	/**Constructorul*/
    public WorldObject() 
	{
		super();
		m_nActive = 1;
	}

    /**Incarca obiectul de mediu*/
	public int Load(DataInputStream dis, int nWorldObjectID) throws IOException
	{
		int nResult = 0,nRecquireTexture = 0;

		// Template values come from the database by ID; when the ID is unknown tmp is null and the
		// reads below throw, so the error line is only a trace.
		TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID(nWorldObjectID);

		if (tmp==null)
		{
			System.out.println("ERROR: Bad object ID ("+nWorldObjectID+")");
		}

		// Only the position is read from the stream; size, animation and textures all come from
		// the template.
		m_nX = dis.readInt();
		m_nY = dis.readInt();

		m_TextureName = new String[2];
		m_TextureName[0] = tmp.m_szTextureName;
		m_TextureName[1] = tmp.m_szTexture2Name;

		m_nW = tmp.m_nW;
		m_nH = tmp.m_nH;
		m_nMirrored = tmp.m_nMirrored;

		m_nAnimSize = tmp.m_nAnimSize;
		m_nAnimGridX = tmp.m_nAnimGridX;
		m_nAnimGridY = tmp.m_nAnimGridY;
		m_nAnimFrameTime = tmp.m_nAnimFrameTime;
		m_nAnimStopDelay = tmp.m_nAnimStopDelay;
		m_nStartFrame = 0;
		// A positive template start frame means a random start frame in 0..m_nAnimSize-1, so
		// copies of one object do not animate in step.
		if (tmp.m_nStartFrame>0)
		{
			m_nStartFrame = RandSync.nextInt(m_nAnimSize);
		}

		m_fMoveByX = tmp.m_fMoveByX;
		m_nCollisionID = tmp.m_nCollisionID;
		m_nHideCollisionObject = tmp.m_nHideCollisionObject;
		m_nStayOnLastFrame = tmp.m_nStayOnLastFrame;
		m_Texture = new CGTexture[2];

		String szFullName;

		szFullName = "/gameplay/"+m_TextureName[0];
		m_Texture[0] = TextureManager.CreateFilteredTexture(szFullName);
		szFullName = "/gameplay/"+m_TextureName[1];
		m_Texture[1] = TextureManager.CreateFilteredTexture(szFullName);

		// Mirror codes 1 and 2 are swapped, 0 stays 0 and any other value becomes 3.
		if (m_nMirrored!=0)
		{
			if (m_nMirrored==1)
			{
				m_nMirrored = 2;
			}
			else
			{
				if (m_nMirrored==2)
				{
					m_nMirrored = 1;
				}
				else
				{
					m_nMirrored = 3;
				}
			}
		}
		else
		{
			m_nMirrored = 0;
		}

		// nRecquireTexture is always 0 here, so the else branch always runs and the result is 1.
		if (nRecquireTexture>0&&m_Texture==null)
		{
			System.out.println("(nRecquireTexture>0 && m_Texture==null) [" + m_TextureName + "]");
		}
		else
		{
			// nextInt is never negative, so the starting time lies between 0 and 999.
			m_nCurrentTime  = (RandSync.nextInt() % 1000);

			if (m_Texture[0]!=null)
			{
				// Frame size is the texture divided by the grid, e.g. 256x128 with a 4x2 grid
				// gives 64x64 frames.
				m_nTextureFrameWidth = m_Texture[0].GetWidth()/m_nAnimGridX;
				m_nTextureFrameHeight  = m_Texture[0].GetHeight()/m_nAnimGridY;
			}
			else
			{
				if (m_Texture[1]!=null)
				{
					m_nTextureFrameWidth = m_Texture[1].GetWidth()/m_nAnimGridX;
					m_nTextureFrameHeight  = m_Texture[1].GetHeight()/m_nAnimGridY;
				}
			}

			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_1.png")==true)||
				(m_TextureName[1].equalsIgnoreCase("bus_stop_1.png")==true)||
				(m_TextureName[0].equalsIgnoreCase("bus_stop_1_s.png")==true)||
				(m_TextureName[1].equalsIgnoreCase("bus_stop_1_s.png")==true))
			{
				m_bIsBusStopH = 1;
			}

			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_2.png")==true)||
				(m_TextureName[1].equalsIgnoreCase("bus_stop_2.png")==true)||
				(m_TextureName[0].equalsIgnoreCase("bus_stop_2_s.png")==true)||
				(m_TextureName[1].equalsIgnoreCase("bus_stop_2_s.png")==true))
			{
				m_bIsBusStopV = 1;
			}

			// The city names are checked last so they override the plain stop value with 2.
			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_1_city.png")==true)||
				(m_TextureName[1].equalsIgnoreCase("bus_stop_1_city.png")==true))
			{
				m_bIsBusStopH = 2;
			}

			if ((m_TextureName[0].equalsIgnoreCase("bus_stop_2_city.png")==true)||
				(m_TextureName[1].equalsIgnoreCase("bus_stop_2_city.png")==true))
			{
				m_bIsBusStopV = 2;
			}
			nResult = 1;
		}

		return (nResult);
	}


	/**Randeaza obiectul*/
	public void Render()
	{
		if (m_fMoveByX!=0)
		{
			// Speed is in pixels per second; at 100 px/s and a 40 ms update, x moves by 4.
			float fAdd = (m_fMoveByX*CGEngine.m_nUpdateDeltaTime)/1000.0f;
			// m_nX is an int, so steps below one pixel are cut off and very slow objects may never
			// move.
			m_nX += fAdd;

			// Moving right, past x 580 the object wraps to just off the left edge; moving left,
			// below -width-100 it wraps to 580.
			if ((fAdd>0)&&(m_nX>580))
			{
				m_nX = -m_nW;
			}
			else
			{
				if ((fAdd<0)&&(m_nX<((-m_nW)-100)))
				{
					m_nX = 580;
				}
			}
		}

		if (m_nAnimSize>1)
		{
			// Objects tied to a collision play once on StartOneAnim and otherwise show frame 0.
			if (m_nCollisionID>=0)
			{
				if (m_nStartTime<0)
				{
					m_nCurrentFrame = 0;
					CGEngineRenderer.RenderWorldObject(this);
				}
				else
				{
					m_nStartTime+= CGEngine.m_nUpdateDeltaTime;
					m_nCurrentFrame = m_nStartTime / m_nAnimFrameTime;

					// When the run ends it either resets to idle frame 0 or holds the last frame,
					// depending on m_nStayOnLastFrame.
					if (m_nCurrentFrame<m_nAnimSize)
					{
						CGEngineRenderer.RenderWorldObject(this);
					}
					else
					{
						if (m_nStayOnLastFrame==0)
						{
							m_nCurrentFrame = 0;
							m_nStartTime = -1;

							CGEngineRenderer.RenderWorldObject(this);
						}
						else
						{
							m_nCurrentFrame = m_nAnimSize - 1;
							CGEngineRenderer.RenderWorldObject(this);
						}
					}
				}
			}
			else
			{
				m_nCurrentTime += CGEngine.m_nUpdateDeltaTime;

				m_nCurrentFrame = m_nCurrentTime / m_nAnimFrameTime;
				m_nCurrentFrame += m_nStartFrame;
				// The cycle is m_nAnimSize plus m_nAnimStopDelay frames; frames past the animation
				// draw nothing, giving a pause.
				m_nCurrentFrame %= m_nAnimSize + m_nAnimStopDelay;

				if (m_nCurrentFrame<m_nAnimSize)
				{
					CGEngineRenderer.RenderWorldObject(this);
				}
			}
		}
		else
		{
			CGEngineRenderer.RenderWorldObject(this);
		}
	}//public void Render()


	/**Functia care specifica daca obiectul de coliziune asociat cu acesta trebuie sa fie ascuns*/
	public boolean GetHideCollisionObject()
	{
		return (m_nHideCollisionObject>0);
	}//GetHideCollisionObject


	/**Porneste o animatie*/
	public void StartOneAnim()
	{
		// An animation held on its last frame cannot be restarted until the frame goes back to 0.
		if ((m_nStayOnLastFrame<=0)||(m_nCurrentFrame<=0))
		{
			m_nStartTime = 0;
		}//if ((m_nStayOnLastFrame<=0)||(m_nCurrentFrame<=0))
	}//StartOneAnim

}//public class WorldObject
