/*
 * Holds the application's global state in static fields and drives its lifecycle and per-frame
 * loop. startApp creates the canvas on the first call, builds the game and calls loadApp. loadApp
 * reads stored settings, the screen size, sound tables, language and fonts, then opens the first
 * screen. Step runs once per frame: it measures the delta time, updates and draws the game and the
 * current UI screen, drains the queued key and touch commands, then handles back presses and
 * screen swaps. pauseApp, resumeApp and destroyApp save progress and stop or start sound around
 * these calls.
 */
package dormerix.core;

import android.app.Activity;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.justjump.R;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.Logo0Screen;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.util.Locale;
import java.util.Random;

public class ApplicationData {
	
	/**
	 * destroyApp finishes this activity, so it must be assigned before destroyApp or quitApp runs.
	 */
	public static Activity m_AppActivity = null;
	
	/**
	 * Lets startApp create the canvas only on its first call; later calls reuse the same canvas.
	 */
	private static boolean firstTimeInit = true;
	/**
	 * pauseApp sets this and startApp and resumeApp clear it. While it is true, Step skips
	 * updating and drawing and leaves m_deltaTime unchanged, and checkMusic starts no music.
	 */
	private static boolean incomingCall = false;
	/**
	 * When this is true and incomingCall is false, Step updates and paints only the current
	 * screen, not the game.
	 */
	private static boolean pauseApp = false;
	private static Random rnd = new Random();
	
	/**
	 * While true, the next Step resets the clock so that frame's delta is 0 instead of the time
	 * since the last run.
	 */
	public static boolean modeFirstFrame = true;
	public static String Midlet_Version = "v.1.0";
	public static CGFont defaultFont = null;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static LanguagePack lp = null;
	
	public static Game game = null;
	public static AppCanvas gameCanvas = null;
	
	public static final int GAME_MODE_MAIN_MENU = 3;
	public static final int GAME_MODE_IN_GAME = 4;
	/**
	 * Besides gating isInGameMode, this decides whether unserved touches reach the game:
	 * processTouchCommands forwards them only in GAME_MODE_IN_GAME.
	 */
	protected static int generalGameMode = GAME_MODE_MAIN_MENU;
	
	// if true the application is closing
	public static boolean m_bDestroyApp = false;
	
	/**
	 * Timestamp in ms of the last Step, used to compute the next frame's delta.
	 */
	public static long previousTime = 0;
	/**
	 * Delta of the last frame that ran with no incoming call, after Step's 100 ms clamp or fixed
	 * step is applied.
	 */
	public static long m_deltaTime = 0;
		
	public static boolean isInGameMode() {
		return generalGameMode == GAME_MODE_IN_GAME;
	}	
	
	public static void setGameMode() {
		generalGameMode = GAME_MODE_IN_GAME;
	}

	public static boolean isMainMenuMode() {
		return generalGameMode == GAME_MODE_MAIN_MENU;
	}
	
	/**
	 * Starts the menu track before the mode switches.
	 */
	public static void setMainMenuMode() {
		CGSoundSystem.PlayMusic(R.raw.mainmenu);
		generalGameMode = GAME_MODE_MAIN_MENU;
	}
	
	public static void PlayMusicMenu() {
		if (Platform.m_bHiMusic) {
			CGSoundSystem.PlayMusic(R.raw.mainmenu);
		} else {
			CGSoundSystem.PlayMusic(R.raw.mainmenu);
		}
	}
	
	public static void PlayMusicInGame() {
		if (Platform.m_bHiMusic) {
			CGSoundSystem.PlayMusic(R.raw.mainmenu);
		} else {
			CGSoundSystem.PlayMusic(R.raw.mainmenu);
		}
	}
	
	/**
	 * Every ID returns the one font built by loadFonts, so the result is null until loadFonts has
	 * run.
	 */
	public static CGFont getFontByID(int id) {
		return defaultFont;
	}
	
	public static Game getGame() {
		return game;		
	}
	
	public static void startGameTimer() {
	}
	
	/**
	 * Maps the locale's English display name to a language ID: English 0, German 1, French 2,
	 * Italian 3, Spanish 4, Portuguese 5, and any other language 0. Each branch marks the language
	 * as selected.
	 */
	public static void selectLanguage() {
		String lang = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
		if (lang.equals("English")) {
			Options.languageID = 0;
			Options.isLanguageSelected = true;
		} else if (lang.equals("German")) {
			Options.languageID = 1;
			Options.isLanguageSelected = true;
		} else if (lang.equals("French")) {
			Options.languageID = 2;
			Options.isLanguageSelected = true;
		} else if (lang.equals("Italian")) {
			Options.languageID = 3;
			Options.isLanguageSelected = true;
		} else if (lang.equals("Spanish")) {
			Options.languageID = 4;
			Options.isLanguageSelected = true;
		} else if (lang.equals("Portuguese")) {
			Options.languageID = 5;
			Options.isLanguageSelected = true;
		} else {
			Options.languageID = 0;
			Options.isLanguageSelected = true;
		}		
	}
	
	/**
	 * Needs gameCanvas, which startApp creates, because it reads the screen size from it.
	 * selectLanguage runs after the stored configuration is read, so the locale's choice replaces
	 * any stored language ID. Fonts and texts are loaded before Logo0Screen is built.
	 */
	public static void loadApp() {
		readFromStore();
		Options.readConfigurationFromStore();
		screenWidth = gameCanvas.getWidth();
		screenHeight = gameCanvas.getHeight();
		
		CGSoundSystemEnums.initialize();
		generalGameMode = GAME_MODE_MAIN_MENU;
		
		selectLanguage();
		initFontAndLanguage();		
			
		UIScreen.SetCurrentScreen(new Logo0Screen());		
	}
	
	public static void loadFonts() {
		defaultFont = new CGFont();
		defaultFont.Load(Platform.mainFolder + "/font.txt");
	}
	
	public static void loadLanguages() {
		// -1 means no language has been chosen; it becomes 0.
		if (Options.languageID == -1) {
			// first run
			Options.languageID = 0;
		}
		// Texts are loaded for whichever languageID is set at this point.
		lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
	}
	
	public static void initFontAndLanguage() {
		loadFonts();
		loadLanguages();
	}
	
	public static void initGame() {
		game = new MyGame();
		game.init();
	}
	
	/**
	 * Only raises a flag. Step calls onBack on the current screen after it has processed the
	 * input. With no screen the press is dropped.
	 */
	public static void backPressed() {
		if (UIScreen.GetCurrentScreen() != null) {
			UIScreen.m_bOnBackFlag = true;
		}
	}

	public void checkMusic() {
		if (!incomingCall && !pauseApp) {
			if (Options.MusicOnOff && !CGSoundSystem.IsMusicPlayed()) {
				if (Platform.m_bHiMusic) {
					if (isMainMenuMode()) {
						CGSoundSystem.PlayMusic(R.raw.mainmenu);
					} else {
						CGSoundSystem.PlayMusic(R.raw.mainmenu);
					}
				} else {
					if (isMainMenuMode()) {
						CGSoundSystem.PlayMusic(R.raw.mainmenu);
					} else {
						CGSoundSystem.PlayMusic(R.raw.mainmenu);
					}
					
				}
			}
		}
	}
	
	public static void readFromStore() {
		
	}
	
	public static void writeToStore() {
		
	}

	/**
	 * Clears both pause flags, then builds a new MyGame before loadApp reloads settings and sets
	 * the first screen. Each call builds a fresh game; only the canvas is kept.
	 */
	public static void startApp() {
		if (firstTimeInit) {
			gameCanvas = new AppCanvas();
			
			firstTimeInit = false;
		}
		

		incomingCall = false;
		pauseApp = false;

		startGameTimer();
		
		initGame();

		loadApp();
	}

	/**
	 * Sets both flags so Step stops updating and drawing, saves options, career and achievements,
	 * and stops all sounds and music. If gameplay runs and the engine is not already paused, it
	 * sends onBack to the current screen.
	 */
	public static void pauseApp() {
		incomingCall = true;
		pauseApp = true;
		Options.writeConfigurationToStore();
		
		writeToStore();
		CGUserCareer.Save();
		CGAchievements.Save();
		CGSoundSystem.StopAll();	
		CGSoundSystem.StopMusic();
		
		if (isInGameMode() && !CGEngine.m_bPause) {
			UIScreen.GetCurrentScreen().onBack();
		}
	}

	/**
	 * Clears both flags and reinitializes the sound tables before music starts again.
	 */
	public static void resumeApp() {
		incomingCall = false;
		pauseApp = false;
		CGSoundSystemEnums.initialize();
		
		if (Platform.m_bHiMusic) {
			if (isMainMenuMode()) {
				CGSoundSystem.PlayMusic(R.raw.mainmenu);
			} else {
				System.out.println("AAAAAAAA: CGSoundSystem.PlayMusic(R.raw.galaxy_1);");
				CGSoundSystem.PlayMusic(R.raw.mainmenu);
			}
		} else {
			if (isMainMenuMode()) {
				CGSoundSystem.PlayMusic(R.raw.mainmenu);
			} else {
				CGSoundSystem.PlayMusic(R.raw.mainmenu);
			}
			
		}
	}

	public static boolean getPauseApp() {
		return pauseApp;
	}

	/**
	 * Saves the same data as pauseApp and stops sounds. It destroys the game only if one was
	 * built, then finishes m_AppActivity.
	 */
	public static void destroyApp(boolean unconditional) {		
		Options.writeConfigurationToStore();
		
		writeToStore();
		CGUserCareer.Save();
		CGAchievements.Save();
		CGSoundSystem.StopAll();		
		
		if (game != null) {
			game.destroy();
		}
		m_AppActivity.finish();
	}

	/**
	 * Marks the application as closing before it is destroyed.
	 */
	public static void quitApp() {
		m_bDestroyApp = true;
		destroyApp(true);
	}
	
	/**
	 * Drains the key queue. Each command goes to the current screen first. If the screen does not
	 * consume it and no modal screen is up, the game gets it. Each command is removed after
	 * dispatch, and the queue is cleared once getKeyCommand returns null.
	 */
	public static void processKeyCommands() {
        KeyCommand key_code;
        boolean bServed;

        for (;;) {
            key_code = MsgManager.getKeyCommand(false);
            if (key_code != null) {
                bServed = false;

                if (UIScreen.GetCurrentScreen() != null) {
                    bServed = UIScreen.GetCurrentScreen().keyEvent(key_code);
                }

                if (bServed == false) {
                    // With no current screen nothing is modal, as in Step, so the game gets the key.
                    if (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() == 0) {
                    	if (game != null) {
                    		game.processKeyCommand(key_code);
                    	}
                    }
                }

                MsgManager.removeKeyCommand();
            } else {
                break;
            }
        }

        MsgManager.clearKeyCommands();
    }
	
	/**
	 * Works like processKeyCommands, but an unserved touch reaches the game only in
	 * GAME_MODE_IN_GAME and only with no modal screen.
	 */
	public static void processTouchCommands() {
        TouchCommand touch;
        boolean bServed;

        for (;;) {
            touch = MsgManager.getTouchCommand(false);
            if (touch != null) {
                bServed = false;

                if (UIScreen.GetCurrentScreen() != null) {
                    bServed = UIScreen.GetCurrentScreen().keyTouchEvent(touch);
                }

                if (bServed == false) {
                	if (generalGameMode == GAME_MODE_IN_GAME) {
	                    if (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() == 0) {
	                    	if (game != null) {
	                    		game.processTouchCommand(touch);
	                    	}
	                    }
                	}
                }

                MsgManager.removeTouchCommand();
            } else {
                break;
            }
        }

        MsgManager.clearTouchCommands();
    }
	
	/**
	 * m_nStats_FPS holds the number of frames counted in the last window of at least 1000 ms.
	 */
	public static long m_nStats_PrevTime = 0L;
	public static int m_nStats_CurrFrame = 0;
	public static int m_nStats_FPS = 0;

	public static void Step() {
        // performance statistics
        m_nStats_CurrFrame++;
        // The frame that closes a window is counted in it: 58 frames within 1000 ms give FPS 58,
        // and the counter restarts at 0.
        if ((System.currentTimeMillis() - m_nStats_PrevTime) >= 1000) {
        	m_nStats_FPS = m_nStats_CurrFrame;
        	m_nStats_PrevTime = System.currentTimeMillis();
        	m_nStats_CurrFrame = 0;
        }
        
        long currentTime = 0;
        long deltaTime = 0;
        // On the first frame both times are equal, so deltaTime is 0.
        if (modeFirstFrame) {
            modeFirstFrame = false;
            currentTime = System.currentTimeMillis();
            previousTime = currentTime;
            deltaTime = (currentTime - previousTime);
        }
        else
            if (Platform.STEP_DELTA_TIME_IN_MS == 0) {
             currentTime = System.currentTimeMillis();
             deltaTime = (currentTime - previousTime);
             if (deltaTime > 100) {
                 deltaTime = 100;
             }
            } else {
             deltaTime = Platform.STEP_DELTA_TIME_IN_MS;
             currentTime = previousTime + deltaTime;
            }
        previousTime = currentTime;
				
        if (!incomingCall) {
            m_deltaTime = deltaTime;

            if (!pauseApp) {
                // The game is updated and drawn while the modal level is below 2, but
                // processKey/TouchCommands pass it input only at level 0.
                if (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() < 2) { // GetModalScreen - if the game have modal screens we should not update the game
                	Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
                	                	
                	if (game != null) {
            	        game.updateLogic(deltaTime);
            	        game.drawGamePlay();
                	}
                }

				// The 2D view is set up again after the game has drawn, so the UI screen draws
				// over it with its own view setup.
				Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
                // GetModalScreen - user interface flow - all screens are shown through this variable
                if (UIScreen.GetCurrentScreen() != null) {
                    UIScreen.GetCurrentScreen().onUpdate((int) deltaTime);
                    UIScreen.GetCurrentScreen().paint();
                }

                Graphic2D.FlushGraphics();                
            } else {
                // SAME delta time
                previousTime = System.currentTimeMillis();

				Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
                // GetModalScreen - user interface flow - all screens are shown through this variable
                if (UIScreen.GetCurrentScreen() != null) {
                    UIScreen.GetCurrentScreen().onUpdate((int) deltaTime);
                    UIScreen.GetCurrentScreen().paint();
                }

                Graphic2D.FlushGraphics();                
            }

        } else {
        	// While a call is active the clock keeps resetting, so the first delta after the call
        	// stays small.
        	previousTime = System.currentTimeMillis();
        }

        // Input is handled after this frame has been drawn, so its effects show on the next frame.
        processKeyCommands();
        processTouchCommands();
		// Leave the flow for closing screens, etc.
        if (UIScreen.m_bOnBackFlag) {
            if (UIScreen.GetCurrentScreen() != null) {
                UIScreen.GetCurrentScreen().onBack();
            }
            UIScreen.m_bOnBackFlag = false;
        }

		// flow for newly available screens
        if (UIScreen.GetCurrentScreen() != null && UIScreen.GetCurrentScreen().isReadyForClose()) {
            if (UIScreen.GetCurrentScreen().IsTransitionOver()) {
                UIScreen.GetCurrentScreen().onDestroy();

                if (UIScreen.GetNextScreen() != null) {
                    UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
                    UIScreen.GetCurrentScreen().StartTransitionIn();
                    UIScreen.SetNextScreen(null);
                } else {
                    UIScreen scr = UIScreen.GetCurrentScreen().getParent();
                    UIScreen.SetCurrentScreen(scr);
                    if (scr != null) {
                        scr.onFocusBack();
                    }
                }
            }
        }
    }
	
	public static long getAppTime() {
		return System.currentTimeMillis();
	}

}
