/*
 * Supplies only the log tag that the device-id query code shares.
 */
package app.core.impl.shumeng.task;

import com.dalrorex.core.api.def.GlobalDefine;

/**
 * 数盟设备ID查询
 */
public class ShumengTask {
    public static final String TAG = GlobalDefine.TAG_FRONT + "Shumeng";
}
