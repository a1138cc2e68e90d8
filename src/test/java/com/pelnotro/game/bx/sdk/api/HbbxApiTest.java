/*
 * Exercises HbbxApi as a game would: init with an activity, the stored local UUID, permission
 * requests, reading app details out of an ad network's ad object, and the reports sent to two
 * https hosts. One server, started for the whole class, records every request into a queue and
 * answers with a status the test can change. Tests take reports from that queue with timeouts.
 * Since reports of one call can arrive in any order, nextReports keys them by host, path and type.
 * setUp initialises the singleton, then clears the queue and resets the status before each test.
 */
package com.pelnotro.game.bx.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.anythink.core.api.ATAdInfo;
import com.pelnotro.game.bx.sdk.core.bs.SPMgr;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import testsupport.ProxyServer;

/**
 * HbbxApi as a game calls it. The report hosts are https: the JVM's https proxy points at a
 * tunnelling MockWebServer on 127.0.0.1 whose test certificate is in the JVM trust store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves and checks the test certificate
public class HbbxApiTest {
    private static final String GAME = "g100";
    private static final String USER = "u100";
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Static, because the server's handler outlives any test instance; a blocking queue lets the
     * test thread wait for requests that the server thread adds.
     */
    private static final BlockingQueue<RecordedRequest> seen = new LinkedBlockingQueue<>();
    /**
     * Written on the test thread and read on the server thread, hence volatile; 200 unless a test
     * sets it otherwise.
     */
    private static volatile int answer = 200;
    private static ProxyServer server;
    private Activity activity;

    @BeforeClass
    public static void serveReportHosts() throws Exception {
        // Only these two hosts are served through the tunnel; each request is recorded and
        // answered with an empty JSON object.
        server = ProxyServer.startHttps(request -> {
            seen.add(request);
            return new MockResponse().setResponseCode(answer).setBody("{}");
        }, "events.sdk-report.example", "logs.sdk-report.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = new boolean[1];
        // init must call back before it returns, since done is checked right afterwards.
        HbbxApi.getInstance().init(activity, GAME, () -> done[0] = true);
        assertTrue(done[0]);
        // Clearing after init means that only the reports caused by the test itself are read.
        seen.clear();
        answer = 200;
    }

    private static RecordedRequest next() throws InterruptedException {
        // Waits up to 10 seconds for the next request; a null result means nothing arrived.
        RecordedRequest request = seen.poll(10, TimeUnit.SECONDS);
        assertTrue("no report arrived", request != null);
        return request;
    }

    private static void assertNoMore() throws InterruptedException {
        // A second and a half with no request counts as no further report; when one does arrive,
        // its path is used as the failure message.
        RecordedRequest request = seen.poll(1500, TimeUnit.MILLISECONDS);
        assertNull(request == null ? null : request.getPath(), request);
    }

    /** The next n reports, by "host path type" (type "-" when absent). */
    private static Map<String, HttpUrl> nextReports(int n) throws InterruptedException {
        // Keys look like "events.sdk-report.example/event/custom 25"; two reports with the same
        // key would leave only the later one.
        Map<String, HttpUrl> reports = new HashMap<>();
        for (int i = 0; i < n; i++) {
            RecordedRequest request = next();
            HttpUrl url = request.getRequestUrl();
            String type = url.queryParameter("type");
            reports.put(request.getHeader("Host") + url.encodedPath() + " " + (type == null ? "-" : type), url);
        }
        return reports;
    }

    /**
     * Steps back whole calendar days from now and keeps the time of day, so daysAgo(2) at 10:00 is
     * 10:00 two days before.
     */
    private static long daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return c.getTimeInMillis();
    }

    /**
     * Local midnight at the start of today, used to place times on either side of the day
     * boundary.
     */
    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // --- the network's own ad objects, laid out as ADHelper's newest TopOn reader finds them ---
    static class Adapter { Object a; Object f; }
    /**
     * These classes reproduce only the field names and nesting that the reader walks; the values
     * are what the ad-info and close tests assert.
     */
    static class KsAd { Object c; }
    static class KsWrapper { Object adBaseInfo; }
    static class KsBaseInfo {
        String adDescription = "Build a farm & win"; String appPackageName = "com.farm.game";
        String appName = "Farm"; String appIconUrl = "https://icon/f.png"; String productName = "";
    }
    static class MtgAd { Object controller; }
    static class MtgController { Object j; }
    static class MtgJ { ArrayList<Object> L = new ArrayList<>(); }
    /**
     * The fields sit in a base class and the subclass adds none, so the reader has to find fields
     * declared in superclasses.
     */
    static class MtgCampaignBase {
        String appDesc = "Race"; String packageName = "com.race.car"; String appName = "Racer"; String iconUrl = "i";
    }
    static class MtgCampaign extends MtgCampaignBase { }
    /**
     * Each ad layer is a subclass whose field is declared in its base.
     */
    static class GdtBase { Object a; }
    static class GdtAd extends GdtBase { }
    static class GdtUnifiedAd extends GdtAd { }
    static class GdtDelegate { Object c; }
    static class GdtImplBase { Object o; }
    static class GdtImpl extends GdtImplBase { }
    static class GdtDataBase { JSONObject K; }
    static class GdtData extends GdtDataBase { }

    /** A Kuaishou ad as TopOn hands it on (the app's ad tests play it too). */
    public static ATAdInfo ksAd(String placement) {
        // Builds the chain adapter.f, then KsAd.c, then wrapper.adBaseInfo, ending at KsBaseInfo
        // with its package, name, description and icon.
        KsWrapper wrapper = new KsWrapper();
        wrapper.adBaseInfo = new KsBaseInfo();
        KsAd ks = new KsAd();
        ks.c = wrapper;
        Adapter adapter = new Adapter();
        adapter.f = ks;
        return new ATAdInfo(placement, 28, "Kuaishou", 12.5, adapter);
    }

    @Test
    public void localUuidIsKeptAcrossCallsAndRestarts() {
        // Re-opening the SDK's storage must not produce a new id; the value is expected among the
        // stored preferences.
        SPMgr.getInstance().init(null);
        String uuid = HbbxApi.getInstance().getLocalUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, HbbxApi.getInstance().getLocalUUID());
        SPMgr.getInstance().init(null); // the SDK's storage as a new start opens it
        assertEquals(uuid, HbbxApi.getInstance().getLocalUUID());
        assertTrue(activity.getSharedPreferences(SPMgr.SP_DEFAULT_NAME, 0).getAll().containsValue(uuid));
    }

    @Test
    public void permissionsAreAskedAndTheAnswerHandedBack() {
        HbbxApi api = HbbxApi.getInstance();
        // With this status on, requestPermissions makes a real system request.
        api.setOpenPermissionsStatus(true);
        AtomicReference<Boolean> result = new AtomicReference<>();
        // No answer is given until the system result comes back, so the result is still null here.
        api.requestPermissions(result::set);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(asked.requestedPermissions));
        assertNull(result.get());
        int granted = PackageManager.PERMISSION_GRANTED;
        api.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        assertEquals(true, result.get());
    }

    @Test
    public void permissionRefusalsEndInFalse() {
        HbbxApi api = HbbxApi.getInstance();
        api.setOpenPermissionsStatus(true);
        List<Boolean> results = new ArrayList<>();
        api.requestPermissions(results::add);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One denied permission out of two makes the whole answer false.
        api.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // the game forbids asking: no system request, the answer is false at once
        api.setOpenPermissionsStatus(false);
        api.requestPermissions(results::add);
        // The same request object is still the latest, so the second call made no system request.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(false, false), results);
        // Set back, because the singleton keeps this flag for the tests that follow.
        api.setOpenPermissionsStatus(true);
    }

    @Test
    public void adInfoIsReadFromTheNetworksAdObject() throws Exception {
        // The details come from KsBaseInfo, and the platform is given as "ks".
        JSONObject info = HbbxApi.getInstance().getAdInfo(ksAd("9001"));
        assertEquals("com.farm.game", info.getString("packagename"));
        assertEquals("Build a farm & win", info.getString("desc"));
        assertEquals("Farm", info.getString("appname"));
        assertEquals("ks", info.getString("platform"));
        assertEquals("https://icon/f.png", info.getString("appicon"));

        // Second layout: adapter.a, then controller, then j, whose list L holds the campaign that
        // the details are read from.
        MtgJ list = new MtgJ();
        list.L.add(new MtgCampaign());
        MtgController controller = new MtgController();
        controller.j = list;
        MtgAd mtg = new MtgAd();
        mtg.controller = controller;
        Adapter adapter = new Adapter();
        adapter.a = mtg;
        info = HbbxApi.getInstance().getAdInfo(new ATAdInfo("9002", 6, "Mintegral", 3, adapter));
        assertEquals("com.race.car", info.getString("packagename"));
        assertEquals("mintegral", info.getString("platform"));

        GdtData data = new GdtData(); // its extension data names the package under pkg_name alone
        data.K = new JSONObject("{\"txt\":\"Gdt game\",\"ext\":{\"pkg_name\":\"com.gdt.game\"}}");
        GdtImpl impl = new GdtImpl();
        impl.o = data;
        GdtDelegate delegate = new GdtDelegate();
        delegate.c = impl;
        // Third layout: adapter.a holds the ad whose inherited field a leads through delegate.c
        // and impl.o to the data's JSON, whose ext.pkg_name gives the package.
        GdtUnifiedAd gdt = new GdtUnifiedAd();
        gdt.a = delegate;
        adapter = new Adapter();
        adapter.a = gdt;
        info = HbbxApi.getInstance().getAdInfo(new ATAdInfo("9003", 8, "GDT", 2, adapter));
        assertEquals("com.gdt.game", info.getString("packagename"));
        assertEquals("gdt", info.getString("platform"));

        // An ad info without an adapter, or an object that is not an ad info, gives null rather
        // than an exception.
        assertNull(HbbxApi.getInstance().getAdInfo(new ATAdInfo("9001", 28, "Kuaishou", 1, null)));
        assertNull(HbbxApi.getInstance().getAdInfo("not an ad"));
    }

    @Test
    public void loginSendsTheActiveReport() throws Exception {
        HbbxApi.getInstance().onLoginSuccessEvent(GAME, USER, System.currentTimeMillis());
        RecordedRequest request = next();
        assertEquals("events.sdk-report.example", request.getHeader("Host"));
        HttpUrl url = request.getRequestUrl();
        assertEquals("/event/custom", url.encodedPath());
        // The login active report is type 0 with seat 2; after an ad close the same type carries
        // seat 3.
        assertEquals("0", url.queryParameter("type"));
        assertEquals("2", url.queryParameter("seat"));
        assertEquals(GAME, url.queryParameter("gameid"));
        assertEquals(USER, url.queryParameter("openid"));
        assertEquals(HbbxApi.getInstance().getMsaOaid(), url.queryParameter("oaid"));
        assertEquals(HbbxApi.getInstance().getLocalUUID(), url.queryParameter("device_id"));
        assertNoMore(); // created today: no retention report
    }

    @Test
    public void adCloseSendsCensusActiveAndWatchReports() throws Exception {
        // Logging in first makes USER the user id that later reports use; its own report is taken
        // off the queue so that only the close reports are counted.
        HbbxApi.getInstance().onLoginSuccessEvent(GAME, USER, System.currentTimeMillis());
        nextReports(1);
        HbbxApi.getInstance().onAdCloseEvent(GAME, "other", "5", "main7", "9001", ksAd("9001"), "Kuaishou", "12.5",
                System.currentTimeMillis(), true);
        // One close call sends three reports: the census on the logs host, an active report of
        // type 0 and a watch report of type 25.
        Map<String, HttpUrl> reports = nextReports(3);
        HttpUrl census = reports.get("logs.sdk-report.example/v1/log/ad-content -");
        assertEquals(USER, census.queryParameter("userId")); // the login's id wins
        assertEquals("ks", census.queryParameter("platform"));
        assertEquals("com.farm.game", census.queryParameter("packagename"));
        assertEquals("Build a farm & win", census.queryParameter("desc"));
        assertEquals("main7", census.queryParameter("mainid"));
        assertEquals("9001", census.queryParameter("subid"));
        assertEquals("5", census.queryParameter("scene"));
        assertEquals("1", census.queryParameter("isclickad"));
        assertEquals("3", reports.get("events.sdk-report.example/event/custom 0").queryParameter("seat"));
        HttpUrl watch = reports.get("events.sdk-report.example/event/custom 25");
        assertEquals("25", watch.queryParameter("seat"));
        assertEquals("9001", watch.queryParameter("adid"));
        assertEquals(USER, watch.queryParameter("openid"));
    }

    @Test
    public void tapiReportsSendTheirEvents() throws Exception {
        HbbxApi api = HbbxApi.getInstance();
        // Four calls give four reports; the level-change report has no type parameter and so is
        // keyed with "-".
        api.reportTAPIWatchVideoEvent(GAME, "t1", 4321L);
        api.reportTAPIActiveEvent(GAME, "t1", 1, 0);
        api.reportTAPILevelChangeEvent(GAME, "t1", 7);
        api.reportTAPIRetentionEvent(GAME, "t1", daysAgo(1));
        Map<String, HttpUrl> reports = nextReports(4);
        assertEquals("4321", reports.get("events.sdk-report.example/event/custom 25").queryParameter("adid"));
        assertEquals("1", reports.get("events.sdk-report.example/event/custom 0").queryParameter("seat"));
        assertEquals("7", reports.get("events.sdk-report.example/event/custom -").queryParameter("level"));
        assertEquals("6", reports.get("events.sdk-report.example/event/custom 6").queryParameter("seat"));
    }

    @Test
    public void retentionAndVideoActiveFollowTheCalendarDay() throws Exception {
        HbbxApi api = HbbxApi.getInstance();
        // One minute before midnight is under 24 hours ago but falls on yesterday's date, so it
        // counts as day-1 retention.
        long lateYesterday = startOfToday() - 60_000;
        api.reportTAPIRetentionEvent(GAME, "r1", lateYesterday);
        api.reportTAPIRetentionEvent(GAME, "r3", daysAgo(2));
        api.reportTAPIRetentionEvent(GAME, "r7", daysAgo(6));
        api.reportTAPIActiveEvent(GAME, "a0", HbbxApi.TAPI_ACTIVE_SCENE_VIDEO_END, startOfToday() + 1000);
        Map<String, String> byUser = new HashMap<>();
        for (HttpUrl url : nextReports(4).values()) {
            byUser.put(url.queryParameter("openid"), url.queryParameter("type") + "/" + url.queryParameter("seat"));
        }
        // Calendar-day gaps map to type and seat: 1 day gives 6, 2 days give 8, 6 days give 9; a
        // video-end active report for an account made today gives type 0 with seat 3.
        assertEquals("6/6", byUser.get("r1"));
        assertEquals("8/8", byUser.get("r3"));
        assertEquals("9/9", byUser.get("r7"));
        assertEquals("0/3", byUser.get("a0"));
        // no report: created today, on the fourth day, with no time; video-end active of an older account
        api.reportTAPIRetentionEvent(GAME, "n1", System.currentTimeMillis());
        api.reportTAPIRetentionEvent(GAME, "n2", daysAgo(3));
        api.reportTAPIRetentionEvent(GAME, "n3", 0);
        api.reportTAPIActiveEvent(GAME, "n4", HbbxApi.TAPI_ACTIVE_SCENE_VIDEO_END, lateYesterday);
        assertNoMore();
    }

    @Test
    public void aFailedReportIsRetriedThreeTimes() throws Exception {
        // Every request now gets a 500, so each report is sent again.
        answer = 500;
        HbbxApi.getInstance().reportTAPIActiveEvent(GAME, "retry1", HbbxApi.TAPI_ACTIVE_SCENE_START, 0);
        // The first attempt followed by exactly three retries on the same path, four requests in
        // all, then silence.
        String first = next().getPath();
        for (int i = 0; i < 3; i++) {
            assertEquals(first, next().getPath());
        }
        assertNoMore();
    }
}
