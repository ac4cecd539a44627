/*
 * Sets up process-wide services once in onCreate and shares state with the screens through public
 * static fields, which any code may read or overwrite. It reads the third-party ids from manifest
 * meta-data and creates the IWXAPI object. It starts one-tap login only when UserData.isFirstStart
 * returns true. It also registers a lifecycle callback that grants location privacy consent to
 * each activity created once the consent marker exists.
 */
package com.garlabex.lernapp;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.garlabex.lernapp.Bean.ConfigBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.util.ACache;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application object: app-wide state shared by the screens as static fields.
 * Third-party ids are settings read from the manifest's application meta-data
 * (WX_APP_ID, ALIPAY_APP_ID, QWEATHER_KEY); without one the value is "".
 */
public class AppCtion extends Application {
    private static final String TAG = "AppCtion====";
    /**
     * Set at the start of onCreate, so getInstance returns null until the application has been
     * created.
     */
    private static AppCtion instance;

    //服务端配置
    public static ConfigBean configBean = new ConfigBean();
    //定位城市
    public static String city_code = "";
    public static String city_name = "";
    public static String city_local = "";
    public static boolean cityisSucc = false;
    //一键登录初始化结果
    public static boolean logininit = false;
    //首页课程分类id、固定首页推荐
    public static String KCid = "";
    public static String isSHowNMG = "";
    //微信
    public static IWXAPI sApi;
    /**
     * Private; screens reach the registered API through sApi rather than through this id.
     */
    private static String WX_APP_ID = "";
    //支付宝登录 app_id
    public static String AFBLogin = "";
    //和风天气 key
    public static String HETQ = "";

    public static AppCtion getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Toaster.init(this);
        // Each value falls back to "" when its entry is missing, so these fields are not null
        // after onCreate.
        WX_APP_ID = meta("WX_APP_ID");
        AFBLogin = meta("ALIPAY_APP_ID");
        HETQ = meta("QWEATHER_KEY");
        // The API object is created even with an empty id; only registration is skipped in that
        // case.
        sApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        if (!WX_APP_ID.equals("")) {
            sApi.registerApp(WX_APP_ID);
        }
        //已同意隐私政策：启动时初始化一键登录（首次同意时由SplashActivity初始化）
        if (UserData.isFirstStart(this)) {
            // Collection authorization and login init both run only when the check above passes.
            JCollectionAuth.setAuth(this, true);
            // The result arrives later through the callback, so logininit stays false until the
            // callback runs.
            JVerificationInterface.init(this, 5000, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String result) {
                    Log.d(TAG + "一键登录初始化", code + "====" + result);
                    // Only code 8000 sets the flag true; any other code sets it false.
                    logininit = code == 8000;
                }
            });
        }
        // AMap location may run only after the user agreed to the privacy policy: the consent
        // marker "splash" that SplashActivity stores. Every screen that locates opens after it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Checked each time an activity is created, so once the marker is stored the
                // consent calls repeat for every new screen, and before that nothing is granted.
                if (ACache.get(activity).getAsString("splash") != null) {
                    AMapLocationClient.updatePrivacyShow(activity, true, true);
                    AMapLocationClient.updatePrivacyAgree(activity, true);
                }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Reads one meta-data entry as text. Numeric entries come back through toString, and a null
     * Bundle, a missing key or a failed package lookup all give "".
     */
    private String meta(String key) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG + "meta-data", e.toString());
            return "";
        }
    }
}
