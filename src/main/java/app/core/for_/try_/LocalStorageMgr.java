/*
 * Stores and reads string key-value pairs in the private SharedPreferences of the activity
 * currently held by SysMgr. While that activity is unset, both methods log an error and do nothing
 * else, and getValue returns null.
 */
package app.core.for_.try_;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.for_.SysMgr;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

//本地存储管理器
public class LocalStorageMgr {


	// 实例
	public static LocalStorageMgr instance;
	// log flag，关联全局定义
	public static  String TAG = GlobalDefine.TAG_FRONT + "LocalStorageMgr";

	/**
	 * init
	 */
	public static LocalStorageMgr getInstance(){
		if(instance == null){
			instance = new LocalStorageMgr();
		}
		return instance;
	}


	public Object getValue(String key) {
		Activity mActivity = SysMgr.getInstance().activity;
		//先获取存储数据的本地缓存
		if (mActivity == null) {
			LogUtils.e(TAG,"getActivity未准备好");
			return null;
		}
		// getPreferences is scoped to the activity's class, so values are shared only between
		// calls made while an activity of the same class is held. A missing key gives null.
		SharedPreferences sharedPreferences_my = mActivity.getPreferences(Context.MODE_PRIVATE);
		//数据读取
		return sharedPreferences_my.getString(key, null);
	}

	public void putValue(String key, String value) {
		Activity mActivity = SysMgr.getInstance().activity;
		//先获取存储数据的本地缓存
		if (mActivity == null) {
			LogUtils.e(TAG,"getActivity未准备好");
			return;
		}
		//数据保存
		LogUtils.i(TAG,"存储数据 key: "+ key + " value: "+value);
		// commit writes synchronously on the calling thread, so the value has been saved when
		// putValue returns.
		mActivity.getPreferences(Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
