// Stand-in for the LogX library (com.king.logx), which no registry here serves and which
// zxing-lite and camera-scan call: the logging calls they make, written to android.util.Log
// under the calling class's simple name.
package com.king.logx;

import android.util.Log;

public final class LogX {
    private LogX() {
    }

    public static void d(String message, Object... args) {
        Log.d(tag(), format(message, args));
    }

    public static void w(Throwable t) {
        Log.w(tag(), t);
    }

    public static void e(Throwable t) {
        Log.e(tag(), String.valueOf(t), t);
    }

    public static void e(Throwable t, String message, Object... args) {
        Log.e(tag(), format(message, args), t);
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message + " " + java.util.Arrays.toString(args);
        }
    }

    /** The simple name of the class that called LogX. */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "LogX";
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
