/*
 * Consent dialog that explains permission use, links to both agreements and requires a checkbox
 * before the user can agree. On agreeing, it writes "1" under LS_KEY through LocalStorageMgr,
 * calls the listener, then dismisses. Refusing or pressing back ends the process with
 * System.exit(0). Touches outside the dialog do not cancel it. setListener must be called before
 * the agree button can be pressed, because the listener is called without a null check.
 */
package com.dalrorex.core.api.view.dialog;

import app.core.for_.try_.LocalStorageMgr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalrorex.core.R;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.enums.AgreementType;
import com.dalrorex.core.api.utils.ViewUtils;
import com.dalrorex.core.api.view.activity.AgreementActivity;

public class ProtocolDialog extends Dialog{
    /**
     * Called once the user agrees, after the choice has been stored.
     */
    public interface AgreeProtocolListener{
        void agree();
    }

    /**
     * LocalStorageMgr key under which the agree handler stores "1".
     */
    public static String LS_KEY = "qmo_ls_protocal_isagree";

    private Context mContext;
    private TextView tvStr2;
    private TextView tvYhxy;
    private TextView tvYszc;
    private Button ivNo;
    private Button ivYes;
    private CheckBox cbYes;

    private AgreeProtocolListener listener;

    public ProtocolDialog(@NonNull Context context) {
        super(context, com.dalrorex.core.R.style.Splash);
        this.mContext = context;
    }

    /**
     * Back never closes the dialog; like the refuse button, it exits the whole process.
     */
    @Override
    public void onBackPressed() {
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in AgreementActivity, the layout comes from GlobalStruct.activity's orientation, with
        // 0 meaning landscape.
        if(ViewUtils.screenLandPort(GlobalStruct.activity) == 0){ // 横向
            setContentView(R.layout.qmoview_dialog_protocol_land);
        }else{
            setContentView(R.layout.qmoview_dialog_protocol);
        }
        // Because back is also overridden, the agree button is the only way to close the dialog
        // without exiting.
        setCanceledOnTouchOutside(false);

        tvStr2 = findViewById(R.id.tv_str2);
        // The text is HTML: &nbsp indents and <br/> breaks lines. The scrolling set below lets
        // this long text scroll inside its view.
        tvStr2.setText(Html.fromHtml("&nbsp&nbsp&nbsp 感谢您信任并选择我们游戏！<br/>我们非常重视您的个人信息和隐私保护，为了保障您的个人权益，在您进入游戏前，请务必审慎阅读《用户协议》与《隐私政策》内的所有条款，尤其是：<br/>1、为了为您推荐您可能感兴趣的内容/商业广告等信息、丰富信息推荐维度，可能需要您开启地理位置权限，您有权拒绝授权。<br/>2、我们可能会申请存储权限，用于存放广告下载的应用、读取图片/视频用于分享。<br/>3、我们可能会申请电话权限，以保障软件服务的安全运营及效率、完成广告和信息的推送和统计。请您放心，我们不会通过该权限获取您的电话号码、通话内容，也不会在您不知情的情况下拔打电话。<br/>4、基于您的授权，我们收集以下设备权限设备标识符、MAC、IMEI、IMSI、Androidid、软件安装列表、位置、联系人、通话、日历、本机号码、图片、音频等。<br/>&nbsp&nbsp&nbsp 您点击“同意”的行为即表示您已阅读完毕并同意《用户协议》及《隐私政策》的全部内容。如果您拒绝，将无法进入游戏。"));
        tvStr2.setMovementMethod(ScrollingMovementMethod.getInstance());

        tvYhxy = findViewById(R.id.tv_yhxy);
        tvYszc = findViewById(R.id.tv_yszc);
        ivNo = findViewById(R.id.btn_no);
        ivYes = findViewById(R.id.btn_yes);
        cbYes = findViewById(R.id.cb_yes);

        tvYhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        tvYszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线

        //创建集合动画
        AnimationSet animationSet = new AnimationSet(false);
        //创建放大效果的 scaleAnimation
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.8f,0.9f,0.8f,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // Scales from 80% to 90% around the view's center in 200 ms. REVERSE with a repeat count
        // of 2 plays forward, back, then forward again, for 600 ms in total.
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatMode(Animation.REVERSE); //等于2 执行完自动还原到原始动画
        scaleAnimation.setRepeatCount(2); //重复次数
        //将 scaleAnimation添加给集合
        animationSet.addAnimation(scaleAnimation);

        // Both links open AgreementActivity from mContext and pass the AgreementType value that
        // the activity matches on.
        tvYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AgreementActivity.class).putExtra("type", AgreementType.USER.value));
            }
        });
        tvYszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AgreementActivity.class).putExtra("type", AgreementType.PRIVACY.value));
            }
        });
        ivYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is unchecked, a toast warns the user and the checkbox pulses with the
                // animation set. The dialog stays open and nothing is stored.
                if(!cbYes.isChecked()){
                    Toast.makeText(mContext, "请确认已详细阅读", Toast.LENGTH_LONG).show();
                    cbYes.startAnimation(animationSet);
                    return;
                }
                // The steps run in order: store the consent, notify the listener, then dismiss.
                LocalStorageMgr.getInstance().putValue(LS_KEY, "1");
                listener.agree();
                dismiss();
            }
        });
        ivNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
    }

    /**
     * Must be set before the user presses agree.
     */
    public void setListener(AgreeProtocolListener listener){
        this.listener = listener;
    }
}
