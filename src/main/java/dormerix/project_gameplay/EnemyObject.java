/*
 * Runs one reusable enemy that switches between an idle state and a pass across the screen. A
 * negative m_nType means idle: Update counts idle time and, after 20 seconds, calls Init to
 * respawn the object as a flyer moving right or a frog rising upward. While active, Update moves
 * the enemy and returns it to idle when it leaves its path. For frogs, it also checks for a single
 * hit against CGEngine's hero. RenderBird draws flyers and Render draws frogs.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class EnemyObject 
{	
	/**
	 * Filled by Initialize and shared by all instances, indexed by type (0 bird, 1 frog, 2 UFO)
	 * and then by one of six images.
	 */
	static public CGTexture[][] m_Textures = null;
	
	/**
	 * Set when a frog hits the hero, so one pass hits only once; each respawn clears it.
	 */
	public boolean m_bNoKill = false;
	public float m_fX;
	public float m_fY;
	public float m_fWidth;
	public float m_fHeight;
	
	public int m_nType = 0;
	
	/**
	 * Milliseconds since the last Init or return to idle; it times both the idle wait before a
	 * respawn and a frog's lifetime.
	 */
	public int m_nTime = 0;

	static public void Initialize()
	{
		m_Textures = new CGTexture[3][];
		
		//Init of the bird textures
		m_Textures[0] = new CGTexture[6];
		//load all textures of bird
		m_Textures[0][0] = TextureManager.CreateFilteredTexture("/gameplay/bird/bird_1_1.png");
		m_Textures[0][1] = TextureManager.CreateFilteredTexture("/gameplay/bird/bird_1_2.png");
		m_Textures[0][2] = TextureManager.CreateFilteredTexture("/gameplay/bird/bird_1_3.png");
		m_Textures[0][3] = TextureManager.CreateFilteredTexture("/gameplay/bird/bird_1_4.png");
		m_Textures[0][4] = TextureManager.CreateFilteredTexture("/gameplay/bird/bird_1_5.png");
		m_Textures[0][5] = TextureManager.CreateFilteredTexture("/gameplay/bird/bird_1_6.png");
		
		//Init of the frog textures
		m_Textures[1] = new CGTexture[6];
		//load all textures of frog
		m_Textures[1][0] = TextureManager.CreateFilteredTexture("/gameplay/redfrog/redfrog_1_1.png");
		m_Textures[1][1] = TextureManager.CreateFilteredTexture("/gameplay/redfrog/redfrog_1_2.png");
		m_Textures[1][2] = TextureManager.CreateFilteredTexture("/gameplay/redfrog/redfrog_1_3.png");
		m_Textures[1][3] = TextureManager.CreateFilteredTexture("/gameplay/redfrog/redfrog_1_4.png");
		m_Textures[1][4] = TextureManager.CreateFilteredTexture("/gameplay/redfrog/redfrog_1_5.png");
		m_Textures[1][5] = TextureManager.CreateFilteredTexture("/gameplay/redfrog/redfrog_1_6.png");	
		
		//Init of the UFO textures
		m_Textures[2] = new CGTexture[6];
		//load all textures of UFO
		m_Textures[2][0] = TextureManager.CreateFilteredTexture("/gameplay/ufo/ufo_1_1.png");
		m_Textures[2][1] = TextureManager.CreateFilteredTexture("/gameplay/ufo/ufo_1_2.png");
		m_Textures[2][2] = TextureManager.CreateFilteredTexture("/gameplay/ufo/ufo_1_3.png");
		m_Textures[2][3] = TextureManager.CreateFilteredTexture("/gameplay/ufo/ufo_1_4.png");
		m_Textures[2][4] = TextureManager.CreateFilteredTexture("/gameplay/ufo/ufo_1_5.png");
		m_Textures[2][5] = TextureManager.CreateFilteredTexture("/gameplay/ufo/ufo_1_6.png");
	}	
		
	/**
	 * Resets the timer and sets the size for the type; a type other than 0, 1 or 2 keeps the
	 * previous width and height.
	 */
	public void Init(int nType, float fX, float fY)
	{
		m_fX = fX;
		m_fY = fY;				
		m_nTime = 0;
		m_nType = nType;
		
		if (m_nType == 0) // Bird
		{
			m_fWidth = 110;
			m_fHeight = 61;
		}
		else
		if (m_nType == 1) // frog
		{
			m_fWidth = 90;
			m_fHeight = 90;
		}		
		//UFO
		else
		if (m_nType == 2) // aliens
		{
			m_fWidth = 110;
			m_fHeight = 70;
		}	
	}
	
	public void Update(int nDeltaTimeInMs) 
	{		
		if(m_nType<0)
		{
			m_nTime += nDeltaTimeInMs;
			
			if(m_nTime > 20000)
			{
				//choose between birds and frogs
				int nR = RandSync.nextInt(2);// kind of animal if birds or frogs ?
				// Both branches call Init, which sets m_nTime back to zero, so the next idle spell
				// waits the full 20 seconds again.
				if (nR == 0)
				{
					m_bNoKill = false;
					
					//birds before the third scenery, UFOs after it
					if (dormerix.project_gameplay.CGLevelStats.m_nScore < CGEngineRenderer.m_Scenery3Distance)
						Init(0, -100, CGEngine.m_fCameraPosY - 300);
					else
						Init(2, -100, CGEngine.m_fCameraPosY- 300);
				}
				else
				if(nR == 1)
				{
					m_bNoKill = false;
					//choose initial position for frog
					int nF = RandSync.nextInt(2);
					// Frogs start 1600 units below the camera, at an x offset by
					// RandSync.nextInt(120) from either 90 or 270.
					if(nF%2 == 0)
					{
						Init(1, RandSync.nextInt(120)+90, CGEngine.m_fCameraPosY+1600);
					}
					else
					{
						Init(1, RandSync.nextInt(120)+270, CGEngine.m_fCameraPosY+1600);
					}
				}
			}
		}
		///enemy on pos
		else
		{
			m_nTime += nDeltaTimeInMs;
	
			//moves birds from left side to right side
			if (m_nType == 0)
			{			
				// At 200 units per second, a flyer starting at x = -100 passes 550 after 650
				// units, about 3.25 seconds, and then goes idle.
				m_fX += 200.0f*nDeltaTimeInMs/1000.0f;
				if(m_fX > 550.0f)
				{
					m_nType = -1;
					m_nTime = 0;
				}
			}
			
			//moves UFO's from left side to right side
			if (m_nType == 2)
			{			
				m_fX += 200.0f*nDeltaTimeInMs/1000.0f;
				if(m_fX > 550.0f)
				{
					m_nType = -1;
					m_nTime = 0;
				}
			}
			else
			//moves frogs up
			if (m_nType == 1)
			{
				m_fY -= 400.0f*nDeltaTimeInMs/1000.0f;
	
				// Rising at 400 units per second from 1600 below a still camera, a frog is 200
				// above it after 1800 units, 4.5 seconds, well inside the 15 second limit.
				if(m_nTime > 15000 || m_fY < CGEngine.m_fCameraPosY - 200)
				{
					m_nType = -1;
					m_nTime = 0;
				}	
			}
	
			float fHeroX = CGEngine.m_Hero.m_fX;
			// Shifts the hero's y by its height offset and half its height; the overlap test below
			// compares this value with the frog's y.
			float fHeroY = CGEngine.m_Hero.m_fY - CGEngine.m_Hero.m_fHeightOffset + CGEngine.m_Hero.m_fHeight/2.f;
			
			// Overlap uses fractions of the summed sizes: a 90-wide frog and a hero 50 wide hit
			// only when their x values differ by less than 0.3 × 140 = 42.
			if(m_nType == 1 && !m_bNoKill && 
					Math.abs(m_fX-fHeroX) < 0.3f*(m_fWidth+CGEngine.m_Hero.m_fWidth) && 
					Math.abs(m_fY-fHeroY) < 0.25f*(m_fHeight+CGEngine.m_Hero.m_fHeight) && 
					dormerix.project_gameplay.CGLevelStats.m_Lifes > 0 && CGEngine.m_Hero.m_fY < 800)
			{
				m_bNoKill = true;
				dormerix.project_gameplay.CGLevelStats.m_nCombo = 0;			
				dormerix.project_gameplay.CGEngine.m_nComboStartTime = -1;
				
				CGEngine.m_Hero.Jump(-0.2f);
				CGEngine.m_Hero.m_bCollidable = false;
			}
		
		}
	}

	public void RenderBird()
	{
		 // Types 0 and 2 are drawn here and type 1 in Render, so an active object is drawn by
		 // exactly one of the two and an idle one by neither.
		 if(m_nType == 0 || m_nType == 2)
			CGEngineRenderer.RenderEnemyObject(this);
	}
	
	public void Render()
	{
		if(m_nType == 1)
			CGEngineRenderer.RenderEnemyObject(this);
	}
}
