// Stand-in for okhttputils (com.zhy.http.okhttp, not served by Maven Central): a small replacement that hands the work to okhttp3;
// the answer of one request, parsed off the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Download progress from 0 to 1, on the main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
