/*
 * Checks whether a package is installed, launches it, and runs a TimeHelper countdown whose
 * timeout is passed on to the caller's listener. _counting is true from startCount until the
 * timeout or stopCount clears it, so isStop tells whether the countdown was still running when it
 * is asked.
 */
package com.norrovio.xny;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norrovio.xny.helper.AdTimerListener;

/**
 * 检查应用是否安装,跳转到应用,并计时10秒体验
 */
public class AppCheck {
    private final Activity _activity;
    private final TimeHelper _timeHelper;
    private AdTimerListener _listener;
    //计时中(未满10秒)
    private boolean _counting = false;

    public AppCheck(Activity activity) {
        _activity = activity;
        _timeHelper = new TimeHelper(activity);
        // The inner listener clears _counting before forwarding, so a listener that calls isStop
        // inside onTimeOut gets false.
        _timeHelper.setAdTimerListener(new AdTimerListener() {
            @Override
            public void onTimeOut() {
                _counting = false;
                // A listener is optional; without one the timeout only clears the flag.
                if (_listener != null) {
                    _listener.onTimeOut();
                }
            }
        });
    }

    public void setAdTimerListener(AdTimerListener listener) {
        _listener = listener;
    }

    public boolean isAppInstalled(String packageName) {
        if (packageName == null || packageName.equals("")) {
            return false;
        }
        try {
            // Package info with no flags is enough; NameNotFoundException means the package is not
            // installed.
            _activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void startJump(String packageName) {
        // Null when the package is absent or has no launcher activity; then nothing starts and the
        // caller is not told.
        Intent intent = _activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK starts the other app in its own task instead of on this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _activity.startActivity(intent);
        }
    }

    public void startCount() {
        _counting = true;
        _timeHelper.startCount();
    }

    public void stopCount() {
        _counting = false;
        _timeHelper.stopCount();
    }

    //体验未满10秒就停止
    public boolean isStop() {
        // true means startCount ran and neither the timeout nor stopCount has cleared the flag
        // yet.
        return _counting;
    }
}
