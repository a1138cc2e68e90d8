/*
 * Sends POST requests synchronously through one shared OkHttpClient and returns the response body
 * as text, or an empty string on failure.
 */
package com.norrovio.xny;

import com.norrovio.xny.uikit.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostUtils {
    //配置服务器:返回data.verConf(hit, privacy_switch)
    private static final String CONFIG_URL = "http://config.example/api/verConf";

    /**
     * One client for all calls, so OkHttp can reuse its pooled connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 向配置服务器提交表单(如 package=包名),失败返回""
     */
    public static String requestWithoutCA(String formBody) {
        return post(CONFIG_URL, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formBody));
    }

    /**
     * 向游戏服务器提交加密后的广告信息,失败返回""
     */
    public static String postAdInfo(String url, String body) {
        return post(url, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body));
    }

    private static String post(String url, RequestBody body) {
        // execute blocks the calling thread, and Android throws NetworkOnMainThreadException on
        // the main thread, so callers must use a worker thread. The body is read whatever the HTTP
        // status, so an error page comes back like any other reply.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.E("post " + url + " failed: " + e);
            return "";
        }
    }
}
