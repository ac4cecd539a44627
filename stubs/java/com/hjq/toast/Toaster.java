// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves: the members
// the app calls, showing a plain android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class Toaster {
    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    /** Called once from Application.onCreate; toasts shown before that are only logged. */
    public static void init(Application application) {
        sApplication = application;
    }

    /** Shows text as a short toast on the main thread, from whatever thread calls it. */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            Log.w("Toaster", "not initialised, dropped: " + text);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
        }
    }
}
