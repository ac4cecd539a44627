/*
 * Lists training records of one resource type, which arrives in the starting Intent's "type" extra
 * and also picks the title: one for "onlineTrain", one for "offlineTrain", and a third for any
 * other value. Requests are sent by getLiveData as a JSON POST carrying the page, the page size,
 * the resource type, a date range and a status filter. Two spinners set the status code and the
 * date range, and each selection resets page to 1, empties dataList and fetches page 1 again.
 * Pull-to-refresh and load-more page through results in the same way. Each successful page is
 * appended to dataList, a list the adapter shares, and the empty view is shown whenever the list
 * is still empty after a response.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.garlabex.lernapp.Bean.MyPXBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyPXAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的网络培训-列表
 */
public class MyTrainingListActivity extends BaseActivity {
    private String TAG="MyTrainingListActivity====";
    private TextView title;
    private LinearLayout back;
    /**
     * lx is sent as "status" and startTime and endTime bound the date range. lx stays null until
     * initUI sets it, and both dates stay null until a year entry is chosen; resourceType is read
     * from the Intent once in onCreate.
     */
    private String lx,startTime,endTime, resourceType;
    private NiceSpinner niceSpinner,niceSpinner2;
    private ArrayList<MyPXBean> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyPXAdapter adapter;
    private String TAB="获取我的网络培训";
    private RefreshLayout refreshLayout;
    /**
     * Last page requested, starting at 1; load-more increments it before the request, and the
     * error callbacks step it back.
     */
    private int page = 1;
    private LinearLayout noData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.my_training_list_layout);
        back = findViewById(R.id.ll_back);
        title = findViewById(R.id.title_name);
        niceSpinner = findViewById(R.id.nice_spinner1);
        niceSpinner2 = findViewById(R.id.nice_spinner2);
        noData = findViewById(R.id.ll_no_data);
        recyclerView = findViewById(R.id.recyclerView);
        resourceType =getIntent().getStringExtra("type");
        if (resourceType.equals("onlineTrain")){
            title.setText("线上培训");
        }else if (resourceType.equals("offlineTrain")){
            title.setText("线下培训");
        }else {
            title.setText("我的直播");
        }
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
                Log.d(TAG+"上拉刷新视图-onRefresh", "111111111");
                // Same reset order as the filters below: clear, notify, reset page, then fetch
                // page 1.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore", "2222222222222");
                // page now names the page in flight; with page 2 loaded, this requests page 3, and
                // an error response sets it back to 2.
                page++;
                getLiveData(page);
            }
        });
        adapter = new MyPXAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This runs before initUI, so the first request is built while lx, startTime and endTime
        // are still null. org.json's put removes a key whose value is null, so status and the date
        // range are left out of this request.
        getLiveData(1);
        initUI();
    }
    private void initUI(){
        LinkedList<String> list = new LinkedList<>(Arrays.asList("全部状态", "未开始", "进行中", "已结束"));
        niceSpinner.attachDataSource(list);
        niceSpinner.setBackgroundResource(R.drawable.shape_nicespinner);
        // The empty string means no status filter and is the value sent until another entry is
        // picked.
        lx="";
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectDataSource = parent.getItemAtPosition(position).toString();
                // The four entries map to "", "notStarted", "inProgress" and "finished"; the final
                // else also catches any other text and sends "finished".
                if (selectDataSource.equals("全部状态")) {
                    lx="";
                } else if (selectDataSource.equals("未开始")) {
                    lx="notStarted";
                } else if (selectDataSource.equals("进行中")) {
                    lx="inProgress";
                } else {
                    lx="finished";
                }
                // page is reset before the fetch because the error callbacks compare the field
                // with the page they requested.
                page = 1;
                dataList.clear();
                getLiveData(1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        LinkedList<String> list2 = new LinkedList<>(Arrays.asList("全部学年", "近一年", "近三年","近五年"));
        niceSpinner2.attachDataSource(list2);
        niceSpinner2.setBackgroundResource(R.drawable.shape_nicespinner);
        niceSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectDataSource = parent.getItemAtPosition(position).toString();
                // The first entry sets both dates to empty strings, which are sent as "" rather
                // than left out; the other entries hand off to the year helpers, which do their
                // own reset and fetch.
                if (selectDataSource.equals("全部学年")) {
                    startTime="";
                    endTime="";
                    page = 1;
                    dataList.clear();
                    getLiveData(1);
                } else if (selectDataSource.equals("近一年")) {
                    getOneYear();
                } else if (selectDataSource.equals("近三年")) {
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
     * Only the current calendar year is read, not today's month or day. For year Y this gives
     * startTime "(Y-4)-01-01" and endTime "Y-12-30".
     */
    private void getFiveYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        startTime=(year-4)+"-01-01";
        endTime=year+"-12-30";
        page = 1;
        dataList.clear();
        getLiveData(1);
    }
    /**
     * Same pattern as above with a two-year offset: for year Y, startTime is "(Y-2)-01-01" and endTime
     * is "Y-12-30".
     */
    private void getThreeYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        startTime=(year-2)+"-01-01";
        endTime=year+"-12-30";
        page = 1;
        dataList.clear();
        getLiveData(1);
    }
    /**
     * Same pattern with a one-year offset: for year Y, startTime is "(Y-1)-01-01" and endTime is
     * "Y-12-30".
     */
    private void getOneYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        startTime=(year-1)+"-01-01";
        endTime=year+"-12-30";
        page = 1;
        dataList.clear();
        getLiveData(1);
    }
    /**
     * The visibility changes go through runOnUiThread, so the network callbacks can call this from
     * any thread.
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
     * The parameter shadows the field; the callbacks read this captured value and reach the field
     * through MyTrainingListActivity.this.page.
     */
    public void getLiveData(int page){
        showFlower();
        JSONObject object=new JSONObject();
        String json;
        try {
            // Each put returns the same object, so one chain builds the whole body. With the first
            // entry chosen in both spinners, page 1 sends current 1, pageSize 10 and the resource
            // type, with startTime, endTime and status all as empty strings.
            json=object.put("current",page).put("pageSize",10).put("resourceType",
                    resourceType).put("startTime",startTime)
                    .put("endTime", endTime).put("status",lx).toString();
        } catch (JSONException e) {
            // put declares the checked JSONException, which is rethrown here unchecked rather than
            // handled.
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", json.toString());
        String url= CommUrl.postMyWLPX;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(MyTrainingListActivity.this, url, json, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String errorResult) {
                Log.d(TAG+TAB+"-onError",errorResult.toString());
                // The field is stepped back only when the failed page is above 1 and the field
                // still equals it; if a refresh or filter change reset it meanwhile, it stays. For
                // example, if page 4 fails while the field is 4, the field becomes 3.
                if (page > 1 && MyTrainingListActivity.this.page == page) {
                    MyTrainingListActivity.this.page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rows already loaded stay on screen after an error; the empty view is shown only
                // when dataList is empty.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }
            @Override
            public void onFailed(Call call, String failedResult) {
                Log.d(TAG+TAB+"-onFailed", failedResult.toString());
                if (page > 1 && MyTrainingListActivity.this.page == page) {
                    MyTrainingListActivity.this.page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }
            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed", result.toString());
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code==200){
                        JSONArray arrays=new JSONArray(jsonObject.getString("data"));
                        // Each row is appended as soon as it parses, so if a later row lacks a
                        // field and throws, the earlier rows from this page remain in dataList.
                        for (int i=0;i<arrays.length();i++){
                            JSONObject data=new JSONObject(arrays.get(i).toString());
                            MyPXBean myPXBean=new MyPXBean();
                            myPXBean.setId(data.getString("id"));
                            myPXBean.setName(data.getString("name"));
                            myPXBean.setStartTime(data.getString("startTime"));
                            myPXBean.setEndTime(data.getString("endTime"));
                            myPXBean.setOrganizersName(data.getString("organizersName"));
                            myPXBean.setType(data.getString("type"));
                            myPXBean.setTypeName(data.getString("typeName"));
                            myPXBean.setPeriod(data.getString("period"));
                            myPXBean.setStatus(data.getString("status"));
                            dataList.add(myPXBean);
                        }
                        // The adapter is given the full accumulated list, posted through the
                        // RecyclerView so the call runs on the main thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    }else {
                        // For a code other than 200, the server's msg text is shown as a toast and
                        // no rows are added.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // This runs after every outcome of the success callback, so the empty view,
                // refresh header, load-more footer and loading indicator are settled even when
                // parsing threw.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
            }
        });
    }
}
