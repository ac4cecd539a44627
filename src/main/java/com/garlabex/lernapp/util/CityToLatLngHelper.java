/*
 * Checks the input, then geocodes the name on a new thread. Every outcome is delivered as exactly
 * one listener call posted through a main-looper Handler. Even the early failures are posted, so
 * when the method is called on the main thread the listener never runs before the call returns.
 */
package com.garlabex.lernapp.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Looks up a city's coordinates with the system Geocoder on a background thread. The answer is
 * delivered on the main thread.
 */
public class CityToLatLngHelper {
    private static final String TAG = "CityToLatLngHelper====";

    public interface OnCityGeocodeListener {
        void onSuccess(double lat, double lng);

        void onFailure(String error);
    }

    public static void getLatLngByCityName(Context context, final String cityName, final OnCityGeocodeListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (context == null || cityName == null || cityName.isEmpty()) {
            handler.post(() -> listener.onFailure("城市名称为空"));
            return;
        }
        if (!Geocoder.isPresent()) {
            handler.post(() -> listener.onFailure("当前设备不支持地理编码"));
            return;
        }
        // Locale.CHINA sets the language of the results, and only the first match is used
        // (maxResults 1).
        final Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        new Thread(() -> {
            try {
                List<Address> list = geocoder.getFromLocationName(cityName, 1);
                if (list != null && !list.isEmpty()) {
                    final Address address = list.get(0);
                    handler.post(() -> listener.onSuccess(address.getLatitude(), address.getLongitude()));
                } else {
                    handler.post(() -> listener.onFailure("未找到该城市的位置"));
                }
            } catch (Exception e) {
                // Catches the lookup's IOException and any runtime failure. Its message may be
                // null, which makes the failure text end in "null".
                Log.d(TAG, "geocode failed: " + e);
                handler.post(() -> listener.onFailure("获取位置失败：" + e.getMessage()));
            }
        }).start();
    }
}
