/*
 * Stand-in for the AdStir reward video SDK (com.ad_stir.videoreward), which no registry serves:
 * a loaded video is "played" at once, telling the listener each step as a real one would.
 */
package com.ad_stir.videoreward;

import android.app.Activity;
import android.util.Log;

/** The reward video of one spot. */
public class AdstirVideoReward {

	private final int spot;
	private AdstirVideoRewardListener listener;
	private boolean ready = false;

	/** The real SDK registers the media's spots with its server here; the stand-in has none. */
	public static void init(Activity activity, String mediaId, int[] spots) {
		Log.v("AdstirVideoReward", "init " + mediaId);
	}

	public AdstirVideoReward(Activity activity, String mediaId, int spot) {
		this.spot = spot;
	}

	public void setAdstirVideoRewardListener(AdstirVideoRewardListener listener) {
		this.listener = listener;
	}

	public void load() {
		ready = true;
		if (listener != null) {
			listener.onLoad(spot);
		}
	}

	public boolean canShow() {
		return ready;
	}

	/** Plays the ready video to its end: start, finish, reward, close. */
	public void showRewardVideo() {
		if (!ready) {
			return;
		}
		ready = false;
		if (listener != null) {
			listener.onStart(spot);
			listener.onFinished(spot);
			listener.onReward(spot);
			listener.onClose(spot);
		}
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		ready = false;
		listener = null;
	}
}
