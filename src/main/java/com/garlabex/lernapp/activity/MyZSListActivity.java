/*
 * Shows the user's certificates as a paged two-column grid loaded from a JSON POST endpoint, with
 * pull-to-refresh, load-more and a date-window spinner. onCreate wires the views and listeners and
 * requests page 1; initUI then fills the year spinner, whose choice sets startTime and endTime,
 * resets paging and refetches. getLiveData builds each request from those fields and the requested
 * page, appends parsed certificates to dataList, and switches between the list and the empty
 * placeholder. Successful responses are appended without checking which date window they were
 * requested under, and a failed load-more only steps the page counter back.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.MyZSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyZSAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyZSListActivity extends BaseActivity {
    private String TAG = "MyZSListActivity====";
    private LinearLayout back;
    private NiceSpinner niceSpinner, niceSpinner2;
    private LinearLayout noData;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private MyZSAdapter adapter;
    /**
     * Certificates accumulated across pages; cleared on refresh and on each date-window change.
     */
    private ArrayList<MyZSBean> dataList = new ArrayList<>();
    /**
     * The dates start as empty strings, so even the first request sends both keys, blank.
     */
    private String startTime = "", endTime = "", yearrrrr;
    private String TAB = "我的证书";
    /**
     * Highest page requested; load-more increments it before fetching.
     */
    private int page = 1;
    private String lx;//类型

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.my_zs_list_layout);
        back = findViewById(R.id.ll_back);
        niceSpinner = findViewById(R.id.nice_spinner1);
        niceSpinner2 = findViewById(R.id.nice_spinner2);
        noData = findViewById(R.id.ll_no_data);
        recyclerView = findViewById(R.id.recyclerView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Clearing first makes the page-1 response replace the list instead of extending
                // it.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // If this request fails, the error callbacks step page back so the next load-more
                // asks for the same page again.
                page++;
                getLiveData(page);
            }
        });
        adapter = new MyZSAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // This first fetch uses the initial empty dates.
        getLiveData(1);
        initUI();
    }

    /**
     * Five-year window: startTime (Y-4)-01-01 and endTime Y-12-30 for current year Y. Paging and
     * the list are reset before the refetch.
     */
    private void getFiveYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Y-4 through Y inclusive covers five calendar years.
        startTime = (year - 4) + "-01-01";
        endTime = year + "-12-30";
        page = 1;
        dataList.clear();
        getLiveData(1);
    }

    /**
     * One-year window: startTime (Y-1)-01-01 and endTime Y-12-30 for current year Y.
     */
    private void getOneYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // The one-year option spans two calendar years, Y-1 and Y.
        startTime = (year - 1) + "-01-01";
        endTime = year + "-12-30";
        page = 1;
        dataList.clear();
        getLiveData(1);
    }

    /**
     * Three-year window: startTime (Y-2)-01-01 and endTime Y-12-30 for current year Y.
     */
    private void getThreeYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Y-2 through Y inclusive covers three calendar years.
        startTime = (year - 2) + "-01-01";
        endTime = year + "-12-30";
        page = 1;
        dataList.clear();
        getLiveData(1);
    }

    private void initUI() {
        // The listener matches these labels by text; anything it does not match falls to the
        // five-year branch.
        List<String> dataset2 = new LinkedList<>(Arrays.asList(
                "全部学年", "近一年", "近三年", "近五年"));
        niceSpinner2.attachDataSource(dataset2);
        niceSpinner2.setBackgroundResource(R.drawable.shape_nicespinner);
        niceSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals("全部学年")) {
                    // Blank dates rather than null, so the keys are still sent.
                    startTime = "";
                    endTime = "";
                    page = 1;
                    dataList.clear();
                    getLiveData(1);
                } else if (item.equals("近一年")) {
                    getOneYear();
                } else if (item.equals("近三年")) {
                    getThreeYear();
                } else {
                    getFiveYear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the empty placeholder and hides the grid; runOnUiThread lets it be called from any
     * callback thread.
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
     * Inverse of noDaraView: hides the placeholder and shows the grid.
     */
    private void showView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /****
     * 获取接口数据
     ****/

    public void getLiveData(int page) {
        showFlower();
        String body2 = null;
        try {
            // status is always sent empty here, so only the page and the date window shape the
            // result.
            body2 = new JSONObject()
                    .put("current", page)
                    .put("pageSize", 10)
                    .put("startTime", startTime)
                    .put("endTime", endTime)
                    .put("status", "").toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", body2.toString());
        String url = CommUrl.postMyZS;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, body2, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + TAB + "-onError", message.toString());
                // The bare page is the requested page and the qualified field is the current
                // counter. The rollback applies only to a load-more that is still the latest: if
                // the counter goes from 2 to 3 and that request fails, it returns to 2, but a
                // counter already reset to 1 by a refresh or filter change is left alone.
                if (page > 1 && MyZSListActivity.this.page == page) {
                    MyZSListActivity.this.page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The grid stays visible if earlier pages are loaded; otherwise the placeholder is
                // shown.
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TAB + "-onFailed", errorMsg.toString());
                if (page > 1 && MyZSListActivity.this.page == page) {
                    MyZSListActivity.this.page = page - 1;
                }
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
            public void onSucceed(Call call, String output) {
                Log.d(TAG + TAB + "-onSucceed", output.toString());
                try {
                    JSONObject newsjsonobj = new JSONObject(output);
                    if (newsjsonobj.getInt("code") == 200) {
                        // data is read as a string and reparsed, so it must hold a JSON array;
                        // each element is reparsed as an object.
                        JSONArray jsonArray = new JSONArray(newsjsonobj.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            MyZSBean myZSBean = new MyZSBean();
                            myZSBean.setId(jsonObject1.getString("id"));
                            myZSBean.setName(jsonObject1.getString("name"));
                            myZSBean.setImageUrl(jsonObject1.getString("imageUrl"));
                            myZSBean.setCreateTime(jsonObject1.getString("createTime"));
                            // Items are appended in response order, so a parse failure partway
                            // through leaves this page's earlier certificates in the list.
                            dataList.add(myZSBean);
                        }
                        // The adapter update is posted to the RecyclerView's queue so it runs on
                        // the UI thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                        if (dataList.size() > 0) {
                            showView();
                        } else {
                            noDaraView();
                        }
                    } else {
                        // A non-200 code only shows the server's msg and leaves the view state
                        // unchanged.
                        Toaster.show(newsjsonobj.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    if (dataList.size() > 0) {
                        showView();
                    } else {
                        noDaraView();
                    }
                    e.printStackTrace();
                }
                // Both indicators are finished whether this request came from a refresh or a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
            }
        });
    }
}
