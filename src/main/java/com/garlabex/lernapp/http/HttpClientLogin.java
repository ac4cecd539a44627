package com.garlabex.lernapp.http;

import okhttp3.Request;

/**
 * Runs the calls made before or during login. Same callback rules as HttpClient, but these calls
 * are not dropped by NetworkQueue.clear().
 */
public class HttpClientLogin {

    public interface CallListener extends HttpClient.CallListener {
    }

    static void enqueue(Request request, CallListener listener) {
        HttpClient.enqueue(request, listener, false);
    }
}
