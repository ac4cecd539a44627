/*
 * Lists the courses of the subject named by the "subjectId" extra, 10 per page, with
 * pull-to-refresh and load-more. The field page holds the last requested page: a refresh sets it
 * to 1, and a load-more increments it before getLiveData sends the request. A successful page-1
 * reply clears dataList first; rows are then appended and the shared list is handed to the adapter
 * on the main thread. A failed later page is undone through rollBackPage, so the next load-more
 * retries it. After every reply, parse failures included, both refresh animations end and the view
 * switches between the list and the empty state by dataList's size.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.StudyLmBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyLmShowAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyLmActivity extends BaseActivity {
    private String TAG = "StudyLmActivity====";
    private RecyclerView recyclerView;
    private StudyLmShowAdapter adapter;
    /**
     * dataList is the one list the adapter was built with. It is refreshed through getData after
     * each page.
     */
    private ArrayList<StudyLmBean> dataList = new ArrayList<>();
    private String TAB = "获取栏目下的课程";
    private int page = 1;
    private LinearLayout back, noData;
    private TextView title;
    private RefreshLayout refreshLayout;
    /**
     * id is the "subjectId" extra. It is sent with every page request.
     */
    private String id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.study_lm_layout);
        id = getIntent().getStringExtra("subjectId");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title = findViewById(R.id.title_name);
        back = findViewById(R.id.ll_view_back);
        noData = (LinearLayout) findViewById(R.id.ll_no_data);
        title.setText("学习专栏");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(StudyLmActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(StudyLmActivity.this));
        /**
         * 设置刷新监听
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //执行刷新数据
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Resetting to page 1 makes a refresh replace the list rather than append to it;
                // the list is cleared once page 1 arrives.
                page = 1;
                getLiveData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //执行下拉加载数据
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // The increment happens before the request. rollBackPage reverses it if that page
                // fails.
                page = page + 1;
                getLiveData(page);

            }
        });
        adapter = new StudyLmShowAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load requests page 1, matching the field's starting value.
        getLiveData(1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * This runs from network callbacks, so the visibility change is posted to the UI thread.
     * showView works the same way.
     */
    private void noDaraView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * For example, page goes from 3 to 4 on load-more and page 4 fails, so page returns to 3. If a
     * refresh has set page to 1 since then, it no longer equals failedPage and stays 1. Page 1 is
     * never rolled back.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    private void showView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches one page of 10 courses for the subject from the "subjectId" extra. Rows are appended
     * to dataList, which the adapter shares; page 1 replaces its contents.
     */
    public void getLiveData(int page) {
        // The parameter page shadows the field. The callbacks see the requested page, and
        // rollBackPage compares it with the field.
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", 10);
        params.put("subjectId", id);
        String getLxKcData = CommUrl.getLxKcData;
        Log.d(TAG + TAB + "-请求链接", getLxKcData.toString() + "====" + id);
        Netutil.getInstance().get(this, getLxKcData, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorLevel, String e) {
                Log.d(TAG + TAB + "-onError", e.toString());
                rollBackPage(page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
            }

            @Override
            public void onFailed(Call call, String e) {
                Log.d(TAG + TAB + "-onFailed", e.toString());
                rollBackPage(page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }

            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        String dd = jsonObject.getString("data");
                        JSONArray data = new JSONArray(dd);
                        // Clearing waits for the page-1 reply, so a refresh leaves the old rows on
                        // screen until new data arrives.
                        if (page == 1) {
                            dataList.clear();
                        }
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = new JSONObject(data.get(i).toString());
                            StudyLmBean studyLmBean = new StudyLmBean();
                            studyLmBean.setId(obj.getString("courseId"));
                            studyLmBean.setTitle(obj.getString("name"));
                            studyLmBean.setImgurl(obj.getString("coverPicture"));
                            // teacherName must hold a JSON array string. It is re-serialized into
                            // the bean, and a parse error sends the rest of the page to the catch.
                            studyLmBean.setUsername(new JSONArray(obj.getString("teacherName")).toString());
                            // classHour is kept as the raw string from the response.
                            studyLmBean.setStudytime(obj.getString("classHour"));
                            dataList.add(studyLmBean);
                        }
                        // The adapter update is posted to the RecyclerView so it runs on the main
                        // thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                        // The choice depends on the whole list, so an empty load-more page still
                        // shows the earlier rows.
                        if (dataList.size() > 0) {
                            showView();
                        } else {
                            noDaraView();
                        }
                    } else {
                        // For a non-200 code the page advance is undone and the server's msg is
                        // shown. Visibility is left as it was.
                        rollBackPage(page);
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // When the response cannot be parsed, rows parsed before the error stay in
                    // dataList and the view is chosen by its current size. The page field is not
                    // changed here.
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    if (dataList.size() > 0) {
                        showView();
                    } else {
                        noDaraView();
                    }
                    e.printStackTrace();
                }
                // Both animations end because the same callback serves both the refresh and
                // load-more gestures.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }
}
