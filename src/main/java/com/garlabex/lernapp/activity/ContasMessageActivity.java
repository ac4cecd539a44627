/*
 * Shows one person's details, looked up by the "id" intent extra, and lets the user phone that
 * person. onCreate binds the views and wires the back and call buttons, then calls getData.
 * getData sends a GET request with the id, parses the reply and, on the UI thread, fills in
 * department, organization, phone, gender, name and an avatar. The avatar is either a
 * circle-cropped Glide image or short text taken from the name. The phone field is shared state:
 * getData writes the mobile number into it, and the call button's permission flow reads it once
 * CALL_PHONE is granted.
 */
package com.garlabex.lernapp.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ContasMessageActivity extends BaseActivity {
    private LinearLayout ll_call, back;

    private ImageView im_head;

    private TextView tv_dwzw, name, tv_head, tv_bum, tv_sex, tv_phone;


    private String TAG = "ContasMessageActivity====";
    /**
     * Null when the launching intent has no "id" extra; it is the only query parameter getData
     * sends.
     */
    private String id;
    /**
     * Stays empty until a successful getData stores the mobile number, so a call placed before
     * then dials "tel:" with no digits.
     */
    private String phone = "";

    /**
     * Requests CALL_PHONE through XXPermissions and dials only from the granted callback, because
     * ACTION_CALL needs that permission.
     */
    private void getPermissions() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)

                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // A partial grant returns here without dialing.
                        if (!all) {
                            Log.d("获取权限", "====但部分权限未正常授予");
                            return;
                        }
                        Log.d("获取权限", "====成功");

                        // Dials whatever number getData last stored, not a value captured when the
                        // button was tapped.
                        callPhone(phone);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // When the permission has been refused permanently, the library's settings
                        // screen is opened with the denied permissions, and the user must tap call
                        // again afterwards.
                        if (never) {
                            Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ContasMessageActivity.this, permissions);
                        } else {
                            Log.d("获取权限", "====获取录音和日历权限失败");
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.contas_message_layout);
        // Read before getData runs at the end of onCreate, because getData puts this value into
        // its request map.
        id = getIntent().getStringExtra("id");
        back = findViewById(R.id.ll_view_back);
        name = findViewById(R.id.tv_name);
        tv_head = findViewById(R.id.tv_head);
        im_head = findViewById(R.id.im_head);
        tv_bum = findViewById(R.id.tv_bum);
        tv_sex = findViewById(R.id.tv_sex);
        tv_phone = findViewById(R.id.tv_phone);
        tv_dwzw = findViewById(R.id.tv_dwzw);
        ll_call = findViewById(R.id.ll_call);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap runs the permission request again before any dial.
                getPermissions();
            }
        });

        // Called last so that every view field is bound before the response callback writes to it.
        getData();
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call at once rather than opening the dialer, which is why
        // getPermissions must succeed first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // For example, "12345" becomes the URI "tel:12345".
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Appended to TAG to label this request's log lines.
     */
    private String TABCLASS = "人员详情";

    public void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Log.d(TAG + TABCLASS + "-请求参数", map.toString());
        String getUserMessage = CommUrl.getUserMessage;
        Log.d(TAG + TABCLASS + "-请求链接", getUserMessage.toString());
        // onSucceed wraps every view update in runOnUiThread, so this callback is treated as
        // possibly running off the UI thread.
        Netutil
                .getInstance()
                .get(this, getUserMessage, map, new HttpClient.CallListener() {
                    @Override
                    public void onError(Call call, int errorCode, String errorMsg) {
                        Log.d(TAG + TABCLASS + "-onError", errorMsg.toString());
                    }

                    @Override
                    public void onFailed(Call call, String errorMsg) {
                        Log.d(TAG + TABCLASS + "-onFailed", errorMsg.toString());
                    }

                    @Override
                    public void onSucceed(Call call, String result) {
                        Log.d(TAG + TABCLASS + "-onSucceed", result.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 changes the screen; any other code is dropped after
                            // the log line above.
                            if (jsonObject.getInt("code") == 200) {
                                // "data" is read as text and parsed again, so it must hold a JSON
                                // object.
                                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing key throws and skips the remaining updates,
                                        // while earlier ones stay. For example, with no "gender",
                                        // the department, organization and phone are shown but
                                        // sex, name and avatar are not.
                                        try {
                                            tv_bum.setText(jsonData.getString("orgName"));
                                            tv_dwzw.setText(jsonData.getString("workOrgName"));
                                            // Written on the UI thread; this is the value the call
                                            // button later dials.
                                            phone = jsonData.getString("mobile");
                                            tv_phone.setText(phone);

                                            String sex = jsonData.getString("gender");

                                            // Only "1" shows 男; any other value, such as "0", "2"
                                            // or "", shows 女.
                                            if (sex.equals("1")) {

                                                tv_sex.setText("男");
                                            } else {
                                                tv_sex.setText("女");
                                            }
                                            String photo = jsonData.getString("photograph");
                                            String names = jsonData.getString("name");
                                            name.setText(names);

                                            // A JSON null comes back from getString as the text
                                            // "null", so both that and an empty string count as
                                            // having no photo.
                                            if (photo.equals("null") || photo.equals("")) {
                                                // 无头像

                                                if (names.length() > 0) {
                                                    //有字符 显示文字
                                                    tv_head.setVisibility(View.VISIBLE);
                                                    im_head.setVisibility(View.GONE);
                                                    // With a one-character name, the text avatar is
                                                    // hidden again and the image view gets the
                                                    // circle-cropped Glide load instead.
                                                    if (names.length() == 1) {
                                                        tv_head.setVisibility(View.GONE);
                                                        im_head.setVisibility(View.VISIBLE);
                                                        RequestOptions cacheOptions = new RequestOptions()
                                                                .skipMemoryCache(false);
                                                        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                                                        Glide.with(ContasMessageActivity.this)
                                                                .load(photo)
                                                                .apply(requestOptions)
                                                                .into(im_head);
                                                    } else if (names.length() == 2) {
                                                        // A two-character name is shown whole, for example
                                                        // "AB" stays "AB".
                                                        tv_head.setText(names);
                                                    } else if (names.length() == 3) {
                                                        // A three-character name drops its first character,
                                                        // for example "ABC" becomes "BC".
                                                        String s1 = names.substring(1, names.length());
                                                        tv_head.setText(s1);
                                                    } else if (names.length() > 3) {
                                                        // A name longer than three characters keeps its
                                                        // first two, for example "ABCD" becomes "AB".
                                                        String s1 = names.substring(0, 2);
                                                        tv_head.setText(s1);
                                                    }
                                                } else {
                                                    // 无内容
                                                    tv_head.setVisibility(View.GONE);
                                                    // With an empty name and no photo, the image view is
                                                    // shown rather than a blank text avatar.
                                                    im_head.setVisibility(View.VISIBLE);
                                                    RequestOptions cacheOptions = new RequestOptions()
                                                            .skipMemoryCache(false);
                                                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                                                    Glide.with(ContasMessageActivity.this)
                                                            .load(photo)
                                                            .apply(requestOptions)
                                                            .into(im_head);
                                                }
                                            } else {
                                                // When a photo value is present, the text avatar is
                                                // hidden and the photo is loaded as a circle.
                                                tv_head.setVisibility(View.GONE);
                                                im_head.setVisibility(View.VISIBLE);
                                                RequestOptions cacheOptions = new RequestOptions()
                                                        .skipMemoryCache(false);
                                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                                                // Glide.with(activity) ties the load to this
                                                // activity's lifecycle.
                                                Glide.with(ContasMessageActivity.this)
                                                        .load(photo)
                                                        .apply(requestOptions)
                                                        .into(im_head);
                                            }
                                        } catch (Exception e) {
                                            // Errors inside the UI update are only logged, so the
                                            // screen keeps whatever was set before the failure.
                                            Log.d("通讯录详情", e.toString());
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Catches failures in parsing the response body or its "data" field;
                            // nothing on screen changes.
                            Log.d(TAG + TABCLASS + "-onSucceed-异常", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }
}
