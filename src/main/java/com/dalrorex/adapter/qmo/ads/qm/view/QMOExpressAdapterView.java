/*
 * Shows one ad from the DALROREX.APKLink suggest list as a tappable banner and reports its events
 * to a QMONativeExpressADListener. The constructor inflates the layout before any load, so ivAd
 * exists when loadAD hands an ad to _setAdData. loadAD then reports onADLoaded, and render reports
 * a render success with a fixed size. Each load takes the next ad in the list and wraps back to
 * the start. A tap opens the ad's app if it is installed; otherwise it starts an APK download, one
 * at a time, and then reports onADClicked.
 */
package com.dalrorex.adapter.qmo.ads.qm.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qmo.game.mpsdk.base.Ad;
import com.dalrorex.adapter.qmo.R;
import com.dalrorex.adapter.qmo.ads.qm.interfaces.QMONativeExpressADListener;
import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.def.ReportDef;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.QMOLinkAdDownLoadHandler;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.List;

public class QMOExpressAdapterView extends ConstraintLayout {

    private static String TAG = "QMOExpressAdapterView";
    /**
     * Shared between taps and the download callbacks. It is set when a download starts and cleared
     * on success or failure.
     */
    private boolean isDownloading = false;
    private QMONativeExpressADListener listener;
    private String adid;
    private Ad mGameData;
    private Context mContext;
    private ImageView ivAd;
    private ConstraintLayout clAd;
    /**
     * Rotation position, post-incremented on each load. With three ads, loads pick indexes 0, 1
     * and 2, then 3 is out of range and resets to 0.
     */
    private int curIndex = 0;

    public QMOExpressAdapterView(Context context, String adid, QMONativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.adid = adid;
        this.mContext = context;
        initView(context);
    }

    public void loadAD() {
        // The list is fetched again on every load, so it may be shorter than on the previous load.
        List<Ad> mGameDataList = DALROREX.APKLink.getSuggestList(true,0,null);
        // A null list and an empty list both end in onNoAD, and onADLoaded is not called.
        if (mGameDataList == null) {
            listener.onNoAD();
        } else {
            if (mGameDataList.size() < 1) {
                listener.onNoAD();
                return;
            }
            // This also covers a list that has shrunk: with curIndex 5 and two ads, the load
            // restarts at index 0.
            if (curIndex>= mGameDataList.size()){
                curIndex =0;
            }
            _setAdData(mGameDataList.get(curIndex++));
            listener.onADLoaded();
        }
    }

    public void _setAdData(Ad data) {
        mGameData = data;
        String banner = mGameData.getBanner();
        // Glide loads the image asynchronously, so the banner can appear after onADLoaded has
        // already fired. DiskCacheStrategy.ALL caches both the downloaded data and the decoded
        // image.
        Glide.with(mContext).load(banner).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAd);
        LogUtils.i(TAG,"_setAdData:: banner: "+banner);
    }

    public void render() {
        // The reported size is always 300 by 200, whatever the view's real layout size is, and the
        // callback runs synchronously.
        listener.onRenderSuccess(this, 300, 200);
    }

    private void initView(Context context) {

        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_qm_expressad, this, true);

        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);

        // The constructor assigns listener before calling initView, so this captures the listener
        // that was passed in.
        final QMONativeExpressADListener finallistener = listener;
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any ad has been set do nothing and report no click.
                if (mGameData != null){
                    final String appid = mGameData.getAppId();      //开发者应用包名
                    mGameData.getDownloadUrl();                     //开发者APK下载地址
                    mGameData.getTitle();                           //显示名称
                    // This local value shadows the field of the same name. The download below uses
                    // the tapped ad's own id, not the slot id.
                    String adid = mGameData.getAdid();              //广告id
                    PackageInfo packageInfo = null;
                    try {
                        // getPackageInfo throws NameNotFoundException when the app is not
                        // installed. packageInfo then stays null, and the download branch runs.
                        packageInfo = mContext.getPackageManager().getPackageInfo(appid, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null){
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(appid);
                        // The launch intent is null for a package with no launcher activity.
                        // Nothing opens then, but the click is still reported.
                        if (intent != null){
                            mContext.startActivity(intent);
                        }
                    } else {
                        // isDownloading is set as the download starts, so rapid taps start one.
                        if (isDownloading){
                            // Returning here skips onADClicked, so taps during a download are not
                            // counted as clicks.
                            Toast.makeText(mContext,"正在下载中哦~",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mContext,"开始下载~",Toast.LENGTH_SHORT).show();
                        DALROREX.reportEvent(ReportDef.REPORT_DOWNLOAD_START,"express",appid);
                        isDownloading = true;
                        DALROREX.APKLink.downLoadQMOLink(mContext, adid, 0, new QMOLinkAdDownLoadHandler() {
                            @Override
                            public void onSuccess() {
                                DALROREX.reportEvent(ReportDef.REPORT_DOWNLOAD_END,"express",appid);
                                isDownloading = false;
                            }
                            @Override
                            public void onFail(FailError e) {
                                DALROREX.reportEvent(ReportDef.REPORT_DOWNLOAD_FAIL,"express",appid);
                                isDownloading = false;
                            }
                            @Override
                            public void onProgress(float progress) {
                                // Progress updates keep the flag set for as long as the download
                                // is running.
                                isDownloading = true;
                            }
                        });
                    }
                    // Reached both after launching an installed app and after starting a new
                    // download.
                    finallistener.onADClicked();
                }
            }
        });
    }

}
