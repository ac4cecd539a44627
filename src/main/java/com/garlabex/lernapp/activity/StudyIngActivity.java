/*
 * Lists the user's courses in pages of 10, with pull-to-refresh and load-more. The field page
 * holds the last requested page: a refresh resets it to 1, and a load-more increments it before
 * getStudyList sends the request. On success, a page-1 reply clears zuiList before new rows are
 * appended, and the shared list is then handed to the adapter. If a request for a later page
 * fails, rollBackPage undoes the increment so the next load-more asks for the same page again.
 * Each callback ends both refresh animations, hides the loader and shows either the list or the
 * empty view, depending on whether zuiList has rows.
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.ZJlistBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyIngAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyIngActivity extends BaseActivity {
    private String TAG = "HomeImpNewsFragment====";
    private RecyclerView recyclerView;
    private StudyIngAdapter zjAdapter;
    /**
     * zuiList is the single list given to the adapter at construction and again through getData
     * after each page loads.
     */
    private ArrayList<ZJlistBean> zuiList = new ArrayList<>();
    private String TAB = "获取要闻新闻";
    /**
     * page is the last page requested. Only the two refresh listeners and rollBackPage change it.
     */
    private int page = 1;
    private LinearLayout back, noData;
    private TextView title;
    private RefreshLayout refreshLayout;
    private String TABLIST = "获取最近学习列表";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.study_ing_layout);
        /**
         * 获取TextView对象
         */
        title = (TextView) findViewById(R.id.title_name);
        back = (LinearLayout) findViewById(R.id.ll_view_back);
        title.setText("我的学习");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noData = (LinearLayout) findViewById(R.id.ll_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(StudyIngActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(StudyIngActivity.this));
        /**
         * 设置刷新监听
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //执行刷新数据
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Page 1 replaces the list once it loads instead of appending to stale rows.
                page = 1;
                getStudyList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //执行下拉加载数据
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // The page is advanced before the request. If the request fails, rollBackPage
                // restores it.
                page = page + 1;
                getStudyList(page);

            }
        });
        zjAdapter = new StudyIngAdapter(zuiList, this);
        recyclerView.setAdapter(zjAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load asks for page 1, which matches the field's initial value.
        getStudyList(1);
    }

    /**
     * Network callbacks call this, so the visibility change is posted to the UI thread. showView
     * works the same way.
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
     * For example, a load-more raises page from 2 to 3 and the request for 3 fails: page equals 3,
     * so it drops back to 2. If a refresh reset page to 1 in the meantime, page no longer equals
     * failedPage and is left alone. Page 1 is never rolled back.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /**
     * The parameter page shadows the field. Inside the callbacks, page means the page this call
     * requested, while rollBackPage compares that value against the field.
     */
    public void getStudyList(int page) {
        showFlower();
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", 10);
        params.put("showUnfinished", true);
        String toStudyList = CommUrl.toStudyList;
        Log.d(TAG + TABLIST + "-请求链接", toStudyList.toString());
        Netutil.getInstance().get(this, toStudyList, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorLevel, String e) {
                Log.d(TAG + TABLIST + "-onError", e.toString());
                rollBackPage(page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (zuiList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String e) {
                Log.d(TAG + TABLIST + "-onFailed", e.toString());
                rollBackPage(page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (zuiList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABLIST + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        String dd = jsonObject.getString("data");
                        JSONArray data = new JSONArray(dd);
                        // The list is cleared only once page 1 arrives, so the old rows stay
                        // visible while a refresh is in flight.
                        if (page == 1) {
                            zuiList.clear();
                        }
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = new JSONObject(data.get(i).toString());
                            ZJlistBean zJlistBean = new ZJlistBean();
                            zJlistBean.setName(obj.getString("name"));
                            zJlistBean.setId(obj.getString("id"));
                            zJlistBean.setStatus(obj.getString("status"));
                            zJlistBean.setCoverPicture(obj.getString("coverPicture"));
                            // teacherName is parsed as a JSON array and re-serialized. A parse
                            // error on any row jumps to the catch: rows added before it stay in
                            // zuiList, but getData is not called for this response.
                            zJlistBean.setTeacheer(new JSONArray(obj.getString("teacherName")).toString());
                            zuiList.add(zJlistBean);
                        }
                        // recyclerView.post runs the adapter update on the main thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                zjAdapter.getData(zuiList);
                            }
                        });
                    } else {
                        // For a non-200 code the page advance is undone, so the same page is
                        // requested again next time.
                        rollBackPage(page);
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABLIST + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
                // Both animations are ended because this one callback serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
                // Visibility depends on the whole list, so an empty later page keeps the existing
                // rows shown.
                if (zuiList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
            }
        });

    }
}
