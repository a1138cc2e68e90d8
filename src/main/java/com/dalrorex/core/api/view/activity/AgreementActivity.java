/*
 * Shows either the user agreement or the privacy agreement in a WebView from a bundled asset page.
 * The page is chosen by the "type" extra that ProtocolDialog sets from AgreementType. The layout
 * follows the orientation of GlobalStruct.activity, and the back button only finishes this
 * activity.
 */
package com.dalrorex.core.api.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.dalrorex.core.R;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.enums.AgreementType;
import com.dalrorex.core.api.utils.ViewUtils;

/**
 * 协议：用户协议、隐私协议。
 */
public class AgreementActivity extends Activity {
    private WebView web;
    private Button btnBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is read from GlobalStruct.activity, not from this activity; a result of 0
        // selects the landscape layout.
        if (ViewUtils.screenLandPort(GlobalStruct.activity) == 0) { // 横向
            setContentView(R.layout.qmoview_activity_protocol_land);
        } else {
            setContentView(R.layout.qmoview_activity_protocol);
        }
        web = findViewById(R.id.web);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementActivity.this.finish();
            }
        });

        // If the extra is missing or matches neither value, no page is loaded and the WebView
        // stays blank.
        String agType = getIntent().getStringExtra("type");
        if (AgreementType.USER.value.equals(agType)) {
            web.loadUrl("file:///android_asset/yonghuxieyi.html");
        } else if (AgreementType.PRIVACY.value.equals(agType)) {
            web.loadUrl("file:///android_asset/yingsixieyi.html");
        }
    }
}
