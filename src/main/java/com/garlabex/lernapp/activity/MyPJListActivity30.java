/*
 * Shows a paged list of evaluation records with pull-to-refresh and load-more. onCreate binds the
 * views, registers the refresh listeners, attaches an adapter built over dataList and requests
 * page 1. getPJData posts only the page number and a page size of 10. Its callbacks append entries
 * holding id, type, course name and creation time, hand the list to the adapter and switch between
 * the list and the empty placeholder. dataList and page are shared: refresh clears the list and
 * resets page to 1, and load-more raises page before requesting.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.MyPJBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyPJAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPJListActivity30 extends BaseActivity30 {
    private String TAG = "MyZSListActivity====";
    private RecyclerView recyclerView;
    private LinearLayout noData;
    private ImageView back;
    private MyPJAdapter30 adapter;
    /**
     * Accumulates entries from every loaded page; only pull-to-refresh clears it.
     */
    private ArrayList<MyPJBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private String endTime, startTime, lx;
    private String TAB = "我的评价";
    private int page = 1;

    /**
     * runOnUiThread applies the change at once on the UI thread or queues it there from any other
     * thread, so the request callbacks can call these helpers.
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
     * ppp is the 1-based page to fetch; the loading indicator shown here is hidden at the end of
     * each callback.
     */
    public void getPJData(int ppp) {
        showFlower();
        JSONObject param = new JSONObject();
        try {
            param.put("current", ppp).put("pageSize", 10);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", param.toString());
        String urlPost = CommUrl.postWDPJ;
        Log.d(TAG + TAB + "-请求链接", urlPost.toString());
        Netutil.getInstance().JsonPost(MyPJListActivity30.this, urlPost, param.toString(), new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TAB + "-onError", msg.toString());
                // page is not restored here, so after a failed load-more for page 2 the counter
                // stays at 2 and the next load-more requests page 3.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Pages already loaded stay visible after a failure; the placeholder appears only
                // when the list is empty.
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TAB + "-onFailed", msg.toString());
                // Same handling as onError: indicators stop, the view is chosen by list size and
                // page keeps its value.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    // The body must be an object with an int code; 200 means data holds an array
                    // of records, while any other code shows msg as a toast and leaves the list
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws when a key is missing, which jumps to the catch;
                            // entries added earlier in this loop stay in dataList but the adapter
                            // update below is skipped.
                            JSONObject ooo = new JSONObject(jsonArray.get(i).toString());
                            MyPJBean studyBean = new MyPJBean();
                            studyBean.setId(ooo.getString("id"));
                            studyBean.setType(ooo.getString("type"));
                            studyBean.setTitle(ooo.getString("courseName"));
                            studyBean.setTime(ooo.getString("createTime"));
                            dataList.add(studyBean);
                        }

                        // View.post queues the adapter update on the UI thread's message queue.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception ex) {
                    Log.d(TAG + TAB + "-onSucceed-异常", ex.toString());
                    ex.printStackTrace();
                }
                // Runs after the catch, so the indicators stop and the view is chosen by list size
                // even when parsing failed or the code was not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById call because the lookups need the inflated
        // views.
        setContentView(R.layout.my_pj_list_layout30);
        WindowInit();
        back = (ImageView) findViewById(R.id.tv_cel);
        noData = (LinearLayout) findViewById(R.id.ll_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);       //下拉刷新和下拉加载
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Clearing the list and resetting page before requesting page 1 makes the response
                // replace the old entries instead of appending to them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getPJData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // Raised before the request; no callback lowers it again.
                page = page + 1;
                getPJData(page);
            }
        });
        // The adapter and refreshLayout must be assigned before the first getPJData call because
        // its callbacks use both.
        adapter = new MyPJAdapter30(dataList, MyPJListActivity30.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getPJData(1);
    }
}
