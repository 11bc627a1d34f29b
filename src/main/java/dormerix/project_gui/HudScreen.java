/*
 * Drives the in-game overlay: the constructor loads a layout and textures, and onUpdate refreshes
 * score, money, combo and life widgets from the static game classes and enables or disables the
 * controls. Touch handlers open the pause screen, buy power-ups by charging the player's money,
 * and start the first jump or unpause on a tap. The lifeLosts flags are shared between onUpdate
 * and the life methods: a false flag whose life count is reached starts an icon animation, and a
 * true flag means that icon needs no more animating. animIndex is the frame counter for whichever
 * of these animations is running.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class HudScreen extends UIScreen
{
	// Buttons IDs.
	public static final int ID_BUTTON_PAUSE = 101;
	public static final int ID_BUTTON_LEFT = 102;
	public static final int ID_BUTTON_RIGHT = 103;
	public static final int ID_BUTTON_TAP = 15;
	public static final int ID_BUTTON_POWERUP2 = 104;
	public static final int ID_BUTTON_POWERUP1 = 105;

	// Icons IDs.
	public static final int ID_IMAGE_COMBO = 21;
	public static final int ID_IMAGE_COMBOBG = 20;
	public static final int ID_IMAGE_LIFE1 = 10;
	public static final int ID_IMAGE_LIFE2 = 11;
	public static final int ID_IMAGE_LIFE3 = 12;

	// Text IDs.
	public static final int ID_STATIC_HISCORE = 666;
	public static final int ID_STATIC_SCORE = 205;
	public static final int ID_STATIC_MONEY = 206;

	/**
	 * Score text widget, looked up once in the constructor and rewritten on every update.
	 */
	UIStaticText m_Result = null;
	/**
	 * Index 0 is the texture for a held life; index 1 is the texture an icon keeps once its loss
	 * animation ends.
	 */
	CGTexture[] m_LifeTextures = null;
	/**
	 * Frames of the loss animation, shown in order from index 0 as animIndex climbs.
	 */
	CGTexture[] m_LifeLostTextures = null;
	/**
	 * Next loss-animation frame to show; all three life icons share it, and it returns to 0 when
	 * an animation completes.
	 */
	private int animIndex = 0;
	/**
	 * Integer part of lifeTime modulo 10, recomputed each update to pace the loss animation.
	 */
	private int animation = 0;
	private int tmp=0;
	/**
	 * Entry i goes with icon ID_IMAGE_LIFE(i+1) and with a life count of i; true means that icon
	 * needs no loss animation.
	 */
	private boolean lifeLosts[] = new boolean[3];

	public HudScreen()
	{
		super();

		// With which modal screen the modal screen will end.
		m_nModalScreen = 0;
		// Alignment of the screen on the Game Canvas.
		SetAlignment(3);

		// The layout must be loaded before any findByID call below, since those lookups search the
		// widgets it creates.
		loadFromFile("/hud_default2.lrs");

		m_Result = (UIStaticText) findByID(ID_STATIC_SCORE);
		if (null != m_Result)
		{
			m_Result.setAlignment(6);
			m_Result.SetFontID(0);
			m_Result.setFontSize(45.0f);
			// The raw score string is shown at first; onUpdate replaces it with the font-encoded
			// form.
			m_Result.setText(CGLevelStats.m_ScoreString);
		}

		((UIStaticText)findByID(ID_STATIC_MONEY)).setAlignment(6);
		((UIStaticText)findByID(ID_STATIC_MONEY)).setFontSize(45.0f);

		((UIStaticText)findByID(ID_STATIC_HISCORE)).setVisible(false);

		m_LifeTextures = new CGTexture[2];
		m_LifeTextures[0] = TextureManager.CreateFilteredTexture("/menu/up_full.png");
		m_LifeTextures[1] = TextureManager.CreateFilteredTexture("/menu/up_empty.png");
		
		m_LifeLostTextures = new CGTexture[6];
		m_LifeLostTextures[0] = TextureManager.CreateFilteredTexture("/menu/fail_hud_1.png");
		m_LifeLostTextures[1] = TextureManager.CreateFilteredTexture("/menu/fail_hud_2.png");
		m_LifeLostTextures[2] = TextureManager.CreateFilteredTexture("/menu/fail_hud_3.png");
		m_LifeLostTextures[3] = TextureManager.CreateFilteredTexture("/menu/fail_hud_4.png");
		m_LifeLostTextures[4] = TextureManager.CreateFilteredTexture("/menu/fail_hud_5.png");
		m_LifeLostTextures[5] = TextureManager.CreateFilteredTexture("/menu/fail_hud_6.png");
		
		// All three flags start false, so each later drop in the life count plays its animation
		// once.
		lifeLosts[0] = false;
		lifeLosts[1] = false;
		lifeLosts[2] = false;
		
		// Sets transitions to black for this screen.
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 300);
	}

	public void onUpdate(int frameTimeInMs)
	{
		super.onUpdate(frameTimeInMs);

		//Fail hud lives lost animation
		
		animation = (int)lifeTime % 10;
		
		// With two lives left and icon 3 not done, a frame advances only on updates where
		// animation is 6 or 8: a lifeTime of 16 shows frame animIndex and steps it, 17 does
		// nothing, 18 steps again.
		if ((CGLevelStats.m_Lifes == 2) &&  (!lifeLosts[2]))
		{
			if(animation > 5 && animation % 2 == 0) 
			{
				((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture(m_LifeLostTextures[animIndex]); 
				animIndex++;
			}
			// Once the frame at index 4 is shown animIndex reaches 5, so the icon takes the
			// spent-life texture, its flag stops this block from running again, and the counter
			// resets for the next loss.
			if (animIndex >= 5)
			{
				((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture(m_LifeTextures[1]);
				lifeLosts[2] = true;
				animIndex = 0;
			}
		}
		
		// Same sequence for icon 2 when one life remains, reusing the shared animIndex.
		if ((CGLevelStats.m_Lifes == 1) && (!lifeLosts[1]))
		{
			if(animation > 5 && animation % 2 == 0) 
			{
				((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeLostTextures[animIndex]); 
				animIndex++;
			}
			if (animIndex >= 5)
			{
				((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeTextures[1]);
				lifeLosts[1] = true;
				animIndex = 0;
			}
		}		
		
		// Same sequence for icon 1 when no lives remain.
		if ((CGLevelStats.m_Lifes == 0) && (!lifeLosts[0]))
		{
			if(animation > 5 && animation % 2 == 0) 
			{
				((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture(m_LifeLostTextures[animIndex]); 
				animIndex++;
			}
			if (animIndex >= 5)
			{
				((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture(m_LifeTextures[1]);
				lifeLosts[0] = true;
				animIndex = 0;
			}
		}	

		// The score is re-encoded through the default font each update, so a change to
		// CGLevelStats.m_ScoreString shows on the next frame.
		m_Result.setText(ApplicationData.defaultFont.encodeDynamicString(CGLevelStats.m_ScoreString));

		// A positive combo start time shows both combo images. The combo texture array is indexed
		// by combo count minus 2, so a combo of 2 shows index 0 and the count must be at least 2
		// while the images are shown.
		if (CGEngine.m_nComboStartTime > 0)
		{
			findByID(ID_IMAGE_COMBOBG).setVisible(true);
			findByID(ID_IMAGE_COMBO).setVisible(true);

			int animationInt;
			if (CGEngine.m_nComboStartTime < 150)
				animationInt = (CGEngine.m_nComboStartTime / 100) % 3;
			else
				animationInt = 3 + ((CGEngine.m_nComboStartTime-150) / 100) % 3;

			((UIImage) findByID(ID_IMAGE_COMBO)).setTexture(CGEngineRenderer.m_ComboTextures[CGLevelStats.m_nCombo - 2]);
		}
		else
		{
			findByID(ID_IMAGE_COMBOBG).setVisible(false);
			findByID(ID_IMAGE_COMBO).setVisible(false);
		}

		((UIStaticText)findByID(ID_STATIC_MONEY)).setText(ApplicationData.defaultFont.encodeDynamicString( "" + CGUserCareer.m_nMoney ));

		// Left and right buttons are hidden on every update; only their active state changes
		// below.
		findByID(ID_BUTTON_LEFT).setVisible(false);
		findByID(ID_BUTTON_RIGHT).setVisible(false);

		// Controls are live only while play runs: outside the start state, unpaused, and with the
		// hero's restart time at most 100; otherwise every control is disabled and the tap button
		// is shown.
		if (!CGEngine.m_bStartState && !CGEngine.m_bPause && CGEngine.m_Hero.m_nRestartTime <= 100)
		{
			findByID(ID_BUTTON_TAP).setVisible(false);
			findByID(ID_BUTTON_LEFT).setActive(true);
			findByID(ID_BUTTON_RIGHT).setActive(true);

			// Power-up 1 costs 25, the amount charged in onTouchUpAction. It is enabled when
			// affordable and the power-up type is negative or 2, 3 or 4: money 30 with type 3
			// enables it, money 30 with type 1 or money 20 disables it.
			if (CGUserCareer.m_nMoney >= 25)
			{
				if ( (CGEngine.m_nPowerupType >= 0) &&
						(CGEngine.m_nPowerupType != 3) &&
						(CGEngine.m_nPowerupType != 4) &&
						(CGEngine.m_nPowerupType != 2)
							)
					findByID(ID_BUTTON_POWERUP1).setActive(false);
				else
					findByID(ID_BUTTON_POWERUP1).setActive(true);
			}
			else
				findByID(ID_BUTTON_POWERUP1).setActive(false);

			// Power-up 2 costs 15 and is enabled when affordable and the type is negative or 1, 3
			// or 4, so types 1 and 2 each block exactly one of the two buttons.
			if (CGUserCareer.m_nMoney >= 15)
			{
				if ( (CGEngine.m_nPowerupType >= 0) &&
						(CGEngine.m_nPowerupType != 3) &&
						(CGEngine.m_nPowerupType != 4) &&
						(CGEngine.m_nPowerupType != 1)
							)
					findByID(ID_BUTTON_POWERUP2).setActive(false);
				else
					findByID(ID_BUTTON_POWERUP2).setActive(true);
			}
			else
				findByID(ID_BUTTON_POWERUP2).setActive(false);
		}
		else
		{
			findByID(ID_BUTTON_POWERUP1).setActive(false);
			findByID(ID_BUTTON_POWERUP2).setActive(false);
			findByID(ID_BUTTON_LEFT).setActive(false);
			findByID(ID_BUTTON_RIGHT).setActive(false);
			findByID(ID_BUTTON_TAP).setVisible(true);
		}
	}

	/**
	 * Returns true only for pause and the two power-ups; a tap or an unknown ID is reported as not
	 * handled.
	 */
	public boolean onTouchUpAction(int buttonId)
	{
		boolean isTouchedUp = true;

		// The pause screen is queued before GetNextScreen is read, so setParent attaches it to
		// this HUD.
		if (buttonId == ID_BUTTON_PAUSE)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new LevelPauseScreen());
			CGEngine.m_bPause = true;
			UIScreen.GetNextScreen().setParent(this);
			// Close this HUD screen.
			readyForClose = true;
		}
		else if (buttonId == ID_BUTTON_POWERUP1)
		{

			// onTouchUpAction does not check the balance itself; money is clamped at 0 after the
			// charge, so a balance of 20 becomes 0.
			CGSoundSystem.Play(CGSoundSystemEnums.ePowerup1, false);
			CGEngine.SetPowerup(CGEngine.ePowerup_CookingTime, 20000);
			CGUserCareer.m_nMoney -= 25;

			if (CGUserCareer.m_nMoney < 0)
				CGUserCareer.m_nMoney = 0;
		}
		else if (buttonId == ID_BUTTON_POWERUP2)
		{

			CGSoundSystem.Play(CGSoundSystemEnums.ePowerup2, false);
			CGEngine.SetPowerup(CGEngine.ePowerup_SureStep, 15000);
			CGUserCareer.m_nMoney -= 15;

			if (CGUserCareer.m_nMoney < 0)
				CGUserCareer.m_nMoney = 0;
		}
		else if (buttonId == ID_BUTTON_TAP)
		{
			// In the start state with the game active, unpaused and jumping allowed, a tap fires
			// the cannon and makes the hero's first jump; outside the start state an active paused
			// game is resumed instead.
			if ((CGEngine.m_bGameActive == true) &&
				(CGEngine.m_bStartState == true) &&
				(CGEngine.m_bPause == false) &&
				(CGEngine.m_bEnableJump == true))
			{
				CGEngine.m_Cannon.Action();
				CGEngine.m_Hero.FirstJump(2.0f);
			}
			else if ((CGEngine.m_bStartState == false) && (CGEngine.m_bGameActive == true) && (CGEngine.m_bPause == true))
				CGEngine.m_bPause = false;

			// The tap is not reported as handled.
			isTouchedUp = false;
		}
		else
		{
			// No button was pushed.
			isTouchedUp = false;
		}

		return isTouchedUp;
	}

	/**
	 * Unlike the pause button, this makes the pause screen current at once and clears the queued
	 * screen rather than leaving the switch for later.
	 */
	public void onBack()
	{
		CGEngine.m_bPause = true;

		UIScreen.SetNextScreen(new LevelPauseScreen());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}

	/**
	 * A press counts as handled only for the left and right buttons.
	 */
	public boolean onTouchDownAction(int buttonId)
	{
		boolean isTouchedDown = false;

		if (buttonId == ID_BUTTON_LEFT || buttonId == ID_BUTTON_RIGHT)
			isTouchedDown = true;

		return isTouchedDown;
	}

	/**
	 * Syncs icons to a life count set directly: three or more fills every icon and clears every
	 * flag, two fills icon 2 and marks icon 3 done, one fills icon 1 and marks icon 2 done, zero
	 * changes nothing.
	 */
	public void actualizeNumberOfLifes()
	{
		// Restores life icons depending on the number of lifes.
		
		if (CGLevelStats.m_Lifes >= 3)
		{
			lifeLosts[0] = false;
			((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture(m_LifeTextures[0]);			
			lifeLosts[1] = false;
			((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeTextures[0]);
			lifeLosts[2] = false;
			((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture(m_LifeTextures[0]);
		}
		
		else if (CGLevelStats.m_Lifes == 2)
		{
			lifeLosts[2] = true;
			((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeTextures[0]);
		}
		
		else if (CGLevelStats.m_Lifes == 1)
		{
			lifeLosts[1] = true;
			((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture(m_LifeTextures[0]);
		}
	}
	
	/**
	 * Call after the life count rises. The count is capped at 3 in CGLevelStats itself, then the
	 * matching icon is filled and its flag cleared so a later drop animates it again: a count of 2
	 * refills icon 2 and re-arms entry 1.
	 */
	public void addLifeOnHUD()
	{
		// Fills the life icon matching the number of lifes (capped at 3).
		
		if (CGLevelStats.m_Lifes >= 3)
		{
			CGLevelStats.m_Lifes = 3;
			lifeLosts[2] = false;
			((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture(m_LifeTextures[0]);
		}
		
		else if (CGLevelStats.m_Lifes == 2)
		{
			lifeLosts[1] = false;
			((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeTextures[0]);
		}
		
		else if (CGLevelStats.m_Lifes == 1)
		{
			lifeLosts[0] = false;
			((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture(m_LifeTextures[0]);
		}
	}	
	
	/**
	 * Marks the icon for the current count as done without changing its texture, so onUpdate skips
	 * its loss animation; with one life left, entry 1 is set and icon 2 keeps whatever texture it
	 * has.
	 */
	public void removeLifeFromHUD()
	{
		if (CGLevelStats.m_Lifes == 2)
			{
				lifeLosts[2] = true;	
			}
			
			else if (CGLevelStats.m_Lifes == 1)
			{
				lifeLosts[1] = true;	
			}	
			
			else if (CGLevelStats.m_Lifes == 0)
			{
				lifeLosts[0] = true;	
			}	
	}
	
	/**
	 * The shown text is the translated label followed by the best score from
	 * CGUserCareer.m_arrLevelScore[0]; only the numeric part goes through encodeDynamicString.
	 */
	public void showHiscoreBeatenInfo(boolean showHiscoreBeaten)
	{
		if (!showHiscoreBeaten)
		{
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setVisible(false);
		}
		else
		{
			final String hiscoreString = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HISCORE") + ApplicationData.defaultFont.encodeDynamicString( ": " + CGUserCareer.m_arrLevelScore[0]);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setFontSize(52.0f);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setText(hiscoreString);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setVisible(true);
		}
	}
}
