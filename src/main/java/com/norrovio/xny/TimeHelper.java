/*
 * Ten-second countdown that ticks once per second on the main looper and calls the listener's
 * onTimeOut when it reaches zero. stopCount cancels the countdown.
 */
package com.norrovio.xny;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norrovio.xny.helper.AdTimerListener;

public class TimeHelper {
	public String TAG = "TimeHelper";
	private AdTimerListener _listener;
	private Handler _handler;
	String packagename;
	private boolean _timer;
	private int _count = 10;
	Activity _activity;
	private Runnable runnable;
	
	public TimeHelper(Activity activity) {
		_activity = activity;
		_handler = new Handler(Looper.getMainLooper()) {
		    @Override
		    public void handleMessage(Message msg) {
		        super.handleMessage(msg);
		    }
		};
		
	}

	public void setAdTimerListener(AdTimerListener listener) {
		_listener = listener;
	}
	
	/**
	 * Trace: _count resets to 10, the first tick runs after 1000 ms and each tick decrements it,
	 * so the tenth tick, about 10 s in, reaches 0 and fires the timeout. Calling this again while
	 * a countdown runs only resets _count, which extends the wait without posting a second
	 * runnable. The listener must be set before the timeout fires.
	 */
	public void startCount() {
		_timer = true;
		_count = 10;
		if (runnable==null) {
			runnable = new Runnable() {
				  public void run() {
					_count --;
					if (_count<=0) {
						_handler.removeCallbacks(this);
						runnable = null;
						_listener.onTimeOut();
					}else {
							_handler.postDelayed(this, 1000);
					}
				  }
			};
			_handler.postDelayed(runnable, 1000);
		}
	}
	public void stopCount() {
		_timer = false;
		if (runnable!=null) {
			_handler.removeCallbacks(runnable);
			runnable = null;
		}
	}
	
}
