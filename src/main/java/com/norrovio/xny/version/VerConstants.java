/*
 * Holds the JSON keys read from the patch description, the preference key for the stored resource
 * version, and the base, patch-file and game addresses used by UpdateVersion. PATCH_URL and
 * NOUP_URL are built from RESOURCES_URL once, when the class loads, so later changes to
 * RESOURCES_URL do not reach them.
 */
package com.norrovio.xny.version;

import com.norrovio.xny.AdConstants;

public class VerConstants {
    protected final static String PREFERENCE_KEY_LOCALVERSION = "LocalVersion";
    protected final static String REQUEST_KEY_MASTER_VERSION = "masterVersion";
    protected final static String REQUEST_KEY_LATEST_VERSION = "latestVersion";
    protected final static String REQUEST_KEY_PATCH = "patches";
    protected final static String REQUEST_KEY_ANY = "any";
    protected final static String REQUEST_KEY_FILESIZE = "size";
    protected final static String REQUEST_KEY_FILENAME = "filename";
    public static String CURRENT_VERSION = "";

    public static String MODE = "";

    public static String GMAE_VERSION = "";

    public static String GAME_URL = "http://stone/game/index.html";

    public static String RESOURCES_URL = "https://updates.example/root/updatepack/android/" + AdConstants.HB_ID + "/";

    public static String PATCH_URL = RESOURCES_URL + "patches.json";

    public static String NOUP_URL = RESOURCES_URL + "noup.json";


}
