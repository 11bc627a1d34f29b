/*
 * Click handler that consumes the selected purchase item. When an item is selected, it passes that
 * item's title and product id, plus the list view to update, to the activity's consumePurchase on
 * a background thread. Clicks with nothing selected do nothing.
 */
package dormerix.justjump;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class ConsumePurchaseClickListener implements View.OnClickListener {

	final private AppActivity activity;
	final private ListView listView;
	
	ConsumePurchaseClickListener(AppActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
			if(activity.getItemToPurchase() != null) {
				AsyncTask.execute(new Runnable() {

					@Override
					public void run() {
						activity.consumePurchase("com.buongiorno.android.billingtest.trivialdrivesample.huawei",
								activity.getItemToPurchase().title, activity.getItemToPurchase().productId, 
								listView);
					}});
		}
	}
}
