/*
 * Callback that receives the loaded UMS configuration bean; there is no failure method.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.bean.UMSConfigBean;

public interface UMSConfigLoadHandler {

    void onSuccess(UMSConfigBean umsConfigBean);
}
