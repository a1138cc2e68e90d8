/*
 * Shows a real-name notice whose button either returns the user to RealNameDialog or, in ban mode,
 * exits the process. getInstance keeps one instance per activity, and setBan and setChildBan set
 * flags that the next show reads to pick the button label and tip text.
 */
package com.dalrorex.core.api.view.dialog;

import app.core.for_.SysMgr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrorex.core.R;

/**
 * 实名认证提示弹窗
 */

public class RealNameTipDialog extends Dialog implements View.OnClickListener {

    private static RealNameTipDialog dlg = null;
    private Button btnGoOn;
    private TextView txt_tips;
    /**
     * Only setChildBan sets this, and nothing clears it on this instance.
     */
    private boolean isChildBan = false;
    private boolean isBan = false;
    private Context mContext;

    public RealNameTipDialog(@NonNull Context context) {
        super(context, R.style.Splash);
        mContext = context;
    }

    public static RealNameTipDialog getInstance() {
        if (dlg == null || dlg.mContext != SysMgr.getInstance().activity) {
            dlg = new RealNameTipDialog(SysMgr.getInstance().activity);
        }
        return dlg;
    }

    @Override
    public void onClick(View v) {
        // Ban mode ends the whole process.
        if (isBan) {
            System.exit(0);
            this.hide();
        } else {
            this.hide();
            RealNameDialog.getInstance().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qmoview_dialog_realname_tip);
        btnGoOn = findViewById(R.id.btn_go_on);
        txt_tips = findViewById(R.id.txttips);
        btnGoOn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * The flag stays on the shared instance until a new activity creates a fresh one.
     */
    public RealNameTipDialog setBan(boolean ban) {
        isBan = ban;
        return this;
    }

    public RealNameTipDialog setChildBan() {
        isChildBan = true;
        return this;
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, which finds the views before their text
        // is set.
        super.show();
        if (isChildBan) {
            txt_tips.setText("您的今日可游戏时间已结束。\n未成年人游戏时段仅能在允许时间段登录游戏。\n注：（周五、周六、周日和法定节假日的20时至21时，时长1小时）");
        }
        btnGoOn.setText(isBan ? "确定" : "前往认证");

    }
}
