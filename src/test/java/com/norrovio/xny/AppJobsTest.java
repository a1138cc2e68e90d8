/*
 * Runs each user-facing flow of the app under Robolectric from its start to its result:
 * SplashActivity's first-start privacy and permission dialogs, the hot update, the forced apk
 * update and a failed download, the game screen's wiring of game calls to ads, the WeChat answer
 * screen and the test screen that picks URLs. Server answers are put into answers before an
 * activity is built, and the URLs the app requested are read back from asked, both kept by
 * AppTestBase. Dialogs are found with shown() and tapped through their views or buttons, and steps
 * that make the app exit run inside expectExit.
 */
package com.norrovio.xny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.norrovio.xny.version.VerConstants;
import com.pelnotro.game.bx.sdk.core.bs.NativeHelper;
import com.sxwl.qmlztfive.R;
import com.norrovio.xny.wxapi.WXEntryActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** Each job of the app from its start to its result, clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves and checks the test certificate
public class AppJobsTest extends AppTestBase {

    @Test
    public void a1FirstStartPrivacyPermissionThenLoading() throws Exception {
        // The config answer has hit 1 and a privacy_switch whose open is 1, so the privacy dialog
        // shows; noup.json listing 1.0.0 means no update is offered.
        answers.put(CONFIG, answer("{\"data\":{\"verConf\":{\"hit\":1,\"privacy_switch\":\"{\\\"open\\\":1}\"}}}"));
        answers.put("noup.json", answer("[\"1.0.0\"]"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shown() instanceof PrivateDialog);
        Dialog privacy = shown();
        // The config is the first request made.
        assertEquals("http://config.example/api/verConf", asked.get(0));
        assertTrue(text(privacy, R.id.tv_str2).contains("《用户协议》和《隐私政策》"));

        // Agreeing without ticking the box only shows a toast and leaves the dialog up.
        privacy.findViewById(R.id.btn_yes).performClick();
        assertEquals("请勾选同意", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());

        // Each link opens its own text dialog, closed by its back view, over the privacy dialog.
        privacy.findViewById(R.id.tv_yhxy).performClick();
        waitUntil(() -> shown() instanceof UserInfoDialog);
        assertTrue(text(shown(), R.id.tv_str2).startsWith("用户协议"));
        shown().findViewById(R.id.back).performClick();
        privacy.findViewById(R.id.tv_yszc).performClick();
        waitUntil(() -> shown() instanceof PrivateInfoDialog);
        assertTrue(text(shown(), R.id.tv_str2).startsWith("隐私政策"));
        shown().findViewById(R.id.back).performClick();

        ((CheckBox) privacy.findViewById(R.id.cb_yes)).setChecked(true);
        // With the box ticked, agreeing closes the dialog, saves "first" as true and shows the
        // permission dialog, which requests code 9999.
        privacy.findViewById(R.id.btn_yes).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(ShareHelper.getInstance().getUserInfo_boolean(splash, "first"));
        waitUntil(() -> shown() instanceof PermissionDialog);
        assertTrue(text(shown(), R.id.tv_str2).startsWith("权限说明"));
        assertEquals(9999, shadowOf(splash).getLastRequestedPermission().requestCode);

        // Granting both permissions closes the dialog, and SplashActivity finishes into
        // MainActivity.
        splash.onRequestPermissionsResult(9999, shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(shown());
        waitUntil(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a second start asks no config and shows no dialog
        asked.clear();
        // With "first" saved above, a new start skips the config and every dialog; its only
        // request is noup.json under the 3001 update path.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> again.isFinishing());
        assertEquals(asked.toString(), 1, asked.size());
        assertEquals("https://updates.example/root/updatepack/android/3001/noup.json", asked.get(0));
        assertNull(shown());
    }

    @Test
    public void a1RefuseExits() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shown() instanceof PrivateDialog); // the config answer is unusable (404)
        // Refusing exits the app and leaves "first" false, so the next start shows the dialog
        // again.
        expectExit(() -> shown().findViewById(R.id.btn_no).performClick());
        assertTrue(splash.isFinishing());
        assertFalse(ShareHelper.getInstance().getUserInfo_boolean(splash, "first"));
    }

    /**
     * Base URL under which the update tests see noup.json, patches.json and the downloads
     * requested.
     */
    private static final String UPDATES = "https://updates.example/root/updatepack/android/3001/";

    /**
     * Taps one of an AlertDialog's standard buttons, selected by a constant such as
     * BUTTON_POSITIVE.
     */
    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    @Test
    public void a2HotUpdateUnzipsIntoTheGameFolderThenOpensTheGame() throws Exception {
        // A one-entry zip whose index.html holds 1.0.1, so the unpacked file shows the patch
        // landed.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>1.0.1</html>".getBytes(StandardCharsets.UTF_8));
        }
        // noup.json not listing 1.0.0 (a1 lists it and gets no prompt) plus a patch of 2097152
        // bytes offers the update; 2097152 / 1048576 gives the 2.00MB in the prompt.
        answers.put("noup.json", answer("[\"0.9.0\"]"));
        answers.put("patches.json", answer("{\"masterVersion\":\"1.0.0\",\"latestVersion\":\"1.0.1\","
                + "\"patches\":{\"any\":{\"filename\":\"patch/game_1.0.1.zip\",\"size\":2097152}}}"));
        answers.put("patch/game_1.0.1.zip", new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        SplashActivity splash = laterStart();
        waitUntil(() -> shown() != null);
        assertEquals("发现新资源（2.00MB），是否更新？", text(shown(), android.R.id.message));
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        waitUntil(splash::isFinishing);

        // The zip is the third request, fetched from the patch filename under the update path.
        assertEquals(UPDATES + "patch/game_1.0.1.zip", asked.get(2));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The patch unpacks into <files>/1.0.0/http/stone/game/, the folder the game screen loads
        // from in a3; the zip file is removed and LocalVersion becomes 1.0.1.
        File game = new File(splash.getExternalFilesDir(null), "1.0.0/http/stone/game/");
        assertEquals("<html>1.0.1</html>", new String(Files.readAllBytes(new File(game, "index.html").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(game, "game_1.0.1.zip").exists());
        assertEquals("1.0.1", splash.getSharedPreferences("GAMEINFO", Context.MODE_PRIVATE).getString("LocalVersion", null));
        assertEquals(100, splash._progressBar.getProgress());
    }

    @Test
    public void a2NewMasterVersionDownloadsAndInstallsTheApk() throws Exception {
        // A master version 2.0.0 above the app's 1.0.0 asks for an apk update instead of a patch;
        // after the download the app starts the install and exits.
        answers.put("noup.json", answer("[]"));
        answers.put("patches.json", answer("{\"masterVersion\":\"2.0.0\",\"latestVersion\":\"2.0.0\",\"patches\":{}}"));
        answers.put("apk/2.0.0.apk", answer("APK"));
        SplashActivity splash = laterStart();
        waitUntil(() -> shown() != null);
        assertEquals(splash.getString(R.string.game_force_update), text(shown(), android.R.id.message));
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        // The condition never holds, so time keeps moving until the exit that expectExit waits
        // for.
        expectExit(() -> waitUntil(() -> false));

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.sxwl.qmlztfive.fileprovider/external_files/2.0.0.apk", install.getData().toString());
        assertEquals("APK", new String(Files.readAllBytes(new File(splash.getExternalFilesDir(null), "2.0.0.apk").toPath())));
    }

    @Test
    public void a2FailedDownloadShowsTheFailureThenExits() throws Exception {
        // No answer is registered for game_1.0.1.zip, so every request for it fails.
        answers.put("noup.json", answer("[]"));
        answers.put("patches.json", answer("{\"masterVersion\":\"1.0.0\",\"latestVersion\":\"1.0.1\","
                + "\"patches\":{\"any\":{\"filename\":\"game_1.0.1.zip\",\"size\":1024}}}"));
        SplashActivity splash = laterStart();
        waitUntil(() -> shown() != null);
        click(shown(), AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> shown() != null && text(shown(), android.R.id.message).equals(splash.getString(R.string.game_update_fail)));
        // Four requests: the first try and 3 retries, after which the failure dialog shows.
        assertEquals(4, asked.stream().filter(url -> url.endsWith("game_1.0.1.zip")).count()); // 3 retries
        expectExit(() -> {
            click(shown(), AlertDialog.BUTTON_POSITIVE);
            waitUntil(() -> false);
        });
        assertNull(nextStarted());
    }

    static EgretNativeAndroid runtime(MainActivity main) throws Exception {
        // Reflection reaches the runtime because MainActivity keeps it in a private field.
        Field field = MainActivity.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        return (EgretNativeAndroid) field.get(main);
    }

    static String gameScreen(MainActivity main) {
        // The content view's first child is the runtime's root layout, whose first child is a
        // TextView showing what the runtime loads, as a3 checks.
        FrameLayout root = (FrameLayout) ((FrameLayout) main.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void a3GameScreenRunsTheUpdatedGameAndJoinsItsCallsToTheAds() throws Exception {
        VerConstants.GMAE_VERSION = "1.0.0";
        AdConstants.HB_ID = "3001";
        File index = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1.0.0/http/stone/game/index.html");
        index.getParentFile().mkdirs();
        Files.write(index.toPath(), "<html/>".getBytes());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid game = runtime(main);
        assertEquals("Egret game http://stone/game/index.html\nfrom " + index, gameScreen(main));
        assertEquals("3001", NativeHelper.getGameId());

        game.gameCall("setUserInfo", "{\"id\":\"u1\",\"token\":\"t1\",\"openId\":\"o1\",\"createTime\":1700000000000,"
                + "\"serverUrl\":\"http://game.example/\",\"requestReward\":\"ad/reward\",\"minor_PlacementID\":\"m1\"}");
        game.gameCall("initRewardAd", "m1");
        game.gameCall("initInnerAd", "i1");
        game.gameCall("initBannerAd", "b1");
        // Two sends are expected, the reward load and the banner load; the interstitial init adds
        // nothing.
        waitUntil(() -> game.sentToGame.size() == 2);
        assertEquals("u1 t1 o1 1700000000000", MainActivity._userId + " " + MainActivity._token + " " + MainActivity._openId + " " + MainActivity._createTime);
        assertEquals("http://game.example/ad/reward m1", AdConstants.SERVER_URL + AdConstants.REQUEST_REWARD + " " + AdConstants.minor_PlacementID);
        assertTrue(game.sentToGame.get(0).startsWith("onAdLoaded {\"cdData\":\"{\\\"network_firm_id\\\":\\\"topon\\\",\\\"network_placement_id\\\":\\\"m1\\\"}\""));
        assertEquals("onAdLoaded ", game.sentToGame.get(1)); // banner

        game.gameCall("showInnerAd", "{\"unlockType\":\"2\"}");
        game.gameCall("showBannerAd", "{}");
        waitUntil(() -> game.sentToGame.size() == 4);
        assertTrue(game.sentToGame.stream().anyMatch(m -> m.startsWith("onAdShow {\"cdData\":\"{\\\"topon_placement\\\":\\\"i1\\\"")));
        assertTrue(game.sentToGame.stream().anyMatch(m -> m.startsWith("onAdShow {\"cdData\":\"{\\\"topon_placement\\\":\\\"b1\\\"")));
        assertTrue(game.getRootFrameLayout().getChildAt(1) instanceof ATBannerView);
        // Closing the banner removes it, leaving the root layout with one child.
        game.gameCall("closeBannerAd", "");
        waitUntil(() -> game.getRootFrameLayout().getChildCount() == 1);

        game.gameCall("showSplashAd", "");
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent splashAd = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SplashAdShowActivity.class.getName(), splashAd.getComponent().getClassName());
        // Result 211 with action showSplashAd becomes onAdClose showSplashAd for the game.
        shadowOf(main).receiveResult(splashAd, 211, new Intent().putExtra("action", "showSplashAd"));
        assertEquals("onAdClose showSplashAd", game.sentToGame.get(game.sentToGame.size() - 1));
    }

    /** WeChat opens its answer screen with the intent; true when that screen closes. */
    private static boolean weChatOpens(Intent intent) {
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void a11WeChatAuthAnswerOpensTheGameWithTheCode() throws Exception {
        // Command type 1 with a code makes the answer screen start MainActivity, and the code
        // reaches the game as onWXCode.
        Intent auth = new Intent().putExtra("_wxapi_command_type", 1).putExtra("code", "C0DE");
        assertTrue(weChatOpens(auth));
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertTrue(runtime(main).sentToGame.contains("onWXCode C0DE"));

        // Type 19 shows its fields in a toast, and type 3 closes without starting any activity.
        assertTrue(weChatOpens(new Intent().putExtra("_wxapi_command_type", 19).putExtra("extMsg", "hi")));
        assertEquals("openid=null\nextMsg=hi\nerrStr=null", ShadowToast.getTextOfLatestToast());
        assertTrue(weChatOpens(new Intent().putExtra("_wxapi_command_type", 3)));
        assertNull(nextStarted());
    }

    @Test
    public void a12TestScreenChoosesTheUrlsThenOpensTheGame() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Choosing client release and server RC sets url, SERVER_URL and name; the start button
        // then opens the game from the client URL without making any request.
        test.findViewById(R.id.clientReleaseButton).performClick();
        test.findViewById(R.id.serverRCButton).performClick();
        assertEquals("http://client-release.example/ http://server-rc.example/ rc", AdConstants.url + " " + AdConstants.SERVER_URL + " " + AdConstants.name);
        test.findViewById(R.id.button).performClick();
        assertTrue(test.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        assertTrue(gameScreen(main).startsWith("Egret game http://client-release.example/\n"));
        assertTrue(asked.isEmpty());
    }
}
