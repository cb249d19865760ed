/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient.api), which no registry
 * here serves. There is no Play Store behind it: every purchase flow ends unpaid, unless a test
 * itself calls BillingClient.setTestPurchasesPaid(true).
 */
package com.android.billingclient.api;

public class BillingFlowParams {

	private String sku;
	private String skuType;

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getSku() {
		return sku;
	}

	public String getSkuType() {
		return skuType;
	}

	public static class Builder {

		private final BillingFlowParams params = new BillingFlowParams();

		public Builder setSku(String sku) {
			params.sku = sku;
			return this;
		}

		public Builder setType(String skuType) {
			params.skuType = skuType;
			return this;
		}

		public BillingFlowParams build() {
			return params;
		}
	}
}
