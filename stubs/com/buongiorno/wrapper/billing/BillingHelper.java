// Stand-in for the Buongiorno wrapper SDK's billing helper, which can't be had. Billing answers
// unpaid: there is nothing to authorise; the purchase info is only kept.
package com.buongiorno.wrapper.billing;

import android.app.Activity;

public class BillingHelper {

	public static int m_nMode;
	public static String m_sPackageName, m_sProductId, m_sType, m_sDeveloperPayload;

	public static void doAuthActions(Activity activity) {
	}

	public static void setInfo(int mode, String packageName, String productId, String type, String developerPayload) {
		m_nMode = mode;
		m_sPackageName = packageName;
		m_sProductId = productId;
		m_sType = type;
		m_sDeveloperPayload = developerPayload;
	}
}
