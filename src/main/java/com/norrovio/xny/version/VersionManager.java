/*
 * Keeps the master, latest and local resource versions for the update flow, persisting only the
 * local version in the GAMEINFO preferences. The master version is copied from
 * VerConstants.GMAE_VERSION when the instance is created, and the latest version lives only in
 * memory.
 */
package com.norrovio.xny.version;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class VersionManager {

    private static VersionManager mInstance;
    private String _masterVersion = VerConstants.GMAE_VERSION;
    private String _localVersion;
    private String _localObbVersion;
    private String _latestVersion;

    private SharedPreferences sp;
    private final String GAMEINFO = "GAMEINFO";
    private final String TAG = "VersionManager";


    public VersionManager(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(GAMEINFO, Context.MODE_PRIVATE);
        }
    }

    /**
     * The first activity passed creates the shared instance; later calls ignore their argument.
     */
    public static VersionManager getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (VersionManager.class) {
                if (mInstance == null) {
                    mInstance = new VersionManager(activity);
                }
            }
        }
        return mInstance;
    }

    public String getLocalVersion() {
        if (sp != null) {
            // Rereads preferences on every call, falling back to VerConstants.CURRENT_VERSION
            // until a version has been stored.
            _localVersion = sp.getString(VerConstants.PREFERENCE_KEY_LOCALVERSION, VerConstants.CURRENT_VERSION);
        }

        return _localVersion;
    }


    public String getMasterVersion() {
        return _masterVersion;
    }

    public void setMasterVersion(String version) {
        _masterVersion = version;
    }

    public String getLatestVersion() {
        return _latestVersion;
    }

    public void setLocalVersion(String version) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(VerConstants.PREFERENCE_KEY_LOCALVERSION, version);
            // apply writes to disk asynchronously, while the in-memory copy below updates at once.
            editor.apply();
        }

        _localVersion = version;
    }

    public void setLatestVersion(String version) {
        _latestVersion = version;
    }

}
