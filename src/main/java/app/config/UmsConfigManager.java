/*
 * A lazily created singleton that holds the UMS config and whether it has loaded. getConfig always
 * returns the same config object at once. When the config has loaded, the handler is called later
 * on the main thread; otherwise the handler is queued in pendingHandlers until ConfigVerListener
 * drains them.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;

import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;

import java.util.ArrayList;
import java.util.List;

public class UmsConfigManager {
    public final static String TAG = GlobalDefine.TAG_FRONT + "UMSConfigMgr";

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean configLoaded = false;

    /**
     * This starts as an empty bean, so getConfig never returns null before loading.
     * ConfigVerListener fills this same object in place through Init.
     */
    public UMSConfigBean config = new UMSConfigBean();
    public List<UMSConfigLoadHandler> pendingHandlers = new ArrayList<>();

    public static UmsConfigManager instance;
    public static UmsConfigManager getInstance() {
        if (instance == null) {
            instance = new UmsConfigManager();
        }
        return instance;
    }

    public UMSConfigBean getConfig(final UMSConfigLoadHandler handler) {
        if (configLoaded) {
            if (handler!=null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(config);
                    }
                });
            }
            return config;
        }else {
            // A null handler is not queued. The caller still gets the config object, which may not
            // have been filled yet.
            if (handler!=null) pendingHandlers.add(handler);
            return config;
        }
    }

}
