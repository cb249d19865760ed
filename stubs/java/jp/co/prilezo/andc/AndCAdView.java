/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** What every AndC ad view shares: its colour and its layout in the game's window. */
class AndCAdView extends TextView {

	AndCAdView(Context context, int color) {
		super(context);
		setBackgroundColor(color);
	}

	/** The size is in dp, converted with the display's density; the margins are in pixels. */
	public FrameLayout.LayoutParams getParam(Context context, int height, int width, int gravity,
			int marginLeft, int marginTop, int marginRight, int marginBottom) {
		float density = context.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * density),
				(int) (height * density), gravity);
		params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		return params;
	}
}
