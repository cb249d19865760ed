/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;

/** A rectangle banner ad. */
public class AdRectangleBanner extends AdBanner {

	public AdRectangleBanner(Context context) {
		super(context, 0xFF8E24AA);
	}
}
