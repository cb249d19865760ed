/*
 * Forwards static ad calls to an Android ad SDK, queuing most view and controller work onto a
 * main-looper Handler. init must run first. It builds the AdController and both maps, and takes
 * the Activity's decor view as rootLayout. The first show call for a location builds its views,
 * adds them to rootLayout under integer tags and registers them with the controller. Later calls
 * for that location only make the tagged views visible and restart it. If rootLayout is not yet
 * set, a show call retries itself through a Timer after 100 ms.
 */
package jp.co.prilezo.andc.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.prilezo.andc.AdBanner;
import jp.co.prilezo.andc.AdBigBanner;
import jp.co.prilezo.andc.AdIcon;
import jp.co.prilezo.andc.AdIconTitle;
import jp.co.prilezo.andc.AdLead;
import jp.co.prilezo.andc.AdLeadLocation;
import jp.co.prilezo.andc.AdLocation;
import jp.co.prilezo.andc.AdRectangleBanner;
import jp.co.prilezo.andc.AdController;
import jp.co.prilezo.andc.AndCSdkListener;
import jp.co.prilezo.andc.inter.Interstitial;

public class AndcCocosAd {

	static AdController adController = null;
	static FrameLayout rootLayout = null;
	static Context context;
	/**
	 * Maps a location id to the tags of the views added for it. A key's presence alone marks a
	 * location as built, so show calls create views only while the key is absent.
	 */
	static HashMap<String, ArrayList<Integer>> adMap = null; 
	/**
	 * Posts to the main thread, where Android view changes must be made. init creates it, and so
	 * do the interstitial, wall and preloaded-show methods when it is still null.
	 */
	static private Handler handler = null;
	/**
	 * Maps a location id to the Interstitial that preloaderInterstitial created for it, for
	 * showPreloadedInterstitial to use.
	 */
	private static HashMap<String, Interstitial> preloaderMap;
	
	/**
	 * Implemented in native code and called when the interstitial opened by showInterstitialQuit
	 * is closed.
	 */
	private native static void appQuit();
	
	/**
	 * Must be called with an Activity, because its decor view is cast to FrameLayout to act as the
	 * root for all ad views. Calling init again stops the old controller, removes its views and
	 * clears both maps, so earlier locations are rebuilt on their next show call.
	 */
	public static void init(Context _context) {
		context = _context;
		AdController.setAdInfo(context.getApplicationContext());
		
		if (adController != null) {
			adController.stop();
			// The old views would otherwise stay attached and share their tags with the rebuilt ones.
			for (ArrayList<Integer> tagIds : adMap.values()) {
				for (Integer tagId : tagIds) {
					View adView = rootLayout.findViewWithTag(tagId);
					if (adView != null) {
						rootLayout.removeView(adView);
					}
				}
			}
		}
		adController = new AdController();
		adMap = new HashMap<String, ArrayList<Integer>>();
		preloaderMap = new HashMap<String, Interstitial>();
		// Kept across repeated init calls, so runnables already queued still run on the same
		// main-looper queue.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		View view = ((Activity) context).getWindow().getDecorView();
		if (view != null) {
			rootLayout = (FrameLayout) view;
		}
	}
	
	public static void startAll() {
		// Posted so that callers on other threads reach the controller only through the main
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adController != null) {
					adController.start();
				}
			}
		});
	}
	
	public static void stopAll() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adController != null) {
					adController.stop();
				}
			}
		});
	}
	
	/**
	 * Hides the location's views and stops its controller, but keeps the adMap entry, so a later
	 * show call makes the same views visible again. Posted like the show calls, so it follows them.
	 */
	public static void destroyAd(final String locationIdentifiy) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adMap.containsKey(locationIdentifiy)) {
					setVisibilty(locationIdentifiy, View.GONE);
					// This stop runs before the hide above, because setVisibilty posts its own
					// runnable, which executes only after this one returns.
					adController.stop(locationIdentifiy);
				}
			}
		});
	}
	
	public static void setVisibilty(final String locationIdentifiy, final int visibilty) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Expects the location to be in adMap. destroyAd and the show methods check
				// containsKey before calling this.
				ArrayList<Integer> tagList = adMap.get(locationIdentifiy);
				for (int i = 0; i < tagList.size(); i++) {
					Integer tagId = tagList.get(i);
					if (tagId != null) {
						// Tags were set from ints and are stored boxed as Integer, so
						// findViewWithTag's equals-based match finds the views again.
						View adView = rootLayout.findViewWithTag(tagId);
						if (adView != null) {
							adView.setVisibility(visibilty);
						}
					}
				}
			}
		});
	}
	
	public static void showBanner(final int bannerType, final int height, final int width, final int tag, 
			final String locationIdentifiy, final int[] gravity,final int marginTop, final int marginBottom, 
			final int marginLeft, final int marginRight) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (rootLayout != null) {
					// Already built: reveal the existing views rather than adding more under the
					// same tag.
					if (adMap.containsKey(locationIdentifiy)) {
						setVisibilty(locationIdentifiy, View.VISIBLE);
						adController.start(locationIdentifiy);
					} else {
						AdBanner bannerView = null;
						
						// Types 1, 2 and 3 choose AdBanner, AdBigBanner and AdRectangleBanner. Any
						// other value returns before adMap is touched, so every later call with
						// that location runs this switch again.
						switch (bannerType) {
						case 1:
							bannerView = new AdBanner(context);
							break;
						case 2:
							bannerView  = new AdBigBanner(context);
							break;
						case 3:
							bannerView  = new AdRectangleBanner(context);
							break;
						default:
							return;
						}
						
						bannerView.setTag(tag);
						FrameLayout.LayoutParams params = bannerView.getParam(context, height, width, calcGravity(gravity), marginLeft, marginTop, marginRight, marginBottom);
						rootLayout.addView(bannerView,params);
						AdLocation adLocation = new AdLocation(locationIdentifiy);
						adLocation.add(bannerView);
						// Registers the new location, then calls the controller's no-argument
						// start rather than start(locationIdentifiy).
						adController.add(adLocation);
						adController.start();
						
						ArrayList<Integer> tagIds = new ArrayList<Integer>();
						tagIds.add(tag);
						// Stored only after the view is attached, so a return from the switch
						// leaves no entry.
						adMap.put(locationIdentifiy, tagIds);
					}
				} else {
					// rootLayout stays null until init sets it. The TimerTask runs on the timer's
					// own thread and calls showBanner again, which posts back to the handler. Each
					// attempt that still finds no layout schedules another 100 ms later.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							showBanner(bannerType, height, width, tag, locationIdentifiy, gravity, marginTop, marginBottom, marginLeft, marginRight);
						}
					}, 100);
				}
			}
		});
	}
	
	public static void showIcons(final int[] heights, final int[] widths, final int[] tags, 
			final String locationIdentifiy, final int[][] gravitys,final int[] marginTops, final int[] marginBottoms, 
			final int[] marginLefts, final int[] marginRights, final int count) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (rootLayout != null) {
					if (adMap.containsKey(locationIdentifiy)) {
						setVisibilty(locationIdentifiy, View.VISIBLE);
						adController.start(locationIdentifiy);
					} else {
						AdLocation adLocation = new AdLocation(locationIdentifiy);
						
						ArrayList<Integer> tagIds = new ArrayList<Integer>();
						// Each array must hold at least count entries, read in parallel: index i
						// of every array describes the i-th icon. With count 0, an empty location
						// and an empty tag list are stored, and the key still marks the location
						// as built.
						for (int i = 0; i < count; i++) {
							int width = widths[i];
							int height = heights[i];
							int tag = tags[i];
							int[] gravity = gravitys[i];
							int marginTop = marginTops[i];
							int marginBottom = marginBottoms[i];
							int marginLeft = marginLefts[i];
							int marginRight = marginRights[i];
							
							AdIcon iconView = new AdIcon(context);
							iconView.setTag(tag);
							FrameLayout.LayoutParams params = iconView.getParam(context, height, width, calcGravity(gravity), marginLeft, marginTop, marginRight, marginBottom);
							rootLayout.addView(iconView,params);
							adLocation.add(iconView);
							tagIds.add(tag);
						}
						// All icons share one AdLocation and one tag list, so setVisibilty later
						// shows or hides them as a group.
						adController.add(adLocation);
						adController.start();
						
						adMap.put(locationIdentifiy, tagIds);
					}
				} else {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							showIcons(heights, widths, tags, locationIdentifiy, gravitys, marginTops, marginBottoms, marginLefts, marginRights, count);
						}
					}, 100);
				}
			}
		});
	}

	
	public static void showIconText(final int[] heights, final int[] widths, final int[] tags, 
			final String locationIdentifiy, final int[][] gravitys,final int[] marginTops, final int[] marginBottoms, 
			final int[] marginLefts, final int[] marginRights, final int count, final String fontColor, final int fontSize) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (rootLayout != null) {
					if (adMap.containsKey(locationIdentifiy)) {
						setVisibilty(locationIdentifiy, View.VISIBLE);
						adController.start(locationIdentifiy);
					} else {
						AdLocation adLocation = new AdLocation(locationIdentifiy);
						
						ArrayList<Integer> tagIds = new ArrayList<Integer>();
						for (int i = 0; i < count; i++) {
							int width = widths[i];
							int height = heights[i];
							int tag = tags[i];
							int[] gravity = gravitys[i];
							int marginTop = marginTops[i];
							int marginBottom = marginBottoms[i];
							int marginLeft = marginLefts[i];
							int marginRight = marginRights[i];
							
							AdIconTitle iconTextView = new AdIconTitle(context);
							iconTextView.setTag(tag);
							// Every view in the location gets the same font color and size; only
							// size, gravity and margins vary per index.
							iconTextView.setFontColoer(fontColor);
							iconTextView.setFontSize(fontSize);
							FrameLayout.LayoutParams params = iconTextView.getParam(context, height, width, calcGravity(gravity), marginLeft, marginTop, marginRight, marginBottom);
							rootLayout.addView(iconTextView,params);
							adLocation.add(iconTextView);
							tagIds.add(tag);
						}
						adController.add(adLocation);
						adController.start();
						
						adMap.put(locationIdentifiy, tagIds);
					}
				} else {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							showIconText(heights, widths, tags, locationIdentifiy, gravitys, marginTops, marginBottoms, marginLefts, marginRights, count, fontColor, fontSize);
						}
					}, 100);
				}
			}
		});
	}
	
	public static void showLead(final int height, final int width, final int tag, 
			final String locationIdentifiy, final int[] gravity,final int marginTop, final int marginBottom, 
			final int marginLeft, final int marginRight) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (rootLayout != null) {
					if (adMap.containsKey(locationIdentifiy)) {
						setVisibilty(locationIdentifiy, View.VISIBLE);
						adController.start(locationIdentifiy);
					} else {
						AdLead adView = new AdLead(context, width, height);
						FrameLayout.LayoutParams params = adView.getParam(context, height, width, calcGravity(gravity), marginLeft, marginTop, marginRight, marginBottom);
						adView.setTag(tag);
						// Replaces the margins that getParam put in params with the raw arguments,
						// which setMargins takes as pixels.
						params.setMargins(marginLeft,marginTop,marginRight,marginBottom);
						rootLayout.addView(adView,params);
						
						// Lead views go into an AdLeadLocation rather than the AdLocation used for
						// banners and icons.
						AdLeadLocation adLeadLocation = new AdLeadLocation(locationIdentifiy);
						adLeadLocation.add(adView);
						adController.add(adLeadLocation);	
						adController.start();
						
						ArrayList<Integer> tagIds = new ArrayList<Integer>();
						tagIds.add(tag);
						adMap.put(locationIdentifiy, tagIds);
					}
				} else {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							showLead(height, width, tag, locationIdentifiy, gravity, marginTop, marginBottom, marginLeft, marginRight);
						}
					}, 100);
				}
			}
		});
	}

	public static void showInterstitial(final String locationIdentifiy) {
		// The handler is created here if needed so the call can still be posted, but the runnable
		// uses adController and context, which only init sets.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				adController.showInterstitial(context, locationIdentifiy);
			}
		});
	}
	
	public static void showInterstitialQuit(final String locationIdentifiy) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Passes the listener whose onAdClosed stops the controller and then calls
				// appQuit.
				adController.showInterstitial(context, locationIdentifiy, getEventListener());
			}
		});
	}
	
	public static void showWall(final String locationIdentifiy) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				adController.showWall(context, locationIdentifiy);
			}
		});
	}
	
	public static void showInterstitialWall(final String locationIdentifiy) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				adController.showInterstitialWall(context, locationIdentifiy);
			}
		});
	}
	
	public static void preloaderInterstitial(final String locationIdentifiy) {
		// Checked on the caller's thread to skip posting. It is checked again inside the runnable
		// because several posts for one location may be queued before the first adds its entry.
		if (!preloaderMap.containsKey(locationIdentifiy)) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!preloaderMap.containsKey(locationIdentifiy)) {
						Interstitial interstitial = adController.createInterstitial(context, locationIdentifiy);
						preloaderMap.put(locationIdentifiy, interstitial);
					}
				}
			});
		
		}
	}

	public static void showPreloadedInterstitial(final String locationIdentifiy) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Does nothing if the location was never preloaded or its preload runnable has not
				// yet run. The entry stays in the map after show, so later calls show the same
				// Interstitial object again.
				if (preloaderMap.containsKey(locationIdentifiy)) {
					preloaderMap.get(locationIdentifiy).show();
				}
			}
		});
	}
	public static int convertDpToPixel(float dp, Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Dividing densityDpi by DENSITY_DEFAULT scales from the 160-dpi baseline; e.g. 10 dp at
        // 480 dpi gives 10 * 3.0 = 30 px. The cast truncates, so 10 dp at 240 dpi gives 15 px and
        // 1 dp at 200 dpi gives 1 px, not 1.25.
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }
	
	/**
	 * ORs the flags together: {0x30, 0x05} gives 0x35, and an empty array gives 0.
	 */
	static int calcGravity(int[] gravity) {
		int bit = 0;
		for (int i = 0; i < gravity.length; i++) {
			bit |=	gravity[i];
		}
		return bit;
	}
	
	private static AndCSdkListener getEventListener() {
		return new AndCSdkListener() {
			@Override
			public void onAdClosed() {
				// Stops the controller before native code takes over to quit.
				adController.stop();
				appQuit();
			}
		};
	}
	
}
