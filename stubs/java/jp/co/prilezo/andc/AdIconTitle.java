/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

/** An icon ad with its title under it. */
public class AdIconTitle extends AndCAdView {

	public AdIconTitle(Context context) {
		super(context, 0xFF43A047);
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setText("AD");
	}

	public void setFontColoer(String fontColor) {
		setTextColor(Color.parseColor(fontColor));
	}

	public void setFontSize(int fontSize) {
		setTextSize(fontSize);
	}
}
