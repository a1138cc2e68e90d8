/*
 * Rewrites web links into scheme links for four shopping apps chosen by package name, maps such
 * scheme links back to https, and opens a link through a VIEW intent. getUrlByAPP hands the link
 * to one private converter according to the package name. Each converter returns null when the
 * link lacks a prefix it knows, and getUrlByAPP also returns null for any other package.
 */
package com.dalrorex.adapter.qmo.ads.deeplink.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeepLinkUtils {

    public static String getUrlByAPP(String packageName, String httpLink){
        // packageName must not be null, since equals is called on it.
        if(packageName.equals("com.taobao.taobao")){
            return _openTaoBaoApp(httpLink);
        }else if(packageName.equals("com.tmall.wireless")){
            return _openTianMaoApp(httpLink);
        }else if(packageName.equals("com.jingdong.app.mall")){
            return _openJingDongApp(httpLink);
        }else if(packageName.equals("com.xunmeng.pinduoduo")){
            return _openPinDuoDuoApp(httpLink);
        }
        return null;
    }

    private static String _openTaoBaoApp(String httpString) {
        String returnString = null;

        if (httpString.startsWith("https://"))
            returnString = httpString.replaceFirst("https://", "taobao://");

        if (httpString.startsWith("http://"))
            returnString = httpString.replaceFirst("http://", "taobao://");

        if (httpString.startsWith("tbopen://"))
            returnString = httpString.replaceFirst("tbopen://", "taobao://");

        return returnString;
    }

    private static String _openTianMaoApp(String httpString) {
        String returnString = null;

        if (httpString.startsWith("https://"))
            returnString = httpString.replaceFirst("https://", "tmall://");

        return returnString;
    }

    private static String _openJingDongApp(String httpString){
        String returnString = null;

        if (httpString.startsWith("https://"))
            returnString = httpString.replaceFirst("https://", "jingdong://");


        return returnString;
    }

    private static String _openPinDuoDuoApp(String httpString) {
        String returnString = null;
        String prefix = "https://mobile.yangkeduo.com/app.html?launch_url=";

        // 前缀含正则元字符，按字面截取替换
        if (httpString.startsWith(prefix))
            returnString = "pinduoduo://com.xunmeng.pinduoduo/" + httpString.substring(prefix.length());

        return returnString;
    }

    public static String getHttpLink(String appLink) {
        String returnString = null;

        if(appLink.startsWith("taobao://"))
            returnString = appLink.replaceFirst("taobao://", "https://");

        if(appLink.startsWith("tbopen://"))
            returnString = appLink.replaceFirst("tbopen://", "https://");

        if(appLink.startsWith("tmall://"))
            returnString = appLink.replaceFirst("tmall://", "https://");

        if(appLink.startsWith("yangkeduo://"))
            returnString = appLink.replaceFirst("yangkeduo://", "https://");

        if(appLink.startsWith("pinduoduo://"))
            returnString = appLink.replaceFirst("pinduoduo://", "https://");

        // A link with none of the known schemes is returned unchanged rather than as null.
        if(returnString == null)
            returnString = appLink;

        return returnString;
    }

    public static void openSystemWeb(Context context, String link) {
        // A failure to start the activity, such as no app handling the link, is printed and
        // swallowed, so callers get no signal.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
