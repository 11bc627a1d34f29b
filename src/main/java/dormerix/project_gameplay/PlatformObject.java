/*
 * Keeps per-type platform size, collision offset, jump strength and animation frames in static
 * tables filled by Initialize. Each instance is one platform that is animated, slid sideways and
 * moved out of play after jumps. Initialize must run before any instance calls Update, Render or
 * the collision getters, since they index those tables by m_nType. Init picks the type, drift
 * speed and a random idle phase. Update applies the powerup override, advances the idle or jump
 * animation, retires used platforms and bounces moving ones. Action starts a jump.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class PlatformObject {
	/**
	 * Allocates every table at eType_Last entries with eight frame slots per type, then fills each
	 * type in turn; Loop1, Loop2, Jump2 and Jump3 are filled only for Normal, Move and Slow, so
	 * other types leave those slots null.
	 */
	public static void Initialize() {
		m_fWidth = new float[eType_Last];
		m_fHeight = new float[eType_Last];
		m_fHeightOffset = new float[eType_Last];
		m_fJumpPower = new float[eType_Last];
		
		m_TexturesLoop0 = new CGTexture[eType_Last][8];
		m_TexturesLoop1 = new CGTexture[eType_Last][8];
		m_TexturesLoop2 = new CGTexture[eType_Last][8];
		
		m_TexturesJump1 = new CGTexture[eType_Last][8];
		m_TexturesJump2 = new CGTexture[eType_Last][8];
		m_TexturesJump3 = new CGTexture[eType_Last][8];
		
		m_fWidth[eType_Normal] = 75.f;
		// Height is half the width, so 75 gives 37.5.
		m_fHeight[eType_Normal] = m_fWidth[eType_Normal] / 2.f;
		// Offset is a fraction of the height: 37.5 * 4/75 = 2 units below m_fY for collision.
		m_fHeightOffset[eType_Normal] = 4.f / 75.f;
		m_fJumpPower[eType_Normal] = 1.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Normal][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/loop_0/a_platform_2_def_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop1[eType_Normal][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/loop_1/a_platform_2_loop_1_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop2[eType_Normal][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/loop_2/a_platform_2_loop_2_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_Normal][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/jump_1/a_platform_2_jump_1_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump2[eType_Normal][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/jump_2/a_platform_2_jump_2_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump3[eType_Normal][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/jump_3/a_platform_2_jump_3_"+(j+1)+".png");
		}
		
		m_fWidth[eType_Move] = 75.f;
		m_fHeight[eType_Move] = m_fWidth[eType_Move] / 2.f;
		m_fHeightOffset[eType_Move] = 4.f / 75.f;
		m_fJumpPower[eType_Move] = 1.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Move][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/loop_0/a_platform_2_def_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop1[eType_Move][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/loop_1/a_platform_2_loop_1_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop2[eType_Move][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/loop_2/a_platform_2_loop_2_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_Move][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/jump_1/a_platform_2_jump_1_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump2[eType_Move][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/jump_2/a_platform_2_jump_2_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump3[eType_Move][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_1/jump_3/a_platform_2_jump_3_"+(j+1)+".png");
		}
		
		m_fWidth[eType_Power2X] = 87.5f;
		// Square sprite, so the collision offset is 87.5 * 0.5285714, about 46.25.
		m_fHeight[eType_Power2X] = m_fWidth[eType_Power2X];
		m_fHeightOffset[eType_Power2X] = 0.5285714f;
		m_fJumpPower[eType_Power2X] = 2.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Power2X][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_3/loop_0/a_platform_1_def_"+(j+1)+".png");
			
			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_Power2X][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_3/jump_1/a_platform_1_jump_1_1.png");
		}
		
		m_fWidth[eType_Dummy] = 75.f;
		m_fHeight[eType_Dummy] = m_fWidth[eType_Dummy] / 2.f;
		m_fHeightOffset[eType_Dummy] = 10.f / 75.f;
		// Zero jump power for this type, unlike every other type.
		m_fJumpPower[eType_Dummy] = 0.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Dummy][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_4/loop_0/a_platform_4_def_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_Dummy][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_4/jump_1/a_platform_4_jump_"+(j+1)+".png");
		}
		
		m_fWidth[eType_OneTime] = 75.f;
		m_fHeight[eType_OneTime] = m_fWidth[eType_OneTime] / 2.f;
		// Gives a collision offset of 37.5 * 0.06666667 = 2.5.
		m_fHeightOffset[eType_OneTime] = 0.06666667f;
		m_fJumpPower[eType_OneTime] = 1.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_OneTime][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_8/loop_0/a_platform_8_def_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_OneTime][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_8/jump_1/a_platform_8_jump_"+(j+1)+".png");
		}
		
		m_fWidth[eType_Slow] = 82.5f;
		m_fHeight[eType_Slow] = m_fWidth[eType_Slow] / 2.f;
		// Height 41.25, so the offset is 41.25 * 8/150 = 2.2.
		m_fHeightOffset[eType_Slow] = 8.f / 150.f;
		m_fJumpPower[eType_Slow] = 0.75f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Slow][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_6/loop_0/a_platform_6_def_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop1[eType_Slow][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_6/loop_1/a_platform_6_loop_1_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop2[eType_Slow][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_6/loop_2/a_platform_6_loop_2_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_Slow][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_6/jump_1/a_platform_6_jump_1_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesJump2[eType_Slow][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_6/jump_2/a_platform_6_jump_2_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesJump3[eType_Slow][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_6/jump_3/a_platform_6_jump_3_"+(j+1)+".png");
		}
		
		m_fWidth[eType_Stop] = 75.f;
		m_fHeight[eType_Stop] = m_fWidth[eType_Stop] / 2.f;
		m_fHeightOffset[eType_Stop] = 10.f / 75.f;
		m_fJumpPower[eType_Stop] = 1.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Stop][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_7/loop_0/a_platform_7_def_"+(j+1)+".png");

			for( int j = 0; j < 8; ++j )		
				m_TexturesJump1[eType_Stop][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_7/jump_1/a_platform_7_jump_"+(j+1)+".png");
		}

		m_fWidth[eType_Killer] = 114.399994f;
		m_fHeight[eType_Killer] = 97.5f;  
		// Offset 97.5 * 0.49333334, about 48.1, near the sprite's middle.
		m_fHeightOffset[eType_Killer] = 0.49333334f;
		m_fJumpPower[eType_Killer] = 1.f;
		{
			for( int j = 0; j < 8; ++j )		
				m_TexturesLoop0[eType_Killer][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_5/loop_0/a_platform_5_def_"+(j+1)+".png");

			// Three distinct frames, then slots 3 to 7 repeat the fourth image so the jump ends on
			// a held pose.
			m_TexturesJump1[eType_Killer][0]= TextureManager.CreateFilteredTexture("/gameplay/platform_5/jump_1/a_platform_5_jump_1_1.png");
			m_TexturesJump1[eType_Killer][1]= TextureManager.CreateFilteredTexture("/gameplay/platform_5/jump_1/a_platform_5_jump_1_2.png");
			m_TexturesJump1[eType_Killer][2]= TextureManager.CreateFilteredTexture("/gameplay/platform_5/jump_1/a_platform_5_jump_1_3.png");
			for( int j = 3; j < 8; ++j )
				m_TexturesJump1[eType_Killer][j]= TextureManager.CreateFilteredTexture("/gameplay/platform_5/jump_1/a_platform_5_jump_1_4.png");
		}		
	}	
	
	public static float [] m_fWidth;
	public static float [] m_fHeight;
	public static float [] m_fHeightOffset;
	public static float [] m_fJumpPower;
	public static float m_fGlobalScale = 1.f;
	
	public static CGTexture[][] m_TexturesLoop0 = null;
	public static CGTexture[][] m_TexturesJump1 = null;
	
	public static CGTexture[][] m_TexturesLoop1 = null;
	public static CGTexture[][] m_TexturesJump2 = null;
	
	public static CGTexture[][] m_TexturesLoop2 = null;
	public static CGTexture[][] m_TexturesJump3 = null;
	
	public static int[] animFrameSPlatform = {	0,0,
										1,1,
										2,2,
										3,3,
										4,4,
										5,5,
										6,6,
										7,7
										};
	
	/**
	 * Type ids index every per-type table, so they must stay within 0 to eType_Last - 1.
	 */
	final static int eType_Normal = 0;
	final static int eType_Move = 1;
	final static int eType_Power2X = 2;
	final static int eType_Dummy = 3;
	final static int eType_OneTime = 4;
	final static int eType_Slow = 5;
	final static int eType_Stop = 6;
	final static int eType_Killer = 7;
	
	/**
	 * Length of every per-type table; raise it when adding a type.
	 */
	final static int eType_Last = 8;

	/**
	 * Effective type, rewritten by every Update from the active powerup.
	 */
	public int m_nType = 0;
	/**
	 * Type given to Init, restored once no type-changing powerup is active.
	 */
	public int m_nInitType = 0;
	
	public float m_fX, m_fY;
	
	public int m_nCurrentRealFrame = 0;
	/**
	 * Negative while idle; otherwise the milliseconds since the jump animation started.
	 */
	public int m_nActionTime = -1;
    /**
     * Milliseconds of idle animation, which set the looping frame.
     */
    public int m_nIdleTime = 0;
	
	/**
	 * Horizontal speed in units per second, since Update scales it by milliseconds / 1000.
	 */
	public float m_fDX = 0.f;
	
	/**
	 * Counts jumps; Update moves a platform out of play once it reaches 3.
	 */
	public int m_nJumpCounter = 0;
	
	
	public void Init(int nType)
	{
		m_nInitType = nType;
		m_nType = nType;
			
		if ( m_nType == eType_Normal ) {
			m_fDX = 0;
		} else if ( m_nType == eType_Move ) {
			// Speed is 100 to 199; nextInt(10) of 6 to 9 flips it, so 4 draws in 10 move left.
			m_fDX = 100 + RandSync.nextInt(100);
			if (RandSync.nextInt(10) > 5) m_fDX = -m_fDX;
		} else if ( m_nType == eType_Power2X ) {
			m_fDX = 0;
			if (RandSync.nextInt(10) > 5) m_fDX = -m_fDX;
		} else if ( m_nType == eType_Dummy ) {
			m_fDX = 0;
			if (RandSync.nextInt(10) > 5) m_fDX = -m_fDX;
		} else if ( m_nType == eType_OneTime ) {
			m_fDX = 0;
		} else if ( m_nType == eType_Slow ) {
			m_fDX = 0;
		} else if ( m_nType == eType_Stop ) {
			m_fDX = 0;
		} else if ( m_nType == eType_Killer ) {
			m_fDX = 0;
		}
		
		// Random idle start desynchronises the loops: 2350 ms gives frame 23 % 8 = 7.
		m_nIdleTime = RandSync.nextInt(5000);
		m_nActionTime = -1;
		
		m_nJumpCounter = 0;
	}
	
	public float GetCollisionY() {
		// Top of the landing surface, e.g. a Normal platform at y 100 collides at 102.
		return m_fY+(m_fHeight[m_nType]*m_fHeightOffset[m_nType]);
	}
	
	public float GetCollisionYOffset() {
		return (m_fHeight[m_nType]*m_fHeightOffset[m_nType]);
	}
	
    public void Update(int nDeltaTimeInMs)
    {
    	// powerup 1 turns every platform into a 2x jump platform, powerup 2 into a normal one
    	if ( CGEngine.m_nPowerupType == CGEngine.ePowerup_CookingTime ) {
    		// The override is reapplied every frame, so Action and the animation checks below see
    		// the overridden type.
    		m_nType = eType_Power2X;
    	} else if ( CGEngine.m_nPowerupType == CGEngine.ePowerup_SureStep ) {
    		m_nType = eType_Normal;
    	} else {
        	m_nType = m_nInitType;
    	}
    	
    	if ( m_nActionTime < 0 ) {
    		m_nIdleTime += nDeltaTimeInMs;
    		m_nCurrentRealFrame = m_nIdleTime/100;
    		// Idle frames run every 100 ms and wrap at the eight-slot table length.
    		m_nCurrentRealFrame %= m_TexturesLoop0[m_nType].length;
    	} else {
    		m_nActionTime += nDeltaTimeInMs;
    		m_nCurrentRealFrame = m_nActionTime/100;
    		// Starting at 1 ms, the jump ends once 800 ms have passed, when the frame index
    		// reaches 8.
    		if ( m_nCurrentRealFrame >= m_TexturesJump1[m_nType].length ) {
    			m_nActionTime = -1;
    			m_nIdleTime = 0;
    			m_nCurrentRealFrame = 0;
    			// Stop and Killer platforms are never moved out of play; Killer also clears its
    			// jump count.
    			if ( m_nType == eType_Stop || m_nType == eType_Killer ) {
    				if ( m_nType == eType_Killer ) m_nJumpCounter = 0;
    			} else {
	    			// Dummy and OneTime go after one jump, others after three; adding 2000 to y
	    			// moves the platform far past the play area.
	    			if ( m_nType == eType_Dummy || m_nType == eType_OneTime || m_nJumpCounter >= 3 ) {
	    				// move the used-up platform out of play
	    				m_fY += 2000.f;
	    			}
    			}
    		}
    	}
    	
    	// platforms don't slide while powerup 2 is active
    	if ( CGEngine.m_nPowerupType == CGEngine.ePowerup_SureStep ) return;
    	
    	// Zero speed skips movement, so only Move platforms slide.
    	if ( m_fDX !=0 ) {
	    	m_fX += m_fDX*nDeltaTimeInMs/1000.f;
	    	// Right bounce checks the far edge: x 410 plus width 75 gives 485, past 480. Position
	    	// isn't clamped, so one step may overshoot.
	    	if ( m_fDX > 0 && m_fX+m_fWidth[m_nType] >= 480.f ) {
	    		m_fDX = -m_fDX;
	    	} else if ( m_fDX < 0 && m_fX < 0 ) {
	    		m_fDX = -m_fDX;
	    	}
    	}
    }
    
    public void Render()
    {
    	// Drawing is done entirely by CGEngineRenderer from this object's fields.
    	CGEngineRenderer.RenderPlatformObject(this);
    }
    
    public void Action()
    {
    	// Under this powerup the count restarts before the increment, so it stays at 1 and the
    	// platform is never retired for reaching three.
    	if ( CGEngine.m_nPowerupType == CGEngine.ePowerup_CookingTime ) {
    		m_nJumpCounter = 0;
    	}
    	// Any value of 0 or more switches Update to the jump animation.
    	m_nActionTime = 1;
    	m_nJumpCounter++;
    	
    	// Stop cancels the animation and count at once, so it stays idle and keeps its place.
    	if ( m_nType == eType_Stop ) {
    		m_nActionTime = -1;
    		m_nJumpCounter = 0;
    	}
    	
    }	
}
