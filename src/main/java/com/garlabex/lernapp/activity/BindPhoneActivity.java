/*
 * Binds a phone number to the account identified by the openId intent extra, through a chain of
 * server calls. Tapping the code button requests an SMS code and starts a 60-second countdown that
 * blocks repeat requests, and typing exactly six characters into the code field arms the login
 * button. Login sends the phone and code, caches the returned access and refresh tokens, posts the
 * openId to the bind endpoint, then fetches the profile to cache the user id before opening
 * HomeActivity30. Each step starts only from the previous step's code-200 response; any other code
 * shows the server's msg and stops the chain.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.HttpClientLogin;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ACache;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    private LinearLayout back;
    private EditText edphone,edyzm;
    private TextView tvBtn,btnLogin;
    /**
     * Read from the "openId" extra in onCreate and sent as alipayOpenId by bindPhone; it is null
     * if the extra is absent.
     */
    private String openid;
    private String TAG ="BindPhoneActivity====";
    private String TAB_LOGIN ="绑定手机号";
    private String TAB ="获取个人信息";
    /**
     * Set only by the code field's watcher, and true while that field holds exactly six
     * characters; login clicks do nothing while it is false.
     */
    private boolean isbind = false;
    /**
     * True while the countdown runs; the code button returns early when it is set, so a second SMS
     * request cannot start mid-countdown.
     */
    private boolean isGetYZM=false;
    /**
     * Seconds left on the countdown; it starts at 60 and is put back to 60 when the countdown
     * ends.
     */
    private int number =60;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so posted
     * countdown ticks can update tvBtn directly.
     */
    private Handler handler =new Handler();
    @Override
    public void onBackPressed() {
        // Back opens LoginActivity30 instead of the default behaviour, and this activity is not
        // finished here.
        startActivity(new Intent(BindPhoneActivity.this,LoginActivity30.class));
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback and message (null token) stops the countdown chain, so
        // no tick runs after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //验证码倒计时
    private void YZMTime(){

        // Each run posts the next one a second later, so the countdown is a chain of single
        // delayed posts rather than a repeating timer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("验证码",number+"===="+isGetYZM);
                // Trace from 60: the tick at 1 s shows 59, the tick at 59 s shows 1, and the tick
                // at 60 s finds number at 1, resets it to 60 and restores the green "get code"
                // label.
                if(number>1){
                    isGetYZM=true;
                    number--;
                    tvBtn.setText(number+"");
                    tvBtn.setTextColor(Color.parseColor("#000000"));
                    YZMTime();
                }else {
                    number=60;
                    isGetYZM=false;
                    tvBtn.setText("获取验证码");
                    tvBtn.setTextColor(Color.parseColor("#4BCB34"));
                }

            }
        },1000);

    }
    //绑定
    private void bindPhone(String accessToken,String openid){
        // The loading indicator shown here is hidden in both error callbacks and at the end of
        // onSucceed, whatever the response code.
        showFlower();
        JSONObject object = new JSONObject();

        String puttext_login = null;
        try {
            // The body carries only alipayOpenId, and a JSONException from put is rethrown
            // unchecked.
            puttext_login = object
                    .put("alipayOpenId",openid)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG+TAB_LOGIN+"请求参数","====="+puttext_login.toString());
        String bindPhone = CommUrl.postZFBBindPhone;

        Log.d(TAG+TAB_LOGIN+"-请求链接",bindPhone.toString());
        Netutil.getInstance().JsonPost(this, bindPhone, puttext_login, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG+TAB_LOGIN+"获取个人信息-onError",exception.toString());
                Toaster.show("登录失败！"+exception);
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failedString) {
                Log.d(TAG+TAB_LOGIN+"-onFailed",failedString.toString());
                Toaster.show("登录失败！"+failedString);
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String succeedString) {
                Log.d(TAG+TAB_LOGIN+"-onSucceed",succeedString.toString());
                try{
                    JSONObject object1 = new JSONObject(succeedString);
                    // Only code 200 moves on to the profile fetch; any other code shows the
                    // server's msg and ends the chain.
                    if(object1.getInt("code")==200){

                        getPersonData();
                    }else {

                        Toaster.show(object1.getString("msg"));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG+TAB_LOGIN+"-onSucceed-异常",e.toString());
                    Toaster.show("json解析异常"+e.toString());
                }
                showFlower_gone();
            }
        });
    }





    //验证码登录
    private void getEmsLogin(String phoneNum,String yzm){
        showFlower();
        JSONObject object = new JSONObject();

        String puttext_login ;
        try {
            // The source is fixed to "pc" here and in getEms.
            puttext_login = object
                    .put("phoneNumber",phoneNum)
                    .put("code",yzm)
                    .put("source","pc")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG+"验证码登录-请求参数",puttext_login.toString());
        String loginpasswprd = CommUrl.EmsLogin;

        Log.d(TAG+"验证码登录-请求链接",loginpasswprd.toString());
        // This is the only request here sent through LonginJsonPost with an HttpClientLogin
        // listener; the other steps use JsonPost or get.
        Netutil.getInstance().LonginJsonPost(this, loginpasswprd, puttext_login, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG+"验证码登录-onError",exception.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failedString) {

                Log.d(TAG+"验证码登录-onFailed",failedString.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String succeedString) {
                // the response carries the access and refresh tokens, so its body is not logged
                Log.d(TAG+"验证码登录-onSucceed","response received");
                try{
                    JSONObject object1 = new JSONObject(succeedString);
                    if(object1.getInt("code")==200){

                        // getString returns nested JSON as text, so reparsing works whether data
                        // arrives as an object or as a JSON-encoded string.
                        JSONObject data = new JSONObject(object1.getString("data"));

                        // Both tokens are cached under the keys "token" and "updata_token" before
                        // the bind request is made.
                        ACache.get(BindPhoneActivity.this).put("token",data.getString("accessToken"));
                        ACache.get(BindPhoneActivity.this).put("updata_token",data.getString("refreshToken"));
                        // bindPhone is queued on the main thread, and the loader stays up here
                        // because bindPhone shows it again and hides it on its own paths.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bindPhone(data.getString("accessToken"),openid);
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });

                    }else {

                        // On a non-200 code the chain stops here, so the loader must be hidden now
                        // because no later call will hide it.
                        Toaster.show(object1.getString("msg"));
                        showFlower_gone();
                    }

                }catch (Exception e){
                    Log.d(TAG+"验证码登录-onSucceed-异常",e.toString());
                    Toaster.show("网络异常");
                    showFlower_gone();
                    e.printStackTrace();
                }

            }
        });
    }
    //登录成功
    private void loginSuccess(){
        // Finishing after starting HomeActivity30 removes this screen from the back stack, so back
        // from home does not return here.
        showFlower_gone();
        startActivity(new Intent(this, HomeActivity30.class));
        finish();
    }
    //获取手机短信
    public void getEms(String phone_num){
        showFlower();
        JSONObject object = new JSONObject();

        String puttext_login = null;
        try {
            puttext_login = object
                    .put("phoneNumber",phone_num)
                    .put("source","pc")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG+"获取验证码-请求参数",puttext_login.toString());
        String getEms = CommUrl.getEms;

        Log.d(TAG+"获取验证码-请求链接",getEms.toString());
        Netutil.getInstance().JsonPost(this, getEms, puttext_login, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG+"获取验证码-onError",exception.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failedString) {
                Log.d(TAG+"获取验证码-onFailed",failedString.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String succeedString) {
                Log.d(TAG+"获取验证码-onSucceed",succeedString.toString());
                try{
                    JSONObject object1 = new JSONObject(succeedString);
                    if(object1.getInt("code")==200){

                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the code button usable at once.
                        Toaster.show("验证码发送成功");
                        showFlower_gone();
                        // Set before the first tick is posted, so a tap during the first second is
                        // already ignored.
                        isGetYZM=true;
                        YZMTime();
                    }else {

                        Toaster.show(object1.getString("msg"));
                        showFlower_gone();
                    }

                }catch (Exception e){
                    // A parse failure hides the loader without a toast and without starting the
                    // countdown.
                    Log.d(TAG+"获取验证码-onSucceed-异常",e.toString());
                    showFlower_gone();
                    e.printStackTrace();
                }

            }
        });
    }
    //获取个人信息
    public void getPersonData(){

        // The map is empty, so the GET carries no query parameters.
        HashMap<String, Object> map = new HashMap<>();

        String correct_sever = CommUrl.getUserData;

        Log.d(TAG+TAB+"-请求链接",correct_sever.toString());
        Netutil.getInstance().get(this, correct_sever, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int responseCode, String exception) {

                Log.d(TAG+TAB+"获取个人信息-onError",exception.toString());
                showFlower_gone();

            }

            @Override
            public void onFailed(Call call, String failedString) {

                Log.d(TAG+TAB+"-onFailed",failedString.toString());
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String succeedString) {
                Log.d(TAG+TAB+"-onSucceed",succeedString.toString());
                try{
                    JSONObject object1 = new JSONObject(succeedString);
                    if(object1.getInt("code")==200){

                        JSONObject data = new JSONObject(object1.getString("data"));
                        // The profile's id is cached as "userid" before leaving for the home
                        // screen, which also hides the loader.
                        ACache.get(BindPhoneActivity.this).put("userid",data.getString("id"));
                        loginSuccess();

                    }else {

                        Toaster.show(object1.getString("msg"));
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.bind_phone_layout);
        back=findViewById(R.id.ll_back);
        edphone=findViewById(R.id.bind_ed_phone);
        edyzm=findViewById(R.id.bind_ed_yzm);
        tvBtn=findViewById(R.id.bind_tv_yzm);
        btnLogin=findViewById(R.id.bind_login);

        // Read once here; bindPhone later sends this value after the code login succeeds.
        openid=getIntent().getStringExtra("openId");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BindPhoneActivity.this,LoginActivity30.class));

            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Clicks are ignored until the code watcher sets isbind; then both fields must be
                // non-empty before getEmsLogin starts the chain.
                if (isbind){
                    if(edphone.getText().toString().isEmpty()){
                        Toast.makeText(BindPhoneActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edyzm.getText().toString().isEmpty()){
                        Toast.makeText(BindPhoneActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getEmsLogin(edphone.getText().toString(),edyzm.getText().toString());



                }
            }
        });
        edyzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.d("监听验证码11111",s.toString()+"==="+start+"==="+count+"==="+after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.d("监听验证码22222",s.toString()+"==="+start+"==="+before+"==="+count);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Exactly six characters arms login with a red background; for example five or
                // seven characters disarm it and turn the button grey.
                if (s.toString().length()==6){

                    btnLogin.setBackgroundColor(Color.parseColor("#B12415"));
                    isbind=true;
                }else{
                    isbind=false;
                    btnLogin.setBackgroundColor(Color.parseColor("#B0AEAE"));
                }

                Log.d("监听验证码33333",s.toString().length()+"===");
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while a countdown runs, and an empty phone field stops the
                // request with a toast.
                if (isGetYZM){
                    return;
                }
                if(edphone.getText().toString().isEmpty()){
                    Toast.makeText(BindPhoneActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                getEms(edphone.getText().toString());

            }
        });



    }




}
