/*
 * Shows one course's study screen: a header filled from Intent extras (cover image, title,
 * study-hour progress) and tabs that are built only after an exam lookup returns. onCreate fills
 * the header, creates an empty adapter and calls getPxData, which requests exam data for the "id"
 * extra, sent as classId. On code 200 it posts info to the UI thread, with true and the first exam
 * object, or with false when the array is empty. info adds two or three fragments, binds the
 * ViewPager2 to the TabLayout and resizes the pager on each page change through updateHeight. On
 * an error, a failure, a non-200 code or a parse exception no tabs are added, and each callback
 * hides the loading indicator.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;
import com.garlabex.lernapp.fragment.FeaturKssFragment;
import com.garlabex.lernapp.fragment.FeaturdeFirstFragment;
import com.garlabex.lernapp.fragment.FratuedKcFragment;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudyFeaturdeActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "StudyFeaturdeActivity====";
    private String TAB = "获取考试信息";
    private LinearLayout back;
    private TextView title,conTitle,proTimee,proMaxTime;
    private ImageView imView;
    private ProgressBar progresssss;
    /**
     * id is the "id" extra; it is sent as classId and passed to the course and exam fragments.
     * dataJIanjie is the "json" extra, handed unchanged to the first tab's fragment.
     */
    private String id,classId,dataJIanjie;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.study_featurde_layout);
        Intent intent = getIntent();
        dataJIanjie = intent.getStringExtra("json");
        String imgUrl = intent.getStringExtra("imgurl");
        String title1 = intent.getStringExtra("title");
        String progress = intent.getStringExtra("progress");
        String proMax = intent.getStringExtra("promax");
        id = intent.getStringExtra("id");
        back = findViewById(R.id.ll_view_back);
        title = findViewById(R.id.title_name);
        imView = findViewById(R.id.study_feau_im);
        conTitle = findViewById(R.id.cont_title);
        proTimee = findViewById(R.id.tv_pro_tome);
        proMaxTime = findViewById(R.id.tv_pro_max);
        progresssss = findViewById(R.id.progress_featurde);
        title.setText("正在学习");
        back.setOnClickListener(this);
        Glide.with(this).load(imgUrl).into(imView);
        // The progress header is filled only when "promax" was supplied; otherwise the title,
        // hours and bar keep their layout defaults.
        if (proMax!=null){
            int i = Integer.valueOf(proMax);
            int i1 = Integer.valueOf( progress);
            conTitle.setText(title1);
            // The percentage uses integer division and truncates. For example, progress "5" and
            // promax "12" give 5*100/12 = 41, shown as 5 hours and 41%.
            proTimee.setText("已学习" + progress + "学时 | " + (i1 *100/ i)+"%");
            proMaxTime.setText("共" + proMax + "学时");
            progresssss.setMax(i);
            progresssss.setProgress(i1);
        }
        tabLayout = findViewById(R.id.videotabLayout);
        viewPager = findViewById(R.id.videoviewPager);
        // The adapter stays empty until info runs after the network reply, so setAdapter is
        // deferred until then.
        adapter = new ViewPagerAdapter(this);
        getPxData();

    }
    /**
     * b says whether an exam exists, and data is the JSON text of the first exam object. Fragments
     * are added before setAdapter, and the mediator is attached last so that each tab can read its
     * title from the filled adapter.
     */
    private void info(boolean b,String data) {
        // 添加Fragment
        adapter.addFragment(new FeaturdeFirstFragment(dataJIanjie), "简介");
        adapter.addFragment(new FratuedKcFragment(id), "课程");
        if (b){
            adapter.addFragment(new FeaturKssFragment(id,data), "考试");
        }
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all of the at most three pages alive, so their views can still be
        // measured when updateHeight runs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateHeight(position);
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull @NotNull TabLayout.Tab tab, int position) {
                tab.setText(adapter.getPageTitle(position));
            }
        }).attach();
    }
    /**
     * Measures the root view of the fragment the adapter returns for position obj, at that view's
     * current width and with no height limit. It then sets the pager's height to the measured
     * height. Nothing happens when obj is out of range or the fragment has no view yet.
     */
    private void updateHeight(int obj) {
        Log.d("FragmentAAAAA====", obj + "=================");
        if (adapter.getItemCount() > obj) {

            // 获取当前显示的Fragment
            Fragment currentFragment = adapter.createFragment(obj);

            // 获取当前Fragment的根视图，并测量其高度
            if (currentFragment.getView() != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(currentFragment.getView().getWidth(), View.MeasureSpec.EXACTLY);
                // UNSPECIFIED lets the view report its full content height instead of being
                // clipped to a parent limit.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                currentFragment.getView().measure(widthSpec, heightSpec);

                // 如果ViewPager的高度需要改变，则更新它
                if (viewPager.getLayoutParams().height != currentFragment.getView().getMeasuredHeight()) {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = currentFragment.getView().getMeasuredHeight();
                    viewPager.setLayoutParams(layoutParams);
                }
            }
        }


    }
    /**
     * Shows the loading indicator, then requests exam data for the current class id. The callback
     * decides whether the exam tab exists.
     */
    public void getPxData() {
        showFlower();
        Map<String, Object> params = new HashMap<>();
        params.put("classId",id);
        Log.d(TAG + TAB + "-请求参数", params.toString());
        String getExam = CommUrl.getExam;
        Log.d(TAG + TAB + "-请求链接", getExam.toString());
        Netutil.getInstance().get(this,getExam , params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorLevel, String e) {
                Log.d(TAG + TAB + "-onError", e.toString());
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String e) {
                Log.d(TAG + TAB + "-onFailed", e.toString());
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.getInt("code") == 200) {
                        String data = jsonObject1.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        if (jsonArray.length()>0){
                            // Only the first exam in the array is used. Any further entries are
                            // ignored.
                            JSONObject data1 = new JSONObject(jsonArray.get(0).toString());
                            // info creates fragments and touches views, so it is posted to the UI
                            // thread from the network callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    info(true,data1.toString());
                                }
                            });

                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    info(false,"");
                                }
                            });

                        }
                    } else {
                        // On a non-200 code the server's msg is shown and info is never called, so
                        // no tabs appear.
                        Toaster.show(jsonObject1.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
                showFlower_gone();

            }
        });

    }
    @Override
    public void onClick(View view) {
        // Only the back view registers this listener, so this check is the only case handled.
        if (view.getId() == R.id.ll_view_back) {
            finish();
        }
    }
}
