/*
 * Second logo screen. It has the same white background, 2500 timeout and touch shortcut as
 * Logo0Screen, then picks the next screen by whether a language has already been chosen. If one
 * has, languages are loaded and SoundScreen follows; otherwise LanguageScreen follows.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class Logo1Screen extends UIScreen
{

    public Logo1Screen()
    {   
        loadFromFile("/logo2_view.lrs");
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 200);
        m_nModalScreen = 2;
    }

    @Override
    public void onBack()
    {

    }

    @Override
    public boolean onTouchUpAction(int nID)
    {
        return false;
    }

    @Override
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);
        // The readyForClose check keeps the branch below from running more than once.
        if(lifeTime > 2500.0f && !readyForClose)
        {
            if(Options.isLanguageSelected )
            	{
            		ApplicationData.loadLanguages();
            		SetNextScreen(new dormerix.project_gui.SoundScreen());
            	}
	            
            else
                SetNextScreen(new dormerix.project_gui.LanguageScreen() );
            // The configuration is written to the store on both branches, before the screen flags
            // itself ready to close.
            Options.writeConfigurationToStore();

            readyForClose = true;
            StartTransitionOut();
        }
    }

    @Override
    public void paint()
    {
        Graphic2D.SetColor(0xFFFFFFFF);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        
        drawControlls();
        drawTransition();
    }
    
    @Override
    public boolean keyTouchEvent(TouchCommand cmd)
    {
        // Skip ahead to shortly before the logo times out
        lifeTime += Math.max(0.0f, 2500.0f - lifeTime - 300.0f);
        // As in Logo0Screen: at lifeTime 1000 a touch jumps to 2200; at 2200 or later it adds
        // nothing.
        return true;
    }
}
