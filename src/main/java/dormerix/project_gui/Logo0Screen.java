/*
 * Shows the first logo layout on a white-filled screen until lifeTime passes 2500. It then queues
 * Logo1Screen and starts the outgoing transition and animation, once. A key or touch shortens the
 * wait instead of skipping it.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

public class Logo0Screen extends UIScreen
{

    public Logo0Screen()
    {   
        loadFromFile("/logo1_view.lrs");
        SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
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
        
        // The readyForClose check makes this block run only once, even though updates keep
        // arriving.
        if(lifeTime > 2500.0f && !readyForClose)
        {
            SetNextScreen(new Logo1Screen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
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
        // Example: at lifeTime 1000 the touch adds 1200, which leaves 300 before the 2500 cutoff.
        // From 2200 on, max clamps the addition to 0. Returning true reports the event as handled.
        return true;
    }
}
