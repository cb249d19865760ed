/*
 * Robolectric tests that start Carediary from the package's launch intent and check, through the
 * shadows of the activity and package manager, what its static calls start: a view intent for a
 * URL, a tweet page, a LINE message, and the reported display density. launch, launchIntent and
 * log are shared with the other test classes, which start the game the same way and read back
 * messages logged under a tag.
 */
package jp.co.fenvetix.kapibarasan.carediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AdStirMoviePluginCocos2dxV2;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CarediaryTest {

	/**
	 * The intent comes from the manifest's launcher entry, so a test that uses it also checks
	 * which activity the launcher would start.
	 */
	public static Intent launchIntent() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	/** Starts Carediary as the launcher does. */
	public static Carediary launch() {
		// setup() drives the activity through create, start and resume, so its views exist when
		// the tests look for them.
		return Robolectric.buildActivity(Carediary.class, launchIntent()).setup().get();
	}

	/** The messages logged under the tag in this test. */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only each entry's message text is kept, without its level or throwable, so tests can
		// compare plain strings.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startsFromLaunchIntentAndAnotherLaunchLeavesTheFirstInCharge() {
		assertEquals(Carediary.class.getName(), launchIntent().getComponent().getClassName());
		Carediary first = launch();
		ViewGroup frame = (ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		// Only create() is run on the second instance, and the test expects it to be finishing
		// already after that step.
		Intent again = launchIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		Carediary second = Robolectric.buildActivity(Carediary.class, again).create().get();
		assertTrue(second.isFinishing());

		// launchUrl is static, so the instance it used shows in which shadow holds the started
		// intent: the first one does, the second has none.
		Carediary.launchUrl("https://example.com/");
		assertEquals("https://example.com/", shadowOf(first).getNextStartedActivity().getDataString());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void launchUrlOpensThePage() {
		Carediary activity = launch();
		Carediary.launchUrl("https://example.com/page");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/page", intent.getDataString());
	}

	@Test
	public void twitterOpensThePostPageWithTheTextEncoded() {
		Carediary activity = launch();
		// The Japanese text goes out as its UTF-8 percent-encoding, with spaces sent as '+' and
		// '#' as %23; the other two arguments do not change the asserted URL.
		Carediary.twitter("かぴばら さん #1", true, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://twitter.com/intent/tweet?text=%E3%81%8B%E3%81%B4%E3%81%B0%E3%82%89+%E3%81%95%E3%82%93+%231",
				intent.getDataString());
	}

	@Test
	public void lineSendsTheTextOnlyWhenLineIsInstalled() {
		Carediary activity = launch();
		// No intent is started until the LINE package is installed in the shadow package manager.
		Carediary.line("a*b-c");
		assertNull(shadowOf(activity).getNextStartedActivity());

		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(activity.getPackageManager()).installPackage(line);
		Carediary.line("a*b-c d");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// '*' and '-' are escaped as lowercase %2a and %2d, and the space becomes '+'.
		assertEquals("line://msg/text/a%2ab%2dc+d", intent.getDataString());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void deviceDensityFollowsTheDisplay() {
		launch();
		// The xxhdpi qualifier gives a density of 3.0, and the ad plugin must report the same
		// value.
		assertEquals(3.0f, Carediary.getDeviceDensity(), 0f);
		assertEquals(3.0f, AdStirMoviePluginCocos2dxV2.getDeviceDensity(), 0f);
	}
}
