/*
 * Base ad helper holding the activity, the native game bridge, the current ad id and the extra
 * string passed to showAd. It gives subclasses helpers for unit conversion, JSON info strings and
 * server posts. The close and lifecycle methods and the JLPlay hooks have empty bodies here, so a
 * subclass overrides only what it needs. Server posts read the user id, token and black-box value
 * from MainActivity and the server address from AdConstants. They encrypt the request, send it on
 * a fresh thread and report the decoded returnCode to an AdPostListener.
 */
package com.norrovio.xny.helper;

import android.app.Activity;
import android.os.Handler;

import com.norrovio.xny.AdConstants;
import com.norrovio.xny.DesUtil;
import com.norrovio.xny.MainActivity;
import com.norrovio.xny.PostUtils;
import com.norrovio.xny.uikit.LogUtil;

import java.nio.charset.Charset;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class AdHelperParent implements AdHelperInterface {
	public String TAG = "AdHelper";
	protected Activity _activity;
	protected EgretNativeAndroid _nativeAndroid;
	protected String _adId = "";
	protected String _extra;
	/**
	 * Stays null until setHandler is called.
	 */
	protected Handler _handler;
	private boolean _fast=false;
	/**
	 * Feeds the "type" key of the two getInfo overloads that do not take a type. As an int field
	 * it is 0 until something sets it.
	 */
	public int _AdType;
	
	public AdHelperParent(Activity activity, EgretNativeAndroid nativeAndroid) {
		_activity = activity;
		_nativeAndroid = nativeAndroid;
	}

	public void setHandler(Handler handler) {
		_handler = handler;
	}

	/**
	 * Converts dp to pixels with round-to-nearest. At density 2.0, 10.3 dp gives 20.6 + 0.5 =
	 * 21.1, and the cast makes it 21. The +0.5 rounds to nearest only for non-negative input,
	 * because the cast truncates toward zero.
	 */
	protected int dip2px(float dpValue) {
		float scale = _activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public String getExtra() {
		return _extra;
	}

	public boolean getFast() {
		return _fast;
	}

	public void setFast(boolean fast) {
		_fast = fast;
	}

	/**
	 * Inverse of dip2px: 30 px at density 2.75 gives 10.91 + 0.5 = 11.41, truncated to 11.
	 */
	public int pxTodip(float pxValue) {
		float scale = _activity.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * The base version only records the id in _adId; the post methods take their ad id as a
	 * parameter instead.
	 */
	public void initAd(String adId) {
		_adId = adId;
	}

	/**
	 * Logs the extra string and keeps it so getExtra can return it later.
	 */
	public void showAd(String extra) {
		LogUtil.E("showAd ====" + extra);
		_extra = extra;
	}
	/**
	 * Builds the info JSON string. For example, packageName null, key "k", weight 5 and _AdType 2
	 * give cdData "", through "k", type 2, weight 5. A null package or key becomes an empty
	 * string, so those keys are always present. On a JSONException the partly filled object is
	 * still returned.
	 */
	protected String getInfo(String packageName, String key, int weight) {
		JSONObject openInfo = new JSONObject();
		if (packageName == null) {
			packageName = "";
		}
		try {
			openInfo.put("cdData", packageName);
			openInfo.put("through", key == null ? "" : key);
			openInfo.put("type", _AdType);
			openInfo.put("weight", weight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.I("getInfo  ===============" + openInfo.toString());
		return openInfo.toString();
	}
	
	/**
	 * Same as the weight overload, but it takes the type explicitly instead of reading _AdType and
	 * writes no log line.
	 */
	protected String getInfo_addType(String packageName, String key, int type, int weight) {
		JSONObject openInfo = new JSONObject();
		if (packageName == null) {
			packageName = "";
		}
		try {
			openInfo.put("cdData", packageName);
			openInfo.put("through", key == null ? "" : key);
			openInfo.put("type", type);
			openInfo.put("weight", weight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return openInfo.toString();
	}
	
	/**
	 * Variant that puts a hasInstall value in place of weight. A null value passed to
	 * JSONObject.put removes the key rather than storing null.
	 */
	protected String getInfo(String packageName, String key, String value) {
		JSONObject openInfo = new JSONObject();
		if (packageName == null) {
			packageName = "";
		}
		try {
			openInfo.put("cdData", packageName);
			openInfo.put("through", key == null ? "" : key);
			openInfo.put("type", _AdType);
			openInfo.put("hasInstall", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return openInfo.toString();
	}
	private String getType (String option) {
		return "";
	}
	
	/**
	 * Wraps a loaded ad's network firm id and placement id into a JSON string, under keys with
	 * those same names.
	 */
	protected String addLoadAdInfo(String network_firm_id, String network_placement_id) {
		JSONObject loadInfo = new JSONObject();
		try {
			loadInfo.put("network_firm_id", network_firm_id);
			loadInfo.put("network_placement_id", network_placement_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loadInfo.toString();
		
	}
	
	/**
	 * Sends an encrypted reward request. unlockInfo must be a JSON string containing unlockType.
	 * If it does not parse, or lacks that key, the JSONException is caught here, nothing is sent
	 * and the listener is never called.
	 */
	protected void postServer(final String opType, String unlockInfo, final String adId, final String ecpm,final AdPostListener listener) {
		JSONObject requestJson = new JSONObject();
		try {
			JSONObject info = new JSONObject(unlockInfo);
			requestJson.put("id", MainActivity._userId);
			requestJson.put("token", MainActivity._token);
			requestJson.put("unlockType", info.getString("unlockType"));
			requestJson.put("opType", opType);
			requestJson.put("isAdJudge", AdConstants.AD_JUDGE);
			// Wall-clock time of the request in milliseconds.
			requestJson.put("timestamp", System.currentTimeMillis());
			requestJson.put("adId", adId);
			requestJson.put("code", AdConstants.CODE);
			requestJson.put("black_box", MainActivity.tdBlackBox);
			// The same UTF-8 charset is used to encrypt the request and to decrypt the reply, so
			// both steps agree on the byte encoding.
			final java.nio.charset.Charset charset = java.nio.charset.Charset.forName("UTF-8");			
			final String encrypted = DesUtil.encrypt(requestJson.toString(),charset, "YOUR_KEY");
			// The network call runs on a new thread, so the caller is not blocked. Listener
			// callbacks therefore arrive on this background thread, not on the main thread.
			new Thread(new Runnable() {
                @Override
                public void run() {
                	
                	String result = PostUtils.postAdInfo(AdConstants.SERVER_URL + AdConstants.REQUEST_REWARD, encrypted);
                	
                    try {
                    	// Any failure from here on is caught and reported through onFailed. That
                    	// includes a null or undecryptable reply and a reply without returnCode.
                    	String decrypted = DesUtil.decrypt(result, charset, "YOUR_KEY");
                        LogUtil.V("post success:" + decrypted);
                        JSONObject jsonObject = new JSONObject(decrypted);
                        int code = jsonObject.getInt("returnCode");
                        listener.onComplete(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }
                }
            }).start();
			
            
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as the ecpm overload, but it also sends packageName in the request.
	 */
	protected void  postServer(final String opType, String unlockInfo, final String packageName, final String adId, String key,final  AdPostListener listener) {
		JSONObject requestJson = new JSONObject();
		try {
			JSONObject info = new JSONObject(unlockInfo);
			requestJson.put("id", MainActivity._userId);
			requestJson.put("token", MainActivity._token);
			requestJson.put("unlockType", info.getString("unlockType"));
			requestJson.put("opType", opType);
			requestJson.put("isAdJudge", AdConstants.AD_JUDGE);
			requestJson.put("timestamp", System.currentTimeMillis());
			requestJson.put("packageName", packageName);
			requestJson.put("code", AdConstants.CODE);
			requestJson.put("adId", adId);
			requestJson.put("black_box", MainActivity.tdBlackBox);
			final java.nio.charset.Charset charset = java.nio.charset.Charset.forName("UTF-8");			
			final String encrypted = DesUtil.encrypt(requestJson.toString(),charset, "YOUR_KEY");
			new Thread(new Runnable() {
                @Override
                public void run() {
                	 
                	String result = PostUtils.postAdInfo(AdConstants.SERVER_URL + AdConstants.REQUEST_REWARD, encrypted);
                    try {
                    	String decrypted = DesUtil.decrypt(result, charset, "YOUR_KEY");
                        JSONObject jsonObject = new JSONObject(decrypted);
                        int code = jsonObject.getInt("returnCode");
                        listener.onComplete(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }
                }
            }).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same request fields as the packageName postServer overload and posts them to the
	 * same SERVER_URL plus REQUEST_REWARD address.
	 */
	protected void  postRewardServer(final String opType, String unlockInfo, final String packageName, String adId,final  AdPostListener listener) {
		JSONObject requestJson = new JSONObject();
		try {
			JSONObject info = new JSONObject(unlockInfo);
			requestJson.put("id", MainActivity._userId);
			requestJson.put("token", MainActivity._token);
			requestJson.put("unlockType", info.getString("unlockType"));
			requestJson.put("opType", opType);
			requestJson.put("isAdJudge", AdConstants.AD_JUDGE);
			requestJson.put("timestamp", System.currentTimeMillis());
			requestJson.put("packageName", packageName);
			requestJson.put("code", AdConstants.CODE);
			requestJson.put("adId", adId);
			requestJson.put("black_box", MainActivity.tdBlackBox);
			final java.nio.charset.Charset charset = java.nio.charset.Charset.forName("UTF-8");			
			final String encrypted = DesUtil.encrypt(requestJson.toString(),charset, "YOUR_KEY");
			new Thread(new Runnable() {
                @Override
                public void run() {
                	 
                	String result = PostUtils.postAdInfo(AdConstants.SERVER_URL + AdConstants.REQUEST_REWARD, encrypted);
                    try {
                    	String decrypted = DesUtil.decrypt(result, charset, "YOUR_KEY");
                        JSONObject jsonObject = new JSONObject(decrypted);
                        int code = jsonObject.getInt("returnCode");
                        listener.onComplete(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }
                }
            }).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    /**
     * String names for ad events and for unlock-type codes. The event names are non-final statics;
     * the codes are final.
     */
    static public class AdAction {
    	public static String onAdLoaded = "onAdLoaded";
    	public static String onAdLoadFail = "onAdLoadFail";
    	public static String onReward = "onReward";
    	public static String onAdShow = "onAdShow";
    	public static String onVideoFailed = "onVideoFailed";
    	public static String onAdClicked = "onAdClicked";
    	public static String onAdClose = "onAdClose";
    	public static String onVideoPlay = "onVideoPlay";
    	public static String onVideoEnd = "onVideoEnd";
    	public static String onCaiShenAdInfo = "onCaiShenAdInfo";
    	
    	public static final String WATCH = "1"; // 观看视频
    	/**
    	 * Codes are strings, like the unlockType value that postServer reads with getString.
    	 */
    	public static final String REWARD = "2";
    	public static final String FOREVER = "3"; //永久解锁
    	public static final String PCGREWARD = "4"; 
    	public static final String PCGREWARD2 = "5"; 

    	/**
    	 * The constructor is protected and all members are static, so the constants are read
    	 * through the class name, with no instance needed.
    	 */
    	protected AdAction() {
    	}
    	
	}
	/**
	 * Close and lifecycle hooks are no-ops here and take effect only where a subclass overrides
	 * them.
	 */
	public void closeAd() {
		
	}
	public void onDestroy() {
		
	}
	public void onPause() {
		
	}
	public void onResume() {
		
	}
	public void onStart() {
		
	}
	public void onStop() {
		
	}
	/**
	 * JLPlay hooks have empty bodies here; a subclass supplies their behaviour.
	 */
	public void JLPlayClose(){
		
	}
	
	public void JLPlayEnd(){
		
	}

	public void JLPlayStart(String placementId, String rewardId){
		
	}

	
}
