/*
 * Confirmation popup, drawn over its parent, that asks whether to leave the level. Yes switches to
 * main-menu mode, queues MainMenuScreen, starts the outgoing transition and clears the engine's
 * active and pause flags. No and the system back action both close it without queuing a
 * replacement.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class QuitLevelScreen extends UIScreen
{
    protected final static int ID_BUTTON_YES    = 100;
    protected final static int ID_BUTTON_NO     = 101;
    protected final static int ID_STATIC_TEXT   = 200;

    public QuitLevelScreen()
    {
        // Shares popup1_view.lrs with RestartLevelScreen, so both rely on IDs 100, 101 and 200 in
        // that layout.
        loadFromFile("/popup1_view.lrs");
        m_nModalScreen = 1;
        bDrawParent = true;

        // Set up the prompt text
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        st.setFontSize(35.f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT"));
        // Font size, alignment and transition match RestartLevelScreen; only the text key differs.
        st.setAlignment(17);

        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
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
            readyForClose = true;
            ApplicationData.setMainMenuMode();
            SetNextScreen(new MainMenuScreen());

            StartTransitionOut();
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
        }
        else if(nID == ID_BUTTON_NO)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            // No goes through onBack, so it closes exactly as the back action does.
            onBack();
        }
        else
            res = false;

        // Any ID other than yes or no returns false.
        return res;
    }
}
