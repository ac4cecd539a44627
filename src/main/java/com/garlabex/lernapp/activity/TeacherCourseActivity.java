/*
 * Shows a teacher's header and a two-column grid of that teacher's courses. The image and name
 * come from the intent extras "imgurl" and "name". onCreate stores the "id" extra, builds the
 * adapter on dataList and then calls getCourseKcData(1). That method posts a JSON request to
 * CommUrl.getCourseData and shows a loading indicator that each of the three callbacks hides
 * again. Successful responses are parsed into StudyCourseKcBean items, appended to dataList and
 * handed to the adapter on the UI thread; only page 1 is requested, with a page size of 100.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyClassAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 名师课堂列表
 */
public class TeacherCourseActivity extends BaseActivity {
    private String TAG = "TeacherCourseActivity====";
    private TextView tvname;
    private String id;
    private LinearLayout back;
    private RecyclerView recyclerView;
    private MyClassAdapter30 adapter;
    private ImageView head;

    /**
     * Each successful response appends to this list and nothing here clears it, so a second call
     * would add to the existing entries.
     */
    private ArrayList<StudyCourseKcBean> dataList = new ArrayList<>();

    private String TAB_KCLIST = "获取课程列表";
    private String TAB = "名师详情";
    /**
     * page is sent as "current" and id as "teacherId"; onCreate must set id first, otherwise it is
     * null and put drops the key.
     */
    public void getCourseKcData(int page){
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String str = null;
        try {
            str = jsonObject
                    .put("current",page)
                    .put("pageSize",100)
                    .put("teacherId",id)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG + TAB_KCLIST + "-请求参数", str.toString());

        String POST_URl = CommUrl.getCourseData;
        Log.d(TAG + TAB_KCLIST + "-请求链接", POST_URl.toString());
        Netutil.getInstance().JsonPost(TeacherCourseActivity.this, POST_URl, str, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorType, String error) {
                Log.d(TAG + TAB_KCLIST + "-onError", error.toString());
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TAB_KCLIST + "-onFailed", error.toString());
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String successList) {
                Log.d(TAG + TAB_KCLIST + "-onSucceed", successList.toString());
                try {
                    JSONObject jsonObject = new JSONObject(successList);
                    int code_fb = jsonObject.getInt("code");
                    // A non-200 response shows the server's msg as a toast and adds nothing.
                    if (code_fb == 200) {
                        // 接口请求成功
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray1 = new JSONArray(data);

                        // Field mapping: the server's name becomes the title, coverPicture the
                        // image URL and createTime the time. A missing key throws and skips the
                        // remaining items and the adapter update.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray1.get(i).toString());
                            StudyCourseKcBean bean = new StudyCourseKcBean();
                            bean.setId(obj.getString("id"));
                            bean.setTitle(obj.getString("name"));
                            bean.setImgUrl(obj.getString("coverPicture"));
                            bean.setTime(obj.getString("createTime"));
                            bean.setPeriod(obj.getString("period"));
                            bean.setProgress(obj.getInt("progress"));
                            bean.setOrgName(obj.getString("orgName"));
                            dataList.add(bean);
                        }

                        Log.d(TAG + TAB_KCLIST + "-列表数量", dataList.size() + "===");
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the RecyclerView is in the middle of a layout pass when this
                                // runs, the update is skipped and not retried.
                                if (!recyclerView.isComputingLayout()) {
                                    adapter.getData(dataList);
                                }
                            }
                        });

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB_KCLIST + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }

                // Reached on success, non-200 and parse failure alike, so the indicator always
                // closes after a response.
                showFlower_gone();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.teacher_layout);
        back = findViewById(R.id.ll_view_back);
        recyclerView = findViewById(R.id.recyclerView);
        tvname = findViewById(R.id.tv_name);
        head = findViewById(R.id.img_head);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        String imgurl = intent.getStringExtra("imgurl");
        String nickName = intent.getStringExtra("name");

        Glide.with(this)
                .load(imgurl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(head);
        tvname.setText(nickName);

        adapter = new MyClassAdapter30(dataList,TeacherCourseActivity.this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TeacherCourseActivity.this,2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Called after the adapter is attached, so the success callback can post data into it.
        getCourseKcData(1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
