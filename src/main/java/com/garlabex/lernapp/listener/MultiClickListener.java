package com.garlabex.lernapp.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls back once the view is tapped COUNT times in a row, each tap within INTERVAL ms of the
 * previous one; then counting starts over.
 */
public class MultiClickListener implements View.OnClickListener {
    private static final int COUNT = 5;
    private static final long INTERVAL = 500;
    private final OnMultiClickCallback callback;
    private int clicks;
    private long lastClick;

    public interface OnMultiClickCallback {
        void onMultiClick();
    }

    public MultiClickListener(OnMultiClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        clicks = now - lastClick <= INTERVAL ? clicks + 1 : 1;
        lastClick = now;
        if (clicks >= COUNT) {
            clicks = 0;
            callback.onMultiClick();
        }
    }
}
