/*
 * Tip dialog in the Splash style that shows a fixed layout; no click handlers are set here.
 * getInstance keeps one shared instance tied to the activity SysMgr currently holds. It builds a
 * new dialog when that activity changes, so the dialog is created on the current activity.
 */
package com.dalrorex.core.api.view.dialog;

import app.core.for_.SysMgr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalrorex.core.R;

public class PermissionTipDialog extends Dialog {
    private static PermissionTipDialog dlg;

    private Context mContext;

    public PermissionTipDialog(@NonNull Context context) {
        super(context, com.dalrorex.core.R.style.Splash);
        this.mContext = context;
    }

    /**
     * Built from SysMgr's activity; built again when SysMgr holds another activity.
     */
    public static PermissionTipDialog getInstance() {
        // Compared by reference: a different activity object, even of the same class, forces a new
        // dialog.
        if(null == dlg || dlg.mContext != SysMgr.getInstance().activity) {
            dlg = new PermissionTipDialog(SysMgr.getInstance().activity);
            return dlg;
        }
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qmoview_dialog_permission_tip);
    }

    @Override
    public void show() {
        // Only delegates to Dialog.show.
        super.show();
    }
}
