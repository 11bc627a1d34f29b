/*
 * Edits the music, sound and accelerometer options, and opens the about, help and reset screens as
 * children. The constructor sets translated labels and hides reset while in game mode. It then
 * sets each check box from Options, with a checked box meaning the option is off. Check boxes are
 * handled in onTouchDownAction and write the matching Options flag at once; for music they also
 * stop or start the menu music. Buttons are handled in onTouchUpAction, and back closes without
 * queuing a next screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class OptionsScreen extends UIScreen
{
    /**
     * These IDs must match the controls in options_view.lrs, since every findByID cast depends on
     * them.
     */
    protected final static int ID_BUTTON_BACK   = 100;

    protected final static int ID_BUTTON_ABOUT  = 112;
    protected final static int ID_BUTTON_HELP   = 113;
    protected final static int ID_BUTTON_RESET  = 114;

    protected final static int ID_CHECK_MUSIC   = 102;
    protected final static int ID_CHECK_SOUND   = 103;

    protected final static int ID_STATIC_ABOUT  = 212;
    protected final static int ID_STATIC_HELP   = 213;
    protected final static int ID_STATIC_RESET  = 214;

    protected final static int ID_CHECK_ACCEL = 108;

    public OptionsScreen()
    {
        loadFromFile("/options_view.lrs");
        m_nModalScreen = 1;
        
        ((UIStaticText)findByID(ID_STATIC_ABOUT)).setFontSize(40f);
        ((UIStaticText)findByID(ID_STATIC_ABOUT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
        
        ((UIStaticText)findByID(ID_STATIC_HELP)).setFontSize(40f);
        ((UIStaticText)findByID(ID_STATIC_HELP)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP"));

        ((UIStaticText)findByID(ID_STATIC_RESET)).setFontSize(40f);
        ((UIStaticText)findByID(ID_STATIC_RESET)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESETGAME"));


        // In game mode both the reset button and its label are hidden.
        if(ApplicationData.isInGameMode())
        {
            findByID(ID_BUTTON_RESET).setVisible(false);
            findByID(ID_STATIC_RESET).setVisible(false);
        }

        // A checked box means the option is off
        if(Options.MusicOnOff){
        	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
        	}
        else{
        	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
        	}
        // Sound follows the same inversion: SoundOnOff true leaves its box unchecked.
        if(Options.SoundOnOff){
        	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
        	}
        else{
        	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
        	}
        // Accelerometer false leaves its box checked, the same inversion again.
        if(!Options.Accelerometer)
        {
        	((UICheckButton)findByID(ID_CHECK_ACCEL)).setCheck(true);
        }
        else
        {
        	((UICheckButton)findByID(ID_CHECK_ACCEL)).setCheck(false);
        }
    }

    @Override
    public void drawBackground()
    {
    	// The same clear colour as LevelWinScreen and the two confirmation popups.
    	Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
    }


    @Override
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);
        int nFrame    = (int)lifeTime / 100;
        int animFrame = nFrame % 8;

    }


    @Override
    public void onBack()
    {
    	// A null next screen closes this one without queuing a replacement, as the popups' onBack
    	// does.
    	SetNextScreen(null);
        readyForClose = true;
    }

    @Override
    public boolean onTouchDownAction(int nID)
    {
        boolean res = true;

        // The check boxes are handled here, in the touch-down callback; the buttons are handled in
        // onTouchUpAction.
        if(nID == ID_CHECK_ACCEL)
        {
        	// An unchecked box reads as on, matching the constructor, so it sets Accelerometer to
        	// true.
        	if(!((UICheckButton)findByID(ID_CHECK_ACCEL)).getCheck())
        	{
        		Options.Accelerometer = true;
        	}
	        else
	        {
	            Options.Accelerometer = false;
	        }
        }
        else if(nID == ID_CHECK_MUSIC)
        {
        	// A checked box turns music off and stops it. An unchecked box turns it on and starts
        	// the menu music through ApplicationData.
        	if(((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
        	{
	            Options.MusicOnOff = false;
	            CGSoundSystem.StopMusic();
        	}
	        else
	        {
	            Options.MusicOnOff = true;
	            ApplicationData.PlayMusicMenu();
	        }
        }
        else if(nID == ID_CHECK_SOUND)
        {
        	// Only the flag changes here; nothing is played or stopped.
        	if(((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck())
        	{
	             Options.SoundOnOff = false;
        	}
	         else
	         {
	             Options.SoundOnOff = true;
	         }
        }
        else
            res = false;

        // Returns false for every other ID, buttons included, since those are handled on touch up.
        return res;
    }

    @Override
    public boolean onTouchUpAction(int nID)
    {
        boolean res = true;

        if(nID == ID_BUTTON_ABOUT)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	UIScreen.SetNextScreen(new AboutScreen());
	        UIScreen.GetNextScreen().setParent(this);
	        readyForClose = true;
        }
        else if(nID == ID_BUTTON_HELP)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	UIScreen.SetNextScreen(new HelpScreen());
	        UIScreen.GetNextScreen().setParent(this);
	        readyForClose = true;
        }
        else if(nID == ID_BUTTON_RESET)
        {
        	// The reset only opens ResetAppScreen as a child; career data is cleared there, and
        	// only on yes.
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	        UIScreen.SetNextScreen(new ResetAppScreen());
	        UIScreen.GetNextScreen().setParent(this);
	        readyForClose = true;
        }
        else if(nID == ID_BUTTON_BACK)
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	// The back button plays the click, then does the same as the system back action.
        	onBack();
        }
        else
            res = false;

        return res;
    }
}
