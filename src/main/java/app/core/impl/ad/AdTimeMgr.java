/*
 * Keeps one lazily created instance whose lastActionTime is zero until start runs. Each start call
 * overwrites it with the current epoch time in milliseconds and logs the value.
 */
package app.core.impl.ad;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

/**
 * 广告计时：记录玩家最后一次操作（登录、授权）的时间
 */
public class AdTimeMgr {

    public static final String TAG = GlobalDefine.TAG_FRONT + "AdTimeMgr";

    public static AdTimeMgr instance;

    public long lastActionTime;

    public static AdTimeMgr getInstance() {
        if (instance == null) {
            instance = new AdTimeMgr();
        }
        return instance;
    }

    /**
     * Starts the clock at SDK init.
     */
    public void start() {
        lastActionTime = System.currentTimeMillis();
        LogUtils.i(TAG, "start: " + lastActionTime);
    }
}
