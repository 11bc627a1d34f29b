/*
 * Draws the gameplay scene with Graphic2D.DrawRegion, using static textures that Init loads once;
 * Init must run before any render method, since each one indexes the arrays it fills. Most
 * per-object methods turn world coordinates into screen coordinates the same way: subtract the
 * CGEngine camera position, multiply by CGEngine.m_fEngineScale, then add m_fScreenOffsetX/Y.
 * Every DrawRegion call here passes the top-left screen corner with a texture coordinate, then the
 * bottom-right corner with a texture coordinate, in the 0..1 range, and mirroring is done by
 * swapping those coordinates. The score in CGLevelStats, compared against the two scenery
 * distances, picks which of three sceneries the background and tiles show.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.HudScreen;

public class CGEngineRenderer
{
	/**
	 * Screen-space shift added after scaling in the world-to-screen conversions; the full-screen
	 * background, the window overlay and the hi-score line's X position do not use it.
	 */
	public static float  m_fScreenOffsetX = 0.0f;
	public static float  m_fScreenOffsetY = 0.0f;

	// Backgrounds
	public static CGTexture m_BackGroundTexture[] = null;
	/**
	 * Full-screen overlay drawn by RenderWindowBackground, stretched to the whole screen.
	 */
	public static CGTexture m_WindowBackGroundTexture = null;
	
	public static CGTexture m_EnemyMarkerTexture = null;
	public static CGTexture m_HiScoreLineTexture = null;
	public static CGTexture m_HiScoreBoardTexture = null;
	
	// Tentacles
	public static CGTexture m_TentaclesTexture[][] = null;
	
	// Combo multipliers
	public static CGTexture m_ComboTextures[] = null;
	/**
	 * Drawn beside small and big coins while the multi powerup is active.
	 */
	public static CGTexture m_Combox2MarkerTexture = null;
		
	// Scenery changer
	public static float m_Scenery2Distance = 20000.0f;
	/**
	 * Score thresholds for the scenery: Render shows background 0 below 20000, background 1 from
	 * 20000 up to 40000 and background 2 from 40000 on.
	 */
	public static float m_Scenery3Distance = 40000.0f;

	public static void Init()
	{	
		m_WindowBackGroundTexture = TextureManager.CreateFilteredTexture("/menu/bg_alpha.png");

		m_BackGroundTexture = new CGTexture[3];
		m_BackGroundTexture[0] = TextureManager.CreateFilteredTexture("/gameplay/bg_1/bg.png");
		m_BackGroundTexture[1] = TextureManager.CreateFilteredTexture("/gameplay/bg_2/bg.png");
		m_BackGroundTexture[2] = TextureManager.CreateFilteredTexture("/gameplay/bg_3/bg.png");

		// Index 0..8 holds the files numbered 1..9.
		m_ComboTextures = new CGTexture[9];
    	m_ComboTextures[0] = TextureManager.CreateFilteredTexture("/menu/combo/1.png");
    	m_ComboTextures[1] = TextureManager.CreateFilteredTexture("/menu/combo/2.png");
    	m_ComboTextures[2] = TextureManager.CreateFilteredTexture("/menu/combo/3.png");
    	m_ComboTextures[3] = TextureManager.CreateFilteredTexture("/menu/combo/4.png");
    	m_ComboTextures[4] = TextureManager.CreateFilteredTexture("/menu/combo/5.png");
    	m_ComboTextures[5] = TextureManager.CreateFilteredTexture("/menu/combo/6.png");
    	m_ComboTextures[6] = TextureManager.CreateFilteredTexture("/menu/combo/7.png");
    	m_ComboTextures[7] = TextureManager.CreateFilteredTexture("/menu/combo/8.png");
    	m_ComboTextures[8] = TextureManager.CreateFilteredTexture("/menu/combo/9.png");

		m_HiScoreLineTexture = TextureManager.CreateFilteredTexture("/gameplay/line.png");
		m_HiScoreBoardTexture = TextureManager.CreateFilteredTexture("/gameplay/hi_score_ico.png");
		m_Combox2MarkerTexture = TextureManager.CreateFilteredTexture("/menu/x2.png");
		m_EnemyMarkerTexture = TextureManager.CreateFilteredTexture("/menu/warn.png");
		
    	// Row 0 holds left frames and row 1 right frames, five each, loaded from files numbered
    	// 1..5; the frame values RenderTentacles reads from the hero must therefore lie in 0..4.
    	m_TentaclesTexture = new CGTexture[2][5];
    	for(int i=0; i<m_TentaclesTexture[0].length; i++)
    	{
        	m_TentaclesTexture[0][i] = TextureManager.CreateFilteredTexture("/gameplay/tentacles/tentacle_left_"+(i+1)+".png");
        	m_TentaclesTexture[1][i] = TextureManager.CreateFilteredTexture("/gameplay/tentacles/tentacle_right_"+(i+1)+".png");
    	}
	}

	public static void Render()
	{
		// The chain covers every score, so exactly one background is drawn; for example, a score
		// of 25000 fails the first test, passes the second and draws background 1.
		if(CGLevelStats.m_nScore < m_Scenery2Distance)
		{
			Graphic2D.DrawRegion(m_BackGroundTexture[0], 0, 0, 0, 0, ApplicationData.screenWidth,ApplicationData.screenHeight, 1, 1);
		}
		else if(	CGLevelStats.m_nScore >= m_Scenery2Distance &&
			CGLevelStats.m_nScore < m_Scenery3Distance)
		{
			Graphic2D.DrawRegion(m_BackGroundTexture[1], 0, 0, 0, 0, ApplicationData.screenWidth,ApplicationData.screenHeight, 1, 1);
		}
		else if(CGLevelStats.m_nScore >= m_Scenery3Distance)
		{
			Graphic2D.DrawRegion(m_BackGroundTexture[2], 0, 0, 0, 0, ApplicationData.screenWidth,ApplicationData.screenHeight, 1, 1);
		}
	}

	public static void RenderHero(Hero hero)
	{	
		// Death shrink: while m_nKillTime is positive, the scale is (m_nKillTime-800)/200, so 1000
		// gives 1, 900 gives 0.5, and 800 or less is clamped to 0.0001, which shrinks the sprite
		// to a point instead of flipping it.
		float fScale = 1;

		if(hero.m_nKillTime > 0)
		{
			fScale = (hero.m_nKillTime-800)/200.0f;
			if(fScale <= 0.0)
				fScale = 0.0001f;
		}

		// The hero is centred horizontally on m_fX and raised by m_fHeightOffset; both terms are
		// scaled, so the anchor point stays put as the sprite shrinks.
		float fX = hero.m_fX - (hero.m_fWidth*fScale)/2.0f - CGEngine.m_fCameraPosX;
		float fY = hero.m_fY - hero.m_fHeightOffset*fScale - CGEngine.m_fCameraPosY;

		CGTexture texture;

		// Restart blink: during restart times 0..3000 the hero is drawn only in the first 250 of
		// every 500 units, so 1600 (remainder 100) draws and 1800 (remainder 300) does not; this
		// branch sizes the sprite at full width and height, while its position still uses fScale.
		if(	hero.m_nRestartTime >= 0 &&
			hero.m_nRestartTime <= 3000)
		{
			if(hero.m_nRestartTime%500 < 250)
			{
				texture = hero.m_Textures[hero.m_nState][hero.m_nCurrentRealFrame];

				Graphic2D.DrawRegion(texture, 
								m_fScreenOffsetX+fX*CGEngine.m_fEngineScale, 
								m_fScreenOffsetY+fY*CGEngine.m_fEngineScale, 
								0, 
								0, 
								m_fScreenOffsetX+(fX+hero.m_fWidth)*CGEngine.m_fEngineScale, 
								m_fScreenOffsetY+(fY+hero.m_fHeight)*CGEngine.m_fEngineScale, 
								1,
								1);		
			}
		}
		else
		{
			// Outside the restart window the hero is drawn every frame, with the kill scale
			// applied to its size.
			texture = hero.m_Textures[hero.m_nState][hero.m_nCurrentRealFrame];

			Graphic2D.DrawRegion(texture, 
							m_fScreenOffsetX+fX*CGEngine.m_fEngineScale, 
							m_fScreenOffsetY+fY*CGEngine.m_fEngineScale, 
							0, 
							0, 
							m_fScreenOffsetX+(fX+hero.m_fWidth*fScale)*CGEngine.m_fEngineScale, 
							m_fScreenOffsetY+(fY+hero.m_fHeight*fScale)*CGEngine.m_fEngineScale, 
							1,
							1);
		}
	}
	
	public static void RenderTentacles(Hero hero)
	{
		float fTentacleSize = 128;
		float fX = m_fScreenOffsetX + ApplicationData.screenWidth / 2*CGEngine.m_fEngineScale;
		// The strip is placed at the screen bottom in unscaled screen pixels, then pushed down by
		// 20% of its scaled size so part of it hangs off the edge; with scale 1 and height 800 the
		// top is at 800-128+25.6 = 697.6, and m_fScreenOffsetY is not added.
		float fY = ApplicationData.screenHeight - fTentacleSize*CGEngine.m_fEngineScale;
		fY += fTentacleSize*CGEngine.m_fEngineScale*0.2f;
		
		// The frame counter advances one step per 100 units and wraps by each array's length; for
		// example, 750 gives step 7, which becomes index 3 for an array of four, and the value
		// stored there selects the tentacle texture column.
		int nFrameLeft = hero.m_nAnimFramesTentaclesLeft[(hero.m_nFrameTentacle/100)%(hero.m_nAnimFramesTentaclesLeft.length)];
		int nFrameRight = hero.m_nAnimFramesTentaclesRight[(hero.m_nFrameTentacle/100)%(hero.m_nAnimFramesTentaclesRight.length)];
		
		// Both tentacles meet at x = 240 in unscaled units: the left one ends there and the right
		// one starts there.
		CGTexture texture = m_TentaclesTexture[0][nFrameLeft];
		Graphic2D.DrawRegion(texture, 
				m_fScreenOffsetX+(240 - fTentacleSize)*CGEngine.m_fEngineScale, 
				fY, 
				0, 
				0, 
				m_fScreenOffsetX+240*CGEngine.m_fEngineScale, 
				fY+fTentacleSize*CGEngine.m_fEngineScale, 
				1,
				1);
		
		texture = m_TentaclesTexture[1][nFrameRight];
		Graphic2D.DrawRegion(texture, 
				m_fScreenOffsetX+240*CGEngine.m_fEngineScale, 
				fY, 
				0, 
				0, 
				m_fScreenOffsetX+(240 + fTentacleSize)*CGEngine.m_fEngineScale, 
				fY+fTentacleSize*CGEngine.m_fEngineScale, 
				1,
				1);
	}

	public static void RenderFireBall(FireBall fireBall)
	{
		float fXXX = fireBall.m_fX;
		float fYYY = fireBall.m_fY;

		CGTexture texture;

		// The wrap to 0..4 is written back into the fireball itself, so its counter is kept within
		// five frames and m_Textures needs at least five entries.
		fireBall.m_nCurrentAnimFrame %= 5;
		texture = fireBall.m_Textures[fireBall.m_nCurrentAnimFrame];

		// Draws a square with half-side m_fSize around the position; no camera position is
		// subtracted here, so m_fX/m_fY are used as given.
		Graphic2D.DrawRegion(texture, 
						m_fScreenOffsetX+(fXXX-fireBall.m_fSize)*CGEngine.m_fEngineScale, 
						m_fScreenOffsetY+(fYYY-fireBall.m_fSize)*CGEngine.m_fEngineScale, 
						0, 
						0, 
						m_fScreenOffsetX+(fXXX+fireBall.m_fSize)*CGEngine.m_fEngineScale, 
						m_fScreenOffsetY+(fYYY+fireBall.m_fSize)*CGEngine.m_fEngineScale, 
						1,
						1);
	}

	/**
	 * A platform is drawn while its action time is non-negative or its jump counter is under the
	 * limit for its type: types 3 and 4 disappear after 1 jump, all others after 3; for example,
	 * type 2 with counter 3 and action time -1 is skipped.
	 */
	public static void RenderPlatformObject(PlatformObject platformObject)
	{
		// Not rendering when jumped
		if( platformObject.m_nActionTime >= 0
			||	(	(platformObject.m_nType == 3 || platformObject.m_nType == 4) ?
					platformObject.m_nJumpCounter < 1 :
					platformObject.m_nJumpCounter < 3 ) )
		{
			// Selecting texture set
			CGTexture texture = PlatformObject.m_TexturesLoop0[platformObject.m_nType][platformObject.m_nCurrentRealFrame%PlatformObject.m_TexturesLoop0[platformObject.m_nType].length];

			// Idle platforms use the loop set matching the counter (0, 1 or 2); during an action
			// they use jump sets 1, 2 or 3 and above, and a counter of 0 keeps loop 0. Each lookup
			// wraps the frame by its own set's length, so the sets can differ in size.
			if(platformObject.m_nActionTime < 0)
			{
				if(platformObject.m_nJumpCounter == 1)
					texture = PlatformObject.m_TexturesLoop1[platformObject.m_nType][platformObject.m_nCurrentRealFrame%PlatformObject.m_TexturesLoop1[platformObject.m_nType].length];
				else if(platformObject.m_nJumpCounter == 2)
					texture = PlatformObject.m_TexturesLoop2[platformObject.m_nType][platformObject.m_nCurrentRealFrame%PlatformObject.m_TexturesLoop2[platformObject.m_nType].length];
			}
			else
			{
				if(platformObject.m_nJumpCounter == 1)
					texture = PlatformObject.m_TexturesJump1[platformObject.m_nType][platformObject.m_nCurrentRealFrame%PlatformObject.m_TexturesJump1[platformObject.m_nType].length];
				else if(platformObject.m_nJumpCounter == 2)
					texture = PlatformObject.m_TexturesJump2[platformObject.m_nType][platformObject.m_nCurrentRealFrame%PlatformObject.m_TexturesJump2[platformObject.m_nType].length];
				else
				if(platformObject.m_nJumpCounter >= 3)
					texture = PlatformObject.m_TexturesJump3[platformObject.m_nType][platformObject.m_nCurrentRealFrame%PlatformObject.m_TexturesJump3[platformObject.m_nType].length];
			}

			// Horizontally centred on m_fX; the top edge is m_fY lifted by the collision offset.
			float fX = platformObject.m_fX - CGEngine.m_fCameraPosX;
			float fY = platformObject.m_fY - platformObject.GetCollisionYOffset() - CGEngine.m_fCameraPosY;

			// Width and height come from per-type tables multiplied by the shared global scale.
			Graphic2D.DrawRegion(	texture, 
									m_fScreenOffsetX+(fX-(PlatformObject.m_fGlobalScale*PlatformObject.m_fWidth[platformObject.m_nType])/2.0f)*CGEngine.m_fEngineScale, 
									m_fScreenOffsetY+fY*CGEngine.m_fEngineScale, 
									0, 
									0, 
									m_fScreenOffsetX+(fX+(PlatformObject.m_fGlobalScale*PlatformObject.m_fWidth[platformObject.m_nType])/2.0f)*CGEngine.m_fEngineScale, 
									m_fScreenOffsetY+(fY+(PlatformObject.m_fGlobalScale*PlatformObject.m_fHeight[platformObject.m_nType]))*CGEngine.m_fEngineScale, 
									1,
									1);																				
		}
	}

	public static void RenderCannonObject(CannonObject cannonObject)
	{
		// The frame indexes the texture array with no wrap, so m_nCurrentRealFrame must already be
		// within the array; the sprite is centred on its position.
		CGTexture texture = CannonObject.m_Textures[cannonObject.m_nCurrentRealFrame];

		float fX = cannonObject.m_fX - CGEngine.m_fCameraPosX;
		float fY = cannonObject.m_fY - CGEngine.m_fCameraPosY;

		Graphic2D.DrawRegion(	texture, 
								m_fScreenOffsetX+(fX-CannonObject.m_fWidth/2.0f)*CGEngine.m_fEngineScale, 
								m_fScreenOffsetY+(fY-CannonObject.m_fHeight/2.0f)*CGEngine.m_fEngineScale, 
								0, 
								0, 
								m_fScreenOffsetX+(fX+CannonObject.m_fWidth/2.0f)*CGEngine.m_fEngineScale, 
								m_fScreenOffsetY+(fY+CannonObject.m_fHeight/2.0f)*CGEngine.m_fEngineScale, 
								1,
								1);																				
	}

	
	public static void RenderEnemyObject(EnemyObject enemyObject)
	{
		// Six frames of 80 time units each; time 500 gives 6, which wraps to frame 0. A negative
		// m_nTime would give a negative remainder, so the time is taken to be non-negative.
		int nF = (enemyObject.m_nTime/80) % 6;
		
		CGTexture texture = EnemyObject.m_Textures[enemyObject.m_nType][nF];

		float fX = enemyObject.m_fX - CGEngine.m_fCameraPosX;
		float fY = enemyObject.m_fY - CGEngine.m_fCameraPosY;

		Graphic2D.DrawRegion(	texture, 
								m_fScreenOffsetX+(fX-enemyObject.m_fWidth/2.0f)*CGEngine.m_fEngineScale, 
								m_fScreenOffsetY+(fY-enemyObject.m_fHeight/2.0f)*CGEngine.m_fEngineScale, 
								0, 
								0, 
								m_fScreenOffsetX+(fX+enemyObject.m_fWidth/2.0f)*CGEngine.m_fEngineScale, 
								m_fScreenOffsetY+(fY+enemyObject.m_fHeight/2.0f)*CGEngine.m_fEngineScale, 
								1,
								1);
	}
	
	public static void RenderHiScoreLine()
	{
		// The line is drawn only when the best score of the first level is positive.
		if(CGUserCareer.m_arrLevelScore[0] > 0)
		{
			// World Y grows upward as it goes negative, 10 units per point, so a best score of 150
			// puts the line at -1500.
			float fHiScoreLineY = -CGUserCareer.m_arrLevelScore[0]*10;
			float fY = fHiScoreLineY - CGEngine.m_fCameraPosY;
	
			float fH = 12;
			float fW = 48;
	
			// Tiles needed to span the width, plus one for the remainder; width 480 at scale 1
			// gives 10 + 1 = 11 tiles of 48, and the X positions start at 0 with no screen offset.
			int nMax = ApplicationData.screenWidth/(int) (fW*CGEngine.m_fEngineScale);
			nMax++;
	
			for(int i=0; i<nMax; i++)
				Graphic2D.DrawRegion(	m_HiScoreLineTexture, 
										i*fW*CGEngine.m_fEngineScale, 
										m_fScreenOffsetY+fY*CGEngine.m_fEngineScale, 
										0, 
										0, 
										(i+1)*fW*CGEngine.m_fEngineScale, 
										m_fScreenOffsetY+(fY+fH)*CGEngine.m_fEngineScale, 
										1,
										1);
	
			fH = 75;
			float fBoardY = fY-fH;
			
			// The current screen's X offset is saved and zeroed around the HUD update, then
			// restored afterwards, so the shift does not leak into later drawing.
			float fOffsetX = UIScreen.GetCurrentScreen().m_fScreenOffsetX;
			UIScreen.GetCurrentScreen().m_fScreenOffsetX = 0;			
			
			ApplicationData.defaultFont.SetSize(40.0f);
			
			float fBeatenY = fHiScoreLineY+500.0f;
			// The beaten banner shows while the camera is in a window below the line; for a line
			// at -1500, the mark is -1000, and the test holds for camera Y in (-3600, -1800].
			if(fBeatenY >= CGEngine.m_fCameraPosY + 800.0f && CGEngine.m_fCameraPosY + 1300.0f+800.0f > fHiScoreLineY)
			{
				// If the current screen is not a HudScreen, the cast throws; the exception is
				// printed and rendering goes on.
				try {
					((HudScreen) UIScreen.GetCurrentScreen()).showHiscoreBeatenInfo(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					((HudScreen) UIScreen.GetCurrentScreen()).showHiscoreBeatenInfo(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			UIScreen.GetCurrentScreen().m_fScreenOffsetX = fOffsetX;
		}
	}
	
	public static void RenderCoinObject(CoinObject coinObject)
	{
		float fX = coinObject.m_fX - CGEngine.m_fCameraPosX;
		float fY = coinObject.m_fY - CGEngine.m_fCameraPosY;

		if(coinObject.m_bDestroyed == false)
		{
			// Three frames of 200 time units each; the clamp below only matters for a negative
			// time.
			int nTT = (coinObject.m_nTime/200)%3;
			float fScale = 1.0f;

			boolean bVisible = true;
			// Types above the big coin pulse with scale 1 + 0.2·sin(time/200), where integer
			// division steps the angle one whole radian every 200 units; these coins are also
			// hidden whenever a powerup timer is running.
			if(coinObject.m_nType > CoinObject.eType_BigCoin)
			{
				fScale += 0.2f*(float) Math.sin((float) (coinObject.m_nTime/200));

				if(CGEngine.m_nPowerupTime >= 0)
					bVisible = false;
			}

			if(bVisible)
			{
				if(nTT < 0) nTT = 0;
				else if(nTT > 2) nTT = 2;
				
				// Only types 0..4 have main textures, so other types draw nothing here.
				if(	coinObject.m_nType >= 0 &&
					coinObject.m_nType < 5 )
					Graphic2D.DrawRegion(	CoinObject.m_MainTextures[coinObject.m_nType][nTT], 
											m_fScreenOffsetX+(fX-(coinObject.m_fWidth*fScale)/2.0f)*CGEngine.m_fEngineScale, 
											m_fScreenOffsetY+(fY-(coinObject.m_fHeight*fScale)/2.0f)*CGEngine.m_fEngineScale,
											0, 
											0, 
											m_fScreenOffsetX+(fX+(coinObject.m_fWidth*fScale)/2.0f)*CGEngine.m_fEngineScale, 
											m_fScreenOffsetY+(fY+(coinObject.m_fHeight*fScale)/2.0f)*CGEngine.m_fEngineScale,
											1,
											1);
			}

			// The x2 marker box runs from 7.5 left of the coin centre to 40 right of it, and from
			// 40 above to 7.5 below, so it sits up and to the right of the coin.
			if( CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi && 
				CGEngine.m_nPowerupTime >= 0  &&
				(	coinObject.m_nType == CoinObject.eType_SmallCoin || 
					coinObject.m_nType == CoinObject.eType_BigCoin ) )
			{
				ApplicationData.defaultFont.SetSize(50.0f);
				
				float fW3 = 30.000002f;
				float fH3 = 30.000002f;
					
				Graphic2D.DrawRegion(	m_Combox2MarkerTexture, 
										m_fScreenOffsetX+(fX-fW3/4.0f)*CGEngine.m_fEngineScale,
										m_fScreenOffsetY+(fY-fH3/3.0f*4.0f)*CGEngine.m_fEngineScale, 
										0, 
										0, 
										m_fScreenOffsetX+(fX+fW3/3.0f*4.0f)*CGEngine.m_fEngineScale, 
										m_fScreenOffsetY+(fY+fH3/4.0f)*CGEngine.m_fEngineScale, 
										1,
										1);
			}
		}
		else
		{
			// A destroyed coin plays a fixed 72×72 burst, with four frames of 80 units that
			// repeat.
			float fW = 72;
			float fH = 72;
			
			int nFr = coinObject.m_nDestroyTime/80;
			
			nFr %= 4;
			
			Graphic2D.DrawRegion(	CoinObject.m_Textures[nFr], 
									m_fScreenOffsetX+(fX-fW/2.0f)*CGEngine.m_fEngineScale, 
									m_fScreenOffsetY+(fY-fH/2.0f)*CGEngine.m_fEngineScale, 
									0, 
									0, 
									m_fScreenOffsetX+(fX+fW/2.0f)*CGEngine.m_fEngineScale, 
									m_fScreenOffsetY+(fY+fH/2.0f)*CGEngine.m_fEngineScale, 
									1,
									1);
		}
	}

	public static void RenderTileObject(TileObject tile, float fOffsetY)
	{
		// Tiles without textures are skipped entirely.
		if(tile.m_Textures == null)
			return;

		float fViewModeScale = 1.0f*CGEngine.m_fEngineScale;
		float fX = tile.m_fX;
		// The tile position is not camera-relative; the caller supplies the vertical shift in
		// fOffsetY.
		float fY = tile.m_fY + fOffsetY;

		// Off-screen culling: the method returns once the tile is wholly past any screen edge,
		// before a texture is chosen.
		float fScreen = m_fScreenOffsetX+fX*fViewModeScale;
		if(fScreen > ApplicationData.screenWidth) return;

		if((m_fScreenOffsetX+(fX+tile.m_fW)*fViewModeScale) < 0.0f) return;

		fScreen = m_fScreenOffsetY+fY*fViewModeScale;
		if(fScreen > ApplicationData.screenHeight) return;

		if((m_fScreenOffsetY+(fY+tile.m_fH)*fViewModeScale) < 0.0f) return;

		CGTexture texture;

		int nType = 0;
		// Tiles switch scenery only when the score is strictly above each threshold.
		if(CGLevelStats.m_nScore > m_Scenery3Distance)
			nType = 2;
		else if(CGLevelStats.m_nScore > m_Scenery2Distance)
			nType = 1;

		texture = tile.m_Textures[nType];

		Graphic2D.DrawRegion(texture, 
						m_fScreenOffsetX+fX*fViewModeScale, 
						m_fScreenOffsetY+fY*fViewModeScale, 
						0, 
						0, 
						m_fScreenOffsetX+(fX+tile.m_fW)*fViewModeScale, 
						m_fScreenOffsetY+(fY+tile.m_fH)*fViewModeScale, 
						1,
						1);
	}

	public static void RenderWindowBackground()
	{
		Graphic2D.DrawRegion(m_WindowBackGroundTexture, 0, 0, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 1, 1);
	}

	public static void RenderWorldObject(WorldObject worldObject)
	{
		CGTexture texture;

		texture = worldObject.m_Texture[0];

		// Objects with no first texture are skipped.
		if(texture == null)
			return;

		float fViewModeScale = 1.0f*CGEngine.m_fEngineScale;
		float fX = worldObject.m_fX - CGEngine.m_fCameraPosX;
		float fY = worldObject.m_fY - CGEngine.m_fCameraPosY;

		// Same culling as for tiles, but on camera-relative coordinates.
		float fScreen = m_fScreenOffsetX+fX*fViewModeScale;
		if(fScreen > ApplicationData.screenWidth) return;

		if((m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale) < 0.0f) return;

		fScreen = m_fScreenOffsetY+fY*fViewModeScale;
		if(fScreen > ApplicationData.screenHeight) return;

		if((m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale) < 0.0f) return;

		// Single-frame objects map the whole texture, and m_nM chooses the mirroring by swapping
		// the corner coordinates: 1 horizontal, 2 vertical, 3 both, any other value none.
		if(worldObject.m_nAnimSize <= 1)
		{
			if(worldObject.m_nM == 1)
				// Horizontal mirror
				Graphic2D.DrawRegion(worldObject.m_Texture[0], 
								m_fScreenOffsetX+fX*fViewModeScale, 
								m_fScreenOffsetY+fY*fViewModeScale, 
								1, 0, 
								m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
								m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
								0,
								1);
			
			else if(worldObject.m_nM == 2)
				// Vertical mirror
				Graphic2D.DrawRegion(worldObject.m_Texture[0], 
								m_fScreenOffsetX+fX*fViewModeScale, 
								m_fScreenOffsetY+fY*fViewModeScale, 
								0, 1, 
								m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
								m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
								1,
								0);
			else
				if(worldObject.m_nM == 3)
					// HV mirror
					Graphic2D.DrawRegion(worldObject.m_Texture[0], 
							m_fScreenOffsetX+fX*fViewModeScale, 
							m_fScreenOffsetY+fY*fViewModeScale, 
							1, 1, 
							m_fScreenOffsetX+(fX+worldObject.m_fW)*CGEngine.m_fEngineScale, 
							m_fScreenOffsetY+(fY+worldObject.m_fH)*CGEngine.m_fEngineScale, 
							0,
							0);
				else
				// No mirror
				Graphic2D.DrawRegion(worldObject.m_Texture[0], 
								m_fScreenOffsetX+fX*fViewModeScale, 
								m_fScreenOffsetY+fY*fViewModeScale, 
								0, 0, 
								m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
								m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
								1,
								1);
		}
		else
		{
			// For an animated object the texture is a grid of frames: the column is frame % gridX
			// and the row is frame / gridX. For example, a 4×2 grid with frame 5 gives column 1,
			// row 1, so u spans 0.25..0.5 and v spans 0.5..1.0.
			float fXRes1 = 0.0f;
			float fYRes1 = 0.0f;
			float fXRes2 = 1.0f;
			float fYRes2 = 1.0f;

			if(worldObject.m_nAnimSize > 1)
			{
				int nCFrame = worldObject.m_nCurrentFrame;	

				int nFrameX = nCFrame%worldObject.m_nAnimGridX;
				int nFrameY = nCFrame/worldObject.m_nAnimGridX;

				fXRes1 = ((float)nFrameX)/worldObject.m_nAnimGridX;
				fYRes1 = ((float)nFrameY)/worldObject.m_nAnimGridY;
				fXRes2 = fXRes1 + 1.0f/worldObject.m_nAnimGridX;
				fYRes2 = fYRes1 + 1.0f/worldObject.m_nAnimGridY;
			}

			// Mirroring swaps the corners of the frame's sub-rectangle in the same way as the
			// single-frame case.
			if(worldObject.m_nM == 1)
				// Horizontal mirror
				Graphic2D.DrawRegion(worldObject.m_Texture[0], 
								m_fScreenOffsetX+fX*fViewModeScale, 
								m_fScreenOffsetY+fY*fViewModeScale, 
								fXRes2, fYRes1, 
								m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
								m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
								fXRes1,
								fYRes2);
			
			else if(worldObject.m_nM == 2)
				// Vertical mirror
				Graphic2D.DrawRegion(worldObject.m_Texture[0], 
								m_fScreenOffsetX+fX*fViewModeScale, 
								m_fScreenOffsetY+fY*fViewModeScale, 
								fXRes1, fYRes2, 
								m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
								m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
								fXRes2,
								fYRes1);
			else
				if(worldObject.m_nM == 3)
					// HV mirror
					Graphic2D.DrawRegion(worldObject.m_Texture[0], 
							m_fScreenOffsetX+fX*fViewModeScale, 
							m_fScreenOffsetY+fY*fViewModeScale, 
							fXRes2, fYRes2, 
							m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
							m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
							fXRes1,
							fYRes1);
				else
					// No mirror
					Graphic2D.DrawRegion(worldObject.m_Texture[0], 
								m_fScreenOffsetX+fX*fViewModeScale, 
								m_fScreenOffsetY+fY*fViewModeScale, 
								fXRes1, fYRes1, 
								m_fScreenOffsetX+(fX+worldObject.m_fW)*fViewModeScale, 
								m_fScreenOffsetY+(fY+worldObject.m_fH)*fViewModeScale, 
								fXRes2,
								fYRes2);
		}
	}
}
