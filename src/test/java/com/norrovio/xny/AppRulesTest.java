package com.norrovio.xny;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sxwl.qmlztfive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** The rules the start rests on: the privacy answer and the choice between no update, hot update and forced update. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves and checks the test certificate
public class AppRulesTest extends AppTestBase {

    /** A first start with this config answer: "privacy" (dialog) or "loading" (straight to the update check). */
    private String firstStart(MockResponse config) throws Exception {
        answers.put(CONFIG, config);
        answers.put("noup.json", answer("[\"1.0.0\"]"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.isFinishing() || shown() instanceof PrivateDialog);
        if (splash.isFinishing()) {
            assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_view).getVisibility());
            return "loading";
        }
        shown().dismiss();
        return "privacy";
    }

    private static String conf(String privacySwitch) {
        return "{\"data\":{\"verConf\":{\"hit\":3,\"privacy_switch\":\"" + privacySwitch.replace("\"", "\\\"") + "\"}}}";
    }

    @Test
    public void privacyAnswer() throws Exception {
        assertEquals("privacy", firstStart(answer(conf("{\"open\":1}"))));
        assertEquals(3, AdConstants.hit);
        // a slow answer comes when the screen is laid out: loading must touch it from the main thread
        assertEquals("loading", firstStart(answer(conf("{\"open\":0}")).setHeadersDelay(300, TimeUnit.MILLISECONDS)));
        assertEquals("loading", firstStart(answer(conf("{\"open\":2}"))));
        assertEquals(2, AdConstants.open);
        assertEquals("privacy", firstStart(answer(conf("on"))));
        assertEquals("privacy", firstStart(answer("{\"data\":{}}")));
        assertEquals("privacy", firstStart(answer("").setResponseCode(500)));
    }

    /** A later start with these update answers: "none" (the game opens) or the text of the dialog shown. */
    private String update(String noup, String patches, String localVersion) throws Exception {
        answers.put("noup.json", answer(noup));
        answers.put("patches.json", answer(patches));
        RuntimeEnvironment.getApplication().getSharedPreferences("GAMEINFO", 0).edit().putString("LocalVersion", localVersion).commit();
        SplashActivity splash = laterStart();
        waitUntil(() -> splash.isFinishing() || shown() != null);
        if (splash.isFinishing()) {
            return "none";
        }
        String text = text(shown(), android.R.id.message);
        shown().dismiss();
        return text;
    }

    private static String patches(String master, String latest, String patches) {
        return "{\"masterVersion\":\"" + master + "\",\"latestVersion\":\"" + latest + "\",\"patches\":{" + patches + "}}";
    }

    @Test
    public void updateChoice() throws Exception {
        String two = "\"1.0.0\":{\"filename\":\"p.zip\",\"size\":1048576},\"any\":{\"filename\":\"all.zip\",\"size\":5242880}";
        String force = RuntimeEnvironment.getApplication().getString(R.string.game_force_update);
        // listed as needing no update: the patch list is not asked
        assertEquals("none", update("[\"0.9.0\",\"1.0.0\"]", patches("2.0.0", "2.0.0", two), "1.0.0"));
        assertEquals(0, asked.stream().filter(url -> url.endsWith("patches.json")).count());
        assertEquals(force, update("[]", patches("2.0.0", "2.0.0", two), "1.0.0"));
        assertEquals(force, update("not json", patches("2.0.0", "1.0.0", two), "1.0.0"));
        assertEquals("发现新资源（1.00MB），是否更新？", update("[]", patches("1.0.0", "1.0.2", two), "1.0.0"));
        assertEquals("发现新资源（5.00MB），是否更新？", update("[]", patches("1.0.0", "1.0.2", two), "1.0.1"));
        assertEquals("none", update("[]", patches("1.0.0", "1.0.2", two), "1.0.2"));
        assertEquals("none", update("[]", patches("1.0.0", "1.0.0", two), "0.9.0"));
        assertEquals("none", update("[]", patches("1.0.0", "1.0.2", "\"1.0.1\":{\"filename\":\"p.zip\",\"size\":1}"), "1.0.0"));
        assertEquals("none", update("[]", "{\"latestVersion\":\"1.0.2\"}", "1.0.0"));
    }
}
