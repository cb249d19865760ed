/*
 * Stand-in for the Google Analytics SDK (com.google.android.gms.analytics), which no registry here
 * serves: the tracker logs each hit it is sent instead of sending it to a server.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance = null;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
