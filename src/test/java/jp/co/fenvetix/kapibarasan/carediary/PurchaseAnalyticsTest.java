/*
 * Checks what Carediary logs under "Purchase" when BillingClient ends a flow unpaid or paid, and
 * which hits Tracker logs before and after analytics is set up.
 */
package jp.co.fenvetix.kapibarasan.carediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAnalyticsTest {

	@Test
	public void purchaseEndsUnpaidUnlessTheTestMakesItPaid() {
		CarediaryTest.launch();
		Carediary.purchase("item");
		assertEquals(1, CarediaryTest.log("Purchase").size());
		// The unpaid message has more text after the item name, so only its start is matched.
		assertTrue(CarediaryTest.log("Purchase").get(0).startsWith("購入されず item "));

		// BillingClient ends every flow unpaid unless this static flag is set, and the finally
		// clears it again so it cannot leak into other tests.
		BillingClient.setTestPurchasesPaid(true);
		try {
			Carediary.purchase("item");
		} finally {
			BillingClient.setTestPurchasesPaid(false);
		}
		assertEquals("購入完了 item", CarediaryTest.log("Purchase").get(1));
	}

	@Test
	public void analyticsHitsReachTheTrackerOnlyAfterInit() {
		CarediaryTest.launch();
		Carediary.sendEvent("game", "play", "stage", "1");
		Carediary.sendAppView("Title");
		assertEquals(0, CarediaryTest.log("Tracker").size());

		Carediary.initGoogleAnalytics();
		Carediary.sendEvent("game", "play", "stage", "5");
		// "five" is not a number, and the expected hit has no value key at all.
		Carediary.sendEvent("game", "clear", "stage", "five");
		Carediary.sendAppView("Title");
		List<String> hits = CarediaryTest.log("Tracker");
		assertEquals(3, hits.size());
		assertTrue(hits.get(0).endsWith("hitType=event, category=game, action=play, label=stage, value=5}"));
		assertTrue(hits.get(1).endsWith("hitType=event, category=game, action=clear, label=stage}"));
		// screenName comes before hitType because Tracker puts the screen name it holds ahead of
		// the builder's params.
		assertTrue(hits.get(2).endsWith("screenName=Title, hitType=screenview}"));
	}
}
