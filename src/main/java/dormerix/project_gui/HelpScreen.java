/*
 * Shows a modal help menu with four localized headings and four buttons that each open a sub-help
 * screen. Each of these buttons plays the menu sound, sets its sub-screen as the next screen with
 * this screen as its parent, and marks this screen for closing. Back closes the screen with no
 * next screen, first giving it an OptionsScreen parent when it has none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class HelpScreen extends UIScreen 
	{
	protected static final int ID_STATIC_1 = 212;
	protected static final int ID_STATIC_2 = 213;
	protected static final int ID_STATIC_3 = 214;
	protected static final int ID_STATIC_4 = 215;

	protected static final int ID_BUTTON_BACK = 100;

	/**
	 * Buttons 112 to 115 open SubHelp1Screen to SubHelp4Screen in order.
	 */
	protected static final int ID_BUTTON_1 = 112;
	protected static final int ID_BUTTON_2 = 113;
	protected static final int ID_BUTTON_3 = 114;
	protected static final int ID_BUTTON_4 = 115;
	

	public HelpScreen()
		{
		// load layout
		loadFromFile( "/main_help.lrs" );
		
		m_nModalScreen = 1;
		
		((UIStaticText)findByID( ID_STATIC_1 )).setFontSize( 40 );
		((UIStaticText)findByID( ID_STATIC_1 )).setAlignment( 3 );
		((UIStaticText)findByID( ID_STATIC_1 )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_TITLE_HELP1" ) );

		((UIStaticText)findByID( ID_STATIC_2 )).setFontSize( 40 );
		((UIStaticText)findByID( ID_STATIC_2 )).setAlignment( 3 );
		((UIStaticText)findByID( ID_STATIC_2 )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_TITLE_HELP2" ) );

		((UIStaticText)findByID( ID_STATIC_3 )).setFontSize( 40 );
		((UIStaticText)findByID( ID_STATIC_3 )).setAlignment( 3 );
		((UIStaticText)findByID( ID_STATIC_3 )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_TITLE_HELP3" ) );
		
		((UIStaticText)findByID( ID_STATIC_4 )).setFontSize( 45 );
		((UIStaticText)findByID( ID_STATIC_4 )).setAlignment( 3 );
		((UIStaticText)findByID( ID_STATIC_4 )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_TITLE_HELP4" ) );
		
		}

	public void onUpdate( int deltaTimeInMs )
		{
		super.onUpdate( deltaTimeInMs );
		}

	
	
	public void drawBackground()
		{
		// Uses the same partly transparent full-screen fill as the high-score and name-entry
		// screens.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000 );
		}
	
	public void onBack()
		{
		// A help screen opened without a parent gets a new OptionsScreen as its parent before it
		// closes.
		if ( getParent() == null ) 
			{
			setParent( new OptionsScreen() );
			}
        SetNextScreen( null );
        readyForClose = true;
		}

	public boolean onTouchUpAction( int nID )
		{
		boolean action = true;
		
		if ( nID == ID_BUTTON_BACK )
			{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
			onBack();
			}
		else if ( nID == ID_BUTTON_1 )
			{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
	        // The parent is set on the screen returned by GetNextScreen, so SetNextScreen must
	        // come first; this gives the sub-screen this help screen as its parent.
	        SetNextScreen( new SubHelp1Screen() );
	        GetNextScreen().setParent( this );
	        readyForClose = true;
			}
		else if ( nID == ID_BUTTON_2 )
			{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
	        SetNextScreen( new SubHelp2Screen() );
	        GetNextScreen().setParent( this );
	        readyForClose = true;
			}
		else if ( nID == ID_BUTTON_3 )
			{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
	        SetNextScreen( new SubHelp3Screen() );
	        GetNextScreen().setParent( this );
	        readyForClose = true;
			}
		else if ( nID == ID_BUTTON_4 )
			{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
	        SetNextScreen( new SubHelp4Screen() );
	        GetNextScreen().setParent( this );
	        readyForClose = true;
			}
		else 
			{
			// Any other ID leaves action false, reporting the touch as unhandled.
			action = false;	
			}
		
		return action;
		}
	
	}
