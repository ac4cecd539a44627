/*
 * Shows a paged, filterable list of training records, fetched from a JSON POST endpoint into a
 * vertical RecyclerView with pull-to-refresh and load-more. onCreate wires the views and refresh
 * listeners and makes a first request; initUI then fills two spinners whose choices set the status
 * (lx) and date window (startTime/endTime) fields and restart from page 1. Every fetch goes
 * through getLiveData, which builds the request from those shared fields and appends parsed rows
 * to dataList. The page counter and listGeneration together decide which responses are applied and
 * when a failed load-more rolls the page back, while noDaraView and showView switch between the
 * empty placeholder and the list.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.StudyLmBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyLmShowAdapter;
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

public class MyXXPXListActivity extends BaseActivity {
    private String TAG = "MyTrainingListActivity====";
    private LinearLayout back;
    private NiceSpinner niceSpinner,niceSpinner2;
    private LinearLayout noData;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private StudyLmShowAdapter adapter;
    /**
     * Rows accumulated across pages; cleared whenever a page-1 reload starts, and handed to the
     * adapter after each successful response.
     */
    private ArrayList<StudyLmBean> dataList = new ArrayList<>();
    /**
     * Request filters shared by every fetch. They start null, so the first request from onCreate,
     * made before initUI sets lx, omits those keys, because org.json removes a mapping when put
     * with null. Choosing the "all years" option later sets the dates to empty strings instead.
     */
    private String startTime, endTime, lx;
    private String TAB = "获取我的网络培训";
    /**
     * Last page requested; load-more increments it before fetching, and rollBackPage undoes the
     * increment when that request fails.
     */
    private int page = 1;
    /**
     * Counts page-1 requests. Each request captures the value when it is sent, so a response sent
     * before a later reset (refresh or filter change) can be recognised as stale and dropped.
     */
    private volatile int listGeneration = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.my_xxpx_list_layout);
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
                // Clearing before the fetch makes the reload replace rows rather than append, and
                // notifyDataSetChanged lets the adapter update while the request is in flight.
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
                // Incremented before the request; if that request fails, rollBackPage lowers it
                // again so the next load-more retries the same page.
                page++;
                getLiveData(page);
            }
        });
        // The adapter is built with the same dataList instance that the response callbacks fill.
        adapter = new StudyLmShowAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Runs before initUI, so lx and both dates are still null for this first request.
        getLiveData(1);
        initUI();
    }

    /**
     * Five-year window: with current year Y, startTime is (Y-4)-01-01 and endTime is Y-12-30.
     * Paging and the list are reset before the refetch.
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
        // The listener below matches these labels by text, so a renamed label that no longer
        // matches falls through to the final else branch.
        List<String> dataset = new LinkedList<>(Arrays.asList(
                "全部状态", "未开始", "进行中", "已结束"));
        niceSpinner.attachDataSource(dataset);
        niceSpinner.setBackgroundResource(R.drawable.shape_nicespinner);
        // Set before the listener is attached, so later requests send an empty status until a
        // specific one is chosen.
        lx = "";
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // The first label clears the status filter; anything not matched earlier is
                // treated as finished.
                if (item.equals("全部状态")) {
                    lx = "";
                } else if (item.equals("未开始")) {
                    lx = "notStarted";
                } else if (item.equals("进行中")) {
                    lx = "inProgress";
                } else {
                    lx = "finished";
                }
                // Every status change restarts at page 1, which also bumps listGeneration so
                // responses for the old filter are ignored.
                page = 1;
                dataList.clear();
                getLiveData(page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        List<String> dataset2 = new LinkedList<>(Arrays.asList(
                "全部学年", "近一年", "近三年", "近五年"));
        niceSpinner2.attachDataSource(dataset2);
        niceSpinner2.setBackgroundResource(R.drawable.shape_nicespinner);
        niceSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals("全部学年")) {
                    // Empty strings rather than null, so from here on the date keys are still
                    // sent, but blank.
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
     * Shows the empty placeholder and hides the list; runOnUiThread lets it be called from any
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
     * Inverse of noDaraView: hides the placeholder and shows the list, also through runOnUiThread.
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

    /**
     * Undoes a load-more increment after a failed request, but only if no page-1 reset has
     * happened since it was sent, the failed page was beyond 1, and no later load-more has moved
     * the counter. Example: page goes from 2 to 3, page 3 fails, and the counter returns to 2.
     */
    private void rollBackPage(int generation, int failedPage) {
        if (generation == listGeneration && failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /****
     * 获取接口数据
     ****/

    public void getLiveData(int page) {
        showFlower();
        // Only page-1 requests start a new generation; load-more pages share the current one, so
        // their results are still accepted.
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        String body2 = null;
        try {
            // The body carries the requested page and a fixed page size of 10; filter fields that
            // are still null are left out.
            body2 = new JSONObject()
                    .put("current", page)
                    .put("pageSize", 10)
                    .put("resourceType", "offlineTrain")
                    .put("startTime", startTime)
                    .put("endTime", endTime)
                    .put("status", lx).toString();
        } catch (JSONException e) {
            // put only fails on an invalid key or value; the exception is rethrown unchecked
            // rather than handled.
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", body2.toString());
        String url = CommUrl.postMyWLPX;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, body2, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG + TAB + "-onError", message.toString());
                // Here page is the requested page captured from the parameter, while rollBackPage
                // compares it against the field of the same name.
                rollBackPage(generation, page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // If earlier pages are already loaded, the list stays visible; otherwise the
                // placeholder is shown.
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
                rollBackPage(generation, page);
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
                // A response from an earlier generation is discarded before it touches dataList,
                // so rows for an old filter are not mixed into a reloaded list.
                if (generation != listGeneration) {
                    return;
                }
                try {
                    JSONObject newsjsonobj = new JSONObject(output);
                    if (newsjsonobj.getInt("code") == 200) {
                        // data is read as a string and reparsed, so it must hold a JSON array;
                        // each element is likewise reparsed as an object.
                        JSONArray jsonArray = new JSONArray(newsjsonobj.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            StudyLmBean lessionBean = new StudyLmBean();
                            lessionBean.setId(jsonObject1.getString("courseId"));
                            lessionBean.setTitle(jsonObject1.getString("name"));
                            lessionBean.setImgurl(jsonObject1.getString("coverPicture"));
                            // teacherName must itself parse as a JSON array, and its normalized
                            // array text is stored; any other value throws into the catch below.
                            lessionBean.setUsername(new JSONArray(jsonObject1.getString("teacherName")).toString());
                            lessionBean.setStudytime(jsonObject1.getString("classHour"));
                            // Rows are appended in response order, so a parse failure partway
                            // through leaves this page's earlier rows in the list.
                            dataList.add(lessionBean);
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
                        // A non-200 code only shows the server's msg; the list and placeholder
                        // stay as they were.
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
