/*
 * Receives the result of the front-end version config fetch. A non-null result is copied into the
 * owner's shared config and configLoaded is set. A null result only logs, and later getConfig
 * calls keep queuing. In both cases it then posts the privacy check and a drain of all queued
 * config handlers to the main thread.
 */
package app.config;

import com.qmo.game.mpsdk.base.OnVerControllerListener;
import com.qmo.game.mpsdk.base.VerConfig;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class ConfigVerListener implements OnVerControllerListener {

    public final UmsConfigManager owner;
    public final SuccessHandler handler;

    public ConfigVerListener(UmsConfigManager umsConfigManager, SuccessHandler handler) {
        this.owner = umsConfigManager;
        this.handler = handler;
    }

    @Override
    public void comlete(VerConfig verConfig) {
        //前台配置获取成功
        if (verConfig == null) {
            LogUtils.e(UmsConfigManager.TAG, "analysisConfig->配置为null");
        } else {
            owner.config.Init(verConfig);
            owner.configLoaded = true;
        }
        LogUtils.i(UmsConfigManager.TAG, "exeUmsConfig->执行后台全局配置");
        // Runnables posted to the same main looper run in the order they were posted, so the
        // privacy check runs before the queued handlers are notified.
        owner.mainHandler.post(new PrivacyCheckTask(owner, handler));

        //执行所有等待执行的回调
        final List<UMSConfigLoadHandler> pendingHandlers = owner.pendingHandlers;
        if (pendingHandlers != null && pendingHandlers.size() > 0 ) {
            owner.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<UMSConfigLoadHandler> iterator = pendingHandlers.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onSuccess(owner.config);
                        // Each handler is removed after its call, so it is notified only once even
                        // if later drains run.
                        iterator.remove();
                    }
                }
            });
        }
    }
}
