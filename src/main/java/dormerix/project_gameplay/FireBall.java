/*
 * Simulates one thrown stone that starts near the bottom, rises along a parabola and falls away.
 * Init loads the stone images. Start picks a new launch point, speed, drift and size for each
 * throw. Update then advances position and spin each frame until m_bDestroyed is set.
 * FireBallManager hands recycled objects back out, so Start sets the values a throw depends on.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class FireBall {
	public float m_fX;
	public float m_fY;
	public float m_fAngle;
	public float m_fSize;
	
	public CGTexture m_Textures[] = null;
	public int m_nCurrentAnimFrame = 0;
	
	public boolean m_bDestroyed = false;
		
	/**
	 * Milliseconds since Start; Update feeds it into the projectile formula.
	 */
	public int m_nJumpTime = -1;
	public float m_fJumpX;
	public float m_fJumpY;	
	public boolean m_bFlyUp = false;
	
	public static float eJumpPhisycScale = 0.5f; 
	
	/**
	 * With the 0.5 scale, launch speed is 800 and gravity 1000 units per second squared.
	 */
	public static float eJumpDefaultVelocity = 1600.0f*eJumpPhisycScale;
	public static float eJumpDefaultG = 2000.0f*eJumpPhisycScale;
	
	public float m_fStartJumpVelocity = 0;
	public float m_fDXPerMs = 0;
	
	public FireBall()
	{
		
	}
		
	public void Init()
	{
		m_Textures = new CGTexture[8];
		
		// The stone variant is picked from 0 to 4, and it chooses both the image and the size. Slot
		// n holds variant n % 5, so Start's new variant shows its own image.
		m_nCurrentAnimFrame = RandSync.nextInt(5);
		// Load bullet textures
		for (int n = 0; n < 8; n++)
			m_Textures[n] = TextureManager.CreateFilteredTexture("/gameplay/stones/stone_"+(n%5+1)+".png");
		
		if(m_nCurrentAnimFrame == 0)
			m_fSize = 8;
		if(m_nCurrentAnimFrame == 1)
			m_fSize = 10;		
		if(m_nCurrentAnimFrame == 2)
			m_fSize = 12.5f;	
		if(m_nCurrentAnimFrame == 3)
			m_fSize = 12.5f;	
		if(m_nCurrentAnimFrame == 4)
			m_fSize = 15;	
		
		m_bDestroyed = false;
		m_bFlyUp = true;
	}
	
	public void Update(int nDeltaTimeInMs) 
	{		
		m_nJumpTime += nDeltaTimeInMs;
		
		// Height above the launch point is v·t − g·t²/2, subtracted because y grows downward. For
		// example, v = 640 peaks at t = 0.64 s, 640²/2000 = 204.8 units above m_fJumpY.
		float fPosY = m_fJumpY - (m_fStartJumpVelocity*(m_nJumpTime/1000.0f) - eJumpDefaultG*(m_nJumpTime/1000.0f)*(m_nJumpTime/1000.0f)/2.0f);
		
		// 0.4 moves 0.4 units per ms, which is 400 per second.
		m_fX += m_fDXPerMs*nDeltaTimeInMs;
		
		//whene crossing up to down direction
		if(fPosY > m_fY)
		{
			m_bFlyUp = false;
		}
		
		m_fY = fPosY;	
		m_fAngle += 90.0f*nDeltaTimeInMs/1000.f;

		// Launch y starts at 830, below 900, so a stone is removed only after it has peaked and
		// dropped past 900.
		if(!m_bFlyUp && m_fY > 900)
		{
			m_bDestroyed = true;			
		}
	}
	
	public void Start()
	{
		//update params
		
		m_nJumpTime = 0;
		m_fJumpX = RandSync.nextInt(480);
		m_fX = m_fJumpX;
		m_fJumpY = 830 + RandSync.nextInt(30);
		
		// Scales launch speed; a draw of 30 gives 0.8, so a velocity of 640.
		float fRandom = 0.5f + RandSync.nextInt(50)/100.0f;
		
		m_fStartJumpVelocity = eJumpDefaultVelocity*fRandom;
		m_bFlyUp = true;
		m_bDestroyed = false;
		
		m_nCurrentAnimFrame = RandSync.nextInt(5);
		
		if(m_nCurrentAnimFrame == 0)
			m_fSize = 12.8f;
		if(m_nCurrentAnimFrame == 1)
			m_fSize = 16;		
		if(m_nCurrentAnimFrame == 2)
			m_fSize = 20;	
		if(m_nCurrentAnimFrame == 3)
			m_fSize = 20;	
		if(m_nCurrentAnimFrame == 4)
			m_fSize = 24;
		
		m_fAngle = 0;
		
		m_fDXPerMs = RandSync.nextInt(400)/1000.f;
		
		// Stones launched right of 300 drift left, and those left of 180 drift right; between them
		// the drawn value is kept.
		if(m_fJumpX > 300)
		{
			m_fDXPerMs = -Math.abs(m_fDXPerMs);
		}
		else
		if(m_fJumpX < 180)
		{
			m_fDXPerMs = Math.abs(m_fDXPerMs);
		}		
	}
	
	public void Render()
	{
		CGEngineRenderer.RenderFireBall(this);
	}
}
