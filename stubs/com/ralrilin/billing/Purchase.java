// Stand-in for the in-app billing helper (com.ralrilin.billing), a billing service not rebuilt here: a
// bought item.
package com.ralrilin.billing;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
