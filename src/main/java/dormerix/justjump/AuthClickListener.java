/*
 * Click handler that runs the billing helper's authentication actions for the activity's billing
 * activity on a background thread through AsyncTask.execute, so the click returns at once.
 */
package dormerix.justjump;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.BillingHelper;

class AuthClickListener implements View.OnClickListener {

	final private AppActivity activity;
	
	AuthClickListener(AppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AsyncTask.execute(new Runnable() {

			public void run() {
				try {
					BillingHelper.doAuthActions(activity.getBillingActivity());
				}
				catch(Exception e) {
					
				}
				
			}});
	}

}
