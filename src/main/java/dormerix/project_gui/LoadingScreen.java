/*
 * Loads a level over many update calls while a translated loading text shows on a cleared screen;
 * touches and back are ignored. Each onUpdate advances a frame counter. Every 40th call from 40 to
 * 240 runs one loading stage: start, then four steps, then end. After the end stage the screen
 * flags itself ready to close.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen  
{
	static final int ID_STATIC_TEXT = 200;
	/**
	 * Counts onUpdate calls, not milliseconds, so the loading pace follows the frame rate.
	 */
	int nTicker = 0;

	private String levelToLoad = null;
	
	public LoadingScreen()
	{   
    	loadFromFile("/loading_view.lrs");
        ApplicationData.setMainMenuMode();
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36.f);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
    }

    @Override
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
    }

    @Override
    public void onBack() { }

    @Override
    public boolean onTouchUpAction(int nID)
    {
        return false;
    }

    @Override
    public void onUpdate(int deltaTimeInMs)
    {
    	// lifeTime is advanced here directly instead of through super.onUpdate.
    	lifeTime += deltaTimeInMs;
    	
    	nTicker++;
    	// The level index is forced to 0 on every frame, so levelToLoad is always "/map_1.lrs" (0
    	// + 1 = 1).
    	CGEngine.m_nCurrentLevel = 0;
    	levelToLoad = "/map_" + (CGEngine.m_nCurrentLevel + 1) + ".lrs";
    	
    	// Loading is split into steps spread over several frames
    	if(nTicker == 40)
    	{    		
    		ApplicationData.getGame().startLoading(levelToLoad);
    	}
    	else if(nTicker == 80)
    	{
    		ApplicationData.getGame().stepLoading(levelToLoad);
    	}
    	else if(nTicker == 120)
    	{
    		ApplicationData.getGame().stepLoading(levelToLoad);
    	}
    	else if(nTicker == 160)
    	{
    		ApplicationData.getGame().stepLoading(levelToLoad);
    	}
    	else if(nTicker == 200)
    	{
    		ApplicationData.getGame().stepLoading(levelToLoad);
    	}
    	else if(nTicker == 240)
    	{
    		ApplicationData.getGame().endLoading(levelToLoad);
    	}
    	
    	
    	 // The screen is flagged only at tick 240, after endLoading has run. Later ticks call
    	 // nothing, because each stage tests for equality.
    	 if(nTicker == 240)
         {
             readyForClose = true;
         }
        setParent(null);
    }
}
