/*
 * Runs one play session of the jumping game through static state shared by every gameplay class.
 * Init prepares the object types once. Load1 fits a 480 by 800 play field to the screen and builds
 * the background layers, hero, cannon and enemy, and Load2 then resets scores, timers and flags
 * for a new run, so Load1 must run before Load2. Each frame, Update splits the elapsed time into
 * fixed steps for UpdateInternal, which advances powerups, managers, actors and the game-over
 * countdown, while Render moves the camera and draws everything back to front. EventWin and
 * EventLost end the run, and the end screen opens once their delay runs out.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.SteeringInfoScreen;
import dormerix.project_gui.SteeringInfoScreenAccel;
import dormerix.project_gui.TextInfoScreen;
import dormerix.system.Options;

import java.io.DataInputStream;

public class CGEngine
{

   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //												E V E N T S
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static final int ePowerup_CookingTime = 1;
   public static final int ePowerup_SureStep = 2;
   public static final int ePowerup_Fly = 3;
   public static final int ePowerup_Multi = 4;

   /**
    * Coin prices; Update compares CGUserCareer.m_nMoney against them to decide when to show each
    * powerup hint.
    */
   public static final int m_nPowerup_CookingTime_Price = 25;
   public static final int m_nPowerup_SureStep_Price = 15;

   public static Starter m_Starter;

   public static final int m_nSurvivalTime = 120000;

   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //												V A R I A B L E S
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static int m_nCurrentLevel = 0;
   public static boolean m_bEnableJump = false;

   public static boolean m_bGameActive = false;


   public static float m_fCameraPosX = 0;
   public static float m_fCameraPosY = 0;
   public static boolean m_nTouchActive = false;
   public static float  m_fTouchDX = 0;
   public static float  m_fTouchDY = 0;

   /**
    * The hero, cannon, enemy and tile layers are created by Load1 and stay null until then, so
    * Load2, UpdateInternal and Render all need Load1 to have run first.
    */
   public static Hero m_Hero = null;
   public static EnemyObject m_Enemy = null;
   public static CannonObject m_Cannon = null;
   public static TileLayer[] m_TileLayer = null;

   /**
    * -1 means no powerup; SetPowerup sets both, and UpdateInternal resets both to -1 when the time
    * runs out or the game is not active.
    */
   public static int m_nPowerupType = -1;
   public static int m_nPowerupTime = -1;

   /**
    * Milliseconds left in the slow-motion curve, or -1 when idle; StartSlowMotion sets 5000, and
    * StopSlowMotion jumps to 1000, where the ramp-down starts.
    */
   public static int m_nSlowMotionTime = -1;
   public static float m_fSlowMotionValue = 1.0f;

   /**
    * Grows by each step's delta while it is at least 0; -1 keeps it stopped.
    */
   public static int m_nComboStartTime = -1;
   public static int[] m_nComboAnimFrames = new int[]{0, 1, 2, 2, 2, 1};
   public static int m_nSterringValue = 0;

   /**
    * Countdown in ms for the blinking enemy marker, or -1 when no warning is shown.
    */
   public static int m_nTimeEnemy = -1;
   /**
    * Multiplier applied to every frame's delta in Update; Load2 resets it to 1.
    */
   public static int m_nTimeFactor = 1;

   public static float m_fEngineScale = 1.0f;

   public static boolean m_bPause = false;
   public static boolean m_bGameOver = false;
   /**
    * Milliseconds left before the end screen opens after EventWin or EventLost.
    */
   public static int m_nGameOverDelay = 0;
   public static int m_nGameResult = 0; // 0 undeterminated, -1 loose, 1 win

   /**
    * Scaled delta of the last unpaused Update call; Render passes it to
    * CGDynamicObj.StepCurrentDynamics.
    */
   protected static int m_nUpdateDeltaTime = 0;
   public static int m_nEngineTime = 0;
   public static boolean m_bStartState = true;
   public static boolean m_bNoLifeLimit = false;

   public static boolean m_bDisplayFPS = false;

   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //												L O A D   I N T E R F A C E
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static void Load1(DataInputStream dis)
   {
	   Destroy();
	   
	   int nScreenX = 480;
	   int nScreenY = 800;
	   // The field scale is the smaller of the two axis ratios, so the whole 480 by 800 field fits
	   // on screen: on a 720 by 1280 screen, X gives 1.5 and Y gives 1.6, so the scale is 1.5.
	   float fScaleX = ((float)ApplicationData.screenWidth) / nScreenX;
	   float fScaleY = ((float)ApplicationData.screenHeight) / nScreenY;
	   if (fScaleX < fScaleY)
		   m_fEngineScale = fScaleX;
	   else
		   m_fEngineScale = fScaleY;
	   
	   // The field is centred horizontally and pushed to the bottom of the screen; in the 720 by
	   // 1280 example the X offset is 0 and the Y offset is 1280 - 1200 = 80.
	   CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * nScreenX) / 2.0f;
	   CGEngineRenderer.m_fScreenOffsetY = ApplicationData.screenHeight - m_fEngineScale * nScreenY;
	   
	   PlatformsManager.Init();
	   CoinsManager.Init();
	   FireBallManager.Init();

	   // Render draws the layers in array order, so index 0 is drawn first and lies behind the
	   // others; the distance factor grows from the deepest layer to the front one.
	   m_TileLayer = new TileLayer[3];

	   // Deepest layer
	   m_TileLayer[0] = new TileLayer();
	   m_TileLayer[0].m_fDistanceFactor = 0.2f;
	   m_TileLayer[0].m_nTileSize = 1200;
	   m_TileLayer[0].AddObject(120, 100,  250, 1000, "/gameplay/bg_1/bg_2.png", "/gameplay/bg_2/bg_2.png", "/gameplay/bg_3/bg_2.png", 6.0f, 1.0f);

	   // Clouds layer
	   m_TileLayer[1] = new TileLayer();
	   m_TileLayer[1].m_fDistanceFactor = 0.5f;
	   m_TileLayer[1].m_nTileSize = 1200;
	   m_TileLayer[1].AddObject(50, 300, 200, 76, "/gameplay/bg_1/cloud_1.png", "/gameplay/bg_2/cloud_1.png", "/gameplay/bg_3/cloud_1.png", 4.0f, -1.0f);
	   m_TileLayer[1].AddObject(200, 800, 200, 62, "/gameplay/bg_1/cloud_2.png", "/gameplay/bg_2/cloud_2.png", "/gameplay/bg_3/cloud_2.png", 4.0f, -1.0f);

	   // Pillars
	   m_TileLayer[2] = new TileLayer();
	   m_TileLayer[2].m_fDistanceFactor = 0.8f;
	   m_TileLayer[2].m_nTileSize = 1024;
	   m_TileLayer[2].AddObject(-100, 0, 256, 1024, "/gameplay/bg_1/bg_l.png", "/gameplay/bg_2/bg_l.png", "/gameplay/bg_3/bg_l.png", 0.0f, 0.0f);
	   m_TileLayer[2].AddObject(324, 0, 256, 1024, "/gameplay/bg_1/bg_r.png", "/gameplay/bg_2/bg_r.png", "/gameplay/bg_3/bg_r.png", 0.0f, 0.0f);

	   m_Hero = new Hero();
	   m_Hero.Init();

	   m_Cannon = new CannonObject();
	   m_Cannon.Init();
	   
	   m_Enemy = new EnemyObject();
	   // The enemy starts with type -1, which UpdateInternal treats as no active enemy.
	   m_Enemy.Init(-1, 0.0f, 0.0f);
   }

   public static void Load2(DataInputStream dis)
   {
	   // Resets everything a run changes while keeping the objects built by Load1; the hero is
	   // restarted and the cannon re-initialised rather than recreated.
	   CGLevelStats.Reset();
	   // Money starts at zero each run, so the powerup hint checks in Update only trigger on money
	   // gained during this run.
	   CGUserCareer.m_nMoney = 0;
	   m_bPause = false;
	   m_nEngineTime = 0;
	   m_bGameOver = false;
	   m_nGameOverDelay = 0;
	   m_nGameResult = 0;
	   m_nTimeFactor = 1;
	   m_nUpdateDeltaTime = 0;
	   
	   PlatformsManager.Reset();
	   CoinsManager.Reset();
	   
	   m_Hero.Start();
	   
	   m_Cannon.Init();
      m_bGameActive = true;
      m_nPowerupType = -1;
      m_nPowerupTime = -1;
      m_Starter = new Starter();
      m_Starter.Reset();
      m_bStartState = true;
      // Jumping stays off until Update has seen 200 ms of engine time and has dealt with the
      // steering tutorial.
      m_bEnableJump = false;
      m_nComboStartTime = -1;
      m_nTimeEnemy = -1;
   }

   /**
    * Calls the static Initialize of each object type, and always returns 1.
    */
   public static int Init()
   {
      PlatformObject.Initialize();
      CoinObject.Initialize();
      CannonObject.Initialize();
      EnemyObject.Initialize();
      return 1;
   }

   public static void Destroy()
   {
   }

   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //												P O W E R U P
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static void SetPowerup(int nType, int nTime)
   {
      // With no lives left the call is ignored, so a powerup cannot start after the last life is
      // lost.
      if (CGLevelStats.m_Lifes <= 0)
         return;
      
      m_nPowerupType = nType;
      m_nPowerupTime = nTime;
      // Only the cooking-time powerup calls PlatformsManager.NoAction, while every accepted
      // powerup reaches CoinsManager.DeletePowerups.
      if (m_nPowerupType == ePowerup_CookingTime)
         PlatformsManager.NoAction();
      CoinsManager.DeletePowerups();
   }
   
   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //												S L O W   M O T I O N
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static void StartSlowMotion()
   {
      m_nSlowMotionTime = 5000;
   }

   public static void StopSlowMotion()
   {
      m_nSlowMotionTime = 1000;
   }


   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //											U P D A T E   I N T E R F A C E   
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static void Update(int nDeltaTimeInMs)
   {
      // While paused, the engine clock does not move and m_nUpdateDeltaTime keeps its last value.
      if (m_bPause)
         return;

      m_nUpdateDeltaTime = nDeltaTimeInMs * m_nTimeFactor;      
      m_nEngineTime += m_nUpdateDeltaTime;

      // The steering tutorial opens once 200 ms of engine time have passed while its flag is still
      // set. The accelerometer and touch variants use separate flags and screens, and the new
      // screen is parented to the current one, which is marked to close. Once the flag is cleared,
      // the else branch enables jumping on every later frame.
      if (m_bGameActive && CGUserCareer.m_nTutorialTouchNeeded > 0 && m_nEngineTime >= 200 && Options.Accelerometer)
      {
        m_bEnableJump = true;
  		 	UIScreen.SetNextScreen(new SteeringInfoScreenAccel());
  	  	
  		 	CGUserCareer.m_nTutorialTouchNeeded = 0;
  		 	UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
  		 	UIScreen.GetCurrentScreen().readyForClose = true;
          
      }
      else if (m_bGameActive && CGUserCareer.m_nTutorialTouchNeeded <= 0 && Options.Accelerometer)
      {
      	m_bEnableJump = true;    	
      }
         
      if (m_bGameActive && CGUserCareer.m_nTutorialNeeded > 0 && m_nEngineTime >= 200 && !Options.Accelerometer)
      {
      	m_bEnableJump = true;
 		 	UIScreen.SetNextScreen(new SteeringInfoScreen());
 	  	
 		 	CGUserCareer.m_nTutorialNeeded = 0;
 		 	UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
 		 	UIScreen.GetCurrentScreen().readyForClose = true;
      }
      else if (m_bGameActive && CGUserCareer.m_nTutorialNeeded <= 0 && !Options.Accelerometer)
      {
      	m_bEnableJump = true;
      }

      // Each hint appears once the player can first afford that powerup.
      if (m_bGameActive && CGUserCareer.m_nPowerup1TutorialNeeded > 0 && CGUserCareer.m_nMoney >= m_nPowerup_SureStep_Price)
      {
      	CGUserCareer.m_nPowerup1TutorialNeeded = 0;

      	TextInfoScreen tis = new TextInfoScreen();
 		 	tis.SetStringSize(40.0f);
 		 	tis.SetString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_POPUP_PWRUP_1"));
 		 	UIScreen.SetNextScreen(tis);
 		 	UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
 		 	UIScreen.GetCurrentScreen().readyForClose = true;
      	
      }
      // With 20 coins only the first hint is shown, since its price is 15 and this one needs 25.
      if (m_bGameActive && CGUserCareer.m_nPowerup2TutorialNeeded > 0 && CGUserCareer.m_nMoney >= m_nPowerup_CookingTime_Price)
      {
      	CGUserCareer.m_nPowerup2TutorialNeeded = 0;

      	TextInfoScreen tis = new TextInfoScreen();
 		 	tis.SetStringSize(40.0f);
 		 	tis.SetString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_POPUP_PWRUP_2"));
 		 	UIScreen.SetNextScreen(tis);
 		 	UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
 		 	UIScreen.GetCurrentScreen().readyForClose = true;
      	
      }

      // Split long frames into steps of at most 30 ms
      if (m_nUpdateDeltaTime > 30)
      {
    	// Full 30 ms steps run first and the remainder follows: 75 ms gives 30, 30 and 15, while
    	// 60 ms gives exactly two 30 ms steps because the remainder is 0.
    	int nT;
    	for (nT = 30;nT <= m_nUpdateDeltaTime;nT += 30)
    		UpdateInternal(30);

      	nT = m_nUpdateDeltaTime % 30;
      	if (nT > 0)
      		UpdateInternal(nT);

      }
      else
    	      UpdateInternal(m_nUpdateDeltaTime);
           
   }

   public static void UpdateInternal(int nRealDeltaTimeInMs)
   {
      if (m_bPause)
         return;
      
      // The curve ramps from 1 to 3 over the first 500 ms, holds 3 until 1000 ms are left, then
      // falls back to 1. At 4750 ms left the value is 1 + 2*250/500 = 2, and at 500 ms left it is
      // 3 - 2*500/1000 = 2.
      m_fSlowMotionValue = 1.0f;
      if (m_nSlowMotionTime > 0)
      {
         m_nSlowMotionTime -= nRealDeltaTimeInMs;
         if (m_nSlowMotionTime > (5000-500))
         {
            m_fSlowMotionValue = 1.0f + 2.0f*(5000 - m_nSlowMotionTime)/500.0f;
         }
         else if (m_nSlowMotionTime > 1000)
         {
            m_fSlowMotionValue = 3.0f;
         }
         else if (m_nSlowMotionTime > 0)
         {
            m_fSlowMotionValue = 3.0f - 2.0f*(1000.0f - m_nSlowMotionTime)/1000.0f;
         }
         else
         {
            // When the countdown reaches zero or below, it becomes -1, the idle value.
            m_nSlowMotionTime = -1;
         }
      }

      m_fSlowMotionValue = 1.0f;
   	int nDeltaTimeInMs = (int)(nRealDeltaTimeInMs / m_fSlowMotionValue);
   	
   	// The level time stats and the running combo timer grow by the step delta.
   	CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
   	if (m_nComboStartTime >= 0)
      {
         m_nComboStartTime += nDeltaTimeInMs;
      }

   	// When the remaining powerup time drops to zero or below, both the type and the time go back
   	// to -1.
   	if (m_nPowerupTime > 0)
   	{
   		m_nPowerupTime -= nDeltaTimeInMs;
   		if (m_nPowerupTime <= 0)
   		{
   			m_nPowerupTime = -1;
   			m_nPowerupType = -1;
   		}
   	}

      // The sure-step powerup enlarges platforms by 25% through the shared global scale; any other
      // state restores 1.0.
      if (m_nPowerupTime >= 0 && m_nPowerupType == ePowerup_SureStep)
         PlatformObject.m_fGlobalScale = 1.25f;
      else
         PlatformObject.m_fGlobalScale = 1.0f;
      
      
   	PlatformsManager.Update(nDeltaTimeInMs);
   	CoinsManager.Update(nDeltaTimeInMs);
   	FireBallManager.Update(nDeltaTimeInMs);

   	if (m_bGameActive)
   	{
	   	m_Hero.Update(nDeltaTimeInMs);
	   	m_Cannon.Update(nDeltaTimeInMs);
	   	m_Enemy.Update(nDeltaTimeInMs);
	      // The marker countdown starts at 2000 ms when an active enemy is between 900 and 1600
	      // units beyond the camera Y, and it is cancelled once that gap falls below 900. After it
	      // runs below zero, a new 2000 ms cycle can begin if the enemy is still in the band.
	      if (m_Enemy.m_nType >= 0)
	      {
	      	if (m_nTimeEnemy < 0)
	      	{
	      		if (m_Enemy.m_fY - m_fCameraPosY < 1600 && m_Enemy.m_fY - m_fCameraPosY > 900)
	      			m_nTimeEnemy = 2000;
	      	}
	      	else
	      	{
	      		m_nTimeEnemy -= nDeltaTimeInMs;
	      		if (m_Enemy.m_fY - m_fCameraPosY < 900)
	      			m_nTimeEnemy = -1;
	      	}
	      }
	      else
	      	m_nTimeEnemy = -1;
	   }
   	else
   	{
  			m_nPowerupTime = -1;
  			m_nPowerupType = -1;   		
   	}
   	
   	// The end countdown only runs while the game is active, and only the step that takes it to
   	// zero or below switches screens.
   	if (m_bGameActive && m_bGameOver && m_nGameOverDelay > 0)
   	{
   		m_nGameOverDelay -= nDeltaTimeInMs;
   		if (m_nGameOverDelay <= 0)
   		{
   			m_nGameOverDelay = 0;
   			
   			UIScreen.SetCurrentScreen(null);
   			UIScreen.SetNextScreen(null);

   			// After a loss the score is recorded in both branches, and beating the first entry of
   			// m_arrLevelScore shows the win screen instead of the lost screen. A win shows the win
   			// screen without recording a score here.
   			if (m_nGameResult < 0)
   			{
   	  			if (CGLevelStats.m_nScore > CGUserCareer.m_arrLevelScore[0])
   	  			{
   	  				CGUserCareer.AddNewScore(CGLevelStats.m_nScore, ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nCoins));
   	  				UIScreen.SetCurrentScreen(new LevelWinScreen());
   	  			}
   	  			else
   	  			{
   	  				CGUserCareer.AddNewScore(CGLevelStats.m_nScore, ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nCoins));
   	  				UIScreen.SetCurrentScreen(new LevelLostScreen());
   	  			}
   			}
   			else
   			{
   	  			UIScreen.SetCurrentScreen(new LevelWinScreen());
   			}	
   		}
   	}
   }

   public static void EventWin()
   {
   	// Only the first of EventWin and EventLost takes effect; later calls return here, so the
   	// result and the delay cannot be overwritten.
   	if (m_bGameOver)
   		return;
      m_bGameOver = true;
      
      // A win waits 5000 ms before the end screen, while a loss waits 2000 ms.
      m_nGameOverDelay = 5000;
      m_nGameResult = 1;
   }

   public static void EventLost(boolean bPlaySound)
   {
   	if (m_bGameOver)
   		return;
      m_bGameOver = true;
      
      m_nGameOverDelay = 2000;
      m_nGameResult = -1;
      
      if (bPlaySound)
         CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa2, false);
   }
   
   //////////////////////////////////////////////////////////////////////////////////////////////
   //
   //
   //											R E N D E R   I N T E R F A C E   
   //
   //
   //////////////////////////////////////////////////////////////////////////////////////////////

   public static void Render()
   {
	   // Camera X is fixed at 0. Camera Y only changes here while the hero flies up, where it is
	   // capped at the hero Y minus 500, so for a hero at 2000 the camera Y cannot exceed 1500.
	   m_fCameraPosX = 0.0f;
      if (m_bGameActive && m_Hero.m_bFlyUp && m_fCameraPosY > m_Hero.m_fY - 500.0f)
      {
         m_fCameraPosY = m_Hero.m_fY - 500.0f;
      }
	   
      for (int i = 0;i < m_TileLayer.length;i++)
         m_TileLayer[0+i].Render(m_fCameraPosX, m_fCameraPosY);

      // The drawing order sets the stacking: background layers, the enemy bird, the hi-score line,
      // fireballs, platforms and coins, then the actors, with the enemy marker last.
      m_Enemy.RenderBird();

      if (m_bGameActive)
      	CGEngineRenderer.RenderHiScoreLine();

      FireBallManager.Render();
	   PlatformsManager.Render();
	   CoinsManager.Render();

      if (m_bGameActive)
      {
         m_Hero.Render();
         m_Cannon.Render();
         m_Enemy.Render();
      }
      
      // The marker blinks while its countdown is positive: it is visible when the remainder modulo
      // 300 is below 200, so it shows for 200 ms and hides for 100 ms.
      if (m_nTimeEnemy > 0 && m_nTimeEnemy % 300  < 200)
      {
      	// The 64-unit marker sits on the bottom edge of the screen, centred on the enemy X; at
      	// scale 1.5 it is 96 pixels square.
      	float fSize = 64.0f;
	      float fScreenY = ApplicationData.screenHeight - m_fEngineScale * fSize;
	      Graphic2D.DrawRegion(CGEngineRenderer.m_EnemyMarkerTexture, CGEngineRenderer.m_fScreenOffsetX + (m_Enemy.m_fX - fSize / 2.0f) * m_fEngineScale, fScreenY, 0.0f, 0.0f, CGEngineRenderer.m_fScreenOffsetX + (m_Enemy.m_fX + fSize / 2.0f) * m_fEngineScale, fScreenY + m_fEngineScale * fSize, 1.0f, 1.0f);
      }

   	// Dynamic objects advance once per render by the scaled delta of the last Update.
   	CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
   }
}
