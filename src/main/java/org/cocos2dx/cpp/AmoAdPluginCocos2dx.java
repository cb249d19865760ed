/*
 * Builds an overlay for a native ad. createBanner prepares the ad for a sid, then on the UI thread
 * adds a full-screen, initially invisible FrameLayout to the activity's content view. That layout
 * holds three centred boxes for a link image, the main image and a short title, and each box
 * carries a tag so the ad manager can fill it. Box sizes scale by scalex and scaley, and positions
 * are offset by the location times the screen density. bannerHidden toggles visibility and
 * bannerUpdate fetches a new ad. Both use the static _amoadView or sid, which exist only after
 * createBanner.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amoad.AMoAdNativeViewManager;

import jp.co.fenvetix.kapibarasan.carediary.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AmoAdPluginCocos2dx
{
	/**
	 * gxscale and gyscale multiply the base pixel sizes of the boxes; locationx and locationy are
	 * offsets that are later multiplied by density.
	 */
	private static float gxscale;
	private static float gyscale;
	private static float locationx;
	private static float locationy;
	private static String nativesid;
	private static FrameLayout _amoadView;
	
	/**
	 * Return the current Activity instance of the running application.
	 * 
	 * @return the current Activity instance.
	 */
	private static Activity getCurrentActivity() {
		return (Activity)Cocos2dxActivity.getContext();
	}
	
	public static void createBanner(String sid, float x, float y, float scalex, float scaley)
	{
		locationx = x;
		locationy = y;
		gxscale = scalex;
		gyscale = scaley;
		nativesid = sid;
		// amoadの広告を準備.
		AMoAdNativeViewManager.getInstance(getCurrentActivity()).prepareAd(sid, true, true);

		// View のレイアウトを作成.
		Activity activity = getCurrentActivity();
		activity.runOnUiThread( new Runnable() {

			public void run()
			{
				// コンテナーとなるViewGroup の取得.(contentViewであることが条件)
				ViewGroup contentRoot = getCurrentActivity().findViewById(android.R.id.content);

				float density = getDeviceDensity();

				// 親Viewの作成.
				ViewGroup.LayoutParams framelayout_params =
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				// The root covers the whole content view and stays INVISIBLE until
				// bannerHidden(false) is called.
				_amoadView = new FrameLayout(activity);
				_amoadView.setLayoutParams(framelayout_params);
				contentRoot.addView(_amoadView);
				_amoadView.setVisibility(View.INVISIBLE);

				// レイアウト1の作成.
				{
					LinearLayout imageViewLayout = new LinearLayout(getCurrentActivity());
					int hSize, vSize;
					// The base box is 300×140 pixels; for example, a scale of 1.5 gives 450×210.
					hSize = (int) (300 * gxscale);
					vSize = (int) (140 * gyscale);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(hSize, vSize);
					imageViewLayout.setLayoutParams(params) ;
					// With CENTER gravity, the top and left margins shift the box away from the
					// screen centre. For example, locationx 10 at density 2 gives a 20 px shift.
					params.gravity = Gravity.CENTER;
					float HMargin = locationx * density;
					float VMargin = locationy * density;
					params.setMargins((int)HMargin,(int)VMargin, 0, 0);
					_amoadView.addView(imageViewLayout);

					// リンク画像の作成.
					ImageView image = new ImageView(getCurrentActivity());
					image.setImageResource(R.drawable.najimase);
					// The tag marks this child as the one renderAd uses for the ad link.
					image.setTag("AMoAdNativeViewLink");
					imageViewLayout.addView(image);

				}

				// レイアウト2の作成. メイン画像部分
				{
					LinearLayout imageViewLayout = new LinearLayout(getCurrentActivity());
					int hSize, vSize;
					hSize = (int) (160 * gxscale);
					vSize = (int) (96 * gyscale);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(hSize, vSize);
					imageViewLayout.setLayoutParams(params) ;
					params.gravity = Gravity.CENTER;
					float HMargin = locationx * density + 0 * gxscale;
					// The main image box sits 4×gyscale above the link box's position, and the
					// title box sits 58×gyscale below it.
					float VMargin = locationy * density - 4 * gyscale;
					params.setMargins((int)HMargin,(int)VMargin, 0, 0);
					_amoadView.addView(imageViewLayout);
					// メイン画像の作成.

					ImageView image = new ImageView(getCurrentActivity());
					image.setTag("AMoAdNativeViewMainImage");
					imageViewLayout.addView(image);
				}

				// レイアウト3の作成. テキスト部分
				{
					LinearLayout imageViewLayout = new LinearLayout(getCurrentActivity());
					int hSize, vSize;
					hSize = (int) (180 * gxscale);
					vSize = (int) ( 30 * gyscale);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(hSize, vSize);
					imageViewLayout.setLayoutParams(params) ;
					params.gravity = Gravity.CENTER;
					float HMargin = locationx * density + 0 * gxscale;
					float VMargin = locationy * density + 58 * gyscale;
					params.setMargins((int)HMargin,(int)VMargin, 0, 0);
					_amoadView.addView(imageViewLayout);

					// 広告タイトル.
					TextView text = new TextView(getCurrentActivity());
					text.setTag("AMoAdNativeViewTitleShort");
					text.setSingleLine(true);
					text.setEllipsize(TextUtils.TruncateAt.END);
					text.setTextColor(Color.WHITE);
					text.setShadowLayer(1.5f, 1, 1, Color.BLACK);
					// setTextSize takes sp; dividing by density offsets the scale. For example,
					// gyscale 2 at density 2 gives 17 sp.
					text.setTextSize(17 * gyscale / density);
					imageViewLayout.addView(text);
				}

				// 広告の割り当て.
				AMoAdNativeViewManager.getInstance(getCurrentActivity()).renderAd(nativesid, "Ads", _amoadView);

			}
		});
	}
	

	public static void bannerHidden(boolean enable)
	{
		Activity activity = getCurrentActivity();
		activity.runOnUiThread( new Runnable() {

			public void run()
			{
				// true hides the overlay and false shows it.
				if(enable)
				{
					_amoadView.setVisibility(View.INVISIBLE);
				}
				else
				{
					_amoadView.setVisibility(View.VISIBLE);
				}
			}
		});

	}
	
	public static void bannerUpdate( String sid )
	{
		Activity activity = getCurrentActivity();
		activity.runOnUiThread( new Runnable() {

			public void run()
			{
				// 広告の再取得.
				AMoAdNativeViewManager.getInstance(getCurrentActivity()).updateAd(sid, "Ads");
			}
		});

	}
	
	// 端末の密度を取得するメソッド
	public static float getDeviceDensity()
	{
		return getCurrentActivity().getResources().getDisplayMetrics().density;

	}
	
}
