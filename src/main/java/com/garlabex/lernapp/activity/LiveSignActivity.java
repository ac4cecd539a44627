/*
 * Shows a learner's attendance for one live session, identified by the liveId and venueId extras,
 * and lets them sign in or sign out from within a server-given distance of the venue. Once the
 * fine-location permission is fully granted, it takes a one-shot AMap location fix and starts a
 * one-second timer chain. That chain updates the on-screen clock and, about every six seconds,
 * refreshes the fix and reloads attendance. getKaoQ fills the sign-in and sign-out panels,
 * compares the device position with the venue's coordinates and scope, and stores in signStausa
 * the action the button will send. getSignData posts that action with the current coordinates and
 * reloads attendance on success, while onDestroy stops the timer before it releases the location
 * client.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.PositionUtil;
import com.garlabex.lernapp.util.ShareDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSignActivity extends BaseActivity {
    //获取权限
    public static final String[] Dingw_Per = {
            "android.permission.ACCESS_FINE_LOCATION",
    };
    /**
     * View references are looked up once in onCreate and then updated only on the UI thread,
     * either directly or through runOnUiThread from network and timer callbacks.
     */
    private LinearLayout back;
    private TextView title;
    private TextView classTitle;
    private TextView userNmme;
    private TextView orgName;
    private TextView signTime;
    private TextView outTime;
    private LinearLayout singBtn;
    private TextView signTiem;
    private TextView signStatus;
    private ImageView signoutIm;
    private TextView signoutStatus;
    private ImageView signIm;
    private TextView signAAA;
    private LinearLayout llnoData;
    private LinearLayout llviewData;
    private TextView tvNoData;

    /**
     * Both ids come from the launching Intent and are sent unchanged in every attendance and sign
     * request; if an extra is absent the field stays null.
     */
    private String liveId;
    private String venueId;
    //是否已经签退成功
    private boolean isOverSign = false;
    private LinearLayout llerror;
    private LinearLayout llsuccess;
    private TextView tvSuccTime;

    /**
     * Holds at most one confirmation dialog; NewDialog dismisses and replaces any dialog already
     * showing, so repeated taps do not stack dialogs.
     */
    public ShareDialog dialog = null;

    /**
     * Builds a two-button confirmation with the given message. Only the OK button submits, and it
     * sends whatever signStausa holds at that moment; the button handler has just set it to
     * "signOut".
     */
    private void NewDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        //初始化布局
        View dialogLayout = LayoutInflater.from(LiveSignActivity.this).inflate(R.layout.dialog_layout, null);
        TextView tv_msg = dialogLayout.findViewById(R.id.tv_message);
        TextView tv_ok = dialogLayout.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialogLayout.findViewById(R.id.tv_cancel);
        tv_msg.setText(msg);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so the request's result toast
                // appears without the dialog on top.
                dialog.dismiss();
                //签退
                getSignData(signStausa);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //定义Dialog布局和参数
        dialog = new ShareDialog.Builder(LiveSignActivity.this)
                .setContentView(dialogLayout)
                .create();
        dialog.show();
        // Neither the back key nor a touch outside closes the dialog, so it can only end through
        // OK or Cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The action the sign button sends next: "signIn", "leaveEarly" or "signOut", copied from the
     * server's registerActionStatus in getKaoQ. It stays null until the first successful
     * attendance load, and the button ignores clicks until then. The value is replaced on every
     * reload.
     */
    private String signStausa;
    private String TAG = "LiveSignActivity====";
    private String TAB = "获取直播签到";
    private String TABJZPXTIME = "获取直播考勤详情";

    /**
     * Only binds views, reads the extras and wires the two click handlers here. Location, the
     * timer and every network call start later, from the permission callback in getPermissions.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white)); // 设置状态栏颜色
        //设置状态栏黑色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.attend_layout);
        title = findViewById(R.id.title_name);
        back = findViewById(R.id.ll_view_back);
        classTitle = findViewById(R.id.tv_class_name);
        userNmme = findViewById(R.id.tv_class_username);
        orgName = findViewById(R.id.tv_class_orgname);
        signTime = findViewById(R.id.tv_class_sign_time);
        outTime = findViewById(R.id.tv_class_out_time);
        singBtn = findViewById(R.id.ll_sign_btn);
        signTiem = findViewById(R.id.tv_sign_time);
        signStatus = findViewById(R.id.tv_sign_status);
        signoutIm = findViewById(R.id.signout_im);
        signoutStatus = findViewById(R.id.tv_signout_status);
        signIm = findViewById(R.id.sign_im);
        signAAA = findViewById(R.id.tv_sign_aaa);
        llnoData = findViewById(R.id.ll_view_nodata);
        llviewData = findViewById(R.id.LL_view_data);
        tvNoData = findViewById(R.id.tv_error);
        llerror = findViewById(R.id.ll_sign_error);
        llsuccess = findViewById(R.id.ll_sign_success);
        tvSuccTime = findViewById(R.id.tv_success_time);

        Intent intent = getIntent();
        liveId = intent.getStringExtra("liveId");
        venueId = intent.getStringExtra("venueId");
        title.setText("直播签到");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button stays clickable whatever colour getKaoQ gives it. Distance and time windows
        // only change its look, and the server decides whether a request is accepted.
        singBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //考勤信息尚未加载时不处理点击
                if (signStausa == null) {
                    // Returning here keeps a click made before the first successful load from
                    // sending a null type.
                    return;
                }
                //判断是签到还是已签到并且超时
                if (signStausa.equals("leaveEarly")) {
                    // An early sign-out is sent to the server as type "signOut". Because the field
                    // keeps this value until the next reload, a second click before then takes the
                    // else branch and submits at once.
                    signStausa = "signOut";
                    if (isOverSign) {
                        //被签退超时之后可以直接签到
                        getSignData(signStausa);
                    } else {
                        //提示只能签到一次，确认要签退吗
                        NewDialog("签退只能签到一次，确认要签退吗？");
                    }
                } else {
                    //如果是直接签到
                    getSignData(signStausa);
                }
            }
        });
        // Must run after the views are bound, because a granted permission immediately starts the
        // timer, which writes to signTiem.
        getPermissions();


    }

    public AMapLocationClient mLocationClient = null;
    /**
     * Called by the AMap client for each one-shot fix. A successful fix overwrites latit and
     * longit; a failed one leaves the last good coordinates in place, so later requests reuse
     * them.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // The coordinates are kept as strings built with concatenation, because they
                    // go straight into the JSON body and into PositionUtil.getDistance.
                    latit = aMapLocation.getLatitude() + "";
                    longit = aMapLocation.getLongitude() + "";
                    Log.d("定位---", aMapLocation.getLatitude() + "===" +
                            aMapLocation.getLongitude() + "=========" + aMapLocation.getAccuracy());
                    isGetLoc = true;
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("定位--AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // Stops this client after an error; the next timer refresh in getDingwei
                    // builds a new one anyway.
                    mLocationClient.stopLocation();
                }
            }

        }
    };
    /**
     * Becomes true after the first successful fix and is never cleared. Only the runnable field
     * reads it.
     */
    private boolean isGetLoc = false;

    /**
     * A new client is built on every call, including each timer refresh, after the previous one
     * is stopped and released, and started right away as a one-shot fix.
     */
    private void getDingwei() {
        // The previous client is stopped and released before it is replaced, so no two clients
        // report into the same listener.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            // Any construction failure, such as the AMap privacy-consent check throwing, becomes
            // an unchecked exception and ends the activity instead of leaving mLocationClient
            // unset.
            throw new RuntimeException(e);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置此次定位仅此一次的标识位为true，默认为false。
        mLocationOption.setOnceLocation(true);
        // Asks for the most recent fix rather than the first one the SDK produces, which matters
        // for a one-shot request.
        mLocationOption.setOnceLocationLatest(true);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting makes the call a clean restart even if the client were
            // already running.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        // stop() runs first so no new tick can call getDingwei again. The same monitor as start,
        // stop and the tick's block keeps a tick that is already running from recreating the
        // client while it is being released.
        synchronized (this) {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    }

    /**
     * Device position from the latest good fix. Both stay null until the first fix arrives, and
     * getSignData sends them as they are.
     */
    private String latit;
    private String longit;
    /**
     * Venue coordinates from the last attendance response, used only as the target point in the
     * distance calculation.
     */
    private String taglatit;
    private String taglongit;

    /**
     * Lets the runnable field trigger a single attendance load; it is never set back to true.
     */
    private boolean isFirst = true;
    /**
     * Created while the activity is constructed on the main thread, so callbacks posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * @des 获取定位权限
     */
    private void getPermissions() {
        // Requests only ACCESS_FINE_LOCATION from Dingw_Per; everything else on the screen depends
        // on what happens in these callbacks.
        XXPermissions.with(this)
                .permission(Dingw_Per)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // A partial grant ends here, so no location request or timer starts and
                        // the page stays as laid out.
                        if (!all) {
                            Log.d("获取权限", "====但部分权限未正常授予");
                            return;
                        }
                        Log.d("获取权限", "====成功");
                        // Shows the loading indicator; getKaoQ hides it from each of its result
                        // callbacks.
                        showFlower();
                        getDingwei();
                        // The timer's first refresh of the fix and attendance comes on its seventh
                        // tick, about seven seconds after this call.
                        start();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // When the user has chosen never to be asked again, the system settings
                        // page for this app is opened instead. A plain denial only logs.
                        if (never) {
                            Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(LiveSignActivity.this, permissions);
                        } else {
                            Log.d("获取权限", "====获取录音和日历权限失败");
                        }
                    }
                });
    }

    /**
     * Each tick schedules the next tick this many milliseconds later, so the clock updates about
     * once per second.
     */
    private int interval = 1000;//计时器循环间隔时间
    /**
     * Countdown checked on each tick. From 6 it reaches 0 after six ticks, and the seventh tick
     * resets it, refreshes and decrements. Later refreshes therefore come every six ticks, about
     * every six seconds.
     */
    private int toolTime = 6;//设置时间判断条件

    /**
     * Wraps its view changes in runOnUiThread so network callbacks and the timer thread can call
     * it.
     */
    private void noViewdata(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoData.setText(msg);
                llnoData.setVisibility(View.VISIBLE);
                llviewData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The counterpart to noViewdata. It only switches visibility; getKaoQ fills the data views
     * afterwards.
     */
    private void viewData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llnoData.setVisibility(View.GONE);
                llviewData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * @des 获取考勤信息
     */
    public void getKaoQ() {
        // The body carries only the two ids. The server returns the full attendance record,
        // including times, statuses, venue coordinates and scope.
        JSONObject json = new JSONObject();
        String sendBodyJson = null;
        try {
            json = json.put("liveId", liveId)
                    .put("venueId", venueId);
            sendBodyJson = json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TABJZPXTIME + "-请求参数", sendBodyJson.toString());
        String url = CommUrl.postLiveAtten;
        Log.d(TAG + TABJZPXTIME + "-请求链接", url.toString());
        // Both failure callbacks show the error view and hide the loading indicator; only
        // onSucceed fills the panels.
        Netutil.getInstance().JsonPost(LiveSignActivity.this, url, sendBodyJson, new HttpClient.CallListener() {

            @Override
            public void onError(Call call, int state, String error) {
                Log.d(TAG + TABJZPXTIME + "-onError", error.toString());
                noViewdata("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String e) {
                Log.d(TAG + TABJZPXTIME + "-onFailed", e.toString());
                noViewdata("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TABJZPXTIME + "-onSucceed", result.toString());
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing or non-integer code throws and is caught below, so a malformed
                    // response shows the error view.
                    int code = json.getInt("code");
                    if (code == 200) {
                        // Android's getString turns a nested object into its JSON text, so this
                        // parses "data" whether it arrives as an object or as a JSON-encoded
                        // string.
                        final JSONObject data = new JSONObject(json.getString("data"));
                        viewData();
                        // Every field read happens inside this UI runnable, so a missing key shows
                        // the error view through the inner catch rather than the outer one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    classTitle.setText(data.getString("liveName"));
                                    userNmme.setText(data.getString("studentName"));
                                    orgName.setText(data.getString("orgName"));
                                    // Each window is shown as start and end joined with " - ", in
                                    // whatever format the server sends.
                                    signTime.setText(data.getString("startSignInDate") + " - " + data.getString("endSignInDate"));
                                    outTime.setText(data.getString("startSignOutDate") + " - " + data.getString("endSignOutDate"));
                                    //根据状态设置签到板块的状态
                                    if (data.getString("userSignInStatus").equals("waitRegister")) {
                                        //未签到
                                        signStatus.setText("未签到");
                                        // Unlisted status values match no branch and leave the
                                        // panel's previous text and icon unchanged.
                                        signIm.setVisibility(View.GONE);
                                    } else if (data.getString("userSignInStatus").equals("normal")) {
                                        //已签到
                                        signStatus.setText("已签到   " + data.getString("userSignInTime"));
                                        signIm.setVisibility(View.VISIBLE);
                                        signIm.setImageResource(R.drawable.sign_duigou);
                                    } else if (data.getString("userSignInStatus").equals("beLate")) {
                                        //迟到
                                        signStatus.setText("迟到   " + data.getString("userSignInTime"));
                                        signIm.setVisibility(View.VISIBLE);
                                        signIm.setImageResource(R.drawable.sign_shibai);
                                    } else if (data.getString("userSignInStatus").equals("notRegister")) {
                                        //未登记
                                        signStatus.setText("未签到");
                                        signIm.setVisibility(View.GONE);
                                    }

                                    // A JSON null comes back from Android's getString as the text
                                    // "null", so that literal counts as no sign-out yet. A missing
                                    // key throws and lands in the inner catch.
                                    if (data.getString("userSignOutDate") != null
                                            && !data.getString("userSignOutDate").equals("null")) {
                                        // Records the sign-out so a later early sign-out is sent
                                        // without the confirmation dialog, and swaps the error
                                        // panel for the success panel with its time.
                                        isOverSign = true;
                                        llerror.setVisibility(View.GONE);
                                        llsuccess.setVisibility(View.VISIBLE);
                                        tvSuccTime.setText(data.getString("userSignOutDate"));
                                    }

                                    //根据状态设置签退板块的状态
                                    if (data.getString("userSignOutStatus").equals("waitRegister")) {
                                        //未签退
                                        signoutStatus.setText("未签到");
                                        // For every value except "normal" and "leaveEarly", the
                                        // sign-out panel reads "not signed in" and hides the icon.
                                        signoutIm.setVisibility(View.GONE);
                                    } else if (data.getString("userSignOutStatus").equals("normal")) {
                                        //已签退
                                        signoutStatus.setText("已签到   " +
                                                data.getString("userSignOutDate"));
                                        signoutIm.setVisibility(View.VISIBLE);
                                        signoutIm.setImageResource(R.drawable.sign_duigou);
                                    } else if (data.getString("userSignOutStatus").equals("notRegister")) {
                                        //未登记
                                        signoutStatus.setText("未签到");
                                        signoutIm.setVisibility(View.GONE);
                                    } else if (data.getString("userSignOutStatus").equals("notSignIn")) {
                                        //未签到
                                        signoutStatus.setText("未签到");
                                        signoutIm.setVisibility(View.GONE);
                                    } else if (data.getString("userSignOutStatus").equals("leaveEarly")) {
                                        //早退
                                        signoutStatus.setText("早退");
                                        signoutIm.setVisibility(View.VISIBLE);
                                        signoutIm.setImageResource(R.drawable.sign_shibai);
                                    }
                                    //设置签到签退按钮状态
                                    taglatit = data.getString("latitude");
                                    taglongit = data.getString("longitude");
                                    //计算目标与当前距离
                                    double Distance = PositionUtil.getDistance(longit, latit, taglongit, taglatit);
                                    // Scope is compared with the distance directly. For example, a
                                    // distance of 152.7 with a scope of 100 turns the button grey
                                    // and shows 152, because the cast truncates toward zero.
                                    int scope = data.getInt("scope");
                                    // Each known value sets both the button's look and signStausa.
                                    // An unknown value changes neither, so the previous action is
                                    // kept.
                                    String registerActionStatus = data.getString("registerActionStatus");
                                    // Before the window opens the button is grey whatever the
                                    // distance, but the action is still "signIn", so a click is
                                    // still sent.
                                    if (registerActionStatus.equals("signInNotStart")) {
                                        //设置背景为灰色
                                        singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                        //设置文字为签到未开始
                                        signAAA.setText("签到未开始");
                                        signStausa = "signIn";
                                    } else if (registerActionStatus.equals("signIn")) {
                                        // Inside the sign-in window the colour depends only on
                                        // being within scope. The action is "signIn" either way.
                                        if (Distance > scope) {
                                            //设置背景为灰色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            //设置文字为未到位置，并显示差几米
                                            signAAA.setText("未到位置\n距离" + (int) Distance + "米");

                                        } else {
                                            //设置背景为蓝色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            //设置文字为点击签到
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "signIn";
                                    } else if (registerActionStatus.equals("beLate")) {
                                        // A late sign-in is still sent as "signIn"; the server
                                        // reports it as late afterwards through userSignInStatus.
                                        if (Distance > scope) {
                                            //设置背景为灰色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            //设置文字为未到位置，并显示差几米
                                            signAAA.setText("未到位置\n距离" + (int) Distance + "米");
                                        } else {
                                            //设置背景为蓝色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            //设置文字为点击签到
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "signIn";
                                    } else if (registerActionStatus.equals("leaveEarly")) {
                                        // This is the only state where signStausa becomes
                                        // "leaveEarly", which the click handler turns into a
                                        // confirmed "signOut" request.
                                        if (Distance > scope) {
                                            //设置背景为灰色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            //设置文字为未到位置，并显示差几米
                                            signAAA.setText("未到位置\n距离" + (int) Distance + "米");
                                        } else {
                                            //设置背景为蓝色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            //设置文字为点击签到
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "leaveEarly";
                                    } else if (registerActionStatus.equals("signOut")) {
                                        // Same distance rule as for sign-in; the resulting action
                                        // is a normal "signOut".
                                        if (Distance > scope) {
                                            //设置背景为灰色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            //设置文字为未到位置，并显示差几米
                                            signAAA.setText("未到位置\n距离" + (int) Distance + "米");
                                        } else {
                                            //设置背景为蓝色
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            //设置文字为点击签到
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "signOut";
                                    } else if (registerActionStatus.equals("singOutEnd")) {
                                        //设置背景为灰色
                                        singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                        //设置文字为签到未开始
                                        signAAA.setText("签到未开始");
                                        // After the sign-out window ends the button is grey and
                                        // reuses the not-started label, but a click would still
                                        // send "signOut".
                                        signStausa = "signOut";
                                    }
                                    Log.d(TABJZPXTIME + "距离单位====", Distance + "========定位longit=" + longit + "===latit=" + latit);
                                } catch (Exception error) {
                                    // Covers missing keys and a distance failure alike by
                                    // replacing the page with the error view and the exception
                                    // text.
                                    Log.d(TAG + TABJZPXTIME + "-onSucceed-异常", error.toString());
                                    noViewdata("数据异常-" + error.toString());
                                }
                            }
                        });
                    } else {
                        // Any code other than 200 shows the server's msg in place of the data.
                        noViewdata(json.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABJZPXTIME + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                    noViewdata("数据异常-" + e.toString());
                }
                // Runs right after the UI runnable is posted, so the indicator can hide slightly
                // before the panels are filled.
                showFlower_gone();
            }
        });

    }

    /**
     * @param signStatus 签到类型：signIn签到，signOut签退
     * @des 签到与签退
     */
    public void getSignData(String signStatus) {
        // The body adds the click time in epoch milliseconds, the last good coordinates (null
        // before any fix) and the action type. The server uses them to decide whether to accept
        // the request.
        JSONObject json = new JSONObject();
        String sendBodyJson = null;
        try {
            json = json.put("liveId", liveId)
                    .put("venueId", venueId)
                    .put("timestamp", System.currentTimeMillis())
                    .put("longitude", longit)
                    .put("latitude", latit)
                    .put("type", signStatus);
            sendBodyJson = json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", sendBodyJson.toString());
        String url = CommUrl.postLiveSign;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        // Each failure only shows a toast, leaving the page and signStausa as they were.
        Netutil.getInstance().JsonPost(LiveSignActivity.this, url, sendBodyJson, new HttpClient.CallListener() {

            @Override
            public void onError(Call call, int state, String error) {
                Log.d(TAG + TAB + "-onError", error.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String e) {
                Log.d(TAG + TAB + "-onFailed", e.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TAB + "-onSucceed", result.toString());
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // The same success toast appears for both sign-in and sign-out.
                        Toaster.show("签到成功");
                        // Reloading refreshes both panels and resets signStausa from the new
                        // registerActionStatus.
                        getKaoQ();
                    } else {
                        // Any code other than 200 shows the server's msg as a toast without
                        // reloading.
                        Toaster.show(json.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    Toaster.show("JSON异常");
                    e.printStackTrace();
                }
                showFlower_gone();
            }
        });

    }

    /**
     * Shared by the UI thread and the timer thread. Every read and write happens under the
     * activity's monitor, and stop() setting it to null is what ends the tick chain.
     */
    private Timer timer;

    /**
     * Schedules a single one-shot task; that task calls start() again, so the ticks form a chain.
     * A Timer already in the field is reused, so only one timer thread exists.
     */
    public synchronized void start() {
        if (timer == null) {
            timer = new Timer();
        }
        // The delay is counted from the end of the previous tick's work, so network time and
        // location setup stretch the period.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The clock is formatted without zero padding, so 9:05:03 shows as 9:5:3.
                        Calendar calendar = Calendar.getInstance();
                        int haur = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        signTiem.setText(haur + ":" + minute + ":" + second);

                    }
                });
                // The countdown, the refresh and the reschedule run under the same monitor that
                // stop() and onDestroy use.
                synchronized (LiveSignActivity.this) {
                    // stop() nulls the field under this lock, so after stop() a pending tick ends
                    // the chain here instead of scheduling on a cancelled Timer.
                    if (timer == null) {
                        return;
                    }
                    if (toolTime <= 0) {
                        // Resets to 6 before the decrement below, so the count falls to 5 and the
                        // next refresh comes six ticks later.
                        toolTime = 6;
                        getDingwei();
                        getKaoQ();
                    }
                    toolTime--;
                    // A re-entrant call on the monitor already held, which schedules the next
                    // tick.
                    start();
                }
            }
        }, interval);
    }

    public synchronized void stop() {
        if (timer != null) {
            // Cancelling discards the pending tick and ends the timer thread. Nulling the field
            // lets a later start() create a fresh Timer.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * When run, it waits for the first successful fix, checking every 500 ms, and then loads
     * attendance once through the isFirst flag.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clears any pending copy of itself first, so repeated posts keep at most one retry
            // queued.
            handler.removeCallbacks(runnable);
            if (isGetLoc) {
                if (isFirst) {
                    isFirst = false;
                    getKaoQ();
                }
            } else {
                // No location yet, so it tries again in half a second and keeps retrying until
                // isGetLoc turns true.
                handler.postDelayed(runnable, 500);
            }

        }
    };
}
