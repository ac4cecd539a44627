/*
 * Shows one scheduled lesson's attendance record and lets the student sign in or out at their
 * current location. Once fine-location permission is granted, a single AMap fix is requested, a
 * Handler loop waits for that fix before the first details load, and a java.util.Timer ticks about
 * once a second to show the clock and, every six ticks, re-locate and reload. Each details
 * response fills the labels, compares the device position with the target point against the
 * returned scope, and stores in signStausa the action the button will post. Tapping the button
 * posts the position and that action, either at once or after a confirm dialog, and a 200 reply
 * reloads the details.
 */
package com.garlabex.lernapp.activity;

import android.Manifest;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * classId and courseSchedulingId come from the launching Intent and are not checked, so a missing
 * extra reaches both requests as null.
 */
public class AttendatonActivity extends BaseActivity {

    /**
     * TAG is joined with TAB for the sign post logs and with TABJZPXTIME for the details load
     * logs.
     */
    private String TAG = "AttendatonActivity====";

    private TextView title;
    private LinearLayout back;

    /**
     * Read once in onCreate; sent as query parameters by getKaoQ and as body fields by
     * getSignData.
     */
    private String classId;
    private String courseSchedulingId;

    /**
     * signAAA is the label inside singBtn; getKaoQ sets its text together with the button
     * background.
     */
    private TextView classTitle, userNmme, orgName,signTime,outTime,signStatus,signoutStatus,signAAA;
    private TextView tvNoData;
    /**
     * llnoData and llviewData are shown one at a time, switched by noViewdata and viewData.
     */
    private LinearLayout llnoData,llviewData,singBtn;
    private ImageView signIm,signoutIm;

    /**
     * Value sent as registerAction. Each details response sets it from registerActionStatus, and
     * the button and the dialog's OK read it when tapped.
     */
    private String signStausa;

    /**
     * Set true once a response carries a non-null userSignOutTime and never cleared here; while
     * true, an early-leave tap posts without the confirm dialog.
     */
    private boolean isOverSign = false;
    /**
     * Stays false in this class, so the late branch of the click listener always opens the confirm
     * dialog.
     */
    private boolean isENDSign = false;

    /**
     * latit/longit hold the device fix as decimal strings written by the listener;
     * taglatit/taglongit hold the target point from the last details response. latit/longit are
     * null until the first fix, which is why the first load waits on isGetLoc.
     */
    private String latit,longit,taglatit,taglongit;

    //考勤签到对话框
    public ShareDialog dialog = null;
    /**
     * Shows the wall-clock time, rewritten on every timer tick.
     */
    private TextView signTiem;
    private String TAB = "考勤签到";
    private String TABJZPXTIME = "获取考勤详情";

    //时钟================
    private int interval = 1000;//每个1.000秒执行
    /**
     * Created lazily in start and set to null in stop; a tick that finds it null ends the chain of
     * rescheduled tasks.
     */
    private Timer timer;//计时器
    //时钟================

    private int toolTime = 6;

    //定位权限
    public static final String[] Dingw_Per = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success: the doubles are stored by string concatenation, so
                // 31.2304 becomes "31.2304". On any other code the client is stopped and any
                // earlier coordinates stay in place.
                if (amapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    // 获取纬度
                    latit = "" + amapLocation.getLatitude();
                    // 获取经度
                    longit = "" + amapLocation.getLongitude();

                    Log.d("定位---", amapLocation.getLatitude() + "===" + amapLocation.getLongitude() + "=========" + amapLocation.getAccuracy());
                    // Never lowered again, so later failed fixes leave the earlier position in use
                    // for the distance check and the sign post.
                    isGetLoc = true;
                } else {
                    //定位失败
                    Log.e("定位--AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    private boolean isGetLoc = false;
    /**
     * Created along with the activity, so runnable runs on the activity's main looper.
     */
    private Handler handler = new Handler();
    /**
     * Lets runnable trigger at most one getKaoQ; every later load comes from the timer or a
     * successful sign post.
     */
    private boolean isFirst = true;

    //等待定位成功后首次加载考勤详情，未定位时每500毫秒重试
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy so that repeated posts of runnable cannot run two
            // polling loops at once.
            handler.removeCallbacks(runnable);
            if (isGetLoc) {
                if (isFirst) {
                    isFirst = false;
                    getKaoQ();
                }
            } else {
                handler.postDelayed(runnable, 500L);
            }
        }
    };

    /**
     * Each call stops and destroys any existing client before building a new one, so only one
     * client is live. It is stored in the field that the listener and onDestroy share.
     */
    private void getDingwei() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // The constructor declares a checked Exception; it is rethrown unchecked to the caller,
        // which is the main thread from the grant callback or the timer thread from a tick.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //进行签到定位
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        /*************************************获取第一次快速定位结果**********************************************************/
        mLocationOption.setOnceLocation(true);
        // Requests a single fix and asks the SDK for its most accurate recent result instead of
        // the first one.
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        if(mLocationClient != null ){
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.stopLocation();
            // Stopping before starting resets any request still running, so the new options apply.
            mLocationClient.startLocation();
        }

    }

    /**
     * 定位权限申请
     */
    private void getPermissions(){
        // Only fine location is requested. Everything that loads data starts from the grant
        // callback, so without a grant the screen keeps its inflated state.
        XXPermissions.with(AttendatonActivity.this)
                // 申请单个权限
                .permission(Dingw_Per)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // With a partial grant nothing is started.
                        if (!all) {
                            Log.d("获取权限","====但部分权限未正常授予");
                            return;
                        }else {
                            Log.d("获取权限","====成功");
                            // Order: showFlower, which getKaoQ's replies pair with
                            // showFlower_gone; then the location request; then the polling
                            // runnable that waits for the fix; then the one-second timer.
                            showFlower();
                            getDingwei();
                            handler.post(runnable);
                           start();
                        }

                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // never means the permission is permanently denied, so the system
                        // permission page is opened for it. Otherwise the denial is only logged
                        // and the screen never loads.
                        if (never) {
                            Log.d("获取权限","====被永久拒绝授权,请手动授予录音和日历权限");
                            XXPermissions.startPermissionActivity(AttendatonActivity.this, permissions);
                        } else {
                            Log.d("获取权限","====获取录音和日历权限失败");
                        }
                    }
                });
    }

    /**
     * Posts to the UI thread so network callbacks can call it from any thread; shows msg in the
     * no-data panel and hides the data panel.
     */
    private void noViewdata(final String msg) {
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
     * UI-thread counterpart of noViewdata that brings back the data panel.
     */
    private void viewData(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llnoData.setVisibility(View.GONE);
                llviewData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the attendance details with a GET of classId and courseSchedulingId to
     * CommUrl.getAtten. It is called once by runnable after the first fix, on every sixth timer
     * tick, and after each successful sign post.
     */
    public void getKaoQ(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("classId",classId);
        map.put("courseSchedulingId",courseSchedulingId);


        Log.d(TAG+TABJZPXTIME+"-请求参数",map.toString());

        String cou = CommUrl.getAtten;
        Log.d(TAG+TABJZPXTIME+"-请求链接",cou.toString());

        Netutil.getInstance().get(AttendatonActivity.this, cou, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TABJZPXTIME+"-onError",error.toString());
                // A transport error and a failed response both show the same message in the
                // no-data panel.
                noViewdata("网络异常");

                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String response) {
                Log.d(TAG+TABJZPXTIME+"-onFailed",response.toString());
                noViewdata("网络异常");

                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TABJZPXTIME+"-onSucceed",response.toString());
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // Only code 200 counts as success; any other code puts the server's msg in the
                    // no-data panel.
                    if (jsonObject.getInt("code") == 200){

                        // data is fetched as a string and parsed again; for a nested object
                        // getString returns its JSON text, so the same fields result.
                        JSONObject data1 = new JSONObject(jsonObject.getString("data"));


                        // viewData is queued before the fill runnable, and both run in order on
                        // the UI thread. If filling throws, the noViewdata queued from its catch
                        // runs last and brings back the error panel.
                        viewData();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    classTitle.setText(data1.getString("courseName"));

                                    userNmme.setText(data1.getString("studentName"));

                                    orgName.setText(data1.getString("studentOrgName"));

                                    signTime.setText(data1.getString("signInStartTime")+" - "+data1.getString("signInEndTime"));

                                    outTime.setText(data1.getString("signOutStartTime")+" - "+data1.getString("signOutEndTime"));


                                    // waitRegister and notRegister both show 未签到. Any other
                                    // sign-in status leaves the previous text and icon.
                                    if (data1.getString("userSignInStatus").equals("waitRegister")){
                                        signStatus.setText("未签到");
                                        signIm.setVisibility(View.GONE);
                                    }else if (data1.getString("userSignInStatus").equals("normal")){
                                        signStatus.setText("已签到   "+data1.getString("userSignInTime"));
                                        signIm.setVisibility(View.VISIBLE);
                                        signIm.setImageResource(R.drawable.sign_duigou);
                                    }else if(data1.getString("userSignInStatus").equals("beLate")){
                                        signStatus.setText("迟到   "+data1.getString("userSignInTime"));
                                        signIm.setVisibility(View.VISIBLE);
                                        signIm.setImageResource(R.drawable.sign_shibai);
                                    }else if(data1.getString("userSignInStatus").equals("notRegister")){
                                        signStatus.setText("未签到");
                                        signIm.setVisibility(View.GONE);
                                    }


                                    // Android's org.json getString returns the text "null" for a
                                    // JSON null and throws for a missing key, so the string
                                    // compare is the real test. For example,
                                    // {"userSignOutTime":null} leaves isOverSign unchanged, while
                                    // "10:05" sets it.
                                    if (data1.getString("userSignOutTime")!=null){
                                        if (!data1.getString("userSignOutTime").equals("null")){
                                            isOverSign = true;
                                        }
                                    }

                                    // Sign-out statuses not listed here keep the previous display.
                                    if (data1.getString("userSignOutStatus").equals("waitRegister")){
                                        signoutStatus.setText("未签到");
                                        signoutIm.setVisibility(View.GONE);
                                    }else if(data1.getString("userSignOutStatus").equals("normal")){
                                        signoutStatus.setText("已签到   "+data1.getString("userSignOutTime"));
                                        signoutIm.setVisibility(View.VISIBLE);
                                        signoutIm.setImageResource(R.drawable.sign_duigou);
                                    }else if(data1.getString("userSignOutStatus").equals("notRegister")){
                                        signoutStatus.setText("未签到");
                                        signoutIm.setVisibility(View.GONE);
                                    }else if(data1.getString("userSignOutStatus").equals("notSignIn")){
                                        signoutStatus.setText("未签到");
                                        signoutIm.setVisibility(View.GONE);
                                    }else if(data1.getString("userSignOutStatus").equals("leaveEarly")){
                                        signoutStatus.setText("早退");
                                        signoutIm.setVisibility(View.VISIBLE);
                                        signoutIm.setImageResource(R.drawable.sign_shibai);
                                    }

                                    // PositionUtil.getDistance receives longitude before latitude
                                    // for each point. Its result kk is compared directly with the
                                    // integer scope, so the two must share a unit.
                                    taglatit = data1.getString("latitude");
                                    taglongit = data1.getString("longitude");
                                    //"beLate": 迟到,"signIn": 签到,"leaveEarly": 早退,"signOut": 签退,
                                    double kk = PositionUtil.getDistance(longit,latit,taglongit,taglatit);
                                    int scope = data1.getInt("scope");
                                    String registerActionStatus = data1.getString("registerActionStatus");
                                    // In signIn, beLate, leaveEarly and signOut the button is blue
                                    // only when kk <= scope; for example, kk 120.5 with scope 100
                                    // gives grey and 未到位置. signInNotStart and singOutEnd are grey
                                    // whatever the distance. Only the background and label change
                                    // here; the click listener reads signStausa and not these.
                                    if (registerActionStatus.equals("signInNotStart")){
                                        singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                        signAAA.setText("签到未开始");
                                        signStausa = "signIn";
                                    }else if (registerActionStatus.equals("signIn")){
                                        if (kk > scope){
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            signAAA.setText("未到位置");
                                        }else {
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "signIn";
                                    }else if (registerActionStatus.equals("beLate")){
                                        if (kk > scope){
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            signAAA.setText("未到位置");
                                        }else {
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "beLate";
                                    }else if (registerActionStatus.equals("leaveEarly")){
                                        if (kk > scope){
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            signAAA.setText("未到位置");
                                        }else {
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "leaveEarly";
                                    }else if (registerActionStatus.equals("signOut")){
                                        if (kk > scope){
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                            signAAA.setText("未到位置");
                                        }else {
                                            singBtn.setBackgroundResource(R.drawable.sign_bg_blue);
                                            signAAA.setText("点击签到");
                                        }
                                        signStausa = "signOut";
                                    }else if (registerActionStatus.equals("singOutEnd")){
                                        singBtn.setBackgroundResource(R.drawable.sign_bg_grey);
                                        signAAA.setText("签到未开始");
                                        signStausa = "signOut";
                                    }


                                    Log.d(TABJZPXTIME+"距离单位====",kk+"========"+"定位longit="+longit+"==="+"latit="+latit);
                                }catch (Exception e){
                                    // Any exception while filling, including a missing key, swaps
                                    // the view for the error panel with the exception text.
                                    noViewdata("数据异常-"+e.toString());
                                }
                            }
                        });


                    }else {

                        noViewdata(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    Log.d(TAG+TABJZPXTIME+"-onSucceed-异常",e.toString());
                    e.printStackTrace();

                    noViewdata("数据异常-"+e.toString());
                }

                // Runs on every success-callback outcome, parse errors included, and can run
                // before the queued UI fill.
                showFlower_gone();
            }
        });
    }

    /**
     * Replaces any dialog on screen with a new one showing msg.
     */
    private void NewDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View view = LayoutInflater.from(AttendatonActivity.this).inflate(R.layout.dialog_layout, null);
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        message.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Posts signStausa as it stands at click time, which on the early-leave path has
                // already been rewritten to "signOut".
                getSignData(signStausa);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel posts nothing.
                dialog.dismiss();
            }
        });
        dialog = new ShareDialog.Builder(AttendatonActivity.this)
                //设置dialog布局
                .setContentView(view)
                .create();
        dialog.show();
        // The back key and outside touches cannot close it, so only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts one sign action as a JSON body to CommUrl.postSign. dayType becomes registerAction,
     * the position is the last stored fix sent as strings, clientTime is epoch milliseconds from
     * the device clock, and qrCodeKey goes out empty with type "location".
     */
    public void getSignData(String dayType){

        JSONObject jsonObject = new JSONObject();

        String post = null;
        try {
            post = jsonObject.put("classId",classId)
                    .put("courseSchedulingId",courseSchedulingId)
                    .put("qrCodeKey","")
                    .put("clientTime",System.currentTimeMillis())
                    .put("longitude",longit)
                    .put("latitude",latit)
                    .put("type","location")
                    .put("registerAction",dayType)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG+TAB+"-请求参数",post.toString());

        String cou = CommUrl.postSign;
        Log.d(TAG+TAB+"-请求链接",cou.toString());

        Netutil.getInstance().JsonPost(AttendatonActivity.this, cou, post, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TAB+"-onError",error.toString());
                // Failures appear only as a toast; the current view stays unchanged.
                Toaster.show("网络异常");

                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String response) {
                Log.d(TAG+TAB+"-onFailed",response.toString());
                Toaster.show("网络异常");

                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB+"-onSucceed",response.toString());
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // On 200 the details are reloaded so the labels, isOverSign and signStausa
                    // match the new record; any other code toasts the server's msg.
                    if (jsonObject.getInt("code") == 200){

                        Toaster.show("签到成功");

                        getKaoQ();

                    }else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    Toaster.show("JSON异常");
                    e.printStackTrace();
                }
                // Runs after every success-callback outcome, parse errors included.
                showFlower_gone();
            }
        });
    }

    /**
     * All views are bound before anything can call getKaoQ. The permission request comes last
     * because its grant callback starts the location request, the polling and the timer, and all
     * of them touch these views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));                     //设置颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);        //设置字体颜色,设置黑色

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

        // Extras are read once here and are not refreshed if the activity receives a new Intent.
        Intent intent = getIntent();

        classId = intent.getStringExtra("classId");
        courseSchedulingId = intent.getStringExtra("courseSchedulingId");



        title.setText("考勤");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        singBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // signStausa stays null until the first details response sets it, and a tap before
                // then does nothing. It keeps its old value for an unrecognised
                // registerActionStatus. The early-leave branch rewrites it to "signOut" before
                // sending; a late sign-in is sent as "beLate".
                // NewDialog's OK button posts the current signStausa.
                if (signStausa == null) {
                    return;
                }
                if (signStausa.equals("leaveEarly")){
                    signStausa = "signOut";
                    // If a sign-out time is already on record, signOut is posted at once;
                    // otherwise the dialog posts it on OK. After this rewrite, a second tap before
                    // the next reload falls to the last branch and posts without a dialog.
                    if (isOverSign){
                        getSignData(signStausa);
                    }else {
                        NewDialog("签退只能签到一次，确认要签退吗？");
                    }
                }else if(signStausa.equals("beLate")){

                    if (isENDSign){
                        getSignData(signStausa);
                    }else {
                        NewDialog("您已经迟到，确认要签到吗？");
                    }

                }else {
                    // signIn, signOut and any other stored value are posted at once.
                    getSignData(signStausa);
                }
            }
        });


        getPermissions();
    }

    /**
     * Stops the timer first so no later tick can build a new location client, then releases the
     * client under the same monitor that start, stop and each tick use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        synchronized (this) {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    }

    /**
     * Schedules one task after interval ms on the shared Timer. The task calls start again, so the
     * ticks keep coming about once a second until stop nulls the timer. The task already holds the
     * activity's monitor when it calls back in, and the lock is reentrant.
     */
    public synchronized void start() {

        if (timer == null) {

            timer = new Timer();
        }

        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Calendar now = Calendar.getInstance();
                        int hour =now.get(Calendar.HOUR_OF_DAY);
                        int minute =now.get(Calendar.MINUTE);
                        int second =now.get(Calendar.SECOND);

                        // Fields are not zero-padded, so 09:05:03 shows as 9:5:3.
                        signTiem.setText(hour+":"+minute+":"+second);

                    }
                });

                // toolTime starts at 6 and drops by one per tick, so the first reload fires on the
                // seventh tick (about 7 s after permission is granted). After the reset to 6 and
                // the decrement below, reloads repeat every 6 ticks. The details screen loads
                // before that, from runnable, once the first location fix arrives.
                synchronized (AttendatonActivity.this) {
                    // Without this check, start would see a null timer, create a new Timer, and
                    // the ticks would outlive stop.
                    if (timer == null) {
                        return;
                    }
                    if(toolTime <= 0){
                        toolTime = 6;

                        // Releases the previous location client, builds a new one and restarts
                        // positioning before the details request. The distance check in getKaoQ
                        // then uses the latest latit/longit stored by the listener.
                        getDingwei();

                        // Both calls run on the timer thread. The fill in getKaoQ reads
                        // latit/longit when it runs, which can be before the new fix arrives, so
                        // the distance may use the previous fix.
                        getKaoQ();
                    }

                    toolTime--;



                    start();
                }
            }
        }, interval);
    }

    /**
     * Cancelling drops the scheduled task. A task already running still posts its clock update,
     * but the null check stops it from rescheduling.
     */
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
