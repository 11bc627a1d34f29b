/*
 * First-run screen asking whether to enable audio. Yes turns music and sound on; no turns both
 * off. Either way the menu music is requested, SplashScreen is queued and the outgoing transition
 * starts. Back does nothing, so a button must be chosen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen 
{
	protected final static int ID_BUTTON_YES    = 100;
	protected final static int ID_BUTTON_NO     = 101;
	public SoundScreen()
	{
		
		// The configuration is written before the layout loads; Logo1Screen has already written it
		// once just before queuing this screen.
		Options.writeConfigurationToStore();
		loadFromFile("/set_sound_view.lrs");
		((UIButton)findByID(ID_BUTTON_YES)).SetChangeSizeOnSelect(1.20f);
        ((UIButton)findByID(ID_BUTTON_NO)).SetChangeSizeOnSelect(1.20f);
        SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
	}
	@Override
	public void onBack() 
	{
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
	}
	
	@Override
	public boolean onTouchUpAction(int nID) 
	{
		boolean res = true;

	    if(nID == ID_BUTTON_YES)
	        {
	    		// The flags are set before the click and music calls, and only yes plays the
	    		// click.
	    		Options.MusicOnOff = true;
	    		Options.SoundOnOff = true;
	        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	        	ApplicationData.PlayMusicMenu();
	            SetNextScreen(new SplashScreen());
	            readyForClose = true;
	            StartTransitionOut();
	        }
	        else if(nID == ID_BUTTON_NO)
	        {
	        	Options.MusicOnOff = false;
	    		Options.SoundOnOff = false;
	        	// PlayMusicMenu is called here too, after MusicOnOff has been set to false.
	        	ApplicationData.PlayMusicMenu();
	            SetNextScreen(new SplashScreen());
	            readyForClose = true;
	            StartTransitionOut();
	        }
	        else
	            res = false;

		// Any ID other than yes or no returns false.
		return res;
	}

}
