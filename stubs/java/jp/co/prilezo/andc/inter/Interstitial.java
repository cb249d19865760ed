/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc.inter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.prilezo.andc.AndCSdkListener;

/** A full-screen ad: a dialog of one colour with a close button. */
public class Interstitial {

	private final Context context;
	private final int color;
	private final AndCSdkListener listener;

	public Interstitial(Context context, int color, AndCSdkListener listener) {
		this.context = context;
		this.color = color;
		this.listener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		View adView = new View(context);
		adView.setBackgroundColor(color);
		int height = (int) (250 * context.getResources().getDisplayMetrics().density);
		layout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, height);

		Button closeButton = new Button(context);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		layout.addView(closeButton);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}
}
