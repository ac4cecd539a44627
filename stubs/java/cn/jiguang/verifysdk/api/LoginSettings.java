// Stand-in for the JVerification one-tap sign-in SDK (cn.jiguang.verifysdk), which no registry
// here serves: the settings of one loginAuth call.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    boolean autoFinish;
    int timeout;
    AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
