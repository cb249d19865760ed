/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;

/** A big banner ad. */
public class AdBigBanner extends AdBanner {

	public AdBigBanner(Context context) {
		super(context, 0xFF3949AB);
	}
}
