/*
 * Tests the AndC ad calls made through Carediary and AndcCocosAd: banners, icon rows,
 * interstitials and preloading. The tests find ad views in the window by their integer tags. Each
 * ad call is followed by idling the main looper so that queued main-thread work has run before
 * anything is checked.
 */
package jp.co.prilezo.andc.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import jp.co.fenvetix.kapibarasan.carediary.Carediary;
import jp.co.fenvetix.kapibarasan.carediary.CarediaryTest;
import jp.co.fenvetix.kapibarasan.carediary.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AndcCocosAdTest {

	/**
	 * An empty gravity list, which calcGravity turns into 0.
	 */
	private static final int[] NO_GRAVITY = {};

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The whole decor view is searched, because the tests look for ad views in the window and not
	 * only under the content view.
	 */
	private static View inWindow(Carediary activity, int tag) {
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	private static void clickClose(Dialog dialog) {
		ArrayList<View> buttons = new ArrayList<View>();
		// The button is found by its visible text "Close", and get(0) throws if the dialog has
		// none.
		dialog.getWindow().getDecorView().findViewsWithText(buttons, "Close", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		idle();
	}

	@Test
	public void bannerShowsHidesAndShowsTheSameViewAgain() {
		Carediary activity = CarediaryTest.launch();
		Carediary.adBanner(true);
		idle();
		View banner = inWindow(activity, 1001);
		assertEquals(View.VISIBLE, banner.getVisibility());

		Carediary.adBanner(false);
		idle();
		assertEquals(View.GONE, banner.getVisibility());

		// Showing the banner again must reuse the hidden view, so the loop counts the decor's
		// direct children tagged 1001 and expects exactly one.
		Carediary.adBanner(true);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
		int banners = 0;
		for (int i = 0; i < window.getChildCount(); i++) {
			banners += Integer.valueOf(1001).equals(window.getChildAt(i).getTag()) ? 1 : 0;
		}
		assertEquals(1, banners);
	}

	@Test
	public void iconsAddARowOfIcons() {
		Carediary activity = CarediaryTest.launch();
		Carediary.adIcon(true);
		idle();
		// Tags 1101 to 1104: the four icons the call adds.
		for (int tag = 1101; tag < 1105; tag++) {
			assertEquals(View.VISIBLE, inWindow(activity, tag).getVisibility());
		}
		// The second icon's left edge is further right than the first's, so the icons form a row.
		assertTrue(inWindow(activity, 1102).getLeft() > inWindow(activity, 1101).getLeft());
	}

	@Test
	public void unknownBannerTypeAddsNothingAndLeavesTheLocationFree() {
		Carediary activity = CarediaryTest.launch();
		// Type 9 adds no view under tag 77; the same tag and location "free" then work with type
		// 2, which shows the failed call did not use up the location.
		AndcCocosAd.showBanner(9, 50, 320, 77, "free", NO_GRAVITY, 0, 0, 0, 0);
		idle();
		assertNull(inWindow(activity, 77));

		AndcCocosAd.showBanner(2, 50, 320, 77, "free", NO_GRAVITY, 0, 0, 0, 0);
		idle();
		assertNotNull(inWindow(activity, 77));
	}

	@Test
	public void closingTheQuitInterstitialQuitsTheGame() {
		Carediary activity = CarediaryTest.launch();
		AndcCocosAd.showInterstitialQuit(Common.ANDC_INTER);
		idle();
		// Showing the quit interstitial leaves the activity running; only closing it finishes the
		// activity.
		assertFalse(activity.isFinishing());
		clickClose(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void preloadedInterstitialIsKeptOnceAndShown() throws Exception {
		CarediaryTest.launch();
		idle();
		// preloaderMap is private and static, so it is read by reflection with a null receiver.
		Field field = AndcCocosAd.class.getDeclaredField("preloaderMap");
		field.setAccessible(true);
		Map<String, Object> preloaded = (Map<String, Object>) field.get(null);
		// Launching alone has already preloaded the start interstitial.
		Object interstitial = preloaded.get(Common.ANDC_START_INTER);
		assertNotNull(interstitial);

		AndcCocosAd.preloaderInterstitial(Common.ANDC_START_INTER);
		idle();
		// Preloading an id already in the map keeps the existing object instead of replacing it.
		assertSame(interstitial, preloaded.get(Common.ANDC_START_INTER));

		Carediary.adStartInter();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void gravityFlagsAreOredAndDpToPixelTruncates() {
		// Gravity flags are ORed together: 0x30 | 0x01 = 0x31.
		assertEquals(0x31, AndcCocosAd.calcGravity(new int[]{0x30, 0x01}));
		assertEquals(0, AndcCocosAd.calcGravity(NO_GRAVITY));

		Carediary activity = CarediaryTest.launch();
		// At hdpi the density is 1.5, so 10dp gives 15px, and 1dp gives 1.5, which is truncated to
		// 1.
		assertEquals(15, AndcCocosAd.convertDpToPixel(10, activity));
		assertEquals(1, AndcCocosAd.convertDpToPixel(1, activity));
	}
}
