/*
 * Tests the AdStir reward video plugin and the AMoAd native banner plugin as the game calls them.
 * The reward reaches the game as a message logged under "cocos2dcpp", which the test reads with
 * CarediaryTest.log. The banner test walks the overlay added as the content view's last child.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import jp.co.fenvetix.kapibarasan.carediary.Carediary;
import jp.co.fenvetix.kapibarasan.carediary.CarediaryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	@Test
	public void rewardVideoEndsInTheRewardReachingTheGame() {
		// The controller is kept so that recreate() can rebuild the activity later in the test.
		ActivityController<Carediary> game = Robolectric.buildActivity(Carediary.class, CarediaryTest.launchIntent()).setup();
		// Spots 11, 12 and 13 are set up, but only 11 is preloaded; AdstirVideoReward.load sets
		// the ready flag that canShow returns.
		AdStirMoviePluginCocos2dxV2.initMovie("media", 11, 12, 13);
		AdStirMoviePluginCocos2dxV2.preLoad(11);
		assertTrue(AdStirMoviePluginCocos2dxV2.isReady(11));
		assertFalse(AdStirMoviePluginCocos2dxV2.isReady(12));

		// Spot 12 was never loaded, so showRewardVideo returns before calling the listener and
		// nothing is logged.
		AdStirMoviePluginCocos2dxV2.showMovie(12, 8);
		assertEquals(Collections.emptyList(), CarediaryTest.log("cocos2dcpp"));

		// A loaded video calls onStart, onFinished, onReward and onClose in one call, and reward 7
		// is logged with result=true.
		AdStirMoviePluginCocos2dxV2.showMovie(11, 7);
		assertEquals(Collections.singletonList("endMovie reward=7 result=true"), CarediaryTest.log("cocos2dcpp"));
		// The spot is expected to be ready again straight after a play, without the test calling
		// preLoad.
		assertTrue(AdStirMoviePluginCocos2dxV2.isReady(11));

		// After the activity is rebuilt, preloading and showing must still work, and the log keeps
		// both rewards in order, 7 then 9.
		game.recreate();
		AdStirMoviePluginCocos2dxV2.preLoad(11);
		assertTrue(AdStirMoviePluginCocos2dxV2.isReady(11));
		AdStirMoviePluginCocos2dxV2.showMovie(11, 9);
		assertEquals(Arrays.asList("endMovie reward=7 result=true", "endMovie reward=9 result=true"), CarediaryTest.log("cocos2dcpp"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void nativeBannerIsLaidOverTheContentShownHiddenAndUpdated() {
		Carediary activity = CarediaryTest.launch();
		// At xhdpi the density is 2, so x 10 and y 20 become left margin 20 and top margin 40.
		AmoAdPluginCocos2dx.createBanner("sid", 10, 20, 1.5f, 1.0f);
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		// The overlay stays INVISIBLE until bannerHidden(false) is called.
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		ViewGroup link = (ViewGroup) overlay.getChildAt(0);
		FrameLayout.LayoutParams linkParams = (FrameLayout.LayoutParams) link.getLayoutParams();
		assertEquals(450, linkParams.width);
		assertEquals(140, linkParams.height);
		assertEquals(20, linkParams.leftMargin);
		assertEquals(40, linkParams.topMargin);
		// AMoAdNativeViewManager fills the view tagged for the main image with a solid colour and
		// the title view with "AMoAd " plus a number starting at 1.
		assertNotNull(((ImageView) link.getChildAt(0)).getDrawable());
		assertEquals(36, ((FrameLayout.LayoutParams) overlay.getChildAt(1).getLayoutParams()).topMargin);
		assertNotNull(((ImageView) overlay.findViewWithTag("AMoAdNativeViewMainImage")).getDrawable());
		TextView title = overlay.findViewWithTag("AMoAdNativeViewTitleShort");
		String firstTitle = title.getText().toString();
		assertFalse(firstTitle.isEmpty());

		AmoAdPluginCocos2dx.bannerHidden(false);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		AmoAdPluginCocos2dx.bannerHidden(true);
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		// updateAd looks up the group rendered under "sid/" plus its tag, raises the sid's ad
		// number and fills the views again, so the title moves on, for example from "AMoAd 1" to
		// "AMoAd 2".
		AmoAdPluginCocos2dx.bannerUpdate("sid");
		assertNotEquals(firstTitle, title.getText().toString());
	}
}
