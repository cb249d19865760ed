/*
 * Stand-in for the Google Analytics SDK (com.google.android.gms.analytics), which no registry here
 * serves: the tracker logs each hit it is sent instead of sending it to a server.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName = null;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Sent with every later hit. */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("trackingId", trackingId);
		if (screenName != null) {
			hit.put("screenName", screenName);
		}
		hit.putAll(params);
		Log.i("Tracker", "hit " + hit);
	}
}
