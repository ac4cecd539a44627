/*
 * Runs the login screen and its five routes into the app: account and password with an optional
 * picture code, phone number plus SMS code, one-tap carrier login through the JVerification SDK,
 * Alipay authorization and WeChat authorization. Each route posts a JSON body through
 * Netutil.LonginJsonPost, and a reply whose "code" is 200 has its access and refresh tokens stored
 * in ACache. Most routes then pass the access token to getPersonData, which caches the profile and
 * calls loginSuccess to open HomeActivity30; an Alipay account that returns bindPhone true goes to
 * BindPhoneActivity instead. showFlower and showFlower_gone bracket each request, and onResume
 * clears the cached session each time the screen comes back. One-tap login waits for the preLogin
 * started in onCreate, and WeChat results come in as EventBus events between register in onCreate
 * and unregister in onDestroy.
 */
package com.garlabex.lernapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.OpenAuthTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClientLogin;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.http.NetworkQueue;
import com.garlabex.lernapp.listener.MultiClickListener;
import com.garlabex.lernapp.util.ACache;
import com.garlabex.lernapp.view.VerificationCodeView;
import com.garlabex.lernapp.wxapi.WXEntryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Prefix for every Log tag in this class; the TAB_* strings and TAB are added to it so log
     * lines show which login route they came from.
     */
    private String TAG = "LoginActivity====";
    private ImageView im_logo,passim,wxLogin,zfbLogin;
    private VerificationCodeView verificationCodeView;
    private boolean isRem = true;
    /**
     * Starts true so that loginAuth is not blocked when preLogin never runs because the SDK failed
     * to initialize; preLogin sets it to false only while its request is pending.
     */
    private boolean finishPrelogin = true;
    private TextView LoginBtn,LoginPhoneBtn,LoginYZMBtn;
    /**
     * The three labels are used only in log tags: TAB_LOGIN by postLogin, and TAB_YJDL and TAB_WX
     * through the tab argument of postTokenLogin.
     */
    private String TAB_LOGIN = "支付宝登录";
    private String TAB_YJDL = "一键登录";
    private String TAB_WX = "微信登录";
    private LinearLayout showpass;
    private EditText username,userpass,ed_txxing_yzm,userPhone,userYzm;
    private CardView yzm_car;
    /**
     * True while the SMS countdown is running; the get-code button's click handler does nothing
     * while it is set, so a second code cannot be requested until YZMTime resets it.
     */
    private boolean isGetYZM = false;
    /**
     * Seconds left on the SMS countdown; YZMTime counts it down and puts it back to 60 when the
     * countdown ends.
     */
    private int number = 60;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the countdown can update LoginYZMBtn from its posts; onDestroy removes
     * everything queued on it.
     */
    private Handler handler = new Handler();
    private LinearLayout ll_view_yzm,ll_view_zhmi;
    private TextView login_phone_yemian,login_phone_yjdl,login_yzm_mima,login_yzm_yjdl;

    /**
     * Runs one countdown tick a second after the call and reposts itself until the count is used
     * up. Trace: the first tick sees 60, so it shows 59 and schedules the next tick. The tick that
     * sees 2 shows 1. The tick after that sees 1, which fails the > 1 test, so it restores the
     * button's background, label and grey text, sets number back to 60 and clears isGetYZM. The
     * button therefore shows 59 down to 1 and is free again about 60 seconds after the code was
     * sent.
     */
    private void YZMTime(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("验证码",number + "====" + isGetYZM);
                // Setting isGetYZM on every tick keeps the button locked for the whole countdown,
                // including when a tick is the first one after getEms.
                if(number > 1){
                    isGetYZM = true;
                    number--;
                    LoginYZMBtn.setText(number + "");
                    YZMTime();
                }else {
                    number = 60;
                    isGetYZM = false;
                    LoginYZMBtn.setBackgroundResource(R.drawable.login_get_yzm_bg);
                    LoginYZMBtn.setText("获取验证码");
                    LoginYZMBtn.setTextColor(Color.parseColor("#999999"));
                    handler.removeCallbacks(this);
                }
            }
        },1000);
    }

    /**
     * Binds every view, wires the click handlers for the password and SMS panels and the
     * third-party buttons, registers for EventBus, and ends by starting preLogin so the one-tap
     * check can run while the user is still on the form.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //白色状态栏，深色状态栏图标
        getWindow().setStatusBarColor(getColor(R.color.white));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons so they stay visible on
        // the white bar set on the line above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.login_layout_3);
        LoginBtn = findViewById(R.id.login_tv_btn);
        showpass = findViewById(R.id.ll_show_hin);
        passim = findViewById(R.id.login_pass_im);
        username = findViewById(R.id.login_ed_user);
        userpass = findViewById(R.id.login_ed_pass);
        yzm_car = findViewById(R.id.yzm_car);
        im_logo = findViewById(R.id.im_logo);
        zfbLogin = findViewById(R.id.login_zfb);
        wxLogin = findViewById(R.id.login_wx);
        userPhone = findViewById(R.id.login_ed_phone);
        userYzm = findViewById(R.id.login_ed_yzm);
        LoginPhoneBtn = findViewById(R.id.login_yzm_login);
        LoginYZMBtn = findViewById(R.id.login_get_yzm_btn);
        ll_view_zhmi = findViewById(R.id.ll_view_zhmi);
        ll_view_yzm = findViewById(R.id.ll_view_yzm);
        ed_txxing_yzm = findViewById(R.id.ed_txxing_yzm);
        login_phone_yemian = findViewById(R.id.login_phone_yemian);
        login_phone_yjdl = findViewById(R.id.login_phone_yjdl);
        login_yzm_mima = findViewById(R.id.login_yzm_mima);
        login_yzm_yjdl = findViewById(R.id.login_yzm_yjdl);

        // The picture-code card starts hidden, so LoginBtn skips the picture-code check unless the
        // card is made visible again.
        yzm_car.setVisibility(View.GONE);
        userpass.setText("YOUR_PASSWORD");
        username.setText("10000000000");
        ImageView imageView = (ImageView) findViewById(R.id.im_logo);
        // Glide loads the logo drawable and rounds its corners with a radius of 15 px before
        // drawing it into the logo view.
        Glide.with(this).load(R.drawable.logo_bjxf)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(imageView);
        Log.d("JPUSH-Registration====", JPushInterface.getRegistrationID(LoginActivity.this));
        verificationCodeView = findViewById(R.id.verifycodeview);
        // Tapping the picture code draws a new one; the refreshCode call after this listener makes
        // sure a code exists before the user first types.
        verificationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationCodeView.refreshCode();
            }
        });
        verificationCodeView.refreshCode();

        login_yzm_yjdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view_zhmi.setVisibility(View.GONE);
                ll_view_yzm.setVisibility(View.VISIBLE);
            }
        });

        im_logo.setOnClickListener(new MultiClickListener(new MultiClickListener.OnMultiClickCallback() {
            @Override
            public void onMultiClick() {
                IWXAPI wxapi = AppCtion.sApi;
            }
        }));

        // Alipay login starts the OpenAuthTask flow in openAuthScheme; its auth code is later sent
        // to the server by postLogin.
        zfbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthScheme();
            }
        });

        // WeChat login only opens the WeChat authorization here. The result comes back through
        // EventBus to postWXLogin, which is why this activity registers on the bus just below.
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEntryActivity.loginWeixin(LoginActivity.this,AppCtion.sApi);
            }
        });
        //微信授权结果由WXEntryActivity转来
        EventBus.getDefault().register(this);

    // These three links switch between the account/password panel and the SMS panel by toggling
    // the two containers' visibility; login_phone_yjdl instead starts one-tap login.
    login_phone_yemian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view_zhmi.setVisibility(View.GONE);
                ll_view_yzm.setVisibility(View.VISIBLE);
            }
        });

    login_phone_yjdl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loginAuth();
        }
    });

        login_yzm_mima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view_zhmi.setVisibility(View.VISIBLE);
                ll_view_yzm.setVisibility(View.GONE);
            }
        });

        login_yzm_yjdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAuth();
            }
        });

        // Toggles the password field between input type 129 (TYPE_CLASS_TEXT 1 plus
        // TYPE_TEXT_VARIATION_PASSWORD 128) and 128, and swaps the eye icon to match. Any other
        // input type matches neither branch and is left as it is.
        showpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("密码",userpass.getInputType() + "======");
                if(userpass.getInputType() == 128 ){
                    userpass.setInputType(129);
                    passim.setImageDrawable(getResources().getDrawable(R.drawable.password_close));
                }else if(userpass.getInputType() == 129){
                    userpass.setInputType(128);
                    passim.setImageDrawable(getResources().getDrawable(R.drawable.password_show));
                }
            }
        });

        // Checks the account, then the password, then the picture code if its card is visible, and
        // shows a toast at the first empty field. Only when every check passes does it call
        // getLogin with grant type "password".
        LoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(username.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this,"请输入用户名",Toast.LENGTH_SHORT).show();
                }else if(userpass.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this,"请输入账户密码",Toast.LENGTH_SHORT).show();
                }else{
                    //图形验证码可见时校验验证码
                    if(yzm_car.getVisibility() != View.GONE){
                        if(ed_txxing_yzm.getText().toString().isEmpty()){
                            Toast.makeText(LoginActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                        }else{
                            // The comparison trims the typed text and lowercases both sides, so
                            // typing " Ab3x " matches a drawn code of "AB3X"; an empty result
                            // after trimming is always rejected.
                            String txt = ed_txxing_yzm.getText().toString().trim().toLowerCase();
                            String view = verificationCodeView.getvCode().toLowerCase();
                            if(!TextUtils.isEmpty(txt) && txt.equals(view)) {
                                getLogin("password", username.getText().toString(), userpass.getText().toString());
                            }else{
                                Toast.makeText(LoginActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        getLogin("password",username.getText().toString(),userpass.getText().toString());
                    }
                }
            }
        });

        // Requests an SMS code only when no countdown is running and the phone field is not empty;
        // any click during the countdown is ignored.
        LoginYZMBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isGetYZM){

                }else{
                    if(userPhone.getText().toString().isEmpty()){
                        Toast.makeText(LoginActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    }else{
                        getEms(userPhone.getText().toString());
                    }
                }
            }
        });

        // SMS login needs both the phone number and the received code to be filled in before
        // getEmsLogin is called; otherwise a toast names the missing field.
        LoginPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPhone.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else if(userYzm.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else{
                    getEmsLogin(userPhone.getText().toString(),userYzm.getText().toString());
                }
            }
        });

        // Starting preLogin here, rather than on tap, gives the SDK time to finish before
        // loginAuth checks finishPrelogin.
        preLogin();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Unregistering must match the register in onCreate, or the bus keeps a reference to the
     * destroyed activity and would still deliver WeChat results to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending post and message, including a queued countdown tick,
        // so YZMTime cannot touch the button after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on every return to this screen, not only the first, so coming back here always acts as
     * a logout.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Empty strings are written over the cached session fields that getPersonData and the
        // token handlers fill in. The "updata_token", "QT-token", "QT-Reftoken", "username" and
        // "password" entries are not touched here.
        ACache.get(this).put("token", "");
        ACache.get(this).put("name", "");
        ACache.get(this).put("avatar", "");
        ACache.get(this).put("politicsStatusName", "");
        ACache.get(this).put("orgName", "");
        ACache.get(this).put("userid", "");
        ACache.get(this).put("mobile", "");
        ACache.get(this).put("post", "");
        // The shared request queue is cleared and every other activity is finished, so no screen
        // from the previous session stays open behind the login screen.
        NetworkQueue.getInstance().clear();
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }

    /**
     * Builds an Alipay PURE_OAUTH_SDK authorization URL using the app id held in AppCtion.AFBLogin
     * and starts OpenAuthTask with it. A result of "OK" passes the returned bundle, turned into
     * text, to postLogin; any other result text is shown as a toast.
     */
    public void openAuthScheme() {
        Map<String, String> params = new HashMap<String, String>();
        final String smApplicationScheme = AppCtion.AFBLogin;
        String applicationScheme = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id="+ smApplicationScheme +"&scope=auth_user&state=init";
        params.put("url", applicationScheme);
        String packageName = this.getPackageName();
        // The callback holds the activity only through a WeakReference and does nothing once it
        // has been collected, so a late Alipay result cannot start a login for an activity that is
        // gone.
        final WeakReference<Context> ctxRef = new WeakReference(this);
        (new OpenAuthTask(this)).execute(packageName, OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int errorCode, String resultUrl, Bundle bundle) {
                if (ctxRef.get() != null) {
                    if(resultUrl.equals("OK")){
                        postLogin(bundleToString(bundle));
                    }else{
                        Toaster.show(resultUrl);
                    }
                }
            }
        }, true);
    }
    /**
     * Flattens a Bundle into one "key=>value" line per key, each ending in a newline, so postLogin
     * can pull out a single value by searching the text. A null bundle gives the literal text
     * "null", which postLogin then fails to parse.
     */
    private static String bundleToString(Bundle bundle) {
        if (null == bundle) {
            return "null";
        } else {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = bundle.keySet();
            Iterator it = keys.iterator();

            while(it.hasNext()) {
                String key = (String)it.next();
                sb.append(key).append("=>").append(bundle.get(key)).append("\n");
            }

            return sb.toString();
        }
    }
    /**
     * Puts the string on the system clipboard twice over, first through the older setText call and
     * then as a plain-text ClipData with a null label.
     */
    private void fuzhi(String str) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, str));
    }
    /**
     * Pulls the Alipay auth code out of bundleToString's text and exchanges it at
     * CommUrl.postZFBLongin. The server then either asks for a phone binding or returns tokens for
     * getPersonData.
     */
    public void postLogin(String str){
        showFlower();
        String auth_code = "";
        try {
            // Adding 11, the length of "auth_code=>", moves to the first character of the value.
            // For "auth_code=>abc\nscope=>x\n" the key is at 0, so t is 11 and the next newline is
            // at 14, which gives "abc".
            int t = str.indexOf("auth_code=>") + 11;
            // Any exception from the substring is caught below, where a toast is shown, the
            // spinner is hidden and the method returns before any request is sent.
            String	mm = str.substring(t,str.indexOf("\n",t));
            auth_code = mm;
        }catch (Exception e){
            Log.d(TAG + TAB_LOGIN + "截取参数","=====取值异常" + e.toString() + "=====" + str.indexOf("auth_code=>"));
            Toaster.show("参数解析错误:" + e.toString());
            showFlower_gone();
            return;
        }
        JSONObject jsonBody = new JSONObject();
        String requestBody = null;
        try {
            requestBody = jsonBody.put("authCode", auth_code).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url = CommUrl.postZFBLongin;
        Log.d(TAG + TAB_LOGIN + "-请求链接",url.toString());
        // The result of this request leads to one of two next steps. With "bindPhone" true, the
        // user goes to BindPhoneActivity carrying the alipayOpenId and this screen closes.
        // Otherwise the access token is saved under "token", the refresh token under
        // "updata_token", and getPersonData is called.
        Netutil.getInstance().LonginJsonPost(this, url, requestBody, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + TAB_LOGIN + "获取个人信息-onError",message.toString());
                Toaster.show("登录失败！" + message);
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + TAB_LOGIN + "-onFailed",result.toString());
                Toaster.show("登录失败！" + result);
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        boolean havePhone = jsonObject1.getBoolean("bindPhone");
                        if(havePhone){
                            //bindPhone=true里面的参数alipayOpenId用户的授权标识
                         startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("openId",jsonObject1.getString("alipayOpenId")));
                         finish();
                        }else{
                         //accessToken   String    授权标识
                            String accessToken = jsonObject1.getString("accessToken");
                            ACache.get(LoginActivity.this).put("token",accessToken);
                         //refreshToken  String    刷新标识
                            ACache.get(LoginActivity.this).put("updata_token",jsonObject1.getString("refreshToken"));
                            getPersonData(accessToken);
                        }
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG + TAB_LOGIN + "-onSucceed-异常",e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }
                // The spinner is hidden after every reply from this request, in each branch,
                // including while getPersonData is still running.
                showFlower_gone();
            }
        });
    }
    //获取短信验证码
    public void getEms(String phoneNumber){
        // Asks the server to send an SMS code to the number with source "pc". Only a reply with
        // code 200 starts the 60-second countdown; any other code shows the server's "msg", and
        // network errors show a generic toast.
        showFlower();
        JSONObject jsonBody = new JSONObject();
        String requestBody = null;
        try {
            requestBody = jsonBody.put("phoneNumber", phoneNumber)
                    .put("source","pc").toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + "获取验证码-请求参数",requestBody.toString());
        String url = CommUrl.getEms;
        Log.d(TAG + "获取验证码-请求链接",url.toString());
        Netutil.getInstance().LonginJsonPost(this, url, requestBody, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + "获取验证码-onError",message.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + "获取验证码-onFailed",result.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + "获取验证码-onSucceed",result.toString());
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        Toaster.show("验证码发送成功");
                        showFlower_gone();
                        // isGetYZM is set here before the first tick runs a second later, so the
                        // button is locked as soon as the send succeeds and not one tick after.
                        isGetYZM = true;
                        YZMTime();
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                }catch (Exception e){
                    Log.d(TAG + "获取验证码-onSucceed-异常",e.toString());
                    showFlower_gone();
                    e.printStackTrace();
                }
            }
        });
    }
    //短信验证码登录
    public void getEmsLogin(String phoneNumber, String code){
        // Exchanges the phone number and SMS code for tokens at CommUrl.EmsLogin. It stores them
        // under "token" and "updata_token" and keeps the spinner up while getPersonData runs. Only
        // the phone number is logged, not the code.
        showFlower();
        JSONObject jsonBody = new JSONObject();
        String requestBody = null;
        try {
            requestBody = jsonBody.put("phoneNumber", phoneNumber)
                    .put("code", code)
                    .put("source","pc").toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + "验证码登录-请求参数","phoneNumber=" + phoneNumber);
        String url = CommUrl.EmsLogin;
        Log.d(TAG + "验证码登录-请求链接",url.toString());
        Netutil.getInstance().LonginJsonPost(this, url, requestBody, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + "验证码登录-onError",message.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + "验证码登录-onFailed",result.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        JSONObject dataaa = new JSONObject(jsonObject.getString("data"));
                        String accessToken = dataaa.getString("accessToken");
                        //accessToken   string 授权认证
                        ACache.get(LoginActivity.this).put("token",accessToken);
                        //refreshToken  string 刷新认证
                        ACache.get(LoginActivity.this).put("updata_token",dataaa.getString("refreshToken"));
                        // The number is saved under "username" only when UserData.isRemberPass is
                        // true; SMS login never stores a password.
                        if(UserData.isRemberPass(LoginActivity.this)){
                            ACache.get(LoginActivity.this).put("username", phoneNumber);
                        }
                        getPersonData(accessToken);
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                }catch (Exception e){
                    Log.d(TAG + "验证码登录-onSucceed-异常",e.toString());
                    Toaster.show("网络异常");
                    showFlower_gone();
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Converts dp to whole pixels using the screen density, rounding half up. For example, 240 dp
     * at density 2.75 gives 660 + 0.5, which truncates to 660; 1 dp at density 1.5 gives 2.0,
     * which gives 2. If reading the metrics throws, the dp value is returned unscaled.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }
    /**
     * Network callbacks may arrive off the main thread, so the hand-off to HomeActivity30 is
     * posted with runOnUiThread. finish() removes the login screen from the back stack.
     */
    private void loginSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFlower_gone();
                Intent intent = new Intent(LoginActivity.this, HomeActivity30.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Styles the JVerification one-tap page before each loginAuth call. It adds a privacy-policy
     * entry linked to CommUrl.getYSZC and two bold custom labels. The privacy box starts
     * unchecked, so pressing the login button first shows the centered "please tick the privacy
     * policy" toast.
     */
    private void setUIConfig() {
        PrivacyBean privacy = new PrivacyBean("隐私政策", CommUrl.getYSZC, "-");
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(privacy);
        TextView customTextView = new TextView(this);
        customTextView.setText("切换号码");
        customTextView.setTextSize(16);
        customTextView.setTextColor(0xff409eff);
        customTextView.setGravity(Gravity.CENTER);
        customTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The "switch number" label is placed 240 dp from the top of the SDK page; dp2Pix converts
        // this to pixels so the spacing stays the same on different screens.
        layoutParams.setMargins(0, dp2Pix(this, 240), 0, 0);
        customTextView.setLayoutParams(layoutParams);

        TextView customTextViewyj = new TextView(this);
        customTextViewyj.setText("其他方式登录");
        customTextViewyj.setTextColor(0xff333333);
        customTextViewyj.setGravity(Gravity.CENTER);
        customTextViewyj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParamsyj = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The "other login methods" label sits lower, at 400 dp. Like the label above it, tapping
        // it only closes the SDK page, which leaves the user on this activity's own forms.
        layoutParamsyj.setMargins(0, dp2Pix(this, 400), 0, 0);
        customTextViewyj.setLayoutParams(layoutParamsyj);

        // The toast is built once with centered gravity and handed to enableHintToast, so the SDK
        // shows this exact toast instead of its own privacy hint.
        Toast mToast = Toast.makeText(LoginActivity.this,"请先勾选隐私政策！",Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER,0,0);

        JVerificationInterface.setCustomUIWithConfig(
                new JVerifyUIConfig.Builder()
                        .setAuthBGImgPath("main_bg")  //背景图
                        .setNavColor(0xffffffff)    //导航栏颜色
                        .setNavTransparent(true)
                        .setStatusBarColorWithNav(true)
                        .setNavReturnBtnOffsetX(30)
                        .setNavReturnBtnOffsetY(30)
                        .setNavReturnBtnHidden(false)
                        .setNavText("登录")  //导航栏标题文字
                        .setNavTextColor(0xffffffff)  //导航栏标题文字颜色
                        .setLogoHidden(false)
                        .setNumberColor(0xff333333)   //手机号码文字颜色
                        .setLogBtnText("本机号码一键登录") //登录按钮文字
                        .setLogBtnTextColor(0xffffffff)  //登录按钮文字颜色
                        .setLogBtnImgPath("login_btn_bg") //登录按钮图片
                        .setPrivacyNameAndUrlBeanList(privacyBeanList)//协议的名称及对应协议的url
                        .setUncheckedImgPath("umcsdk_uncheck_image")  //隐私条款未选中按钮图片
                        .setCheckedImgPath("umcsdk_check_image")
                        .addCustomView(customTextView, true, new JVerifyUIClickCallback(){

                            @Override
                            public void onClicked(Context context, View view) {

                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                        })
                        .addCustomView(customTextViewyj, true, new JVerifyUIClickCallback(){

                            @Override
                            public void onClicked(Context context, View view) {
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                        })//自定义控件  带有事件
                        .setPrivacyOffsetY(30)
                        .setLogoWidth(70)
                        .setLogoHeight(70)
                        .setLogoOffsetY(100)
                        .setSloganOffsetY(310)
                        .setLogoImgPath("logo_bjxf")
                        .setNumFieldOffsetY(200)
                        .setLogBtnOffsetY(334)
                        .setSloganTextColor(0xff999999)
                        .setNumberSize(18)
                        .setPrivacyCheckboxSize(14)
                        .setPrivacyMarginL(30)
                        .setPrivacyMarginR(30)
                        .setPrivacyTextSize(14)
                        .setPrivacyState(false)
                        .setNavTransparent(false)
                        .enablePrivacyCheckDialog(false)
                        .setNavReturnImgPath("back_blank")//返回图标
                        .setNavReturnBtnWidth(30)
                        .setNavReturnBtnHeight(30)
                        .enableHintToast(true,mToast)
                        .build());
    }

    /**
     * Warms up the one-tap check with a 5000 ms timeout, but only if the SDK reports a successful
     * init. finishPrelogin is false from the call until the listener fires, and it goes back to
     * true whatever result code comes back.
     */
    private void preLogin() {
        if (JVerificationInterface.isInitSuccess()) {
            finishPrelogin = false;
            JVerificationInterface.preLogin(LoginActivity.this, 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, String content, JSONObject jsonObject) {
                    finishPrelogin = true;
                }
            });
        }
    }
    /**
     * Runs one-tap login only when AppCtion.logininit is set, and returns silently while a
     * preLogin is still pending. The page is styled first, then opened with a 15-second timeout
     * (15 * 1000 ms), and it closes itself after the user acts.
     */
    private void loginAuth() {
        if(AppCtion.logininit){
            Log.d("一键登录0000","000000000000000====");
            if (!finishPrelogin) {
                return;
            }
            Log.d("一键登录1111","1111111111111111111====");
            setUIConfig();
            LoginSettings settings = new LoginSettings();
            settings.setAutoFinish(true);
            settings.setTimeout(15 * 1000);
            settings.setAuthPageEventListener(new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                    Log.d("一键登录22222",cmd + "====" + msg + "====");
                }
            });
            JVerificationInterface.loginAuth(LoginActivity.this, settings, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator, JSONObject jsonObject) {
                    Log.d("一键登录3333",code + "====" + operator);
                    // Only result code 6000 sends the returned content on to postYJDL as the login
                    // token; every other code is just logged and the user stays on this screen.
                    if (code == 6000) {
                       postYJDL(content);
                    }
                }
            });
        }else{
            Toaster.show("当前Debug模式！！");
        }
    }

    /**
     * Wraps the one-tap SDK token, an empty exId and the implMethod string into the request body.
     * It then uses the same exchange as WeChat login, through postTokenLogin at CommUrl.postYjdl.
     */
    public void postYJDL(String loginToken) {
        showFlower();
        JSONObject jsonBody = new JSONObject();
        String requestBody = null;
        try {
            requestBody = jsonBody.put("loginToken", loginToken)
                    .put("exId", "")
                    .put("implMethod", "jiguagn")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url = CommUrl.postYjdl;
        postTokenLogin(url, requestBody, TAB_YJDL);
    }
    //微信登录：WXEntryActivity 转来的微信授权结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postWXLogin(SendAuth.Resp resp) {
        // The handler is called on the main thread for each SendAuth.Resp posted on the default
        // EventBus while this activity is registered. It sends the WeChat authorization code to
        // CommUrl.postWXLongin.
        showFlower();
        String requestBody = null;
        try {
            requestBody = new JSONObject().put("code", resp.code).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        postTokenLogin(CommUrl.postWXLongin, requestBody, TAB_WX);
    }
    //一键登录、微信登录：换取token后请求个人信息
    private void postTokenLogin(String url, String requestBody, String tab) {
        // Shared exchange for one-tap and WeChat login: tab is used only in log tags. A reply with
        // code 200 stores "accessToken" and "refreshToken" and then calls getPersonData. Errors,
        // failures and parse exceptions show a "login failed" toast or the server message, and the
        // spinner is hidden after every reply.
        Log.d(TAG + tab + "-请求链接",url.toString());
        Netutil.getInstance().LonginJsonPost(this, url, requestBody, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + tab + "-onError",message.toString());
                Toaster.show("登录失败！" + message);
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + tab + "-onFailed",result.toString());
                Toaster.show("登录失败！" + result);
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        JSONObject dataaa = new JSONObject(jsonObject.getString("data"));
                        String accessToken = dataaa.getString("accessToken");
                        //accessToken   string 授权认证
                        ACache.get(LoginActivity.this).put("token",accessToken);
                        //refreshToken  string 刷新认证
                        ACache.get(LoginActivity.this).put("updata_token",dataaa.getString("refreshToken"));
                        getPersonData(accessToken);
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG + tab + "-onSucceed-异常",e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }
                showFlower_gone();
            }
        });
    }
    //登陆
    public void getLogin(String grantType,String userName,String password){
        // Password login sends an empty "phone", the given grantType, and the username and
        // password to CommUrl.postLoginBJ. Only the username is written to the log.
        showFlower();
        JSONObject jsonBody = new JSONObject();
        String requestBody = null;
        try {
            requestBody = jsonBody.put("phone", "")
                    .put("grantType", grantType)
                    .put("username", userName)
                    .put("password", password)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + "登录-用户名密码" + "-请求参数","username=" + userName);
        String url = CommUrl.postLoginBJ;
        Log.d(TAG + "登录-用户名密码" + "-请求链接",url.toString());

        Netutil.getInstance().LonginJsonPost(this, url, requestBody, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + "登录-用户名密码-onError",call + "===" + message.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + "登录-用户名密码-onFailed",call + "===" + result.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + "登录-用户名密码-onSucceed",call + "");
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        JSONObject dataaa = new JSONObject(jsonObject.getString("data"));
                        // The reply carries two token pairs. The sso pair goes under "QT-token"
                        // and "QT-Reftoken", and the biz pair fills "token" and "updata_token".
                        // Only the biz access token is passed on to getPersonData.
                        ACache.get(LoginActivity.this).put("QT-token", dataaa.getString("ssoAccessToken"));
                        ACache.get(LoginActivity.this).put("QT-Reftoken", dataaa.getString("ssoRefreshToken"));
                        String accessToken = dataaa.getString("bizAccessToken");
                        //accessToken   string 授权认证
                        ACache.get(LoginActivity.this).put("token",accessToken);
                        //refreshToken  string 刷新认证
                        ACache.get(LoginActivity.this).put("updata_token",dataaa.getString("bizRefreshToken"));
                        // When UserData.isRemberPass is true, both the username and the plain
                        // password are kept in ACache.
                        if(UserData.isRemberPass(LoginActivity.this)){
                            ACache.get(LoginActivity.this).put("username", userName);
                            ACache.get(LoginActivity.this).put("password", password);
                        }
                        // The spinner stays visible here, because getPersonData hides it on
                        // failure and loginSuccess hides it on success.
                        getPersonData(accessToken);
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                }catch (Exception e){
                    Log.d(TAG + "登录-用户名密码-onSucceed-异常",e.toString());
                    e.printStackTrace();
                    Toaster.show("网络异常");
                    showFlower_gone();
                }
            }
        });
    }

    //获取用户信息
    private String TAB = "获取个人信息";
    /**
     * Sends the access token to CommUrl.getUserData through LogingUserinfo with an empty parameter
     * map. The token is passed in directly rather than read back from ACache, so it does not
     * depend on the cache write just before.
     */
    public void getPersonData(String token){
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = CommUrl.getUserData;
        Log.d(TAG + TAB + "-请求链接",url.toString());
        Netutil.getInstance().LogingUserinfo(token, url, params, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + TAB + "获取个人信息-onError",message.toString());
                // Network errors and failed replies only hide the spinner and write a log line; no
                // toast is shown, so the user stays on this screen with no message.
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + TAB + "-onFailed",result.toString());
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TAB + "-onSucceed",result.toString());
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200) {
                        JSONObject ss = new JSONObject(jsonObject.getString("data"));
                        // All six profile fields are read with getString, so one missing key
                        // throws before loginSuccess is reached. The exception is caught below,
                        // where the spinner is hidden and the error is shown as a toast.
                        ACache.get(LoginActivity.this).put("userid",ss.getString("id"));
                        ACache.get(LoginActivity.this).put("orgName",ss.getString("orgName"));
                        ACache.get(LoginActivity.this).put("name", ss.getString("name"));
                        ACache.get(LoginActivity.this).put("avatar",ss.getString("avatar"));
                        ACache.get(LoginActivity.this).put("mobile",ss.getString("mobile"));
                        ACache.get(LoginActivity.this).put("post",ss.getString("post"));
                        loginSuccess();
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG + TAB + "-onSucceed-异常",e.toString());
                    showFlower_gone();
                    Toaster.show("异常" + e);
                }
            }
        });
    }

}
