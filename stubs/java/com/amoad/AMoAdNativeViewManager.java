/*
 * Stand-in for the AMoAd native ad SDK (com.amoad), which no registry serves: its "ads" are a
 * solid colour and a numbered title, put into the views tagged for them.
 */
package com.amoad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class AMoAdNativeViewManager {

	private static final int[] AD_COLORS = {0xFF26A69A, 0xFFEC407A, 0xFF7E57C2};
	private static AMoAdNativeViewManager instance = null;

	/** The number of the ad shown for each sid; updateAd moves on to the next. */
	private final HashMap<String, Integer> adNumbers = new HashMap<String, Integer>();
	/** The views rendered for each sid and tag. */
	private final HashMap<String, ViewGroup> rendered = new HashMap<String, ViewGroup>();

	public static AMoAdNativeViewManager getInstance(Context context) {
		if (instance == null) {
			instance = new AMoAdNativeViewManager();
		}
		return instance;
	}

	public void prepareAd(String sid, boolean mainImage, boolean iconImage) {
		if (!adNumbers.containsKey(sid)) {
			adNumbers.put(sid, 0);
		}
	}

	public void renderAd(String sid, String tag, ViewGroup viewGroup) {
		rendered.put(sid + "/" + tag, viewGroup);
		fill(sid, viewGroup);
	}

	public void updateAd(String sid, String tag) {
		ViewGroup viewGroup = rendered.get(sid + "/" + tag);
		if (viewGroup != null) {
			adNumbers.put(sid, adNumbers.get(sid) + 1);
			fill(sid, viewGroup);
		}
	}

	private void fill(String sid, ViewGroup viewGroup) {
		int number = adNumbers.get(sid);
		View mainImage = viewGroup.findViewWithTag("AMoAdNativeViewMainImage");
		if (mainImage instanceof ImageView) {
			((ImageView) mainImage).setImageDrawable(new ColorDrawable(AD_COLORS[number % AD_COLORS.length]));
		}
		View title = viewGroup.findViewWithTag("AMoAdNativeViewTitleShort");
		if (title instanceof TextView) {
			((TextView) title).setText("AMoAd " + (number + 1));
		}
	}
}
