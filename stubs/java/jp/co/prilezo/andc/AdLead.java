/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;

/** A lead (wall) ad; getParam lays out its size. */
public class AdLead extends AndCAdView {

	public AdLead(Context context, int width, int height) {
		super(context, 0xFFE53935);
	}
}
