// Stand-in for the JIGUANG core SDK (cn.jiguang.api.utils), which no registry here serves: the
// privacy-consent switch the app calls before it starts the sign-in service.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static volatile boolean sAuth;

    private JCollectionAuth() {
    }

    /** Records whether the user agreed to the privacy terms; the SDK stays idle until then. */
    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }

    public static boolean getAuth() {
        return sAuth;
    }
}
