/*
 * Hosts the cocos2d-x game and gives the native side static entry points to open links, share text
 * to Twitter or LINE, show and remove AndC ads, buy Google Play items and send Google Analytics
 * hits. Each static method forwards to the instance held in _activity. onCreate sets that field
 * only on a launch that was not brought to the front by an earlier activity. The lifecycle
 * callbacks drive the ad plugins only for that instance. Analytics calls do nothing until
 * initGoogleAnalytics has created the tracker, and a purchase connects its billing client before
 * it launches the flow.
 */
package jp.co.fenvetix.kapibarasan.carediary;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.co.prilezo.andc.cocos2dx.AndcCocosAd;

import org.cocos2dx.cpp.AdStirMoviePluginCocos2dxV2;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Carediary extends Cocos2dxActivity{

	static {
		// Runs once when the class is first initialised, so the native game library is loaded
		// before any instance is created.
		System.loadLibrary("cocos2dcpp");
	}

	// staticなActivity
	private static Carediary _activity = null;

	// 広告の種類・大きさ(dp)・タグ(ウィンドウ内で一意)
	private static final int BANNER_TYPE = 1;
	private static final int BANNER_WIDTH = 320;
	private static final int BANNER_HEIGHT = 50;
	/**
	 * Tag ranges do not overlap: banner 1001, icons 1101-1104, menu icons 1201-1204 and walls
	 * 1301-1303, since icon tags are firstTag + i for four icons.
	 */
	private static final int TAG_BANNER = 1001;
	private static final int ICON_COUNT = 4;
	private static final int ICON_SIZE = 57;
	/**
	 * Each icon's left edge moves 64 dp, so with 57 dp icons the edges sit at 0, 64, 128 and 192
	 * dp with a 7 dp gap between icons.
	 */
	private static final int ICON_STEP = 64;
	private static final int TAG_ICON = 1101;
	private static final int TAG_MENU_ICON = 1201;
	private static final String ICON_TITLE_COLOR = "#FFFFFF";
	private static final int ICON_TITLE_SIZE = 10;
	private static final int LEAD_WIDTH = 300;
	private static final int LEAD_HEIGHT = 250;
	private static final int TAG_WALL1 = 1301;
	private static final int TAG_WALL2 = 1302;
	private static final int TAG_WALL3 = 1303;

	// twitterに投稿する文
	private String _socialText;
	// GoogleAnalyticsのトラッカー(initGoogleAnalyticsまではnull)
	private Tracker _tracker = null;
	// Google Playの課金
	private BillingClient _billingClient;

	// ライフサイクル
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// 起動してるActivityが２つ以上あるかどうか
	    if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
	        // 最初のActivityが起動しているのでこのActivityは閉じる
	        finish();
			Log.v("Carediary", "Activityが２重に起動");
	        // Returning here leaves _activity on the first instance, so this instance's onResume,
	        // onPause and onDestroy skip the ad plugins.
	        return;
	    }else{
			// Held statically so the static entry points called from native code can reach this
			// activity.
			_activity = this;
			AndcCocosAd.init(this);
			// Preloaded now so showAdStartInter can later show it without loading it again.
			AndcCocosAd.preloaderInterstitial(Common.ANDC_START_INTER);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Only the instance recorded in _activity starts the ads, so a duplicate that is being
		// finished does not.
		if(_activity == this){
			AndcCocosAd.startAll();
			AdStirMoviePluginCocos2dxV2.onResume();
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		if(_activity == this){
			AndcCocosAd.stopAll();
			AdStirMoviePluginCocos2dxV2.onPause();
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(_activity == this){
			AdStirMoviePluginCocos2dxV2.onDestroy();
		}
	}

    @Override
	public Cocos2dxGLSurfaceView onCreateView(){
		// The config chooser asks for 5-6-5 RGB colour with no alpha, a 16-bit depth buffer and an
		// 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	// Webページを開く
	public static void launchUrl(String path){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		// Relies on _activity, so it must not be called before onCreate has stored the activity.
		_activity.startActivity(intent);
	}

	// twitter
	public static void twitter(String text, boolean isBonus, int story){
		// The text is stored first because authTwitter reads it from _socialText and takes no
		// arguments.
		_activity.setSocialInfo(text, isBonus, story, true, false);
		_activity.authTwitter();
	}

	// facebook
	public static void facebook(String text, boolean isBonus, int story){
	}

	// LINE
	public static void line(String text){
		String urlStatus = text;
		try{
			// メッセージをURLエンコード
			urlStatus = URLEncoder.encode(text, "UTF-8");

			// LINEアプリに渡す前に必要
	        urlStatus = urlStatus.replace("*", "%2a");
	        // URLEncoder leaves '*' and '-' as they are, so both are escaped by hand. For example,
	        // "a-b*c" becomes "a%2db%2ac", and spaces have already become '+'.
	        urlStatus = urlStatus.replace("-", "%2d");
		}catch(UnsupportedEncodingException e){
			// エンコードできない場合は元のメッセージを使う
		}

        // LINEアプリが入っているか
        String packName = "jp.naver.line.android";
        try{
        	// getApplicationInfo throws NameNotFoundException when the package is absent, which
        	// serves as the install check. The returned info is only logged.
        	ApplicationInfo line = _activity.getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            Log.d("Line", "line = "+line);

            // ここまで来たらLINEアプリが入っている（ので起動）
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		intent.setData(Uri.parse("line://msg/text/" +urlStatus));
    		_activity.startActivity(intent);
        }catch(PackageManager.NameNotFoundException e){
        	// LINEアプリが入っていないので処理しない
        }
	}

	// アイコン広告表示
	public static void adIcon(boolean isShow){
		_activity.showAdIcon(isShow);
	}

	// アイコン広告表示
	public static void adMenuIcon(boolean isShow){
		_activity.showAdMenuIcon(isShow);
	}

	// バナー広告表示
	public static void adBanner(boolean isShow){
		_activity.showAdBanner(isShow);
	}

	// ウォール広告表示
	public static void adWall1(boolean isShow){
		_activity.showAdWall1(isShow);
	}

	// ウォール広告表示
	public static void adWall2(boolean isShow){
		_activity.showAdWall2(isShow);
	}

	// ウォール広告表示
	public static void adWall3(boolean isShow){
		_activity.showAdWall3(isShow);
	}

	// ウォール広告表示
	public static void adWall(){
		_activity.showAdWall();
	}

	// インタースティシャル広告表示
	public static void adInter(){
		_activity.showAdInter();
	}

	// スタートアップインタースティシャル広告表示
	public static void adStartInter(){
		_activity.showAdStartInter();
	}

	// 商品を購入する
	public static void purchase(String productId){
		_activity.startPurchase(productId);
	}

	// GoogleAnalytics
	public static void initGoogleAnalytics(){
		_activity._initGoogleAnalytics();
	}

	/**
	 * Both analytics forwarders drop the hit if initGoogleAnalytics has not yet run.
	 */
	public static void sendEvent(String category, String action, String label, String value){
		_activity._sendEvent(category, action, label, value);
	}

	public static void sendAppView(String screenName){
		_activity._sendAppView(screenName);
	}

	// デバイスピクセル密度を取得
	public static float getDeviceDensity(){
		return _activity._getDeviceDensity();
	}

	// SNSに投稿する文を保持
	public void setSocialInfo(String text, boolean isBonus, int story, boolean isTwitter, boolean isFacebook){
		_socialText = text;
	}

	// twitterの投稿ページを開く(ログインと投稿はページで行う)
	public void authTwitter(){
		String urlStatus = _socialText;
		try{
			urlStatus = URLEncoder.encode(_socialText, "UTF-8");
		}catch(UnsupportedEncodingException e){
			// エンコードできない場合は元のメッセージを使う
		}
		// The encoded text becomes the text query parameter of the tweet intent page, which
		// launchUrl opens in a viewer app.
		launchUrl("https://twitter.com/intent/tweet?text=" + urlStatus);
	}

	public void showAdBanner(boolean isShow){
		if(isShow){
			// Height is passed before width, and the two gravity flags place the 320x50 banner at
			// the bottom centre with zero margins.
			AndcCocosAd.showBanner(BANNER_TYPE, BANNER_HEIGHT, BANNER_WIDTH, TAG_BANNER, Common.ANDC_BANNER,
					new int[]{Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL}, 0, 0, 0, 0);
		}else{
			// Hiding removes the ad by its location id, and showing again calls showBanner anew.
			AndcCocosAd.destroyAd(Common.ANDC_BANNER);
		}
	}

	public void showAdIcon(boolean isShow){
		// Icons sit along the top edge without titles, while the menu row below is centred
		// vertically and shows titles.
		showAdIconRow(isShow, Common.ANDC_ICON, TAG_ICON, Gravity.TOP, false);
	}

	public void showAdMenuIcon(boolean isShow){
		showAdIconRow(isShow, Common.ANDC_MENU_ICON, TAG_MENU_ICON, Gravity.CENTER_VERTICAL, true);
	}

	// アイコン広告を左から横一列に並べる(isTitle: タイトル付き)
	private void showAdIconRow(boolean isShow, String location, int firstTag, int verticalGravity, boolean isTitle){
		// Hiding needs only the location id, so it returns before any arrays are built.
		if(!isShow){
			AndcCocosAd.destroyAd(location);
			return;
		}
		// The arrays are parallel, with index i describing the i-th icon from the left.
		int[] sizes = new int[ICON_COUNT];
		int[] tags = new int[ICON_COUNT];
		int[][] gravitys = new int[ICON_COUNT][];
		int[] marginLefts = new int[ICON_COUNT];
		int[] zeros = new int[ICON_COUNT];
		for(int i = 0; i < ICON_COUNT; i++){
			sizes[i] = ICON_SIZE;
			tags[i] = firstTag + i;
			gravitys[i] = new int[]{verticalGravity, Gravity.LEFT};
			// dp offsets of 0, 64, 128 and 192 are converted to device pixels before being passed
			// on.
			marginLefts[i] = AndcCocosAd.convertDpToPixel(ICON_STEP * i, this);
		}
		if(isTitle){
			// The same sizes array fills both size arguments, and zeros fills the margin slots
			// other than the left one.
			AndcCocosAd.showIconText(sizes, sizes, tags, location, gravitys, zeros, zeros, marginLefts, zeros,
					ICON_COUNT, ICON_TITLE_COLOR, ICON_TITLE_SIZE);
		}else{
			AndcCocosAd.showIcons(sizes, sizes, tags, location, gravitys, zeros, zeros, marginLefts, zeros, ICON_COUNT);
		}
	}

	public void showAdWall1(boolean isShow){
		showAdLead(isShow, Common.ANDC_WALL1, TAG_WALL1);
	}

	public void showAdWall2(boolean isShow){
		showAdLead(isShow, Common.ANDC_WALL2, TAG_WALL2);
	}

	public void showAdWall3(boolean isShow){
		showAdLead(isShow, Common.ANDC_WALL3, TAG_WALL3);
	}

	// ウォール広告を画面の中央に表示
	private void showAdLead(boolean isShow, String location, int tag){
		if(isShow){
			// The 300x250 ad is centred with zero margins, and the tag tells the views of the
			// three walls apart.
			AndcCocosAd.showLead(LEAD_HEIGHT, LEAD_WIDTH, tag, location, new int[]{Gravity.CENTER}, 0, 0, 0, 0);
		}else{
			AndcCocosAd.destroyAd(location);
		}
	}

	public void showAdWall(){
		AndcCocosAd.showWall(Common.ANDC_WALL);
	}

	public void showAdInter(){
		AndcCocosAd.showInterstitial(Common.ANDC_INTER);
	}

	// onCreateで読み込んだインタースティシャル広告を表示
	public void showAdStartInter(){
		AndcCocosAd.showPreloadedInterstitial(Common.ANDC_START_INTER);
	}

	// Google Playで購入し、結果をログに残す
	public void startPurchase(final String productId){
		// A new client replaces _billingClient on each purchase. On OK with a non-null list its
		// listener logs each SKU, and otherwise it logs the product id and response code.
		_billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener(){
			@Override
			public void onPurchasesUpdated(int responseCode, List<Purchase> purchases){
				if(responseCode == BillingClient.BillingResponse.OK && purchases != null){
					for(Purchase purchase : purchases){
						Log.i("Purchase", "購入完了 " + purchase.getSku());
					}
				}else{
					Log.i("Purchase", "購入されず " + productId + " response = " + responseCode);
				}
			}
		}).build();
		// The billing flow can start only after setup reports OK, so it is launched from this
		// callback and not right after startConnection.
		_billingClient.startConnection(new BillingClientStateListener(){
			@Override
			public void onBillingSetupFinished(int responseCode){
				if(responseCode == BillingClient.BillingResponse.OK){
					BillingFlowParams flowParams = BillingFlowParams.newBuilder()
							.setSku(productId).setType(BillingClient.SkuType.INAPP).build();
					// Carediary.this is needed because a bare this here would refer to the
					// anonymous listener.
					_billingClient.launchBillingFlow(Carediary.this, flowParams);
				}else{
					Log.i("Purchase", "購入されず " + productId + " setup response = " + responseCode);
				}
			}

			@Override
			public void onBillingServiceDisconnected(){
			}
		});
	}

	public void _initGoogleAnalytics(){
		// Until this runs, _tracker stays null and _sendEvent and _sendAppView return at once.
		_tracker = GoogleAnalytics.getInstance(this).newTracker(Common.GA_TRACKING_ID);
	}

	// イベントを送る(数値でない値は送らない)
	public void _sendEvent(String category, String action, String label, String value){
		if(_tracker == null){
			return;
		}
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
				.setCategory(category).setAction(action).setLabel(label);
		try{
			// A value of "12" sends 12. A value of "", "abc" or null throws NumberFormatException,
			// and the event is sent without a value.
			builder.setValue(Long.parseLong(value));
		}catch(NumberFormatException e){
			// 値なしで送る
		}
		_tracker.send(builder.build());
	}

	// 画面の表示を送る
	public void _sendAppView(String screenName){
		if(_tracker == null){
			return;
		}
		// The screen name stays set on the tracker, so the screen view hit that follows carries
		// it.
		_tracker.setScreenName(screenName);
		_tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public float _getDeviceDensity(){
		// Returns the display scale relative to 160 dpi, for example 1.0 at 160 dpi and 3.0 at 480
		// dpi.
		return getResources().getDisplayMetrics().density;
	}
}
