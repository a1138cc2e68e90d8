/*
 * Drives the ad and APK-link entry points of DALROREX under Robolectric the way a game would, and
 * each test starts from the fresh SDK state built by startGame. One ProxyServer, started once for
 * the class, answers plain http GETs with the APK or PNG bytes chosen by URL suffix and 404
 * otherwise. It refuses every CONNECT with 403 and records each request line in served, so tests
 * can check what was fetched. Tests advance the main looper with idle or playThrough, collect
 * listener calls through Events, and compare each taken list with the expected event order.
 */
package com.dalrorex.core.api;

import static com.dalrorex.core.api.DalrorexTest.set;
import static com.dalrorex.core.api.DalrorexTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import ad.wrapper.new_.RewardVideoAdRule;
import app.ad.AdManager;
import app.ad.SplashPlayManager;
import app.config.UmsConfigManager;
import app.core.for_.SysMgr;
import app.core.for_.new_.ApkDownloadMgr;
import app.login.flow.MpsdkMgr;

import com.anythink.core.api.ATSDK;
import com.dalrorex.adapter.qmo.ads.qm.view.QMOExpressAdapterView;
import com.dalrorex.core.R;
import com.dalrorex.core.api.ad.QMOBannerAd;
import com.dalrorex.core.api.ad.QMOExpressAd;
import com.dalrorex.core.api.ad.QMOFullVideoAd;
import com.dalrorex.core.api.ad.QMOInterstitialAd;
import com.dalrorex.core.api.ad.QMORewardVideoAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.QMOBannerHandler;
import com.dalrorex.core.api.handler.QMOExpressHandler;
import com.dalrorex.core.api.handler.QMOFullVideoHandler;
import com.dalrorex.core.api.handler.QMOInterstitialHandler;
import com.dalrorex.core.api.handler.QMOLinkAdDownLoadHandler;
import com.dalrorex.core.api.handler.QMORewardVideoHandler;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.info.QMOLoadInfo;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;
import com.dalrorex.core.api.view.dialog.PermissionTipDialog;
import com.dalrorex.core.api.view.dialog.ProtocolDialog;
import com.qmo.game.mpsdk.base.Ad;
import com.qmo.game.mpsdk.base.MpsdkApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import testsupport.ProxyServer;

/**
 * D5 (ads) and D6 (APK links) through DALROREX as a game calls them, and the rules they rest on. The TopOn and
 * login/config services are the stand-ins; the game's config is filled in here. Plain http (APKs, banner images)
 * goes through the JVM's http proxy to a MockWebServer on 127.0.0.1; the same server is the https proxy and turns
 * every tunnel down, so the SDK's event reports reach no named host.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // as the SDK's other tests: okhttp keeps the TLS it first finds
public class DalrorexAdsTest {
    /**
     * All slots are on the topon channel. There are two general reward slots, r1 (playprior 3) and
     * r2 (playprior 5), and one high reward slot, h1 (playprior 9). Interstitials come in the
     * order i1 then i2, and there is one each of full video, banner, express and splash.
     */
    private static final String UMS = "{\"rewardads_all\":[{\"channel\":\"topon\",\"code\":\"r1\",\"playprior\":3},"
            + "{\"channel\":\"topon\",\"code\":\"r2\",\"playprior\":5}],"
            + "\"rewardads_high\":[{\"channel\":\"topon\",\"code\":\"h1\",\"playprior\":9}],"
            + "\"interstitialads\":[{\"channel\":\"topon\",\"code\":\"i1\"},{\"channel\":\"topon\",\"code\":\"i2\"}],"
            + "\"fullads\":[{\"channel\":\"topon\",\"code\":\"f1\"}],"
            + "\"bannerads\":[{\"channel\":\"topon\",\"code\":\"b1\"}],"
            + "\"expressads\":[{\"channel\":\"topon\",\"code\":\"e1\"}],"
            + "\"splashads\":{\"channel\":\"topon\",\"code\":\"s1\"}}";
    /**
     * The bytes served for any requested URL ending in .png; the express test waits for them to
     * become the ImageView's drawable.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    /**
     * 20000 bytes, all set to 7 in serve, so a downloaded file can be compared byte for byte with
     * what the server sent.
     */
    private static final byte[] APK = new byte[20000];
    /**
     * Request lines seen by the server as "METHOD url"; the server adds from its own thread, so
     * each add is synchronized on the list.
     */
    private static final List<String> served = new ArrayList<>();
    private static ProxyServer server;
    /**
     * Replaced by each startGame, so a test that restarts the game works on the new activity.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * The three children of the content root, in the order banner, express, splash.
     */
    private FrameLayout bannerGroup, expressGroup, splashGroup;

    @BeforeClass
    public static void serve() throws Exception {
        // The fill happens before the server starts, so every APK response already carries the
        // final bytes.
        Arrays.fill(APK, (byte) 7);
        server = ProxyServer.start(request -> {
            // The request line is "METHOD target VERSION". For a proxied GET the target is the
            // full URL, and for CONNECT it is host:port, which is what served records.
            String url = request.getRequestLine().split(" ")[1];
            synchronized (served) {
                served.add(request.getMethod() + " " + url);
            }
            // Refusing each tunnel makes https requests fail while they are still recorded, which
            // qmoLinkDownloadsBySuggestedAdId relies on to see an https attempt.
            if ("CONNECT".equals(request.getMethod())) {
                return new MockResponse().setResponseCode(403);
            }
            // Only the suffix chooses the body: .apk gives APK, .png gives PNG, anything else a
            // 404.
            byte[] body = url.endsWith(".apk") ? APK : url.endsWith(".png") ? PNG : null;
            return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(body));
        }, "http", "https");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Every test begins in a freshly inited game with the default config; tests that need
        // another config call startGame again.
        startGame(UMS);
    }

    /** A reward rule's preload timer lives as long as the process; the next game process gets none of its work. */
    @After
    public void stopPreloading() {
        // Only RewardVideoAdRule instances have a loadQueue; plain slots in the same map are
        // passed over by the instanceof check.
        for (QMORewardVideoAd ad : AdManager.getInstance().rewardVideoAds.values()) {
            if (ad instanceof RewardVideoAdRule) {
                ((RewardVideoAdRule) ad).loadQueue.clear();
            }
        }
    }

    /** A new game process (the SDK keeps its state in statics) with the given UMS config, inited and agreed. */
    private void startGame(String ums) throws Exception {
        set(DALROREX.class, "HAS_INIT", false);
        set(MpsdkApi.class, "instance", null);
        set(PermissionTipDialog.class, "dlg", null);
        // Each singleton and cached list is nulled, so the next getInstance builds it from the
        // config written below rather than one left by an earlier test.
        MpsdkMgr.instance = null;
        MpsdkMgr.adList = null;
        SysMgr.instance = null;
        UmsConfigManager.instance = null;
        app.core.for_.try_.LocalStorageMgr.instance = null;
        AdManager.instance = null;
        SplashPlayManager.instance = null;
        // ApkDownloadMgr.instance is kept, but its downloadedMap is emptied so no download record
        // from an earlier test carries over.
        ApkDownloadMgr.instance.downloadedMap.clear();
        ((Map<?, ?>) get(FileProvider.class, "sCache")).clear(); // its roots were this process's storage
        // The APK tests read the downloaded file from Environment.getExternalStorageDirectory(),
        // which needs a mounted state here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() takes the activity through create, start and resume, so it is already resumed
        // when the views and init use it.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives each of the three FrameLayouts a third of the height.
        for (int i = 0; i < 3; i++) {
            root.addView(new FrameLayout(activity), new LinearLayout.LayoutParams(-1, 0, 1));
        }
        bannerGroup = (FrameLayout) root.getChildAt(0);
        expressGroup = (FrameLayout) root.getChildAt(1);
        splashGroup = (FrameLayout) root.getChildAt(2);
        activity.setContentView(root);
        // The protocol is marked agreed in the activity's own preferences with commit, so the
        // value is stored before init runs.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString(ProtocolDialog.LS_KEY, "1").commit();
        // umsConfig takes the parsed ums text, so each test's variant of UMS reaches the ad rules
        // through this one put.
        JSONObject config = MpsdkApi.getInstance().getMpConfigJsonObj();
        config.put("gameId", "g7").put("packageName", activity.getPackageName()).put("umsConfig", new JSONObject(ums));
        // Two suggested apps: ad1 has a plain http download URL that the proxy serves, and ad2 has
        // a download URL with no scheme, which qmoLinkDownloadsBySuggestedAdId expects to fail.
        config.put("adList", new JSONArray()
                .put(new JSONObject().put("adid", "ad1").put("appId", "com.other.game").put("title", "Other")
                        .put("banner", "http://img.example/ad1.png").put("downloadUrl", "http://apk.example/games/other.apk"))
                .put(new JSONObject().put("adid", "ad2").put("appId", "com.third.game").put("title", "Third")
                        .put("banner", "http://img.example/ad2.png").put("downloadUrl", "apk.example/games/third.apk")));
        // A one-element array, so the anonymous handler can set the flag while the local itself
        // stays effectively final.
        boolean[] inited = new boolean[1];
        DALROREX.init(activity, new SuccessHandler() {
            @Override
            public void onSuccess() {
                inited[0] = true;
            }

            @Override
            public void onFail(FailError e) {
                fail("init failed: " + e);
            }
        });
        // init alone is not enough: MpsdkMgr.adList must also be filled before tests use the
        // APK-link and express calls.
        waitFor("init", () -> inited[0] && MpsdkMgr.adList != null);
    }

    /**
     * Reads a static field by name through reflection, so it suits statics only, such as those of
     * ATSDK and FileProvider.
     */
    private static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void idle() {
        // Runs every main-looper task already due without moving the clock, so delayed tasks such
        // as ad countdowns stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the stand-in ads play through (a reward video runs at most 15 s, a splash counts down 5 s). */
    private static void playThrough() {
        // Moves the paused main-looper clock 16 s forward and runs every task posted within that
        // span, one second past the longest countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    /**
     * Serial is always "1"; a null channel and code leave the choice of slot to a rule, as the
     * rule tests do.
     */
    private static AdParamInfo param(String channel, String code) {
        AdParamInfo info = new AdParamInfo();
        info.channel = channel;
        info.code = code;
        info.serial = "1";
        return info;
    }

    /** Every handler of the SDK: each event is written down as "event id". */
    private static class Events implements QMORewardVideoHandler, QMOInterstitialHandler, QMOFullVideoHandler,
            QMOBannerHandler, QMOExpressHandler, QMOLinkAdDownLoadHandler {
        /**
         * Each entry is "event id", for example "loaded r1"; a failure with an empty code gives
         * "playFailed " with a trailing space.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Download progress values in arrival order; apkByUrlDownloadsThenInstalls expects the
         * last one to be 1.0.
         */
        final List<Float> progress = new ArrayList<>();

        private void add(String event, QMOAdInfo info) {
            seen.add(event + " " + info.id);
        }

        /**
         * Returns the events so far and clears them, so each assertion sees only what happened
         * since the previous take.
         */
        List<String> take() {
            List<String> all = new ArrayList<>(seen);
            seen.clear();
            return all;
        }

        /**
         * Every ad callback records only its event name and the info's id and drops any AdError,
         * so tests compare order and ids only.
         */
        public void onRewardedVideoAdLoaded(QMOAdInfo i) { add("loaded", i); }
        public void onRewardedVideoAdLoadFailed(AdError e, QMOAdInfo i) { add("loadFailed", i); }
        public void onRewardedVideoAdPlayStart(QMOAdInfo i) { add("start", i); }
        public void onRewardedVideoAdPlayClicked(QMOAdInfo i) { add("clicked", i); }
        public void onReward(QMOAdInfo i) { add("reward", i); }
        public void onRewardedVideoAdPlayEnd(QMOAdInfo i) { add("end", i); }
        public void onRewardedVideoAdPlayFailed(AdError e, QMOAdInfo i) { add("playFailed", i); }
        public void onRewardedVideoAdClosed(QMOAdInfo i) { add("closed", i); }
        public void onInterstitialAdLoaded(QMOAdInfo i) { add("loaded", i); }
        public void onInterstitialAdLoadFailed(AdError e, QMOAdInfo i) { add("loadFailed", i); }
        public void onInterstitialAdPlayStart(QMOAdInfo i) { add("start", i); }
        public void onInterstitialAdPlayClicked(QMOAdInfo i) { add("clicked", i); }
        public void onInterstitialAdPlayEnd(QMOAdInfo i) { add("end", i); }
        public void onInterstitialAdClosed(QMOAdInfo i) { add("closed", i); }
        public void onInterstitialAdPlayFailed(AdError e, QMOAdInfo i) { add("playFailed", i); }
        public void onFullVideoAdLoaded(QMOAdInfo i) { add("loaded", i); }
        public void onFullVideoAdLoadFailed(AdError e, QMOAdInfo i) { add("loadFailed", i); }
        public void onFullVideoAdPlayStart(QMOAdInfo i) { add("start", i); }
        public void onFullVideoAdPlayClicked(QMOAdInfo i) { add("clicked", i); }
        public void onFullVideoAdPlayEnd(QMOAdInfo i) { add("end", i); }
        public void onFullVideoAdPlayFailed(AdError e, QMOAdInfo i) { add("playFailed", i); }
        public void onFullVideoAdSkip(QMOAdInfo i) { add("skip", i); }
        public void onFullVideoAdClosed(QMOAdInfo i) { add("closed", i); }
        public void onBannerAdLoaded(QMOAdInfo i) { add("loaded", i); }
        public void onBannerAdLoadFailed(AdError e, QMOAdInfo i) { add("loadFailed", i); }
        public void onBannerAdPlayStart(QMOAdInfo i) { add("start", i); }
        public void onBannerAdPlayClicked(QMOAdInfo i) { add("clicked", i); }
        public void onBannerAdPlayEnd(QMOAdInfo i) { add("end", i); }
        public void onBannerAdClosed(QMOAdInfo i) { add("closed", i); }
        public void onExpressAdLoaded(QMOAdInfo i) { add("loaded", i); }
        public void onExpressAdLoadFailed(AdError e, QMOAdInfo i) { add("loadFailed", i); }
        public void onExpressAdPlayStart(QMOAdInfo i) { add("start", i); }
        public void onExpressAdPlayClicked(QMOAdInfo i) { add("clicked", i); }
        public void onExpressAdPlayEnd(QMOAdInfo i) { add("end", i); }
        public void onExpressAdClosed(QMOAdInfo i) { add("closed", i); }
        /**
         * Progress is kept apart from seen, so waiting on seen means waiting for onSuccess or
         * onFail.
         */
        public void onProgress(float p) { progress.add(p); }
        public void onSuccess() { seen.add("success"); }
        /**
         * Failures record the FailError code, which the link tests compare with ErrorCode
         * constants.
         */
        public void onFail(FailError e) { seen.add("fail " + e.code); }
    }

    @Test
    public void rewardVideoThroughSlotAndRule() throws Exception {
        // initTopon is checked through ATSDK's static appId field.
        DALROREX.Ad.initTopon("topon-app", "topon-key");
        assertEquals("topon-app", get(ATSDK.class, "appId"));
        Events events = new Events();
        QMORewardVideoAd slot = DALROREX.Ad.getRewardVideoAd(UMSAdInfoBean.create("topon", "r1"));
        // The load reports on the main looper, and once ready the slot appears in
        // getRewardLoadededList with playId r1.
        slot.load(param("topon", "r1"), events);
        idle();
        assertEquals(Arrays.asList("loaded r1"), events.take());
        assertTrue(slot.isAdReady());
        List<QMOLoadInfo> loaded = DALROREX.Ad.getRewardLoadededList();
        assertEquals(1, loaded.size());
        assertEquals("r1", loaded.get(0).playId);

        RewardCustomGroupInfo gold = new RewardCustomGroupInfo();
        gold.scene = "gold";
        DALROREX.Ad.setRewardVideoCustomGroup(gold);
        // Playing through runs the whole ad; after closed the slot loads again, which gives the
        // final loaded r1.
        slot.show(param("topon", "r1"), events);
        playThrough();
        assertEquals(Arrays.asList("start r1", "reward r1", "end r1", "closed r1", "loaded r1"), events.take());
        // ATSDK keeps a custom map for each placement; the group's scene shows up as a key in r1's
        // map.
        Map<?, ?> placements = (Map<?, ?>) get(ATSDK.class, "placementCustomMaps");
        assertEquals("1", ((Map<?, ?>) placements.get("r1")).get("gold")); // the reload after the close took the group

        QMORewardVideoAd rule = DALROREX.Ad.getRewardVideoAd();
        assertTrue(rule instanceof RewardVideoAdRule);
        Events ruleEvents = new Events();
        rule.show(param(null, null), ruleEvents); // the ready slot r1 is played
        playThrough();
        assertEquals(Arrays.asList("start r1", "reward r1", "end r1", "closed r1", "loaded r1"), ruleEvents.take());
        // The rule reported only to ruleEvents; the slot's earlier listener received nothing from
        // this show.
        assertTrue(events.seen.isEmpty());
    }

    @Test
    public void interstitialThroughSlotAndRule() throws Exception {
        Events events = new Events();
        QMOInterstitialAd slot = DALROREX.Ad.getInterstitialAd(UMSAdInfoBean.create("topon", "i2"));
        slot.load(param("topon", "i2"), events);
        idle();
        assertEquals(Arrays.asList("loaded i2"), events.take());
        slot.show(param("topon", "i2"), events);
        idle();
        // An interstitial needs no countdown, so idle alone reaches closed and the reload.
        assertEquals(Arrays.asList("start i2", "end i2", "closed i2", "loaded i2"), events.take());

        QMOInterstitialAd rule = DALROREX.Ad.getInterstitialAd();
        rule.load(param(null, null), events); // the first configured slot
        idle();
        assertEquals(Arrays.asList("loaded i1"), events.take());
        rule.show(param(null, null), events);
        idle();
        assertEquals(Arrays.asList("start i1", "end i1", "closed i1", "loaded i1"), events.take());
    }

    @Test
    public void fullVideoThroughSlotAndRule() throws Exception {
        Events events = new Events();
        QMOFullVideoAd slot = DALROREX.Ad.getFullVideoAd(UMSAdInfoBean.create("topon", "f1"));
        slot.load(param("topon", "f1"), events);
        idle();
        assertEquals(Arrays.asList("loaded f1"), events.take());
        slot.show(param("topon", "f1"), events);
        idle();
        assertEquals(Arrays.asList("start f1", "end f1", "closed f1", "loaded f1"), events.take());

        QMOFullVideoAd rule = DALROREX.Ad.getFullVideoAd();
        Events ruleEvents = new Events();
        // The full-video rule plays f1, the only configured full ad, which had loaded again after
        // its earlier close.
        rule.show(param(null, null), ruleEvents);
        idle();
        assertEquals(Arrays.asList("start f1", "end f1", "closed f1", "loaded f1"), ruleEvents.take());
    }

    @Test
    public void bannerLandsInTheBannerGroup() throws Exception {
        // The group must be set before show, since the banner view is added to it as its only
        // child.
        DALROREX.Ad.setBannerViewGroup(bannerGroup);
        Events events = new Events();
        QMOBannerAd slot = DALROREX.Ad.getBannerAd(UMSAdInfoBean.create("topon", "b1"));
        slot.load(param("topon", "b1"), events);
        idle();
        slot.show(param("topon", "b1"), events);
        idle();
        assertEquals(Arrays.asList("loaded b1", "start b1"), events.take());
        assertEquals(1, bannerGroup.getChildCount());
        // A click on the added view reaches the listener as clicked; close then removes the view
        // and the slot loads again.
        bannerGroup.getChildAt(0).performClick();
        slot.close(param("topon", "b1"));
        idle();
        assertEquals(Arrays.asList("clicked b1", "closed b1", "loaded b1"), events.take());
        assertEquals(0, bannerGroup.getChildCount());

        QMOBannerAd rule = DALROREX.Ad.getBannerAd();
        rule.show(param(null, null), events); // the configured banner, loaded again after its close
        idle();
        assertEquals(Arrays.asList("start b1"), events.take());
        assertEquals(1, bannerGroup.getChildCount());
        rule.close(param(null, null));
        idle();
        assertEquals(Arrays.asList("closed b1", "loaded b1"), events.take());
        assertEquals(0, bannerGroup.getChildCount());
    }

    @Test
    public void expressShowsTopOnAndTheSelfPromotionView() throws Exception {
        DALROREX.Ad.setExpressViewGroup(expressGroup);
        Events events = new Events();
        QMOExpressAd topon = DALROREX.Ad.getExpressAd(UMSAdInfoBean.create("topon", "e1"));
        topon.load(param("topon", "e1"), events);
        idle();
        topon.show(param("topon", "e1"), events);
        idle();
        assertEquals(Arrays.asList("loaded e1", "start e1"), events.take()); // loaded, then its impression
        assertEquals(1, expressGroup.getChildCount());
        topon.close(param("topon", "e1"));
        idle();
        assertEquals(0, expressGroup.getChildCount());
        // close removes the TopOn view from the group; only the first event after it is compared.
        assertEquals("closed e1", events.take().get(0));

        // The qmo channel shows the SDK's own view for suggested apps; its load reports at once,
        // without idling the looper.
        QMOExpressAd qmo = DALROREX.Ad.getExpressAd(UMSAdInfoBean.create("qmo", "qmo_express_defaultid"));
        qmo.load(param("qmo", "qmo_express_defaultid"), events);
        assertEquals(Arrays.asList("loaded qmo_express_defaultid"), events.take()); // not shown yet
        qmo.show(param("qmo", "qmo_express_defaultid"), events);
        idle();
        assertEquals(Arrays.asList("start qmo_express_defaultid"), events.take());
        QMOExpressAdapterView view = (QMOExpressAdapterView) expressGroup.getChildAt(0);
        ImageView banner = view.findViewById(R.id.iv_ad);
        waitFor("banner image", () -> banner.getDrawable() != null); // the first suggested app's banner
        assertTrue(served.contains("GET http://img.example/ad1.png"));
        view.findViewById(R.id.cl_ad).performClick(); // not installed: its download starts
        // The first tap and the repeat show different toast texts, so the latest toast tells which
        // branch ran.
        assertEquals("开始下载~", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.cl_ad).performClick(); // a second tap before any progress starts no second download
        assertEquals("正在下载中哦~", ShadowToast.getTextOfLatestToast());
        // Two taps produce a single clicked event.
        assertEquals(Arrays.asList("clicked qmo_express_defaultid"), events.take());
        // The finished download starts the install activity; the APK fetch itself is checked next
        // in served.
        waitFor("install", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(served.contains("GET http://apk.example/games/other.apk"));
        // Closing the qmo view removes it without any idle.
        qmo.close(param("qmo", "qmo_express_defaultid"));
        assertEquals(0, expressGroup.getChildCount());

        QMOExpressAd rule = DALROREX.Ad.getExpressAd(); // turns of 1 and 1: the configured list, then the self-promotion
        rule.show(param(null, null), events);
        idle();
        // The first rule show takes the configured TopOn slot e1, whose view is an ATNativeAdView.
        assertTrue(expressGroup.getChildAt(0) instanceof com.anythink.nativead.api.ATNativeAdView);
        rule.close(param(null, null));
        // The next show after the close takes the other turn and brings the self-promotion view.
        rule.show(param(null, null), events);
        idle();
        assertTrue(expressGroup.getChildAt(0) instanceof QMOExpressAdapterView);
    }

    /** The game goes to the background and comes back. */
    private void comeBack() {
        // pause then stop, restart then resume, as the activity lifecycle requires; the idle
        // afterwards lets work posted on the return run.
        controller.pause().stop();
        controller.restart().resume();
        idle();
    }

    @Test
    public void splashShowsWhenTheGameComesBack() throws Exception {
        DALROREX.Ad.setSplashViewGroup(splashGroup);
        // The splash appears on the first return, before its countdown has run.
        comeBack();
        assertEquals(1, splashGroup.getChildCount());
        playThrough(); // its countdown ends
        assertEquals(0, splashGroup.getChildCount());
        comeBack(); // within the default 15 s since the last one
        assertEquals(0, splashGroup.getChildCount());
    }

    @Test
    public void splashGatedByControlTimeAndLastVideoClose() throws Exception {
        // With kaiping_control set to "0", a return shows no splash.
        startGame(new JSONObject(UMS).put("kaiping_control", "0").toString());
        DALROREX.Ad.setSplashViewGroup(splashGroup);
        comeBack();
        assertEquals(0, splashGroup.getChildCount());

        // Each startGame here rebuilds the SDK, so each part of this test sees only its own config
        // change.
        startGame(new JSONObject(UMS).put("kaiping_time", "0").toString());
        DALROREX.Ad.setSplashViewGroup(splashGroup);
        comeBack();
        playThrough();
        comeBack(); // no gap asked
        assertEquals(1, splashGroup.getChildCount());
        playThrough();
        // Playing a reward video records its close; a return right after it shows no splash even
        // though the gap is zero.
        QMORewardVideoAd video = DALROREX.Ad.getRewardVideoAd(UMSAdInfoBean.create("topon", "r1"));
        video.show(param("topon", "r1"), new Events());
        playThrough();
        comeBack(); // within 10 s of a video's close
        assertEquals(0, splashGroup.getChildCount());
    }

    @Test
    public void waterfallFallsThroughFailedLoads() throws Exception {
        // An empty code gets no TopOn ad, so its slot's load fails; i3 follows i2 but is never
        // reached.
        startGame(new JSONObject(UMS)
                .put("interstitialads", new JSONArray("[{\"channel\":\"topon\",\"code\":\"\"},{\"channel\":\"topon\",\"code\":\"i2\"},"
                        + "{\"channel\":\"topon\",\"code\":\"i3\"}]"))
                .put("fullads", new JSONArray("[{\"channel\":\"topon\",\"code\":\"\"}]")).toString());
        Events events = new Events();
        DALROREX.Ad.getInterstitialAd().show(param(null, null), events); // "" gets no ad: the next in order plays
        idle();
        // loaded i2 comes before start i2 because the rule loads the next slot on demand after the
        // failed one.
        assertEquals(Arrays.asList("loaded i2", "start i2", "end i2", "closed i2", "loaded i2"), events.take());

        DALROREX.Ad.getFullVideoAd().show(param(null, null), events); // none left: one failure
        idle();
        // With every slot failed the listener gets a single playFailed carrying the last slot's
        // empty code, hence the trailing space.
        assertEquals(Arrays.asList("playFailed "), events.take());
    }

    @Test
    public void rewardQueuePlaysTheReadyAdOfHighestPriority() throws Exception {
        // Adding loadinterval 1 to every reward slot lets the rule's timer preload all three.
        startGame(UMS.replace("\"playprior\"", "\"loadinterval\":1,\"playprior\""));
        QMORewardVideoAd rule = DALROREX.Ad.getRewardVideoAd(); // its queue: h1 (high) first, then r1, r2
        QMORewardVideoAd h1 = DALROREX.Ad.getRewardVideoAd(UMSAdInfoBean.create("topon", "h1"));
        QMORewardVideoAd r1 = DALROREX.Ad.getRewardVideoAd(UMSAdInfoBean.create("topon", "r1"));
        QMORewardVideoAd r2 = DALROREX.Ad.getRewardVideoAd(UMSAdInfoBean.create("topon", "r2"));
        // waitFor polls until the preload has made every slot ready.
        waitFor("preload", () -> h1.isAdReady() && r1.isAdReady() && r2.isAdReady());
        Events events = new Events();
        rule.show(param(null, null), events);
        playThrough();
        // All three are ready and h1 has the highest playprior (9 against 5 and 3), so h1 plays
        // first.
        assertEquals("start h1", events.take().get(0));

        // Clearing the queue keeps the timer from loading more ads while the named slot is played.
        stopPreloading();
        rule.show(param("topon", "r1"), events); // a configured slot asked by name plays even if another ranks higher
        playThrough();
        assertEquals("start r1", events.take().get(0));
    }

    @Test
    public void dailyPlayCountStartsAgainEachDay() throws Exception {
        String key = "AD_REWARD_TODAYCNT";
        // A stamp 24 hours back falls on yesterday's calendar day, so the stored cnt of 7 belongs
        // to another day.
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        activity.getPreferences(Context.MODE_PRIVATE).edit()
                .putString(key, new JSONObject().put("stamp", yesterday).put("cnt", 7).toString()).commit();
        QMORewardVideoAd video = DALROREX.Ad.getRewardVideoAd(UMSAdInfoBean.create("topon", "r1"));
        // The count restarts: the first play after yesterday's 7 stores 1, the second stores 2.
        for (int played = 1; played <= 2; played++) {
            video.show(param("topon", "r1"), new Events());
            playThrough();
            // The count is kept as JSON with stamp and cnt in the activity's preferences under
            // AD_REWARD_TODAYCNT.
            JSONObject count = new JSONObject(activity.getPreferences(Context.MODE_PRIVATE).getString(key, null));
            assertEquals(played, count.getInt("cnt"));
        }
    }

    @Test
    public void apkByUrlDownloadsThenInstalls() throws Exception {
        Events events = new Events();
        DALROREX.APKLink.downloadAPKByUrl(activity, "http://apk.example/games/g1.apk", "ad9", "com.g1.game", events);
        // The handler is called from the download thread, so the test polls seen instead of
        // idling.
        waitFor("download", () -> !events.seen.isEmpty());
        assertEquals(Arrays.asList("success"), events.take());
        // The last progress reported is exactly 1.0.
        assertEquals(1.0f, events.progress.get(events.progress.size() - 1), 0f);
        // The file lands under com.qmo.app in external storage, named after the package id passed
        // in.
        File apk = new File(Environment.getExternalStorageDirectory(), "com.qmo.app/com.g1.game.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a content URI under the app's .fileprovider authority rather
        // than the file path, and it grants read access.
        assertEquals("content://" + activity.getPackageName() + ".fileprovider/qmo_apk/com.g1.game.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The window from one minute before to one second after now covers the download just made.
        JSONArray downloaded = DALROREX.Ad.getAdAPKInfoList(System.currentTimeMillis() - 60000, System.currentTimeMillis() + 1000);
        boolean listed = false;
        for (int i = 0; i < downloaded.length(); i++) {
            // Only path is matched; other fields of each entry are not checked.
            listed |= apk.getAbsolutePath().equals(downloaded.getJSONObject(i).getString("path"));
        }
        assertTrue(listed);

        DALROREX.APKLink.installApkByPath(activity, apk.getAbsolutePath());
        // Installing by path gives the same content URI as the install that followed the download.
        assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void qmoLinkDownloadsBySuggestedAdId() throws Exception {
        Events events = new Events();
        // An unknown ad id fails at once with DOWNLOADERROR_NOADINFO, without any idle.
        DALROREX.APKLink.downLoadQMOLink(activity, "no-such-ad", 0, events);
        assertEquals(Arrays.asList("fail " + ErrorCode.DOWNLOADERROR_NOADINFO), events.take());
        // An empty URL fails at once as a parameter error.
        DALROREX.APKLink.downloadAPKByUrl(activity, "", "ad1", "com.other.game", events);
        assertEquals(Arrays.asList("fail " + ErrorCode.ERROR_PARAMERROR), events.take());

        DALROREX.APKLink.downLoadQMOLink(activity, "ad1", 0, events);
        waitFor("download", () -> !events.seen.isEmpty());
        assertEquals(Arrays.asList("success"), events.take());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "com.qmo.app/com.other.game.apk").isFile());
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        DALROREX.APKLink.downLoadQMOLink(activity, "ad2", 0, events); // its url has no scheme: https only, never http
        waitFor("download failure", () -> !events.seen.isEmpty());
        // The tunnel the proxy refuses ends as DOWNLOADERROR_NETERROR.
        assertEquals(Arrays.asList("fail " + ErrorCode.DOWNLOADERROR_NETERROR), events.take());
        // A CONNECT to port 443 shows the URL without a scheme was tried over https.
        assertTrue(served.contains("CONNECT apk.example:443"));
        // No http retry, no file and no install follow the failure.
        assertFalse(served.contains("GET http://apk.example/games/third.apk"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.qmo.app/com.third.game.apk").isFile());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void suggestListInstallCheckAndJumps() throws Exception {
        List<List<Ad>> answered = new ArrayList<>();
        // Asking for the cached list returns it and also hands the same list to the callback at
        // once.
        List<Ad> cached = DALROREX.APKLink.getSuggestList(true, 0, answered::add);
        assertEquals("ad1", cached.get(0).getAdid());
        assertEquals(Arrays.asList(cached), answered);
        assertNull(DALROREX.APKLink.getSuggestList(false, 0, answered::add)); // asked of the service anew
        idle();
        // The fresh answer arrives after idle as the callback's second list, with ad2 second in
        // it.
        assertEquals("ad2", answered.get(1).get(1).getAdid());

        // The activity's own package counts as installed, and the other one does not yet.
        assertTrue(DALROREX.APKLink.checkIsInstall(activity, activity.getPackageName()));
        assertFalse(DALROREX.APKLink.checkIsInstall(activity, "com.other.game"));
        assertFalse(DALROREX.APKLink.jumpApp(activity, "com.other.game"));
        // An ad id with no suggested app cannot be jumped to.
        assertFalse(DALROREX.APKLink.jumpLinkAd(activity, "no-such-ad", 0));

        // A package with a launcher activity is registered with the shadow package manager, so
        // both the install check and the launch succeed.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        shadowOf(activity.getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertTrue(DALROREX.APKLink.checkIsInstall(activity, "com.other.game"));
        assertTrue(DALROREX.APKLink.jumpApp(activity, "com.other.game"));
        // jumpApp starts the launcher activity of that package.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(DALROREX.APKLink.jumpLinkAd(activity, "ad1", 0)); // the suggested app of that ad
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void failedShowsReachTheListenerAndCanBeRetried() throws Exception {
        // The adapter is used directly, outside any rule, so its own listener calls can be seen.
        com.dalrorex.adapter.topon.ads.TOPONAdapterInterstitialAd inter = new com.dalrorex.adapter.topon.ads.TOPONAdapterInterstitialAd();
        inter.Init(activity, ""); // gets no ad
        Events events = new Events() {
            @Override
            public void onInterstitialAdPlayFailed(AdError e, QMOAdInfo i) {
                super.onInterstitialAdPlayFailed(e, i);
                inter.load(param("topon", "")); // the game tries again
            }
        };
        inter.setAdListener(events);
        inter.show(param("topon", ""));
        idle();
        // The failed show reports playFailed, and the retry made inside that callback reports
        // loadFailed, both with the empty code.
        assertEquals(Arrays.asList("playFailed ", "loadFailed "), events.take());

        List<String> seen = new ArrayList<>();
        com.dalrorex.adapter.topon.ads.TOPONAdapterSplashAd splash = new com.dalrorex.adapter.topon.ads.TOPONAdapterSplashAd();
        splash.Init(activity, "s1");
        splash.setParentViewGroup(splashGroup);
        // A dynamic proxy records the name of every QMOSplashHandler method called, whatever the
        // interface declares.
        splash.setAdListener((com.dalrorex.core.api.handler.QMOSplashHandler) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.dalrorex.core.api.handler.QMOSplashHandler.class},
                (proxy, method, args) -> {
                    seen.add(method.getName());
                    return null;
                }));
        splash.show(param("topon", "s1"));
        splash.onAdLoadTimeout(); // the network gives up before its ad comes
        idle(); // the ad comes late
        // After the timeout the late load is still reported as loaded, but no splash view is
        // added.
        assertEquals(Arrays.asList("onSplashAdPlayFailed", "onSplashAdLoaded"), seen);
        assertEquals(0, splashGroup.getChildCount());
    }

    @Test
    public void rulesAnswerTheLoadStateBeforeAnyShow() throws Exception {
        // Each rule answers UnLoad before it has been loaded or shown.
        assertEquals(LoadState.UnLoad, DALROREX.Ad.getExpressAd().getLoadState());
        assertEquals(LoadState.UnLoad, DALROREX.Ad.getFullVideoAd().getLoadState());
        assertEquals(LoadState.UnLoad, DALROREX.Ad.getRewardVideoAd().getLoadState());
    }

    @Test
    public void waterfallPassesOverSlotsWithoutAnAdapter() throws Exception {
        // Each list puts gdt slots before the topon ones.
        startGame(new JSONObject(UMS)
                .put("interstitialads", new JSONArray("[{\"channel\":\"gdt\",\"code\":\"g1\"},{\"channel\":\"topon\",\"code\":\"i2\"}]"))
                .put("fullads", new JSONArray("[{\"channel\":\"gdt\",\"code\":\"g2\"}]"))
                .put("rewardads_all", new JSONArray("[{\"channel\":\"gdt\",\"code\":\"g3\"},{\"channel\":\"topon\",\"code\":\"r1\"}]")).toString());
        Events events = new Events();
        DALROREX.Ad.getInterstitialAd().show(param(null, null), events); // gdt has no interstitial adapter
        idle();
        assertEquals(Arrays.asList("loaded i2", "start i2", "end i2", "closed i2", "loaded i2"), events.take());
        DALROREX.Ad.getRewardVideoAd().show(param(null, null), events); // nor one for reward videos here
        playThrough();
        // The rule loads r1 after passing over g3, so loaded r1 comes first this time.
        assertEquals(Arrays.asList("loaded r1", "start r1", "reward r1", "end r1", "closed r1", "loaded r1"), events.take());

        DALROREX.Ad.getFullVideoAd().show(param(null, null), events); // none left: one failure
        idle();
        // The single failure carries the code of the slot passed over, g2.
        assertEquals(Arrays.asList("playFailed g2"), events.take());
    }

    @Test
    public void splashFromTheRuleAndWithAGapThatIsNoNumber() throws Exception {
        DALROREX.Ad.setSplashViewGroup(splashGroup);
        // Here the splash is fetched from AdManager directly with null channel and code, and one
        // idle is enough for its view to appear.
        AdManager.getInstance().getSplashAd(UMSAdInfoBean.create(null, null)).show(new AdParamInfo()); // the config's splash
        idle();
        assertEquals(1, splashGroup.getChildCount());

        // A kaiping_time that is not a number leads to no splash on return.
        startGame(new JSONObject(UMS).put("kaiping_time", "abc").toString());
        DALROREX.Ad.setSplashViewGroup(splashGroup);
        comeBack();
        assertEquals(0, splashGroup.getChildCount());
    }
}
