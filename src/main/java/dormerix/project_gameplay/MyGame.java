package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.InputStream;

public class MyGame extends Game 
{	
	public static final int NUM_WAVES = 10;
	public WorldMap m_WorldMap = null;
	protected java.io.DataInputStream m_dis = null;
	public int m_nLoadingStepNr = 0;
	
	// touch points
	public int m_nLastTouchX = -1;
	public int m_nLastTouchY = -1;
	public int m_nLastFlickX = -1;
	public int m_nLastFlickY = -1;
	
	public MyGame() 
	{
		super();
	}

	/**
	 * this function is called on startup and it should initialize all the
	 * variables from this game
	 * 
	 * @return the result of the engine initialization
	 */
	@Override 
	public int init() 
	{
		// load game stats
		CGUserCareer.Reset();
		CGUserCareer.Load();
		
		//loading achievements
		CGAchievements.Load();
		
		//init dynamic objects
		CGDynamicObj.Initialize();
		CGDynamicObj.SetGlobalScale(30.0f);
		
		//load all the textures for achievements
		AchievementPopup.Init();
		
		RandSync.Init();
		// The cast binds before %, so the millisecond count is truncated to int first. The seed
		// can be negative and lies between -999 and 999.
		RandSync.SetStartValue((int)System.currentTimeMillis()%1000);
						
		return CGEngine.Init();
	}

	/**
	 * this function is called on exit and it should free any allocated memory
	 */
	@Override 
	public void destroy() 
	{
		CGDynamicObj.Uninitialize();
		
		CGUserCareer.Save();
				
		CGEngine.Destroy();
	}

	/**
	 * this function is called when a loading procedure starts
	 * 
	 * @param levelName the name of the level that will be loaded
	 * @return 1
	 */
	@Override 
	public int startLoading(String levelName) 
	{
		// Textures are cleared before the renderer reloads its own, so both sets are not held at
		// once.
		TextureManager.ClearTextures();//Clear texture before loading to free some space

		CGEngineRenderer.Init();
		
		// the stream of an earlier load that did not finish is closed before it is dropped
		if (m_dis != null)
			try { m_dis.close(); } catch (java.io.IOException e) {}
		m_dis = null;
		m_nLoadingStepNr = 0;
		
		return 1;
	}

	/**
	 * this function is called when a loading procedure is ongoing,
	 * each call performs one loading step
	 * 
	 * @param levelName the name of the level that will be loaded
	 * @return 1 if the step succeeded, 0 if the file could not be opened or loading failed
	 */
	@Override 
	public int stepLoading(String levelName) 
	{		
		// Any failed step, including an unopenable file or an exception, returns 0; each
		// successful step returns 1.
		int nRetCode = 0; //loading is not finished
		
		try 
		{
			//step 1: load init state of the world
			if (m_nLoadingStepNr == 0) 
			{
				InputStream is = FileManager.OpenFile(levelName);
					
				// If the file cannot be opened, the step stays at 0 and returns 0, so a retry
				// opens it again.
				if (is == null)
					return nRetCode;
                
				m_dis = new java.io.DataInputStream(is);
                
                m_nLoadingStepNr = 1;
            }
			else
				if (m_nLoadingStepNr == 1) 
				{
					if (m_dis != null) 
					{
						m_WorldMap = new WorldMap();
						
						//load map collision
						m_WorldMap.Load(m_dis);
					}
					
					m_nLoadingStepNr = 2;
				}
				else
					if (m_nLoadingStepNr == 2) 
					{				
						if (m_dis != null) 
						{
							//load init state of game
							CGEngine.Load1(m_dis);
						}
						
						//PC
						CGEngine.Load1(m_dis);
						m_nLoadingStepNr = 3;
					} 
					else
						if (m_nLoadingStepNr == 3) 
						{
							if (m_dis != null) 
							{
								//load init state of game
								CGEngine.Load2(m_dis);
								// the last step: the level file is read
								m_dis.close();
							}							
							
							//PC
							CGEngine.Load2(m_dis);
							m_nLoadingStepNr = 4;
						}
			
			// Reached also once the step is 4 or above, in which case nothing happens and 1 is
			// returned.
			nRetCode = 1;
		}
		
		catch (Exception ex) // Error loading level
		{
			Log.DEBUG_LOG(16, "Engine " + levelName + " loading error!!!");
		}
		
		return nRetCode;
	}

	/**
	 * this function is called when a loading procedure finishes    
	 * 
	 * @param levelName the name of the level that will be loaded
	 * @return 1
	 */
	@Override 
	public int endLoading(String levelName) 
	{
		UIScreen.SetNextScreen(new HudScreen()); // Enter in game
		
		ApplicationData.setGameMode();
		ApplicationData.PlayMusicInGame();

		return 1;
	}

	/**
	 * this function is called every frame, it should update the game logic
	 * 
	 * @param deltaTimeInMs how much time passed from last frame
	 */
	@Override 
	public void updateLogic(final long deltaTimeInMs) 
	{
		CGEngine.Update((int) deltaTimeInMs);
	}
	
	/**
	 * this function is called every frame, it should draw current level on screen
	 */
	@Override 
	public void drawGamePlay() 
	{
		CGEngineRenderer.Render();
		CGEngine.Render();
		
		//collision map rendering
		m_WorldMap.Render(0, 2, 0, 100);
	}

	/**
	 * this function is called anytime a touch event arrives
	 * 
	 * @param evt the touch command to perform
	 */
	@Override 
	public void processTouchCommand(TouchCommand evt) 
	{
		// Any touch during an active game shortens a pending restart or wait to 100 ms.
		if (!CGEngine.m_bStartState && CGEngine.m_bGameActive && CGEngine.m_Hero.m_nRestartTime > 100)
			CGEngine.m_Hero.m_nRestartTime = 100;

		if (!CGEngine.m_bStartState && CGEngine.m_bGameActive && CGEngine.m_Hero.m_nWaitTime > 100)
			CGEngine.m_Hero.m_nWaitTime = 100;
		
		//if Accelerometer is not on
		if(!Options.Accelerometer)
		{
			if (evt.onPressed > 0)
			{
				// A touch exactly at the screen centre leaves the steering value unchanged.
				if(evt.areaX < ApplicationData.screenWidth / 2 )
				{
					 //left 
					CGEngine.m_nSterringValue = -1;
				}
				//right
				else
				if(evt.areaX > ApplicationData.screenWidth / 2 )
				{
					CGEngine.m_nSterringValue = 1;
				}
			}
			else
			{
				// Any non-press event, such as a release, stops steering.
				CGEngine.m_nSterringValue = 0;
			}
		}
	}
	
	/**
	 * this function is called anytime a key event arrives
	 * 
	 * @param evt the key command to perform
	 */
	@Override 
	public void processKeyCommand(KeyCommand evt) 
	{
		
	}
	
}
