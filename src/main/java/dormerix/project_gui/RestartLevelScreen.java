/*
 * Confirmation popup, drawn over its parent, that asks whether to restart the level. Yes switches
 * to main-menu mode, clears the engine's active and pause flags, detaches this popup from its
 * parent, queues LoadingScreen and starts the outgoing transition. LoadingScreen forces the level
 * index to 0, so a restart reloads map_1. No and back close without a replacement.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class RestartLevelScreen extends UIScreen
{
    protected final static int ID_BUTTON_YES    = 100;
    protected final static int ID_BUTTON_NO     = 101;
    protected final static int ID_STATIC_TEXT   = 200;

    public RestartLevelScreen()
    {

        // Uses the same popup1_view.lrs layout and IDs as QuitLevelScreen.
        loadFromFile("/popup1_view.lrs");
        bDrawParent = true;

        m_nModalScreen = 1;

        // Set up the prompt text
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        st.setFontSize(35.f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESTART"));
        st.setAlignment(17);

        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
    }

    @Override
    public void drawBackground()
    {
        // The same clear colour as ResetAppScreen and LevelWinScreen.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
    }

    @Override
    public void onBack()
    {
    	
        UIScreen.SetNextScreen(null);
        readyForClose = true;
    }

    @Override
    public boolean onTouchUpAction(int nID)
    {
        boolean res = true;

        if(nID == ID_BUTTON_YES)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // The mode and engine flags change before LoadingScreen is constructed, and
            // LoadingScreen's constructor sets main-menu mode again.
            ApplicationData.setMainMenuMode();
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            readyForClose = true;
            
            // The parent is cleared before handing over, as LevelWinScreen's next button and the
            // menu's play button do.
            setParent(null);
            UIScreen.SetNextScreen(new LoadingScreen());
            
            StartTransitionOut();
             
        }
        else if(nID == ID_BUTTON_NO)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            // No closes through onBack, the same path as the system back action.
            onBack();
        }
        else
            res = false;

        return res;
    }
}
