package jp.co.fenvetix.kapibarasan.carediary;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Hosts the cocos2d-x game and exposes static entry points that native code calls; every static
 * method goes through _activity, so none may run before onCreate stores it.
 */
public class Carediary extends Cocos2dxActivity{

	static {
		// Loaded in the static initializer so the native library exists before any activity code
		// calls into it.
		System.loadLibrary("cocos2dcpp");
	}

	// staticなActivity
	private static Cocos2dxActivity _activity = null;

	// ライフサイクル
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// 起動してるActivityが２つ以上あるかどうか
	    if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
	        // 最初のActivityが起動しているのでこのActivityは閉じる
	        finish();
			// When the launch intent only brought an existing task forward, this duplicate
			// instance finishes and leaves _activity pointing at the first one.
			Log.v("Carediary", "Activityが２重に起動");
	        return;
	    }else{
			// Only a non-duplicate instance is stored, so static calls reach the activity that
			// owns the game view.
			_activity = this;
		}
	}

    @Override
	public Cocos2dxGLSurfaceView onCreateView(){
		// The 5-6-5 colour, 16-bit depth and 8-bit stencil config is chosen so the GL surface has
		// a stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	// Webページを開く
	public static void launchUrl(String path){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		_activity.startActivity(intent);
	}

	// twitter
	public static void twitter(String text, boolean isBonus, int story){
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
	        urlStatus = urlStatus.replace("-", "%2d");
		}catch(UnsupportedEncodingException e){
			// エンコードできない場合は元のメッセージを使う
		}

        // LINEアプリが入っているか
        String packName = "jp.naver.line.android";
        try{
        	// Throws NameNotFoundException when the package is absent, which skips the launch
        	// below.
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
}
