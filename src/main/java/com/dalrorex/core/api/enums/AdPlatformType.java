/*
 * Ad platforms, each mapped to a string key. Most keys are the lowercase constant name; MPG is the
 * exception.
 */
package com.dalrorex.core.api.enums;

public enum AdPlatformType {
    MOBRAIN("mobrain"),
    TOPON("topon"),
    GDT("gdt"),
    KS("ks"),
    CSJ("csj"),
    HYAD("hyad"),
    QMO("qmo"),
    DEEPLINK("deeplink"),
    SIGMOB("sigmob"),
    LETO("leto"),

    MINTEGRAL("mintegral"),

    /**
     * MPG's key is the digit string "233", so a lookup must pass that text and not "mpg".
     */
    MPG("233"),
    OHY("ohy");

    public final String value;

    AdPlatformType(String state) {
        this.value = state;
    }

    public String value() {
        return this.value;
    }

    /**
     * Case-insensitive scan over all constants. It returns the first key match, or null for
     * unknown or null text.
     */
    public static AdPlatformType fromString(String text) {
        for (AdPlatformType type : AdPlatformType.values()) {
            if (type.value().equalsIgnoreCase(text)) {
                return type;
            }
        }
        return null;
    }
}
