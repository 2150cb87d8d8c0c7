/*
 * Keeps a pool of falling balls: Init pre-creates 64 idle balls in m_TmpVector, and NewBall takes
 * one from it, or allocates a new ball when the pool is empty, and moves it to the active
 * m_Vector. UpdateAll applies gravity to each active ball and returns a ball to the pool once its
 * y passes 1000. RenderAll draws the active balls through CGEngineRenderer.RenderBall. Init must
 * run before any other static call, since both vectors start null.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class CGFallingBall
{
    static public float eStartSpeed = 800;

    static public float eGravitySpeed = 3500;

    static public Vector m_Vector = null;

    static public Vector m_TmpVector = null;

    public char m_nColor;

    public float m_fBallX;

    public float m_fBallY;

    public float m_fCurrentSpeed;

    static public void Init()
    {
        m_Vector = new Vector();
        m_TmpVector = new Vector();

        for (int i = 0; i < 64; i++)
        {
            CGFallingBall fb = new CGFallingBall();
            m_TmpVector.addElement(fb);
        }
    }

    static public void UpdateAll(int nDeltaTimeInMs)
    {
        int nS = m_Vector.size();
        // Walking backwards lets removeElementAt(i) run without skipping the next element.
        for (int i = nS - 1; i >= 0; i--)
        {
            CGFallingBall fb = (CGFallingBall) m_Vector.elementAt(i);
            fb.Update(nDeltaTimeInMs);

            if (fb.m_fBallY > 1000)
            {
                m_TmpVector.addElement(fb);
                m_Vector.removeElementAt(i);
            }
        }
    }

    static public void RenderAll()
    {
        int nS = m_Vector.size();
        for (int i = nS - 1; i >= 0; i--)
        {
            CGFallingBall fb = (CGFallingBall) m_Vector.elementAt(i);
            fb.Render();
        }
    }

    static public void NewBall(float x, float y, char color)
    {
        int nS = m_TmpVector.size();
        CGFallingBall fb;

        if (nS > 0)
        {
            // Reuses the ball at the front of the pool. Start resets every field, so no earlier
            // state carries over.
            fb = (CGFallingBall) m_TmpVector.elementAt(0);
            m_TmpVector.removeElementAt(0);
        }
        else
        {
            fb = new CGFallingBall();
        }

        fb.Start(x, y, color);

        m_Vector.addElement(fb);
    }

    public void Destroy()
    {

    }

    public void Start(float x, float y, char color)
    {
        m_fBallX = x;
        m_fBallY = y;
        m_nColor = color;
        m_fCurrentSpeed = eStartSpeed;
    }

    public void Update(int nDeltaTimeInMs)
    {
        float t = nDeltaTimeInMs / 1000.0f;
        // Speed is updated before position. Example: 16 ms from rest raises the speed from 800 to
        // 856 and moves the ball about 13.7 units.
        m_fCurrentSpeed += eGravitySpeed * t;
        m_fBallY += m_fCurrentSpeed * t;
    }

    public void Render()
    {
        CGEngineRenderer.RenderBall(m_nColor, m_fBallX, m_fBallY);
    }

}
