package com.norrovio.xny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import com.sxwl.qmlztfive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app from its start to its result, clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends AppTestBase {

    @Test
    public void a1FirstStartPrivacyPermissionThenLoading() throws Exception {
        answers.put(CONFIG, answer("{\"data\":{\"verConf\":{\"hit\":1,\"privacy_switch\":\"{\\\"open\\\":1}\"}}}"));
        answers.put("noup.json", answer("[\"1.0.0\"]"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shown() instanceof PrivateDialog);
        Dialog privacy = shown();
        assertEquals("http://config.example/api/verConf", asked.get(0));
        assertTrue(text(privacy, R.id.tv_str2).contains("《用户协议》和《隐私政策》"));

        privacy.findViewById(R.id.btn_yes).performClick();
        assertEquals("请勾选同意", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tv_yhxy).performClick();
        waitUntil(() -> shown() instanceof UserInfoDialog);
        assertTrue(text(shown(), R.id.tv_str2).startsWith("用户协议"));
        shown().findViewById(R.id.back).performClick();
        privacy.findViewById(R.id.tv_yszc).performClick();
        waitUntil(() -> shown() instanceof PrivateInfoDialog);
        assertTrue(text(shown(), R.id.tv_str2).startsWith("隐私政策"));
        shown().findViewById(R.id.back).performClick();

        ((CheckBox) privacy.findViewById(R.id.cb_yes)).setChecked(true);
        privacy.findViewById(R.id.btn_yes).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(ShareHelper.getInstance().getUserInfo_boolean(splash, "first"));
        waitUntil(() -> shown() instanceof PermissionDialog);
        assertTrue(text(shown(), R.id.tv_str2).startsWith("权限说明"));
        assertEquals(9999, shadowOf(splash).getLastRequestedPermission().requestCode);

        splash.onRequestPermissionsResult(9999, shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(shown());
        waitUntil(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a second start asks no config and shows no dialog
        asked.clear();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> again.isFinishing());
        assertEquals(asked.toString(), 1, asked.size());
        assertEquals("http://updates.example/root/updatepack/android/3001/noup.json", asked.get(0));
        assertNull(shown());
    }

    @Test
    public void a1RefuseExits() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shown() instanceof PrivateDialog); // the config answer is unusable (404)
        expectExit(() -> shown().findViewById(R.id.btn_no).performClick());
        assertTrue(splash.isFinishing());
        assertFalse(ShareHelper.getInstance().getUserInfo_boolean(splash, "first"));
    }
}
