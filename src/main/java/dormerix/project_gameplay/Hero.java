/*
 * Simulates the player character of a vertical jumping game: a parabolic jump in world units where
 * smaller Y is higher, sideways steering with wrap-around, landing on platforms, scoring by
 * height, and losing lives. Init must run before Update, because Update reads the pivot table that
 * Init builds. Start parks the hero in an idle wait until FirstJump launches it. After that,
 * Update is called each frame and picks one of several timed modes. Each mode is active while its
 * timer is zero or more and is turned off by setting it to -1. The Jump-style methods reset the
 * jump origin that Update integrates from. The class shares a lot of static state with the engine,
 * level stats, sound and platform managers.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.HudScreen;
import dormerix.system.AndroidAccelerometer;
import dormerix.system.Options;

public class Hero
{
    /**
     * Scales both the launch speed and the gravity, so weaker physics gives a lower, slower arc.
     */
    public static float eJumpPhisycScale = 0.8f;
    
	public float m_fX;
	public float m_fY;
	public float m_fWidth;
	public float m_fHeight;
	public float m_fHeightOffset;
	// 0 - jump, 1 - super fly, 2 - idle, 3 - after kill
	public int m_nState = 0;

	/**
	 * With the 0.8 scale, Jump(1.0) launches at 1200 units/s against 1600 units/s² of gravity. It
	 * peaks after 0.75 s at 1200²/(2·1600) = 450 units above the take-off point.
	 */
	public static float eJumpDefaultVelocity = 1500.0f * eJumpPhisycScale;
	public static float eJumpDefaultG = 2000.0f * eJumpPhisycScale;
	public static float eFlyDefaultVelocity = 800.0f;
	/**
	 * Jump multipliers indexed by combo count minus one and clamped to 0..9, so a combo of 3
	 * multiplies the platform's jump power by 1.2.
	 */
	public static float[] arrComboJumpPower = {
		1.0f,
		1.1f,
		1.2f,
		1.3f,
		1.4f,
		1.5f,
		1.6f,
		1.7f,
		1.8f,
		1.9f
	};

	public float m_fJumpX;
	public float m_fJumpY;
	public float m_fStartJumpVelocity;
	public int m_nJumpTime;
	
	public int m_nFrameTentacle = 0;

	public int m_nJumpAnimTime;
	public int m_nCurrentAnimFrame;
	public int m_nCurrentRealFrame;
	
	/**
	 * Fraction of the sprite height from its top down to the feet, per state and drawn frame.
	 * Update multiplies it by m_fHeight to get m_fHeightOffset.
	 */
	public float[][] m_PivotFromTop;
	
	/**
	 * Each entry is one animation step mapping to a texture index 0..8. Update advances one step
	 * every 50 ms while jumping, so the 27-step cycle lasts 1350 ms.
	 */
	public int[] m_nAnimFrames;
	public int[] m_nAnimFramesReversed;
	public int[] m_nAnimFramesSuperHero;
	public int[] m_nAnimFramesTentaclesLeft;
	public int[] m_nAnimFramesTentaclesRight;

	/**
	 * This timer, the wait, kill and new-hero timers all use -1 for inactive and count
	 * milliseconds down while active.
	 */
	public int m_nRestartTime;
	public boolean m_bFailDown;
	public boolean m_bFlyUp;
	public boolean m_bCollidable;

	public int m_nWaitTime;
	public PlatformObject m_pWaitPlatform;

	public int m_nKillTime;
	public PlatformObject m_pKillPlatform;

	public int m_nNewHeroShootedTime;

	public CGTexture[][] m_Textures = null;

	public Hero()
	{
		m_nJumpAnimTime = -1;
		m_nCurrentAnimFrame = 0;
		m_nCurrentRealFrame = 0;
		
		m_nAnimFrames = new int[] {
				0, 1, 2, 3, 4, 5, 6, 7, 8, // up
				8, 8, 8, // go up bonus
				7, 7, 6, 6, 5, 5, 4, 4, 3, 3, 2, 2, // down
				1, 1, 0
			};
		
		m_nAnimFramesReversed = new int[] {
				8, 7, 6, 5, 4, 3, 2, 1, 0, 0, 0, 0, // up
				
				1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8 // down
			};
		
		m_nAnimFramesSuperHero = new int[] {
				0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, // up
				6, 6, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1 // down
			};
		
		m_nAnimFramesTentaclesLeft = new int[]   {0, 1, 2, 3, 4, 3, 2, 1, 1, 2, 2, 3, 3, 4, 4, 0, 1, 2, 3, 4};
		m_nAnimFramesTentaclesRight = new int[]  {4, 3, 2, 1, 0, 1, 2, 3, 3, 4, 4, 1, 1, 2, 2, 3};
		
		m_nRestartTime = -1;
		m_bFailDown = false;
		m_bCollidable = true;
		
		m_nWaitTime = -1;
		m_pWaitPlatform = null;
		
		m_nKillTime = -1;
		m_pKillPlatform = null;
		
		m_nJumpTime = -1;
		m_nNewHeroShootedTime = -1;
		
		m_bFlyUp = false;
		m_fStartJumpVelocity = 0.0f;
	}

	public void Init()
	{
		// Rows are the four states from m_nState and columns are frames. The super-fly row fills
		// only eight textures and eight pivots, which matches the frame values up to 7 in
		// m_nAnimFramesSuperHero.
		m_Textures = new CGTexture[4][9];

		for (int i = 0; i < 9; ++i)
		{
			m_Textures[0][i] = TextureManager.CreateFilteredTexture("/gameplay/hero/hero_" + (i + 1) + ".png");
		}
		
		m_PivotFromTop = new float[4][9];
		
		// Worked example: 3.0/4.3 × 107.5 (the height set below) = 75 units from the sprite top to
		// its feet.
		m_PivotFromTop[0][0] = 3.0f/4.3f;
		m_PivotFromTop[0][1] = 3.12f/4.3f;
		m_PivotFromTop[0][2] = 3.28f/4.3f;
		m_PivotFromTop[0][3] = 3.4f/4.3f;
		m_PivotFromTop[0][4] = 3.44f/4.3f;
		m_PivotFromTop[0][5] = 3.58f/4.3f;
		m_PivotFromTop[0][6] = 3.7f/4.3f;
		m_PivotFromTop[0][7] = 3.88f/4.3f;
		m_PivotFromTop[0][8] = 3.98f/4.3f;


		for (int i = 0; i < 8; ++i)
		{
			m_Textures[1][i] = TextureManager.CreateFilteredTexture("/gameplay/hero_fly/a_jump2_" + (i + 1) + ".png");
		}
		
		m_PivotFromTop[1][0] = 3.22f/4.3f;
		m_PivotFromTop[1][1] = 3.24f/4.3f;
		m_PivotFromTop[1][2] = 3.26f/4.3f;
		m_PivotFromTop[1][3] = 3.28f/4.3f;
		m_PivotFromTop[1][4] = 3.3f/4.3f;
		m_PivotFromTop[1][5] = 3.28f/4.3f;
		m_PivotFromTop[1][6] = 3.26f/4.3f;
		m_PivotFromTop[1][7] = 3.24f/4.3f;
		
		for (int i = 0; i < 9; ++i)
		{
			m_Textures[2][i] = TextureManager.CreateFilteredTexture("/gameplay/hero_idle/hero_idle_" + (i + 1) + ".png");
		}
		
		m_PivotFromTop[2][0] = 3.2f/4.3f;
		m_PivotFromTop[2][1] = 3.2f/4.3f;
		m_PivotFromTop[2][2] = 3.2f/4.3f;
		m_PivotFromTop[2][3] = 3.2f/4.3f;
		m_PivotFromTop[2][4] = 3.2f/4.3f;
		m_PivotFromTop[2][5] = 3.2f/4.3f;
		m_PivotFromTop[2][6] = 3.2f/4.3f;
		m_PivotFromTop[2][7] = 3.2f/4.3f;
		m_PivotFromTop[2][8] = 3.2f/4.3f;
		
		for (int i = 0; i < 9; ++i)
		{
			m_Textures[3][i] = TextureManager.CreateFilteredTexture("/gameplay/hero_after_kill/a_jump3_" + (i + 1) + ".png");
		}
		
		m_PivotFromTop[3][0] = 3.0f/4.3f;
		m_PivotFromTop[3][1] = 3.12f/4.3f;
		m_PivotFromTop[3][2] = 3.28f/4.3f;
		m_PivotFromTop[3][3] = 3.4f/4.3f;
		m_PivotFromTop[3][4] = 3.44f/4.3f;
		m_PivotFromTop[3][5] = 3.58f/4.3f;
		m_PivotFromTop[3][6] = 3.7f/4.3f;
		m_PivotFromTop[3][7] = 3.88f/4.3f;
		m_PivotFromTop[3][8] = 3.98f/4.3f;
		
		// 134.375 × 0.8 = 107.5 units. A quarter of it (26.875) is the horizontal tolerance used
		// when testing for a landing.
		m_fWidth = 134.375f * 0.8f;
		m_fHeight = 134.375f * 0.8f;
		
		m_bFailDown = false;
	}

	public void Update(int nDeltaTimeInMs)
	{
		float fOldXX = m_fX;
		float fOldYY = m_fY;
		
		m_nFrameTentacle += nDeltaTimeInMs;
		
		// The state is worked out again every frame from the fly power-up and then from whichever
		// timer is active. Restart wins over new-hero, which wins over wait and kill.
		m_nState = 0;
		if (CGEngine.m_nPowerupType == CGEngine.ePowerup_Fly && CGEngine.m_nPowerupTime > 0)
		{
			m_nState = 1;
		}
		
		if (m_nRestartTime >= 0)
		{
			m_bCollidable = true;
			m_nState = 2;
			// The idle frame comes from the remaining time at 30 ms per step, so the idle
			// animation runs backwards as the timer counts down.
			m_nCurrentAnimFrame = m_nRestartTime / 30;
			m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
			m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
			m_nRestartTime -= nDeltaTimeInMs;
			if (m_nRestartTime <= 0)
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
				m_nRestartTime = -1;
				Jump(2.0f);
			}
			
			return;
		}
		// Unlike the restart, wait and kill branches, this branch does not return. Because
		// JumpWithGreenPlasma resets the jump origin every frame, the hero climbs at close to the
		// full launch speed until the timer runs out.
		if (m_nNewHeroShootedTime >= 0)
		{
			m_bCollidable = true;
			m_nState = 3;
			m_nCurrentAnimFrame = m_nNewHeroShootedTime / 75;
			m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
			m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
			m_nNewHeroShootedTime -= nDeltaTimeInMs;
			
			JumpWithGreenPlasma(1.8f);
			
			// The high-jump sound plays, and the timer is cleared, only if the countdown ends
			// while frame 8 is shown.
			if (m_nNewHeroShootedTime <= 0)
			{
				if (m_nCurrentRealFrame == 8)
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eHighJump, false);
					m_nNewHeroShootedTime = -1;
				}
			}
		}
		else
		{
			if (m_nWaitTime >= 0)
			{
				m_nState = 2;
				m_nCurrentAnimFrame = m_nWaitTime / 30;
				m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
				m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
				m_nWaitTime -= nDeltaTimeInMs;
				if (m_nWaitTime <= 0)
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
					m_nWaitTime = -1;
					m_pWaitPlatform = null;
					Jump(2.0f);
				}
				
				return;
			}
			if (m_nKillTime >= 0)
			{
				m_nState = 0;
				m_nCurrentRealFrame = 0;
				m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
				m_nKillTime -= nDeltaTimeInMs;
				if (m_nKillTime <= 0)
				{
					// When no lives remain, the timer is set back to 10 ms so the check repeats
					// until something outside this method ends the kill state.
					if (CGLevelStats.m_Lifes > 0)
					{
						CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
						// The hero respawns 1000 units below the camera's Y and is launched back
						// up by JumpAfterDeath, which also starts the 1300 ms new-hero climb.
						m_fY = CGEngine.m_fCameraPosY + 1000.0f;
						m_nKillTime = -1;
						m_pKillPlatform = null;
						
						CGSoundSystem.Play(CGSoundSystemEnums.eHeroIn, false);
						JumpAfterDeath(1.8f);
					}
					else
					{
						m_nKillTime = 10;
					}
				}
				
				return;
			}
		}

		if (m_nState == 0)
		{
			m_nJumpAnimTime += nDeltaTimeInMs;
			m_nCurrentAnimFrame = (m_nJumpAnimTime / 50);
			
			// When the cycle passes its last step it is reset to -1, so the next increment
			// restarts it close to step 0 and the animation loops.
			if (m_nCurrentAnimFrame >= m_nAnimFrames.length)
			{
				m_nCurrentAnimFrame = 0;
				m_nJumpAnimTime = -1;
			}
			else if (m_nCurrentAnimFrame < 0)
			{
				m_nCurrentAnimFrame = 0;
			}
			m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
			m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
		}
		else if (m_nState == 1)
		{
			m_nCurrentAnimFrame = m_nJumpTime / 50;
			m_nCurrentRealFrame = m_nAnimFramesSuperHero[m_nCurrentAnimFrame % m_nAnimFramesSuperHero.length];
			m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
		}

		// Super fly removes gravity, so the hero rises in a straight line at 800 units/s.
		float g = eJumpDefaultG;
		if (m_nState == 1)
		{
			g = 0.f;
		}
		m_nJumpTime += nDeltaTimeInMs;
		float t = m_nJumpTime / 1000.0f;
		// Closed-form position from the last jump origin rather than a per-frame step. With power
		// 2.0 (v = 2400), after 0.5 s the hero is 2400·0.5 − 1600·0.25/2 = 1000 units above
		// m_fJumpY.
		float fPosY = (m_fJumpY - (m_fStartJumpVelocity * t - g * t * t / 2.0f));
		float fOldY = m_fY;

		// A larger Y means the hero is falling. Clearing m_bFlyUp here allows landings and fall
		// checks only on the way down.
		if(fPosY > m_fY)
		{
			m_bFlyUp = false;
		}
		else
		{
			// Score is the height in tens of units, for example fPosY = −2500 gives 250. It is
			// only raised, never lowered.
			int nNewSc = (-(int)(fPosY / 10.0f));

			if (nNewSc > CGLevelStats.m_nScore)
			{
				
				// Reaching or crossing a scenery distance while climbing refills lives to 3, and only
				// once per crossing, because the old score must be below the mark.
				if (CGLevelStats.m_nScore < CGEngineRenderer.m_Scenery2Distance && nNewSc >= CGEngineRenderer.m_Scenery2Distance)
				{
					CGLevelStats.m_Lifes = 3;
				}
				else if (CGLevelStats.m_nScore < CGEngineRenderer.m_Scenery3Distance && nNewSc >= CGEngineRenderer.m_Scenery3Distance)
				{
					CGLevelStats.m_Lifes = 3;
				}
			
				CGLevelStats.SetScore(nNewSc);
			}
		}
		
		m_fY = fPosY;

		// Restarting the flight every 540 ms moves the origin up, so the straight climb keeps
		// going for as long as the power-up lasts.
		if (m_nState == 1 && m_nJumpTime > 540)
		{
			SuperFly(1.0f);
		}
		
		if (Options.Accelerometer)
		{
			float fAcc = AndroidAccelerometer.getInstance().getOrientationY();

			// The tilt is clamped to ±0.5, which gives at most 0.5 units per millisecond, or 8
			// units in a 16 ms frame.
			if (fAcc < -0.5f) fAcc = -0.5f;
			else if (fAcc > 0.5f) fAcc = 0.5f;
			m_fX += nDeltaTimeInMs * 1000.f * fAcc / 1000.0f;
			if (fAcc < 0.0f)
			{
				if (m_fX < 0.0f)
				{
					// The horizontal field is 0..480. Leaving one side places the hero just inside
					// the other edge.
					m_fX = 479.0f;
				}
			}
			else if (fAcc > 0.0f)
			{
				if (m_fX > 480.0f)
				{
					m_fX = 1.0f;
				}
			}
		}

		if (CGEngine.m_nSterringValue < 0)
		{
			// Steering moves the hero at 300 units/s, for example 4.8 units in a 16 ms frame.
			float fAdd = nDeltaTimeInMs * 300.f / 1000.0f;
			m_fX -= fAdd;
			if (m_fX < 0.0f)
			{
				m_fX = 479.0f;
			}
		}
		else if (CGEngine.m_nSterringValue > 0)
		{
			float fAdd = nDeltaTimeInMs * 300.f / 1000.0f;
			m_fX += fAdd;
			if (m_fX > 480.0f)
			{
				m_fX = 1.0f;
			}
		}

		if (!m_bFlyUp &&
			!m_bFailDown) 
		{
			if (m_bCollidable)
			{
				// The platform is looked up from the Y before this frame's move. This lets a
				// landing be caught even when the hero passes through a platform in a single
				// frame.
				PlatformObject po = PlatformsManager.GetNearestPlatformObject(fOldY);
				if (po != null)
				{
					if (m_fY >= po.m_fY)
					{
						float fDX = m_fWidth / 4.0f;
						
						// A zero tolerance on type 7 means only the hero's centre, not its
						// quarter-width margin, has to be over that platform.
						if (po.m_nType == 7)
						{
							fDX = 0.0f;
						}
						
						if (m_fX + fDX >= po.m_fX - (PlatformObject.m_fGlobalScale * PlatformObject.m_fWidth[po.m_nType] / 2.0f) &&
							m_fX - fDX <= po.m_fX + (PlatformObject.m_fGlobalScale * PlatformObject.m_fWidth[po.m_nType] / 2.0f))
						{
							// These four types skip the snap-and-bounce path below. Type 4 bounces
							// with combo power, type 6 pins the hero in a long wait, type 7 kills,
							// and type 3 only triggers its Action.
							if (po.m_nType == 3 || po.m_nType == 4 || po.m_nType == 6 || po.m_nType == 7)
							{
								if (po.m_nType == 4)
								{
									int nAddPower = CGLevelStats.m_nCombo - 1;
									if (nAddPower < 0) nAddPower = 0;
									if (nAddPower >= arrComboJumpPower.length) nAddPower = arrComboJumpPower.length - 1;
									
									CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
									Jump(PlatformObject.m_fJumpPower[po.m_nType] * arrComboJumpPower[nAddPower]);
								}
								else if (po.m_nType == 6)
								{
									CGLevelStats.m_nCombo = 0;
									CGEngine.m_nComboStartTime = -1;
									// 100000 × 200 = 20,000,000 ms, which is effectively
									// indefinite. The wait ends when something calls Jump, since
									// Jump clears the wait timer.
									m_nWaitTime = 100000 * 200;
									m_pWaitPlatform = po;
									m_fY = m_pWaitPlatform.m_fY;
								}
								else if (po.m_nType == 7)
								{
									CGLevelStats.m_nCombo = 0;
									CGEngine.m_nComboStartTime = -1;
									m_nKillTime = 1000;
									m_pKillPlatform = po;
									m_fY = m_pKillPlatform.m_fY + 5.0f;
									CGLevelStats.m_Lifes--;
									
									try {
										// If there is no current screen, the resulting
										// NullPointerException is caught, so the rest of the
										// life-loss handling still runs.
										HudScreen hud = (HudScreen) UIScreen.GetCurrentScreen();
										hud.removeLifeFromHUD();
									} catch (NullPointerException e){
										e.printStackTrace();
									}
									
									CGEngine.StopSlowMotion();

									CGLevelStats.m_nCombo = 0;
									CGEngine.m_nComboStartTime = -1;
									
									// With no life limit, the count is held at one so the game is
									// never lost.
									if (CGEngine.m_bNoLifeLimit && CGLevelStats.m_Lifes <= 0)
									{
										CGLevelStats.m_Lifes = 1;
									}

									if (CGLevelStats.m_Lifes <= 0)
									{
										CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa2, false);
										CGEngine.EventLost(false);
									}
									else
									{
										CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
									}
								}

								// The Action runs only while the platform's action timer is
								// negative, so a platform that is already acting is not triggered
								// again. Each trigger also breaks the combo.
								if (po.m_nActionTime < 0)
								{
									po.Action();
									CGLevelStats.m_nCombo = 0;
									CGEngine.m_nComboStartTime = -1;
								}
							}
							else
							{
								m_fY = po.m_fY;
								
								po.Action();
								
								if (po.m_nType == 2)
								{
									CGSoundSystem.Play(CGSoundSystemEnums.eHighJump, false);
									
									// Only consecutive type-2 landings build the combo. Any other
									// platform resets it to 0 in the else branch below.
									CGLevelStats.m_nCombo++;
									if (CGLevelStats.m_nCombo >= 2)
									{
										CGEngine.m_nComboStartTime = 1;
									}
									else
									{
										CGEngine.m_nComboStartTime = -1;
									}
									
									// The tenth consecutive landing starts slow motion and awards
									// 10 coins, or 20 with the multiplier power-up. The combo is
									// then capped at 10, so the reward is not repeated while the
									// streak lasts.
									if (CGLevelStats.m_nCombo == 10)
									{
										CGEngine.StartSlowMotion();
										
										int nMulti = 1;
										if (CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi)
										{
											nMulti = 2;
										}
										
										CGLevelStats.m_nCoins += nMulti * 10;
										CGUserCareer.m_nMoney += nMulti * 10;
									}
									else if (CGLevelStats.m_nCombo > 10)
									{
										CGLevelStats.m_nCombo = 10;
									}
								}
								else
								{
									CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
									CGLevelStats.m_nCombo = 0;
									CGEngine.m_nComboStartTime = -1;
								}
								
								int nAddPower = CGLevelStats.m_nCombo - 1;
								if (nAddPower < 0) nAddPower = 0;
								if (nAddPower >= arrComboJumpPower.length) nAddPower = arrComboJumpPower.length - 1;
								
								
								Jump(PlatformObject.m_fJumpPower[po.m_nType] * arrComboJumpPower[nAddPower]);
							}
						}
					}
				}
			}
		}
		
		if (!m_bFlyUp)
		{
			// Converts the hero's foot position to screen pixels using the camera, the engine
			// scale and the screen offset.
			float fScreenY = (m_fY - m_fHeightOffset - CGEngine.m_fCameraPosY);
			fScreenY = CGEngineRenderer.m_fScreenOffsetY + CGEngine.m_fEngineScale * fScreenY;

			// Dropping more than 10% below the bottom of the screen costs a life. m_bFailDown
			// makes sure this happens once per fall.
			if (!m_bFailDown && fScreenY > ApplicationData.screenHeight * 11 / 10)
			{
				m_bFailDown = true;
				CGLevelStats.m_Lifes--;
				
				CGEngine.StopSlowMotion();
				
				CGLevelStats.m_nCombo = 0;
				CGEngine.m_nComboStartTime = -1;
				
				if (CGEngine.m_bNoLifeLimit && CGLevelStats.m_Lifes <= 0)
				{
					CGLevelStats.m_Lifes = 1;
				}

				if (CGLevelStats.m_Lifes <= 0)
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa2, false);
					CGEngine.EventLost(false);
				}
				else
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eHeroOut, false);
				}
			}

			// The hero keeps falling until it is six screen heights down. It then respawns centred
			// on the camera, 1600 units below it, and is launched up with power 2.5.
			if (m_bFailDown &&
				CGLevelStats.m_Lifes > 0 && 
				fScreenY > ApplicationData.screenHeight * 60 / 10)
			{
				m_fX = CGEngine.m_fCameraPosX + 480.0f/2.0f;
				m_fY = CGEngine.m_fCameraPosY + 1600.0f;
				
				CGSoundSystem.Play(CGSoundSystemEnums.eHeroIn, false);
				JumpAfterDeath(2.5f);
			}
		}
		
		// Coins are tested against the segment from last frame's position to this frame's, taken
		// at mid-body height, so fast movement does not skip coins.
		CoinsManager.Check(fOldXX, fOldYY - m_fHeightOffset/2.0f, m_fX, m_fY - m_fHeightOffset/2.0f);
	}
	
	public void Start()
	{
		m_fX = 480.0f / 2.0f;
		m_fY = 0.0f;
		
		CGEngine.m_fCameraPosX = 0.0f;
		CGEngine.m_fCameraPosY =  -700.0f;
		
		m_bFailDown = false;
		// 1000000 × 200 = 200,000,000 ms, which keeps the hero idling until FirstJump clears this
		// timer.
		m_nRestartTime =  1000000 * 200;
		
		
		m_nWaitTime = 1000000 * 200;
		m_pWaitPlatform = null;
		
		m_nKillTime = -1;
		m_pKillPlatform = null;
		
		m_nNewHeroShootedTime = -1;
		m_bCollidable = true;
	}
	
	/**
	 * Clears every timed mode so that the next Update goes straight to the jump physics.
	 */
	public void FirstJump(float fPower)
	{
		CGEngine.m_bStartState = false;
		
		m_nRestartTime = -1;
		m_nWaitTime = -1;
		m_pWaitPlatform = null;
		m_nKillTime = -1;
		m_pKillPlatform = null;
		
		m_nNewHeroShootedTime = -1;
		
		m_bCollidable = true;
		
		CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
		
		Jump(fPower);
	}

	/**
	 * Restarts the parabola from the current point. Clearing m_bFailDown and setting m_bFlyUp
	 * means landings are ignored until the hero starts falling again.
	 */
	public void Jump(float fPower)
	{
		m_nJumpAnimTime = 0;
		
		m_nWaitTime = -1;
		m_pWaitPlatform = null;

		m_nJumpTime = 0;
		m_fJumpX = m_fX;
		m_fJumpY = m_fY;
		
		m_fStartJumpVelocity = eJumpDefaultVelocity * fPower;
		
		m_bFlyUp = true;
		m_bFailDown = false;
		m_bCollidable = true;
		m_nNewHeroShootedTime = -1;
	}
	
	/**
	 * The fPower argument is not used; the speed is always eFlyDefaultVelocity.
	 */
	public void SuperFly(float fPower)
	{
		m_nJumpAnimTime = 0;
		
		m_nWaitTime = -1;
		m_pWaitPlatform = null;

		m_nJumpTime = 0;
		m_fJumpX = m_fX;
		m_fJumpY = m_fY;
		
		m_fStartJumpVelocity = eFlyDefaultVelocity;
		
		m_bFlyUp = true;
		m_bFailDown = false;
		m_bCollidable = true;
		m_nNewHeroShootedTime = -1;
	}
	
	/**
	 * Unlike Jump, this leaves m_nNewHeroShootedTime alone, because Update calls it every frame
	 * while that timer runs.
	 */
	public void JumpWithGreenPlasma(float fPower)
	{
		m_nJumpAnimTime = 0;
		
		m_nWaitTime = -1;
		m_pWaitPlatform = null;

		m_nJumpTime = 0;
		m_fJumpX = m_fX;
		m_fJumpY = m_fY;
		
		m_fStartJumpVelocity = eJumpDefaultVelocity * fPower;
		
		m_bFlyUp = true;
		m_bFailDown = false;
		m_bCollidable = true;
	}
	
	public void JumpAfterDeath(float fPower)
	{
		m_nJumpAnimTime = 0;
		
		m_nWaitTime = -1;
		m_pWaitPlatform = null;

		m_nJumpTime = 0;
		m_fJumpX = m_fX;
		m_fJumpY = m_fY;
		
		m_fStartJumpVelocity = eJumpDefaultVelocity * fPower;
		
		m_bFlyUp = true;
		m_bFailDown = false;
		m_bCollidable = true;

		// Starts the 1300 ms climb that Update's new-hero branch drives after a respawn.
		m_nNewHeroShootedTime = 1300;
	}

	public void Render()
	{
		// The hero is drawn first and the tentacles second, so the tentacles appear on top.
		CGEngineRenderer.RenderHero(this);
		CGEngineRenderer.RenderTentacles(this);
	}
}
