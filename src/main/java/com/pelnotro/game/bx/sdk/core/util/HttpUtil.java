/*
 * Sends one GET with a new OkHttpClient for each call and reports the outcome through
 * OnRequestCallBack. A URL that cannot be parsed fails on the caller's thread before anything is
 * queued. Transport failures and non-2xx answers arrive through onError on OkHttp's callback
 * thread.
 */
package com.pelnotro.game.bx.sdk.core.util;

import androidx.annotation.RestrictTo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET for the reports. The callback runs on a network thread: onSuccess with the body
 * of a 2xx answer, onError otherwise.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpUtil {

    public interface OnRequestCallBack {
        void onSuccess(String response);

        void onError(String error);
    }

    public static void get(String url, final OnRequestCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            // Builder.url throws IllegalArgumentException for a URL it cannot parse, for example
            // one without an http or https scheme, so onError runs before get returns.
            callBack.onError(e.toString());
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                // The body is read in full and the response closed before dispatch, so callbacks
                // get a plain string; a 404 with body x gives onError("404 x").
                response.close();
                if (response.isSuccessful()) {
                    callBack.onSuccess(body);
                } else {
                    callBack.onError(response.code() + " " + body);
                }
            }
        });
    }
}
