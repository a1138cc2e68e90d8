package app.core.impl.shumeng.task;

import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.utils.LogUtils;

import cn.shuzilm.core.Listener;

/**
 * Keeps the device id the query returns; WX login sends it.
 */
public class ShumengQueryListener implements Listener {
    public ShumengQueryListener(ShumengTask task) {
    }

    @Override
    public void handler(String id) {
        LogUtils.i(ShumengTask.TAG, "getQueryID->" + id);
        GlobalStruct.shumengID = id;
    }
}
