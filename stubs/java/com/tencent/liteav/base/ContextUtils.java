// Stand-in for the Tencent LiteAV base library (com.tencent.liteav.base), which no registry here
// serves: the application context lookup the app calls.
package com.tencent.liteav.base;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The running process's Application, looked up from the framework's ActivityThread. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("application context not available", e);
        }
    }
}
