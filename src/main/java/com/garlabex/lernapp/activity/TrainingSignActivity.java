/*
 * Shows the detail page of one training class and decides what its sign-up button does. On every
 * resume it sends a GET with the class id taken from the launching intent. The JSON reply fills
 * the cover image, title, training dates, required hours and student count. The class status, the
 * registration-window status and the user's registration status together choose which row is
 * visible, the button label, and whether isJump lets a tap open TrainingSignBmmmmActivity. A user
 * who is already approved for a running class skips this page and goes to StudyFeaturdeActivity
 * instead.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingSignActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private ImageView bg_view;
    private TextView btTitle,tvPxsj,tvBxsj,tvXyrs,tvBm,tvShy;
    private LinearLayout tvLlBm,tvLlShz;
    /**
     * Set to true only in the branch where the sign-up window is open and the user has not
     * registered. It stays false until the first reply arrives, so a tap on the button before
     * loading does nothing.
     */
    private boolean isJump;
    private String TAG = "StudyFeaturdeActivity====";
    private String TAB = "获取培训明细";
   /**
    * Class id read from the launching intent's "id" extra. It is sent as the request parameter and
    * passed on under "classId" to the sign-up form.
    */
   private String classId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white)); //设置状态栏颜色为白色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字为黑色

        setContentView(R.layout.training_sign_layout);

        back = findViewById(R.id.ll_view_back);
        title = findViewById(R.id.title_name);
        bg_view = findViewById(R.id.im_bg);
        btTitle = findViewById(R.id.training_sign_title);
        tvPxsj = findViewById(R.id.training_sign_pxsj);
        tvBxsj = findViewById(R.id.training_sign_bxsj);
        tvXyrs = findViewById(R.id.training_sign_xyrs);
        tvBm = findViewById(R.id.training_sign_bm);
        tvLlBm = findViewById(R.id.training_sign_ll_bm);
        tvLlShz = findViewById(R.id.training_sign_ll_shz);
        tvShy = findViewById(R.id.tv_shenhy);
        title.setText("专题班");
        classId = getIntent().getStringExtra("id");
        back.setOnClickListener(this);
        tvBm.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        // The data is fetched here rather than in onCreate so the page is rebuilt each time it
        // becomes visible again. For example, after the sign-up form finishes, the new
        // registration status is loaded and shown.
        getPxData(classId);
        super.onResume();
    }

    public void getPxData(String classId) {
        // The loading indicator is hidden on every exit path below: a transport error, a failure,
        // a non-200 code, a parse exception, and at the start of the main-thread update.
        showFlower();
        Map params = new HashMap();
        params.put("classId",classId);
        Log.d(TAG + TAB+"-请求参数", params.toString());
        String url = CommUrl.getPxMessage;
        Log.d(TAG + TAB+"-请求链接", url.toString());
        Netutil.getInstance().get(this, url,params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                showFlower_gone();
                Log.d(TAG + TAB + "-"+"onError", s.toString());
            }
            @Override
            public void onFailed(Call call, String s) {
                showFlower_gone();
                Log.d(TAG + TAB +"-"+ "onFailed", s.toString());
            }
            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB + "-"+"onSucceed", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt throws if the reply has no numeric "code", and that exception lands
                    // in the outer catch.
                    int data_cpde = jsonObject.getInt("code");
                    if (data_cpde == 200) {
                        String datajson = jsonObject.getString("data");
                        // The payload is read as a string and parsed again into its own
                        // JSONObject, which the Runnable below captures.
                        JSONObject data = new JSONObject(datajson);
                        // View changes are posted through runOnUiThread so they run on the main
                        // thread, whichever thread delivers onSucceed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The outer catch does not cover this block, because the block
                                // runs later on the main thread. A missing field here is caught
                                // and logged below.
                                try {
                                    showFlower_gone();
                                    // Glide loads the cover image asynchronously into bg_view and
                                    // ties the request to this activity's lifecycle.
                                    Glide.with(TrainingSignActivity.this).load(data.getString("imageUrl")).into(bg_view);
                                    btTitle.setText(data.getString("name"));
                                    tvPxsj.setText("培训时间："+data.getString("trainingStartTime")+" 至 "+data.getString("trainingEndTime"));
                                    tvBxsj.setText("必修学时："+data.getString("totalClassHours"));
                                    tvXyrs.setText("学员人数："+data.getString("studentNum"));
                                    // Three server fields drive the button: status for the class
                                    // as a whole, registrationTimeStatus for the sign-up window,
                                    // and registrationStatus for this user. For example, status
                                    // inProgress, window inProgress and registrationStatus pending
                                    // hide the button row, show the review-pending row and clear
                                    // isJump.
                                    String registrationStatus = data.getString("registrationStatus");
                                     String registrationTimeStatus = data.getString("registrationTimeStatus");
                                    // Any status other than inProgress or notStarted falls through
                                    // to the final else, which shows the class as ended.
                                    if (data.getString("status").equals("inProgress")){
                                        if (registrationTimeStatus.equals("notStarted")) {
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名未开始");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }else if (registrationTimeStatus.equals("inProgress")){
                                            if (registrationStatus.equals("notRegistered")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("立即报名");
                                                isJump = true;
                                            } else if (registrationStatus.equals("pending")) {
                                                tvLlBm.setVisibility(View.GONE);
                                                tvLlShz.setVisibility(View.VISIBLE);
                                                isJump = false;
                                            } else if (registrationStatus.equals("success")) {
                                                //成功跳转学习
                                                tvLlBm.setVisibility(View.GONE);
                                                tvLlShz.setVisibility(View.GONE);
                                                // With the class running and the user approved, this
                                                // page is replaced. The full data JSON, plus the
                                                // image, title, required hours, earned hours and id,
                                                // go to StudyFeaturdeActivity, and finish removes
                                                // this page from the back stack. If any of these
                                                // keys is missing, getString throws before
                                                // startActivity runs.
                                                Intent intent = new Intent(TrainingSignActivity.this,StudyFeaturdeActivity.class);
                                                intent.putExtra("json",data.toString());
                                                intent.putExtra("imgurl",data.getString("imageUrl"));
                                                intent.putExtra("title",data.getString("name"));
                                                intent.putExtra("promax",data.getString("totalClassHours"));
                                                intent.putExtra("progress",data.getString("haveGotClassHours"));
                                                intent.putExtra("id",data.getString("id"));
                                                startActivity(intent);
                                                finish();
                                            } else if (registrationStatus.equals("notPass")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                // notPass and reject both produce the same grey
                                                // label and leave the button disabled.
                                                tvBm.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            } else if (registrationStatus.equals("reject")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            }
                                        }else {
                                            // Any window value other than notStarted or inProgress
                                            // means sign-up has closed.
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名已结束");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }
                                    }else if (data.getString("status").equals("notStarted")){
                                        // Same window and registration checks as the running-class
                                        // branch. The one difference is that an approved user gets
                                        // a waiting label instead of the jump to study.
                                        if (registrationTimeStatus.equals("notStarted")) {
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名未开始");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }else if (registrationTimeStatus.equals("inProgress")){
                                            if (registrationStatus.equals("notRegistered")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("立即报名");
                                                isJump = true;
                                            } else if (registrationStatus.equals("pending")) {
                                                tvLlBm.setVisibility(View.GONE);
                                                tvLlShz.setVisibility(View.VISIBLE);
                                                isJump = false;
                                            } else if (registrationStatus.equals("success")) {
                                                // The user is approved but the class has not begun,
                                                // so only a waiting message is shown and isJump
                                                // stays false.
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核成功，请等待开课");
                                                isJump = false;
                                            } else if (registrationStatus.equals("notPass")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            } else if (registrationStatus.equals("reject")) {
                                                tvLlBm.setVisibility(View.VISIBLE);
                                                tvLlShz.setVisibility(View.GONE);
                                                tvBm.setText("审核未通过");
                                                tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                                isJump = false;
                                            }
                                        }else {
                                            tvLlBm.setVisibility(View.VISIBLE);
                                            tvLlShz.setVisibility(View.GONE);
                                            tvBm.setText("报名已结束");
                                            tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                            isJump = false;
                                        }
                                    }else {
                                        // The class has ended, so the button is greyed regardless
                                        // of the registration fields. Those fields were still read
                                        // above, so they must be present to reach this point.
                                        tvLlBm.setVisibility(View.VISIBLE);
                                        tvLlShz.setVisibility(View.GONE);
                                        tvBm.setText("专题班已结束");
                                        tvBm.setBackgroundResource(R.drawable.text_bm_bg_grey);
                                        isJump = false;
                                    }
                                } catch (JSONException e) {
                                    showFlower_gone();
                                    Log.d(TAG + TAB + "-"+"onSucceed-异常", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // A non-200 code shows the server's msg. getString throws if msg is
                        // missing, and the outer catch handles that.
                        showFlower_gone();
                        Toaster.show(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    showFlower_gone();
                    Log.d(TAG + TAB + "-"+"onSucceed-异常", e.toString());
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
            case R.id.training_sign_bm:
                // The tap is ignored unless the last reply enabled sign-up. The form receives the
                // class id under "classId".
                if (isJump == true){
                    Intent intent = new Intent(TrainingSignActivity.this,TrainingSignBmmmmActivity.class);
                    intent.putExtra("classId",classId);
                    startActivity(intent);
                }
                break;
        }
    }
}
