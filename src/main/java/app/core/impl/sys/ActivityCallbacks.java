/*
 * Watches the activity lifecycle to detect a return from the background. Any stop sets
 * inBackground, and the next start clears it and asks SplashPlayManager to show a splash. Each
 * resume stores its activity in sysMgr.activity, so SysMgr holds the most recently resumed one.
 */
package app.core.impl.sys;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ad.SplashPlayManager;
import app.core.for_.SysMgr;

/**
 * Keeps SysMgr's activity current, and offers a splash ad when the game comes back from the
 * background (SplashPlayManager decides whether one is shown).
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final SysMgr sysMgr;
    /**
     * Only a stop sets this flag and only a start clears it. No count of started activities is
     * kept, so the stop of any activity sets it.
     */
    public boolean inBackground = false;

    public ActivityCallbacks(SysMgr sysMgr) {
        this.sysMgr = sysMgr;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (inBackground) {
            inBackground = false;
            SplashPlayManager.getInstance().showSplash();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sysMgr.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        inBackground = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
