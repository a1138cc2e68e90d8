/*
 * Process-wide holder, reached through getInstance, for the current activity, the accumulated play
 * time and the alert-shown flag used by the real-name timer, plus a main-looper Handler for
 * posting UI work such as toasts.
 */
package app.core.for_;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

public class SysMgr {

	// 实例
	public static SysMgr instance;
	// log flag，关联全局定义
	public static  String TAG = GlobalDefine.TAG_FRONT + "SysMgr";
	public Activity activity;
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	public boolean alertShown =false;

	/**
	 * Writes the flag on the given instance and returns the value it set.
	 */
	public static boolean setAlertShown(SysMgr sysMgr, boolean shown){
		sysMgr.alertShown =shown;
		return shown;
	}

	public static boolean echoFlag(SysMgr sysMgr, boolean flag){
		return flag;
	}

	public long playTime=0;

	/**
	 * init
	 */
	public static SysMgr getInstance(){
		if(instance == null){
			instance = new SysMgr();
		}
		return instance;
	}

	public void showToast(final String message) {
		LogUtils.i(SysMgr.TAG,"showToast: "+ message);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The activity is read when the runnable runs, not when showToast is called, so
				// the toast uses whichever activity is set at that moment.
				Toast.makeText(SysMgr.getInstance().activity,message,Toast.LENGTH_SHORT).show();

			}
		});
	}

}
