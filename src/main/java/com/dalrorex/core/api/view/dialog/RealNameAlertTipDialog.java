/*
 * Notice dialog with one continue button that hides it, while back does nothing. getInstance
 * shares a single instance tied to SysMgr's current activity. It builds a new one when that
 * activity object changes.
 */
package com.dalrorex.core.api.view.dialog;

import app.core.for_.SysMgr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dalrorex.core.R;

/**
 * 实名提示。
 */
public class RealNameAlertTipDialog extends Dialog implements View.OnClickListener{
    private static RealNameAlertTipDialog dlg;

    private Context mContext;
    private Button btnGoOn;
    public RealNameAlertTipDialog(@NonNull Context context) {
        super(context, R.style.Splash);
        this.mContext = context;
    }

    /**
     * Shared instance bound to SysMgr's activity; built again when SysMgr holds another activity.
     */
    public static RealNameAlertTipDialog getInstance() {
        // Compared by reference: any other activity object gets a fresh dialog.
        if(null == dlg || dlg.mContext != SysMgr.getInstance().activity) {
            dlg = new RealNameAlertTipDialog(SysMgr.getInstance().activity);
            return dlg;
        }
        return dlg;
    }

    @Override
    public void onClick(View v) {
        // hide keeps the dialog and its views, so the shared instance can be shown again without
        // rebuilding.
        hide();
    }

    /**
     * The empty body stops back from cancelling, so the continue button is the only way to close
     * the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, so the button listener is attached once per
        // instance.
        setContentView(R.layout.qmoview_dialog_realname_alerttip);
        btnGoOn = findViewById(R.id.btn_go_on);
        btnGoOn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }
}
