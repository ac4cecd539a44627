/*
 * Sign-up form for one training class: it loads the current user's profile, shows it in read-only
 * text views and submits it as a registration. getPersonData runs once from onCreate with an empty
 * parameter map. On a 200 reply it fills the views and stores the profile's code values in fields.
 * postBM later builds the JSON body from the class id, those stored codes, and the text currently
 * shown for name, mobile, id number and post. A successful submit closes the form, so
 * TrainingSignActivity resumes and fetches its registration state again.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ACache;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingSignBmmmmActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back ;
    private TextView title,submit;
    private TextView name,gzdwTv,sfzhTv,sjhmTv,sexTv,zzmmTv,xlTv,jbTv,gzdwzwTv;
    /**
     * Codes copied from the profile reply for use in the submit body. They stay null until
     * getPersonData succeeds.
     */
    private String zzmm,orgId,xlId,sexId,mzId,jbaa;
    private String TAG = "TrainingSignBmmmmActivity====";
    private String TAB_BM = "报名信息";
    private String classId;
    private String TAB = "获取个人信息";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white)); //设置状态栏颜色为白色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字为黑色
        setContentView(R.layout.training_sign_bmmmmm_layout);
        // Set by TrainingSignActivity and used only in the submit body.
        classId = getIntent().getStringExtra("classId");
        back = findViewById(R.id.ll_view_back);
        title = findViewById(R.id.title_name);
        name = findViewById(R.id.tv_name);
        gzdwTv = findViewById(R.id.tv_gzdw);
        sfzhTv = findViewById(R.id.tv_sfzh);
        sjhmTv = findViewById(R.id.tv_sjhm);
        sexTv = findViewById(R.id.tv_sex);
        zzmmTv = findViewById(R.id.tv_zzmm);
        xlTv = findViewById(R.id.tv_xl);
        jbTv = findViewById(R.id.tv_jb);
        gzdwzwTv = findViewById(R.id.tv_zw_gzdw);
        submit = findViewById(R.id.ks_tv_start_dati);
        title.setText("专题班报名");
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Loaded only once here and with no loading indicator. Failures are logged without any
        // notice to the user.
        getPersonData();
    }

    public void getPersonData() {
        HashMap<String, Object> params = new HashMap<>();

        String url = CommUrl.getUserData;
        Log.d(TAG + TAB+"-请求链接", url.toString());
        Netutil.getInstance().get(this, url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d(TAG + TAB + "获取个人信息-onError", s.toString());
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TAB + "-"+"onFailed", s.toString());
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB + "-"+"onSucceed", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int data_cpde = jsonObject.getInt("code");
                    if (data_cpde == 200) {
                        String datajson = jsonObject.getString("data");
                        JSONObject dataBean = new JSONObject(datajson);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // These displayed values are also the source for name,
                                    // idNumber, mobile and post when the form is submitted.
                                    name.setText(dataBean.getString("name"));
                                    gzdwTv.setText(dataBean.getString("orgName"));
                                    sfzhTv.setText(dataBean.getString("idNumber"));
                                    sjhmTv.setText(dataBean.getString("mobile"));
                                    zzmmTv.setText(dataBean.getString("politicsStatusName"));
                                    xlTv.setText(dataBean.getString("educationName"));
                                    jbTv.setText(dataBean.getString("jobLevelName"));
                                    gzdwzwTv.setText(dataBean.getString("post"));
                                    orgId = dataBean.getString("orgId");
                                    sexId = dataBean.getString("gender");
                                    mzId = dataBean.getString("nation");
                                    xlId = dataBean.getString("education");
                                    zzmm = dataBean.getString("politicsStatus");
                                    jbaa = dataBean.getString("jobLevel");
                                    // A gender of "1" shows the female label. Any other value
                                    // shows the male label, and the raw code is kept in sexId for
                                    // the submit.
                                    if (dataBean.getString("gender").equals("1")) {
                                        sexTv.setText("女");
                                    } else {
                                        sexTv.setText("男");
                                    }
                                } catch (JSONException e) {
                                    Log.d(TAG + TAB+"-onSucceed-异常", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // A non-200 code shows the server's msg as a toast.
                        Toaster.show(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    Log.d(TAG + TAB+"-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_view_back:
                finish();
                break;
            case R.id.ks_tv_start_dati:
                postBM();
                break;
        }
    }

    public void postBM() {
        showFlower();
        //把请求参数封装成json 格式
        JSONObject jsonObject = new JSONObject();
        String requestData = "";
        try {
            // Text-backed values come from the current TextView content, so they are empty strings
            // if the profile never loaded. In org.json, put with a null value removes the key, so
            // codes that were never loaded are left out of the body.
            requestData = jsonObject
                    .put("classId", classId)
                    .put("name", name.getText().toString())
                    .put("orgId", orgId)
                    .put("mobile", sjhmTv.getText().toString())
                    .put("idNumber", sfzhTv.getText().toString())
                    .put("gender", sexId)
                    .put("nation", mzId)
                    .put("education", xlId)
                    .put("politicsStatus", zzmm)
                    .put("post", gzdwzwTv.getText().toString())
                    .put("jobLevel", jbaa)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_BM+"-请求参数", requestData.toString());
        String url = CommUrl.postBMMessage;
        Log.d(TAG + TAB_BM+"-请求链接", url.toString());
        ACache.get(this).getAsString("token");
        // Sent as a JSON body through JsonPost, whereas the profile fetch uses GET with a
        // parameter map.
        Netutil.getInstance().JsonPost(this, url, requestData, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d(TAG + TAB_BM + "-"+"onError", s.toString());
                // Both transport callbacks show the same network-error toast and hide the
                // indicator.
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TAB_BM + "-"+"onFailed", s.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB_BM + "-"+"onSucceed", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int data_cpde = jsonObject.getInt("code");
                    // On success the form finishes, returning to the class page, whose onResume
                    // reloads the registration state.
                    if (data_cpde == 200) {
                        Toaster.show("报名成功");
                        showFlower_gone();
                        finish();
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB_BM + "-"+"onSucceed-异常", e.toString());
                    // Parse failures, such as a reply without a numeric code, show the exception
                    // text in a toast.
                    Toaster.show("程序异常" + e.toString());
                    showFlower_gone();
                    e.printStackTrace();
                }
            }
        });
    }
}
