/*
 * Drives the app under Robolectric from the launcher intent, following each activity it starts,
 * and logs every distinct screen as a text outline plus a PNG. Before anything starts, the http
 * and https proxy properties point at a port that has just been closed, so every request is
 * refused. The loop then polls repeatedly. Each pass builds any newly started activity, takes a
 * showing dialog over the current activity, and prints and saves the result only when its outline
 * changed. It also prints new toasts and advances the main looper.
 */
package com.norrovio.xny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * Starts the app as the system does: SplashActivity from the launcher intent, then each activity it starts, running
 * the main looper; prints what each screen shows and saves it as target/screens/NN-name.png.
 * Not part of the test run: mvn -B -q test -Dtest=Launcher
 * No request leaves this machine: http and https go through a proxy on a closed local port, so the config and
 * update requests fail and the app shows what it shows for a failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Numbers both the printed headings and the saved file names, so screen 3 is saved as
     * "03-<name>.png".
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Port 0 gets a free port, and the try block closes it again, so the port stays refusing
        // while the proxy properties set inside keep pointing at it.
        try (ServerSocket closed = new ServerSocket(0)) {
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // last is the outline printed most recently and toast is the toast printed most recently,
        // so each is printed once however many passes see it.
        String last = "", toast = null;
        System.out.println("== screen " + ++screens + ": SplashActivity\n" + describe(activity.getWindow().getDecorView(), new StringBuilder()));
        save(activity.getWindow().getDecorView(), "01-SplashActivity");
        // quiet is reset to 0 whenever a new outline appears, so the run ends only after 50 passes
        // in a row with no change, roughly five seconds of simulated looper time.
        for (int quiet = 0; quiet < 50; quiet++) {
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // built exactly once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("== starts " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The new activity becomes the one outlined from now on; the previous one is left
                // as it is.
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog can stay the latest one, so isShowing decides whether to fall
            // back to the activity window.
            boolean onDialog = dialog != null && dialog.isShowing();
            View root = onDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            String name = (onDialog ? dialog : activity).getClass().getSimpleName();
            String shown = describe(root, new StringBuilder()).toString();
            // Changes are detected on the text outline, not pixels, so a screen whose outline is
            // unchanged is neither printed nor saved again.
            if (!shown.equals(last)) {
                last = shown;
                quiet = 0;
                System.out.println("== screen " + ++screens + ": " + name + "\n" + shown);
                save(root, String.format("%02d-%s", screens, name));
            }
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("== toast: " + toast);
            }
            // idleFor moves the looper clock on by 100 ms, while the real sleep gives background
            // threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Walks the view tree depth first; an invisible view is skipped together with all of its
     * children.
     */
    private static StringBuilder describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Views without an id (id not above zero) get an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass with text is listed, with line breaks flattened and the text cut
        // to 100 characters plus "...".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace("\n", " ");
            out.append("  ").append(view.getClass().getSimpleName()).append(' ').append(id).append(": ")
                    .append(text.length() > 100 ? text.substring(0, 100) + "..." : text).append('\n');
        } else if (view instanceof ImageView && !id.isEmpty()) {
            // ImageViews and ProgressBars are listed only when they have an id, so unnamed
            // decoration stays out of the outline.
            out.append("  ImageView ").append(id).append('\n');
        } else if (view instanceof ProgressBar && !id.isEmpty()) {
            out.append("  ProgressBar ").append(id).append(": ").append(((ProgressBar) view).getProgress()).append("%\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View root, String name) throws Exception {
        // A view that has not been laid out has zero size and is skipped, because a bitmap cannot
        // have zero width or height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs with native graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, normally the project root under mvn.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
