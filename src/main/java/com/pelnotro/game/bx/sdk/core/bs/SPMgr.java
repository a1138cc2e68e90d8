/*
 * Persists SDK state in one Android SharedPreferences file reached through a shared instance.
 * Typed values go in through put and come back through get, where the type of the default argument
 * picks the getter. Built on these are daily online-time totals keyed by local-midnight
 * timestamps, integer conversion states checked against the 400 stop code, and a map of ad records
 * kept as one JSON string. put applies writes asynchronously, while remove and clear commit
 * synchronously. Calling init again switches all later calls to another preferences file.
 */
package com.pelnotro.game.bx.sdk.core.bs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.pelnotro.game.bx.sdk.core.util.AppUtil;
import com.pelnotro.game.bx.sdk.core.util.JsonObjectCoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Description: SP存储管理类
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SPMgr {
    private static final String TAG = "SPManager";
    // Default SharedPreferences Config
    public static final String SP_DEFAULT_NAME = "zjx_hbbxsdknative_default_name";
    // 转化产品激活状态
    public static final int TRANS_ACTIVE_STATE_SUCCESS = 200;
    public static final int TRANS_ACTIVE_STATE_FAIL_0 = 0;
    public static final int TRANS_ACTIVE_STATE_FAIL_1 = 1;
    public static final int TRANS_ACTIVE_STATE_FAIL_2 = 2;
    public static final int TRANS_ACTIVE_STATE_FAIL_3 = 3;
    public static final int TRANS_ACTIVE_STATE_FAIL_STOP = 400;
    // 转化产品观看视频状态
    public static final int TRANS_WATCH_VIDEO_STATE_FAIL_STOP = 400;
    // 转化产品次日留存状态
    public static final int TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS = 200;
    public static final int TRANS_NEXT_DAY_RETENTION_STATE_FAIL_0 = 0;
    public static final int TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP = 400;

    /**
     * Both fields are replaced together by init, and the one editor is reused for every write.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SPMgr() {
        init(null);
    }
    /**
     * The enum constant builds the single SPMgr when it is first initialised, that is on the first
     * getInstance call, so AppUtil.getCurContext() is read at that moment to open the default
     * file.
     */
    public enum Singleton{
        INSTANCE;
        private SPMgr instance;
        Singleton(){
            instance = new SPMgr();
        }
        public SPMgr getInstance(){
            return instance;
        }
    }
    public static SPMgr getInstance(){
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * A null or empty name falls back to SP_DEFAULT_NAME, and the file is opened private to the
     * app.
     */
    public void init(String spName){
        if((spName == null) || TextUtils.isEmpty(spName)){
            spName = SP_DEFAULT_NAME;
        }
        sp = AppUtil.getCurContext().getSharedPreferences(spName, Activity.MODE_PRIVATE);
        editor = sp.edit();
        Log.i(TAG, "spmanager is init over.");
    }


    /**
     * The value is stored under the type that matches its runtime class. Any other type, such as
     * Double, is stored as its toString() text, so it can only be read back with a String default.
     * A null value throws inside the try, so the method returns false and stores nothing. apply()
     * still runs after a failure and returns before the disk write finishes.
     */
    public boolean put(String key, Object value){
        if(editor == null){
            return false;
        }
        boolean result = false;
        try {
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        editor.apply();
        return result;
    }

    /**
     * The runtime type of the default picks the getter, so get("k", 0L) reads a long and get("k",
     * 0) reads an int. A default of any other type, including null, gives null. If the stored
     * value has a different type, the getter throws; the exception is caught and the result is
     * also null.
     */
    public Object get(String key, Object value){
        if(sp == null){
            return null;
        }
        Object data = null;
        try {
            if (value instanceof String) {
                data = sp.getString(key, (String) value);
            } else if (value instanceof Integer) {
                data = sp.getInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                data = sp.getBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                data = sp.getFloat(key, (Float) value);
            } else if (value instanceof Long) {
                data = sp.getLong(key, (Long) value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Unlike put, remove uses commit(), which finishes the write before it returns.
     */
    public void remove(String key){
        if(editor == null){
            return;
        }
        editor.remove(key);
        editor.commit();
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }

    public Boolean contain(String key){
        if(sp == null){
            return false;
        }
        return sp.contains(key);
    }

    public Map<String,?> getAll(){
        if(sp == null){
            return null;
        }
        return sp.getAll();
    }

    /**
     * Today's total is stored under the decimal string of today's local-midnight epoch second, and
     * an absent key reads as 0.
     */
    public long getPerDayOnlineTotalTime(){
        return (long)get(getZeroClockTimes()+"",0L);
    }

    /**
     * Adds onlineTime to today's total, so a stored 300 plus 60 writes 360. It then deletes only
     * yesterday's key; keys older than that are not touched here.
     */
    public void putPerDayOnlineTotalTime(long onlineTime){
        String key = getZeroClockTimes()+"";
        String yDKey = getYDZeroClockTimes()+"";
        long oldTotalTime = getPerDayOnlineTotalTime();
        long plus = oldTotalTime + onlineTime;
        put(key,plus);
        if(contain(yDKey)){
            remove(yDKey);
        }
    }

    /**
     * 获取当天0点的时间戳（Unix 时间戳，单位：秒）
     */
    private long getZeroClockTimes() {
        // Example in UTC+8: seconds 100000 and offset 28800 give local time 128800. Flooring to
        // the day boundary gives 86400, and subtracting the offset gives 57600, the epoch second
        // of that local midnight.
        long seconds = java.lang.System.currentTimeMillis() / 1000;
        long offset = TimeZone.getDefault().getOffset(seconds * 1000) / 1000;
        seconds = seconds + offset;
        seconds = seconds / 86400 * 86400;
        seconds = seconds - offset;
        Log.i(TAG, "online---zeroTimestamp="+seconds);
        return seconds;
    }

    private long getYDZeroClockTimes(){
        // Yesterday's midnight is taken as exactly 86400 seconds before today's.
        long YDZeroClockTimes = getZeroClockTimes() - 86400;
        Log.i(TAG, "online---YDZeroClockTimes="+YDZeroClockTimes);
        return YDZeroClockTimes;
    }


    /**
     * 存储转化产品激活状态
     */
    public void putTransformActiveState(int type){
        Log.i(TAG, "putTransformActiveState state="+type);
        put("HBBXSDKTransformActiveState",type);
    }

    /**
     * 获取转化产品激活状态
     */
    public int getTransformActiveState(){
        // Returns 0 (TRANS_ACTIVE_STATE_FAIL_0) when no state has been stored.
        return (int)get("HBBXSDKTransformActiveState",TRANS_ACTIVE_STATE_FAIL_0);
    }

    /**
     * 存储转化产品观看视频状态
     */
    public void putTransformWatchVideoState(int type){
        Log.i(TAG, "putTransformWatchVideoState state="+type);
        put("HBBXSDKTransformWatchVideoState",type);
    }

    /**
     * 获取转化产品观看视频状态
     */
    public int getTransformWatchVideoState(){
        // The watch-video state also defaults to 0, using the activation constant.
        return (int)get("HBBXSDKTransformWatchVideoState",TRANS_ACTIVE_STATE_FAIL_0);
    }

    /**
     * 存储转化产品次日留存状态
     */
    public void putTransformNextDayRetentionState(int type){
        put("HBBXSDKNextDayRetentionState",type);
    }

    /**
     * 获取转化产品次日留存状态
     */
    public int getTransformNextDayRetentionState(){
        return (int)get("HBBXSDKNextDayRetentionState",TRANS_NEXT_DAY_RETENTION_STATE_FAIL_0);
    }

    /**
     * 标记转化产品是否下线
     */
    public boolean isTransformProductDownline(){
        // True when either the activation state or the next-day retention state holds the 400 stop
        // code.
        return (getTransformActiveState() == TRANS_ACTIVE_STATE_FAIL_STOP
                || getTransformNextDayRetentionState() == TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP);
    }

    /**
     * 标记转化产品观看视频是否下线
     */
    public boolean isTransformProductWatchVideoDownline(){
        return getTransformWatchVideoState() == TRANS_WATCH_VIDEO_STATE_FAIL_STOP;
    }


    /**
     * 存储转化产品账号注册时间
     */
    public void putAccountCreateTime(long time){
        put("HBBXSDKAccountCreateTime",time);
    }

    /**
     * 获取转化产品账号注册时间
     */
    public long getAccountCreateTime(){
        return (long)get("HBBXSDKAccountCreateTime",0L);
    }

    /**
     * 存储转化产品激活信息
     */
    public void putAdInfo(String adPkg,String pidStr,String origin_id,long clickTime){
        if(adPkg == null || adPkg.isEmpty()){
            return;
        }
        try {
            // Reads the whole stored map, replaces the entry for adPkg with one holding both ids
            // and the click time as text, and writes the whole map back. If the stored string
            // cannot be decoded, getAdInfosMap returns null, so only this entry is written. Any
            // exception is printed, and nothing is stored.
            Map<String, Map<String, String>> adInfosMap = getAdInfosMap();
            Map<String,String> adInfoMap = new HashMap<>();
            adInfoMap.put("param1",pidStr);
            adInfoMap.put("param2",origin_id);
            adInfoMap.put("clickTime",clickTime+"");
            if(adInfosMap == null || adInfosMap.isEmpty()){
                adInfosMap = new HashMap<>();
            }else{
                if(adInfosMap.containsKey(adPkg)){
                    adInfosMap.remove(adPkg);
                }
            }
            adInfosMap.put(adPkg,adInfoMap);
            String param = JsonObjectCoder.encode(adInfosMap,null);
            Log.i(TAG, "putAdInfo--"+param);
            put("HBBXSDKADINFOS",param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除转化产品激活信息
     */
    public void delAdInfo(String adPkg){
        // Nothing is written when the stored map is absent or empty. Otherwise the map is
        // re-encoded and stored, even if adPkg was not in it.
        if(adPkg == null || adPkg.isEmpty()){
            return;
        }
        try {
            Map<String, Map<String, String>> adInfosMap = getAdInfosMap();
            if(adInfosMap == null || adInfosMap.isEmpty()){
                return;
            }else{
                if(adInfosMap.containsKey(adPkg)){
                    adInfosMap.remove(adPkg);
                }
            }
            String param = JsonObjectCoder.encode(adInfosMap,null);
            Log.i(TAG, "delAdInfo--"+param);
            put("HBBXSDKADINFOS",param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取投放的广告信息
     */
    public Map<String, Map<String, String>> getAdInfosMap(){
        // An empty or undecodable stored value gives null, not an empty map. The loop copies the
        // entries into a typed HashMap. An entry that is not a Map makes the cast throw, which
        // also returns null.
        try{
            Object value = get("HBBXSDKADINFOS", "");
            if(value != null && !value.toString().isEmpty()){
                Map map = JsonObjectCoder.decode(value.toString(), null);
                Map<String, Map<String, String>> copyMap = new HashMap<>();
                Set<String> strings = map.keySet();
                for(String key:strings){
                    copyMap.put(key,(Map<String, String>) map.get(key));
                }
                return copyMap;
            }else{
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存储投放广告包名
     */
    public void putAppPackages(String pkg){
        // Packages build up in insertion order as one '|'-separated string, and duplicates are
        // kept: adding "a", then "b", then "a" stores "a|b|a".
        if(pkg == null || pkg.isEmpty()){
            return;
        }
        try {
            String old = getAppPackages();
            String param = pkg;
            if(old == null || old.isEmpty()){

            }else{
                param = old+"|"+param;
            }
            put("HBBXSDKAPPPACKAGES",param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取投放广告包名
     */
    public String getAppPackages(){
        // Falls back to "" when get returns null.
        return get("HBBXSDKAPPPACKAGES", "")!=null?(String)get("HBBXSDKAPPPACKAGES", ""):"";
    }

    public boolean findAppByKey(String key){
        if(key == null || key.isEmpty()){
            return false;
        }
        String appPackages = getAppPackages();
        if(appPackages == null || appPackages.isEmpty()){
            return false;
        }
        // "[|]" is a character class, so the pipe is matched literally instead of acting as regex
        // alternation. Matching is exact and case-sensitive.
        String[] split = appPackages.split("[|]");
        for(String str:split){
            if(key.equals(str)){
                return true;
            }
        }
        return false;
    }

    public boolean checkAppPackagesExists(){
        String appPackages = getAppPackages();
        return !(appPackages == null || appPackages.isEmpty());
    }

    /**
     * Each package gets its own key, formed by appending the package name to a fixed prefix.
     */
    public void putActiveStatus(String appPackage, String status){
        put("HBBXSDKAPPACTIVESTATUS"+appPackage,status);
    }

    public String getActiveStatus(String appPackage){
        // An absent status reads back as "".
        return get("HBBXSDKAPPACTIVESTATUS"+appPackage,"").toString();
    }

}
