/*
 * Checks that asking for purchases fills the list with an empty adapter, and that a purchase click
 * with nothing picked starts no activity.
 */
package dormerix.justjump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The billing listeners run against the wrapper stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@Test
	public void billingListenersFindNothingPurchasedAndBuyNothingUnpicked() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
		ListView list = new ListView(activity);
		new RetrievePurchasesClickListener(activity, list).onClick(list);
		// Waits up to 200 tries of 10 ms, about two seconds, idling the main looper each time, and
		// stops as soon as an adapter is set.
		for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, list.getAdapter().getCount());
		new PurchaseClickListener(activity).onClick(list);
		// An empty next-started-activity queue shows the click opened nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
