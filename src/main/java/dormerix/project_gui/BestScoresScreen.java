/*
 * Builds a modal high-score overlay. The constructor loads the layout, styles a title and two
 * column headings, and fills ten rows from CGUserCareer's static score and date arrays. A partly
 * transparent fill is drawn behind it. Touching the back button plays a menu sound and closes the
 * screen with no next screen.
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

public class BestScoresScreen extends UIScreen 
	{
	
	protected static final int ID_STATIC_TEXT = 200;
	protected static final int ID_STATIC_COLUMN1 = 201;
	/**
	 * Row IDs are offsets from these bases, so row i (1 to 10) uses 200 + i in the first column
	 * and 250 + i in the second. The layout must define all twenty of these statics.
	 */
	protected static final int ID_STATIC_COLUMN2 = 251;
	protected static final int ID_STATIC_COLUMN3 = 51;

	protected static final int ID_STATIC_HEAD_COL1 = 666;
	protected static final int ID_STATIC_HEAD_COL2 = 777;
	
	

	protected static final int ID_BUTTON_BACK = 103;

	
	public BestScoresScreen()
		{
		// load layout
		loadFromFile( "/highscores_view.lrs" );
		
		m_nModalScreen = 1;
		
		
		((UIStaticText)findByID( ID_STATIC_TEXT )).setFontSize( 50 );
		((UIStaticText)findByID( ID_STATIC_TEXT )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HIGHSCORE" ) );
		((UIStaticText)findByID( ID_STATIC_TEXT )).setAlignment( 3 );

		((UIStaticText)findByID( ID_STATIC_HEAD_COL1 )).setFontSize( 38 );
		((UIStaticText)findByID( ID_STATIC_HEAD_COL1 )).setAlignment( 6 );
		((UIStaticText)findByID( ID_STATIC_HEAD_COL1 )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HIGHSCORE_DIST" ) );
		
		((UIStaticText)findByID( ID_STATIC_HEAD_COL2 )).setFontSize( 38 );
		((UIStaticText)findByID( ID_STATIC_HEAD_COL2 )).setAlignment( 10 );
		((UIStaticText)findByID( ID_STATIC_HEAD_COL2 )).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HIGHSCORE_ITEM" ) );

		// Rows are numbered from 1 for display, while the arrays are read at i - 1, so both arrays
		// need at least ten entries.
		for( int i = 1; i <= 10; i ++ )
			{
			String text = null;
			// A score of zero or less counts as an empty slot.
			if ( CGUserCareer.m_arrLevelScore[ i - 1 ] > 0 ) 
				{
				// For example, i = 3 with a stored score of 1500 puts "3. 1500" in the static with
				// ID 203 and the third date in ID 253.
				text = ApplicationData.defaultFont.encodeDynamicString( i + ". " + CGUserCareer.m_arrLevelScore[ i - 1 ] );
				((UIStaticText)findByID( ID_STATIC_COLUMN1 + i - 1 )).setFontSize( 38 );
				((UIStaticText)findByID( ID_STATIC_COLUMN1 + i - 1 )).setAlignment( 6 );
				((UIStaticText)findByID( ID_STATIC_COLUMN1 + i - 1 )).setText( text );

				text = CGUserCareer.m_arrLevelDate[ i - 1 ] ;
				((UIStaticText)findByID( ID_STATIC_COLUMN2 + i - 1 )).setFontSize( 38 );
				((UIStaticText)findByID( ID_STATIC_COLUMN2 + i - 1 )).setAlignment( 10 );
				((UIStaticText)findByID( ID_STATIC_COLUMN2 + i - 1 )).setText( text );
				}
			else
				{
				// Empty slots keep their rank number followed by dashes, and the second column
				// gets an encoded empty string in place of a date.
				text = ApplicationData.defaultFont.encodeDynamicString( i + ". ---" );
				((UIStaticText)findByID( ID_STATIC_COLUMN1 + i - 1 )).setFontSize( 38 );
				((UIStaticText)findByID( ID_STATIC_COLUMN1 + i - 1 )).setAlignment( 6 );
				((UIStaticText)findByID( ID_STATIC_COLUMN1 + i - 1 )).setText( text );

				text = ApplicationData.defaultFont.encodeDynamicString( "" );
				((UIStaticText)findByID( ID_STATIC_COLUMN2 + i - 1 )).setFontSize( 38 );
				((UIStaticText)findByID( ID_STATIC_COLUMN2 + i - 1 )).setAlignment( 10 );
				((UIStaticText)findByID( ID_STATIC_COLUMN2 + i - 1 )).setText( text );
				
				}
			
			}
		
		}

	
	
	
	public void drawBackground()
		{
		// Fills the full screen area, from (0, 0) to the stored screen width and height, with the
		// colour 0x88000000.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000 );
		}
	
	public void onBack()
		{
        SetNextScreen( null );
        readyForClose = true;		
		}

	public boolean onTouchUpAction( int nID )
		{
		// Returns false for any ID other than the back button, so the touch is reported as
		// unhandled.
		boolean action = true;
		switch( nID )
			{
			case ID_BUTTON_BACK : 
				{
				CGSoundSystem.Play( CGSoundSystemEnums.eMenu1, false );
				onBack();
				}
			break;
			
			default: 
				{
				action = false;	
				}
			break;
			}
		
		return action;
		}

	public void onUpdate( int deltaTimeInMs )
		{
		super.onUpdate( deltaTimeInMs );

		int nFrame = (int)lifeTime / 100;
		int nCurrFrame = nFrame % 8;
		
		
		}
	}
