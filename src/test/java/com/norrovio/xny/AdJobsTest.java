/*
 * Drives MainActivity under Robolectric through the game's ad calls and checks what the game hears
 * back. Each test sends a named call with a string value into the EgretNativeAndroid runtime,
 * which it reads from MainActivity's private nativeAndroid field, then runs the main looper and
 * reads the "name value" strings the runtime recorded in sentToGame. setUp starts the two proxied
 * mock servers, resets static ad state that outlives a test, builds the activity and sends
 * setUserInfo, so every test starts with the user, the server URL and the b_main/b_minor
 * placements set. The game server decrypts each post, keeps it in posts and answers with the
 * returnCode that codes gives its opType, while the report server records host plus path in
 * reported. Timed steps are driven by idle on the looper clock; work on other threads is awaited
 * with waitUntil, which mixes looper idling with real sleeps.
 */
package com.norrovio.xny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.pelnotro.game.bx.sdk.api.HbbxApiTest;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sxwl.qmlztfive.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import testsupport.ProxyServer;

/**
 * The game's ad calls (A4-A10) as the Egret engine delivers them to what MainActivity registers, and the events the
 * game receives. The game server (http) is a MockWebServer on 127.0.0.1 behind the JVM's http proxy; the HBBX report
 * hosts (https) a tunnelling one behind the https proxy, its test certificate in the JVM trust store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "com.norrovio.xny.helper") // the helpers' clock is the main looper's
public class AdJobsTest {
    /**
     * Sent as serverUrl in setUserInfo; the reward check strips this prefix from the recorded
     * request target, because through the proxy that target is the absolute URL.
     */
    private static final String SERVER = "http://server-release.example/";
    /**
     * DesUtil key used both to read each post and to encrypt each answer; a body that does not
     * decrypt and parse with it gets a 400 answer and is not recorded in posts.
     */
    private static final String KEY = "YOUR_KEY";
    /**
     * Serves the game's http posts and the .apk download; it is started and stopped in every test,
     * so nothing carries over between tests.
     */
    private ProxyServer game;
    /**
     * Serves https requests for the two report hosts passed to startHttps.
     */
    private ProxyServer reports;
    /** The game server's answer (returnCode) by opType; 0 when not given. */
    private final Map<String, Integer> codes = new HashMap<>();
    /**
     * Every decrypted post in arrival order, with its request target added under "url";
     * copy-on-write because the server thread appends while the test thread iterates.
     */
    private final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    /**
     * Host plus path and query of each report request; a blocking queue so a test can poll with a
     * timeout for reports sent from other threads.
     */
    private final BlockingQueue<String> reported = new LinkedBlockingQueue<>();
    /**
     * Kept so tests can push the activity through pause, stop, restart and resume, which is how a
     * return from another app is simulated.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The runtime MainActivity created: gameCall feeds calls into it, and sentToGame holds what it
     * delivered to the game.
     */
    private EgretNativeAndroid egret;

    @Before
    public void setUp() throws Exception {
        // A request line containing ".apk " is a download and gets 200 000 zero bytes, the file
        // length the gift-app test checks; any other request is handled as an encrypted JSON post.
        game = ProxyServer.start(request -> {
            if (request.getRequestLine().contains(".apk ")) {
                return new MockResponse().setBody(new Buffer().write(new byte[200_000]));
            }
            try {
                JSONObject post = new JSONObject(DesUtil.decrypt(request.getBody().readUtf8(), StandardCharsets.UTF_8, KEY));
                post.put("url", request.getRequestLine().split(" ")[1]);
                posts.add(post);
                // An opType with no entry in codes gets returnCode 0; codes.put("2", 1) makes
                // every opType 2 post answer {"returnCode":1}.
                int code = codes.getOrDefault(post.getString("opType"), 0);
                return new MockResponse().setBody(DesUtil.encrypt("{\"returnCode\":" + code + "}", StandardCharsets.UTF_8, KEY));
            } catch (Exception e) {
                return new MockResponse().setResponseCode(400);
            }
        }, "http");
        // The report server answers every request with an empty JSON object, so reports never fail
        // on the app side.
        reports = ProxyServer.startHttps(request -> {
            reported.add(request.getHeader("Host") + request.getPath());
            return new MockResponse().setBody("{}");
        }, "events.sdk-report.example", "logs.sdk-report.example");

        // what SplashActivity left for the game screen: the HBBX id from the manifest, the config's "open"
        AdConstants.HB_ID = "3001";
        // These statics persist across tests in one JVM, so each is reset before the activity is
        // built; a4 then sets open to 2 before its first load.
        AdConstants.open = 0;
        ATRewardVideoAd.NETWORK.clear();
        ATInterstitial.PICTURES.clear();
        // The dialog count starts at 0 for each test; the fifth-close test expects exactly 1 at
        // its end.
        GDTAdSdk.getGDTAdManger().dialogsAsked = 0;
        // setup() runs create, start and resume, so the runtime exists when the field is read
        // below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Field field = MainActivity.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        egret = (EgretNativeAndroid) field.get(main);
        // serverUrl plus requestReward gives the reward path /api/reward checked in a4, and the
        // main and minor placement ids are the ones fill targets; createTime is the current time.
        call("setUserInfo", "{\"id\":\"u1\",\"token\":\"t1\",\"openId\":\"o1\",\"createTime\":" + System.currentTimeMillis()
                + ",\"serverUrl\":\"" + SERVER + "\",\"requestReward\":\"api/reward\",\"code\":\"c1\",\"isAdJudge\":\"1\","
                + "\"main_PlacementID\":\"b_main\",\"minor_PlacementID\":\"b_minor\",\"splashTopOnPlacementID\":\"b_splash\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Both servers stop after each test, which is why rewardShownTwice waits for its post: a
        // late post would otherwise reach the next test's server.
        reports.stop();
        game.stop();
    }

    /** The game calls a native function, as egret.ExternalInterface.call does; the engine's frame runs it. */
    private void call(String name, String value) {
        egret.gameCall(name, value);
        // idle(0) runs every task already due on the main looper without moving its clock, so the
        // call's direct results are in sentToGame when call returns.
        idle(0);
    }

    private static void idle(long millis) {
        // Advances Robolectric's paused main-looper clock by millis and runs each task that falls
        // due; because the helpers are instrumented to use this clock, idle(15000) lets a 15 s
        // video play out instantly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The values the game received under this name, in order. */
    private List<String> events(String name) {
        List<String> values = new ArrayList<>();
        // Snapshot to an array since the runtime may append while this loops; "onAdLoaded {...}"
        // yields "{...}", and "onAdLoaded " yields the empty string.
        for (String event : egret.sentToGame.toArray(new String[0])) {
            if (event.startsWith(name + " ")) values.add(event.substring(name.length() + 1));
        }
        return values;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 10 ms looper time and 25 ms real sleep give background threads roughly 5 s
        // of real time, while the looper clock advances 2 s in all, before the test fails.
        for (int i = 0; i < 200; i++) {
            idle(10);
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    private List<String> opTypes() throws Exception {
        List<String> types = new ArrayList<>();
        // Types in the order the server received the posts, which depends on thread timing when
        // posts come from different threads.
        for (JSONObject post : posts) types.add(post.getString("opType"));
        return types;
    }

    private static int weight(String event) throws Exception {
        // Weight 1 marks the main placement and 2 the minor one in the tests' assertions.
        return new JSONObject(event).getInt("weight");
    }

    /** The reward video the TopOn stand-in plays over the activity: [0] the ad, [1] its close. */
    private View video(int child) {
        ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of the content view is the overlay most recently added, so this only
        // finds the video while it is still on top.
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(child);
    }

    private static void fill(String placement, double ecpm) {
        // Each load of the placement gets a filled ATAdInfo with this eCPM; tests compare these
        // values to predict which placement plays.
        ATRewardVideoAd.NETWORK.put(placement, () -> new ATAdInfo(placement, 0, "Network", ecpm, null));
    }

    private void initReward() throws Exception {
        // Loads start with the minor placement; the two more idle(0) passes run tasks posted by
        // earlier ones, such as the main load that follows the minor one.
        call("initRewardAd", "b_minor");
        idle(0);
        idle(0);
    }

    private void installApp(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        // Registers the package and a launcher activity for it in the shadow package manager, so
        // both the install check and a launch of pkg resolve.
        shadowOf(main.getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = new android.content.pm.ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launch, resolve);
    }

    @Test
    public void a4RewardAsksPermissionThenPlaysHigherEcpmAndRewardsOnServerAnswer() throws Exception {
        // Minor at eCPM 8 and main at 12; with open at 2 the show asks for permission first, and
        // opType 2 posts answer returnCode 1 so the reward is granted.
        fill("b_minor", 8);
        fill("b_main", 12);
        AdConstants.open = 2;
        codes.put("2", 1);
        initReward();
        // Two loads, minor (weight 2) first and then main (weight 1), follow from the chained
        // loading in initReward.
        List<String> loaded = events("onAdLoaded");
        assertEquals(2, loaded.size());
        assertEquals(2, weight(loaded.get(0))); // minor first, then main
        assertEquals(1, weight(loaded.get(1)));

        // The show only sends showRequestPermission with an empty value; nothing plays until the
        // permission result arrives.
        call("showRewardAd", "{\"unlockType\":\"3\"}");
        assertEquals(Arrays.asList(""), events("showRequestPermission"));
        // The permission request is posted with a delay, so 200 ms of looper time is needed before
        // it can be read.
        idle(200);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(9997, request.requestCode);
        assertTrue(events("onVideoPlay").isEmpty());
        // Granting both permissions through the activity callback resumes the show, and main plays
        // because 12 beats 8.
        main.onRequestPermissionsResult(9997, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertEquals(1, weight(events("onVideoPlay").get(0))); // main: 12 > 8
        // The watch post (opType 1) goes out on another thread when play starts, so it is awaited
        // in real time.
        waitUntil(() -> posts.size() == 1); // the watch is posted at the start
        // 15 s of looper time ends the video past the 10 s a reward needs; the close then sends
        // opType 2, whose returnCode 1 releases onReward.
        idle(15000);
        waitUntil(() -> !events("onReward").isEmpty());
        assertEquals(1, events("onAdClose").size());
        assertEquals(Arrays.asList("1", "2"), opTypes());
        JSONObject watch = posts.get(0), reward = posts.get(1);
        assertEquals("/api/reward", reward.getString("url").replace("http://server-release.example", ""));
        assertEquals("u1", reward.getString("id"));
        assertEquals("t1", reward.getString("token"));
        assertEquals("3", reward.getString("unlockType"));
        assertEquals("c1", reward.getString("code"));
        // The adId is the placement followed by an underscore and a suffix, and the watch and
        // reward posts share the same one.
        assertTrue(watch.getString("adId").startsWith("b_main_"));
        assertEquals(watch.getString("adId"), reward.getString("adId"));
        assertEquals("{\"unlockType\":\"3\"}", new JSONObject(events("onReward").get(0)).getString("through"));
        // the close reaches HBBX: its watch-video report (type 25) of the placement arrives at the report host
        String report;
        // Reports arrive from other threads in no fixed order, so they are taken one by one until
        // the type=25 one; a 10 s poll returning null fails the test.
        do {
            report = reported.poll(10, TimeUnit.SECONDS);
            assertNotNull("no watch-video report", report);
        } while (!report.contains("type=25&"));
        assertTrue(report, report.startsWith("events.sdk-report.example/event/custom?") && report.contains("&adid=b_main&"));
        // a later show asks no permission again
        call("showRewardAd", "{\"unlockType\":\"3\"}");
        assertEquals(1, events("showRequestPermission").size());
        assertEquals(2, events("onVideoPlay").size());
    }

    @Test
    public void rewardPlaysTheLoadedAdWithTheHigherEcpm() throws Exception {
        // Minor at 20 beats main at 12, so weight 2 plays first, then main once the minor ad is
        // used up.
        fill("b_minor", 20);
        fill("b_main", 12);
        initReward();
        call("showRewardAd", "{\"unlockType\":\"1\"}");
        assertEquals(2, weight(events("onVideoPlay").get(0))); // minor: 20 > 12
        idle(15000);
        call("showRewardAd", "{\"unlockType\":\"1\"}"); // the minor ad is spent: the main one plays
        assertEquals(1, weight(events("onVideoPlay").get(1)));
        idle(15000); // the main ad reloads after its close; on equal eCPM it wins
        // Refilling minor at 12 ties it with main; the last play being weight 1 shows a tie goes
        // to main.
        fill("b_minor", 12);
        initReward();
        call("showRewardAd", "{\"unlockType\":\"1\"}");
        assertEquals(1, weight(events("onVideoPlay").get(events("onVideoPlay").size() - 1)));
    }

    @Test
    public void rewardShownTwiceInOneFrameFailsTheSecondShow() throws Exception {
        fill("b_minor", 8);
        // A supplier returning null makes the main load fail, so only the minor ad is available.
        ATRewardVideoAd.NETWORK.put("b_main", () -> null);
        initReward();
        // gameCall without idle leaves this show queued, so both shows run in one frame; the first
        // takes the minor ad and the second finds none ready and gets onVideoFailed with weight 2.
        egret.gameCall("showRewardAd", "{\"unlockType\":\"1\"}");
        call("showRewardAd", "{\"unlockType\":\"1\"}"); // the minor ad is taken but not yet started
        assertEquals(1, events("onVideoPlay").size());
        assertEquals(2, weight(events("onVideoFailed").get(0)));
        waitUntil(() -> posts.size() == 1); // the watch post, before the next test's server starts
    }

    @Test
    public void rewardNeedsTenSecondsAndEveryFifthCountedCloseAsksTheGdtDialog() throws Exception {
        fill("b_minor", 1);
        fill("b_main", 12);
        codes.put("2", 1);
        initReward();
        call("showRewardAd", "{\"unlockType\":\"1\"}");
        // At 9 s the close (child 1) is clicked, under the 10 s needed, so only the watch post
        // goes out and no reward follows.
        idle(9000);
        video(1).performClick(); // closed before 10 s
        idle(0);
        assertEquals(1, events("onAdClose").size());
        waitUntil(() -> !posts.isEmpty());
        // Half a second of real time lets any stray reward post arrive before checking that none
        // came.
        Thread.sleep(500);
        assertEquals(Arrays.asList("1"), opTypes());
        assertTrue(events("onReward").isEmpty());
        // Five full plays follow the short one; the count is 0 before each and 1 after the fifth,
        // so the short close was not counted as the fifth close.
        for (int close = 1; close <= 5; close++) {
            assertEquals(0, GDTAdSdk.getGDTAdManger().dialogsAsked);
            initReward(); // the game reloads after each close
            call("showRewardAd", "{\"unlockType\":\"1\"}");
            idle(15000);
        }
        assertEquals(1, GDTAdSdk.getGDTAdManger().dialogsAsked);
        // Copied into an effectively final local for the lambda; each full play earns one reward.
        int rewards = 5;
        waitUntil(() -> events("onReward").size() == rewards);
    }

    @Test
    public void rewardStopsLoadingAfterFiveMinorFailures() throws Exception {
        ATRewardVideoAd.NETWORK.put("b_minor", () -> null);
        fill("b_main", 12);
        // Six loads with minor always failing yield only five onAdLoadFail events, so the sixth
        // load is not attempted.
        for (int i = 0; i < 6; i++) {
            initReward();
        }
        assertEquals(5, events("onAdLoadFail").size());
        assertTrue(events("onAdLoaded").isEmpty()); // the main ad loads only after a minor one
        call("showRewardAd", "{\"unlockType\":\"1\"}");
        // With nothing loaded the show sends a tip through onAvdTips instead of onVideoFailed.
        assertEquals(Arrays.asList("暂无可观看的视频，请稍后再试"), events("onAvdTips"));
        assertTrue(events("onVideoFailed").isEmpty());
    }

    @Test
    public void a5InterstitialShowsOnceLoaded() {
        // Without idle this init and the next show run in one frame; the show, finding nothing
        // loaded yet, starts another load instead of showing.
        egret.gameCall("initInnerAd", "b_inner");
        call("showInnerAd", "{}"); // not loaded yet: loads again
        assertTrue(events("onAdShow").isEmpty());
        call("showInnerAd", "{}");
        assertEquals(1, events("onAdShow").size());
        assertTrue(events("onAdShow").get(0).contains("b_inner"));
        // A placement in PICTURES is handled as a picture ad, and showing it still sends onAdShow
        // with its placement.
        ATInterstitial.PICTURES.add("b_picture"); // a picture ad: no video
        call("initInnerAd", "b_picture");
        call("showInnerAd", "{}");
        assertTrue(events("onAdShow").get(1).contains("b_picture"));
    }

    @Test
    public void a6BannerAtTheBottomOfTheGameUntilClosed() {
        FrameLayout root = egret.getRootFrameLayout();
        // A banner load reports onAdLoaded with an empty value, unlike reward loads, which carry
        // JSON.
        call("initBannerAd", "b_banner");
        assertEquals(Arrays.asList(""), events("onAdLoaded"));
        call("showBannerAd", "{}");
        // The shown banner is added last to the runtime's root layout and pinned to the bottom by
        // its layout gravity.
        ATBannerView banner = (ATBannerView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, events("onAdShow").size());
        // Child 1 of the banner is its close view; clicking it detaches the banner and sends
        // onAdClose.
        banner.getChildAt(1).performClick(); // the user closes it
        assertEquals(null, banner.getParent());
        assertEquals(1, events("onAdClose").size());
        // The same banner object is re-attached, so a show after a close needs no new load.
        call("showBannerAd", "{}"); // shown again without a new load
        assertSame(root, banner.getParent());
        call("closeBannerAd", "");
        assertEquals(null, banner.getParent());
    }

    @Test
    public void a7NativeShowsWithHeightAndCloseButton() throws Exception {
        FrameLayout root = egret.getRootFrameLayout();
        call("initNativeAd", "b_native");
        call("showNativeAd", "{}");
        ATNativeAdView container = (ATNativeAdView) root.getChildAt(root.getChildCount() - 1);
        assertNotNull(container.findViewById(R.id.native_ad_content_image_area));
        // The height event's value must parse to a float strictly between 0 and 1, such as 0.3,
        // not a pixel count.
        float height = Float.parseFloat(events("androidADheigth").get(0));
        assertTrue(String.valueOf(height), height > 0 && height < 1);
        // The close view is the container's last child.
        View close = container.getChildAt(container.getChildCount() - 1);
        call("showCloseButton", ""); // it slides in for 5 s before it takes clicks
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(Arrays.asList(""), events("closeAdNative"));
        call("closeNativeAd", "");
        // closeNativeAd removes every view from the container rather than detaching it.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void a8SplashAdShowsAndReturns211() {
        call("showSplashAd", "");
        // showSplashAd starts an activity for result with code 1001; the test builds that activity
        // from the intent itself, since Robolectric does not launch it.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        ActivityController<SplashAdShowActivity> splash = Robolectric.buildActivity(SplashAdShowActivity.class, started.intent).setup();
        idle(0);
        FrameLayout container = splash.get().findViewById(R.id.splash_ad_container);
        assertEquals(1, container.getChildCount());
        // After 5 s of looper time the splash screen finishes with result code 211.
        idle(5000);
        assertTrue(splash.get().isFinishing());
        assertEquals(211, shadowOf(splash.get()).getResultCode());
        // Handing 211 and the result intent back to MainActivity is what sends onAdClose with
        // showSplashAd.
        shadowOf(main).receiveResult(started.intent, 211, shadowOf(splash.get()).getResultIntent());
        assertEquals(Arrays.asList("showSplashAd"), events("onAdClose"));
    }

    @Test
    public void a9CaishenPlaysMainAdAndRewardsTenSecondsInTheAdvertisedApp() throws Exception {
        fill("b_minor", 1);
        // HbbxApiTest.ksAd fills the main placement with an ad that carries the package
        // com.farm.game, which the game receives in onCaiShenAdInfo.
        ATRewardVideoAd.NETWORK.put("b_main", () -> HbbxApiTest.ksAd("b_main"));
        codes.put("3", 1); // no lifetime reward
        codes.put("2", 1); // the stay earns the reward
        initReward();
        call("initCaishenAd", "");
        // The package is not installed yet, so installedCallBack answers 0.
        call("isAppInstalled", "com.farm.game");
        assertEquals(Arrays.asList("0"), events("installedCallBack"));
        call("showCaishenAd", "{\"unlockType\":\"6\"}");
        assertEquals("com.farm.game", new JSONObject(events("onCaiShenAdInfo").get(0)).getString("packagename"));
        video(0).performClick();
        assertEquals(1, events("onAdClicked").size());
        idle(15000);
        assertEquals(1, events("onAdClose").size());
        waitUntil(() -> posts.size() == 2);
        // The watch post and the opType 3 post come from separate threads, so only their set is
        // checked; both carry the advertised package.
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), new HashSet<>(opTypes())); // each post has its own thread
        for (JSONObject post : posts) assertEquals("com.farm.game", post.getString("packageName"));

        installApp("com.farm.game"); // from the ad's download, while the game is in the background
        // Coming back to the foreground after the install sends onApkDownload with an empty value.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(""), events("onApkDownload"));
        call("isAppInstalled", "com.farm.game");
        assertEquals("1", events("installedCallBack").get(1));
        call("jumpToGame", "");
        assertEquals("com.farm.game", shadowOf(main).getNextStartedActivity().getPackage());
        // 10 s of looper time after the jump counts as the stay; the opType 2 post, answered 1,
        // then releases onReward.
        idle(10000);
        waitUntil(() -> !events("onReward").isEmpty());
        assertEquals("2", opTypes().get(2));
        assertEquals("com.farm.game", posts.get(2).getString("packageName"));
    }

    private void giftApp() throws Exception {
        // The download URL ends in ".apk", so the fake game server answers it with 200 000 bytes.
        call("initHaoLiAd", "");
        call("apkGameName", "{\"appid\":\"com.gift.game\",\"downloadUrl\":\"http://client-release.example/files/gift.apk\"}");
    }

    @Test
    public void a10GiftAppDownloadsInstallsAndCountsTenSeconds() throws Exception {
        giftApp();
        // onCurrentState runs 1 (not installed), 2 (downloading), 3 (installed) and 4 (stay done)
        // across this test.
        call("currentState", "");
        assertEquals(Arrays.asList("1"), events("onCurrentState"));
        call("experience", ""); // not installed, nothing downloaded yet: nothing to open
        // downloadSM sends theStart and moves the state to 2; the download itself runs on another
        // thread, so theEnd is awaited in real time.
        call("downloadSM", "");
        assertEquals(Arrays.asList(""), events("theStart"));
        assertEquals("2", events("onCurrentState").get(1));
        waitUntil(() -> !events("theEnd").isEmpty());
        List<String> progress = events("progress");
        assertEquals("100", progress.get(progress.size() - 1));
        // When the download ends an install intent opens the saved file through the FileProvider
        // URI under external_files.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.sxwl.qmlztfive.fileprovider/external_files/gift.apk", install.getData().toString());
        assertEquals(200_000, new File(main.getExternalFilesDir(null), "gift.apk").length());

        installApp("com.gift.game");
        controller.pause().stop().restart().resume();
        call("currentState", "");
        assertEquals("3", events("onCurrentState").get(events("onCurrentState").size() - 1));
        // playerState 2 precedes experience, which then launches the installed gift app.
        call("playerState", "2");
        call("experience", "");
        assertEquals("com.gift.game", shadowOf(main).getNextStartedActivity().getPackage());
        // 10 s of looper time completes the stay and moves the state to 4.
        idle(10000);
        assertEquals("4", events("onCurrentState").get(events("onCurrentState").size() - 1));
        // Returning after a full stay sends no onTasteFailed.
        controller.pause().stop().restart().resume(); // back after the stay: nothing failed, state kept
        assertTrue(events("onTasteFailed").isEmpty());
    }

    @Test
    public void giftAppStayShorterThanTenSecondsFails() throws Exception {
        giftApp();
        installApp("com.gift.game");
        call("playerState", "2");
        call("experience", "");
        // Returning after only 9 s sends onTasteFailed, and 5 more seconds still never reach state
        // 4.
        idle(9000);
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(""), events("onTasteFailed"));
        idle(5000);
        assertFalse(events("onCurrentState").contains("4"));
    }

    @Test
    public void giftAppStayCountsAgainAfterAnEarlierStay() throws Exception {
        giftApp();
        installApp("com.gift.game");
        call("playerState", "2");
        call("experience", "");
        idle(10000);
        call("experience", ""); // the game stayed open beside the gift app: a second stay
        idle(10000);
        // The first state 3 comes from the install check; each 10 s stay adds a 4.
        assertEquals(Arrays.asList("3", "4", "4"), events("onCurrentState"));
    }
}
