/*
 * Periodic timer task that counts play time in SysMgr and shows real-name dialogs. Once alertTime
 * is reached it shows an alert a single time, guarded by SysMgr's alertShown flag. Once banTime is
 * reached it shows the ban dialog and cancels the timer.
 */
package app.core.for_;

import com.dalrorex.core.api.view.dialog.RealNameAlertTipDialog;
import com.dalrorex.core.api.view.dialog.RealNameTipDialog;

import java.util.Timer;
import java.util.TimerTask;

public class RealNameTimerTask extends TimerTask{
    public final SysMgr sysMgr;
    public final long banTime;
    public final Timer timer;
    public final long alertTime;

    public RealNameTimerTask(SysMgr sysMgr, long banPlayTime, Timer timer,long alertTime,long period) {
        this.sysMgr =sysMgr;
        this.banTime = banPlayTime;
        this.timer = timer;
        this.alertTime = alertTime;
    }

    @Override
    public void run() {

        // The check is posted to the main-looper handler so the dialogs are shown on the UI
        // thread, whichever thread the Timer runs on.
        SysMgr.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sysMgr.playTime >= banTime) {
                    RealNameTipDialog.getInstance().setChildBan().setBan(true).show();
                    timer.cancel();
                } else if (sysMgr.alertShown ==false && sysMgr.playTime >= alertTime) {
                    SysMgr.setAlertShown(sysMgr, true);
                    RealNameAlertTipDialog.getInstance().show();
                }


                // Adds 30 s after each check, even on the ban tick, so the count matches real time
                // only if the task runs every 30000 ms. With banTime 3600000, tick n checks
                // (n-1)*30000, so the ban shows on tick 121.
                sysMgr.playTime += 1000 * 30;
            }
        });
    }
}
