/*
 * Runs HttpUtils.get on a shared thread pool and reports the outcome through a ResponseHandler,
 * because a Runnable handed to execute cannot return a value. A non-null body is posted to the
 * main looper before onHttpSuccess is called. A null result calls onHttpError directly on the pool
 * thread.
 */
package com.dalrorex.core.api.utils.httputils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步获取网络数据的工具类
 */
public class AsyncHttpUtils {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the processor count: on 4 cores this gives 5 core threads and at most
     * 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    private static final long KEEP_ALIVE = 5L;

    /**
     * Tasks beyond the running core threads wait in the unbounded LinkedBlockingQueue.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static void get(final String url, ResponseHandler responseHandler) {
        // Built on each call from the main looper so the worker thread can post the success
        // callback to the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        /***
         * 1.execute提交的方法不能有返回值此时用ResponseHandler方式进行回调。
         * 2.成功回调通过mainHandler切换到主线程执行。
         * */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final byte[] result = HttpUtils.get(url);
                if (result != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onHttpSuccess(result);
                        }
                    });
                } else {
                    responseHandler.onHttpError();
                }
            }
        };
        threadPoolExecutor.execute(runnable);
    }
}
