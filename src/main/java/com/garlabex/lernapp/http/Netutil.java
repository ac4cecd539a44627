/*
 * Turns a URL plus either query parameters or a JSON string into an OkHttp Request, and adds a
 * Bearer header when a token is available. The request goes to HttpClient (tracked) or
 * HttpClientLogin (untracked). getRequest and postRequest build it and withToken finishes it; the
 * public methods only choose which token and which client.
 */
package com.garlabex.lernapp.http;

import android.content.Context;
import android.util.Log;

import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.util.ACache;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the app's requests. get/JsonPost carry the saved token (ACache "token"); Loginget and
 * LonginJsonPost go without one; LogingUserinfo uses the token it is given.
 */
public class Netutil {
    private static final String TAG = "Netutil====";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Netutil instance = new Netutil();

    public static Netutil getInstance() {
        return instance;
    }

    public void get(Context context, String url, Map<String, ?> params, HttpClient.CallListener listener) {
        HttpClient.enqueue(getRequest(url, params, savedToken(context)), listener);
    }

    public void JsonPost(Context context, String url, String json, HttpClient.CallListener listener) {
        HttpClient.enqueue(postRequest(url, json, savedToken(context)), listener);
    }

    public void Loginget(Context context, String url, Map<String, ?> params, HttpClientLogin.CallListener listener) {
        HttpClientLogin.enqueue(getRequest(url, params, null), listener);
    }

    public void LonginJsonPost(Context context, String url, String json, HttpClientLogin.CallListener listener) {
        HttpClientLogin.enqueue(postRequest(url, json, null), listener);
    }

    public void LogingUserinfo(String token, String url, Map<String, ?> params, HttpClientLogin.CallListener listener) {
        HttpClientLogin.enqueue(getRequest(url, params, token), listener);
    }

    /**
     * Falls back to the application instance when no context is passed; with neither, the request
     * goes out without a token.
     */
    private static String savedToken(Context context) {
        Context ctx = context != null ? context : AppCtion.getInstance();
        return ctx == null ? null : ACache.get(ctx).getAsString("token");
    }

    private static Request getRequest(String url, Map<String, ?> params, String token) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any call
        // is made.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values become empty strings and others go through String.valueOf, so
                // {page=1, kw=null} appends ?page=1&kw=. Parameter order follows the map's
                // iteration.
                builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        Log.d(TAG + "GET", builder.toString());
        return withToken(new Request.Builder().url(builder.build()).get(), token);
    }

    private static Request postRequest(String url, String json, String token) {
        Log.d(TAG + "POST", url);
        // A null json is sent as an empty body, still labelled as JSON.
        RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
        return withToken(new Request.Builder().url(url).post(body), token);
    }

    private static Request withToken(Request.Builder builder, String token) {
        // Null and empty tokens add no header; token abc gives the header Authorization: Bearer
        // abc.
        if (token != null && !token.equals("")) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder.build();
    }
}
