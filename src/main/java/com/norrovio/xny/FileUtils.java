/*
 * Reads a text file from the app's assets as UTF-8.
 */
package com.norrovio.xny;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /**
     * 读取assets中的文本,path形如 /assets/game/resource/config/yhxy.txt
     */
    public static String readTxt(Context context, String path) {
        // AssetManager paths are relative to the assets root, so "/assets/game/a.txt" becomes
        // "game/a.txt".
        String name = path.replaceFirst("^/?assets/", "");
        try (InputStream in = context.getAssets().open(name)) {
            return new String(StreamTool.read(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
