/*
 * Pulls a description of the app an ad promotes (package name, app name, description, icon URL and
 * sometimes a download URL) out of reward-ad objects from several ad SDKs, by reading their
 * non-public fields and methods through ReflectionUtil. getAdInfo picks a platform chain from the
 * object's exact runtime class name. Each chain calls its layout-specific readers in a fixed order
 * and returns the first non-null result. The TOPON and MOBRAIN readers first dig the wrapped
 * network ad out of the mediation object, then re-enter the CSJ, GDT, KS or MINTEGRAL chain with
 * it. Leaf readers hand their strings to creatPkgInfo, which builds the JSON result, and each
 * reader prints and swallows the exceptions it catches and returns null so the chain moves on.
 * Apart from the log tag the class holds no state, so calls can happen in any order.
 */
package com.pelnotro.game.bx.sdk.core.bs;

import android.util.Log;

import com.pelnotro.game.bx.sdk.core.util.ReflectionUtil;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. A caller either passes any supported ad to getAdInfo, or calls a public
 * chain method such as getAdInfoCSJ directly when the platform is already known.
 */
public class ADHelper {

    /**
     * Log tag for every message here. It is the only static field, so no reader caches a lookup or
     * shares a result with another call.
     */
    private static String TAG = "ADHelper";

    /** 按广告对象的类名分发到对应平台解析: mobrain / topon / csj / gdt / ks
     * @param adObject 广告对象
     * @return 包信息, 不支持或解析失败时为null
     */
    public static JSONObject getAdInfo(Object adObject){
        // Rejecting null here keeps getClass() below from throwing; the caller gets null plus an
        // error log instead of an exception.
        if(adObject == null){
            Log.e(TAG,"adObject不能为null");
            return null;
        }
        // Dispatch compares the exact runtime class name, not instanceof. A subclass or proxy of a
        // supported ad type therefore lands in the final else and yields null.
        String objClassName = adObject.getClass().getName();
        if(objClassName.equals("com.bytedance.msdk.api.reward.TTRewardAd")){
            return getAdInfoMOBRAIN(adObject);
        } else if(objClassName.equals("com.anythink.core.api.ATAdInfo")||objClassName.equals("com.anythink.core.common.b.h")||objClassName.equals("com.anythink.core.common.b.j")||objClassName.equals("com.anythink.core.common.b.i")){
            return getAdInfoTOPON(adObject);
        } else if(objClassName.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")){
            return getAdInfoCSJ(adObject);
        } else if(objClassName.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")){
            return getAdInfoGDT(adObject);
        } else if(objClassName.equals("com.kwad.sdk.api.KsRewardVideoAd")) {
            return getAdInfoKS(adObject);
        } else {
            // The logged class name is exactly the string the branches above compare against,
            // which shows which check an unsupported object missed.
            Log.e(TAG,"adObject没有适配:"+objClassName);
            return null;
        }
    }


    /** 创建包信息, 各字段超过200字符时截断 */
    private static JSONObject creatPkgInfo(String platform, String pkgName, String desc, String appName, String iconUrl,String downloadUrl) throws JSONException {

        Log.d(TAG,"info==>1");
        // Only appName, pkgName, desc and iconUrl are cut, each to its first 200 characters. A
        // 250-character description keeps characters 0 to 199, while platform and downloadUrl are
        // stored at any length. Null values skip the length check and stay null.
        if(appName != null && appName.length() > 200){
            appName = appName.substring(0,200);
        }
        Log.d(TAG,"info==>2");
        if(pkgName != null && pkgName.length() > 200){
            pkgName = pkgName.substring(0,200);
        }
        Log.d(TAG,"info==>3");
        if(desc != null && desc.length() > 200){
            desc = desc.substring(0,200);
        }
        Log.d(TAG,"info==>4");
        if(iconUrl != null && iconUrl.length() > 200){
            iconUrl = iconUrl.substring(0,200);
        }
        Log.d(TAG,"info==>5");

        // In the org.json library on Android, put with a null value removes the key instead of
        // storing JSON null. A field that arrived as null is therefore simply absent from the
        // returned object.
        JSONObject pkgInfo = new JSONObject();
        pkgInfo.put("packagename",pkgName);
        pkgInfo.put("desc",desc);
        pkgInfo.put("appname",appName);
        pkgInfo.put("platform",platform);
        pkgInfo.put("appicon",iconUrl);
        // The download link goes in untruncated, and a null link leaves the downloadurl key out of
        // the result altogether.
        pkgInfo.put("downloadurl",downloadUrl);

        // The full result, after truncation, is logged at debug level for every successful parse.
        Log.d(TAG,"info==>"+pkgInfo.toString());

        return pkgInfo;
    }

    /** 创建包信息(无下载地址), 各字段超过200字符时截断 */
    private static JSONObject creatPkgInfo(String platform, String pkgName, String desc, String appName, String iconUrl) throws JSONException {

        Log.d(TAG,"info==>1");
        // Truncation matches the six-argument form field for field. The two forms differ only in
        // what they write for downloadurl.
        if(appName != null && appName.length() > 200){
            appName = appName.substring(0,200);
        }
        Log.d(TAG,"info==>2");
        if(pkgName != null && pkgName.length() > 200){
            pkgName = pkgName.substring(0,200);
        }
        Log.d(TAG,"info==>3");
        if(desc != null && desc.length() > 200){
            desc = desc.substring(0,200);
        }
        Log.d(TAG,"info==>4");
        if(iconUrl != null && iconUrl.length() > 200){
            iconUrl = iconUrl.substring(0,200);
        }
        Log.d(TAG,"info==>5");

        JSONObject pkgInfo = new JSONObject();
        pkgInfo.put("packagename",pkgName);
        pkgInfo.put("desc",desc);
        pkgInfo.put("appname",appName);
        pkgInfo.put("platform",platform);
        pkgInfo.put("appicon",iconUrl);
        // Here downloadurl is always present as an empty string. In the six-argument form a null
        // URL drops the key instead.
        pkgInfo.put("downloadurl","");

        Log.d(TAG,"info==>"+pkgInfo.toString());

        return pkgInfo;
    }


    /** 获取Mobrain平台广告信息
     * @param adObject  com.bytedance.msdk.api.reward.TTRewardAd
     * @return
     */
    @Deprecated
    public static JSONObject getAdInfoMOBRAIN(Object adObject){

        //2600
        JSONObject info = getAdInfoMOBRAIN2600(adObject);
        // The reader with the highest number in its name is tried first. A null from
        // getAdInfoMOBRAIN2600 can mean a field name did not match, or that the platform id had no
        // branch; either way the next reader runs with the same object.
        if (info!=null){
            return  info;
        } else {
            Log.i(TAG,"Mobrain解析失败0");
        }

        //2500
        info = getAdInfoMOBRAIN2500(adObject);
        // getAdInfoMOBRAIN2500 differs from the 2600 reader only in where it takes the GDT and KS
        // network ads from. For platform id 1 both read the same fields.
        if (info!=null){
            return info;
        } else {
            Log.i(TAG,"Mobrain解析失败1");
        }

        //2411
        info = getAdInfoMOBRAIN2411(adObject);
        // Only this last failure is logged at error level. The null then flows back through
        // getAdInfo unchanged.
        if (info == null){
            Log.e(TAG,"Mobrain解析失败2");
        }
        return info;
    }

    /**
     * 获取Topon平台广告信息
     * @param adObject com.anythink.core.api.ATAdInfo和com.anythink.core.common.b.h
     * @return
     */
    @Deprecated
    public static JSONObject getAdInfoTOPON(Object adObject) {

        // The seven readers run from the highest number in their names down to the lowest. Each
        // returns null for a field layout it does not match, so the first one whose names fit
        // wins. A firm id none of them handles makes every reader return null, and the whole chain
        // yields null.
        JSONObject adInfo = getAdInfoTOPON5951(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.d(TAG,"Topon解析失败-1");
        }

        adInfo = getAdInfoTOPON5771(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.d(TAG,"Topon解析失败0");
        }

        adInfo = getAdInfoTOPON5764(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.d(TAG,"Topon解析失败1");
        }

        adInfo = getAdInfoTOPON5757(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.d(TAG,"Topon版本解析失败2");
        }

        adInfo = getAdInfoTOPON5727(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.i(TAG,"Topon解析失败3");
        }

        // getAdInfoTOPON5711 and getAdInfoTOPON571 answer firm id 6 with an info object that has
        // only the platform set. For such an ad these readers succeed without reading any app
        // data.
        adInfo = getAdInfoTOPON5711(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.i(TAG,"Topon解析失败4");
        }

        adInfo = getAdInfoTOPON571(adObject);
        if (adInfo != null ){
            return adInfo;
        } else {
            Log.i(TAG,"Topon解析失败5");
        }

        // Reaching this return means every reader gave null, so adInfo is null here.
        return adInfo;
    }

    /**
     * 获取CSJ平台广告信息
     * @param adObject com.bytedance.sdk.openadsdk.TTRewardVideoAd
     * @return
     */
    @Deprecated
    public static JSONObject getAdInfoCSJ(Object adObject){

        // Fourteen readers run in this order. The same chain also receives network ads that the
        // TOPON and MOBRAIN readers extract from mediation objects, so its input can be a directly
        // loaded ad or a wrapped one.
        JSONObject adinfo = getAdInfoCSJ4402(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ版本解析失败-2");
        }

        adinfo = getAdInfoCSJ4309(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ版本解析失败-1");
        }

        adinfo = getAdInfoCSJ4308(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败0");
        }

        adinfo = getAdInfoCSJ4252(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败1");
        }

        adinfo = getAdInfoCSJ4011(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败2");
        }

        adinfo = getAdInfoCSJ4003(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败3");
        }

        // getAdInfoCSJ4001 is the only reader in this chain that looks up descriptive field names
        // instead of short ones.
        adinfo = getAdInfoCSJ4001(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败4");
        }

        adinfo = getAdInfoCSJ3909(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败5");
        }

        adinfo = getAdInfoCSJ3806(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败6");
        }

        // From getAdInfoCSJ3702 onward the readers use the five-argument creatPkgInfo, so a result
        // found here carries an empty downloadurl.
        adinfo = getAdInfoCSJ3702(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"CSJ解析失败7");
        }

        adinfo = getAdInfoCSJ3611(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"CSJ解析失败8");
        }

        adinfo = getAdInfoCSJ3508(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"CSJ解析失败9");
        }

        adinfo = getAdInfoCSJ3300(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"CSJ解析失败10");
        }

        adinfo = getAdInfoCSJ3251(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"CSJ解析失败11");
        }

        // adinfo is null here after all fourteen readers have failed. The last four failures are
        // logged at info level and the earlier ones at debug.
        return adinfo;
    }

    /**
     * 获取GDT平台广告信息
     * @param adObject com.qq.e.ads.rewardvideo.RewardVideoAD
     * @return
     */
    @Deprecated
    public static JSONObject getAdInfoGDT(Object adObject){

        // Twelve readers run in a fixed order that does not strictly follow the number in each
        // name. getAdInfoGDT42511121 runs before getAdInfoGDT42701140, and each 'a' variant sits
        // beside its plain namesake: before it for 44411311, after it for 43321202.
        JSONObject adinfo = getAdInfoGDT44601330(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"GDT解析失败0");
        }

        adinfo = getAdInfoGDT44411311a(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"GDT解析失败1");
        }

        adinfo = getAdInfoGDT44411311(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"GDT解析失败2");
        }

        adinfo = getAdInfoGDT44101280(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"GDT解析失败3");
        }

        adinfo = getAdInfoGDT43901260(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"GDT解析失败4");
        }

        adinfo = getAdInfoGDT43801250(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"GDT解析失败5");
        }

        // The first six readers can return a download URL taken from the endcard key. From
        // getAdInfoGDT43511221 on, results carry an empty downloadurl.
        adinfo = getAdInfoGDT43511221(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"GDT解析失败6");
        }

        adinfo = getAdInfoGDT43321202(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"GDT解析失败7");
        }

        adinfo = getAdInfoGDT43321202a(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"GDT解析失败8");
        }

        // getAdInfoGDT42941164 is the only GDT reader that parses a JSON string taken from an
        // array field. The others read a JSONObject field or typed fields directly.
        adinfo = getAdInfoGDT42941164(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"GDT解析失败9");
        }

        adinfo = getAdInfoGDT42511121(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"GDT解析失败10");
        }

        // The last reader in the chain. Its null is what the chain returns when no layout matches.
        adinfo = getAdInfoGDT42701140(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"GDT解析失败11");
        }

        return adinfo;
    }

    /**
     * 获取KS平台广告信息
     * @param adObject com.kwad.sdk.api.KsRewardVideoAd
     * @return
     */
    @Deprecated
    public static JSONObject getAdInfoKS(Object adObject){

        // Three readers are tried in the order 339, 330, 336. They differ only in the field that
        // holds the inner object, so the first whose lookup gives a non-null object decides the
        // result.
        JSONObject adinfo = getAdInfoKS339(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"KS解析失败0");
        }
        adinfo = getAdInfoKS330(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"KS解析失败1");
        }

        adinfo = getAdInfoKS336(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.i(TAG,"KS解析失败2");
        }

        // adinfo is null here after all three readers failed.
        return adinfo;
    }

    /**
     * 获取Mintegral平台广告信息
     * @param adObject Mintegral广告对象
     * @return
     */
    @Deprecated
    public static JSONObject getAdInfoMINTEGRAL(Object adObject){


        // Only one reader exists for this platform. In this class the chain is reached only from
        // the TOPON readers for firm id 6, never from getAdInfo.
        JSONObject adinfo = getAdInfoMINTEGRAL1090(adObject);
        if(adinfo != null){
            return adinfo;
        } else {
            Log.d(TAG,"Mintagral解析失败0");
        }

        // A null here means getAdInfoMINTEGRAL1090 failed, and that null becomes the calling TOPON
        // reader's result.
        return adinfo;
    }

    /**
     * Reads the app fields from the first element of an ArrayList found under controller. It walks
     * controller, then j, then takes the first non-null of the fields L, F, K and ads. From that
     * element it reads appDesc, packageName, appName and iconUrl, using the element's superclass
     * as the lookup class. Any missing link or non-String value gives null.
     */
    private static JSONObject getAdInfoMINTEGRAL1090(Object adObject) {

        if(adObject == null){
            return null;
        }

        try {

            // Each hop is null-checked, so a null anywhere along the path ends the parse with null
            // without reaching the catch blocks.
            Object controller = ReflectionUtil.getPrivateField(adObject,"controller");
            if(controller == null){
                return null;
            }

            Object controller_j = ReflectionUtil.getPrivateField(controller,"j");
            if(controller_j == null){
                return null;
            }

            // 不同版本中广告列表字段名不同, 依次尝试
            Object adsObj = ReflectionUtil.getPrivateField(controller_j,"L");
            // A later candidate is read only when every earlier one came back null, so if several
            // are set, the first in the order L, F, K, ads is used.
            if(adsObj == null){
                adsObj = ReflectionUtil.getPrivateField(controller_j,"F");
            }

            if(adsObj == null){
                adsObj = ReflectionUtil.getPrivateField(controller_j,"K");
            }

            if(adsObj == null){
                adsObj = ReflectionUtil.getPrivateField(controller_j,"ads");
            }


            if(adsObj == null){
                return null;
            }

            // The cast requires an ArrayList specifically. Any other list or collection type
            // throws ClassCastException, which the catch below turns into null.
            ArrayList adls = (ArrayList) adsObj;

            // An empty list gives null rather than an index error, and only element 0 is ever
            // read.
            if( adls.size() < 1){
                return null;
            }

            Object adInfo = adls.get(0);

            Class cls = adInfo.getClass();
            if(cls == null){
                return null;
            }

            // The four app fields are read with the element's direct superclass as the lookup
            // class, not the element's own runtime class.
            Class cls_parent = cls.getSuperclass();
            if(cls_parent == null){
                return null;
            }

            Object desc = ReflectionUtil.getPrivateField(adInfo,cls_parent,"appDesc");
            // instanceof also fails for null, so each of the four fields must hold a real String.
            // An ad with a null appDesc yields null for the whole call even when its package name
            // is present.
            if(!(desc instanceof String)){
                return null;
            }

            Object pkgName = ReflectionUtil.getPrivateField(adInfo,cls_parent,"packageName");
            if(!(pkgName instanceof String)){
                return null;
            }

            Object appName = ReflectionUtil.getPrivateField(adInfo,cls_parent,"appName");
            if(!(appName instanceof String)){
                return null;
            }

            Object iconUrl = ReflectionUtil.getPrivateField(adInfo,cls_parent,"iconUrl");
            if(!(iconUrl instanceof String)){
                return null;
            }

            Log.d(TAG,"type = "+ADChannel.MINTEGRAL+" desc = "+desc +" packagename:" + pkgName + " appname:" + appName + " companyname:" );

            // The five-argument creatPkgInfo is used, so downloadurl is the empty string. The log
            // above prints an empty companyname label because this path reads no company name.
            return creatPkgInfo(ADChannel.MINTEGRAL,(String) pkgName, (String) desc, (String) appName,(String) iconUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. The null tells getAdInfoMINTEGRAL to give up on this
        // object.
        return null;
    }

    /**
     * Reads description, company, package and app names from typed fields rather than a JSON
     * string. desc comes from b.k and the three names from the object held in b.V. If the app name
     * is empty it falls back to b.l and then b.r. No icon or download link is read.
     */
    private static JSONObject getAdInfoCSJ3251(Object adObject) {

        if(adObject == null){
            return null;
        }

        // These defaults are all overwritten by the typed reads below. Unlike the JSON-based
        // readers, every field here must be a String or the method returns null.
        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            // Both b and the V object are required even though desc comes from b directly. A null
            // V aborts before any name is read.
            Object v = ReflectionUtil.getPrivateField(b,"V");
            if(v == null){
                return null;
            }

            Object k = ReflectionUtil.getPrivateField(b,"k");
            if(k instanceof  String){
                desc = (String) k;
            } else {
                return null;
            }

            // companyName must be a String to continue, but it only appears in the log, never in
            // the returned JSON.
            Object b_o = ReflectionUtil.getPrivateField(v,"b");
            if(b_o instanceof String){
                companyName = (String) b_o;
            } else {
                return null;
            }

            Object e = ReflectionUtil.getPrivateField(v,"e");
            if(e instanceof String){
                packageName = (String) e;
            } else {
                return null;
            }

            Object f = ReflectionUtil.getPrivateField(v,"f");
            if(f instanceof String){
                appName = (String) f;
            } else {
                return null;
            }

            // 应用名为空时依次从其他字段获取
            if(appName == null || "".equals(appName)){
                // appName cannot be null here because it passed instanceof, so this fallback fires
                // only for an empty name. For example, f is "" and l is "Game" gives appname Game;
                // if l is also "", r is read next.
                Object l = ReflectionUtil.getPrivateField(b,"l");
                if(l instanceof String){
                    appName = (String) l;
                } else {
                    // A fallback field that is not a String aborts the whole parse. An ad with an
                    // empty f and a null l returns null rather than keeping the empty name.
                    return null;
                }
            }

            // The second fallback runs only when both f and l were empty strings.
            if(appName == null || "".equals(appName)){
                Object r = ReflectionUtil.getPrivateField(b,"r");
                if(r instanceof String){
                    appName = (String) r;
                } else {
                    return null;
                }
            }

            Log.i(TAG,"type = "+ADChannel.CSJ+" desc = "+desc +" packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);

            // The icon is passed as an empty string, so appicon is "" and, through the
            // five-argument overload, downloadurl is "" too.
            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName,"");

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. This is the last CSJ reader, so getAdInfoCSJ then
        // returns null.
        return null;
    }

    /**
     * Takes the description from b.l and the developer, package and app names from a JSON string
     * in b.ah. The icon URL is read from field a of the object in b.c. Only b must be non-null; a
     * missing JSON string or icon holder just leaves empty strings.
     */
    private static JSONObject getAdInfoCSJ3300(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {
            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            Object c = ReflectionUtil.getPrivateField(b,"c");
            // The String casts throw ClassCastException for a non-String value (caught, result
            // null) but let null through. A null title thus becomes a null desc, which
            // creatPkgInfo leaves out of the result.
            String title = (String) ReflectionUtil.getPrivateField(b,"l");
            String appManageJson= (String) ReflectionUtil.getPrivateField(b,"ah");
            if(appManageJson != null){
                // Malformed JSON throws JSONException, which is caught and gives null. Each key is
                // read only if present, so a missing key keeps its empty default. For example,
                // {"package_name":"a.b","app_name":"Fun"} gives packagename a.b and appname Fun
                // and leaves companyName empty. getString turns a numeric value into its text.
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }


            desc = title;

            // With no icon holder the icon stays empty. With one, a null or empty value is
            // normalised to "", so this path never passes a null icon to creatPkgInfo.
            if(c != null){
                icon = (String) ReflectionUtil.getPrivateField(c,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            Log.i(TAG,"type = "+ADChannel.CSJ+" desc = "+desc +" packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);

            // Five-argument overload, since this reader reads no download link.
            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3251, its last
        // reader.
        return null;
    }

    /**
     * Same JSON-based scheme as getAdInfoCSJ3300 but with a different field set. desc comes from
     * b.m, a download link from b.e, the names JSON from b.aE, and the icon from field a of b.d.
     * The download link is passed through unchanged and is not truncated by creatPkgInfo.
     */
    private static JSONObject getAdInfoCSJ4003(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        String downloadUrl = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            desc = (String) ReflectionUtil.getPrivateField(b,"m");
            // If b.e is null, downloadUrl becomes null and the six-argument creatPkgInfo leaves
            // the downloadurl key out instead of writing "".
            downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"aE");
            // If the JSON field is null, package and app names stay empty but the method still
            // returns a result. That result ends the CSJ chain, so the readers after this one are
            // not tried for that ad.
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            // The icon holder is read after the JSON, so a JSON error returns null before any icon
            // lookup happens.
            Object d = ReflectionUtil.getPrivateField(b,"d");
            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ4001.
        return null;
    }

    /**
     * First reader of the CSJ chain, so it runs for every CSJ ad. desc comes from b.n, the
     * download link from b.f, the names JSON from b.be, and the icon from field a of b.e.
     */
    private static JSONObject getAdInfoCSJ4402(Object adObject) {

        // This trace is logged even for a null argument, because it comes before the null check.
        Log.d(TAG,"穿山甲4402版本开始解析");

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        String downloadUrl = "";
        try {

            // Every CSJ reader except getAdInfoCSJ4001 starts from the same field b on the ad
            // object; they differ in which fields they read from it.
            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            desc = (String) ReflectionUtil.getPrivateField(b,"n");
            downloadUrl = (String) ReflectionUtil.getPrivateField(b,"f");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"be");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            // Here the icon holder comes from b.e and the download link from b.f, where several
            // other readers use b.d and b.e.
            Object iconHolder = ReflectionUtil.getPrivateField(b,"e");
            if(iconHolder != null){
                icon = (String) ReflectionUtil.getPrivateField(iconHolder,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ4309.
        return null;
    }

    /**
     * Reads the same information through descriptive field names. desc comes from
     * mMaterialMeta.mDescription, the download link from mTargetUrl, the names JSON from
     * mAppManageModelJsonString, and the icon from mIcon.mImageUrl.
     */
    private static JSONObject getAdInfoCSJ4001(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {

            // mMaterialMeta is the only required object. The other fields may be null, which
            // leaves empty or absent values in the result.
            Object b = ReflectionUtil.getPrivateField(adObject,"mMaterialMeta");
            if(b == null){
                return null;
            }

            Object mIcon = ReflectionUtil.getPrivateField(b,"mIcon");
            desc = (String) ReflectionUtil.getPrivateField(b,"mDescription");
            String downloadUrl = (String) ReflectionUtil.getPrivateField(b,"mTargetUrl");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"mAppManageModelJsonString");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            // A null mIcon leaves the icon empty; a null or empty mImageUrl is normalised to "".
            if(mIcon != null){
                icon = (String) ReflectionUtil.getPrivateField(mIcon,"mImageUrl");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3909.
        return null;
    }

    /**
     * desc comes from b.n, the download link from b.e, the names JSON from b.aA, and the icon from
     * field a of b.d. All are passed to the six-argument creatPkgInfo.
     */
    private static JSONObject getAdInfoCSJ3909(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }

            // The icon holder is read before the text fields but used only after the JSON is
            // parsed. A null holder just leaves the icon empty.
            Object d = ReflectionUtil.getPrivateField(b,"d");

            desc = (String) ReflectionUtil.getPrivateField(b,"n");
            String downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"aA");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3806.
        return null;
    }


    /**
     * Same steps as getAdInfoCSJ3909; only the names JSON field differs, b.ap instead of b.aA.
     */
    private static JSONObject getAdInfoCSJ3806(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }

            Object d = ReflectionUtil.getPrivateField(b,"d");
            desc = (String) ReflectionUtil.getPrivateField(b,"n");
            String downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            // Only the keys developer_name, package_name and app_name are looked at. Other keys in
            // the JSON are ignored, and developer_name goes no further than the local variable.
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"ap");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }

            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3702.
        return null;
    }

    /**
     * Reads desc from b.n, the names JSON from b.al and the icon from field a of b.d. No download
     * link is read, so the result goes through the five-argument creatPkgInfo.
     */
    private static JSONObject getAdInfoCSJ3702(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }

            Object d = ReflectionUtil.getPrivateField(b,"d");
            desc = (String) ReflectionUtil.getPrivateField(b,"n");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"al");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }

            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            // Debug log of the parsed values, including the company name that the result itself
            // never carries.
            Log.d(TAG,"type = "+ADChannel.CSJ+" desc = "+desc +" packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3611.
        return null;
    }



    /**
     * Same as getAdInfoCSJ3702 except that the names JSON comes from b.ak and the values are
     * logged at info level instead of debug.
     */
    private static JSONObject getAdInfoCSJ3611(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            Object d = ReflectionUtil.getPrivateField(b,"d");
            desc = (String) ReflectionUtil.getPrivateField(b,"n");

            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"ak");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }

            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            Log.i(TAG,"type = "+ADChannel.CSJ+" desc = "+desc +" packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3508.
        return null;
    }






    /**
     * Same as getAdInfoCSJ3611 except that the names JSON comes from b.af.
     */
    private static JSONObject getAdInfoCSJ3508(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            Object d = ReflectionUtil.getPrivateField(b,"d");
            desc = (String) ReflectionUtil.getPrivateField(b,"n");

            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"af");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }

            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            Log.i(TAG,"type = "+ADChannel.CSJ+" desc = "+desc +" packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ3300.
        return null;
    }

    /**
     * Second reader of the CSJ chain. desc comes from b.m, the download link from b.e, the names
     * JSON from b.bd, and the icon from field a of b.d.
     */
    private static JSONObject getAdInfoCSJ4309(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        String downloadUrl = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            desc = (String) ReflectionUtil.getPrivateField(b,"m");
            downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"bd");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            Object d = ReflectionUtil.getPrivateField(b,"d");
            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ4308.
        return null;
    }

    /**
     * Reads the same field names as getAdInfoCSJ4309 (b.m, b.e, b.bd, b.d) with the same steps.
     */
    private static JSONObject getAdInfoCSJ4308(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        String downloadUrl = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            desc = (String) ReflectionUtil.getPrivateField(b,"m");
            downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"bd");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            Object d = ReflectionUtil.getPrivateField(b,"d");
            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ4252.
        return null;
    }

    /**
     * Takes the names JSON from b.aO. desc, the download link and the icon come from the same
     * fields as in getAdInfoCSJ4309.
     */
    private static JSONObject getAdInfoCSJ4252(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        String downloadUrl = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            desc = (String) ReflectionUtil.getPrivateField(b,"m");
            downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"aO");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            Object d = ReflectionUtil.getPrivateField(b,"d");
            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ4011.
        return null;
    }

    /**
     * Takes the names JSON from b.aL. The other fields match getAdInfoCSJ4309, and the result uses
     * the six-argument creatPkgInfo.
     */
    private static JSONObject getAdInfoCSJ4011(Object adObject) {

        if(adObject == null){
            return null;
        }

        String companyName="";
        String packageName="";
        String appName="";
        String desc="";
        String icon = "";
        String downloadUrl = "";
        try {

            Object b = ReflectionUtil.getPrivateField(adObject,"b");
            if(b == null){
                return null;
            }


            desc = (String) ReflectionUtil.getPrivateField(b,"m");
            downloadUrl = (String) ReflectionUtil.getPrivateField(b,"e");
            String appManageJson = (String) ReflectionUtil.getPrivateField(b,"aL");
            if(appManageJson != null) {
                JSONObject obj = new JSONObject(appManageJson);
                if(obj.has("developer_name")){
                    companyName = obj.getString("developer_name");
                }
                if(obj.has("package_name")){
                    packageName = obj.getString("package_name");
                }
                if(obj.has("app_name")){
                    appName = obj.getString("app_name");
                }
            }
            Object d = ReflectionUtil.getPrivateField(b,"d");
            if(d != null){
                icon = (String) ReflectionUtil.getPrivateField(d,"a");
                if(icon == null || "".equals(icon)){
                    icon ="";
                }
            }

            Log.d(TAG,"type = "+ADChannel.GDT+" desc = "+desc +" packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.CSJ,packageName, desc, appName, icon,downloadUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after any caught failure. getAdInfoCSJ then tries getAdInfoCSJ4003.
        return null;
    }


    /**
     * Reads typed fields instead of JSON. It walks c, a and u from the ad. Through u's superclass
     * it reads the app holder r and the description b, then takes the package from app.a and the
     * name from app.h. No icon or download link is read.
     */
    private static JSONObject getAdInfoGDT42511121(Object adObject) {

        if (adObject == null) {
            return null;
        }
        String packageName = "";
        String appName = "";
        String desc = "";
        try {

            Object delegate = ReflectionUtil.getPrivateField(adObject, "c");
            if (delegate == null) {
                return null;
            }

            Object adModel = ReflectionUtil.getPrivateField(delegate, "a");
            if (adModel == null) {
                return null;
            }

            // u's own runtime class is used only to find its superclass, which serves as the
            // lookup class for the two fields below.
            Object adData = ReflectionUtil.getPrivateField(adModel, "u");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null) {
                return null;
            }
            Class adDataParentCls = adDataCls.getSuperclass();
            if (adDataParentCls == null) {
                return null;
            }

            // A null app holder aborts. Null desc, package or name values are allowed and simply
            // drop those keys from the result.
            Object app = ReflectionUtil.getPrivateField(adData, adDataParentCls, "r");
            if (app == null) {
                return null;
            }

            desc = (String) ReflectionUtil.getPrivateField(adData, adDataParentCls, "b");

            packageName = (String) ReflectionUtil.getPrivateField(app, "a");

            appName = (String) ReflectionUtil.getPrivateField(app, "h");


            Log.i(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);

            // An empty icon gives appicon "" and, through the five-argument overload, an empty
            // downloadurl.
            return creatPkgInfo(ADChannel.GDT, packageName, desc, appName, "");

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT42701140, its last
        // reader.
        return null;
    }

    /**
     * Same walk as getAdInfoGDT42511121 (c, a, u), but it reads the app holder from field q and
     * the description from field c of u's superclass.
     */
    private static JSONObject getAdInfoGDT42701140(Object adObject) {

        if (adObject == null) {
            return null;
        }
        String packageName = "";
        String appName = "";
        String desc = "";
        try {

            Object delegate = ReflectionUtil.getPrivateField(adObject, "c");
            if (delegate == null) {
                return null;
            }

            Object adModel = ReflectionUtil.getPrivateField(delegate, "a");
            if (adModel == null) {
                return null;
            }

            Object u = ReflectionUtil.getPrivateField(adModel, "u");
            if (u == null) {
                return null;
            }

            Class cls_u = u.getClass();
            if (cls_u == null) {
                return null;
            }

            Class cls_parent = cls_u.getSuperclass();
            if (cls_parent == null) {
                return null;
            }

            Object app = ReflectionUtil.getPrivateField(u, cls_parent, "q");
            if (app == null) {
                return null;
            }

            // A non-String value here throws ClassCastException and ends the reader with null; a
            // null value just drops desc.
            desc = (String) ReflectionUtil.getPrivateField(u, cls_parent, "c");

            packageName = (String) ReflectionUtil.getPrivateField(app, "a");

            appName = (String) ReflectionUtil.getPrivateField(app, "h");

            Log.i(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);

            return creatPkgInfo(ADChannel.GDT, packageName, desc, appName, "");

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. This is the last GDT reader, so getAdInfoGDT then
        // returns null.
        return null;
    }


    /**
     * Walks four objects to reach a JSONObject, then merges three sources from it. The delegate a
     * is read against the ad class's grandparent, c against the delegate's own class, o against
     * the implementation's superclass, and the JSON K against the data object's superclass.
     * Top-level desc, txt, corporate_logo and endcard give base values; endcard_info can override
     * name, description and icon; ext can override the name and supplies the package.
     */
    private static JSONObject getAdInfoGDT44601330(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        String actionUrl = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Class adObjCls = adObject.getClass();
            if (adObjCls == null) {
                return null;
            }
            Class adObjCls_parent = adObjCls.getSuperclass();
            if (adObjCls_parent == null) {
                return null;
            }

            // The grandparent class is passed as the lookup class, so the field a is looked up two
            // levels above the ad's runtime class.
            Object delegate = ReflectionUtil.getPrivateField(adObject, adObjCls_parent.getSuperclass(), "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            // The implementation is read from c using the delegate's own runtime class as the
            // lookup class.
            Object adImpl = ReflectionUtil.getPrivateField(delegate, delegateCls, "c");
            if (adImpl == null) {
                return null;
            }

            Class adImplCls = adImpl.getClass();
            if (adImplCls == null)
                return null;

            // o is read against the implementation's superclass, and the JSON field is read
            // against the data object's superclass one step later.
            Object adData = ReflectionUtil.getPrivateField(adImpl, adImplCls.getSuperclass(), "o");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }
            // The cast expects an org.json JSONObject. A different type under K throws
            // ClassCastException, which ends this reader with null.
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "K");
            if (obj == null) {
                return null;
            }


            // Each top-level key falls back to an empty string when absent. getString turns
            // non-string values into text, so a numeric txt still gives a name.
            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            // endcard becomes the download link of the result. Unlike the app fields, it is not
            // truncated by creatPkgInfo.
            if (obj.has("endcard")) {
                actionUrl = obj.getString("endcard");
            } else {
                actionUrl = "";
            }

            // A missing corporate_logo leaves iconUrl null, which creatPkgInfo omits from the
            // output unless endcard_info supplies a non-empty img2.
            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            // getJSONObject throws JSONException if endcard_info is present but not an object, and
            // that ends the whole reader with null.
            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                // Non-empty endcard_info values replace the top-level ones. txt "Alpha" with
                // endcard_info appname "Beta" gives Beta, while an empty appname keeps Alpha.
                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            // pkgName starts empty and only ext can set it, so an ad whose JSON has no ext gives
            // an empty package name.
            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                // ext.appname has the last word on the name. txt "A", endcard_info appname "B" and
                // ext appname "C" give C.
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                // pkg_name is used only when packagename is missing or empty. packagename "" with
                // pkg_name "x.y" gives x.y, while packagename "a.b" wins whatever pkg_name holds.
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            // The six-argument form keeps the endcard link as downloadurl. companyName is parsed
            // above but not passed on.
            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl, actionUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT44411311a.
        return null;
    }

    /**
     * Same walk and merge as getAdInfoGDT44601330, except that the JSONObject is read from field N
     * instead of K.
     */
    private static JSONObject getAdInfoGDT44411311a(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        String actionUrl = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Class adObjCls = adObject.getClass();
            if (adObjCls == null) {
                return null;
            }
            Class adObjCls_parent = adObjCls.getSuperclass();
            if (adObjCls_parent == null) {
                return null;
            }

            Object delegate = ReflectionUtil.getPrivateField(adObject, adObjCls_parent.getSuperclass(), "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            Object adImpl = ReflectionUtil.getPrivateField(delegate, delegateCls, "c");
            if (adImpl == null) {
                return null;
            }

            Class adImplCls = adImpl.getClass();
            if (adImplCls == null)
                return null;

            Object adData = ReflectionUtil.getPrivateField(adImpl, adImplCls.getSuperclass(), "o");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }
            // The override rules below are the same as in getAdInfoGDT44601330: endcard_info
            // replaces the top-level values, and ext replaces the name and supplies the package.
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "N");
            if (obj == null) {
                return null;
            }


            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            if (obj.has("endcard")) {
                actionUrl = obj.getString("endcard");
            } else {
                actionUrl = "";
            }

            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl, actionUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT44411311.
        return null;
    }


    /**
     * Same merge as the other JSON-based GDT readers. It reaches the implementation through c on
     * the delegate, reads o without naming a lookup class, and takes the JSON from field M.
     */
    private static JSONObject getAdInfoGDT44411311(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        String actionUrl = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Class adObjCls = adObject.getClass();
            if (adObjCls == null) {
                return null;
            }
            Class adObjCls_parent = adObjCls.getSuperclass();
            if (adObjCls_parent == null) {
                return null;
            }

            Object delegate = ReflectionUtil.getPrivateField(adObject, adObjCls_parent.getSuperclass(), "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            Object adImpl = ReflectionUtil.getPrivateField(delegate, delegateCls, "c");
            if (adImpl == null) {
                return null;
            }
            // o is read here without a lookup class, whereas getAdInfoGDT44411311a reads it
            // against the implementation's superclass. Apart from the JSON field name, this is the
            // only difference between the two readers.
            Object adData = ReflectionUtil.getPrivateField(adImpl, "o");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "M");
            if (obj == null) {
                return null;
            }


            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            if (obj.has("endcard")) {
                actionUrl = obj.getString("endcard");
            } else {
                actionUrl = "";
            }

            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl, actionUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT44101280.
        return null;
    }

    /**
     * Reaches the implementation through delegate field b instead of c, reads the data object from
     * l and the JSON from L, and logs the merged values before building the result.
     */
    private static JSONObject getAdInfoGDT44101280(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        String actionUrl = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Class adObjCls = adObject.getClass();
            if (adObjCls == null) {
                return null;
            }
            Class adObjCls_parent = adObjCls.getSuperclass();
            if (adObjCls_parent == null) {
                return null;
            }

            Object delegate = ReflectionUtil.getPrivateField(adObject, adObjCls_parent.getSuperclass(), "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            // Only the field names on this path differ from getAdInfoGDT44411311; every override
            // step below is the same.
            Object adImpl = ReflectionUtil.getPrivateField(delegate, delegateCls, "b");
            if (adImpl == null) {
                return null;
            }
            Object adData = ReflectionUtil.getPrivateField(adImpl, "l");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "L");
            if (obj == null) {
                return null;
            }


            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            if (obj.has("endcard")) {
                actionUrl = obj.getString("endcard");
            } else {
                actionUrl = "";
            }

            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            // The debug log shows the final merged values, after the endcard_info and ext
            // overrides, together with the company name.
            Log.d(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + pkgName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl, actionUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT43901260.
        return null;
    }

    /**
     * Same as getAdInfoGDT44101280, except that the implementation comes from delegate field a and
     * the JSON from field I.
     */
    private static JSONObject getAdInfoGDT43901260(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        String actionUrl = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Class adObjCls = adObject.getClass();
            if (adObjCls == null) {
                return null;
            }
            Class adObjCls_parent = adObjCls.getSuperclass();
            if (adObjCls_parent == null) {
                return null;
            }

            Object delegate = ReflectionUtil.getPrivateField(adObject, adObjCls_parent.getSuperclass(), "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            // Here the delegate and the implementation are both read from fields named a, each
            // with its own object's runtime class as the lookup class.
            Object adImpl = ReflectionUtil.getPrivateField(delegate, delegateCls, "a");
            if (adImpl == null) {
                return null;
            }
            Object adData = ReflectionUtil.getPrivateField(adImpl, "l");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "I");
            if (obj == null) {
                return null;
            }


            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            if (obj.has("endcard")) {
                actionUrl = obj.getString("endcard");
            } else {
                actionUrl = "";
            }

            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            Log.d(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + pkgName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl, actionUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT43801250.
        return null;
    }

    /**
     * Implementation from delegate field a, data object from field k and JSON from field H. The
     * merge and the six-argument result match the other JSON-based GDT readers.
     */
    private static JSONObject getAdInfoGDT43801250(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        String actionUrl = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Class adObjCls = adObject.getClass();
            if (adObjCls == null) {
                return null;
            }
            Class adObjCls_parent = adObjCls.getSuperclass();
            if (adObjCls_parent == null) {
                return null;
            }

            Object delegate = ReflectionUtil.getPrivateField(adObject, adObjCls_parent.getSuperclass(), "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            Object adImpl = ReflectionUtil.getPrivateField(delegate, delegateCls, "a");
            if (adImpl == null) {
                return null;
            }
            // k replaces the l used by getAdInfoGDT43901260; everything else on the path is the
            // same.
            Object adData = ReflectionUtil.getPrivateField(adImpl, "k");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "H");
            if (obj == null) {
                return null;
            }


            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            if (obj.has("endcard")) {
                actionUrl = obj.getString("endcard");
            } else {
                actionUrl = "";
            }

            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            Log.d(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + pkgName + " appname:" + appName + " companyname:" + companyName);

            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl, actionUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT43511221.
        return null;
    }


    /**
     * Reaches the JSON through a different chain and reads no endcard link. It reads a on the ad
     * object, m against the delegate's superclass, g on the implementation, then E against the
     * data object's grandparent class. The same endcard_info and ext overrides follow, and the
     * result uses the five-argument creatPkgInfo.
     */
    private static JSONObject getAdInfoGDT43511221(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Object delegate = ReflectionUtil.getPrivateField(adObject, "a");
            if (delegate == null)
                return null;

            Class delegateCls = delegate.getClass();
            if (delegateCls == null)
                return null;
            // m is looked up with the delegate's superclass as the lookup class, not the
            // delegate's own runtime class.
            Object impl = ReflectionUtil.getPrivateField(delegate, delegateCls.getSuperclass(), "m");
            if (impl == null)
                return null;

            Object adData = ReflectionUtil.getPrivateField(impl, "g");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }

            Class p_p_cls = p_cls.getSuperclass();
            if (p_p_cls == null) {
                return null;
            }

            // E is read two classes above the data object's runtime class, so both superclass
            // steps above must succeed first.
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_p_cls, "E");
            if (obj == null) {
                return null;
            }

            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            // This reader has no endcard step, so the result's downloadurl comes out empty.
            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            Log.i(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + pkgName + " appname:" + appName + " companyname:" + companyName);

            // Five-argument overload, so downloadurl is "" whatever the JSON holds.
            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT43321202.
        return null;
    }

    /**
     * Walks c, a and g, reads E against the data object's superclass, and applies the same
     * override rules without a download link.
     */
    private static JSONObject getAdInfoGDT43321202(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String companyName = "";
        String appName = "";
        String desc = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Object delegate = ReflectionUtil.getPrivateField(adObject, "c");
            if (delegate == null)
                return null;

            Object adModel = ReflectionUtil.getPrivateField(delegate, "a");
            if (adModel == null)
                return null;

            Object adData = ReflectionUtil.getPrivateField(adModel, "g");
            if (adData == null) {
                return null;
            }

            Class adDataCls = adData.getClass();
            if (adDataCls == null)
                return null;

            Class p_cls = adDataCls.getSuperclass();
            if (p_cls == null) {
                return null;
            }

            // One superclass step here, where getAdInfoGDT43511221 reads the same field name E two
            // steps up.
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(adData, p_cls, "E");
            if (obj == null) {
                return null;
            }

            if (obj.has("desc")) {
                desc = obj.getString("desc");
            } else {
                desc = "";
            }

            if (obj.has("txt")) {
                appName = obj.getString("txt");
            } else {
                appName = "";
            }

            if (obj.has("corporation_name")) {
                companyName = obj.getString("corporation_name");
            } else {
                companyName = "";
            }

            if (obj.has("corporate_logo")) {
                iconUrl = obj.getString("corporate_logo");
            } else {
                iconUrl = null;
            }

            if (obj.has("endcard_info")) {
                gdtEndcardInfo = obj.getJSONObject("endcard_info");
            } else {
                gdtEndcardInfo = null;
            }

            if (gdtEndcardInfo != null) {
                String _appName = null;
                String _desc = null;
                String endCardImg = null;

                if (gdtEndcardInfo.has("appname")) {
                    _appName = gdtEndcardInfo.getString("appname");
                }

                if (gdtEndcardInfo.has("desc")) {
                    _desc = gdtEndcardInfo.getString("desc");
                }

                if (gdtEndcardInfo.has("img2")) {
                    endCardImg = gdtEndcardInfo.getString("img2");
                }

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }


            Log.i(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + pkgName + " appname:" + appName + " companyname:" + companyName);

            // Five-argument overload: appicon takes the merged icon and downloadurl is "".
            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT43321202a.
        return null;
    }


    /**
     * Walks a, m, i and d, then reads E against d's grandparent class. The keys are read with
     * conditional expressions, but the precedence matches the other GDT readers: endcard_info
     * overrides first, then ext.
     */
    private static JSONObject getAdInfoGDT43321202a(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String appName = "";
        String desc = "";
        String iconUrl = null;
        try {

            Object a = ReflectionUtil.getPrivateField(adObject, "a");
            if (a == null) {
                return null;
            }

            Object m = ReflectionUtil.getPrivateField(a, "m");
            if (m == null) {
                return null;
            }

            Object i = ReflectionUtil.getPrivateField(m, "i");
            if (i == null) {
                return null;
            }

            Object d = ReflectionUtil.getPrivateField(i, "d");
            if (d == null) {
                return null;
            }

            Class da_cls = d.getClass();
            if (da_cls == null)
                return null;

            Class p_cls = da_cls.getSuperclass();
            if (p_cls == null)
                return null;

            Class p_p_cls = p_cls.getSuperclass();
            if (p_p_cls == null)
                return null;

            // A null JSON field ends the reader with null before any key is read.
            JSONObject obj = (JSONObject) ReflectionUtil.getPrivateField(d, p_p_cls, "E");
            if (obj == null) {
                return null;
            }

            desc = obj.has("desc") ? obj.getString("desc") : "";
            appName = obj.has("txt") ? obj.getString("txt") : "";

            String companyname = obj.has("corporation_name") ? obj.getString("corporation_name") : "";

            // A missing corporate_logo gives a null icon, which only a non-empty img2 in
            // endcard_info can replace.
            iconUrl = obj.has("corporate_logo") ? obj.getString("corporate_logo") : null;
            JSONObject gdtEndcardInfo = obj.has("endcard_info") ? obj.getJSONObject("endcard_info") : null;

            if (gdtEndcardInfo != null) {
                String _appName = (gdtEndcardInfo.has("appname")) ? gdtEndcardInfo.getString("appname") : null;
                String _desc = (gdtEndcardInfo.has("desc")) ? gdtEndcardInfo.getString("desc") : null;
                String endCardImg = (gdtEndcardInfo.has("img2")) ? gdtEndcardInfo.getString("img2") : null;

                if (_appName != null && !"".equals(_appName)) {
                    appName = _appName;
                }

                if (_desc != null && !"".equals(_desc)) {
                    desc = _desc;
                }

                if (endCardImg != null && !"".equals(endCardImg)) {
                    iconUrl = endCardImg;
                }

            }

            String pkgName = "";
            String app_name = "";

            JSONObject ext = null;
            if (obj.has("ext")) {
                ext = obj.getJSONObject("ext");
            }

            if (ext != null) {
                if (ext.has("appname")) {
                    app_name = ext.getString("appname");
                }
                if (ext.has("packagename")) {
                    pkgName = ext.getString("packagename");
                }
                String pkg_name = null;
                if (ext.has("pkg_name")) {
                    pkg_name = ext.getString("pkg_name");
                }
                if (app_name != null && !"".equals(app_name)) {
                    appName = app_name;
                }
                if (pkgName == null || "".equals(pkgName)) {
                    pkgName = "";
                }
                if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                    pkgName = pkg_name;
                }

            }

            // The merged values go through the five-argument creatPkgInfo, so downloadurl is "".
            return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoGDT then tries getAdInfoGDT42941164.
        return null;
    }


    /**
     * Reads an array from field h of the ad model and parses its first element as a JSON string.
     * Unlike the other GDT readers, a missing desc or txt key becomes null instead of empty, so
     * that key is left out of the result unless an override fills it.
     */
    private static JSONObject getAdInfoGDT42941164(Object adObject) {

        if (adObject == null) {
            return null;
        }

        String appName = "";
        String desc = "";
        JSONObject gdtEndcardInfo = null;
        String iconUrl = null;
        try {

            Object delegate = ReflectionUtil.getPrivateField(adObject, "c");
            if (delegate == null) {
                return null;
            }

            Object adModel = ReflectionUtil.getPrivateField(delegate, "a");
            if (adModel == null) {
                return null;
            }

            Object adInfoArray = ReflectionUtil.getPrivateField(adModel, "h");
            // When h is null the whole block is skipped and the method falls through to return
            // null without logging anything.
            if (adInfoArray != null) {

                // A non-array value or an empty array gives null before Array.get could throw.
                if (!adInfoArray.getClass().isArray())
                    return null;
                if (Array.getLength(adInfoArray) < 1) {
                    return null;
                }

                // 第一个元素为广告信息的JSON字符串
                Object obj = Array.get(adInfoArray, 0);

                // equals("") catches only an empty String. A non-String element passes this check
                // and then fails the cast below with ClassCastException, which is caught.
                if (obj == null || obj.equals("")) {
                    return null;
                }

                // A string that is not a JSON object throws JSONException, caught below.
                JSONObject adInfoJson = new JSONObject((String) obj);

                // A missing desc sets null here, not "", so without an endcard_info desc the
                // result has no desc key.
                if (adInfoJson.has("desc")) {
                    desc = adInfoJson.getString("desc");
                } else {
                    desc = null;
                }

                if (adInfoJson.has("txt")) {
                    appName = adInfoJson.getString("txt");
                } else {
                    appName = null;
                }

                if (adInfoJson.has("corporate_logo")) {
                    iconUrl = adInfoJson.getString("corporate_logo");
                } else {
                    iconUrl = null;
                }

                if (adInfoJson.has("endcard_info")) {
                    gdtEndcardInfo = adInfoJson.getJSONObject("endcard_info");
                } else {
                    gdtEndcardInfo = null;
                }

                if (gdtEndcardInfo != null) {
                    String _appName = null;
                    String _desc = null;
                    String endCardImg = null;

                    if (gdtEndcardInfo.has("appname")) {
                        _appName = gdtEndcardInfo.getString("appname");
                    }

                    if (gdtEndcardInfo.has("desc")) {
                        _desc = gdtEndcardInfo.getString("desc");
                    }

                    if (gdtEndcardInfo.has("img2")) {
                        endCardImg = gdtEndcardInfo.getString("img2");
                    }

                    if (_appName != null && !"".equals(_appName)) {
                        appName = _appName;
                    }

                    if (_desc != null && !"".equals(_desc)) {
                        desc = _desc;
                    }

                    if (endCardImg != null && !"".equals(endCardImg)) {
                        iconUrl = endCardImg;
                    }

                }

                String pkgName = "";
                String app_name = "";

                JSONObject ext = null;
                if (adInfoJson.has("ext")) {
                    ext = adInfoJson.getJSONObject("ext");
                }

                if (ext != null) {
                    if (ext.has("appname")) {
                        app_name = ext.getString("appname");
                    }
                    if (ext.has("packagename")) {
                        pkgName = ext.getString("packagename");
                    }
                    String pkg_name = null;
                    if (ext.has("pkg_name")) {
                        pkg_name = ext.getString("pkg_name");
                    }
                    if (app_name != null && !"".equals(app_name)) {
                        appName = app_name;
                    }
                    if (pkgName == null || "".equals(pkgName)) {
                        pkgName = "";
                    }
                    if ("".equals(pkgName) && pkg_name != null && !"".equals(pkg_name)) {
                        pkgName = pkg_name;
                    }

                }

                Log.i(TAG, "type = " + ADChannel.GDT + " desc = " + desc + " packagename:" + pkgName + " appname:" + appName);

                // The five-argument creatPkgInfo is used, so downloadurl is "" even though the
                // JSON may carry more.
                return creatPkgInfo(ADChannel.GDT, pkgName, desc, appName, iconUrl);

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure or a null h. getAdInfoGDT then tries
        // getAdInfoGDT42511121.
        return null;
    }

    /**
     * Reads typed fields from adBaseInfo, reached through field b of the ad: description, package
     * name, app name and icon URL. A null or empty app name falls back to productName.
     */
    private static JSONObject getAdInfoKS330(Object adObject) {

        if (adObject == null) {
            return null;
        }

        try {

            Object mAdWrapper = ReflectionUtil.getPrivateField(adObject, "b");
            if (mAdWrapper == null) {
                return null;
            }

            Object adBaseInfo = ReflectionUtil.getPrivateField(mAdWrapper, "adBaseInfo");
            if (adBaseInfo == null) {
                return null;
            }

            // The casts accept null, so a missing value only drops its key. A non-String value
            // throws ClassCastException and the reader returns null.
            String desc = (String) ReflectionUtil.getPrivateField(adBaseInfo, "adDescription");
            String packageName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appPackageName");
            String appName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appName");
            String appIconUrl = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appIconUrl");

            // For example, appName "" with productName "Puzzle" gives Puzzle. If productName is
            // also null, the appname key is omitted.
            if (appName == null || appName.equals("")) {
                appName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "productName");
            }

            Log.i(TAG, "type = " + ADChannel.KS + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);

            // The icon URL is passed to the five-argument creatPkgInfo, so appicon is filled and
            // downloadurl is "".
            return creatPkgInfo(ADChannel.KS, packageName, desc, appName, appIconUrl);


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoKS then tries getAdInfoKS336, its last
        // reader.
        return null;
    }

    /**
     * Same as getAdInfoKS330, except that the inner object comes from the field mAdInfo.
     */
    private static JSONObject getAdInfoKS336(Object adObject) {

        if (adObject == null) {
            return null;
        }
        try {

            // A null mAdInfo or a null adBaseInfo gives null before any string is read.
            Object adAdapterItem = ReflectionUtil.getPrivateField(adObject, "mAdInfo");
            if (adAdapterItem == null) {
                return null;
            }

            Object adBaseInfo = ReflectionUtil.getPrivateField(adAdapterItem, "adBaseInfo");
            if (adBaseInfo == null) {
                return null;
            }

            String desc = (String) ReflectionUtil.getPrivateField(adBaseInfo, "adDescription");
            String packageName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appPackageName");
            String appName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appName");
            String appIconUrl = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appIconUrl");


            if (appName == null || appName.equals("")) {
                appName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "productName");
            }

            Log.i(TAG, "type = " + ADChannel.KS + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);

            return creatPkgInfo(ADChannel.KS, packageName, desc, appName, appIconUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. This is the last KS reader, so getAdInfoKS then
        // returns null.
        return null;
    }

    /**
     * Same as getAdInfoKS330, except that the inner object comes from field c. It is the first KS
     * reader tried.
     */
    private static JSONObject getAdInfoKS339(Object adObject) {

        if (adObject == null) {
            return null;
        }

        try {

            // Only this first hop differs among the three KS readers; the adBaseInfo field names
            // and the productName fallback are the same in all of them.
            Object mAdWrapper = ReflectionUtil.getPrivateField(adObject, "c");
            if (mAdWrapper == null) {
                return null;
            }

            Object adBaseInfo = ReflectionUtil.getPrivateField(mAdWrapper, "adBaseInfo");
            if (adBaseInfo == null) {
                return null;
            }

            String desc = (String) ReflectionUtil.getPrivateField(adBaseInfo, "adDescription");
            String packageName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appPackageName");
            String appName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appName");
            String appIconUrl = (String) ReflectionUtil.getPrivateField(adBaseInfo, "appIconUrl");


            if (appName == null || appName.equals("")) {
                appName = (String) ReflectionUtil.getPrivateField(adBaseInfo, "productName");
            }

            Log.i(TAG, "type = " + ADChannel.KS + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);

            return creatPkgInfo(ADChannel.KS, packageName, desc, appName, appIconUrl);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure. getAdInfoKS then tries getAdInfoKS330.
        return null;
    }

    /**
     * Asks the mediation object for its network firm id through getNetworkFirmId, then takes the
     * wrapped network ad from object a and hands it to the matching platform chain. Ids 6 and 8
     * read a.a, id 15 reads a.h and id 28 reads a.f. Id 29 returns an info object with only the
     * platform set, and any other id falls through to null.
     */
    private static JSONObject getAdInfoTOPON5951(Object adObject) {

        if(adObject == null){
            return null;
        }
        try {

            // The Integer cast and auto-unboxing throw NullPointerException if the method returns
            // null, and ClassCastException for a non-Integer value. Both are caught and give null.
            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"a");
                if(networkAd == null){
                    return null;
                }
                // A null from the nested chain is returned as is. getAdInfoTOPON then tries its
                // next reader on the same mediation object, which repeats the nested parse through
                // other field names.
                return getAdInfoMINTEGRAL(networkAd);
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"a");
                if(networkAd == null){
                    return null;
                }
                // Ids 6 and 8 read the same field a.a and differ only in which chain receives the
                // object.
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"h");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28){  //  ks 平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"f");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                // For id 29 no fields are read. Package, description, name and icon are all empty
                // strings, and downloadurl is empty too.
                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled firm id. The final catch of Exception
        // above also covers runtime exceptions not listed, so no Exception escapes this reader to
        // getAdInfoTOPON.
        return null;
    }

    /**
     * Same dispatch as getAdInfoTOPON5951, except that the CSJ ad comes from a.g and the KS ad
     * from a.b.
     */
    private static JSONObject getAdInfoTOPON5771(Object adObject) {
        if(adObject == null){
            return null;
        }

        try {

            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoMINTEGRAL(networkAd);
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                // g here replaces the h used by getAdInfoTOPON5951 for firm id 15.
                Object networkAd = ReflectionUtil.getPrivateField(a,"g");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28){  //  ks 平台
                Object a = ReflectionUtil.getPrivateField(adObject,"a");
                if(a == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(a,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled id. getAdInfoTOPON then tries
        // getAdInfoTOPON5764.
        return null;
    }

    /**
     * Takes the wrapped ad from mBaseAdapter instead of a: field a for ids 6 and 8, g for 15 and b
     * for 28. There is no catch for Exception here, so only the listed exception types are turned
     * into null.
     */
    private static JSONObject getAdInfoTOPON5764(Object adObject) {
        if(adObject == null){
            return null;
        }

        try {

            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                // Every branch reads mBaseAdapter separately, and each null-checks it on its own
                // before reading the network ad.
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoMINTEGRAL(networkAd);
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"g");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28){  //  ks 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled id. getAdInfoTOPON then tries
        // getAdInfoTOPON5757.
        return null;
    }

    /**
     * Same as getAdInfoTOPON5764, except that the GDT ad comes from mBaseAdapter.b instead of
     * mBaseAdapter.a.
     */
    private static JSONObject getAdInfoTOPON5757(Object adObject) {
        if(adObject == null){
            return null;
        }

        try {

            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoMINTEGRAL(networkAd);
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                // For firm id 8 this reader and getAdInfoTOPON5727 both read mBaseAdapter.b, the
                // same field the KS branch reads.
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"g");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28){  //  ks 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled id. getAdInfoTOPON then tries
        // getAdInfoTOPON5727.
        return null;
    }

    /**
     * Same as getAdInfoTOPON5757, except that the CSJ ad comes from mBaseAdapter.f.
     */
    private static JSONObject getAdInfoTOPON5727(Object adObject) {
        if(adObject == null){
            return null;
        }

        try {

            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoMINTEGRAL(networkAd);
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                // f is also the CSJ field in getAdInfoTOPON5711, the next reader in the chain.
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"f");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28){  //  ks 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled id. getAdInfoTOPON then tries
        // getAdInfoTOPON5711.
        return null;
    }

    /**
     * Firm id 6 gets a platform-only result without reading the ad. Ids 8, 15 and 28 take the
     * wrapped ad from mBaseAdapter fields a, f and b.
     */
    private static JSONObject getAdInfoTOPON5711(Object adObject) {
        if(adObject == null){
            return null;
        }

        try {

            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                // A non-null result here ends the TOPON chain, so getAdInfoTOPON571 is not reached
                // for id 6.
                return creatPkgInfo(ADChannel.MINTEGRAL, "","","","");
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"f");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28) {  //  ks 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled id. getAdInfoTOPON then tries
        // getAdInfoTOPON571, its last reader.
        return null;
    }

    /**
     * Same as getAdInfoTOPON5711, except that the CSJ ad comes from mBaseAdapter.e. It is the last
     * TOPON reader.
     */
    private static JSONObject getAdInfoTOPON571(Object adObject) {
        if(adObject == null){
            return null;
        }

        try {

            int m_networkfrmid = (Integer) ReflectionUtil.invokePrivateMethod(adObject, "getNetworkFirmId");
            if(m_networkfrmid == 6){    //Mintegral平台
                return creatPkgInfo(ADChannel.MINTEGRAL, "","","","");
            } else if(m_networkfrmid == 8){  //Gdt平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"a");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoGDT(networkAd);
            } else if(m_networkfrmid == 15) {  //  csj 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                // e is used only here; the other TOPON readers take the CSJ ad from f, g or h.
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"e");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoCSJ(networkAd);

            } else if(m_networkfrmid == 28) {  //  ks 平台
                Object mBaseAdapter = ReflectionUtil.getPrivateField(adObject,"mBaseAdapter");
                if(mBaseAdapter == null){
                    return null;
                }
                Object networkAd = ReflectionUtil.getPrivateField(mBaseAdapter,"b");
                if(networkAd == null){
                    return null;
                }
                return getAdInfoKS(networkAd);

            }  else if(m_networkfrmid == 29){  //Sigmob平台

                return creatPkgInfo(ADChannel.SIGMOB, "","","","");

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a caught failure or an unhandled id. This is the last TOPON reader, so
        // getAdInfoTOPON then returns null.
        return null;
    }


    /** mobrain2411版本
     * @param adObject com.bytedance.msdk.api.reward.TTRewardAd
     * @return
     */
    public static JSONObject getAdInfoMOBRAIN2411(Object adObject) {

        if(adObject == null){
            return null;
        }

        try {
            // The platform id picks the target chain: 1 goes to getAdInfoCSJ, 3 to getAdInfoGDT
            // and 7 to getAdInfoKS. Any other id skips all branches and returns null.
            int adNetworkPlatFormId = (Integer) ReflectionUtil.invokePrivateMethod(adObject,"getAdNetworkPlatformId");
            if(adNetworkPlatFormId ==1){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                // The holder field B is read against the grandparent of the base ad's runtime
                // class, so exactly two superclass steps are taken before the lookup.
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }

                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"B");
                if(adHolder == null){
                    return null;
                }

                // networkAd is not null-checked. A null reaches getAdInfoCSJ, whose readers each
                // return null for it, so the result is null after the whole chain has logged its
                // failures.
                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"b");

                return getAdInfoCSJ(networkAd);

            } else if(adNetworkPlatFormId == 3){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"B");
                if(adHolder == null){
                    return null;
                }

                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"b");
                // The GDT branch repeats the CSJ branch's walk through a, the grandparent class
                // and B.b; only the receiving chain differs.
                return getAdInfoGDT(networkAd);

            } else if(adNetworkPlatFormId == 7){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"B");
                if(adHolder == null){
                    return null;
                }

                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"b");
                return getAdInfoKS(networkAd);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after a caught failure or an unhandled id. No JSONException catch is needed
        // because this reader only delegates and never calls creatPkgInfo itself.
        return null;
    }


    /** mobrain2500版本
     * @param adObject com.bytedance.msdk.api.reward.TTRewardAd
     * @return
     */
    public static JSONObject getAdInfoMOBRAIN2500(Object adObject) {

        if(adObject == null){
            return null;
        }

        try {
            // Same id routing as getAdInfoMOBRAIN2411, but the holder comes from field C. Id 1
            // takes the network ad from C.a, while ids 3 and 7 take it from C.b.
            int adNetworkPlatFormId = (Integer) ReflectionUtil.invokePrivateMethod(adObject,"getAdNetworkPlatformId");
            if(adNetworkPlatFormId ==1){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }

                // C replaces the B of getAdInfoMOBRAIN2411 and is read against the same
                // grandparent class.
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"C");
                if(adHolder == null){
                    return null;
                }

                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"a");

                return getAdInfoCSJ(networkAd);

            } else if(adNetworkPlatFormId == 3){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"C");
                if(adHolder == null){
                    return null;
                }

                // b on the holder here; getAdInfoMOBRAIN2600 reads a for this id.
                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"b");
                return getAdInfoGDT(networkAd);

            } else if(adNetworkPlatFormId == 7){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"C");
                if(adHolder == null){
                    return null;
                }

                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"b");
                return getAdInfoKS(networkAd);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after a caught failure or an unhandled id. getAdInfoMOBRAIN then tries
        // getAdInfoMOBRAIN2411, its last reader.
        return null;
    }

    /** mobrain2600版本
     * @param adObject com.bytedance.msdk.api.reward.TTRewardAd
     * @return
     */
    public static JSONObject getAdInfoMOBRAIN2600(Object adObject) {

        if(adObject == null){
            return null;
        }

        try {
            // Same routing and holder field C as getAdInfoMOBRAIN2500, but every platform takes
            // the network ad from C.a.
            int adNetworkPlatFormId = (Integer) ReflectionUtil.invokePrivateMethod(adObject,"getAdNetworkPlatformId");
            if(adNetworkPlatFormId ==1){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }

                // The walk to the holder is the same for all three ids: a on the ad, then C read
                // against the base ad's grandparent class.
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"C");
                if(adHolder == null){
                    return null;
                }

                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"a");

                return getAdInfoCSJ(networkAd);

            } else if(adNetworkPlatFormId == 3){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"C");
                if(adHolder == null){
                    return null;
                }

                // a again for the GDT branch, where getAdInfoMOBRAIN2500 and getAdInfoMOBRAIN2411
                // read b.
                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"a");
                return getAdInfoGDT(networkAd);

            } else if(adNetworkPlatFormId == 7){
                Object baseAd = ReflectionUtil.getPrivateField(adObject,"a");
                if(baseAd == null){
                    return null;
                }
                Class cls = baseAd.getClass();
                if(cls == null){
                    return null;
                }
                Class cls_parent = cls.getSuperclass();
                if(cls_parent == null){
                    return null;
                }
                Class cls_parent_parent = cls_parent.getSuperclass();
                if(cls_parent_parent == null){
                    return null;
                }
                Object adHolder = ReflectionUtil.getPrivateField(baseAd,cls_parent_parent,"C");
                if(adHolder == null){
                    return null;
                }

                Object networkAd = ReflectionUtil.getPrivateField(adHolder,"a");
                return getAdInfoKS(networkAd);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }


        // Reached after a caught failure or an unhandled id. getAdInfoMOBRAIN then tries
        // getAdInfoMOBRAIN2500.
        return null;
    }

}
