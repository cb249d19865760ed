/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.view.View;

import java.util.ArrayList;

/** The ad views shown at one location; a stopped location's views take no touches. */
public class AdLocation {

	final String locationIdentifier;
	private final ArrayList<View> adViews = new ArrayList<View>();

	public AdLocation(String locationIdentifier) {
		this.locationIdentifier = locationIdentifier;
	}

	public void add(View adView) {
		adViews.add(adView);
	}

	void setRunning(boolean running) {
		for (View adView : adViews) {
			adView.setEnabled(running);
		}
	}
}
