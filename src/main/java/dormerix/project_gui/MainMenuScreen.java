/*
 * Main menu whose buttons either start a level or open another screen. Starting resets the level
 * index to 0, detaches this screen and hands over to LoadingScreen with an outgoing transition.
 * Scores, options, exit and the console command instead make this menu the parent of the new
 * screen. They then set readyForClose without starting a transition. Exit goes through onBack,
 * which opens AbortAppScreen.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class MainMenuScreen extends UIScreen
{
    protected final static int ID_BUTTON_1    = 120;
    protected final static int ID_BUTTON_2    = 121;
    protected final static int ID_BUTTON_3    = 122;
    protected final static int ID_BUTTON_4    = 123;

    protected final static int ID_STATIC_1    = 220;
    protected final static int ID_STATIC_2    = 221;
    protected final static int ID_STATIC_3    = 222;
    protected final static int ID_STATIC_4    = 223;

    public MainMenuScreen()
    {
        loadFromFile("/main_menu_view.lrs");
        m_nModalScreen = 1;
        SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 200);
    }
    
    @Override
    public void drawBackground()
    {
    }

    @Override
    public void onBack()
    {
        UIScreen.SetNextScreen(new AbortAppScreen());
        // The new screen gets this menu as its parent, the same pattern the scores, options and
        // console branches use.
        UIScreen.GetNextScreen().setParent(this);
        
        readyForClose = true;
    }

    @Override
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);

        int nFrame    = (int)lifeTime / 100;
        int animFrame = nFrame % 8;
    }
    
    @Override
    public boolean onTouchUpAction(int nID)
    {
    	boolean res = true;

        if(nID == ID_BUTTON_1)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                        
            // The level index is set to 0 here, and LoadingScreen also sets it to 0 on every
            // update.
            CGEngine.m_nCurrentLevel = 0;

            setParent(null);
            UIScreen.SetNextScreen(new LoadingScreen());
            
            
            StartTransitionOut();
            
            readyForClose = true;
        }
        else if(nID == ID_BUTTON_2) // Best scores
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            UIScreen.SetNextScreen(new BestScoresScreen());
            // The child screen keeps this menu as parent; no outgoing transition is started,
            // unlike the play branch.
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }
        else if(nID == ID_BUTTON_3) // Options
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            UIScreen.SetNextScreen(new OptionsScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }
        else if(nID == ID_BUTTON_4) // Exit
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            // Exit shares onBack, so the system back action and this button both open
            // AbortAppScreen.
            onBack();
        }
        else
            res = false;
        // Any ID other than the four buttons returns false.
        return res;
    }

    @Override
    public void onExternalMethod(int nCommand)
    {
        // 1000 opens the console
        if(nCommand == 1000)
        {
            // Opened as a child, like the scores and options screens; any other command number is
            // ignored.
            UIScreen.SetNextScreen(new ConsoleScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }
    }
}
