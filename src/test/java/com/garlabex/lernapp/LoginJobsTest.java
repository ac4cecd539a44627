/*
 * Walks the sign-in screens under Robolectric against the test server. It covers password login
 * with and without a captcha, SMS login and its countdown, the Alipay and WeChat paths, phone
 * binding, password reset, logout and the server-address list. Each test starts a screen, types
 * and taps through the type and tap helpers, and reads the outcome from toasts, the next started
 * intent, the cache or the server's own records. Robolectric only records activity starts, so a
 * test starts the next screen itself from the recorded intent. The device phone system property is
 * cleared after each test, so a value set in one test does not reach the next.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.activity.BindPhoneActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LoginActivity;
import com.garlabex.lernapp.activity.LoginActivity30;
import com.garlabex.lernapp.activity.ResetPasswordActivity;
import com.garlabex.lernapp.activity.SplashActivity;
import com.garlabex.lernapp.activity.SwitchHttpActivity;
import com.garlabex.lernapp.view.VerificationCodeView;
import com.garlabex.lernapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Sign-in, account and server switch, through the login screens. */
public class LoginJobsTest extends ServerTestBase {
    /**
     * Name of the system property holding a device phone number for one-tap login; this class only
     * clears it.
     */
    private static final String DEVICE_PHONE = "lernapp.device.phone";

    @After
    public void clearDevicePhone() {
        System.clearProperty(DEVICE_PHONE);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** First launch: accept the consent dialog; the splash then goes on by itself. */
    private static SplashActivity acceptConsent() {
        SplashActivity splash = start(SplashActivity.class);
        // Accepting through tv_ok is the only input needed; the splash goes on to the next screen,
        // which callers read with opened().
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        return splash;
    }

    // One-tap login with the phone number (a device phone signing in from the start: StartJobsTest.consentAcceptStoresMarkerAndSignsInWithOneTap)
    @Test
    public void oneTapWithoutDevicePhoneSaysSoAndStays() {
        // After consent the splash opens LoginActivity, and the recorded intent is started by the
        // test.
        Intent login = opened(acceptConsent(), LoginActivity.class);
        LoginActivity a = start(LoginActivity.class, login);
        // No device phone is set, so one-tap login shows the debug toast and starts nothing.
        tap(a, R.id.login_phone_yjdl);
        waitForToast("当前Debug模式！！");
        assertNull(nextIntent(a));
    }

    // Log in with account and password
    @Test
    public void passwordLoginStoresSsoAndBizTokens() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.login_ed_user, "zhangsan");
        type(a, R.id.login_ed_pass, "123456");
        tap(a, R.id.login_tv_btn);
        opened(a, HomeActivity30.class);
        // The SSO token must be the business token prefixed with "sso-", so the assertion rebuilds
        // it from the stored token.
        assertEquals(cache().getAsString("QT-token"), "sso-" + cache().getAsString("token"));
        assertEquals("张三", cache().getAsString("name"));
    }

    /**
     * The captcha is read from the view's own generated code. For the wrong case an "x" is
     * appended, so the typed value differs from the generated one.
     */
    private LoginActivity30 fillLogin30(String user, String password, boolean rightCaptcha) {
        LoginActivity30 a = start(LoginActivity30.class);
        type(a, R.id.login_ed_user, user);
        type(a, R.id.login_ed_pass, password);
        String captcha = ((VerificationCodeView) a.findViewById(R.id.verifycodeview)).getvCode();
        type(a, R.id.ed_txxing_yzm, rightCaptcha ? captcha : captcha + "x");
        tap(a, R.id.login_tv_btn);
        return a;
    }

    @Test
    public void passwordLoginWithCaptchaAfterLogout() {
        LoginActivity30 a = fillLogin30("wangwu", "abc123", true);
        opened(a, HomeActivity30.class);
        assertEquals("王五", cache().getAsString("name"));
        // A successful captcha login must also leave UserData reporting a login.
        assertTrue(loggedIn());
    }

    @Test
    public void emptyUserNameIsRefused() {
        fillLogin30("", "abc123", true);
        // The field checks run before any request, so the toast is read straight after the tap
        // without waiting.
        assertEquals("请输入用户名", lastToast());
    }

    @Test
    public void emptyPasswordIsRefused() {
        fillLogin30("wangwu", "", true);
        assertEquals("请输入账户密码", lastToast());
    }

    @Test
    public void wrongCaptchaIsRefused() {
        LoginActivity30 a = fillLogin30("wangwu", "abc123", false);
        assertEquals("验证码错误", lastToast());
        // A wrong captcha is refused and no screen is started.
        assertNull(nextIntent(a));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.login_ed_user, "zhangsan");
        type(a, R.id.login_ed_pass, "wrong");
        tap(a, R.id.login_tv_btn);
        // The refusal text comes from the server's response and is shown as a toast.
        waitForToast("用户名或密码错误");
        assertNull(nextIntent(a));
    }

    // Log in with an SMS code
    @Test
    public void smsLoginWithCountdown() {
        LoginActivity a = start(LoginActivity.class);
        // login_phone_yemian switches the form to the SMS fields.
        tap(a, R.id.login_phone_yemian);
        type(a, R.id.login_ed_phone, "13800000001");
        tap(a, R.id.login_get_yzm_btn);
        waitForToast("验证码发送成功");
        // The server records each code it sends, so the test reads the real one back.
        String code = server.lastSmsCode("13800000001");
        TextView btn = a.findViewById(R.id.login_get_yzm_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s of a 60 s countdown the button shows a number from 50 to 59.
        assertTrue(btn.getText().toString().matches("5\\d"));
        // A tap during the countdown sends nothing, shown by the stored code staying the same.
        tap(a, R.id.login_get_yzm_btn);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(code, server.lastSmsCode("13800000001"));
        // Another 50 s, 61 s in all, ends the countdown and restores the button's label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("获取验证码", btn.getText().toString());
        type(a, R.id.login_ed_yzm, code);
        tap(a, R.id.login_yzm_login);
        opened(a, HomeActivity30.class);
        assertEquals("张三", cache().getAsString("name"));
    }

    @Test
    public void smsCodeNeedsAPhone() {
        LoginActivity30 a = start(LoginActivity30.class);
        tap(a, R.id.login_phone_yemian);
        tap(a, R.id.login_get_yzm_btn);
        // Without a phone number the tap is refused before any request.
        assertEquals("请输入手机号码", lastToast());
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() {
        LoginActivity30 a = start(LoginActivity30.class);
        tap(a, R.id.login_phone_yemian);
        type(a, R.id.login_ed_phone, "13800000001");
        // "000000" is not the code the server sent, so the server's error text is expected.
        type(a, R.id.login_ed_yzm, "000000");
        tap(a, R.id.login_yzm_login);
        waitForToast("验证码错误或已过期");
        assertNull(nextIntent(a));
    }

    // Log in with Alipay, and bind a phone if needed: with no Alipay app the SDK opens its own web auth page; a second tap while that runs
    // ends in the SDK's failure result, which the screen shows.
    @Test
    public void alipayWithoutAlipayAppEndsInHandledFailure() {
        LoginActivity a = start(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tap(a, R.id.login_zfb);
        // The SDK starts its auth screen asynchronously, so the test waits until Robolectric has
        // recorded a start.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent auth = nextIntent(a);
        assertEquals("com.alipay.sdk.app.H5OpenAuthActivity", auth.getComponent().getClassName());
        // The auth screen resolves, so it is declared in the app's merged manifest.
        assertNotNull(a.getPackageManager().resolveActivity(auth, 0));
        tap(a, R.id.login_zfb);
        // The second tap while the web auth runs ends in the SDK's failure result, which the
        // screen shows as a toast, and no login is stored.
        waitForToast("3s 内重复支付");
        assertFalse(loggedIn());
    }

    @Test
    public void alipayAccountWithoutPhoneIsBoundBySms() {
        LoginActivity login = start(LoginActivity.class);
        // postLogin is handed an auth result string as the Alipay SDK would return it. This
        // account has no phone, so BindPhoneActivity is opened.
        login.postLogin("auth_code=>alipay-auth-new\n");
        BindPhoneActivity a = start(BindPhoneActivity.class, opened(login, BindPhoneActivity.class));
        type(a, R.id.bind_ed_phone, "13800000003");
        tap(a, R.id.bind_tv_yzm);
        waitForToast("验证码发送成功");
        type(a, R.id.bind_ed_yzm, server.lastSmsCode("13800000003"));
        tap(a, R.id.bind_login);
        opened(a, HomeActivity30.class);
        assertEquals("1003", cache().getAsString("userid"));
        // Binding stores the Alipay open id on user 1003, the account now signed in.
        assertEquals("2088102000000099", server.userById("1003").get("alipayOpenId").getAsString());
    }

    @Test
    public void bindButtonActsOnlyOnSixCharacterCode() {
        // The bind screen is started with the openId extra that the Alipay path passes.
        BindPhoneActivity a = start(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                        .putExtra("openId", "2088102000000099"));
        type(a, R.id.bind_ed_phone, "13800000003");
        // With a five-character code the tap does nothing, so after settling and one more second
        // no toast has appeared.
        type(a, R.id.bind_ed_yzm, "12345");
        tap(a, R.id.bind_login);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(lastToast());
        // Six characters send the request, and the server rejects the made-up code.
        type(a, R.id.bind_ed_yzm, "123456");
        tap(a, R.id.bind_login);
        waitForToast("验证码错误或已过期");
    }

    // Log in with WeChat
    @Test
    public void wechatWithoutWechatEndsAsHandled() {
        LoginActivity30 a = start(LoginActivity30.class);
        // No WeChat app is installed in Robolectric, so the screen shows a toast and starts
        // nothing.
        tap(a, R.id.login_wx);
        waitForToast("您还未安装微信客户端");
        assertNull(nextIntent(a));
    }

    /** WeChat opens its callback screen and the SDK hands it a granted login with that code. */
    private static void wechatAnswers(String code) {
        WXEntryActivity wx = start(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // onResp is called directly with an ERR_OK response in place of the WeChat SDK's callback,
        // and the screen must finish itself afterwards.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void wechatAnswerLogsInTheBoundAccount() throws Exception {
        LoginActivity30 a = start(LoginActivity30.class);
        // An unbound code gets the server's message, and the login screen stays open.
        wechatAnswers("wx-auth-nobody");
        waitForToast("该微信未绑定账号，请使用其他方式登录");
        assertNull(nextIntent(a));
        assertFalse(a.isFinishing());
        // A bound code signs in wangwu: home opens and the login screen finishes.
        wechatAnswers("wx-auth-wangwu");
        opened(a, HomeActivity30.class);
        assertTrue(a.isFinishing());
        assertEquals("王五", cache().getAsString("name"));
        // The stored token is sent to getUserData on the server, which must answer with user 1003.
        assertEquals("1003", post("/api/getUserData", "{}", cache().getAsString("token")).getJSONObject("data").getString("id"));
    }

    // Reset a forgotten password by SMS
    private ResetPasswordActivity fillReset(String phone, String pw, String pw2) {
        ResetPasswordActivity a = start(ResetPasswordActivity.class);
        type(a, R.id.login_ed_phone, phone);
        type(a, R.id.login_ed_pass, pw);
        type(a, R.id.login_ed_pass_two, pw2);
        return a;
    }

    @Test
    public void passwordResetBySms() {
        ResetPasswordActivity a = fillReset("13800000001", "newpass1", "newpass1");
        // The SMS code is read back from the server and submitted. Success finishes the screen,
        // and the new password then works in the captcha login.
        tap(a, R.id.reset_get_yzm_btn);
        waitForToast("发送验证码成功");
        type(a, R.id.resrt_ed_yzm, server.lastSmsCode("13800000001"));
        tap(a, R.id.reset_yzm_btn);
        waitForToast("设置成功");
        assertTrue(a.isFinishing());
        LoginActivity30 login = fillLogin30("zhangsan", "newpass1", true);
        opened(login, HomeActivity30.class);
    }

    @Test
    public void resetRefusesBadPhoneFormat() {
        // A seven-digit number fails the format check before any code is requested.
        ResetPasswordActivity a = fillReset("1380000", "newpass1", "newpass1");
        tap(a, R.id.reset_get_yzm_btn);
        assertEquals("请输入正确的手机号码格式", lastToast());
    }

    @Test
    public void resetRefusesDifferentPasswords() {
        ResetPasswordActivity a = fillReset("13800000001", "newpass1", "newpass2");
        // A code is filled in, so the check that fails is the password match.
        type(a, R.id.resrt_ed_yzm, "123456");
        tap(a, R.id.reset_yzm_btn);
        assertEquals("密码不一致", lastToast());
    }

    // Log out
    @Test
    public void logoutFromMyTabClearsTheLogin() {
        // Signs in through the consent and password path, so the home screen is the one started by
        // the login flow.
        LoginActivity login = start(LoginActivity.class, opened(acceptConsent(), LoginActivity.class));
        type(login, R.id.login_ed_user, "zhangsan");
        type(login, R.id.login_ed_pass, "123456");
        tap(login, R.id.login_tv_btn);
        HomeActivity30 home = start(HomeActivity30.class, opened(login, HomeActivity30.class));
        tap(home, R.id.ll_my);
        // The My tab's view is created on demand, so the test waits until the logout button
        // exists.
        waitUntil(() -> home.findViewById(R.id.logout_tv_btn) != null);
        tap(home, R.id.logout_tv_btn);
        LoginActivity30 again = start(LoginActivity30.class, opened(home, LoginActivity30.class));
        // the login screen closes every other screen (utilcodex, initialised by its provider)
        assertTrue(home.isFinishing());
        // Every activity except the new login screen must be finishing.
        for (Activity other : ActivityUtils.getActivityList()) assertEquals(other != again, other.isFinishing());
        // Logout leaves token and name as empty strings in the cache.
        assertEquals("", cache().getAsString("token"));
        assertEquals("", cache().getAsString("name"));
    }

    // Switch the server address
    @Test
    public void serverSwitchListsFiveAddresses() {
        SwitchHttpActivity a = start(SwitchHttpActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Idling lets the RecyclerView lay out, so rows exist as children as well as in the
        // adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(5, list.getChildCount());
        // The first entry is the first built-in address, while httpurl in the cache stays the test
        // server's base URL.
        assertEquals("http://192.168.3.83", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cont)).getText().toString());
        assertEquals(server.baseUrl(), cache().getAsString("httpurl"));
    }

    private static boolean loggedIn() {
        // Login state is read through UserData.isLogin on the application context.
        return UserData.isLogin(RuntimeEnvironment.getApplication());
    }
}
