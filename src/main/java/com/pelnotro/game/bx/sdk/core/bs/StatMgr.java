/*
 * Sends GET reports to a fixed stats host through HttpUtil: one for accumulated online time and
 * one for user events. Both carry the game id and local open id from NativeHelper. A report is
 * dropped when either id is missing, and responses and errors are only logged.
 */
package com.pelnotro.game.bx.sdk.core.bs;

import android.util.Log;

import androidx.annotation.RestrictTo;

import com.pelnotro.game.bx.sdk.core.util.HttpUtil;

import java.net.URLEncoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class StatMgr {
    private static final String REPORT_DOMIAN = "https://log.stats.example";
    private static final String TAG = "StatMgr";
    /**
     * The private enum and private constructor leave the enum-held object as the only instance.
     */
    private enum Singleton{
        INSTANCE;
        private StatMgr instance;
        Singleton(){
            instance = new StatMgr();
        }
        public StatMgr getInstance(){
            return instance;
        }
    }
    private StatMgr (){}
    public static StatMgr getInstance(){
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * intervalsTime is sent unchanged as pastTime. gameId and openId are appended as they are,
     * without URL encoding.
     */
    public void reportOnlineTime(final long intervalsTime){
        String gameId = NativeHelper.getGameId();
        String openId = NativeHelper.getLocalOpenId();

        if((gameId == null || gameId.isEmpty())
                || (openId == null || openId.isEmpty())){
            Log.i(TAG, "上报在线时长gameId="+gameId+"，openId="+openId);
            return;
        }

        StringBuffer buffer = new StringBuffer(REPORT_DOMIAN);
        buffer.append("/v1/log/report?")
                .append("gameId=")
                .append(gameId)
                .append("&")
                .append("userId=")
                .append(openId)
                .append("&")
                .append("pastTime=")
                .append(intervalsTime);

        Log.i(TAG, "上报在线时长 "+buffer.toString());

        HttpUtil.get(buffer.toString(), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "上报在线时长成功；intervalsTime="+intervalsTime+" , response="+response);
            }

            @Override
            public void onError(String error) {
                Log.i(TAG, "上报在线时长失败，error="+error);
            }
        });
    }

    /**
     * Reads both ids from NativeHelper and delegates. Any exception is swallowed, so the caller
     * never sees a reporting failure.
     */
    public void reportUserEvent(String eventid,String param1, String param2){
        try{
            String gameId = NativeHelper.getGameId();
            String openId = NativeHelper.getLocalOpenId();
            reportUserEvent(eventid, param1, param2, openId, gameId);
        }catch (Exception e){

        }
    }

    /**
     * Only param1 and param2 are URL-encoded as UTF-8, and a null or empty value is sent as empty;
     * eventid and the ids go in as they are. The try is needed because URLEncoder.encode declares
     * UnsupportedEncodingException, and that or any other exception ends the report silently.
     */
    public void reportUserEvent(final String eventid,String param1, String param2, String openId,String gameId){
        try{
            if((gameId == null || gameId.isEmpty())
                    || (openId == null || openId.isEmpty())){
                return;
            }

            StringBuffer buffer = new StringBuffer(REPORT_DOMIAN);
            buffer.append("/v1/log/ban-event?")
                    .append("gameId=")
                    .append(gameId)
                    .append("&")
                    .append("userId=")
                    .append(openId)
                    .append("&")
                    .append("eventid=")
                    .append(eventid)
                    .append("&")
                    .append("param1=")
                    .append(param1==null||param1.length()==0?"":URLEncoder.encode(param1,"utf-8"))
                    .append("&")
                    .append("param2=")
                    .append(param2==null||param2.length()==0?"":URLEncoder.encode(param2,"utf-8"))
            ;

            HttpUtil.get(buffer.toString(), new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.i(TAG, "上报用户特殊事件--eventid="+eventid+",param1="+param1+",param2="+param2+", response="+response);
                }

                @Override
                public void onError(String error) {
                    Log.i(TAG, "上报用户特殊事件失败，error="+error);
                }
            });

        }catch (Exception e){
        }
    }
}
