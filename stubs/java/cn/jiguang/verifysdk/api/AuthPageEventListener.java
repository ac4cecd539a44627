// Stand-in for the JVerification one-tap sign-in SDK (cn.jiguang.verifysdk), which no registry
// here serves: the auth page event listener the app subclasses.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
