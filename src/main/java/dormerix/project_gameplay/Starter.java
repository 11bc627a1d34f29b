/*
 * Runs a power gauge. While the power is not negative, Update makes it rise from 0 to 1 and fall
 * back every 1000 ms. StartEvent fixes the power by making it negative and clears the engine's
 * start state. Render draws a back texture in the bottom-right corner of the screen and a front
 * texture whose top is moved down by the power.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class Starter
{
	public  int           m_nTime             = 0;
  public  float         m_fStarterPower     =  1.0f;         // from -1.0f to +1.0f
  
  public  CGTexture     m_BackTexture       = null;
  public  CGTexture     m_FrontTexture      = null;

  public  float         m_fWidth            =  100;
  public  float         m_fHeight           =  200;

  /**
   * Fraction of the gauge height that the front texture spans; used both as a height scale and as
   * the texture V bound.
   */
  public  float         m_fMaxHeightOffset  = 0.647058823f;
  
  public Starter()
  {
    
  }
  
  public void Reset()
  {
  	// Each Reset creates both textures again.
  	m_BackTexture         = TextureManager.CreateFilteredTexture("/menu/term_1.png");
   	m_FrontTexture        = TextureManager.CreateFilteredTexture("/menu/term_2.png");

   	m_nTime         = 0;
    m_fStarterPower =  1.0f;         // from -1.0f to +1.0f
  
  }
  
  public void Render()
  {
  	// The gauge is anchored to the bottom-right corner and scaled by the engine scale.
  	float fX = ApplicationData.screenWidth - m_fWidth * CGEngine.m_fEngineScale;
  	float fY = ApplicationData.screenHeight - m_fHeight * CGEngine.m_fEngineScale;

  	Graphic2D.DrawRegion(m_BackTexture, fX , fY, 0,0, m_fWidth * CGEngine.m_fEngineScale + fX, m_fHeight * CGEngine.m_fEngineScale + fY, 1,1);
  	
   	float fY2 = m_fStarterPower * m_fMaxHeightOffset * m_fHeight;
  	float fV2 = m_fStarterPower * m_fMaxHeightOffset;

   	Graphic2D.DrawRegion(m_FrontTexture, fX , fY + CGEngine.m_fEngineScale * fY2, 0,fV2, fX + m_fWidth * CGEngine.m_fEngineScale, fY + m_fMaxHeightOffset * m_fHeight * CGEngine.m_fEngineScale , 1,m_fMaxHeightOffset);
  		
  }
  
  public void Update(int nDeltaTimeInMs)
  {
  	if (m_fStarterPower >= 0)
  	{
  		m_nTime += nDeltaTimeInMs;
  		
  		// Wrapping keeps m_nTime below 1000: 1250 ms becomes 250, which gives power 0.5, and 750
  		// also gives 0.5, on the way down.
  		int nT = m_nTime%1000;
  		m_nTime = nT;
  				
  		if (nT <= 500) m_fStarterPower    = nT / 500.0f; else
  		               m_fStarterPower    = (1000-nT) / 500.0f;		
  	}
  	
  }   
  
  /**
   * Returns 1 to 2 while the power swings; after StartEvent a stored -0.4 returns 0.6.
   */
  public float GetStarterPower()
  {
  	return(1.0f + m_fStarterPower);
  }
  
  public void StartEvent()
  {
  	// Takes effect only once, because the power becomes negative after it (a power of exactly 0
  	// becomes the smallest negative float).
  	if (m_fStarterPower >= 0)
  	{
  	 m_fStarterPower = -m_fStarterPower - Float.MIN_VALUE;
  	 CGEngine.m_bStartState = false;
  	}
  }  
  
  
  
}
