// Stand-in for okhttputils (com.zhy.http.okhttp, not served by Maven Central): a small replacement that hands the work to okhttp3;
// requests run on okhttp's threads and the callbacks are delivered on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    /**
     * A client for each request, so that each takes the JVM's proxy and trust settings of its time.
     */
    public static OkHttpClient client() {
        return new OkHttpClient();
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(true);
    }
}
