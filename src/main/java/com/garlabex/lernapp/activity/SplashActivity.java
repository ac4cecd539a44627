/*
 * Runs the launch screen. It gates startup on a privacy consent dialog, fetches server version and
 * configuration data, and then sends the user to the home screen, a phone-number one-tap login
 * page from the JVerification SDK, or the normal login screen. After consent, preLogin warms up
 * the one-tap SDK while getData checks the version. A newer server version opens an update dialog;
 * otherwise runnable1 picks the saved-session path (getPersonData) or the one-tap path
 * (loginAuth), and failures end in toLogin. The update path downloads an APK through DownloadUtil,
 * whose listener this class implements, checks its signature and hands it to the system installer.
 * Separately, config fills the shared feature flags and resets them to "0" on any failure.
 */
package com.garlabex.lernapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.HttpClientLogin;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ACache;
import com.garlabex.lernapp.util.DownloadUtil;
import com.garlabex.lernapp.util.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the DownloadUtil.DownloadListener for the update download. Its onProgress, onError
 * and onComplete may arrive off the main thread, so each one posts its view work to the main
 * looper.
 */
public class SplashActivity extends BaseActivity implements DownloadUtil.DownloadListener {
    private String TAG = "SplashActivity====";
    /**
     * TAB_UP, TABCLASS, TAB and TAB_YJDL are only appended to TAG to label the log lines of each
     * request.
     */
    private String TAB_UP = "获取系统功能配置";
    private String TABCLASS = "初始化接口";
    /**
     * Shared by the consent dialog and the update dialog. Each builder first dismisses any dialog
     * still held here, so this class shows at most one of them at a time.
     */
    public ShareDialog dialog = null;
    private int page = 0;
    /**
     * Absolute path of the downloaded APK. startUpdata sets it, and requestInstallPermission and
     * onActivityResult read it again, so the install steps depend on startUpdata having run first.
     */
    private String intalUrl = "";
    private ImageView im_gif;
    /**
     * These views belong to the update dialog and stay null until upload inflates it. The download
     * callbacks check ll_jindu or conta for null before touching them.
     */
    private TextView conta;
    private ImageView imageView;
    private TextView tv_jindu;
    private LinearLayout ll_jindu;
    private SeekBar down_progress;
    private LinearLayout ll_close;
    private TextView tv_lookmore;
    /**
     * Created during the activity's construction on the main thread, so runnable1 and
     * runnableError run on the main thread after the 200 ms delays posted through this handler.
     */
    Handler handler1 = new Handler();
    /**
     * Routing step after the version check. A saved login goes straight to the profile fetch;
     * otherwise one-tap login is attempted. Both branches fall back to toLogin when they fail.
     */
    Runnable runnable1 = new Runnable() {
        public void run() {
            if (UserData.isLogin(SplashActivity.this)) {
                getPersonData();
            } else {
                loginAuth();
            }
        }
    };

    Runnable runnableError = new Runnable() {
        public void run() {
            // Drops any runnable1 still queued on handler1, so routing and the login screen are
            // not both started.
            handler1.removeCallbacksAndMessages(null);
            toLogin();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.splash_layout);
        ImageView im_logo = findViewById(R.id.im_logo);
        Glide.with(SplashActivity.this)
                .load(R.drawable.logo_nsxy)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(im_logo);
        // When UserData.isFirstStart returns true, the consent dialog is skipped and startup
        // continues at once. Otherwise the same preLogin and getData calls run only after the user
        // accepts in FirstDialog.
        if (UserData.isFirstStart(SplashActivity.this)) {
            preLogin();
            getData();
        } else {
            FirstDialog();
        }

        // config runs on every launch, even while the consent dialog is still waiting, and routing
        // never waits for its result.
        config();
    }

    /**
     * Builds the consent dialog. Accepting stores a marker in ACache, enables the SDK's data
     * collection, initialises JVerification with a 5000 ms timeout and then continues with
     * preLogin and getData. Declining finishes the activity.
     */
    private void FirstDialog() {
        if (dialog != null && (dialog.isShowing())) {
            dialog.dismiss();
        }
        dialog = null;
        View inflate = LayoutInflater.from(this).inflate(R.layout.splash_dialog_layout, null);
        TextView ok = inflate.findViewById(R.id.tv_ok);
        TextView message = inflate.findViewById(R.id.tv_message);
        TextView concel = inflate.findViewById(R.id.tv_cancel);
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("感谢您一直对本APP的支持和信任！\n我们依据最新的监管要求更新了《隐私政策》，向您说明如下\n1.使用扫码功能时，APP会调用手机相机权限; \n2.使用签到功能时，APP会获取定位权限;\n3.有最新版本更新时，我们要使用安装APP权限 \n4.我们会采取先进的安全措施保护您的信息安全; \n5.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息;");
        //可点击的点击事件
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SplashActivity.this, WebViewActivity.class).putExtra("lx", "qita").putExtra("path", CommUrl.getYSZC));
            }
        };
        // Offsets 32 to 38 cover the six characters of the bracketed policy title. The first
        // sentence plus its newline take 18 characters and the next phrase 14 more, so the title
        // starts at 32. Any edit to the text must move both spans.
        sp.setSpan(span, 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(sp);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#E9291C")), 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan react to taps on the policy title.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(sp);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ACache.get(SplashActivity.this).put("splash", "splash");
                JCollectionAuth.setAuth(SplashActivity.this, true);
                // If initialisation has not succeeded by the time preLogin runs just below,
                // preLogin does nothing and finishPrelogin stays true.
                JVerificationInterface.init(SplashActivity.this, 5000, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String result) {
                        Log.d("一键登录AAAAA", "code:" + code + "======msg:" + result);
                        // Only code 8000 marks the SDK as ready. loginAuth reads
                        // AppCtion.logininit and falls back to toLogin when it is false.
                        if (code == 8000) {
                            //初始化成功
                            AppCtion.logininit = true;
                        } else {
                            AppCtion.logininit = false;
                        }
                    }
                });
                preLogin();
                getData();
            }
        });
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = new ShareDialog.Buildersplash(this)
                .setContentView(inflate).create();
        dialog.show();
        // Both dialogs in this class are made non-cancelable, so a back press or an outside tap
        // cannot skip the choice.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Starts true so that loginAuth may proceed when no pre-login was ever started. It is false
     * only while a preLogin request is pending.
     */
    private boolean finishPrelogin = true;

    /**
     * Runs only when the SDK reports a successful initialisation. The result code is ignored, so a
     * failed pre-login, limited by its 5000 ms timeout, still clears the pending flag.
     */
    private void preLogin() {
        if (JVerificationInterface.isInitSuccess()) {
            finishPrelogin = false;
            JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
                @Override
                public void onResult(final int code, final String content, JSONObject j) {
                    finishPrelogin = true;
                }
            });
        }
    }

    private void toLogin() {
        // One specific package name opens LoginActivity30 and every other package opens
        // LoginActivity. The splash then finishes so that back does not return to it.
        if (getPackageName().equals("com.nsxy.lernapp")) {
            startActivity(new Intent(SplashActivity.this, LoginActivity30.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        finish();
    }

    //一键登录失败
    private void YJDLError() {
        // Shared failure path for the one-tap token exchange and the profile fetch. It undoes the
        // showFlower indicator, then runs toLogin on the UI thread because its callers are network
        // callbacks.
        showFlower_gone();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toLogin();
            }
        });
    }

    /**
     * Opens the one-tap authorization page only when the SDK initialised and no pre-login is still
     * pending; failing either guard sends the user to the normal login screen. setUIConfig is
     * applied first so that the page uses this layout.
     */
    private void loginAuth() {
        if (!AppCtion.logininit) {
            toLogin();
            return;
        }
        Log.d("一键登录0000", "000000000000000====" + finishPrelogin);
        if (!finishPrelogin) {
            toLogin();
            return;
        }
        Log.d("一键登录1111", "1111111111111111111====");
        setUIConfig();
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        settings.setTimeout(15 * 1000);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d("一键登录22222", cmd + "====" + msg + "====");

            }
        });
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject p) {
                Log.d("一键登录3333", code + "====" + operator + "====" + p.toString());
                // 6000 is the only result treated as success, and its content is the login token
                // passed on to postYJDL. Every other code falls back to toLogin.
                if (code == 6000) {
                    postYJDL(content);
                } else {
                    toLogin();
                }
            }
        });


    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For 240 dp at density 2.75 this
     * gives 660.5, which returns 660. If reading the display metrics throws, the dp value comes
     * back unscaled.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }

    /**
     * Lays out the authorization page. It has one privacy entry pointing at the same policy URL as
     * the consent dialog, two custom text views placed by top margins of 240 dp and 400 dp, and a
     * centred hint toast.
     */
    private void setUIConfig() {
        PrivacyBean privacyBean =
                new PrivacyBean("隐私政策", CommUrl.getYSZC, "-");
        List<PrivacyBean> list = new ArrayList<>();
        list.add(privacyBean);
        TextView view = new TextView(this);
        view.setText("切换号码");
        view.setTextSize(16);
        view.setTextColor(0xFF409EFF);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParam_tv2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam_tv2.setMargins(0, dp2Pix(this, 240), 0, 0);
        view.setLayoutParams(layoutParam_tv2);

        TextView view1 = new TextView(this);
        view1.setText("其他方式登录");
        view1.setTextColor(0xFF333333);
        view1.setGravity(Gravity.CENTER);
        view1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParam_tv3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam_tv3.setMargins(0, dp2Pix(this, 400), 0, 0);
        view1.setLayoutParams(layoutParam_tv3);


        // Passed to enableHintToast below. Because of setPrivacyState(false), the privacy box
        // starts unchecked.
        Toast toast = Toast.makeText(this, "请先勾选隐私政策！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        JVerifyUIConfig config = new JVerifyUIConfig.Builder()

                .setAuthBGImgPath("main_bg")
                //设置导航栏背景色
                .setNavColor(0xFFFFFFFF)
                .setNavTransparent(true)
                .setStatusBarColorWithNav(true)
                .setNavReturnBtnOffsetX(30)
                .setNavReturnBtnOffsetY(30)
                .setNavReturnBtnHidden(false)
                //设置导航栏标题
                .setNavText("登录")
                //设置导航栏标题文字颜色
                .setNavTextColor(0xFFFFFFFF)
                //设置导航栏返回按钮图片路径
                .setNavReturnImgPath("back_blank")
                .setNavReturnBtnWidth(30)
                .setNavReturnBtnHeight(30)
                //设置logo宽(dp)
                .setLogoWidth(70)
                //设置logo高(dp)
                .setLogoHeight(70)
                //隐藏logo
                .setLogoHidden(false)

                // -------------------------------号码栏参数
                //设置号码栏字体颜色
                .setNumberColor(0xFF333333)
                //设置登录按钮文字
                .setLogBtnText("本机号码一键登录")
                //设置登录按钮文字颜色
                .setLogBtnTextColor(0xFFFFFFFF)
                //设置登录按钮背景图片路径
                .setLogBtnImgPath("login_btn_bg")

                // -------------------------------隐私栏参数
                //设置隐私条款名称,
                .setPrivacyNameAndUrlBeanList(list)
                //设置隐私条款check未勾选时图片路径
                .setUncheckedImgPath("umcsdk_uncheck_image")
                //设置隐私条款check勾选时图片路径
                .setCheckedImgPath("umcsdk_check_image")
                //设置slogan字体颜色
                .setSloganTextColor(0xFF999999)

                // -------------------------------logo图标
                //设置logo相对导航栏下边距
                .setLogoOffsetY(100)
                //设置logo图片路径
                .setLogoImgPath("logo_nsxy")

                // -------------------------------号码栏
                //设置号码栏相对导航栏下边距
                .setNumFieldOffsetY(200)
                //号码栏slogan相对导航栏下边距
                .setSloganOffsetY(310)
                //设置登录按钮相对导航栏下边距
                .setLogBtnOffsetY(334)
                //设置号码栏字体大小
                .setNumberSize(18)
                //设置隐私栏checkbox大小
                .setPrivacyCheckboxSize(14)
                //设置隐私栏左边距
                .setPrivacyMarginL(30)
                //设置隐私栏右边距
                .setPrivacyMarginR(30)
                //设置隐私栏文字大小
                .setPrivacyTextSize(14)
                //设置隐私条款是否默认选中
                .setPrivacyState(false)
                .setNavTransparent(false)
                .enablePrivacyCheckDialog(false)
                .enableHintToast(true, toast)
                .addCustomView(view, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Both custom views only dismiss the authorization page; neither one opens
                        // another screen here.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .addCustomView(view1, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                //设置隐私条款相对于屏幕下边距
                .setPrivacyOffsetY(30)


                .build();
        // Must run before JVerificationInterface.loginAuth, which is why loginAuth calls this
        // method first.
        JVerificationInterface.setCustomUIWithConfig(config);
    }

    /**
     * Returns -1 when the package lookup fails. In that case getData treats any non-negative
     * server version as newer and opens the update dialog.
     */
    public int getAppVersionCode() {
        int versionCode = -1;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Fetches update and startup data with no parameters. On code 200 it stores two config strings
     * on AppCtion and compares data.version.version with getAppVersionCode. A newer version opens
     * the update dialog; otherwise runnable1 runs after 200 ms. A non-200 code, a missing field or
     * a network error posts runnableError, which opens the login screen.
     */
    public void getData() {
        HashMap<String, Object> map = new HashMap<>();
        Log.d(TAG + TABCLASS + "-请求参数", map.toString());
        String url = CommUrl.getUpdata;
        Log.d(TAG + TABCLASS + "-请求链接", url.toString());
        Netutil.getInstance().Loginget(this, url, map, new HttpClientLogin.CallListener() {
            @Override
            public void onSucceed(Call call, String data) {
                Log.d(TAG + TABCLASS + "-onSucceed", data.toString());
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONObject jsonData = new JSONObject(json.getString("data"));
                        JSONObject config = new JSONObject(jsonData.getString("config"));
                        AppCtion.KCid = config.getString("schoolHomeCategoryId");
                        AppCtion.isSHowNMG = config.getString("fixedHomepageRecommendation");
                        JSONObject jsonVerson = new JSONObject(jsonData.getString("version"));
                        int version = jsonVerson.getInt("version");
                        // Example: server version 12 against installed version 11 opens the
                        // dialog, while an equal or lower version continues with runnable1.
                        if (version > getAppVersionCode()) {
                            //有新版本，弹出更新提示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        upload(jsonVerson.getString("message"), jsonVerson.getString("downloadUrl"), jsonVerson.getBoolean("forcedUpdate"));
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                        } else {
                            handler1.postDelayed(runnable1, 200);
                        }
                    } else {
                        handler1.postDelayed(runnableError, 200);
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABCLASS + "-onSucceed-异常", e.toString());
                    handler1.postDelayed(runnableError, 200);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG + TABCLASS + "-onError", error.toString());
                handler1.postDelayed(runnableError, 200);
            }

            @Override
            public void onFailed(Call call, String data) {
                Log.d(TAG + TABCLASS + "-onFailed", data.toString());
                handler1.postDelayed(runnableError, 200);
            }
        });
    }

    /**
     * Requests the current user's profile through HttpClient, while the other requests here go
     * through HttpClientLogin. On code 200, six profile fields are cached in ACache and
     * loginSuccess opens the home screen.
     */
    public void getPersonData() {
        HashMap<String, Object> map = new HashMap<>();
        String url = CommUrl.getUserData;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(this, url, map, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String data) {
                Log.d(TAG + TAB + "-onSucceed", data.toString());
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONObject jsonData = new JSONObject(json.getString("data"));
                        // Each put reads its value with getString, which throws for a missing key.
                        // Because the puts run in order, fields written before such a failure stay
                        // cached.
                        ACache.get(SplashActivity.this).put("userid", jsonData.getString("id"));
                        ACache.get(SplashActivity.this).put("orgName", jsonData.getString("orgName"));
                        ACache.get(SplashActivity.this).put("name", jsonData.getString("name"));
                        ACache.get(SplashActivity.this).put("avatar", jsonData.getString("avatar"));
                        ACache.get(SplashActivity.this).put("mobile", jsonData.getString("mobile"));
                        ACache.get(SplashActivity.this).put("post", jsonData.getString("post"));
                        // Profile fields are cached before leaving. On any failure below, the
                        // normal login screen opens instead.
                        loginSuccess();
                    } else {
                        // A non-200 response shows the server's msg text and then falls back to
                        // the login screen.
                        Toaster.show(json.getString("msg"));
                        YJDLError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    Toaster.show("异常" + e.toString());
                    YJDLError();
                }
            }

            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG + TAB + "获取个人信息-onError", error.toString());
                YJDLError();
            }

            @Override
            public void onFailed(Call call, String data) {
                Log.d(TAG + TAB + "-onFailed", data.toString());
                YJDLError();
            }
        });
    }

    //登录成功
    private void loginSuccess() {
        // Called from a network callback, so the switch to HomeActivity30 runs on the UI thread.
        // The splash finishes afterwards so that back does not return to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFlower_gone();
                //登陆成功调用
                startActivity(new Intent(SplashActivity.this, HomeActivity30.class));
                finish();
            }
        });
    }

    private String TAB_YJDL = "一键登录";
    private String TAB = "获取个人信息";

    /**
     * Exchanges the one-tap token for app tokens. The JSON body carries loginToken, an empty exId
     * and a fixed implMethod value. On code 200, accessToken and refreshToken are cached under
     * token and updata_token, and only then does getPersonData start.
     */
    public void postYJDL(String loginToken) {
        // This indicator is hidden by YJDLError when something fails, or by loginSuccess on
        // success.
        showFlower();
        JSONObject json = new JSONObject();
        String jsonObject = null;
        try {
            jsonObject = json.put("loginToken", loginToken)
                    .put("exId", "")
                    .put("implMethod", "jiguagn")
                    .toString();
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, and neither can
            // occur with these values.
            throw new RuntimeException(e);
        }
        String url = CommUrl.postYjdl;
        Log.d(TAG + TAB_YJDL + "-请求链接", url.toString());
        Netutil.getInstance().LonginJsonPost(this, url, jsonObject, new HttpClientLogin.CallListener() {
            @Override
            public void onSucceed(Call call, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONObject jsonData = new JSONObject(json.getString("data"));
                        ACache.get(SplashActivity.this).put("token", jsonData.getString("accessToken"));
                        ACache.get(SplashActivity.this).put("updata_token", jsonData.getString("refreshToken"));
                        getPersonData();
                    } else {
                        Toaster.show(json.getString("msg"));
                        YJDLError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_YJDL + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                    YJDLError();
                }
            }

            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG + TAB_YJDL + "获取个人信息-onError", error.toString());
                Toaster.show("登录失败！" + error);
                YJDLError();
            }

            @Override
            public void onFailed(Call call, String data) {
                Log.d(TAG + TAB_YJDL + "-onFailed", data.toString());
                Toaster.show("登录失败！" + data);
                YJDLError();
            }
        });
    }

    /**
     * Posts clientType android and copies five display switches into the shared
     * AppCtion.configBean as strings. Every failure path sets all five to "0": a non-200 code, a
     * parse error, onError and onFailed.
     */
    public void config() {
        JSONObject json = new JSONObject();
        String jsonObject = null;
        try {
            jsonObject = json.put("clientType", "android")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_UP + "请求参数", "=====" + jsonObject.toString());
        String url = CommUrl.config;
        Log.d(TAG + TAB_UP + "-请求链接", url.toString());
        Netutil.getInstance().LonginJsonPost(this, url, jsonObject, new HttpClientLogin.CallListener() {
            @Override
            public void onSucceed(Call call, String data) {
                Log.d(TAG + TAB_UP + "-onSucceed", data.toString());
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // If a later getString throws, the catch block overwrites any flags
                        // already copied, so a partial response never leaves a mix of server
                        // values and defaults.
                        JSONObject jsonData = new JSONObject(json.getString("data"));
                        //应用图标
                        AppCtion.configBean.setIsLoadIcon(jsonData.getString("isLoadIcon"));
                        //apps置顶
                        AppCtion.configBean.setIsShowHomeCar(jsonData.getString("isShowHomeCar"));
                        //个人设置显示地址
                        AppCtion.configBean.setIsShowPersonSetting(jsonData.getString("isShowPersonSetting"));
                        //伴学模式
                        AppCtion.configBean.setIsShowStudySwitch(jsonData.getString("isShowStudySwitch"));
                        //伴学评测显示
                        AppCtion.configBean.setIsShowStudyTab(jsonData.getString("isShowStudyTab"));

                    } else {
                        Toaster.show(json.getString("msg"));
                        AppCtion.configBean.setIsLoadIcon("0");
                        AppCtion.configBean.setIsShowHomeCar("0");
                        AppCtion.configBean.setIsShowPersonSetting("0");
                        AppCtion.configBean.setIsShowStudySwitch("0");
                        AppCtion.configBean.setIsShowStudyTab("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_UP + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                    AppCtion.configBean.setIsLoadIcon("0");
                    AppCtion.configBean.setIsShowHomeCar("0");
                    AppCtion.configBean.setIsShowPersonSetting("0");
                    AppCtion.configBean.setIsShowStudySwitch("0");
                    AppCtion.configBean.setIsShowStudyTab("0");
                }
            }

            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG + TAB_UP + "onError", error.toString());
                AppCtion.configBean.setIsLoadIcon("0");
                AppCtion.configBean.setIsShowHomeCar("0");
                AppCtion.configBean.setIsShowPersonSetting("0");
                AppCtion.configBean.setIsShowStudySwitch("0");
                AppCtion.configBean.setIsShowStudyTab("0");
            }

            @Override
            public void onFailed(Call call, String data) {
                Log.d(TAG + TAB_UP + "-onFailed", data.toString());
                AppCtion.configBean.setIsLoadIcon("0");
                AppCtion.configBean.setIsShowHomeCar("0");
                AppCtion.configBean.setIsShowPersonSetting("0");
                AppCtion.configBean.setIsShowStudySwitch("0");
                AppCtion.configBean.setIsShowStudyTab("0");
            }
        });
    }

    /**
     * Builds the update dialog from the server message and the download URL. When isUpdata
     * (forcedUpdate) is true, the close row is hidden, so startup cannot continue until the
     * download finishes or fails; onError makes the close row visible again.
     */
    private void upload(String contant, String url, boolean isUpdata) {
        if (dialog != null && (dialog.isShowing())) {
            dialog.dismiss();
        }
        dialog = null;
        View inflate = LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        conta = inflate.findViewById(R.id.tv_cont);
        imageView = inflate.findViewById(R.id.dialog_close);
        tv_jindu = inflate.findViewById(R.id.tv_jindu);
        ll_jindu = inflate.findViewById(R.id.ll_jindu);
        down_progress = inflate.findViewById(R.id.down_progress);
        ll_close = inflate.findViewById(R.id.ll_close);
        tv_lookmore = inflate.findViewById(R.id.tv_lookmore);
        conta.setText(contant);
        if (isUpdata) {
            ll_close.setVisibility(View.GONE);
        } else {
            ll_close.setVisibility(View.VISIBLE);
        }
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Closing resumes normal routing after the same 200 ms delay used when no update
                // is needed.
                handler1.postDelayed(runnable1, 200);
            }
        });
        tv_lookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download begins only after getPermissions reports that the install
                // permission was fully granted.
                getPermissions(url);
            }
        });
        dialog = new ShareDialog.Builder(SplashActivity.this)
                .setContentView(inflate).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    public void startUpdata(String url1) {
        // The target is the app name plus .apk inside the external cache directory. The path is
        // kept in intalUrl for the install steps, and progress and results come back through this
        // class's listener methods.
        intalUrl = getExternalCacheDir().getAbsolutePath() + "/" + getString(R.string.app_name) + ".apk";
        Log.d("下载====", intalUrl + "====" + url1);
        DownloadUtil.downloadFileWithProgress(url1, intalUrl, this);
    }

    /**
     * Accepts the archive only if its package name equals this app's and its signers match the
     * installed app's. From API 28 it compares getApkContentsSigners arrays; below that it
     * compares signature arrays and also rejects an empty list. Arrays.equals is order-sensitive,
     * and any exception, such as an unreadable file, yields false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNING_CERTIFICATES);
                if (archive == null || archive.signingInfo == null || !getPackageName().equals(archive.packageName)) {
                    return false;
                }
                PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                return installed.signingInfo != null
                        && Arrays.equals(archive.signingInfo.getApkContentsSigners(), installed.signingInfo.getApkContentsSigners());
            }
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void installApk(File file) {
        // A failed check deletes the file and reuses onError, so the dialog shows the failure and
        // the close row.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            onError("安装包签名校验失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri contentUri;
        // The authority is the package name plus .fileprovider and must match the FileProvider
        // registered for the app. The read grant set below lets the installer open this content
        // URI.
        contentUri = FileProvider.getUriForFile(SplashActivity.this, SplashActivity.this.getPackageName() + ".fileprovider", file);
        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        SplashActivity.this.startActivity(install);
    }

    private void requestInstallPermission() {
        Log.d("安装apk00000", intalUrl);
        // From API 26, installing needs the per-app unknown-sources switch. Without it, the
        // settings screen opens under request code 1255 and onActivityResult installs on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1255);
                Log.d("安装apk11111", "sdgfsdfg");
            } else {
                Log.d("安装apk22222", "sdgfsdfg");
                installApk(new File(intalUrl));
            }
        } else {
            Log.d("安装apk33333", "sdgfsdfg");
            installApk(new File(intalUrl));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The API check mirrors requestInstallPermission, because canRequestPackageInstalls exists
        // only from API 26; a refusal is reported through the same dialog path as a download
        // failure.
        if (requestCode == 1255 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk(new File(intalUrl));
            } else {
                onError("未允许安装未知应用");
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // A worker-thread callback cannot touch views, so the update is posted to the main looper.
        // For example, a progress of 42 shows as "42%" next to the bar.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // ll_jindu is null when no update dialog has been inflated, so progress is ignored in
            // that case.
            if (ll_jindu != null) {
                ll_jindu.setVisibility(View.VISIBLE);
                down_progress.setProgress(progress);
                tv_jindu.setText(progress + "%");
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.d("下载====onError====", error);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Shows the failure text, hides the download link and reveals the close row. Even a
            // forced update can then be dismissed, and routing resumes through runnable1.
            if (conta != null) {
                conta.setText("下载失败");
                tv_lookmore.setVisibility(View.GONE);
                ll_close.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onComplete() {
        Log.d("下载====onComplete====", "完成");
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main thread. requestInstallPermission then reads the intalUrl that
        // startUpdata set before the download began.
        handler.post(() -> {
            Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
            requestInstallPermission();
        });
    }

    private void getPermissions(String url1) {
        // Asks for REQUEST_INSTALL_PACKAGES through XXPermissions. A full grant hides the close
        // row and the link, shows the progress row and starts the download on the UI thread; a
        // partial grant does nothing. A permanent denial opens the permission settings page, while
        // a plain denial only logs, so the user can tap again.
        XXPermissions.with(SplashActivity.this).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(new OnPermissionCallback() {
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    Log.d("获取权限", "====成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_close.setVisibility(View.GONE);
                            tv_lookmore.setVisibility(View.GONE);
                            ll_jindu.setVisibility(View.VISIBLE);
                            startUpdata(url1);
                        }
                    });
                } else {
                    Log.d("获取权限", "====但部分权限未正常授予");
                }
            }

            public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (never) {
                    Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                    XXPermissions.startPermissionActivity(SplashActivity.this, permissions);
                } else {
                    Log.d("获取权限", "====获取录音和日历权限失败");
                }
            }
        });
    }
}
