/*
 * Shows the end-of-level results. The constructor fills every static text once, from translated
 * strings and from the score and coin counters in CGLevelStats, and the screen draws no parent
 * behind it. Only two buttons are handled: exit queues MainMenuScreen and next queues
 * LoadingScreen, and the system back action is routed to exit. Both buttons play the menu click,
 * clear the engine's active and pause flags and start the outgoing transition.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

// Winlevel screen
public class LevelWinScreen extends UIScreen
{
    /**
     * findByID looks up controls by these numbers, so each must match level_win_view.lrs. The
     * numbering is not sequential: the "New" and hi-score labels sit at 203 and 204, between the
     * stats IDs.
     */
    protected final static int ID_STATIC_TITLE      = 200;

    protected final static int ID_STATIC_STATS1     = 201; // Distance label
    protected final static int ID_STATIC_STATS2     = 202; // Score value
    protected final static int ID_STATIC_STATS3     = 205; // Gems label
    protected final static int ID_STATIC_STATS4     = 206; // Coins value
    
    protected final static int ID_STATIC_HISCORE   = 204; // Hi-score label
    protected final static int ID_STATIC_NEW       = 203; // "New" label
    protected final static int ID_BUTTON_NEXT       = 120;
    protected final static int ID_BUTTON_EXIT       = 121;

    protected boolean m_bEndOfCareer = false;

    public LevelWinScreen()
    {
        // The pause flag is raised while the layout and texts are set up, and lowered again at the
        // end of the constructor.
        CGEngine.m_bPause = true;
        // load resources here, which are needed to paint the screen correctly
        // and add all controlls into the UIScreen
        loadFromFile("/level_win_view.lrs");
        
        // Modal mode 1 is the value the menu, options and popup screens use; the logo screens use
        // 2. Each ID fetched below must be a UIStaticText in the loaded layout, or the cast fails.
        // The score is shown as its plain digits (1250 becomes "1250") and the coin count gets a
        // leading space (7 becomes " 7"). Both go through the font's dynamic-string encoding
        // instead of the translation table.
        m_nModalScreen = 1;
        ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50f);		
        ((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS"));

        ((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(42f);
        ((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_DIST"));
        
        ((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(40f);
        ((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_STATS2)).setText(ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore));

        ((UIStaticText)findByID(ID_STATIC_NEW)).setFontSize(42f);
        ((UIStaticText)findByID(ID_STATIC_NEW)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_NEW)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_NEW"));
        
        ((UIStaticText)findByID(ID_STATIC_HISCORE)).setFontSize(50f);
        ((UIStaticText)findByID(ID_STATIC_HISCORE)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_HISCORE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_HISCORE"));

        
        ((UIStaticText)findByID(ID_STATIC_STATS3)).setFontSize(42f);
        ((UIStaticText)findByID(ID_STATIC_STATS3)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_GEMS"));
        
        ((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(40f);
        ((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
        ((UIStaticText)findByID(ID_STATIC_STATS4)).setText(ApplicationData.defaultFont.encodeDynamicString(" " + CGLevelStats.m_nCoins));
        
        // Both buttons set this same pair of engine flags again before they switch screens.
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;
        // The screen behind this one is not drawn, unlike the quit, restart and reset popups.
        bDrawParent = false;
        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
    }
    
    @Override
    public void onFocusBack()
    {
        // The base focus handling runs first, then the application is switched to game mode.
        super.onFocusBack();
        ApplicationData.setGameMode();        
    }
    
    @Override
    public void drawBackground()
    {          
        // The same clear colour is used by OptionsScreen, ResetAppScreen and RestartLevelScreen.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
    }

    @Override
    // perform onback action for this screen
    public void onBack()
    {
    	// Back does exactly what the exit button does, click sound included.
    	onTouchUpAction(ID_BUTTON_EXIT);
    }

    @Override
    // perform action ID, which was touched
    public boolean onTouchUpAction(int nID)
    {
        // Stays true for the two buttons; any other ID returns false, so the touch is reported as
        // unhandled.
        boolean res = true;

        if(nID == ID_BUTTON_EXIT) // Back to main menu
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            readyForClose = true;
            // Main-menu mode is set before MainMenuScreen is constructed, the same order
            // QuitLevelScreen's yes branch uses.
            ApplicationData.setMainMenuMode();
            UIScreen.SetNextScreen(new MainMenuScreen());
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            StartTransitionOut();
            
        }
        else if(nID == ID_BUTTON_NEXT) // Load the level again
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            // The parent is cleared before LoadingScreen takes over. LoadingScreen forces the
            // level index to 0, so "next" loads map_1.
            setParent(null);
            UIScreen.SetNextScreen(new LoadingScreen());
            readyForClose = true;
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            StartTransitionOut();
        }
        else
            res = false;
        return res;
    }
}
