/*
 * Drives the SDK facade's init, permission, event, login, real-name, SIM-card and agreement calls
 * end to end under Robolectric, and checks how UMSConfigBean reads its config switches. The https
 * hosts are answered by one shared proxy server that records each request in a queue before it
 * replies. Each test wipes the SDK's static singletons so it starts like a fresh process, builds a
 * new Activity, calls the facade, and pumps the main looper until a callback or dialog appears.
 * Result collects callbacks for all three handler types, while next, nextTo and pollRealName
 * consume the shared request queue in arrival order. Real-name answers are queued per test, and
 * when the queue is empty the server answers with a passing adult check.
 */
package com.dalrorex.core.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.config.UmsConfigManager;
import app.core.for_.SysMgr;
import app.login.flow.MpsdkMgr;

import com.dalrorex.core.R;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.enums.AccountPlatformType;
import com.dalrorex.core.api.enums.AgreementType;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.AuthHandler;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.info.LoginInfo;
import com.dalrorex.core.api.info.UserInfo;
import com.dalrorex.core.api.view.activity.AgreementActivity;
import com.dalrorex.core.api.view.dialog.PermissionTipDialog;
import com.dalrorex.core.api.view.dialog.ProtocolDialog;
import com.qmo.game.mpsdk.base.MpsdkApi;
import com.qmo.game.mpsdk.base.VerConfig;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import testsupport.ProxyServer;

/**
 * D1-D4 through DALROREX as a game calls them, and the rules they rest on. The real-name and event-log hosts are
 * https: the JVM's https proxy points at a tunnelling MockWebServer on 127.0.0.1 whose test certificate is in the
 * JVM trust store. The login/config service is the stand-in; its shipped config is filled in here.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DalrorexTest {
    /**
     * Path prefix that picks out the real-name endpoint, both in the server handler and in the
     * test filters. Matching uses startsWith, so a query string after it still matches.
     */
    private static final String REAL_NAME_PATH = "/MiniUserSwitchTagApp/data/checkIdCard/v1";
    /**
     * Default real-name body, served whenever realNameAnswers is empty: a successful check of an
     * adult who may play. Checks therefore pass unless a test queues another answer first.
     */
    private static final String PASS = "{\"error\":0,\"checkResult\":true,\"canPlayGame\":true,\"adult\":true,\"switch\":0}";
    /**
     * Static because the server handler runs on server threads outside any test instance. A
     * blocking queue lets a test wait, with a timeout, for requests sent from SDK worker threads.
     */
    private static final BlockingQueue<RecordedRequest> seen = new LinkedBlockingQueue<>();
    /**
     * Each real-name request takes one answer, in FIFO order, so a test queues an answer just
     * before the call that should receive it.
     */
    private static final BlockingQueue<MockResponse> realNameAnswers = new LinkedBlockingQueue<>();
    private static ProxyServer server;
    private Activity activity;

    @BeforeClass
    public static void serveHosts() throws Exception {
        // Started once for the whole class and serves both hosts. The request is recorded before
        // its answer is chosen, so requests that get a queued error or a 500 still show up in
        // seen.
        server = ProxyServer.startHttps(request -> {
            seen.add(request);
            if (request.getPath().startsWith(REAL_NAME_PATH)) {
                // poll does not block the server thread. With nothing queued it returns null, and
                // the PASS body is served instead.
                MockResponse answer = realNameAnswers.poll();
                return answer != null ? answer : new MockResponse().setBody(PASS);
            }
            // Event-log and any other paths only need a 200 with some body.
            return new MockResponse().setBody("ok");
        }, "realname.example", "log-server.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Statics are reset before the activity is built, and the two queues are cleared last.
        // Each test thus starts with no SDK state, no recorded requests and no queued answers.
        restartProcess();
        // setup() takes the activity through create, start and resume, so the SDK can show dialogs
        // on it and request permissions from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        seen.clear();
        realNameAnswers.clear();
    }

    /** The SDK keeps its state in statics; a new game process starts without it. */
    private static void restartProcess() throws Exception {
        set(DALROREX.class, "HAS_INIT", false);
        set(MpsdkApi.class, "instance", null);
        set(PermissionTipDialog.class, "dlg", null);
        set(com.dalrorex.core.api.view.dialog.RealNameDialog.class, "dlg", null);
        set(com.dalrorex.core.api.view.dialog.RealNameTipDialog.class, "dlg", null);
        // These singletons are assigned directly, while the fields above go through set, which
        // reaches a field whatever its access.
        MpsdkMgr.instance = null;
        MpsdkMgr.adList = null;
        SysMgr.instance = null;
        UmsConfigManager.instance = null;
        app.core.for_.try_.LocalStorageMgr.instance = null;
        app.ad.AdManager.instance = null;
        app.core.impl.shumeng.ShumengHolder.instance = null;
        // Cleared so an id obtained in an earlier test is not carried into the next init.
        GlobalStruct.shumengID = null;
    }

    /**
     * Works only for static fields declared on c itself. An inherited name makes getDeclaredField
     * throw NoSuchFieldException, and an instance field makes f.set(null, ...) throw
     * NullPointerException.
     */
    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The config the service ships with the game; ums is the UMS config it hands out. */
    private static void shipConfig(String ums) throws Exception {
        // The returned object is edited in place and never stored back, so these values reach the
        // SDK only through that object. Call this after restartProcess and before init.
        JSONObject config = MpsdkApi.getInstance().getMpConfigJsonObj();
        config.put("gameId", "g7").put("packageName", "com.sxwl.qmlztfive").put("companyName", "Test Co");
        // ums must be valid JSON; otherwise the JSONObject constructor throws a JSONException that
        // fails the test.
        config.put("umsConfig", new JSONObject(ums));
    }

    /**
     * Polls against a 10-second deadline. Each round idles the main looper first, so posted
     * callbacks and dialog shows run before the condition is read, then sleeps 20 ms to let
     * network threads progress. A condition that turns true in the final round still passes.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which is the only exit from the loop besides a
                // met condition.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static RecordedRequest next() throws InterruptedException {
        // Waits up to 10 seconds for the next recorded request and fails the test when none comes.
        RecordedRequest request = seen.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request arrived", request);
        return request;
    }

    /**
     * Every non-matching request before the match is discarded and is lost to later calls. getPath
     * includes the query string, so the prefix may carry query parameters, as the event lookups
     * do.
     */
    private static RecordedRequest nextTo(String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = next();
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
    }

    /**
     * One object can be passed as any of the three handlers. successes counts each success
     * callback of any kind, and error keeps only the latest failure.
     */
    private static class Result implements SuccessHandler, LoginHandler, AuthHandler {
        int successes;
        FailError error;
        LoginInfo loginInfo;
        UserInfo userInfo;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onSuccess(LoginInfo info) {
            successes++;
            loginInfo = info;
        }

        @Override
        public void onSuccess(UserInfo info) {
            successes++;
            userInfo = info;
        }

        @Override
        public void onFail(FailError e) {
            error = e;
        }

        /**
         * Used as a waitFor condition: true after the first success or any failure. A test that
         * reuses a Result must null error first, or this stays true.
         */
        boolean done() {
            return successes > 0 || error != null;
        }
    }

    /**
     * Only the most recently created dialog is considered. The result is null when there is none
     * or it is dismissed, so instanceof checks on it are then false.
     */
    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** init with the privacy agreement already given, up to its success callback. */
    private Result initAgreed(String ums) throws Exception {
        // Stores "1" under the protocol key in the activity's private preferences. commit writes
        // synchronously, so the value is in place before init reads it.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString(ProtocolDialog.LS_KEY, "1").commit();
        shipConfig(ums);
        Result init = new Result();
        DALROREX.init(activity, init);
        waitFor("init", init::done);
        assertEquals(1, init.successes);
        return init;
    }

    @Test
    public void d1_initAsksPrivacyOnFirstRunOnly() throws Exception {
        shipConfig("{\"NoLoging\":\"0\",\"certification\":{\"open\":\"1\",\"position\":\"3\"}}");
        UMSConfigBean[] early = new UMSConfigBean[1];
        int[] earlyCalls = new int[1];
        // Both requests are made before init and before any config is loaded. They are checked
        // later: each handler must have run once, and the pending list must be empty.
        DALROREX.UMSConfig.getConfig(bean -> earlyCalls[0]++);
        DALROREX.UMSConfig.getConfig(bean -> {
            early[0] = bean;
            earlyCalls[0]++;
        });
        Result init = new Result();
        DALROREX.init(activity, init);
        waitFor("privacy dialog", () -> showing() instanceof ProtocolDialog);
        Dialog protocol = showing();
        // Both early handlers were answered by the time the privacy dialog shows, before the user
        // agreed. They got the shipped certification switch.
        assertEquals(2, earlyCalls[0]);
        assertTrue(early[0].getCheckSimCard());
        assertTrue(early[0].getOpenRealName());
        assertTrue(UmsConfigManager.getInstance().pendingHandlers.isEmpty());

        protocol.findViewById(R.id.btn_yes).performClick(); // box not ticked
        assertEquals("请确认已详细阅读", ShadowToast.getTextOfLatestToast());
        assertTrue(protocol.isShowing());
        ((CheckBox) protocol.findViewById(R.id.cb_yes)).setChecked(true);
        protocol.findViewById(R.id.btn_yes).performClick();
        // With the box ticked, confirming closes the dialog and lets init finish with exactly one
        // success.
        assertFalse(protocol.isShowing());
        waitFor("init success", init::done);
        assertEquals(1, init.successes);
        assertEquals("g7", DALROREX.getGameId());
        assertEquals("Test Co", GlobalStruct.companyName);
        // After agreement, init sends a GET event tagged with the game id from the shipped config.
        // nextTo skips any requests sent before it.
        RecordedRequest event = nextTo("/MiniGameLog/log/event.action");
        assertEquals("GET", event.getMethod());
        assertEquals("-2005", event.getRequestUrl().queryParameter("eventid"));
        assertEquals("g7", event.getRequestUrl().queryParameter("gameid"));

        restartProcess(); // next start: agreed already
        shipConfig("{}");
        Result again = new Result();
        DALROREX.init(activity, again);
        waitFor("second init", again::done);
        // The stored agreement survives restartProcess because it lives in preferences, not
        // statics, so no privacy dialog appears.
        assertFalse(showing() instanceof ProtocolDialog);

        // Clearing the agreement cache and restarting brings the privacy dialog back on the next
        // init.
        DALROREX.Utils.clearAgreementCache();
        restartProcess();
        shipConfig("{}");
        DALROREX.init(activity, new Result());
        waitFor("privacy dialog again", () -> showing() instanceof ProtocolDialog);
    }

    @Test
    public void d2_permissionsAndEvents() throws Exception {
        initAgreed("{}");
        Result perm = new Result();
        // Shows the tip dialog on the main looper and requests permissions from the activity,
        // including phone state.
        DALROREX.openPermission(perm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PermissionTipDialog.getInstance().isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // The new array is zero-filled, and PERMISSION_GRANTED is 0. Only the first permission is
        // denied, which is already enough to fail the handler and close the tip.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        DALROREX.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals(ErrorCode.ERROR_PERMISSIONERROR, perm.error.code);
        assertFalse(PermissionTipDialog.getInstance().isShowing());

        DALROREX.reportEvent("e9", "p1", "p2");
        // The event request carries the game id and an empty userid segment in its path prefix.
        RecordedRequest event = nextTo("/MiniGameLog/log/event.action?gameid=g7&userid=");
        while (!"e9".equals(event.getRequestUrl().queryParameter("eventid"))) { // the init's own event may come first
            event = nextTo("/MiniGameLog/log/event.action?gameid=g7&userid=");
        }
        assertEquals("p2", event.getRequestUrl().queryParameter("param2"));
        // Before any login, the event's userid is the device UUID.
        assertEquals(MpsdkApi.getInstance().getLocalDeviceUUID(), event.getRequestUrl().queryParameter("userid"));

        DALROREX.jumpToAppSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Opens the system app-details page, with this package passed as an extra.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void d3_loginRunsSimAndRealNameChecks() throws Exception {
        // Real-name checking is switched on in this config, so a successful login is followed by a
        // check request.
        initAgreed("{\"NoLoging\":\"0\",\"certification\":{\"open\":\"1\",\"position\":\"1\"}}");
        Result guest = new Result();
        DALROREX.Account.login(AccountPlatformType.QMO, guest);
        waitFor("guest login", guest::done);
        assertNull(guest.error);
        String uuid = MpsdkApi.getInstance().getLocalDeviceUUID();
        // A guest login uses the device UUID as the open id and stores it for getOpenId.
        assertEquals(uuid, guest.loginInfo.getAccount().getOpenId());
        assertEquals(uuid, DALROREX.Account.getOpenId());
        RecordedRequest check = nextTo(REAL_NAME_PATH);
        assertEquals("POST", check.getMethod());
        // The check posts a form body with only the game id and the open id.
        assertEquals("gameId=g7&openId=" + uuid, check.getBody().readUtf8());

        Result wx = new Result();
        DALROREX.Account.login(AccountPlatformType.WX, wx);
        waitFor("wx login", wx::done);
        // The WX login yields an openid made of "wx_" plus the device UUID, which getUserInfo then
        // returns.
        assertEquals("wx_" + uuid, wx.loginInfo.getUserinfo().openid);
        assertEquals("wx_" + uuid, DALROREX.Account.getUserInfo().openid);

        Result auth = new Result();
        DALROREX.Account.auth(AccountPlatformType.WX, auth);
        waitFor("auth", auth::done);
        assertEquals("wx_" + uuid, auth.userInfo.openid);
    }

    @Test
    public void d4_realNameDialogSimCardAndAgreement() throws Exception {
        initAgreed("{}");
        Result login = new Result();
        DALROREX.Account.login(AccountPlatformType.QMO, login);
        waitFor("login", login::done);
        // This failing answer is consumed by the check below, which makes the real-name dialog
        // open.
        realNameAnswers.add(new MockResponse().setBody("{\"error\":0,\"checkResult\":false,\"canPlayGame\":false,\"adult\":false,\"switch\":0}"));
        Result check = new Result();
        DALROREX.Utils.checkRealName(check);
        waitFor("real-name dialog", () -> showing() instanceof com.dalrorex.core.api.view.dialog.RealNameDialog);
        Dialog dialog = showing();
        // Drains the failed check request, so the nextTo after the commit finds the commit itself.
        nextTo(REAL_NAME_PATH);

        // Committing with empty fields shows the name error and fails the handler, but the dialog
        // stays open for another try.
        dialog.findViewById(R.id.btn_commit).performClick();
        ViewGroup tilName = dialog.findViewById(R.id.til_name);
        assertEquals("请输入正确的名字", shownError(tilName));
        assertEquals(ErrorCode.LOGINERROR_REALNAMEFAIL, check.error.code);
        // Cleared so check.done() turns true only on the commit's own outcome, not on this earlier
        // failure.
        check.error = null;

        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_id_num)).setText("11010519491231002X");
        // Typing into the field clears the error it showed.
        assertNull(shownError(tilName));
        dialog.findViewById(R.id.btn_commit).performClick(); // consent not ticked: nothing is sent
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请确认已详细阅读并同意实名认证使用规则和隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.cb_sure)).setChecked(true);
        dialog.findViewById(R.id.btn_commit).performClick();
        RecordedRequest commit = nextTo(REAL_NAME_PATH);
        String body = commit.getBody().readUtf8();
        // The name is sent as percent-encoded UTF-8, followed by the id number as typed.
        assertTrue(body, body.contains("name=%E5%BC%A0%E4%B8%89&idCard=11010519491231002X"));
        waitFor("real-name pass", check::done);
        assertEquals(1, check.successes);
        // A passing answer both succeeds the handler once and closes the dialog.
        assertFalse(dialog.isShowing());

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Result sim = new Result();
        DALROREX.Utils.checkSimCard(sim);
        // The SIM check answers synchronously, so the failure is asserted without waiting.
        assertEquals(ErrorCode.LOGINERROR_NOSIMCARD, sim.error.code);

        DALROREX.Utils.openAgreement(AgreementType.PRIVACY);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Built from the started intent, so its extras reach the agreement page, which loads a
        // bundled asset into its WebView.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web);
        assertEquals("file:///android_asset/yingsixieyi.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void realNameAnswers() throws Exception {
        initAgreed("{}");
        Result login = new Result();
        DALROREX.Account.login(AccountPlatformType.QMO, login);
        waitFor("login", login::done);

        realNameAnswers.add(new MockResponse().setResponseCode(500));
        Result down = new Result();
        DALROREX.Utils.checkRealName(down);
        waitFor("server error", down::done);
        // An HTTP 500 fails the handler and shows the network-failure toast.
        assertEquals(ErrorCode.LOGINERROR_REALNAMEFAIL, down.error.code);
        assertEquals("网络连接失败,请稍后尝试", ShadowToast.getTextOfLatestToast());

        for (String body : new String[]{"{\"error\":3}", "{\"error\":0,\"checkResult\":true}"}) { // refused; incomplete
            realNameAnswers.add(new MockResponse().setBody(body));
            Result answer = new Result();
            DALROREX.Utils.checkRealName(answer);
            waitFor(body, answer::done);
            // An error code and an answer missing its fields both count as a failed check.
            assertEquals(ErrorCode.LOGINERROR_REALNAMEFAIL, answer.error.code);
        }

        // Verified, but not allowed to play, with the switch set to 1: a tip dialog appears, whose
        // button reads as asserted. It is dismissed by hand, so the next check starts clean.
        realNameAnswers.add(new MockResponse().setBody("{\"error\":0,\"checkResult\":true,\"canPlayGame\":false,\"adult\":false,\"switch\":1}"));
        DALROREX.Utils.checkRealName(new Result());
        waitFor("ban tip", () -> showing() instanceof com.dalrorex.core.api.view.dialog.RealNameTipDialog);
        assertEquals("确定", ((TextView) showing().findViewById(R.id.btn_go_on)).getText().toString());
        showing().dismiss();

        Result adult = new Result();
        DALROREX.Utils.checkRealName(adult); // default answer: verified adult, kept on the device
        waitFor("adult", adult::done);
        assertEquals(1, adult.successes);
        // Cleared so that only requests sent by the cached call are seen. The second check
        // succeeds synchronously, and no real-name request follows within the 300 ms window.
        seen.clear();
        Result cached = new Result();
        DALROREX.Utils.checkRealName(cached);
        assertEquals(1, cached.successes);
        assertNull(pollRealName());
    }

    @Test
    public void loginChecksFollowTheConfig() throws Exception {
        initAgreed("{\"NoLoging\":\"0\",\"certification\":{\"open\":\"1\",\"position\":\"1\"}}");
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Result noSim = new Result();
        DALROREX.Account.login(AccountPlatformType.QMO, noSim);
        waitFor("login without SIM", noSim::done);
        // Without a SIM, the login fails before any real-name request is made.
        assertEquals(ErrorCode.LOGINERROR_NOSIMCARD, noSim.error.code);
        assertNull(pollRealName());

        restartProcess(); // version checks off: no SIM check, real-name off
        initAgreed("{\"NoLoging\":\"0\",\"check_version\":{\"open\":\"0\"}}");
        Result open = new Result();
        DALROREX.Account.login(AccountPlatformType.QMO, open);
        waitFor("login", open::done);
        assertNull(open.error);
        assertNull(pollRealName());

        Result first = new Result(), second = new Result(); // the account is switched before the first login answers
        DALROREX.Account.login(AccountPlatformType.QMO, first);
        DALROREX.Account.login(AccountPlatformType.WX, second);
        // Both logins must each report exactly one success, even though the second starts before
        // the first answers.
        waitFor("both logins", () -> first.done() && second.done());
        assertEquals(1, first.successes);
        assertEquals(1, second.successes);
    }

    /**
     * Drains the shared queue until a real-name request appears or 300 ms pass with nothing new,
     * discarding other requests. Null proves only that no such request came within that window.
     */
    private static RecordedRequest pollRealName() throws InterruptedException {
        RecordedRequest request;
        while ((request = seen.poll(300, TimeUnit.MILLISECONDS)) != null) {
            if (request.getPath().startsWith(REAL_NAME_PATH)) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void configSwitchesApplyAtInit() throws Exception {
        initAgreed("{\"screenshot\":\"1\",\"privacy_switch\":{\"open\":\"1\",\"scenes\":2}}");
        // With screenshot set to "1", init puts FLAG_SECURE on the activity's window.
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Result perm = new Result();
        DALROREX.openPermission(perm); // asking is turned off: the present state comes back at once
        waitFor("permission result", perm::done);
        assertEquals(ErrorCode.ERROR_PERMISSIONERROR, perm.error.code);
        // No permission dialog was requested from the activity at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void umsConfigFlags() throws Exception {
        UMSConfigBean on = new UMSConfigBean();
        // UMSConfigBean is filled straight from a VerConfig, without init or the network.
        on.Init(new VerConfig("{\"NoLoging\":\"0\",\"certification\":{\"open\":\"1\",\"position\":\"3\"},"
                + "\"privacy_switch\":{\"open\":\"1\",\"scenes\":2},\"screenshot\":\"1\",\"xinxiliu_and_daochu\":\"1,0\","
                + "\"typesetting\":[[3],[0,10,1],[10,100,2]],\"rewardads_all\":[],\"rewardads\":[{\"code\":\"r1\",\"channel\":\"topon\"}],"
                + "\"splashads\":[{\"code\":\"s1\",\"channel\":\"topon\"},{\"code\":\"s2\",\"channel\":\"topon\"}],"
                + "\"fullads\":{\"code\":\"f1\",\"channel\":\"topon\",\"loadinterval\":5}}"));
        assertTrue(on.getCheckSimCard());
        assertTrue(on.getOpenRealName());
        assertTrue(on.getCheckVersion());
        assertEquals(2, on.getAuthorization());
        assertTrue(on.getNoScreenShot());
        assertArrayEquals(new int[]{1, 0}, on.getExpressOrQMOLink());
        // By the asserted values, 5 lies between 0 and 10 and gives 1, and 50 lies between 10 and
        // 100 and gives 2. 500 falls in neither range and gets the 3 from the first entry.
        assertEquals(1, on.getCustomGroupInfo().getTypeByEcpm(5));
        assertEquals(2, on.getCustomGroupInfo().getTypeByEcpm(50));
        assertEquals(3, on.getCustomGroupInfo().getTypeByEcpm(500));
        assertEquals("r1", on.getRewardAds().get(0).getCode()); // rewardads_all empty: rewardads used
        // With two splash ads configured, getSplashAds returns the first.
        assertEquals("s1", on.getSplashAds().getCode());
        assertEquals(5, on.getFullAds().get(0).getLoadinterval());
        // The express list ends with a default id even though the config lists no express ads.
        assertEquals("qmo_express_defaultid", on.getExpressAds().get(on.getExpressAds().size() - 1).getCode());

        UMSConfigBean off = new UMSConfigBean();
        off.Init(new VerConfig("{\"NoLoging\":\"1\",\"certification\":{\"open\":\"1\",\"position\":\"2\"},"
                + "\"check_version\":{\"open\":\"0\"},\"privacy_switch\":{\"open\":\"0\",\"scenes\":2},\"screenshot\":\"0\",\"xinxiliu_and_daochu\":\"3\"}"));
        assertFalse(off.getCheckSimCard());
        assertFalse(off.getOpenRealName());
        assertFalse(off.getCheckVersion());
        // With the privacy switch closed, authorization is 1, whatever scenes says.
        assertEquals(1, off.getAuthorization());
        assertFalse(off.getNoScreenShot());
        assertArrayEquals(new int[]{1, 1}, off.getExpressOrQMOLink()); // one value: the default pair stays

        UMSConfigBean spaced = new UMSConfigBean(); // a space in the switch and no splash ad: later keys still count
        spaced.Init(new VerConfig("{\"xinxiliu_and_daochu\":\"1, 0\",\"splashads\":[],\"fullads\":{\"code\":\"f1\",\"channel\":\"topon\"}}"));
        assertArrayEquals(new int[]{1, 0}, spaced.getExpressOrQMOLink());
        // An empty splash list gives null rather than an empty ad.
        assertNull(spaced.getSplashAds());
        assertEquals("f1", spaced.getFullAds().get(0).getCode());
    }

    /**
     * Finds the error text the group shows: the first visible TextView child that is not an
     * EditText. Returns null when none is visible.
     */
    private static String shownError(ViewGroup til) {
        for (int i = 0; i < til.getChildCount(); i++) {
            View child = til.getChildAt(i);
            if (!(child instanceof EditText) && child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
