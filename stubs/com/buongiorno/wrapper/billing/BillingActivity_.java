// Stand-in for the Buongiorno wrapper SDK's billing activity, which can't be had; it shows
// nothing and buys nothing.
package com.buongiorno.wrapper.billing;

import android.app.Activity;

public class BillingActivity_ extends Activity {
}
