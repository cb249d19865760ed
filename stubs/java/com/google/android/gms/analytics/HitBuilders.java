/*
 * Stand-in for the Google Analytics SDK (com.google.android.gms.analytics), which no registry here
 * serves: the tracker logs each hit it is sent instead of sending it to a server.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {

		private final Map<String, String> params = new LinkedHashMap<String, String>();

		public EventBuilder() {
			// Plain key names; the real builder uses protocol keys such as "&ec".
			params.put("hitType", "event");
		}

		public EventBuilder setCategory(String category) {
			params.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			params.put("value", String.valueOf(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(params);
		}
	}

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("hitType", "screenview");
			return params;
		}
	}
}
