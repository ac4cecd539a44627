/*
 * Wraps one shared OkHttpClient and turns each asynchronous call into at most one CallListener
 * outcome, with none for a cancelled call. Calls start through enqueue, which can register them in
 * NetworkQueue. Both callbacks remove the call from that queue first, so it stays there only until
 * its answer arrives.
 */
package com.garlabex.lernapp.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the signed-in calls. Listeners are called on OkHttp's thread: onSucceed with the body of a
 * 2xx answer, onError with any other HTTP code, onFailed when the transport fails.
 */
public class HttpClient {
    private static final String TAG = "HttpClient====";
    /**
     * Allows 15 s to connect and 30 s per read or write. One instance means all requests share its
     * connection pool and threads.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface CallListener {
        void onSucceed(Call call, String data);

        void onError(Call call, int code, String error);

        void onFailed(Call call, String data);
    }

    static void enqueue(Request request, CallListener listener) {
        enqueue(request, listener, true);
    }

    /** tracked: kept in NetworkQueue until it ends, so a logout can cancel it. */
    static void enqueue(Request request, CallListener listener, boolean tracked) {
        Call call = client.newCall(request);
        if (tracked) {
            NetworkQueue.getInstance().add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removal comes before the cancel check, so cancelled calls also leave the queue.
                NetworkQueue.getInstance().remove(call);
                if (call.isCanceled()) {
                    return;
                }
                Log.d(TAG + "onFailure", request.url() + " " + e);
                listener.onFailed(call, message(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                NetworkQueue.getInstance().remove(call);
                int code = response.code();
                String body;
                try {
                    // The body is read in full before any listener runs, and the finally block
                    // closes the response on both paths, so listeners receive a plain String.
                    body = response.body().string();
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        listener.onFailed(call, message(e));
                    }
                    return;
                } finally {
                    response.close();
                }
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    listener.onSucceed(call, body);
                } else {
                    // An empty error body is replaced by code and reason: a 404 whose reason is
                    // Not Found gives "404 Not Found".
                    listener.onError(call, code, body.equals("") ? code + " " + response.message() : body);
                }
            }
        });
    }

    /**
     * Some IOExceptions carry a null message; toString() then gives at least the class name.
     */
    static String message(IOException e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
