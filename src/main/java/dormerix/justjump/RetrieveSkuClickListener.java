/*
 * Click handler that asks the activity, on an AsyncTask background thread, to fetch product
 * details for a fixed package string and put them into the given list view.
 */
package dormerix.justjump;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class RetrieveSkuClickListener implements View.OnClickListener {

	final private AppActivity activity;
	final private ListView listView;
	
	RetrieveSkuClickListener(AppActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		AsyncTask.execute(new Runnable() {

			@Override
			public void run() {
				activity.retriveSkuDetails("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
			}});
	}

}
