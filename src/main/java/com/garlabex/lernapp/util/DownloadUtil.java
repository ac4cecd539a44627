/*
 * Downloads a URL into a file on disk and reports progress, completion or failure to the caller's
 * listener. A malformed URL is reported at once on the caller's thread, before any request is
 * made. Otherwise the request is queued on a shared OkHttp client, and the response body is copied
 * to the file in 8 KB chunks. HTTP error codes, network failures and write errors all go to
 * onError. onComplete is called only after the whole body has been written.
 */
package com.garlabex.lernapp.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file. The listener is called on OkHttp's thread: onProgress with the
 * percentage (0-100) whenever it grows, then onComplete, or onError with the reason.
 */
public class DownloadUtil {
    private static final String TAG = "DownloadUtil====";
    /**
     * A single client serves every download, so all of them share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onProgress(int progress);

        void onComplete();

        void onError(String error);
    }

    public static void downloadFileWithProgress(String url, String filePath, DownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL or one
            // without an http/https scheme. It is caught here so the listener gets a message
            // instead of the caller crashing.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onError("下载地址无效: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG + "onFailure", e.toString());
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including the early return for
                // an HTTP error code.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onError("HTTP " + response.code());
                        return;
                    }
                    File file = new File(filePath);
                    if (file.getParentFile() != null) {
                        // The result of mkdirs is not checked, so a directory that cannot be
                        // created surfaces as the FileOutputStream IOException below.
                        file.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, and the total > 0 test
                    // then skips per-chunk progress.
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplying in long before dividing keeps the percentage exact.
                                // For example, done 4096 and total 10000 gives 409600 / 10000 =
                                // 40. A callback fires only when this integer changes, not on
                                // every chunk.
                                int progress = (int) (done * 100 / total);
                                if (progress != last) {
                                    last = progress;
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    }
                    // Sends 100 once after the stream ends if the loop has not already done so,
                    // for example when the length was unknown and last is still -1.
                    if (last != 100) {
                        listener.onProgress(100);
                    }
                } catch (IOException e) {
                    Log.d(TAG + "write", e.toString());
                    listener.onError(e.toString());
                    return;
                }
                // Reached only when the response succeeded and no IOException occurred, because
                // both of those paths return earlier.
                listener.onComplete();
            }
        });
    }
}
