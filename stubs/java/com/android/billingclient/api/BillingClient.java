/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient.api), which no registry
 * here serves. There is no Play Store behind it: every purchase flow ends unpaid, unless a test
 * itself calls BillingClient.setTestPurchasesPaid(true).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Collections;

public class BillingClient {

	public @interface BillingResponse {
		int OK = 0;
		int USER_CANCELED = 1;
	}

	public @interface SkuType {
		String INAPP = "inapp";
	}

	private static boolean testPurchasesPaid = false;

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** For tests only: whether the flows that follow end paid. */
	public static void setTestPurchasesPaid(boolean paid) {
		testPurchasesPaid = paid;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(BillingResponse.OK);
	}

	/**
	 * Reports to the listener before returning, with no purchase screen, unlike the real library.
	 */
	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		Log.i("BillingClient", "launchBillingFlow " + params.getSkuType() + " " + params.getSku());
		if (testPurchasesPaid) {
			listener.onPurchasesUpdated(BillingResponse.OK,
					Collections.singletonList(new Purchase(params.getSku())));
		} else {
			listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
		}
		return BillingResponse.OK;
	}

	public static class Builder {

		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}
}
