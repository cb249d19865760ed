/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;

import java.util.HashMap;

import jp.co.prilezo.andc.inter.Interstitial;

/** Keeps the ad locations, starts and stops them, and shows full-screen ads. */
public class AdController {

	private static final int INTERSTITIAL_COLOR = 0xFF00897B;
	private static final int WALL_COLOR = 0xFF6D4C41;
	private static final int INTERSTITIAL_WALL_COLOR = 0xFF546E7A;

	private final HashMap<String, AdLocation> locations = new HashMap<String, AdLocation>();

	/** The real SDK reports the app to its server here; the stand-in has no server. */
	public static void setAdInfo(Context context) {
	}

	public void add(AdLocation location) {
		locations.put(location.locationIdentifier, location);
	}

	public void start() {
		for (AdLocation location : locations.values()) {
			location.setRunning(true);
		}
	}

	public void start(String locationIdentifier) {
		if (locations.containsKey(locationIdentifier)) {
			locations.get(locationIdentifier).setRunning(true);
		}
	}

	public void stop() {
		for (AdLocation location : locations.values()) {
			location.setRunning(false);
		}
	}

	public void stop(String locationIdentifier) {
		if (locations.containsKey(locationIdentifier)) {
			locations.get(locationIdentifier).setRunning(false);
		}
	}

	public Interstitial createInterstitial(Context context, String locationIdentifier) {
		return new Interstitial(context, INTERSTITIAL_COLOR, null);
	}

	public void showInterstitial(Context context, String locationIdentifier) {
		createInterstitial(context, locationIdentifier).show();
	}

	public void showInterstitial(Context context, String locationIdentifier, AndCSdkListener listener) {
		new Interstitial(context, INTERSTITIAL_COLOR, listener).show();
	}

	public void showWall(Context context, String locationIdentifier) {
		new Interstitial(context, WALL_COLOR, null).show();
	}

	public void showInterstitialWall(Context context, String locationIdentifier) {
		new Interstitial(context, INTERSTITIAL_WALL_COLOR, null).show();
	}
}
