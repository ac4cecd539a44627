/*
 * Shows the registration page for one special class and lets the user register for it or call the
 * class contact. onCreate binds the views and reads the class id from the "id" extra. Each
 * onResume calls getPxData, which fetches the class, fills the header and picks which panel and
 * button state to show from three server status fields. A tap on the enabled button calls
 * getPersonData, which fills the form, and the confirm button calls postBM, which submits the form
 * and reloads the class. The fields classId, isJump, phone and the profile ids carry state between
 * these steps.
 */
package com.garlabex.lernapp.activity;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ACache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//这个是专题班报名页面
public class TrainingSignActivity30 extends BaseActivity implements View.OnClickListener {
    /**
     * TAG, TAB, TABINIT and TAB_BM are only log-tag pieces, joined with a stage suffix so each
     * request's logs can be told apart, for example TAG + TAB + "-请求参数".
     */
    private String TAG = "StudyFeaturdeActivity====";
    private TextView title;
    private LinearLayout back;
    private ImageView bg_view;
    /**
     * Holds the number read from the contact TextView at the moment it is tapped, so callPhone
     * still has it after the permission callback returns.
     */
    private String phone = "";
    private TextView btTitle;
    private TextView tvPxsj;
    private TextView tvXyrs;
    private TextView tvShy;
    private TextView tvBm;
    private TextView tv_shenhsh;
    private TextView tv_shenhshm;
    private TextView tvBmOk;
    private LinearLayout tvLlBm;
    private LinearLayout tvLlShz;
    private LinearLayout tvLlBminfo;
    /**
     * Set once in onCreate from the "id" extra and reused by every class reload and by the
     * registration post.
     */
    private String classId;
    private String TAB = "获取培训明细";
    private String TABINIT = "获取个人信息";
    /**
     * Gates the register button in onClick. It starts false and only the two notRegistered
     * branches of getPxData set it true, so the button does nothing until a load has shown the
     * "立即报名" state.
     */
    private boolean isJump;
    private TextView tv_contt;
    private TextView tv_bm_name;
    private TextView tv_bm_orgname;
    private TextView tv_bm_number;
    private TextView tv_bm_mb;
    private TextView tv_bm_post;
    private TextView tv_bm_jobLevelName;
    /**
     * These ids, orgId through jbaa, are filled only by getPersonData from the profile response
     * and are sent by postBM in place of the display names shown in the form.
     */
    private String orgId;
    private String sexId;
    private String mzId;
    private String xlId;
    private String zzmm;
    private String jbaa;
    private String TAB_BM = "报名信息";

    /**
     * Runs once per instance. It only binds views and listeners. The data load is left to
     * onResume, which also runs right after the first create.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏白色
        getWindow().setStatusBarColor(getColor(R.color.white));
        //状态栏文字使用深色
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.training_sign_layout);

        back = findViewById(R.id.ll_view_back);
        title = findViewById(R.id.title_name);
        bg_view = findViewById(R.id.im_bg);
        btTitle = findViewById(R.id.training_sign_title);
        tvPxsj = findViewById(R.id.training_sign_pxsj);
        tvXyrs = findViewById(R.id.training_sign_xyrs);
        tvBm = findViewById(R.id.training_sign_bm);
        tvBmOk = findViewById(R.id.training_sign_bm_ok);
        tvLlBm = findViewById(R.id.training_sign_ll_bm);
        tvLlShz = findViewById(R.id.training_sign_ll_shz);
        tvLlBminfo = findViewById(R.id.training_sign_ll_init);
        tvShy = findViewById(R.id.tv_shenhy);
        tv_shenhsh = findViewById(R.id.tv_shenhsh);
        tv_shenhshm = findViewById(R.id.tv_shenhshm);
        tv_contt = findViewById(R.id.tv_contt);
        tv_bm_name = findViewById(R.id.tv_bm_name);
        tv_bm_orgname = findViewById(R.id.tv_bm_orgname);
        tv_bm_mb = findViewById(R.id.tv_bm_mb);
        tv_bm_number = findViewById(R.id.tv_bm_number);
        tv_bm_post = findViewById(R.id.tv_bm_post);
        tv_bm_jobLevelName = findViewById(R.id.tv_bm_jobLevelName);

        // The contact number gets its own listener instead of the shared onClick. The number shown
        // is whatever getPxData last set from contactsPhone, so before the first load succeeds
        // this reads the layout's text.
        tv_shenhshm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = tv_shenhshm.getText().toString();
                getPermissions();
            }
        });


        title.setText("专题班");
        // If the extra is missing, classId is null and the later requests put a null classId into
        // their maps and JSON.
        classId = getIntent().getStringExtra("id");

        back.setOnClickListener(this);
        tvBm.setOnClickListener(this);
        tvBmOk.setOnClickListener(this);
    }

    /**
     * Asks for CALL_PHONE through XXPermissions. Only a full grant goes on to dial, and a partial
     * grant just logs.
     */
    private void getPermissions() {
        XXPermissions.with(this).permission("android.permission.CALL_PHONE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    Log.d("获取权限", "====成功");
                    callPhone(phone);
                } else {
                    Log.d("获取权限", "====但部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // When the user has chosen not to be asked again, the request dialog can no longer
                // appear, so the app's permission settings page is opened for a manual grant.
                if (doNotAskAgain) {
                    Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                    XXPermissions.startPermissionActivity(TrainingSignActivity30.this, permissions);
                } else {
                    Log.d("获取权限", "====获取录音和日历权限失败");
                }
            }
        });
    }

    /**
     * ACTION_CALL dials at once without a confirmation screen and needs CALL_PHONE granted, which
     * is why it is reached only from onGranted. The number is prefixed with "tel:" to form the URI
     * the dialer expects.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * getPxData runs on every resume, not just the first, so returning from the settings page, the
     * dialer or any other screen refreshes the statuses.
     */
    @Override
    public void onResume() {
        getPxData(classId);
        super.onResume();
    }

    /**
     * Shows the loading indicator, sends classId as the only parameter and, on success, lays out
     * the page from the reply. Failures and errors only hide the indicator and log, leaving the
     * views as they were.
     */
    public void getPxData(String id) {

        showFlower();
        Map<String, Object> map = new HashMap<>();
        map.put("classId", id);
        Log.d(TAG + TAB + "-请求参数", map.toString());
        String urls = CommUrl.getPxMessage;
        Log.d(TAG + TAB + "-请求链接", urls.toString());
        Netutil.getInstance().get(this, urls, map, new HttpClient.CallListener() {
            @Override
            public void onFailed(Call call, String result) {
                showFlower_gone();
                Log.d(TAG + TAB + "-onFailed", result.toString());
            }

            @Override
            public void onError(Call call, int errorCode, String msg) {
                showFlower_gone();
                Log.d(TAG + TAB + "-onError", msg.toString());
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TAB + "-onSucceed", result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 is treated as success. Any other code shows the server's "msg"
                    // as a toast. A reply with no "code" throws and is caught below.
                    if (jsonObject.getInt("code") == 200) {
                        // Android's JSONObject.getString turns a non-string value into its JSON
                        // text, so parsing that text again works whether "data" comes back as a
                        // nested object or as a string holding JSON.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        // All view updates are posted to the main thread, so they work whichever
                        // thread delivers the callback. The runnable keeps a reference to data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on the main thread, outside the outer try. Any
                                // key missing from "data" is caught and logged here instead.
                                try {
                                    // The cover image is loaded into bg_view with corners rounded
                                    // by a radius of 15 pixels.
                                    Glide.with(TrainingSignActivity30.this)
                                            .load(data.getString("imageUrl"))
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                            .into(bg_view);
                                    btTitle.setText(data.getString("name"));
                                    tvPxsj.setText("培训时间：" + data.getString("trainingStartTime") + " 至 " + data.getString("trainingEndTime"));
                                    tvXyrs.setText("学员人数：" + data.getString("studentNum"));
                                    tvShy.setText(data.getString("contactsOrgName"));
                                    tv_shenhsh.setText(data.getString("contactsName"));
                                    tv_shenhshm.setText(data.getString("contactsPhone"));
                                    // The state is chosen in this order: status first, then
                                    // registrationTimeStatus, then this registration status.
                                    // Example: inProgress, inProgress, notRegistered shows "立即报名"
                                    // and sets isJump true. inProgress, inProgress, success leaves
                                    // for the study page. A registration status not among the five
                                    // listed changes no views and leaves isJump as it was.
                                    String applyStatus = data.getString("registrationStatus");

                                    String registrationTimeStatus = data.getString("registrationTimeStatus");
                                    String status = data.getString("status");
/*
* registrationTimeStatus:
    notStarted 未开始
    inProgress 进行中
    ended 已结束

status:
    notStarted 未开始
    inProgress 进行中
    ended 已结束

applyStatus:
    notRegistered 未报名
    pending 待审核
    notPass 审核不通过
    reject 已拒绝
    success 审核通过（报名成功）
* */

                                    //如果专题班状态为进行中
                                    if (status.equals("inProgress")) {
                                        //如果报名时间状态是未开始
                                        //直接“报名未开始”【灰色禁用】
                                        if (registrationTimeStatus.equals("notStarted")) {
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名未开始");
                                            tv_contt.setText("报名未开始");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }  //如果报名时间状态是进行中
                                        else if (registrationTimeStatus.equals("inProgress")) {
                                            // 如果报名状态是未报名
                                            //直接“立即报名”【可点击】
                                            if (applyStatus.equals("notRegistered")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("立即报名");
                                                tv_contt.setText("未报名");
                                                isJump = true;
                                            } else if (applyStatus.equals("pending")) {
                                                // 如果报名状态是待审核
                                                //显示审核中布局【禁用】
                                                tvLlBm.setVisibility(View.GONE);
                                                tvLlShz.setVisibility(View.VISIBLE);
                                                tvLlBminfo.setVisibility(View.GONE);
                                                tv_contt.setText("待审核");

                                                isJump = false;
                                            } else if (applyStatus.equals("success")) {
                                                // 如果报名状态是审核通过(报名成功）
                                                //直接进入学习
                                                tvLlBm.setVisibility(View.GONE);
                                                tvLlShz.setVisibility(View.GONE);
                                                // Hands the whole class object to the study page as
                                                // "json", plus single values pulled out of it. A
                                                // missing key such as totalClassHours throws here
                                                // before startActivity and lands in the catch below.
                                                Intent intent = new Intent(TrainingSignActivity30.this, StudyFeaturdeActivity.class);
                                                intent.putExtra("json", data.toString());
                                                intent.putExtra("imgurl", data.getString("imageUrl"));
                                                intent.putExtra("title", data.getString("name"));
                                                intent.putExtra("promax", data.getString("totalClassHours"));
                                                intent.putExtra("progress", data.getString("haveGotClassHours"));
                                                intent.putExtra("id", data.getString("id"));
                                                startActivity(intent);
                                                // finish removes this page from the back stack, so
                                                // going back from the study page skips the
                                                // registration page.
                                                finish();
                                            } else if (applyStatus.equals("notPass")) {
                                                // 如果报名状态是 审核不通过
                                                //“审核未通过”【灰色禁用】
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tv_contt.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            } else if (applyStatus.equals("reject")) {
                                                // 如果报名状态是 已拒绝
                                                //“审核未通过”【灰色禁用】
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tv_contt.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            }
                                        }
                                        //如果报名时间状态是已结束
                                        //“报名已结束”【灰色禁用】
                                        else {
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名已结束");
                                            tv_contt.setText("报名已结束");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }
                                    } else if (data.getString("status").equals("notStarted")) {
                                        if (registrationTimeStatus.equals("notStarted")) {
                                            //如果报名时间状态是未开始
                                            //直接“报名未开始”【灰色禁用】
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名未开始");
                                            tv_contt.setText("报名未开始");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        } else if (registrationTimeStatus.equals("inProgress")) {
                                            //如果报名时间状态是进行中
                                            // 如果报名状态是未报名
                                            //直接“立即报名”【可点击】
                                            if (applyStatus.equals("notRegistered")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("立即报名");
                                                isJump = true;
                                                tv_contt.setText("立即报名");
                                            } else if (applyStatus.equals("pending")) {
                                                // 如果报名状态是待审核
                                                //直接“正在审核中”【禁用】
                                                tvLlBm.setVisibility(View.GONE);
                                                tvLlShz.setVisibility(View.VISIBLE);
                                                tvLlBminfo.setVisibility(View.GONE);
                                                tv_contt.setText("正在审核中");
                                                isJump = false;
                                            } else if (applyStatus.equals("success")) {
                                                // 如果报名状态是审核通过(报名成功）
                                                //直接“审核成功，请等待开课”【禁用】
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核成功，请等待开课");
                                                tv_contt.setText("审核成功，请等待开课");
                                                isJump = false;
                                            } else if (applyStatus.equals("notPass")) {
                                                // 如果报名状态是 审核不通过
                                                //“审核未通过”【灰色禁用】
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tv_contt.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            } else if (applyStatus.equals("reject")) {
                                                // 如果报名状态是 已拒绝
                                                //“审核未通过”【灰色禁用】
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tv_contt.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            }
                                        } else {
                                            //如果报名时间状态是已结束
                                            //“报名已结束”【灰色禁用】
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名已结束");
                                            tv_contt.setText("报名已结束");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }
                                    } else {
                                        // Any status other than inProgress or notStarted, such as
                                        // ended, lands here whatever the registration fields say.
                                        tvLlBm.setVisibility(View.VISIBLE);
                                        tvLlShz.setVisibility(View.GONE);
                                        tvBm.setText("专题班已结束");
                                        tv_contt.setText("专题班已结束");
                                        tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                        isJump = false;
                                    }
                                } catch (JSONException e) {
                                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // If the reply has no "msg", getString throws and the exception is only
                        // logged, so the user sees nothing.
                        Toaster.show(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
                // This runs right after the runnable is posted, not after it has run, and also
                // after any parsing exception, so the indicator is hidden on every path through
                // onSucceed.
                showFlower_gone();
            }
        });
    }

    /**
     * Handles back, confirm and register. The contact number is handled by its own listener in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_view_back:
                finish();
                break;
            case R.id.training_sign_bm_ok:
                postBM();
                break;
            case R.id.training_sign_bm:
                // A tap while isJump is false, as in the grey "未开始", "已结束" or "审核未通过" states, is
                // ignored without feedback.
                if (isJump) {
                    getPersonData();
                }
                break;
        }
    }

    /**
     * Builds the registration body from the form TextViews and the profile ids stored by
     * getPersonData, then posts it as JSON. Network failures show "网络异常". A server error shows the
     * server's message.
     */
    public void postBM() {
        showFlower();
        JSONObject toalljson = new JSONObject();
        String jsonString = "";
        try {
            // JSONObject.put returns the same object, which allows chaining. On Android, putting a
            // null value removes the key, so any id that getPersonData has not set yet is left out
            // of the body instead of sent as null. The org and job level names in the form are not
            // sent, only their ids.
            jsonString = toalljson.put("classId", classId).put("name", tv_bm_name.getText().toString()).put("orgId", orgId)
                    .put("mobile", tv_bm_mb.getText().toString()).put("idNumber", tv_bm_number.getText().toString())
                    .put("gender", sexId).put("nation", mzId).put("education", xlId).put("politicsStatus", zzmm)
                    .put("post", tv_bm_post.getText().toString()).put("jobLevel", jbaa).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG + TAB_BM + "-请求参数", jsonString.toString());
        String urls = CommUrl.postBMMessage;
        Log.d(TAG + TAB_BM + "-请求链接", urls.toString());
        ACache.get(this).getAsString("token");

        // Unlike getPxData, every callback here hides the indicator itself, and there is no shared
        // call after the try.
        Netutil.getInstance().JsonPost(TrainingSignActivity30.this, urls, jsonString, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String msg) {
                Log.d(TAG + TAB_BM + "-onError", msg.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + TAB_BM + "-onFailed", result.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TAB_BM + "-onSucceed", result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        Toaster.show("报名成功");
                        showFlower_gone();
                        // The reload sets the panels again from the new registration status. A
                        // pending reply shows the review panel and hides the form.
                        getPxData(classId);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }

                } catch (Exception e) {
                    Log.d(TAG + TAB_BM + "-onSucceed-异常", e.toString());
                    Toaster.show("程序异常" + e.toString());
                    showFlower_gone();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the signed-in user's profile to prefill the form. No loading indicator is shown, and
     * failures and errors only log, so a failed fetch leaves the register button panel in place.
     */
    public void getPersonData() {

        // The map is left empty, so the request carries no parameters of its own.
        Map<String, Object> map = new HashMap<>();
        String urls = CommUrl.getUserData;
        Log.d(TAG + TABINIT + "-请求链接", urls.toString());
        Netutil.getInstance().get(this, urls, map, new HttpClient.CallListener() {
            @Override
            public void onFailed(Call call, String result) {
                Log.d(TAG + TABINIT + "-onFailed", result.toString());
            }

            @Override
            public void onError(Call call, int errorCode, String msg) {
                Log.d(TAG + TABINIT + "获取个人信息-onError", msg.toString());
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG + TABINIT + "-onSucceed", result.toString());
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        final JSONObject dataBean = new JSONObject(jsonObject.getString("data"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    tv_bm_name.setText(dataBean.getString("name"));
                                    tv_bm_orgname.setText(dataBean.getString("orgName"));
                                    tv_bm_mb.setText(dataBean.getString("mobile"));
                                    tv_bm_number.setText(dataBean.getString("idNumber"));
                                    tv_bm_jobLevelName.setText(dataBean.getString("jobLevelName"));
                                    tv_bm_post.setText(dataBean.getString("post"));
                                    // These ids are kept in fields rather than views because
                                    // postBM needs the coded values, while the form shows names
                                    // such as orgName and jobLevelName.
                                    orgId = dataBean.getString("orgId");
                                    sexId = dataBean.getString("gender");
                                    mzId = dataBean.getString("nation");
                                    xlId = dataBean.getString("education");
                                    zzmm = dataBean.getString("politicsStatus");
                                    jbaa = dataBean.getString("jobLevel");
                                    // This swaps the button and pending panels for the form. Only
                                    // this method makes tvLlBminfo visible, and only a reload that
                                    // reaches the pending state hides it again, so other reloads
                                    // in onResume leave the form showing.
                                    tvLlBm.setVisibility(View.GONE);
                                    tvLlShz.setVisibility(View.GONE);
                                    tvLlBminfo.setVisibility(View.VISIBLE);
                                } catch (JSONException e) {
                                    Log.d(TAG + TABINIT + "-onSucceed-异常", e.toString());
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABINIT + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

}
