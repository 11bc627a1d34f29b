/*
 * Shows one achievement banner at a time, timed by the static startTime. NewAchievement shows a
 * banner at once, or queues its index if one is already showing. Step, called each frame, draws
 * the current banner; after 2000 ms it starts the next queued one or goes idle. Init must run
 * first to create the texture and header field.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup { 	
	
	private static float  m_width;
	private static float  m_height;
	private static float  m_xpos;
	private static float  m_ypos;
	private static UIStaticTextField	textField;	
	private static UIStaticTextField	textFieldHeader;
	
	private static Vector infoList = new Vector();
	private static long startTime = 0;
	
	private static CGTexture backTexture = null;
	private static String text = new String();

	public static void Init() {			
		startTime = 0;
			
		backTexture = TextureManager.CreateFilteredTexture("/menu/box_under.png");
		m_width = 480.0f;
		m_height = 64.0f;
		m_xpos = 0.0f;
		// 800 - 64 = 736, so the banner's bottom edge sits on the bottom of an 800-unit-high
		// layout.
		m_ypos = 800.0f-  m_height;
		
		textFieldHeader = new UIStaticTextField (m_xpos, m_ypos, m_width, m_height);     
	    textFieldHeader.SetTextAlignment(33);
	}
	
	public static boolean IsEnabled(){
		return (startTime > 0);
	}
		
	public static void Step(){		
		if(startTime > 0)
		{
			long lDeltaTime = ApplicationData.getAppTime() - startTime;
			// Example: a banner started at app time 10000 is drawn until 12000. The first Step
			// after that shows the next queued index and restarts the timer, or sets startTime to
			// 0.
			if(lDeltaTime > 2000)
			{
				if(infoList.size() > 0)
				{
					int nCurrentID = ((ListInt) infoList.elementAt(0)).nValue;
					infoList.removeElementAt(0);
					NewAchievementInfoInternal(nCurrentID);
				}
				else
					startTime = 0;
			}
			else
			{
				Render(lDeltaTime);
			}
		}

	}
	
	public static void NewAchievement(int nIndex){
		if(startTime > 0)
		{
			ListInt obj = new ListInt();
			obj.nValue = nIndex;
			infoList.addElement(obj);
		}
		else
		{
			NewAchievementInfoInternal(nIndex);
		}
	}
	
	private static void NewAchievementInfoInternal(int nIndex){
		startTime  = ApplicationData.getAppTime();
	
		// Only indices below 100 set new text. For other indices the timer restarts but the header
		// keeps its previous text.
		if(nIndex < 100){		
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_ACHI") +
						ApplicationData.defaultFont.encodeDynamicString(": ") +
						ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + nIndex);		
			
			textFieldHeader.setFontSize(26);
			textFieldHeader.setText(text);
		}
	}
	
	
	private static void Render(long lDeltaTime){	
		
		float fAlpha = 0.0f;
		// Alpha rises over the first 300 ms (150 ms gives 0.5), holds at 1.0 until 1500 ms, then
		// falls to 0 by 1800 ms. The box and header are drawn only at full alpha, with header
		// alpha 0.75 × 255 = 191.
		if(lDeltaTime <= 300)
		{
			fAlpha = lDeltaTime / 300.0f;
		}
		else if(lDeltaTime <= 1500)
		{
			fAlpha = 1.0f;
		}
		else if(lDeltaTime <= 1800)
		{
			fAlpha = 1.0f - (lDeltaTime - 1500) / 300.0f;
		}
		else if(lDeltaTime <= 2000)
		{
			fAlpha = 0.0f;
		}
		
		if(fAlpha == 1.0f)
		{
			Graphic2D.DrawRegion(backTexture,
					m_xpos * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetX,
					m_ypos * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetY,
					0.0f,
					0.0f,
					(m_xpos + m_width) * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetX,
					(m_ypos + m_height) * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetY,
					1.0f,
					1.0f);
			
			textFieldHeader.draw(255,255,255,(int)(fAlpha * 0.75f * 255));
		}
	}
}
