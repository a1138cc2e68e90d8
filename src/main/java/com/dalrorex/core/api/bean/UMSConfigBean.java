/*
 * Parses one JSON configuration text, taken from the VerConfig passed to Init, into ad slot lists
 * and feature switches, and answers switch queries from them. Init stores the VerConfig and runs
 * analysisConfig. analysisConfig reads each known key as text and passes it to the matching
 * setter. The setters build entry lists through _setAdList and _getInfoBean, or keep raw
 * JSONObjects that the boolean getters interpret later. Before Init, or when the text is null,
 * empty or not a JSON object, the getters return field defaults: empty lists, a null splash entry
 * and the pair {1, 1}.
 */
package com.dalrorex.core.api.bean;

import app.core.for_.SysMgr;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qmo.game.mpsdk.base.VerConfig;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMSConfigBean {
    private static final String TAG = GlobalDefine.TAG_FRONT + "UMSConfigBean";

    /**
     * Created lazily by setCustomGroupInfo or getCustomGroupInfo, so getCustomGroupInfo never
     * returns null.
     */
    private UMSCustomGroupInfoBean umsCustomGroupInfoBean;

    /**
     * Source of the configuration text. While it is null, analysisConfig logs an error and returns
     * without touching any other field.
     */
    private VerConfig mpsdkConfig;

    /**
     * The whole parsed configuration, kept so getUMSJsonObject callers can read keys this class
     * does not map. It stays null until a text parses as a JSON object.
     */
    private JSONObject umsJsonObj;
    /** 是否对接实名系统的开关 */
    private JSONObject openRealName;
    /** 是否开启隐私政策的开关 */
    private JSONObject checkPrivacy;
    /** 是否开启SIM卡检测的开关 */
    private String checkSimCard;
    /** 是否禁止截屏 */
    private String screenShot;
    /** 版本检测开关及白名单 */
    private JSONObject checkVersion;
    /** 信息流与导出的开关，两个值，默认 1,1 */
    private int[] expressOrQMOLink = new int[] {1, 1};

    /**激励视频广告队列*/
    private List<UMSAdInfoBean> rewardads = new ArrayList<>();
    /** 高价激励广告 */
    private List<UMSAdInfoBean> rewardadsHigh = new ArrayList<>();
    /** 信息流广告队列 */
    private List<UMSAdInfoBean> expressads = new ArrayList<>();
    /** 插屏广告队列 */
    private List<UMSAdInfoBean> interstitialads = new ArrayList<>();
    /** 全屏广告队列 */
    private List<UMSAdInfoBean> fullads = new ArrayList<>();
    /** 横幅广告队列广告 */
    private List<UMSAdInfoBean> bannerads = new ArrayList<>();
    /** 开屏信息 */
    private UMSAdInfoBean splashads;

    /**
     * Returns null when the object is null or lacks "code" or "channel", or when any read throws.
     */
    private UMSAdInfoBean _getInfoBean(JSONObject obj) {
        try {
            if (obj != null && obj.has("code") && obj.has("channel")) {
                UMSAdInfoBean bean = new UMSAdInfoBean();
                bean.setCode(obj.getString("code"));
                bean.setChannel(obj.getString("channel"));
                // Both keys are optional and leave 0 when absent. A value that is not an integer
                // throws, and the whole entry is then dropped through the null return.
                if (obj.has("loadinterval")) {
                    bean.setLoadinterval(obj.getInt("loadinterval"));
                }
                if (obj.has("playprior")) {
                    bean.setPlayprior(obj.getInt("playprior"));
                }
                return bean;
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "_getInfoBean->广告参数初始化失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts each array element to an entry, keeping array order and skipping elements that are
     * not objects or that _getInfoBean rejects. A null array gives an empty list, never null. For
     * example, [{"code":"a","channel":"b"}, 5, {"code":"c"}] yields one entry.
     */
    private List<UMSAdInfoBean> _setAdList(JSONArray jarray) {
        List<UMSAdInfoBean> adLists = new ArrayList<>();
        if (jarray == null) {
            return adLists;
        }
        UMSAdInfoBean config = null;
        for (int i = 0; i < jarray.length(); i++) {
            // The try sits inside the loop, so one bad element is skipped without stopping the
            // rest.
            try {
                config = _getInfoBean(jarray.getJSONObject(i));
                if (config!=null) {
                    adLists.add(config);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return adLists;
    }

    /**
     * Reads the JSON text from mpsdkConfig and fills the fields from it. Init sets mpsdkConfig
     * just before calling this, so without that step nothing is parsed.
     */
    private void analysisConfig() {
        String configStr = null;
        if (mpsdkConfig==null) {
            LogUtils.e(TAG, "analysisConfig->verConfig:配置为null");
            return;
        }
        configStr = mpsdkConfig.getVerConfigJsonData();
        if (configStr==null||"".equals(configStr)) {
            LogUtils.e(TAG, "analysisConfig->verConfig:UMS配置为null");
            return;
        }
        LogUtils.i(TAG, GlobalDefine.TAG_IMPORTANT_START);
        LogUtils.i(TAG, "analysisConfig->开始解析:\n" + configStr);
        // A single try wraps every key, so the first JSONException ends parsing. Keys handled
        // before it keep their new values, and every later key keeps whatever it held before.
        try {
            // Each key's text starts out empty and is tested for emptiness, so a key that is
            // missing or holds empty text leaves its field unchanged.
            String str_ums_check_sim = "";
            String str_ums_check_privacy = "";
            String str_ums_check_version = "";
            String str_ums_open_real_name = "";
            String str_ums_no_screen = "";
            String str_ums_ycjx = "";
            String str_ums_sort = "";
            String str_ums_reward = "";
            String str_ums_reward_high = "";
            String str_ums_insertion = "";
            String str_ums_express = "";
            String str_ums_splash = "";
            String str_ums_banner = "";
            String str_ums_full = "";

            JSONArray rewardarr = null;
            JSONArray insertionarr = null;
            JSONArray expressarr = null;
            JSONArray bannerarr = null;
            JSONArray fullarr = null;
            // Throws when the text is not a JSON object. That jumps straight to the catch block
            // and leaves all fields as they were.
            umsJsonObj = new JSONObject(configStr);


            // Each switch value is read as text and handed on for the setter to interpret:
            // NoLoging feeds the SIM card check, privacy_switch feeds getAuthorization,
            // certification feeds getOpenRealName, and screenshot feeds getNoScreenShot.
            if (umsJsonObj.has("NoLoging")) {
                str_ums_check_sim = umsJsonObj.getString("NoLoging");
            }
            if (!"".equals(str_ums_check_sim) && umsJsonObj.has("NoLoging")) {
                setCheckSimCard(str_ums_check_sim);
            }

            if (umsJsonObj.has("privacy_switch")) {
                str_ums_check_privacy = umsJsonObj.getString("privacy_switch");
            }
            if (!"".equals(str_ums_check_privacy) && umsJsonObj.has("privacy_switch")) {
                setPrivacySwitch(str_ums_check_privacy);
            }

            if (umsJsonObj.has("check_version")) {
                str_ums_check_version = umsJsonObj.getString("check_version");
            }
            if (!"".equals(str_ums_check_version) && umsJsonObj.has("check_version")) {
                setCheckVersion(str_ums_check_version);
            }

            if (umsJsonObj.has("certification")) {
                str_ums_open_real_name = umsJsonObj.getString("certification");
            }
            if (!"".equals(str_ums_open_real_name) && umsJsonObj.has("certification")) {
                setOpenRealName(str_ums_open_real_name);
            }

            if (umsJsonObj.has("screenshot")) {
                str_ums_no_screen = umsJsonObj.getString("screenshot");
            }
            if (!"".equals(str_ums_no_screen) && umsJsonObj.has("screenshot")) {
                setNoScreenShot(str_ums_no_screen);
            }

            if (umsJsonObj.has("xinxiliu_and_daochu")) {
                str_ums_ycjx = umsJsonObj.getString("xinxiliu_and_daochu");
            }
            if (!"".equals(str_ums_ycjx) && umsJsonObj.has("xinxiliu_and_daochu")) {
                setExpressOrQMOLink(str_ums_ycjx);
            }

            // typesetting must hold JSON array text. Any other text throws here and ends parsing,
            // so every ad list after this point stays unset.
            if (umsJsonObj.has("typesetting")) {
                str_ums_sort = umsJsonObj.getString("typesetting");
            }
            if (!"".equals(str_ums_sort)) {
                rewardarr = new JSONArray(str_ums_sort);
                if (umsJsonObj.has("typesetting")) {
                    setCustomGroupInfo(rewardarr);
                }
            }

            // rewardads_all takes precedence. rewardads is consulted only when rewardads_all is
            // missing or empty, or yields no valid entries.
            if (umsJsonObj.has("rewardads_all")) {
                str_ums_reward = umsJsonObj.getString("rewardads_all");
            }
            if (!"".equals(str_ums_reward)) {
                rewardarr = new JSONArray(str_ums_reward);
                if (umsJsonObj.has("rewardads_all")) {
                    setRewardAds(rewardarr);
                }
            }
            if (getRewardAds() == null || getRewardAds().size() < 1) {
                LogUtils.e(TAG, GlobalDefine.TAG_IMPORTANT_START + "rewardads_all 字段未配置,使用rewardads字段" + GlobalDefine.TAG_IMPORTANT_END);
                // If rewardads is absent, str_ums_reward still holds the rewardads_all text. The
                // has check below then stops that text from being parsed a second time.
                if (umsJsonObj.has("rewardads")) {
                    str_ums_reward = umsJsonObj.getString("rewardads");
                }
                if (!"".equals(str_ums_reward)) {
                    rewardarr = new JSONArray(str_ums_reward);
                    if (umsJsonObj.has("rewardads")) {
                        setRewardAds(rewardarr);
                    }
                }
            }

            // The high-value reward list has no fallback key, so a missing rewardads_high leaves
            // it empty.
            if (umsJsonObj.has("rewardads_high")) {
                str_ums_reward_high = umsJsonObj.getString("rewardads_high");
            }
            if (!"".equals(str_ums_reward_high)) {
                rewardarr = new JSONArray(str_ums_reward_high);
                if (umsJsonObj.has("rewardads_high")) {
                    setRewardAdsHigh(rewardarr);
                }
            }

            if (umsJsonObj.has("interstitialads")) {
                str_ums_insertion = umsJsonObj.getString("interstitialads");
            }
            if (!"".equals(str_ums_insertion)) {
                insertionarr = new JSONArray(str_ums_insertion);
                if (umsJsonObj.has("interstitialads")) {
                    setInterstitialAds(insertionarr);
                }
            }

            if (umsJsonObj.has("expressads")) {
                str_ums_express = umsJsonObj.getString("expressads");
            }
            if (!"".equals(str_ums_express)) {
                expressarr = new JSONArray(str_ums_express);
                if (umsJsonObj.has("expressads")) {
                    setExpressAds(expressarr);
                }
            }
            // Appended after any expressads parsing, so whenever parsing reaches this point the
            // express list ends with this qmo entry, even when the config lists none. Its priority
            // and interval stay 0.
            UMSAdInfoBean defaultIdConfig = new UMSAdInfoBean();
            defaultIdConfig.setCode("qmo_express_defaultid");
            defaultIdConfig.setChannel("qmo");
            expressads.add(defaultIdConfig);

            if (umsJsonObj.has("bannerads")) {
                str_ums_banner = umsJsonObj.getString("bannerads");
            }
            if (!"".equals(str_ums_banner)) {
                bannerarr = new JSONArray(str_ums_banner);
                if (umsJsonObj.has("bannerads")) {
                    setBannerAds(bannerarr);
                }
            }

            if (umsJsonObj.has("splashads")) {
                str_ums_splash = umsJsonObj.getString("splashads");
            }
            if (!"".equals(str_ums_splash)) {
                JSONObject o = null;
                // Accepts a single object or an array. For an array only the first element is
                // used; an empty array or other text leaves o null, which gives no splash ad.
                if (str_ums_splash.indexOf("[") == 0) {
                    JSONArray jArr = new JSONArray(str_ums_splash);
                    if (jArr.length() > 0) {
                        o = jArr.getJSONObject(0);
                    }
                } else if (str_ums_splash.indexOf("{") == 0) {
                    o = new JSONObject(str_ums_splash);
                }
                // A null o here sets splashads to null, because _getInfoBean returns null for it.
                if (umsJsonObj.has("splashads")) {
                    setSplashAds(o);
                }
            }

            if (umsJsonObj.has("fullads")) {
                str_ums_full = umsJsonObj.getString("fullads");
            }
            // fullads accepts an array, or a single object that is wrapped into a one-element
            // array. Text starting with neither character, including text with leading spaces,
            // leaves fullarr null, and setFullAds turns that into an empty list.
            if (!"".equals(str_ums_full)) {
                if (str_ums_full.indexOf("[") == 0) {
                    fullarr = new JSONArray(str_ums_full);
                } else if (str_ums_full.indexOf("{") == 0) {
                    fullarr = new JSONArray();
                    fullarr.put(new JSONObject(str_ums_full));
                }
                if (umsJsonObj.has("fullads")) {
                    setFullAds(fullarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "analysisConfig->UMS配置解析出错");
        }
        // Runs whether or not parsing failed, logging the resulting state through toString.
        LogUtils.i(TAG, toString() + "analysisConfig->解析完毕");
        LogUtils.i(TAG, GlobalDefine.TAG_IMPORTANT_END);
    }

    /**
     * Keeps the raw object for getAuthorization. Text that is not a JSON object leaves the earlier
     * value in place.
     */
    public void setPrivacySwitch(String temp) {
        try {
            checkPrivacy = new JSONObject(temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getPrivacySwitch() {
        return true;
    }

    /**
     * Stored as plain text; getCheckSimCard compares it only against "0".
     */
    public void setCheckSimCard(String checkSim) {
        checkSimCard = checkSim;
    }

    public void setNoScreenShot(String noScreen) {
        screenShot = noScreen;
    }

    public void setOpenRealName(String openRealName) {
        try {
            this.openRealName = new JSONObject(openRealName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the array as given. Its rows are read only when getTypeByEcpm runs, so malformed rows
     * are not detected here.
     */
    public void setCustomGroupInfo(JSONArray jArr) {
        if (umsCustomGroupInfoBean == null) {
            umsCustomGroupInfoBean = new UMSCustomGroupInfoBean();
        }
        umsCustomGroupInfoBean.setJArr(jArr);
    }

    /**
     * Each ad-list setter replaces the whole list rather than merging into it, and drops entries
     * by the rules of _setAdList.
     */
    public void setRewardAds(JSONArray jArr) {
        rewardads = _setAdList(jArr);
    }

    public void setRewardAdsHigh(JSONArray jArr) {
        rewardadsHigh = _setAdList(jArr);
    }

    public void setExpressAds(JSONArray jArr) {
        expressads = _setAdList(jArr);
    }

    public void setInterstitialAds(JSONArray jArr) {
        interstitialads = _setAdList(jArr);
    }

    public void setFullAds(JSONArray jArr) {
        fullads = _setAdList(jArr);
    }

    /**
     * A null object, or one lacking code or channel, sets splashads to null.
     */
    public void setSplashAds(JSONObject o) {
        splashads = _getInfoBean(o);
    }

    public void setBannerAds(JSONArray jArr) {
        bannerads = _setAdList(jArr);
    }

    public UMSAdInfoBean getSplashAds() {
        return splashads;
    }

    public List<UMSAdInfoBean> getRewardAds() {
        return rewardads;
    }

    public List<UMSAdInfoBean> getRewardAdsHigh() {
        return rewardadsHigh;
    }

    public List<UMSAdInfoBean> getExpressAds() {
        return expressads;
    }

    public List<UMSAdInfoBean> getInterstitialAds() {
        return interstitialads;
    }

    public List<UMSAdInfoBean> getFullAds() {
        return fullads;
    }

    public List<UMSAdInfoBean> getBannerAds() {
        return bannerads;
    }

    /**
     * True only for the exact text "0". Null, "1" or any other value gives false.
     */
    public boolean getCheckSimCard() {
        if (checkSimCard == null) {
            return false;
        }
        return "0".equals(checkSimCard);
    }

    /**
     * True when open is "1", position is "1" or "3", and version is absent, empty, or lists the
     * installed versionName. Any other open or position, a missing key, or a JSON error gives
     * false. For example, open "1", position "3" and version ["2.0"] on an app at version 2.1 give
     * false.
     */
    public boolean getOpenRealName() {
        if (openRealName == null) {
            return false;
        }
        try {
            if (openRealName.has("open") && "1".equals(openRealName.getString("open"))) {
                if (openRealName.has("position") &&
                        ("1".equals(openRealName.getString("position")) || "3".equals(openRealName.getString("position")))) {
                    if (openRealName.has("version")) {
                        JSONArray warray = openRealName.getJSONArray("version");
                        if (warray == null || warray.length() < 1) {
                            return true;
                        }
                        // Compares by exact string match against the installed versionName. This
                        // needs SysMgr's activity to be set when the method is called.
                        String packageName = SysMgr.getInstance().activity.getPackageName();
                        PackageManager pm = SysMgr.getInstance().activity.getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(packageName, 0);
                        String tmp;
                        for (int i = 0; i < warray.length(); i++) {
                            tmp = warray.getString(i);
                            if (tmp != null && tmp.equals(pi.versionName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Any non-empty text other than "0" turns the switch on, so "1", "true" and "no" all give
     * true.
     */
    public boolean getNoScreenShot() {
        if (screenShot == null || "".equals(screenShot) || "0".equals(screenShot)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Defaults to true. Only open "0", or a whitelist that contains the installed versionName,
     * gives false. A missing open key, a missing or empty whitelist, a JSON error and a failed
     * package lookup all give true.
     */
    public boolean getCheckVersion() {
        if (checkVersion == null) {
            return true;
        }
        try {
            if (checkVersion.has("open")) {
                if ("0".equals(checkVersion.getString("open"))) {
                    return false;
                }
                if (checkVersion.has("whitelist")) {
                    JSONArray warray = checkVersion.getJSONArray("whitelist");
                    if (warray==null||warray.length()<1) {
                        return true;
                    }
                    String packageName = SysMgr.getInstance().activity.getPackageName();
                    PackageManager pm = SysMgr.getInstance().activity.getPackageManager();
                    PackageInfo pi;
                    pi = pm.getPackageInfo(packageName, 0);
                    String tmp;
                    for (int i=0; i<warray.length(); i++) {
                        tmp = warray.getString(i);
                        if (tmp != null && tmp.equals(pi.versionName)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * Two comma-separated integers, for example "1,0" or "1, 0" gives {1, 0}. Any other value
     * keeps the earlier pair.
     */
    public void setExpressOrQMOLink(String orVal) {
        String []oris = orVal.split(",");
        int []oria = new int[2];
        // String.split drops trailing empty strings, so "1," becomes one part and "1,2,3" becomes
        // three; both are rejected here.
        if (oris.length != oria.length) {
            return;
        }
        for (int i=0;i<oris.length;i++) {
            try {
                oria[i] = new Integer(oris[i].trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
        }
        expressOrQMOLink = oria;
    }

    /**
     * Returns the stored array itself, so writing through it changes this config.
     */
    public int[] getExpressOrQMOLink() {
        return expressOrQMOLink;
    }

    /**
     * Text that does not parse leaves the previous object in place, so getCheckVersion keeps its
     * earlier answer.
     */
    public void setCheckVersion(String s) {
        try {
            checkVersion = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 unless open is present and not "0" and scenes is present, in which case scenes is
     * returned as an integer. A missing open key throws and also gives 1. For example,
     * {"open":"1","scenes":2} gives 2, while {"open":"0","scenes":2} gives 1.
     */
    public int getAuthorization() {
        if (checkPrivacy==null) {
            return 1;
        }
        try {
            if ("0".equals(checkPrivacy.getString("open"))) {
                return 1;
            }
            if (checkPrivacy.has("scenes")){
                return checkPrivacy.getInt("scenes");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public JSONObject getUMSJsonObject() {
        return umsJsonObj;
    }

    /**
     * On a first call before typesetting is parsed, this creates an empty holder whose
     * getTypeByEcpm returns its starting type of 3.
     */
    public UMSCustomGroupInfoBean getCustomGroupInfo() {
        if (umsCustomGroupInfoBean==null) {
            umsCustomGroupInfoBean = new UMSCustomGroupInfoBean();
        }
        return umsCustomGroupInfoBean;
    }

    public VerConfig getMPSDKConfig() {
        return mpsdkConfig;
    }

    /**
     * Can be called again. Keys absent from the new text leave earlier values in place, and the
     * express list gains another default entry unless expressads replaces it first.
     */
    public void Init(VerConfig verConfig) {
        mpsdkConfig = verConfig;

        analysisConfig();
    }

    @Override
    public String toString() {
        return "UMSConfigBean{" + '\n'  +
                "openRealName=" + (openRealName!=null?openRealName.toString():"null") + '\n' +
                "checkPrivacy=" + checkPrivacy + '\n' +
                "checkSimCard=" + checkSimCard + '\n' +
                "expressOrQMOLink=" + Arrays.toString(expressOrQMOLink) + '\n' +
                "rewardads=" + (rewardads!=null?rewardads.toString():"null") + '\n' +
                "rewardadsHigh=" + (rewardadsHigh!=null?rewardadsHigh.toString():"null") + '\n' +
                "expressads=" + (expressads!=null?expressads.toString():"null") + '\n' +
                "interstitialads=" + (interstitialads!=null?interstitialads.toString():"null") + '\n' +
                "splashads=" + (splashads!=null?splashads.toString():"null") + '\n' +
                "fullads=" + (fullads!=null?fullads.toString():"null") + '\n' +
                "bannerads=" + (bannerads!=null?bannerads.toString():"null") + '\n' +
                '}';
    }
}
