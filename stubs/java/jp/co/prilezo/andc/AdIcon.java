/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;

/** An icon ad. */
public class AdIcon extends AndCAdView {

	public AdIcon(Context context) {
		super(context, 0xFFFB8C00);
	}
}
