package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * One-time hint on touch steering, shown over the HUD early in the first run.
 */
public class SteeringInfoScreen extends TextInfoScreen
{
	/**
	 * Shows the touch hint at size 40. A touch or back closes it.
	 */
	public SteeringInfoScreen()
	{
		SetStringSize(40.0f);
		SetString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_STEERING_TOUCH"));
	}
}
