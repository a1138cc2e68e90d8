/*
 * String keys naming ad networks and mediation platforms. The fields are public, static and not
 * final, so any code can reassign them.
 */
package com.pelnotro.game.bx.sdk.core.bs;

public class ADChannel     {

    /**
     * 穿山甲/优量汇/快手/汇川
     */
    public static String CSJ = "csj";
    public static String GDT = "gdt";
    public static String KS = "ks";
    public static String HYAD = "hyad";
    /**
     * TopOn融合
     */
    public static String TOPON = "topon";
    public static String MINTEGRAL = "mintegral";

    public static String MOBRAIN = "mobrain";

    public static String SIGMOB = "sigmob";
}
