/*
 * Click handler that calls the activity's manageSubs directly on the clicking thread.
 */
package dormerix.justjump;

import android.view.View;

class ManageSubsClickListener implements View.OnClickListener {

	final private AppActivity activity;
	
	ManageSubsClickListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.manageSubs();
		
	}

}
