/*
 * Starts whichever activity the launch intent names, loading its class by reflection, then prints
 * the content view tree depth-first with each view's class and pixel size, indenting two more
 * spaces per level. Nothing is asserted, so it only fails if starting or printing throws.
 */
package jp.co.fenvetix.kapibarasan.carediary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does and prints what it shows; not one of the tests:
 * mvn -B test -Dtest=StartCarediary
 */
@RunWith(RobolectricTestRunner.class)
public class StartCarediary {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is taken from the intent, so it follows the manifest; asSubclass throws
		// ClassCastException if the named class is not an Activity.
		Class<? extends Activity> activityClass =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

		System.out.println("Started " + activityClass.getName() + ", showing:");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Sizes are the laid-out pixel sizes, and any view not yet laid out prints as 0x0.
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
