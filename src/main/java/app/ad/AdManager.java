/*
 * Process-wide registry that hands out one ad object per ad kind and per channel-and-code pair,
 * creating it on first request and caching it. For each request it builds a key from the bean,
 * returns the cached object if any, and otherwise checks the current config's list for that kind.
 * A bean found there gets a reflective adapter wrapper; any other bean gets the matching rule or
 * wrapper class. It also holds the parent containers the banner, express and splash wrappers read
 * when they are constructed.
 */
package app.ad;

import ad.adapter.wrapper.BannerAdapterAd;
import ad.adapter.wrapper.ExpressAdapterAd;
import ad.adapter.wrapper.FullVideoAdAdapter;
import ad.adapter.wrapper.InterstitialAdapterAd;
import ad.adapter.wrapper.RewardVideoAdAdapter;
import ad.adapter.wrapper.SplashAdAdapter;
import ad.wrapper.new_.BannerAdWrapper;
import ad.wrapper.new_.ExpressAdRule;
import ad.wrapper.new_.FullVideoAdRule;
import ad.wrapper.new_.InterstitialAdWrapper;
import ad.wrapper.new_.RewardVideoAdRule;
import ad.wrapper.new_.SplashAdRule;

import android.view.ViewGroup;

import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMOBannerAd;
import com.dalrorex.core.api.ad.QMOExpressAd;
import com.dalrorex.core.api.ad.QMOFullVideoAd;
import com.dalrorex.core.api.ad.QMOInterstitialAd;
import com.dalrorex.core.api.ad.QMORewardVideoAd;
import com.dalrorex.core.api.ad.QMOSplashAd;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class AdManager {

    public static String tag = GlobalDefine.TAG_FRONT + "AdMgr";

    /**
     * Created lazily by getInstance without locking, so it assumes calls from a single thread.
     */
    public static AdManager instance = null;

    /**
     * Each map is keyed "channel_code" and keeps the first object made for that key for the life
     * of the process.
     */
    public HashMap<String, QMOBannerAd> bannerAds = new HashMap<>();
    public HashMap<String, QMOExpressAd> expressAds = new HashMap<>();
    public HashMap<String, QMOFullVideoAd> fullVideoAds = new HashMap<>();
    public HashMap<String, QMOInterstitialAd> interstitialAds = new HashMap<>();
    public HashMap<String, QMORewardVideoAd> rewardVideoAds = new HashMap<>();
    public HashMap<String, QMOSplashAd> splashAds = new HashMap<>();

    /**
     * Banner and express wrappers copy these at construction, so a container assigned later
     * reaches only wrappers created afterwards.
     */
    public ViewGroup bannerGroup;//banner广告的父容器
    public ViewGroup expressGroup;//信息流广告的父容器
    public ViewGroup splashGroup;//开屏广告的父容器

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public ViewGroup getBannerGroup() {
        return bannerGroup;
    }

    public ViewGroup getExpressGroup() {
        return expressGroup;
    }

    public ViewGroup getSplashGroup() {
        return splashGroup;
    }

    /**
     * Two beans match when both code and channel are equal; other fields are ignored.
     */
    public boolean isSameAd(UMSAdInfoBean a, UMSAdInfoBean b) {
        return a.getCode().equals(b.getCode()) && a.getChannel().equals(b.getChannel());
    }

    /**
     * A null list counts as no match, so a config without that list sends every bean to the
     * fallback class.
     */
    public boolean containsAdBean(List<UMSAdInfoBean> umsConfigBeans, UMSAdInfoBean a) {
        if (umsConfigBeans == null) {
            return false;
        }
        for (int i = 0; i < umsConfigBeans.size(); i++) {
            UMSAdInfoBean b = umsConfigBeans.get(i);
            if (isSameAd(b, a)) {
                return true;
            }
        }
        return false;
    }

    public QMORewardVideoAd getRewardVideoAd(UMSAdInfoBean adInfo) {
        // A null channel or code becomes "default", so channel "TOPON" with code null gives key
        // "TOPON_default".
        String channel = adInfo.getChannel() == null ? "default" : adInfo.getChannel();
        String code = adInfo.getCode() == null ? "default" : adInfo.getCode();
        String key = channel + "_" + code;
        QMORewardVideoAd adAd = rewardVideoAds.get(key);
        if (adAd == null) {
            // The choice is made once per key: a bean cached under the fallback class keeps it
            // even if a later config lists it.
            if (containsAdBean(DALROREX.UMSConfig.getConfig().getRewardAds(), adInfo)) {
                adAd = new RewardVideoAdAdapter(adInfo);
            } else if (containsAdBean(DALROREX.UMSConfig.getConfig().getRewardAdsHigh(), adInfo)) {
                adAd = new RewardVideoAdAdapter(adInfo);
            } else {
                adAd = new RewardVideoAdRule();
            }
            rewardVideoAds.put(key, adAd);
        }
        return adAd;
    }

    public QMOSplashAd getSplashAd(UMSAdInfoBean adInfo) {
        String channel = adInfo.getChannel() == null ? "default" : adInfo.getChannel();
        String code = adInfo.getCode() == null ? "default" : adInfo.getCode();
        String key = channel + "_" + code;
        QMOSplashAd adAd = splashAds.get(key);
        if (adAd == null) {
            // Splash config holds a single bean, not a list, so the bean must equal that one entry
            // to get the adapter.
            if (DALROREX.UMSConfig.getConfig().getSplashAds() != null && isSameAd(DALROREX.UMSConfig.getConfig().getSplashAds(), adInfo)) {
                adAd = new SplashAdAdapter(adInfo);
            } else {
                adAd = new SplashAdRule();
            }
            splashAds.put(key, adAd);
        }
        return adAd;
    }

    public QMOInterstitialAd getInterstitialAd(UMSAdInfoBean adInfo) {
        String channel = adInfo.getChannel() == null ? "default" : adInfo.getChannel();
        String code = adInfo.getCode() == null ? "default" : adInfo.getCode();
        String key = channel + "_" + code;
        // Logs the computed key on each interstitial request.
        LogUtils.i(tag, "" + key);
        QMOInterstitialAd adAd = interstitialAds.get(key);
        if (adAd == null) {
            if (containsAdBean(DALROREX.UMSConfig.getConfig().getInterstitialAds(), adInfo)) {
                adAd = new InterstitialAdapterAd(adInfo);
            } else {
                adAd = new InterstitialAdWrapper();
            }
            interstitialAds.put(key, adAd);
        }
        return adAd;
    }

    public QMOExpressAd getExpressAd(UMSAdInfoBean adInfo) {
        String channel = adInfo.getChannel() == null ? "default" : adInfo.getChannel();
        String code = adInfo.getCode() == null ? "default" : adInfo.getCode();
        String key = channel + "_" + code;
        QMOExpressAd adAd = expressAds.get(key);
        if (adAd == null) {
            if (containsAdBean(DALROREX.UMSConfig.getConfig().getExpressAds(), adInfo)) {
                adAd = new ExpressAdapterAd(adInfo);
            } else {
                adAd = new ExpressAdRule();
            }
            expressAds.put(key, adAd);
        }
        return adAd;
    }

    public QMOFullVideoAd getFullVideoAd(UMSAdInfoBean adInfo) {
        String channel = adInfo.getChannel() == null ? "default" : adInfo.getChannel();
        String code = adInfo.getCode() == null ? "default" : adInfo.getCode();
        String key = channel + "_" + code;
        QMOFullVideoAd adAd = fullVideoAds.get(key);
        if (adAd == null) {
            // Beans in the full-video list get the adapter wrapper; others get the rule class.
            if (containsAdBean(DALROREX.UMSConfig.getConfig().getFullAds(), adInfo)) {
                adAd = new FullVideoAdAdapter(adInfo);
            } else {
                adAd = new FullVideoAdRule();
            }
            fullVideoAds.put(key, adAd);
        }
        return adAd;
    }

    public QMOBannerAd getBannerAd(UMSAdInfoBean adInfo) {
        String channel = adInfo.getChannel() == null ? "default" : adInfo.getChannel();
        String code = adInfo.getCode() == null ? "default" : adInfo.getCode();
        String key = channel + "_" + code;
        QMOBannerAd adAd = bannerAds.get(key);
        if (adAd == null) {
            // Listed banner beans get BannerAdapterAd, which reads bannerGroup as it is
            // constructed.
            if (containsAdBean(DALROREX.UMSConfig.getConfig().getBannerAds(), adInfo)) {
                adAd = new BannerAdapterAd(adInfo);
            } else {
                adAd = new BannerAdWrapper();
            }
            bannerAds.put(key, adAd);
        }
        return adAd;
    }

}
