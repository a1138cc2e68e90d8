/*
 * Process-wide mutable settings held in public static fields: app and ad network ids, the game
 * address, values the game sends after login, placement ids, a failure limit and switches from the
 * config server. Nothing here is final, so any class can overwrite a value at any time.
 */
package com.norrovio.xny;

public class AdConstants {
    //manifest meta-data
    public static String TopOnAppID = "";
    public static String ChuanShanJia_ID = "";
    public static String TopOnCode_ID = "";
    public static String TopOnAd_ID = "";
    public static String WX_ID = "";
    public static String HB_ID = "";

    //TestActivity选择的游戏地址,空则用更新后的游戏
    public static String url = "";
    //游戏服务器,游戏登录后下发
    public static String SERVER_URL = "";
    public static String name = "";
    /**
     * These, together with SERVER_URL and the three placement ids, are replaced by
     * MainActivity.setUserInfo when the game's message has the matching key; a missing key keeps
     * the current value.
     */
    public static String REQUEST_REWARD = "";
    public static String CODE = "";
    public static String AD_JUDGE = "";

    //广告位,游戏下发;主要激励视频为空则不加载
    public static String splashTopOnPlacementID = "";
    public static String main_PlacementID = "";
    public static String minor_PlacementID = "";
    //次要激励视频加载失败次数上限
    public static int max_Failed = 5;

    public static boolean onCreate = false;
    //配置服务器:hit;open 1显示隐私协议,2播放激励视频前申请权限
    public static int hit = 0;
    public static int open = 0;
}
