// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; a failure and its description.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }

    public String getCode() {
        return "";
    }

    public String getDesc() {
        return info;
    }

    public String getPlatformCode() {
        return "";
    }

    public String getPlatformMSG() {
        return info;
    }
}
