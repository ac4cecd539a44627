/*
 * Drives a password-reset screen where the user requests a verification code for a phone number,
 * then submits a new password twice along with that code. getEms posts the phone number to one
 * endpoint. When the JSON reply carries code 200, it starts a one-second countdown in YZMTime,
 * which blocks repeat requests through isGetYZM. getReset posts the phone number, new password,
 * code and a fixed source field to a second endpoint and closes the screen on success. onCreate
 * binds the views and wires click handlers that validate input before calling either method.
 * onDestroy clears the countdown's pending callbacks.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    private  String TAG = "ResetPasswordActivity";
    private LinearLayout black, showRespass, showRespassTwo;
    private EditText phone, password, passwordTwo, edEms;
    private ImageView showRespassIm, showRespassImTwo;
    private TextView ResrtYZMBtn, RestOver;
    /**
     * True from a successful code request until the countdown ends; while it is true, clicks on
     * the code button do nothing.
     */
    private boolean isGetYZM = false;
    /**
     * Seconds left in the countdown; it goes back to 60 when the countdown finishes, so the next
     * request starts from the full value.
     */
    private int number = 60;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity, and its posted runnables run there and update views directly.
     */
    private Handler handler = new Handler();

    /**
     * Each call schedules a single tick one second ahead, and the tick reschedules itself while
     * number > 1. Starting from 60, the label shows 59, 58 … 1. When number is 2, a tick sets it
     * to 1 and shows "1"; one second later the else branch resets the state, so the button is
     * locked for about 60 seconds.
     */
    private void YZMTime() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (number > 1) {
                    isGetYZM = true;
                    number--;
                    ResrtYZMBtn.setText(number + "");
                    YZMTime();
                } else {
                    // Restores the counter, the flag, the background and the original label
                    // together, so the button is clickable again and ready for another full
                    // countdown.
                    number = 60;
                    isGetYZM = false;
                    ResrtYZMBtn.setBackgroundResource(R.drawable.login_get_yzm_bg);
                    ResrtYZMBtn.setText("获取验证码");
                }
            }
        }, 1000);
    }

    //发送验证码
    public void getEms(String phone) {
        // Paired with showFlower_gone, which every callback path below calls once the request
        // settles.
        showFlower();
        JSONObject jsonObj = new JSONObject();
        String jsonString = "";
        try {
            jsonString = jsonObj.put("phoneNumber", phone).toString();
        } catch (JSONException e) {
            // Rethrows as unchecked so a failed build stops here instead of posting the empty
            // string that jsonString starts with.
            throw new RuntimeException(e);
        }
        Log.d(TAG + "找回验证码-请求参数", jsonString.toString());
        String url = CommUrl.setNewChangeEms;
        Log.d(TAG + "找回验证码-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, jsonString, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String e) {
                Log.d(TAG + "找回验证码-onError", e.toString());
                Toaster.show("发送验证码失败");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String e) {
                Toaster.show("发送验证码失败");
                showFlower_gone();
                Log.d(TAG + "找回验证码-onFailed", e.toString());
            }

            @Override
            public void onSucceed(Call call, String e) {
                Log.d(TAG + "找回验证码-onSucceed", e.toString());
                try {
                    JSONObject json = new JSONObject(e);
                    // getInt throws if "code" is missing or not numeric; that lands in the catch
                    // below and shows the generic failure text.
                    int code = json.getInt("code");
                    if (code == 200) {
                        Toaster.show("发送验证码成功");
                        // The callback is not guaranteed to run on the UI thread, so the flag,
                        // background, label and first tick are all set inside runOnUiThread. The
                        // label "60" matches the starting value of number.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isGetYZM = true;
                                ResrtYZMBtn.setBackgroundResource(R.drawable.login_get_yzm_bg_gray);
                                ResrtYZMBtn.setText("60");
                                YZMTime();
                            }
                        });
                    } else {
                        // For a non-200 reply, the server's msg is shown and no countdown starts,
                        // so the button stays usable. A missing msg makes getString throw into the
                        // catch.
                        Toaster.show(json.getString("msg"));
                    }
                } catch (Exception err) {
                    Log.d(TAG + "找回验证码-onSucceed-异常", err.toString());
                    Toaster.show("发送验证码失败");
                    err.printStackTrace();
                }
                // Placed after the try/catch so it runs on success, on a non-200 reply and on a
                // parse failure alike.
                showFlower_gone();
            }
        });
    }

    //重置设置新密码
    public void getReset(String phone, String newPassword, String code) {
        showFlower();
        JSONObject jsonObj = new JSONObject();
        String jsonString = "";
        try {
            // The JSON body always carries "source" set to "pc", whatever the input.
            jsonString = jsonObj.put("phoneNumber", phone).put("newPassword", newPassword).put("code", code).put("source","pc").toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The request body carries the new password, so only the phone number is logged
        Log.d(TAG + "重置设置新密码-请求参数", "phoneNumber=" + phone);
        String url = CommUrl.setNewChangePas;
        Log.d(TAG + "重置设置新密码-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, jsonString, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String e) {
                Log.d(TAG + "重置设置新密码-onError", call + "===" + e.toString());
                Toaster.show("网络错误");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String e) {
                Toaster.show("网络错误");
                showFlower_gone();
                Log.d(TAG + "重置设置新密码-onFailed", call + "===" + e.toString());
            }

            @Override
            public void onSucceed(Call call, String e) {
                Log.d(TAG + "重置设置新密码-onSucceed", call + "===" + e.toString());
                try {
                    JSONObject json = new JSONObject(e);
                    int code = json.getInt("code");
                    if (code == 200) {
                        Toaster.show("设置成功");
                        // Only a code of 200 closes the screen; any other reply leaves the fields
                        // filled so the user can correct them and submit again.
                        finish();
                    } else {
                        Toaster.show(json.getString("msg"));
                    }
                } catch (Exception err) {
                    Log.d(TAG + "重置设置新密码-onSucceed-异常", err.toString());
                    Toaster.show("设置失败");
                    err.printStackTrace();
                }
                showFlower_gone();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.reset_password_layout);

        black = (LinearLayout) findViewById(R.id.ll_view_back);
        phone = (EditText) findViewById(R.id.login_ed_phone);
        password = (EditText) findViewById(R.id.login_ed_pass);
        passwordTwo = (EditText) findViewById(R.id.login_ed_pass_two);
        edEms = (EditText) findViewById(R.id.resrt_ed_yzm);
        ResrtYZMBtn = (TextView) findViewById(R.id.reset_get_yzm_btn);
        showRespass = (LinearLayout) findViewById(R.id.ll_show_hin_rese);
        showRespassTwo = (LinearLayout) findViewById(R.id.ll_show_hin_rese_two);
        showRespassIm = (ImageView) findViewById(R.id.login_pass_im_rese);
        showRespassImTwo = (ImageView) findViewById(R.id.login_pass_im_rese_two);
        RestOver = (TextView) findViewById(R.id.reset_yzm_btn);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showRespass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("密码", password.getInputType() + "======");
                // Switches the field between the two input type values 128 and 129 and swaps the
                // eye icon to match. An input type that is neither value leaves the field and icon
                // unchanged.
                if (password.getInputType() == 128) {
                    password.setInputType(129);
                    showRespassIm.setImageDrawable(getResources().getDrawable(R.drawable.password_close));
                } else if (password.getInputType() == 129) {
                    password.setInputType(128);
                    showRespassIm.setImageDrawable(getResources().getDrawable(R.drawable.password_show));

                }
            }
        });
        showRespassTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("密码", passwordTwo.getInputType() + "======");
                // Same toggle as the first password field, applied to the confirmation field and
                // its own icon.
                if (passwordTwo.getInputType() == 128) {
                    passwordTwo.setInputType(129);
                    showRespassImTwo.setImageDrawable(getResources().getDrawable(R.drawable.password_close));
                } else if (passwordTwo.getInputType() == 129) {
                    passwordTwo.setInputType(128);
                    showRespassImTwo.setImageDrawable(getResources().getDrawable(R.drawable.password_show));
                }
            }
        });

        ResrtYZMBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty on purpose: clicks during the countdown are ignored.
                if (isGetYZM) {

                } else {
                    if (phone.getText().toString().isEmpty()) {
                        Toast.makeText(ResetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the length is checked, exactly 11 characters; the characters
                        // themselves are not checked. For example, "1380013800" (10 characters)
                        // gets the format message.
                        if (phone.getText().toString().length() == 11) {
                            getEms(phone.getText().toString());
                        } else {
                            Toast.makeText(ResetPasswordActivity.this, "请输入正确的手机号码格式", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        RestOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone, password, confirmation, match, code. The first
                // failure shows its toast and stops. Both empty-password checks show the same
                // text, and the phone length is not checked again here.
                if (phone.getText().toString().isEmpty()) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().isEmpty()) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入账户密码", Toast.LENGTH_SHORT).show();
                } else if (passwordTwo.getText().toString().isEmpty()) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入账户密码", Toast.LENGTH_SHORT).show();
                } else if (!password.getText().toString().equals(passwordTwo.getText().toString())) {
                    Toast.makeText(ResetPasswordActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
                } else if (edEms.getText().toString().isEmpty()) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    getReset(phone.getText().toString(), password.getText().toString(), edEms.getText().toString());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, which stops a running countdown
        // from touching views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
