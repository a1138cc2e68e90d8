/*
 * Turns the protocol dialog's agree event into a call to onSuccess on the given handler each time
 * the user agrees, so that handler must not be null.
 */
package app.config;

import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.view.dialog.ProtocolDialog;

public class ProtocolAgreeListener implements ProtocolDialog.AgreeProtocolListener {
    public final SuccessHandler handler;

    public ProtocolAgreeListener(UmsConfigManager umsConfigManager, SuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void agree() {
        handler.onSuccess();
    }
}
