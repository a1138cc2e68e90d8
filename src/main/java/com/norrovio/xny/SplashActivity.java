/*
 * Splash screen that gates startup. On first run it asks a remote config endpoint whether to show
 * a privacy agreement, then takes the user through the agreement and a runtime permission request
 * before starting the resource update check. onCreate registers this activity with UpdateVersion
 * as both the update listener and the unzip listener. initConstants must run before startGame,
 * because it builds the update URLs from manifest meta-data. The update and unzip callbacks change
 * views only through the UpdateProgress handler or runOnUiThread, and the finished and
 * request-failed paths both open MainActivity and finish this activity.
 */
package com.norrovio.xny;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrovio.xny.helper.iplm.AdSplashHelper;
import com.norrovio.xny.uikit.LogUtil;
import com.norrovio.xny.version.UpdateListener;
import com.norrovio.xny.version.UpdateVersion;
import com.norrovio.xny.version.VerConstants;
import com.norrovio.xny.version.VersionManager;
import com.norrovio.xny.version.Zip4jProgressListener;
import com.sxwl.qmlztfive.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements UpdateListener, Zip4jProgressListener {
    private String TAG = "SplashActivityTest";
    private ImageView _loadingImage;
    private UpdateVersion _updateVersion;
    private UpdateProgress _updateProgress;
    public ProgressBar _progressBar;
    public TextView _textView;
    /**
     * Message codes for UpdateProgress. STATE_UPDATE carries the progress value in arg1 for both
     * download and unzip progress, so one bar shows both phases. STATE_ZIP_FINISH has no branch in
     * handleMessage.
     */
    private int STATE_UPDATE = 1;
    private int STATE_DOWNLOAD_BEGIN = 2;
    private int STATE_ZIP_BEGIN = 100;
    private int STATE_ZIP_FINISH = 101;

    AdSplashHelper _adSplashHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_view);
        _progressBar = (ProgressBar) findViewById(R.id.progress_bar_h);
        _loadingImage = (ImageView) findViewById(R.id.qk_img_loading);
        _textView = (TextView) findViewById(R.id.zip_hint);
        // UpdateProgress is built here on the main thread with the no-argument Handler
        // constructor, so it is bound to the main looper and its handleMessage can change views
        // even when update callbacks arrive on other threads.
        _updateProgress = new UpdateProgress();
        _updateVersion = new UpdateVersion(this);//更新
        _updateVersion.setUpdateListener(this);
        _updateVersion.setZip4jProgressListener(this);

        // Runs before either branch because startLoading ends in startGame, which requests
        // VerConstants.NOUP_URL, and that URL is built here.
        initConstants();
        // The "first" flag is saved as true only when the user accepts the privacy dialog, so
        // until then every launch goes through getHit. If the server turns the privacy dialog off,
        // loading starts without the flag ever being saved.
        if (!ShareHelper.getInstance().getUserInfo_boolean(this, "first")) {
            //隐私协议
            getHit();
        }else {
            startLoading();
        }
    }

    /**
     * showPrivacy is also called from getHit's worker thread, so the dialog is built inside a
     * Runnable posted to a Handler on the main looper.
     */
    private void showPrivacy() {
        Handler mHandler=new Handler(getMainLooper());
        Runnable r=new Runnable() {
            @Override
            public void run() {
                LogUtil.I("showPrivacy");
                //隐私协议
                Dialog dialog = new PrivateDialog(SplashActivity.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so neither the back key nor an outside touch can dismiss it. The
                // only ways out are the agree button, which continues, and the refuse button,
                // which kills the process.
                dialog.setCancelable(false);
                dialog.show();
                ImageView yesBtn = dialog.findViewById(R.id.btn_yes);
                ImageView noBtn = dialog.findViewById(R.id.btn_no);
                TextView contentTv = dialog.findViewById(R.id.tv_str2);
                TextView tvyhxy = dialog.findViewById(R.id.tv_yhxy);
                TextView tvyszc = dialog.findViewById(R.id.tv_yszc);
                // Each text view here is filled by FileUtils.readTxt from a text asset path, and
                // the scrolling movement method lets long text scroll inside the fixed-size view.
                contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                contentTv.setText(FileUtils.readTxt(SplashActivity.this,  "/assets/game/resource/config/permission.txt"));

                CheckBox checkBox = dialog.findViewById(R.id.cb_yes);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Agreeing counts only when the checkbox is ticked; otherwise a toast asks
                        // for it and the dialog stays open. On success the saved "first" flag
                        // makes later launches go straight to startLoading, and showPermission
                        // continues the chain.
                        if (checkBox.isChecked()) {
                            dialog.dismiss();
                            AdConstants.onCreate=true;
                            ShareHelper.getInstance().saveUserInfo_boolean(SplashActivity.this,"first",true);
                            showPermission();
                        }else {
                            Toast.makeText(SplashActivity.this, "请勾选同意", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        exitGame();
                    }
                });
                // The two text links open the user agreement and the privacy policy over the
                // privacy dialog. The Handler is created inside a click callback on the main
                // thread, so the Runnable goes to the main queue and the new dialog appears after
                // the click returns. Its back button dismisses only that dialog, leaving the
                // privacy dialog open.
                tvyhxy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.I("user");
                        Handler mHandler=new Handler();
                        Runnable r=new Runnable() {
                            @Override
                            public void run() {
//                用户协议
                                Dialog dialog = new UserInfoDialog(SplashActivity.this);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                dialog.show();
                                TextView contentTv = dialog.findViewById(R.id.tv_str2);
                                contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                                contentTv.setText(FileUtils.readTxt(SplashActivity.this,  "/assets/game/resource/config/yhxy.txt"));
                                Button backBtn = dialog.findViewById(R.id.back);
                                backBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        };
                        mHandler.post(r);


                    }
                });
                tvyszc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.I("priva");
                        Handler mHandler=new Handler();
                        Runnable r=new Runnable() {
                            @Override
                            public void run() {

//                隐私政策
                                Dialog dialog = new PrivateInfoDialog(SplashActivity.this);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                dialog.show();
                                Button backBtn = dialog.findViewById(R.id.back);
                                TextView contentTv = dialog.findViewById(R.id.tv_str2);
                                contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                                contentTv.setText(FileUtils.readTxt(SplashActivity.this,  "/assets/game/resource/config/ysxy2.txt"));
                                backBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        };
                        mHandler.post(r);

                    }
                });
            }
        };
        mHandler.post(r);  //把r对象压入到主线程的消息队列中

    }

    /**
     * Set by showPermission's delayed Runnable and closed by startLoading or
     * onRequestPermissionsResult, whichever runs. It stays null until that Runnable runs, which is
     * why both callers check for null.
     */
    public Dialog permissionDialog;

    /**
     * Called from the agree click on the main thread, so the no-argument Handler posts to the main
     * looper. After 100 ms it shows a top-aligned explanatory dialog and then asks for
     * permissions, leaving the dialog open while the request is pending.
     */
    public void showPermission() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                permissionDialog = new PermissionDialog(SplashActivity.this);
                permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                permissionDialog.show();
                TextView contentTv = permissionDialog.findViewById(R.id.tv_str2);
                contentTv.setText(FileUtils.readTxt(SplashActivity.this, "/assets/game/resource/config/top.txt"));
                //控制dialog显示在上方
                permissionDialog.getWindow().getAttributes();
                permissionDialog.getWindow().setGravity(Gravity.TOP);
                requestPermissions();
            }

        }, 100);
    }
    /**
     * 请求必要的权限
     */
    public void requestPermissions() {
        // Below API 23, permissions are granted at install time, so no runtime request is made and
        // loading starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //不需要权限申请
            startLoading();
            return;
        }
        int checkWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // Both permissions must already be granted to skip the request. If either one is missing,
        // both are requested together, and the answer comes back through
        // onRequestPermissionsResult with CODE_REQUEST_WRITE_PERMISSION.
        if (checkWritePermission == PackageManager.PERMISSION_GRANTED
                && checkPhonePermission == PackageManager.PERMISSION_GRANTED) {
            //已经获得权限
            startLoading();
        } else {
            //申请写外存和读取手机状态权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, CODE_REQUEST_WRITE_PERMISSION);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Request codes. 9999 tags the runtime permission request and 9998 tags the app-details
     * settings screen opened from onActivityResult; they must differ so onActivityResult and
     * onRequestPermissionsResult can tell them apart.
     */
    public final int CODE_REQUEST_WRITE_PERMISSION = 9999;
    public final int REQUEST_WRITE_PERMISSION_SETTING = 9998;

    /**
     * Copies manifest meta-data into static fields of AdConstants, LogUtil and VerConstants, then
     * derives the update URLs. String entries are trimmed, and integer entries become decimal
     * strings through + "", so a CSJ_ID of 12345 becomes "12345". Only NameNotFoundException from
     * the package lookup is caught, and in that case every field keeps its previous value.
     */
    private synchronized void initConstants() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            AdConstants.TopOnAppID = appInfo.metaData.getString("TopOn_ID").trim();
            AdConstants.ChuanShanJia_ID = appInfo.metaData.getInt("CSJ_ID") + ""; // 穿山甲
            AdConstants.TopOnCode_ID = appInfo.metaData.getInt("CODE_ID") + "";
            AdConstants.TopOnAd_ID = appInfo.metaData.getInt("AD_ID") + "";
            AdConstants.WX_ID = appInfo.metaData.getString("MYWX_ID").trim(); //微信ID

            AdConstants.HB_ID = appInfo.metaData.getInt("HB_ID") + "";
            LogUtil.isLog = appInfo.metaData.getBoolean("isDebug");

            VerConstants.GMAE_VERSION = appInfo.metaData.getString("GameVer").trim();//游戏版本
            VerConstants.CURRENT_VERSION = appInfo.metaData.getString("CurrentVer").trim();//当前游戏版本

            // The master version given to VersionManager is the GameVer value, not CurrentVer.
            VersionManager.getInstance(this).setMasterVersion(VerConstants.GMAE_VERSION);

            VerConstants.MODE = appInfo.metaData.getString("Mode").trim();//游戏模式

            // The resource base ends with HB_ID and a slash, and both JSON URLs below are built on
            // it. With an HB_ID of 42, the base ends in "/42/" and NOUP_URL ends in
            // "/42/noup.json".
            VerConstants.RESOURCES_URL = "https://updates.example/root/updatepack/android/" + AdConstants.HB_ID + "/";

            VerConstants.PATCH_URL = VerConstants.RESOURCES_URL + "patches.json";
            VerConstants.NOUP_URL = VerConstants.RESOURCES_URL + "noup.json";

            LogUtil.E("AdConstants.TopOnAppID = " + AdConstants.TopOnAppID);
            LogUtil.E("AdConstants.ChuanShanJia_ID = " + AdConstants.ChuanShanJia_ID);
            LogUtil.E("AdConstants.TopOnCode_ID = " + AdConstants.TopOnCode_ID);
            LogUtil.E("AdConstants.TopOnAd_ID = " + AdConstants.TopOnAd_ID);
            LogUtil.E("AdConstants.HB_ID = " + AdConstants.HB_ID);
            LogUtil.E("AdConstants.WX_ID = " + AdConstants.WX_ID);
            LogUtil.E("AdConstants.GMAE_VERSION = " + VerConstants.GMAE_VERSION);
            LogUtil.E(" VerConstants.MODE = " + VerConstants.MODE);
            LogUtil.E(" VerConstants.RESOURCES_URL = " + VerConstants.RESOURCES_URL);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the privacy dialog is needed. PostUtils.requestWithoutCA returns its
     * reply directly, so the call runs on a new thread rather than the UI thread. The reply is
     * expected to hold data.verConf, with an int "hit" that is stored in AdConstants.hit and a
     * string "privacy_switch".
     */
    private void getHit() {
        String formBody = "package=" + getApplication().getPackageName();

        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = PostUtils.requestWithoutCA(formBody);
                try {
                    LogUtil.V("request===" + result);
                    JSONObject jsonObject = new JSONObject(result);


                    JSONObject verConf = jsonObject.getJSONObject("data").getJSONObject("verConf");
                    AdConstants.hit = verConf.getInt("hit");
                    LogUtil.V("hit===" + AdConstants.hit);
                    String privacySwitch = verConf.getString("privacy_switch");
                    LogUtil.V("privacy_switch===" + privacySwitch);
                    // privacy_switch arrives as a string, so it is parsed as JSON a second time.
                    // An "open" of 1 shows the privacy dialog, and any other value, for example
                    // {"open":0}, starts loading on the UI thread.
                    AdConstants.open=new JSONObject(privacySwitch).getInt("open");
                    LogUtil.V("AdConstants.open===" + AdConstants.open);
                    if (AdConstants.open == 1) {
                        showPrivacy();

                    }else {
                        runOnUiThread(() -> startLoading());
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed, or that lacks any of these keys, makes
                    // getJSONObject or getInt throw, and the code then falls back to showing the
                    // privacy dialog.
                    e.printStackTrace();
                    showPrivacy();
                }
            }
        });
        request.start();


    }

    /**
     * 设置开屏页动画
     */
    private void startSplashAnimation() {
        // The logo fades in over 500 ms, then a fade-out starts at 1500 ms and lasts 500 ms, so
        // the set ends at about 2000 ms. At that point onAnimationEnd calls startLoading.
        AnimationSet animationSet = new AnimationSet(true); //所有动画共用插值器
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setDuration(500);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setStartOffset(1500);
        alphaAnimation2.setDuration(500);

        animationSet.addAnimation(alphaAnimation1);
        animationSet.addAnimation(alphaAnimation2);

        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startLoading();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.logo_view);
        imageView.startAnimation(animationSet);
    }

    /**
     * Reached from several paths: a repeat launch, privacy switched off, permissions already
     * granted or an API level below 23, and return from the splash-ad activity. The background of
     * _loadingImage must be an AnimationDrawable, or the cast throws. Any permission dialog still
     * open is closed before startGame.
     */
    public void startLoading() {
        ((AnimationDrawable) _loadingImage.getBackground()).start();
        ((ImageView) findViewById(com.kwad.sdk.R.id.loading_view)).setVisibility(View.VISIBLE);
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        startGame();
    }

    /**
     * Starts the update check against NOUP_URL. The outcome comes back through the UpdateListener
     * and Zip4jProgressListener callbacks below.
     */
    public void startGame() {
        _loadingImage.setVisibility(View.VISIBLE);
        _updateVersion.requestUpdateVersion(VerConstants.NOUP_URL);//更新资源,
    }

    /**
     * Finishes the activity and then ends the whole process. It is used when the user refuses the
     * privacy dialog, quits from the settings dialog, or confirms an update or unzip failure.
     */
    public void exitGame() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are not examined here, so any answer to request 9999 leads to
        // startGame.
        if (requestCode == CODE_REQUEST_WRITE_PERMISSION) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            startGame();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.I("resultCode ===" + resultCode);

        // Result code 211 with the action "showSplashAd" is what
        // SplashAdShowActivity.jumpToMainActivity sets, and here it resumes loading.
        if (resultCode == 211) {
            if (data != null && data.getStringExtra("action").equals("showSplashAd"))
                startLoading();
        }
        // A resultCode of 0 equals Activity.RESULT_CANCELED, and only write permission is
        // rechecked. If it is still missing, the dialog reopens the settings screen under the same
        // request code, so this check repeats until the permission is granted or the user quits.
        if (resultCode == 0 && requestCode == REQUEST_WRITE_PERMISSION_SETTING) {
            LogUtil.I("requestCode ===" + resultCode);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //已经开启权限
                startGame();
            } else {
                new MaterialDialog.Builder(this)
                        .content(getText(R.string.game_permission))
                        .positiveText(getText(R.string.game_setting))
                        .negativeText(getText(R.string.game_quit))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                appIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(appIntent, REQUEST_WRITE_PERMISSION_SETTING);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                exitGame();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses return false without reaching super.onKeyDown, so the default back handling
        // is skipped while the splash is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An update failure is final. The dialog is built through runOnUiThread so this callback can
     * be called from any thread, and its only button kills the process.
     */
    @Override
    public void failUpdate() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new MaterialDialog.Builder(SplashActivity.this)
                        .content(getString(R.string.game_update_fail))
                        .positiveText(getString(R.string.game_ok))
                        .onPositive((dialog, which) -> exitGame())
                        .show();
            }
        });

    }

    /**
     * A failed update request does not block startup: the game opens just as it does after a
     * finished update, and this activity is finished.
     */
    @Override
    public void failRequest() {
        LogUtil.I("failRequest");
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Only posts STATE_DOWNLOAD_BEGIN; UpdateProgress then swaps the loading image for the
     * progress bar and hint text on the main thread.
     */
    @Override
    public void beginUpdate() {
        _updateProgress.sendEmptyMessage(STATE_DOWNLOAD_BEGIN);

    }

    /**
     * obtainMessage takes a pooled Message. The progress value travels in arg1 and handleMessage
     * puts it on the bar unchanged, by the same path zipProgress uses.
     */
    @Override
    public void updateProgress(int progress) {
        Message msg = _updateProgress.obtainMessage(STATE_UPDATE);
        msg.arg1 = progress;
        _updateProgress.sendMessage(msg);

    }

    /**
     * Runs on the main looper because it is created in onCreate. Each known code maps to one set
     * of view changes, and any other code, such as STATE_ZIP_FINISH, is ignored.
     */
    private class UpdateProgress extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_UPDATE) {
                _progressBar.setProgress(msg.arg1);
            } else if (msg.what == STATE_DOWNLOAD_BEGIN) {
                _loadingImage.setVisibility(View.INVISIBLE);
                _progressBar.setVisibility(View.VISIBLE);
                // Reset to 0 so the bar does not start from a leftover value. The STATE_ZIP_BEGIN
                // branch shows the bar again without resetting it.
                _progressBar.setProgress(0);

                _textView.setText(R.string.game_update_hint);
                _textView.setVisibility(View.VISIBLE);
            } else if (msg.what == STATE_ZIP_BEGIN) {
                _progressBar.setVisibility(View.VISIBLE);
                _textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Success path: opens MainActivity and finishes, which removes the splash from the back stack.
     */
    @Override
    public void finishUpdate() {
        LogUtil.I("finishUpdate");
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Goes through runOnUiThread, so it can be called from any thread.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing. The views set by startZip stay as they are until another message or callback
     * changes them.
     */
    @Override
    public void finishZip() {
    }

    /**
     * Posts STATE_ZIP_BEGIN, which shows the bar and the hint but keeps the current progress
     * value.
     */
    @Override
    public void startZip() {
        _updateProgress.sendEmptyMessage(STATE_ZIP_BEGIN);

    }

    /**
     * Follows the same path as failUpdate but with the unzip-failure text; confirming ends the
     * process.
     */
    @Override
    public void failZip() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new MaterialDialog.Builder(SplashActivity.this)
                        .content(getString(R.string.game_unzip_fail))
                        .positiveText(getString(R.string.game_ok))
                        .onPositive((dialog, which) -> exitGame())
                        .show();
            }
        });

    }

    /**
     * Unzip progress reuses STATE_UPDATE, so it drives the same bar as download progress.
     */
    @Override
    public void zipProgress(int progress) {
        Message msg = _updateProgress.obtainMessage(STATE_UPDATE);
        msg.arg1 = progress;
        _updateProgress.sendMessage(msg);
    }
}
