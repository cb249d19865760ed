/*
 * Bridges native game code to a rewarded-video ad SDK. The native side calls initMovie, then
 * preLoad for each spot, then isReady and showMovie. One shared listener receives the SDK
 * callbacks for every spot. It records whether a reward was granted, and when the video view
 * closes it reports the reward number and the result back through nativeEndMovie. After a failure,
 * a cancel or a close, the listener reloads that spot's ad object so the spot can be shown again.
 * preLoad passes MEDIAID into each new ad object, so initMovie must run first. onResume, onPause
 * and onDestroy forward the lifecycle to every stored ad object.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.ad_stir.videoreward.AdstirVideoReward;
import com.ad_stir.videoreward.AdstirVideoRewardListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdStirMoviePluginCocos2dxV2
{
	private static String MEDIAID;
	/**
	 * Reward number of the latest showMovie call; every listener callback uses it, rather than the
	 * spot number, to record and report the result of the current play.
	 */
	private static int execRewardNumber;
	/**
	 * Keyed by String.valueOf(spot id); an entry is added once per spot and removed when onDestroy
	 * destroys it. Read from the game thread and written on the UI thread.
	 */
	private static Map<String, AdstirVideoReward> preloaderDictionary = new ConcurrentHashMap<String, AdstirVideoReward>();
	/**
	 * Plain HashMap keyed by the string form of a reward number; an entry is true only between
	 * onReward and the following close, failure or cancel.
	 */
	private static HashMap<String, Boolean> rewardCompletedDictionary = new HashMap<String, Boolean>();
	
	/**
	 * Return the current Activity instance of the running application.
	 * 
	 * @return the current Activity instance.
	 */
	private static Activity getCurrentActivity() {
		return (Activity)Cocos2dxActivity.getContext();
	}
	
	private static void setRewardFlag(int number, boolean flag){
        // The key comes from execRewardNumber, so the flag belongs to whichever play showMovie
        // started last.
        String keystr = String.valueOf(execRewardNumber);
        rewardCompletedDictionary.put(keystr, flag);
	}

	private static boolean getRewardFlag(int number){
		String keystr = String.valueOf(execRewardNumber);
		// The stored Boolean is unboxed into the primitive return value.
		return  rewardCompletedDictionary.get(keystr);
	}


	/**
	 * アドリスナー
	 */
	private static AdstirVideoRewardListener listener = new AdstirVideoRewardListener(){

		@Override
		public void onLoad(int spot_no) {
			Log.v("Video", "動画の読み込み完了 " + spot_no);
		}
		
		@Override
		public void onFailed(int spot_no) {
			Log.v("Video", "動画の再生準備に失敗した " + spot_no);
			// Clear the flag and reload the same spot so a later isReady can turn true again.
			setRewardFlag(execRewardNumber, false);		
			load(spot_no);
		}

		@Override
		public void onStart(int spot_no) {
			Log.v("Video", "動画の再生開始 " + spot_no);
		}

		@Override
		public void onStartFailed(int spot_no) {
			Log.v("Video", "動画の再生に失敗した " + spot_no);
			// A failed start counts as no reward, and the spot is reloaded for the next attempt.
			setRewardFlag(execRewardNumber, false);		

			load(spot_no);
		}

		@Override
		public void onFinished(int spot_no) {
			Log.v("Video", "動画の再生終了 " + spot_no);
		}

		@Override
		public void onReward(int spot_no) {
			Log.v("Video", "動画のインセンティブ付与の完了 " + spot_no);
			setRewardFlag(execRewardNumber, true);		
		}

		@Override
		public void onRewardCanceled(int spot_no) {
			Log.v("Video", "動画再生のキャンセル " + spot_no);
			// A cancelled video grants nothing; reloading prepares the spot for the next request.
			setRewardFlag(execRewardNumber, false);		

			load(spot_no);
		}

		@Override
		public void onClose(int spot_no) {
			Log.v("Video", "動画再生ビューが閉じられた " + spot_no);
			// The flag is read before the reset on the next line, so it reports true only if
			// onReward arrived first. For example, after showMovie(5, 2) and then onReward,
			// onClose sends nativeEndMovie(2, true) and then stores false under "2".
			endMovie(execRewardNumber, getRewardFlag(execRewardNumber));
			setRewardFlag(execRewardNumber, false);		
			load(spot_no);
		}
    };
/*
	アドステ再生準備
	@param spotid	{int} spotID
	@return void
*/
	private static void load(int spotid)
	{
		String key = String.valueOf(spotid);
		// Only spots created by preLoad are reloaded; any other spot number is ignored.
		if (preloaderDictionary.containsKey(key))
        {
			Log.v("Video", "動画再読み込み開始 " + spotid);
            AdstirVideoReward adstirVideoReward = preloaderDictionary.get(key);
            adstirVideoReward.load();
        }
		
	}
	
	/**
	アドステ動画作成

	@param spotid	{int} spotID
	@return void
	*/
	public static void preLoad(final int spotid)
	{
		Activity activity = getCurrentActivity();
		activity.runOnUiThread( new Runnable() {
			public void run() {
				String key = String.valueOf(spotid);
				// The check and the put both run on the UI thread. A repeated preLoad for the same
				// spot keeps the existing object and only logs.
				if (!preloaderDictionary.containsKey(key))
	            {
					Log.v("Video", "動画読み込み開始 " + spotid);

					AdstirVideoReward adstirVideoReward = new AdstirVideoReward(getCurrentActivity(), MEDIAID, spotid);
					adstirVideoReward.setAdstirVideoRewardListener(listener);
					preloaderDictionary.put(key, adstirVideoReward);
					adstirVideoReward.load();
	            }
	            else
	            {
					Log.v("Video", "同じSpot番号 " + spotid);
	            }	            
			}
		});
	}
	
	/**
	アドステーション初期化イニシャライズ
	@param mediaid	{String} AD Stir media ID
	@return void
	*/
	public static void initMovie(String mediaid, final int spot1, final int spot2, final int spot3)
	{		
        MEDIAID = mediaid;
	    
		Activity activity = getCurrentActivity();
		activity.runOnUiThread( new Runnable() {
			public void run() {
				int[] spotIds = {spot1,spot2,spot3};
		        // The SDK is initialised with the three spot ids in one array.
		        AdstirVideoReward.init(getCurrentActivity(), MEDIAID, spotIds);
		        
		        setRewardFlag(spot1, false);
		        setRewardFlag(spot2, false);
		        setRewardFlag(spot3, false);
			}
		});
	}
	
	/**
	動画再生を終了
	@param rewardNumber	{int} リワード番号
	@param result	{boolean} 再生結果
	*/
	public static void endMovie(int rewardNumber,boolean result)
	{
		Log.v("video", "動画再生終了 riward = " + rewardNumber + " result = " + result);
		// Crosses into native code on the thread that delivered the close callback.
		nativeEndMovie(rewardNumber, result);
	}

	/**
	
	@param spotid	{int} SpotID
	@return 動画再生準備有無をかえします。trueなら再生可能。falseなら準備できてない。
	*/
	public static boolean isReady(int spotid)
	{
		boolean ready = false;
		String key = String.valueOf(spotid);
		// A spot that was never preloaded reports false instead of failing.
		if (preloaderDictionary.containsKey(key))
        {
            AdstirVideoReward module = preloaderDictionary.get(key);
            ready = module.canShow();            
        }
		return ready;
	}

	/**
	動画再生を開始します
	@param spotid	{int} spotID。再生準備されている必要があります。
	@param rewardNumber	{int} リワード番号
	@return void

	*/
	public static void showMovie(final int spotid, final int rewardNumber)
	{
		String key = String.valueOf(spotid);
		
		// If the spot was never preloaded, the call silently does nothing.
		if (preloaderDictionary.containsKey(key))
        {

			Activity activity = getCurrentActivity();
			activity.runOnUiThread( new Runnable() {
				public void run() {
                    AdstirVideoReward module = preloaderDictionary.get(key);
                    // canShow is checked again on the UI thread; if the ad is not ready, nothing
                    // is shown and execRewardNumber is left unchanged.
                    if (module.canShow()) {
						Log.v("", "動画再生要求 spot=" + spotid + " rewardNumber=" + rewardNumber);
                        // Set just before showing, so the callbacks for this play record and
                        // report this reward number.
                        execRewardNumber = rewardNumber;
                        module.showRewardVideo();
                    }
				}
			});            
        }
	}

	/**
	ON RESUME
	 */
	public static void onResume()
	{
		// The iteration runs over ConcurrentHashMap keys, so it tolerates spots being added on the
		// UI thread while it runs.
		for (Iterator<String> iterator = preloaderDictionary.keySet().iterator(); iterator.hasNext();) {
		    String key = iterator.next();
		    AdstirVideoReward module = preloaderDictionary.get(key);
		    module.resume();
		}
	}

	/**
	ON PAUSE
	 */
	public static void onPause()
	{
		for (Iterator<String> iterator = preloaderDictionary.keySet().iterator(); iterator.hasNext();) {
		    String key = iterator.next();
		    AdstirVideoReward module = preloaderDictionary.get(key);
		    module.pause();
		}
	}

	/**
	ON DESTROY
	*/
	public static void onDestroy()
    {
		for (Iterator<String> iterator = preloaderDictionary.keySet().iterator(); iterator.hasNext();) {
		    String key = iterator.next();
		    AdstirVideoReward module = preloaderDictionary.get(key);
		    module.destroy();
		}
		// Clearing after all objects are destroyed lets a later preLoad create fresh ones.
		preloaderDictionary.clear();
    }
    
    
	// 端末の密度を取得するメソッド
	public static float getDeviceDensity()
	{
		// Density is the number of pixels per dp for the current screen.
		return getCurrentActivity().getResources().getDisplayMetrics().density;

	}
	
	private native static void nativeEndMovie(int reward, boolean result);	
}
