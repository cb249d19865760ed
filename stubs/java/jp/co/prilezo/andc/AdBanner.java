/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;

/** A banner ad. */
public class AdBanner extends AndCAdView {

	public AdBanner(Context context) {
		super(context, 0xFF1E88E5);
	}

	AdBanner(Context context, int color) {
		super(context, color);
	}
}
