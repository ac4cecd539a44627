/*
 * Shows a paged grid of courses under two tabs, and the active tab decides whether the server is
 * asked for unfinished courses. A tab click, pull-to-refresh and the first load in onCreate each
 * empty dataList and fetch page 1 through getStudyList, while load-more increments page and
 * fetches the next page. Each response appends its rows to dataList, a list the adapter shares. It
 * then ends the pending refresh or load-more, hides the loading indicator and shows either the
 * grid or the empty view. A failed or rejected page is undone by rollBackPage, so the same page
 * number is requested again next time.
 */
package com.garlabex.lernapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyClassAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的学习-我的课程
 */
public class MyStudyListActivity extends BaseActivity30 {
    private String TAG="MyClassActivity====";
    private ImageView back;
    private TextView startStudy,overStudy;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * The same list object is passed to the adapter at construction, so clearing or appending here
     * changes what the adapter holds; it is only ever cleared and appended to, never reassigned.
     */
    private ArrayList<StudyCourseKcBean> dataList=new ArrayList<>();
    /**
     * "1" marks the first tab and sends showUnfinished=true; any other value, such as the "2" set
     * by the second tab, sends false.
     */
    private String type="1";
    private LinearLayout noData;
    /**
     * Number of the last page requested, starting at 1; load-more raises it before the request and
     * rollBackPage lowers it again when that request fails.
     */
    private int page=1;
    private String TABLIST="获取最近学习列表";
    private MyClassAdapter30 adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_study_list_layout);
        WindowInit();
        back=findViewById(R.id.tv_cel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startStudy=findViewById(R.id.tv_study_start);
        overStudy=findViewById(R.id.tv_study_over);
        recyclerView=findViewById(R.id.recyclerView);
        noData = findViewById(R.id.ll_no_data);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh", "111111111");
                // Clearing and notifying first keeps the grid from showing stale rows while page 1
                // loads; page must be reset before the request because rollBackPage compares
                // against it.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore", "2222222222222");
                // The increment happens before the request, so page already names the page in
                // flight; with page 2 loaded, this asks for page 3.
                page++;
                getStudyList(page);
            }
        });
        startStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStudy.setBackgroundResource(R.drawable.my_class_yxw_red);
                overStudy.setBackgroundResource(R.drawable.my_class_wxw_grey);
                startStudy.setTextColor(Color.parseColor("#ffffff"));
                overStudy.setTextColor(Color.parseColor("#999999"));
                // type must be set before getStudyList reads it to build showUnfinished, and
                // dataList is emptied so rows from the other tab are not mixed with the new ones.
                type="1";
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(1);
            }
        });
        overStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStudy.setBackgroundResource(R.drawable.my_class_yxw_grey);
                overStudy.setBackgroundResource(R.drawable.my_class_wxw_red);
                startStudy.setTextColor(Color.parseColor("#999999"));
                overStudy.setTextColor(Color.parseColor("#ffffff"));
                type="2";
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(1);
            }
        });

        // The tab and refresh listeners call adapter.notifyDataSetChanged, and the success
        // callback hands rows to the adapter, so it is created here before the first request.
        adapter = new MyClassAdapter30(dataList,this);
        recyclerView.setAdapter(adapter);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        getStudyList(1);
    }
    /**
     * The view changes go through runOnUiThread, so the network callbacks can call this from
     * whatever thread they run on.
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
     * Undoes the load-more increment for a page that failed. For example, if page is 3 and the
     * request for page 3 fails, page goes back to 2 and the next load-more asks for 3 again. Page
     * 1 is never rolled back. If a refresh or tab click has reset page since the request started,
     * page no longer equals failedPage and is left alone.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page--;
        }
    }
    /**
     * The parameter shadows the field; the callbacks below capture this parameter, so each
     * response knows which page it answered even after the field has moved on.
     */
    public void getStudyList(int page){
        boolean showUnfinished;
        if (type.equals("1")){
            showUnfinished=true;
        }else {
            showUnfinished=false;
        }
        showFlower();
        Map<String,Object> params=new HashMap<>();
        // current is the 1-based page number, and pageSize fixes each page at 10 rows.
        params.put("current",page);
        params.put("pageSize",10);
        params.put("showUnfinished",showUnfinished);
        String url= CommUrl.toStudyList;
        Log.d(TAG + TABLIST + "-请求链接", url.toString());
        Netutil.getInstance().get(MyStudyListActivity.this, url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String errorResult) {
                Log.d(TAG+TABLIST+"-onError",errorResult.toString());
                rollBackPage(page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // After a transport error, rows loaded earlier stay visible; the empty view
                // appears only when nothing has been loaded.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String failedResult) {
                Log.d(TAG+TABLIST+"-onFailed", failedResult.toString());
                rollBackPage(page);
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
                Log.d(TAG+TABLIST+"-onSucceed", result.toString());
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code==200){
                        // A missing field or a non-numeric progress throws out of this loop. No row
                        // of this page is then added to dataList.
                        JSONArray arrays=new JSONArray(jsonObject.getString("data"));
                        // Rows are collected in this local list and added to dataList only once
                        // the whole page has parsed.
                        ArrayList<StudyCourseKcBean> rows=new ArrayList<>();
                        for (int i=0;i<arrays.length();i++){
                            JSONObject data=new JSONObject(arrays.get(i).toString());
                            StudyCourseKcBean studyCourseKcBean=new StudyCourseKcBean();
                            studyCourseKcBean.setId(data.getString("id"));
                            studyCourseKcBean.setTitle(data.getString("name"));
                            studyCourseKcBean.setImgUrl(data.getString("coverPicture"));
                            studyCourseKcBean.setTime(data.getString("createTime"));
                            studyCourseKcBean.setPeriod(data.getString("period"));
                            studyCourseKcBean.setProgress(data.getInt("progress"));
                            studyCourseKcBean.setOrgName(data.getString("orgName"));
                            rows.add(studyCourseKcBean);
                        }
                        // The adapter is then given the full accumulated list, and the call is
                        // posted so it runs on the main thread.
                        dataList.addAll(rows);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    }else {
                        // A response code other than 200 counts as a failed page, so the page
                        // number is taken back.
                        rollBackPage(page);
                    }
                }catch (Exception e){
                    Log.d(TAG+TABLIST+"-onSucceed-异常",e.toString());
                    rollBackPage(page);
                    e.printStackTrace();
                }
                // These steps run after every outcome of the success callback, whether rows were
                // added, the code was rejected or parsing threw. That way the refresh header, the
                // load-more footer and the loading indicator are always released.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
            }
        });
    }
}
