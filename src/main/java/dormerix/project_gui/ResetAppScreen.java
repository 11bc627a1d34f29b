/*
 * Confirmation popup, drawn over its parent, for resetting the user career; OptionsScreen opens it
 * as a child. Yes calls CGUserCareer.Reset and then closes the same way no does. Both go through
 * onBack, which queues no next screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class ResetAppScreen extends UIScreen
{
    protected final static int ID_BUTTON_YES    = 100;
    protected final static int ID_BUTTON_NO     = 101;
    protected final static int ID_STATIC_TEXT   = 200;

    public ResetAppScreen()
    {
        // Uses exit_game_view.lrs, which must hold IDs 100, 101 and 200. Unlike the quit and
        // restart popups, no transition is set.
        loadFromFile("/exit_game_view.lrs");
        m_nModalScreen = 1;
        bDrawParent = true;

        // Set up the prompt text
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        st.setFontSize(36f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));
        st.setAlignment(17);
    }

    @Override
    public void drawBackground()
    {
        // Clears with the same colour as OptionsScreen, which opens this popup.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
    }

    @Override
    public void onBack()
    {
        SetNextScreen(null);
        readyForClose = true;
    }

    @Override
    public boolean onTouchUpAction(int nID)
    {
        boolean res = true;

        if(nID == ID_BUTTON_YES)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            // The reset runs after the click sound and before onBack, so the career is cleared
            // before the popup closes.
            CGUserCareer.Reset();
            onBack();
            
        }
        else if(nID == ID_BUTTON_NO)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        }
        else
            res = false;

        // Any ID other than yes or no returns false.
        return res;
    }
}
