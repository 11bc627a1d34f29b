package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * One-time hint on tilt steering, shown instead of SteeringInfoScreen when the accelerometer is on.
 */
public class SteeringInfoScreenAccel extends TextInfoScreen
{
	/**
	 * Same layout as SteeringInfoScreen; only the translated text key differs.
	 */
	public SteeringInfoScreenAccel()
	{
		SetStringSize(40.0f);
		SetString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_STEERING_ACCEL"));
	}
}
