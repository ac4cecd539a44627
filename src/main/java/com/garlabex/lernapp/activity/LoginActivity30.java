/*
 * A login screen that offers five routes: account and password checked against a locally drawn
 * captcha, an SMS code, one-tap carrier login through the JVerification SDK, Alipay authorization
 * and WeChat authorization. Each route posts JSON to its backend URL from CommUrl through Netutil.
 * A successful route stores accessToken and refreshToken in ACache and calls getPersonData.
 * getPersonData caches the profile and then opens HomeActivity30; the one exception is the Alipay
 * branch that asks the user to bind a phone first. onResume wipes the cached session, preLogin in
 * onCreate gates one-tap login through finishPrelogin, and the WeChat result arrives as an
 * EventBus event.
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both login panels, ll_view_zhmi for account and password and ll_view_yzm for the phone code,
 * live in one layout and are switched by visibility rather than by opening new screens. Countdown
 * and pre-login state sit in fields shared by the click handlers and the network callbacks.
 */
public class LoginActivity30 extends BaseActivity {
    private String TAG = "LoginActivity3====";
    private EditText username;
    private EditText userpass;
    private ImageView zfbLogin;
    private ImageView wxLogin;
    private EditText userPhone;
    private EditText userYzm;
    private VerificationCodeView verificationCodeView;
    private boolean isRem=true;
    private TextView LoginBtn,LoginPhoneBtn,LoginYZMBtn;
    private LinearLayout showpass;
    private ImageView passim;
    private EditText ed_txxing_yzm;
    /**
     * Starts true so loginAuth is not blocked when preLogin returns early because the verification
     * SDK is not initialized. preLogin sets it false only while its own request is outstanding.
     */
    private boolean finishPrelogin = true;
    private LinearLayout ll_view_zhmi;
    private LinearLayout ll_view_yzm;
    private TextView login_phone_yemian;
    private TextView login_phone_yjdl;
    private TextView login_yzm_mima;
    private TextView login_yzm_yjdl;
    private ImageView im_logo;
    /**
     * These labels only tag log output, so a shared callback such as postTokenLogin can show which
     * route produced a message.
     */
    private String TAB_LOGIN="支付宝登录";
    private String TAB_YJDL="一键登录";
    private String TAB_WX="微信登录";
    /**
     * True while an SMS code countdown runs. The get-code button returns early when it is set.
     */
    private boolean isGetYZM = false;
    /**
     * Seconds left in the SMS countdown. YZMTime decrements it and restores it to 60 when the
     * countdown ends.
     */
    private int number = 60;
    /**
     * Created during field initialization, which happens on the thread that builds the activity,
     * so countdown runnables posted here run on the UI thread and may update views. onDestroy
     * clears it.
     */
    private Handler handler = new Handler();
    private String TAB = "获取个人信息";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.login_layout_3);
        LoginBtn=(TextView) findViewById(R.id.login_tv_btn);
        showpass=(LinearLayout)findViewById(R.id.ll_show_hin);
        passim=(ImageView)findViewById(R.id.login_pass_im);
        username=(EditText)findViewById(R.id.login_ed_user);
        userpass=(EditText)findViewById(R.id.login_ed_pass);
        im_logo=(ImageView)findViewById(R.id.im_logo);
        zfbLogin=(ImageView)findViewById(R.id.login_zfb);
        wxLogin=(ImageView)findViewById(R.id.login_wx);

        userPhone=(EditText)findViewById(R.id.login_ed_phone);
        userYzm=(EditText)findViewById(R.id.login_ed_yzm);
        LoginPhoneBtn=(TextView)findViewById(R.id.login_yzm_login);
        LoginYZMBtn=(TextView) findViewById(R.id.login_get_yzm_btn);

        ll_view_zhmi=(LinearLayout)findViewById(R.id.ll_view_zhmi);
        ll_view_yzm=(LinearLayout)findViewById(R.id.ll_view_yzm);
        ed_txxing_yzm=(EditText)findViewById(R.id.ed_txxing_yzm);


        login_phone_yemian=(TextView)findViewById(R.id.login_phone_yemian);
        login_phone_yjdl=(TextView)findViewById(R.id.login_phone_yjdl);
        login_yzm_mima=(TextView)findViewById(R.id.login_yzm_mima);
        login_yzm_yjdl=(TextView)findViewById(R.id.login_yzm_yjdl);

        ImageView im_logo = findViewById(R.id.im_logo);

        // RoundedCorners takes its radius in pixels, so the logo corners are 15 px on every screen
        // density.
        Glide.with(this).load(R.drawable.logo_nsxy).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(im_logo);
        Log.d("JPUSH-Registration====", JPushInterface.getRegistrationID(this));
        verificationCodeView = (VerificationCodeView) findViewById(R.id.verifycodeview);
        verificationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap draws a new code, so any captcha the user already typed no longer
                // matches.
                verificationCodeView.refreshCode();
            }
        });
        // Draws the first code up front, because the password login compares the typed text with
        // getvCode() and needs a code to exist before the first tap.
        verificationCodeView.refreshCode();
        //切换到验证码登录界面
        login_yzm_yjdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panels change together so exactly one is visible; the same pair of calls
                // appears in the other panel switches below.
                ll_view_zhmi.setVisibility(View.GONE);
                ll_view_yzm.setVisibility(View.VISIBLE);
            }
        });
        //Logo连续点击
        im_logo.setOnClickListener(new MultiClickListener(new MultiClickListener.OnMultiClickCallback() {
            @Override
            public void onMultiClick() {
                IWXAPI sApi = AppCtion.sApi;
            }
        }));
        //支付宝登录
        zfbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthScheme();
            }
        });
        //微信登录
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEntryActivity.loginWeixin(LoginActivity30.this, AppCtion.sApi);
            }
        });
        //微信授权结果由WXEntryActivity转来
        EventBus.getDefault().register(this);
        //验证码登录界面
        login_phone_yemian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view_zhmi.setVisibility(View.GONE);
                ll_view_yzm.setVisibility(View.VISIBLE);
            }
        });
        //一键登录
        login_phone_yjdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-tap login opens a separate authorization page and leaves both panels as they
                // are.
                loginAuth();
            }
        });
        //账号密码登录
        login_yzm_mima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view_zhmi.setVisibility(View.VISIBLE);
                ll_view_yzm.setVisibility(View.GONE);
            }
        });
        //一键登录
        login_yzm_yjdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAuth();
            }
        });
        //显示密码
        showpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("密码",userpass.getInputType()+"======");
                // Flips between input type values 128 and 129 and swaps the icon to match:
                // password_close with 129, password_show with 128. Any other input type is left
                // unchanged, so the toggle works only if the layout starts the field at one of
                // these two values.
                if (userpass.getInputType() == 128) {
                    userpass.setInputType(129);
                    passim.setImageDrawable(getResources().getDrawable(R.drawable.password_close));
                }else if (userpass.getInputType() == 129) {
                    userpass.setInputType(128);
                    passim.setImageDrawable(getResources().getDrawable(R.drawable.password_show));
                }
            }
        });
        // Checks run in order (username, then password, then captcha) and only the first empty
        // field is reported. The captcha is compared only when all three are non-empty.
        LoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (username.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity30.this,"请输入用户名",Toast.LENGTH_SHORT).show();
                }else if (userpass.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity30.this,"请输入账户密码",Toast.LENGTH_SHORT).show();
                }else if (ed_txxing_yzm.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity30.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else{
                    // Both sides are lower-cased, so the captcha is case-insensitive: a typed
                    // "aB3d" matches a generated "Ab3D". Only the typed value is trimmed.
                    String yanzhengma=ed_txxing_yzm.getText().toString().trim().toLowerCase();
                    String code = verificationCodeView.getvCode().toLowerCase();
                    if (!TextUtils.isEmpty(yanzhengma) && yanzhengma.equals(code)){
                        // The username and password are sent exactly as typed, without trimming.
                        getLogin(username.getText().toString(),userpass.getText().toString());
                    }else{
                        Toast.makeText(LoginActivity30.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LoginYZMBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early while a countdown started by getEms is running.
                if (isGetYZM){
                    return;
                }
                if (userPhone.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity30.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    getEms(userPhone.getText().toString());
                }
            }
        });
        LoginPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here. Any rejection of the number or code arrives as a
                // non-200 code handled in getEmsLogin.
                if (userPhone.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity30.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else if (userYzm.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity30.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else{
                    getEmsLogin(userPhone.getText().toString(),userYzm.getText().toString());
                }
            }
        });
        // Starts the carrier pre-fetch as soon as the screen is built, so a later tap on one-tap
        // login usually finds finishPrelogin already true.
        preLogin();
    }

    /**
     * Posts a runnable that fires after 1000 ms and calls YZMTime again while number is above 1,
     * which makes a one-second chain. Starting from 60, the first tick shows 59 and the
     * fifty-ninth tick shows 1. The sixtieth tick, about 60 seconds after getEms succeeded, takes
     * the reset branch.
     */
    private void YZMTime() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("验证码", number + "====" + isGetYZM);
                if (number > 1) {
                    isGetYZM = true;
                    number--;
                    LoginYZMBtn.setText(number + "");
                    YZMTime();
                } else {
                    // Resets number to 60, restores the button's background, text and grey colour,
                    // and clears isGetYZM so a new code can be requested. Because this branch does
                    // not call YZMTime, the chain stops here.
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
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so it cannot update LoginYZMBtn after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Matches the register call in onCreate. Without it, EventBus would keep a reference to
        // this destroyed activity and keep delivering SendAuth.Resp to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen comes to the foreground, the cached session and profile keys are
        // overwritten with empty strings, pending requests are cleared and every other activity is
        // finished. Reaching the login screen therefore acts as a logout. The login flows write
        // these keys again before opening HomeActivity30.
        ACache.get(this).put("token","");
        ACache.get(this).put("name","");
        ACache.get(this).put("avatar","");
        ACache.get(this).put("politicsStatusName","");
        ACache.get(this).put("orgName","");
        ACache.get(this).put("userid","");
        ACache.get(this).put("mobile","");
        ACache.get(this).put("post","");
        NetworkQueue.getInstance().clear();
        ActivityUtils.finishOtherActivities(LoginActivity30.class);

    }
    /**
     * Flattens a Bundle into one "key=>value\n" entry per key, in keySet order, and returns the
     * text "null" for a null bundle. postLogin depends on the trailing newline to find where each
     * value ends.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
    /**
     * Starts Alipay authorization with a URL carrying AppCtion.AFBLogin as app_id, scope auth_user
     * and state init, using the package name as the scheme identifier. The callback passes extInfo
     * to postLogin only when msg is "OK"; for any other result it shows msg as a toast.
     */
    public void openAuthScheme() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("url", "https://authweb.alipay.com/auth" + "?auth_type=PURE_OAUTH_SDK&app_id=" + AppCtion.AFBLogin + "&scope=auth_user&state=init");
        String bizType = getPackageName();

        // The callback reads the activity through a weak reference and does nothing once it has
        // been collected, so a late result does not hold or use a dead activity.
        final WeakReference ctxRef = new WeakReference<Context>(this);
        new OpenAuthTask(this).execute(
                bizType,
                OpenAuthTask.BizType.AccountAuth,
                params,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int code, String msg, Bundle extInfo) {
                        Context context = (Context)ctxRef.get();
                        if (context == null) {
                            return;
                        }
                        if (msg.equals("OK")){
                            postLogin(bundleToString(extInfo));
                        }else{
                            Toaster.show(msg);
                        }
                    }
                },
                true
        );
    }

    /**
     * Password login: shows the spinner, posts username, password and source "pc", then hands a
     * 200 response to getPersonData. Every failure path hides the spinner and shows a toast.
     */
    public void getLogin(String name,String password) {
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String mRqedata;
        try {
            mRqedata = jsonObject.put("username", name)
                    .put("password", password)
                    .put("source", "pc")
                    .toString();
        } catch (JSONException e) {
            // put with these fixed string keys is not expected to throw; if it did, the exception
            // would escape as a RuntimeException and crash the click handler.
            throw new RuntimeException(e);
        }
        Log.d(TAG+"登录-用户名密码-请求参数", "username=" + name);
        String url = CommUrl.login;
        Log.d(TAG+"登录-用户名密码-请求链接", url.toString());

        Netutil.getInstance().LonginJsonPost(this, url,mRqedata, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + "登录-用户名密码-onError",call+"==="+ msg.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }
            @Override
            public void onFailed(Call call, String failed) {
                Log.d(TAG + "登录-用户名密码-onFailed",call+"==="+ failed.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }
            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + "登录-用户名密码-onSucceed",call.toString());
                try {
                    JSONObject paramsLogin = new JSONObject(result);
                    int networksucceed = paramsLogin.getInt("code");
                    if(networksucceed==200){
                        // The "data" field is read as a string and parsed again, so the server may
                        // send it either as a nested object or as a JSON string.
                        JSONObject logindata = new JSONObject(paramsLogin.getString("data"));
                        String token = logindata.getString("accessToken");
                        ACache.get(LoginActivity30.this).put("token",token);
                        ACache.get(LoginActivity30.this).put("updata_token",logindata.getString("refreshToken"));
                        //判断是否记住密码
                        if (UserData.isRemberPass(LoginActivity30.this)){
                            ACache.get(LoginActivity30.this).put("username", name);
                            ACache.get(LoginActivity30.this).put("password", password);
                        }
                        //请求个人信息
                        getPersonData(token);
                    }else{
                        Toaster.show(paramsLogin.getString("msg"));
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
    //支付宝页面登录
    public void postLogin(String loginAuthCodeData) {
        showFlower();
        String authCode="";
        try {
            // The value starts right after the 11-character marker "auth_code=>" and ends at the
            // newline that bundleToString adds after every value. For
            // "auth_code=>abc\nuser_id=>9\n" the start is 11, the end is 14, and authCode is
            // "abc".
            int authCode_s = loginAuthCodeData.indexOf("auth_code=>")+11;
            int authCode_e = loginAuthCodeData.indexOf("\n", authCode_s);
            authCode = loginAuthCodeData.substring(authCode_s, authCode_e);
        }catch (Exception e){
            // If the substring bounds are invalid, the exception is caught, the spinner is hidden
            // and no login request is sent.
            Log.d(TAG+TAB_LOGIN+"截取参数","====="+"取值异常"+e.toString()+"====="+loginAuthCodeData.indexOf("auth_code=>"));
            Toaster.show("参数解析错误:"+e.toString());
            showFlower_gone();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        String mRqedata;
        try {
            mRqedata = jsonObject.put("authCode", authCode)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url = CommUrl.postZFBLongin;
        Log.d(TAG + TAB_LOGIN + "-请求链接", url.toString());
        Netutil.getInstance().LonginJsonPost(this, url,mRqedata, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TAB_LOGIN + "获取个人信息-onError", msg.toString());
                Toaster.show("登录失败！"+msg);
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failed) {
                Log.d(TAG + TAB_LOGIN + "-onFailed", failed.toString());
                Toaster.show("登录失败！"+failed);
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TAB_LOGIN + "-onSucceed", call.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int hinttime = jsonObject.getInt("code");
                    if (hinttime == 200) {
                        JSONObject dataobj = new JSONObject(jsonObject.getString("data"));
                        // When bindPhone is true, no token is stored. The user is sent to
                        // BindPhoneActivity with alipayOpenId and this screen closes.
                        boolean tatus = dataobj.getBoolean("bindPhone");
                        if(tatus){
                            //跳转绑定界面
                            startActivity(new Intent(LoginActivity30.this, BindPhoneActivity.class).putExtra("openId",dataobj.getString("alipayOpenId")));
                            finish();
                        }else{
                            String token = dataobj.getString("accessToken");
                            ACache.get(LoginActivity30.this).put("token", token);
                            ACache.get(LoginActivity30.this).put("updata_token", dataobj.getString("refreshToken"));

                            //请求个人信息
                            getPersonData(token);
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_LOGIN + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }

                // Runs after every response here, including right after getPersonData has started,
                // so the profile request runs with the spinner already hidden.
                showFlower_gone();
            }

        });
    }
    //一键登录
    public void postYJDL(String loginAuthCodeData) {
        // Exchanges the one-tap login token from loginAuth for session tokens. exId is always sent
        // empty, and the response handling is shared through postTokenLogin.
        showFlower();

        JSONObject jsonObject = new JSONObject();
        String mRqedata;
        try {
            mRqedata = jsonObject.put("loginToken", loginAuthCodeData)
                    .put("exId", "")
                    .put("implMethod", "jiguagn")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url = CommUrl.postYjdl;
        postTokenLogin(url, mRqedata, TAB_YJDL);
    }
    //微信登录：WXEntryActivity 转来的微信授权结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postWXLogin(SendAuth.Resp resp) {
        showFlower();
        String mRqedata;
        try {
            mRqedata = new JSONObject().put("code", resp.code).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        postTokenLogin(CommUrl.postWXLongin, mRqedata, TAB_WX);
    }
    //一键登录、微信登录：换取token后请求个人信息
    private void postTokenLogin(String url, String mRqedata, String tab) {
        Log.d(TAG + tab + "-请求链接", url.toString());
        Netutil.getInstance().LonginJsonPost(this, url,mRqedata, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + tab + "-onError", msg.toString());
                Toaster.show("登录失败！"+msg);
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failed) {
                Log.d(TAG + tab + "-onFailed", failed.toString());
                Toaster.show("登录失败！"+failed);
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + tab + "-onSucceed", call.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int hinttime = jsonObject.getInt("code");
                    if (hinttime == 200) {
                        JSONObject dataobj = new JSONObject(jsonObject.getString("data"));
                        String token = dataobj.getString("accessToken");
                        ACache.get(LoginActivity30.this).put("token", token);
                        ACache.get(LoginActivity30.this).put("updata_token", dataobj.getString("refreshToken"));


                        //请求个人信息
                        getPersonData(token);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + tab + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }

                // As in postLogin, the spinner is hidden after any response, even while
                // getPersonData is still running.
                showFlower_gone();
            }

        });
    }
    //登录后获取人员信息
    public void getPersonData(String token){
        HashMap<String, Object> map = new HashMap<>();
        String murl1 = CommUrl.getUserData;
        Log.d(TAG + TAB + "-请求链接", murl1.toString());
        Netutil.getInstance().LogingUserinfo(token,murl1,map, new HttpClientLogin.CallListener() {

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG+TAB+"获取个人信息-onError",msg.toString());
                showFlower_gone();
            }
            @Override
            public void onFailed(Call call, String failed) {
                Log.d(TAG+TAB+"-onFailed",failed.toString());
                showFlower_gone();
            }
            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed",result.toString());
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int hinttime=jsonObject.getInt("code");
                    if (hinttime==200) {
                        JSONObject userobj = new JSONObject(jsonObject.getString("data"));
                        // Fields are written one at a time. If a later key such as post is
                        // missing, getString throws after the earlier keys are already stored, and
                        // loginSuccess is skipped.
                        ACache.get(LoginActivity30.this).put("userid",userobj.getString("id"));
                        ACache.get(LoginActivity30.this).put("orgName",userobj.getString("orgName"));
                        ACache.get(LoginActivity30.this).put("name",userobj.getString("name"));
                        ACache.get(LoginActivity30.this).put("avatar",userobj.getString("avatar"));
                        ACache.get(LoginActivity30.this).put("mobile",userobj.getString("mobile"));
                        ACache.get(LoginActivity30.this).put("post",userobj.getString("post"));
                        loginSuccess();
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    showFlower_gone();
                    Toaster.show("异常"+e.toString());
                }

            }

        });
    }

    /**
     * Asks the server to send an SMS code to the given number with source "pc". Only a 200
     * response starts the countdown; errors and non-200 replies hide the spinner, and the button
     * stays available.
     */
    public void getEms(String userPhone) {
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String mRqedata;
        try {
            mRqedata = jsonObject.put("phoneNumber", userPhone)
                    .put("source", "pc")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + "获取验证码-请求参数", mRqedata.toString());
        String url = CommUrl.getEms;
        Log.d(TAG + "获取验证码-请求链接", url.toString());
        Netutil.getInstance().LonginJsonPost(this, url,mRqedata, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + "获取验证码-onError", msg.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failed) {
                Log.d(TAG + "获取验证码-onFailed", failed.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + "获取验证码-onSucceed", result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int hinttime = jsonObject.getInt("code");
                    if (hinttime == 200) {
                        Toaster.show("验证码发送成功");
                        showFlower_gone();
                        // The flag is set before the first tick, so the button is blocked for the
                        // whole first second as well, not only once the number appears.
                        isGetYZM = true;
                        YZMTime();
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                } catch (Exception e) {
                    Log.d(TAG + "获取验证码-onSucceed-异常", e.toString());
                    showFlower_gone();
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * SMS-code login: posts phone, code and source "pc", and on 200 follows the same token and
     * profile path as password login.
     */
    public void getEmsLogin(String userPhone,String yzm) {
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String mRqedata;
        try {
            mRqedata = jsonObject.put("phoneNumber", userPhone)
                    .put("code", yzm)
                    .put("source", "pc")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + "验证码登录-请求参数", "phoneNumber=" + userPhone);
        String url = CommUrl.EmsLogin;
        Log.d(TAG + "验证码登录-请求链接", url.toString());


        Netutil.getInstance().LonginJsonPost(this, url,mRqedata, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + "验证码登录-onError", msg.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failed) {
                Log.d(TAG + "验证码登录-onFailed", failed.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + "验证码登录-onSucceed", call.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int hinttime = jsonObject.getInt("code");
                    if (hinttime == 200) {
                        JSONObject logindata = new JSONObject(jsonObject.getString("data"));
                        String token = logindata.getString("accessToken");
                        ACache.get(LoginActivity30.this).put("token", token);
                        ACache.get(LoginActivity30.this).put("updata_token", logindata.getString("refreshToken"));
                        //判断是否记住密码
                        if (UserData.isRemberPass(LoginActivity30.this)) {
                            ACache.get(LoginActivity30.this).put("username", userPhone);
                        }

                        //请求个人信息
                        getPersonData(token);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                } catch (Exception e) {
                    Log.d(TAG + "验证码登录-onSucceed-异常", e.toString());
                    Toaster.show("网络异常");
                    showFlower_gone();
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Wrapped in runOnUiThread so the navigation runs on the UI thread whichever thread calls it.
     * finish() removes the login screen from the back stack.
     */
    private void loginSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFlower_gone();
                startActivity(new Intent(LoginActivity30.this, HomeActivity30.class));
                finish();
            }
        });
    }
    private void setUIConfig() {
        // Builds the single privacy-policy link shown on the carrier authorization page, which
        // setUIConfig registers before loginAuth opens that page.
        PrivacyBean privacyBean = new PrivacyBean("隐私政策", CommUrl.getYSZC, "-");

        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(privacyBean);
        TextView textView = new TextView(this);
        textView.setText("切换号码");
        textView.setTextSize(16f);
        textView.setTextColor(0xff409EFF);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams layoutParamsTV1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are converted with dp2Pix so the two custom labels sit at the same height on
        // every screen density.
        layoutParamsTV1.setMargins(0, dp2Pix(this,240), 0, 0);
        textView.setLayoutParams(layoutParamsTV1);

        TextView textView1 = new TextView(this);
        textView1.setText("其他方式登录");
        textView1.setTextColor(0xff333333);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams layoutParamsTV2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTV2.setMargins(0, dp2Pix(this,400), 0, 0);
        textView1.setLayoutParams(layoutParamsTV2);

        // Centered toast passed to enableHintToast; because setPrivacyState(false) starts the box
        // unchecked, this is the message shown when the login button is tapped before checking it.
        Toast toast = Toast.makeText(this, "请先勾选隐私政策！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        //授权页面UI配置
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("main_bg")
                .setNavColor(Color.WHITE)
                .setNavTransparent(true)
                .setStatusBarColorWithNav(true)//状态栏与导航栏颜色相同
                .setNavReturnBtnOffsetX(30)
                .setNavReturnBtnOffsetY(30)
                .setNavReturnBtnHidden(false)
                .setNavText("登录")
                .setNavTextColor(Color.WHITE)
                .setNavReturnImgPath("back_blank")
                .setNavReturnBtnWidth(30)
                .setNavReturnBtnHeight(30)
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setNumberColor(0XFF333333)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("login_btn_bg")
                .setPrivacyNameAndUrlBeanList(privacyBeanList)//隐私条款
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganTextColor(0XFF999999)
                .setLogoOffsetY(100)
                .setLogoImgPath("logo_nsxy")
                .setNumFieldOffsetY(200)
                .setSloganOffsetY(310)//主窗口中的slogan的y偏移
                .setLogBtnOffsetY(334)//主窗口中的登录按钮的y偏移
                .setNumberSize(18)
                .setPrivacyCheckboxSize(14)
                .setPrivacyMarginL(30)
                .setPrivacyMarginR(30)
                .setPrivacyTextSize(14)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .enablePrivacyCheckDialog(false)
                .enableHintToast(true, toast)
                .addCustomView(textView, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Both custom labels only close the authorization page, which leaves the
                        // user on this activity to choose another route.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .addCustomView(textView1, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })

                .setPrivacyOffsetY(30)
                .build());


    }
    /**
     * Rounds half up: with density 3.0, 240 dp gives 240 × 3.0 + 0.5 = 720.5, which becomes 720.
     * If reading the density throws, the dp value is returned unscaled.
     */
    private int dp2Pix(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }
    private void preLogin() {
        // Skips the request when the SDK is not initialized, which leaves finishPrelogin at its
        // previous value.
        if (!JVerificationInterface.isInitSuccess()) {
            return;
        }
        finishPrelogin = false;
        // The request is allowed up to 5000 ms. Whatever the result code, the callback only marks
        // pre-login as finished.
        JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
            @Override
            public void onResult(final int code, final String content, final JSONObject jsonObject) {
                finishPrelogin = true;
            }
        });
    }

    private void loginAuth() {
        // When AppCtion.logininit is false, one-tap login is refused with a toast and nothing else
        // happens.
        if (!AppCtion.logininit) {
            Toaster.show(  "当前Debug模式！！");
            return;
        }
        Log.d("一键登录0000","000000000000000====");
        // Returns silently while a pre-login is still pending, so a tap during that window has no
        // effect.
        if (!finishPrelogin) {
            return;
        }
        Log.d("一键登录1111","1111111111111111111====");
        // The UI config must be set before loginAuth, because it styles the page that call opens.
        setUIConfig();
        LoginSettings settings = new LoginSettings();
        // The authorization page closes itself after a result, and the attempt is limited to 15 ×
        // 1000 = 15000 ms.
        settings.setAutoFinish(true);
        settings.setTimeout(15 * 1000);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String message) {
                Log.d("一键登录2222", code + "====" + message+"====");
            }
        });
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject jsonObject) {
                Log.d("一键登录3333", code + "====" + (code == 6000 ? "" : content) + "====" + operator);
                // Only result code 6000 continues: its content is passed to postYJDL as the login
                // token. Any other code is logged and dropped.
                if (code == 6000) {
                    postYJDL(content);
                }
            }
        });
    }
    private void fuzhi(String name) {
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is placed on the clipboard twice, first through the legacy setText and then as
        // a plain-text ClipData with no label; the second call replaces the first.
        cm.setText(name);
        ClipData clip = ClipData.newPlainText(null, name);
        cm.setPrimaryClip(clip);
    }
}
