// Stand-in for Glide (com.bumptech.glide; its AAR needs the support-library tree): a small replacement that fetches the
// image with okhttp3, decodes it and sets it on the ImageView on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Glide {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private String url;

    /**
     * The context is ignored: unlike Glide, requests do not follow an activity's lifecycle.
     */
    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Ignored: nothing is cached, unlike Glide.
     */
    public Glide diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Unlike Glide, an earlier request into the same view is not cancelled.
     */
    public void into(final ImageView view) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            Log.e("Glide", "bad url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Glide", "load failed: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    byte[] bytes = response.body().bytes();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        handler.post(() -> view.setImageBitmap(bitmap));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
