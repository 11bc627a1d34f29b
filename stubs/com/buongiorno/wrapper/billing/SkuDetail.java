// Stand-in for the Buongiorno wrapper SDK's product description, which can't be had.
package com.buongiorno.wrapper.billing;

public class SkuDetail {

	public String title;
	public String productId;
	public String type;

	@Override
	public String toString() {
		return title;
	}
}
