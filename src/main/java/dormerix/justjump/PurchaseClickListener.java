/*
 * Click handler that starts a purchase of the selected item. It first records the billing
 * parameters, including the item's product id and type, with the billing helper. It then launches
 * the billing activity for a result with request code 0. Nothing happens when no item is selected.
 */
package dormerix.justjump;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.BillingHelper;

class PurchaseClickListener implements View.OnClickListener {

	final private AppActivity activity;
	
	PurchaseClickListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.getItemToPurchase() != null) {
			Intent intent = new Intent(MainApplication.context, BillingActivity_.class); 
			BillingHelper.setInfo(3, 
					"com.buongiorno.android.billingtest.trivialdrivesample.huawei", 
					activity.getItemToPurchase().productId,  
					activity.getItemToPurchase().type, 
					"d3v3l0p3r");
			StartActivity.startActivityForResult(activity, intent, 0);
		}
	}

}
