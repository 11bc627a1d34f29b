/*
 * Item click handler for the product list. It marks the clicked row as selected and stores the
 * SkuDetail at that position as the activity's item to purchase, so the adapter must hold
 * SkuDetail items.
 */
package dormerix.justjump;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class SkuItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final private AppActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.setSelected(true);
		activity.setItemToPurchase((SkuDetail)parent.getItemAtPosition(position));
	}
	
	
	SkuItemClickListener(AppActivity activity) {
		this.activity = activity;
	}


}
