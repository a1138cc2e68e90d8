// Stand-in for the Egret native runtime (org.egret.egretnativeandroid), the game engine: no engine runs here. It keeps
// the root FrameLayout and the functions registered for the game, shows which game it would run from where, delivers
// a game's call (gameCall) to the registered function on the main thread as the engine does, and keeps what is sent
// to the game (callExternalInterface) in sentToGame.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public String preloadPath = "";
    }

    public final Config config = new Config();
    public final List<String> sentToGame = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout root;
    private boolean running;

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
    }

    public boolean initialize(String gameUrl) {
        String dir = gameUrl.substring(0, gameUrl.lastIndexOf('/') + 1).replaceFirst("://", "/").replace(":", "#0A");
        File local = new File(config.preloadPath + dir + gameUrl.substring(gameUrl.lastIndexOf('/') + 1));
        TextView view = new TextView(root.getContext());
        view.setText("Egret game " + gameUrl + "\n" + (local.isFile() ? "from " + local : "no local copy, from the network"));
        root.addView(view);
        running = true;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String value) {
        Log.i("EgretNativeAndroid", "to game: " + name + " " + value);
        sentToGame.add(name + " " + value);
    }

    /** What the game's egret.ExternalInterface.call(name, value) does. */
    public void gameCall(String name, String value) {
        handler.post(() -> {
            INativePlayer.INativeInterface callback = interfaces.get(name);
            if (running && callback != null) {
                callback.callback(value);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
