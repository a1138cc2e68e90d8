/*
 * Collects a real name and an ID number, checks both against local patterns, requires the consent
 * checkbox and allows at most one submission every ten seconds before posting them with the game
 * id and open id to the real-name endpoint. The server reply becomes a pass/fail result for
 * PassListener, and a ban result opens RealNameTipDialog in ban mode. getInstance keeps one shared
 * dialog for the current activity. Closing hides this dialog and shows RealNameTipDialog, whose
 * button leads back here. Views are looked up in onCreate, so setBackDisable only works after the
 * dialog has been shown once.
 */
package com.dalrorex.core.api.view.dialog;

import app.core.for_.SysMgr;
import app.login.flow.MpsdkMgr;
import app.login.flow.RealNameRetryCallback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.dalrorex.core.R;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.RealNameHandler;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ViewUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Pattern;

public class RealNameDialog extends Dialog {

    /**
     * Tag for the debug log written when the server call fails.
     */
    private static String TAG = "RealNameDialog";
    private EditText etName, etIdNum;
    private TextInputLayout tilName, tilIdNum;
    private Button btnClose;
    private Button btnCommit;
    private CheckBox cbSure;
    /**
     * Shared instance, rebuilt by getInstance whenever the current activity is a different object
     * from the one it was built with.
     */
    private static RealNameDialog dlg = null;
    private Context mContext;
    /**
     * 发送间隔时间
     */
    public static final long TIME_INTERVAL = 10 * 1000;
    /**
     * 发送时间记录
     */
    private long mLastClickTime = 0;

    /**
     * The context is kept so getInstance can compare it with the current activity by identity.
     */
    public RealNameDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * May be null. It gets false on a name or ID format failure and on a server failure, and the
     * server-derived result on success.
     */
    private PassListener mListener;

    public interface PassListener {
        void isPass(boolean flag);
    }

    /**
     * Handler for both buttons, chosen by view id.
     */
    private void _onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_commit) {
            // The name must be 2 to 10 characters from the CJK ideograph and compatibility ranges
            // plus the listed extra characters. Pattern.matches must match the whole text, so only
            // the end anchor is written.
            boolean bQualifiedName = Pattern.matches("[\\u4E00-\\u9FA5\\uf900-\\ufa2d·s]{2,10}$", etName.getText().toString());
            // 18-character form: a six-digit region code not starting with 0, a four-digit year
            // starting 18, 19, 2 or 3, a month 01–12, a day, three digits and a final digit or
            // X/x.
            boolean bQualifiedIdFull = Pattern.matches("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", etIdNum.getText().toString());
            // 15-character form: the region code, a two-digit year, month, day and three digits,
            // with no check character.
            boolean bQualifiedIdNoXing = Pattern.matches("^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$", etIdNum.getText().toString());

            if (!bQualifiedName) {
                tilName.setError("请输入正确的名字");
                if (mListener != null) {
                    mListener.isPass(false);
                }
                return;
            }

            // The ID passes if it matches either form.
            if (!bQualifiedIdFull && !bQualifiedIdNoXing) {
                tilIdNum.setError("请输入正确的身份证号");
                if (mListener != null) {
                    mListener.isPass(false);
                }
                return;
            }

            // A missing consent only shows a toast, and the listener is not told.
            if (!cbSure.isChecked()) {
                SysMgr.getInstance().showToast("请确认已详细阅读并同意实名认证使用规则和隐私协议");
                return;
            }

            // With TIME_INTERVAL at 10000 ms, a submit 5000 ms after the last accepted one is
            // refused and does not move mLastClickTime, while one at 10001 ms goes through. The
            // first submit always passes because mLastClickTime starts at 0.
            long currentTime = System.currentTimeMillis();
            //限制时间
            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                mLastClickTime = currentTime;
                checkByServer();
            } else {
                SysMgr.getInstance().showToast("请求过于频繁，请稍后再试");
            }

        } else if (id == R.id.btn_close) {
            // hide keeps the shared window, and the text already entered, so RealNameTipDialog can
            // show it again.
            hide();
            RealNameTipDialog.getInstance().show();
        }
    }

    private void checkByServer() {
        // The progress dialog cannot be cancelled and is dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(SysMgr.getInstance().activity, R.style.AppTheme);
        progressDialog.setTitle("验证中");
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        MpsdkMgr loginMgr = MpsdkMgr.getInstance();


        String idName = etName.getText().toString();
        String idCard = etIdNum.getText().toString();


        LogUtils.i(MpsdkMgr.TAG, "CheckResultByServer->: openid:" + loginMgr.getOpenId());

        // The fields are sent as a form post, and RealNameRetryCallback wraps the handler that
        // reads the result.
        OkHttpUtils.post()
                .url(GlobalDefine.RealNameUrl)
                .addParams("gameId", GlobalStruct.gameId)
                .addParams("openId", loginMgr.getOpenId())
                .addParams("name", idName)
                .addParams("idCard", idCard)
                .build()
                .execute(new RealNameRetryCallback(loginMgr, new RealNameHandler() {
                    @Override
                    public void onSuccess(boolean checkResult, boolean canPlayGame, boolean adult, long banPlayTime) {
                        progressDialog.dismiss();
                        boolean pass;
                        // checkResult true with canPlayGame false shows the ban tip. Both true
                        // means success, and the dialog is hidden. A false checkResult always
                        // means failure, whatever canPlayGame is.
                        if (checkResult && !canPlayGame) {
                            RealNameTipDialog.getInstance().setBan(true).show();
                            pass = false;
                        } else if (checkResult && canPlayGame) {
                            SysMgr.getInstance().showToast("实名认证成功!");
                            pass = true;
                            RealNameDialog.this.hide();
                        } else {
                            SysMgr.getInstance().showToast("实名认证失败!");
                            pass = false;
                        }
                        if (mListener != null) {
                            mListener.isPass(pass);
                        }
                    }

                    @Override
                    public void onFail(FailError failError) {
                        // A failure is only logged and reported as false, with no toast.
                        Log.d(TAG, "checkByServer:" + failError.getDesc());
                        progressDialog.dismiss();
                        if (mListener != null) {
                            mListener.isPass(false);
                        }
                    }
                }));
    }

    public static RealNameDialog getInstance() {
        // A new activity gets a new dialog, so the old listener and any typed text are not carried
        // over.
        if (dlg == null || dlg.mContext != SysMgr.getInstance().activity) {
            dlg = new RealNameDialog(SysMgr.getInstance().activity);
        }
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // A result of 0 from screenLandPort selects the landscape layout.
        if (ViewUtils.screenLandPort(GlobalStruct.activity) == 0) {
            setContentView(R.layout.qmoview_dialog_realname_land);
        }else {
            setContentView(R.layout.qmoview_dialog_realname);
        }

        btnClose = findViewById(R.id.btn_close);
        btnCommit = findViewById(R.id.btn_commit);
        etName = findViewById(R.id.et_name);
        etIdNum = findViewById(R.id.et_id_num);
        tilName = findViewById(R.id.til_name);
        tilIdNum = findViewById(R.id.til_id_num);
        cbSure = findViewById(R.id.cb_sure);
        // The consent text is replaced only when a company name is set; otherwise the layout's own
        // text stays.
        if (GlobalStruct.companyName != null) {
            String tips = "本实名认证服务由" + GlobalStruct.companyName + "向您提供，仅按照国家相关规定进行实名认证并存储，您确保已详细阅读并同意实名认证使用规则和隐私协议";
            cbSure.setText(tips);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _onClick(view);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _onClick(view);
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing clears the error that _onClick set on this field.
                tilName.setErrorEnabled(false);
            }
        });

        etIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tilIdNum.setErrorEnabled(false);
            }
        });

    }


    /**
     * Despite the name, true shows the close button and false removes it from the layout.
     */
    public RealNameDialog setBackDisable(boolean mBtnCloseEnable) {
        btnClose.setVisibility(mBtnCloseEnable ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * Returns this so it can be chained with getInstance and show.
     */
    public RealNameDialog setPassListener(PassListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Left empty so the Back key cannot dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
