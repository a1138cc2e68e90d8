/*
 * Fetches a URL with a blocking GET and returns the whole response body as bytes, or null. The
 * body is read only for status 200. Any other status or any exception yields null. The connection
 * is disconnected in the finally block whenever it was opened. AsyncHttpUtils calls it from a pool
 * thread, since it blocks the caller.
 */
package com.dalrorex.core.api.utils.httputils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public static byte[] get(String urlPath) {
        byte[] buffer = null;
        HttpURLConnection httpURLConnection = null;
        ByteArrayOutputStream output = null;
        InputStream input = null;
        try {
            URL url = new URL(urlPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");  // 设置请求方式
            httpURLConnection.setConnectTimeout(5000);// 设置连接主机超时（单位：毫秒）
            httpURLConnection.setReadTimeout(3000);
            // Other codes, including other 2xx codes, skip reading and return the initial null.
            if (httpURLConnection.getResponseCode() == 200) {
                output = new ByteArrayOutputStream();
                input = httpURLConnection.getInputStream();
                // Copies the body in 4096-byte chunks. Only the first len bytes of each read are
                // written. A read of -1 marks the end of the stream.
                byte[] data = new byte[4096];
                int len = 0;
                while ((len = input.read(data)) != -1) {
                    // 读取到的数据写入到内存中
                    output.write(data, 0, len);
                }
                close(input);
                buffer = output.toByteArray();
                close(output);

            }
        } catch (Exception e) {
            // A malformed URL, a connect timeout (5000 ms), a read timeout (3000 ms) or a failed
            // read all end here and return null.
            e.printStackTrace();
            buffer = null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return buffer;
    }


    /**
     * Closes quietly: a null argument is ignored and a failed close is only printed.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
