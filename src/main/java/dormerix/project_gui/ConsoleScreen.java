/*
 * Lets the user enter three-digit codes on a ten-key pad, each code toggling a static flag that is
 * read elsewhere. Digits accumulate in m_arrCode at position m_nCodeIndex. The third digit forms
 * the code, runs the matching toggle and resets the index.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class ConsoleScreen extends UIScreen 
	{

	protected static final int ID_BUTTON_FIRSTLEVEL = 100;
	protected static final int ID_BUTTON_BACK = 120;
	
	protected static final int ID_BUTTON_FIRSTLEVELTEXT = 200;
	
	/**
	 * Holds the digits of the code being entered, most significant first.
	 */
	protected int m_arrCode[] = new int[ 3 ];

	protected int m_nCodeIndex = 0;
	
	public static int m_nShowMemory = 0;
	public static int m_nShowFPS = 0;
	public static int m_nShowVersion = 0;
	
	public ConsoleScreen()
		{
		// load layout
		loadFromFile( "/console_view.lrs" );
		
		// Labels the ten digit keys 0 to 9 through statics 200 to 209.
		for( int i = 0; i < 10; i ++ )
			{
			((UIStaticText)findByID( ID_BUTTON_FIRSTLEVELTEXT + i )).setAlignment( 3 );
			((UIStaticText)findByID( ID_BUTTON_FIRSTLEVELTEXT + i )).setFontSize( 40 );
			((UIStaticText)findByID( ID_BUTTON_FIRSTLEVELTEXT + i )).setText( ApplicationData.defaultFont.encodeDynamicString( "" + i ) );
			}
		
		}
	
	
	
	public boolean onTouchUpAction( int nID )
		{
		boolean action = true;
		if( nID == ID_BUTTON_BACK )
			{
			onBack();
			}
		else if( nID >= ID_BUTTON_FIRSTLEVEL && nID < ID_BUTTON_FIRSTLEVEL + 10 )
			{
			// Key IDs 100 to 109 map to digits 0 to 9.
			int currDigit = nID - ID_BUTTON_FIRSTLEVEL;
			m_arrCode[ m_nCodeIndex ] = currDigit;
			if( m_nCodeIndex == 2 )
				{
				// For example, taps on keys 101, 100 and 101 give the digits 1, 0, 1 and the code
				// 101, which toggles the FPS display flag.
				int goodCode = m_arrCode[ 0 ] * 100 + m_arrCode[ 1 ] * 10 + m_arrCode[ 2 ];
				if( goodCode == 100 )
					{
					CGEngine.m_bNoLifeLimit = ! CGEngine.m_bNoLifeLimit;		
					CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
					}
				else if( goodCode == 101 )
					{
					CGEngine.m_bDisplayFPS = ! CGEngine.m_bDisplayFPS;		
					CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
					}
				else if( goodCode == 103 || goodCode == 104 || ( goodCode >= 200 && goodCode <= 225 ) )
					{
					
					}
				else if( goodCode == 998 )
					{
					// Subtracting from 1 flips the value between 0 and 1, as long as the field
					// starts at 0 or 1.
					m_nShowMemory = 1 - m_nShowMemory;
					}
				else if( goodCode == 999 )
					{
					m_nShowFPS = 1 - m_nShowFPS;
					}
				// Every code, matched or not, resets entry so the next tap starts a new code.
				m_nCodeIndex = 0;
				}
			else
				m_nCodeIndex ++;
			

			}
		else
			action = false;
		return action;
		}
	
	public void onBack()
		{
        SetNextScreen( null );
        readyForClose = true;
		}
	}
