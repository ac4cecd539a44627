/*
 * Downloads an image from a URL and adds it as a new entry in the device's MediaStore images,
 * ending every path with a toast. An empty or malformed URL is reported at once on the caller's
 * thread. Otherwise the request runs on a shared OkHttp client. Its callback picks a MIME type
 * from the Content-Type header and passes the whole body to store. store inserts the row, writes
 * the bytes, and removes the row again if writing fails.
 */
package com.garlabex.lernapp.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hjq.toast.Toaster;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image URL and stores it in the device's Pictures through MediaStore. The result is
 * shown as a toast.
 */
public class ImageSaver {
    private static final String TAG = "ImageSaver====";
    private static final OkHttpClient client = new OkHttpClient();

    public static void saveImageToGallery(Context context, String url) {
        // The callback keeps only the application context, so the asynchronous request does not
        // hold on to the Activity that was passed in.
        final Context appContext = context.getApplicationContext();
        if (url == null || url.isEmpty()) {
            Toaster.show("图片地址为空，保存失败");
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Toaster.show("图片地址无效，保存失败");
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d(TAG + "-onFailure", e.toString());
                Toaster.show("图片下载失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                boolean saved = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // image/jpeg is used when the header is missing. A non-image type such as
                        // text/html is replaced too, so the stored entry always carries an image/
                        // type.
                        String mime = response.header("Content-Type", "image/jpeg");
                        if (mime == null || !mime.startsWith("image/")) {
                            mime = "image/jpeg";
                        }
                        // bytes() reads the whole image into memory before any MediaStore row is
                        // created.
                        saved = store(appContext, response.body().bytes(), mime);
                    } else {
                        Log.d(TAG + "-onResponse", "HTTP " + response.code());
                    }
                } catch (Exception e) {
                    // Any exception, including a runtime one from the resolver, leaves saved false
                    // and leads to the failure toast.
                    Log.d(TAG + "-save", e.toString());
                } finally {
                    // Closing the response in finally releases the connection whether or not the
                    // body was read.
                    response.close();
                }
                Toaster.show(saved ? "图片已保存到相册" : "图片保存失败");
            }
        });
    }

    private static boolean store(Context context, byte[] bytes, String mime) throws IOException {
        // The extension comes from the MIME subtype, for example "image/jpeg" gives "jpg" and
        // "image/png" gives "png".
        String extension = mime.substring("image/".length()).replace("jpeg", "jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + "." + extension);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        // RELATIVE_PATH exists only from Android 10 (Q) on. On older versions the row is inserted
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the provider refuses the new row, which is reported as a plain
        // failure.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // Deleting the row just inserted keeps an empty entry out of the gallery.
                resolver.delete(uri, null, null);
                return false;
            }
            out.write(bytes);
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            // The row is removed first, then the exception is rethrown so onResponse logs it and
            // shows the failure toast.
            throw e;
        }
        return true;
    }
}
