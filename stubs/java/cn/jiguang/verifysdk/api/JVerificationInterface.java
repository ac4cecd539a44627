// Stand-in for the JVerification one-tap sign-in SDK (cn.jiguang.verifysdk), which no registry
// here serves: the entry points the app calls. It answers as the service does on the device it
// runs on. The device's own phone number is the system property "lernapp.device.phone"; with none
// set, the device has no number the service can confirm, so init, preLogin and loginAuth fail and
// the app falls back to its login screens. With one set, loginAuth hands out the login token
// "jv:" + number, from which the backend learns the number. No auth page is drawn. Results are
// delivered on the main thread after the call returns, as the service's are.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import cn.jiguang.api.utils.JCollectionAuth;
import org.json.JSONObject;

public final class JVerificationInterface {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String PHONE_PROPERTY = "lernapp.device.phone";
    private static final String OPERATOR = "UNKNOWN";

    private static volatile boolean sInitSuccess;
    private static JVerifyUIConfig sUIConfig;

    private JVerificationInterface() {
    }

    private static String devicePhone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    /** 8000 when the service can serve this device, 8004 when it cannot. */
    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        final int code;
        final String msg;
        if (!JCollectionAuth.getAuth()) {
            code = 8004;
            msg = "init failed: privacy consent not given";
        } else if (devicePhone() == null) {
            code = 8004;
            msg = "init failed: no phone number available on this device";
        } else {
            code = 8000;
            msg = "init success";
        }
        MAIN.post(() -> {
            sInitSuccess = code == 8000;
            callback.onResult(code, msg);
        });
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    /** 7000 when the number can be confirmed, 7001 otherwise. */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        final boolean ok = sInitSuccess && devicePhone() != null;
        MAIN.post(() -> listener.onResult(ok ? 7000 : 7001,
                ok ? "prelogin success" : "prelogin failed: no phone number available", new JSONObject()));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    /** 6000 with the login token as content, or 6002 when no number can be confirmed. */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        final String phone = sInitSuccess ? devicePhone() : null;
        MAIN.post(() -> {
            if (phone != null) {
                listener.onResult(6000, "jv:" + phone, OPERATOR, new JSONObject());
            } else {
                listener.onResult(6002, "login failed: no phone number available", OPERATOR, new JSONObject());
            }
        });
    }

    /** Closes the auth page; this stand-in never opens one, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
