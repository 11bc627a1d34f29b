// Stand-in for the Buongiorno wrapper SDK's start activity, which can't be had; only the members
// the game calls. Billing answers unpaid: no products, no purchases.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import com.buongiorno.wrapper.billing.SkuDetail;

public class SuperStartActivity extends Activity {

	private SkuDetail m_ItemToPurchase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets no content, so the subclass can still request window features after this.
		super.onCreate(savedInstanceState);
	}

	public Activity getBillingActivity() {
		return this;
	}

	public SkuDetail getItemToPurchase() {
		return m_ItemToPurchase;
	}

	public void setItemToPurchase(SkuDetail item) {
		m_ItemToPurchase = item;
	}

	public void consumePurchase(String packageName, String title, String productId, ListView listView) {
		// nothing was purchased, so there is nothing to consume
	}

	public void retrievePurchases(String packageName, ListView listView) {
		refreshListView(listView, new ArrayList<SkuDetail>());
	}

	public void retriveSkuDetails(String packageName, ListView listView) {
		refreshListView(listView, new ArrayList<SkuDetail>());
	}

	public void refreshListView(ListView listView, ArrayList list) {
		if (listView != null)
			listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, list));
	}

	public void manageSubs() {
		// no subscriptions
	}
}
