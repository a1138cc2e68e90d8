/*
 * Passes onSuccess and onFail straight to the wrapped SuccessHandler without null checks, so the
 * wrapped handler must not be null.
 */
package app.config;

import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.SuccessHandler;

public class SuccessHandlerProxy implements SuccessHandler {
    public final SuccessHandler handler;

    public SuccessHandlerProxy(UmsConfigManager umsConfigManager, SuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFail(FailError failError) {
        handler.onFail(failError);
    }

    @Override
    public void onSuccess() {
        handler.onSuccess();
    }
}
