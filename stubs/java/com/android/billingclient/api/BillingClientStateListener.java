/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient.api), which no registry
 * here serves. There is no Play Store behind it: every purchase flow ends unpaid, unless a test
 * itself calls BillingClient.setTestPurchasesPaid(true).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

	void onBillingSetupFinished(int responseCode);

	void onBillingServiceDisconnected();
}
