/*
 * Collects a player name of up to twelve letters on an on-screen keyboard and saves it with the
 * last score. Key touches build m_String. onUpdate redraws the name each frame and enables the
 * enter button only while the name is non-empty. Enter stores CGLevelStats.m_nScore through
 * CGUserCareer.AddNewScore and then moves on to LevelLostScreen. The constructor also clears the
 * engine's active and pause flags.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class EnterNameScreen extends UIScreen 
	{
	
	protected static final int ID_STATIC_1 = 200;

	protected static final int ID_BUTTON_1 = 100;
	protected static final int ID_STATIC_ENTER = 250;
	protected static final int ID_STATIC_NAME = 251;

	protected static final int ID_BUTTON_ENTER = 150;
	
	protected String m_String = "";
	
	/**
	 * Indexed by key ID minus 100: IDs 100 to 125 append entries 0 to 25. The last entry is never
	 * appended, because ID 126 acts as delete.
	 */
	protected char [] szLetters = new char[]{  'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M', 'P', '#' };
	
	public EnterNameScreen()
		{
		// load layout
		loadFromFile( "/entername_view.lrs" );
		
		((UIStaticText)findByID( ID_STATIC_NAME )).setFontSize( 50 );
		((UIStaticText)findByID( ID_STATIC_NAME )).setAlignment( 3 );
		((UIStaticText)findByID( ID_STATIC_NAME )).setText( ApplicationData.defaultFont.encodeDynamicString( m_String ) );
		
		((UIStaticText)findByID( ID_STATIC_ENTER )).setFontSize( 40 );
		((UIStaticText)findByID( ID_STATIC_ENTER )).setAlignment( 3 );
		((UIStaticText)findByID( ID_STATIC_ENTER )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_LEVELSELECT" ) );
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		
		bDrawParent = false;
		}
	
	
	public void onFocusBack()
		{
		super.onFocusBack();
		ApplicationData.setGameMode();
		}
	
	public void drawBackground()
		{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000 );
		}
	
	public void onBack()
		{

		}
	
	public void onUpdate( int deltaTimeInMs )
		{
		super.onUpdate( deltaTimeInMs );
		
		findByID( ID_BUTTON_ENTER ).setActive( m_String.length() > 0 );
		
		String name = m_String;
		if ( ( name.length() == 0 ) )
			{
			// While no name is typed, a dot shows for the first 300 of every 600 units of
			// lifeTime, giving a blinking placeholder; m_String itself stays empty.
			if ( ( (int)lifeTime % 600 ) < 300 )
				{
				name = ".";
				}
			}
		
		((UIStaticText)findByID( ID_STATIC_NAME )).setText( ApplicationData.defaultFont.encodeDynamicString( name ) );
		}

	
	
	public boolean onTouchUpAction( int nID )
		{
		boolean action = true;
		if ( nID == ID_BUTTON_ENTER )
			{
			CGUserCareer.AddNewScore( CGLevelStats.m_nScore, ApplicationData.defaultFont.encodeDynamicString( m_String ) );
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
	        readyForClose = true;
	        UIScreen.SetNextScreen( new LevelLostScreen() );
	        CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			StartTransitionOut();
			}
		else if ( nID >= ID_BUTTON_1  && nID <= ID_BUTTON_1 + 25 )
			{
			// Letters beyond twelve are dropped without a sound.
			if ( m_String.length() < 12 )
				{
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
				// For example, ID 109 appends szLetters[9], the letter A.
				m_String += szLetters[ nID - ID_BUTTON_1 ];
				}
			
			}
		else if ( nID == ID_BUTTON_1 + 26  )
			{
			CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
			if ( m_String.length() > 0 )
				{
				// Removes the last character; on an empty name only the sound plays.
				m_String = m_String.substring( 0, m_String.length() - 1 );
				}
			}
		else
			action = false;
		return action;
		}
	}
