// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the version config, holding the UMS config JSON text.
package com.qmo.game.mpsdk.base;

public class VerConfig {
    private final String verConfigJsonData;

    public VerConfig(String verConfigJsonData) {
        this.verConfigJsonData = verConfigJsonData;
    }

    public String getVerConfigJsonData() {
        return verConfigJsonData;
    }
}
