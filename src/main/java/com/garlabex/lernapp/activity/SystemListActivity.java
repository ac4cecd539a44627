/*
 * Lists messages of one alert type, fetched from CommUrl.postHomeMessage. onCreate reads the alert
 * type from the intent extra "type", builds the adapter on the shared list and sends one request;
 * pull-to-refresh empties the list and sends another. postMessage builds the JSON body from the
 * page and Type fields and appends parsed HomeMessageBean items to the list. After every request
 * it ends the refresh animation and switches between the list and the empty-state layout according
 * to the list size.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.HomeMessageBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.SystemAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 系统消息
 */
public class SystemListActivity extends BaseActivity {

    private String TAG = "SystemListActivity====";

    private LinearLayout back;

    private RecyclerView recyclerView;
    private String Type;
    private RefreshLayout refreshLayout;
    /**
     * Sent as "current"; it starts at 1, but the refresh handler sets it to 0 before requesting.
     */
    private int page = 1;
    private SystemAdapter adapter;
    private LinearLayout noData;

    /**
     * Shared by the network callbacks and the adapter; each response appends to it and only a
     * refresh empties it.
     */
    private ArrayList<HomeMessageBean> list = new ArrayList<>();

    private String TAB_YJDL = "首页消息";

    /**
     * Shows the empty-state layout and hides the list; runOnUiThread lets the network callbacks
     * call it from any thread.
     */
    private void noDtaaaa(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }
    private void viewDtaaaa(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.system_list_layout);
        back = findViewById(R.id.ll_view_back);
        recyclerView = findViewById(R.id.recyclerView);
        noData = findViewById(R.id.ll_no_data);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // If the extra is absent, Type is null, and JSONObject.put then drops the alertType key
        // from the request body.
        Type = intent.getStringExtra("type");

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(SystemListActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // The list is cleared and the adapter notified before the request, so old items
                // vanish at once instead of being mixed with the new response.
                page = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                postMessage();
            }
        });

        // The adapter is attached before the first postMessage call, so the callbacks always find
        // it set.
        adapter = new SystemAdapter(list,SystemListActivity.this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        postMessage();
    }

    /**
     * Sends one page request; pageSize goes out as the string "10", not a number. Every outcome
     * ends both animations and picks the visible view from the list size, so a failed refresh on
     * an emptied list shows the empty-state layout.
     */
    public void postMessage(){
            JSONObject jsonObject = new JSONObject();
            String str = null;
            try {
                str = jsonObject
                        .put("current",page)
                        .put("pageSize","10")
                        .put("alertType",Type)
                        .put("clientType","app")
                        .toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Log.d(TAG + TAB_YJDL +"请求参数","====="+str.toString());

            String POST_URl = CommUrl.postHomeMessage;

            Log.d(TAG + TAB_YJDL +"-请求链接",POST_URl.toString());

            Netutil.getInstance().JsonPost(SystemListActivity.this, POST_URl, str, new HttpClient.CallListener() {
                @Override
                public void onError(Call call, int errorType, String error) {
                    Log.d(TAG + TAB_YJDL + "获取个人信息-onError", error.toString());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (list.size() > 0) {
                        viewDtaaaa();
                    } else {
                        noDtaaaa();
                    }
                }

                @Override
                public void onFailed(Call call, String error) {
                    Log.d(TAG + TAB_YJDL + "-onFailed", error.toString());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (list.size() > 0) {
                        viewDtaaaa();
                    } else {
                        noDtaaaa();
                    }
                }

                @Override
                public void onSucceed(Call call, String successList) {
                    Log.d(TAG + TAB_YJDL + "-onSucceed", successList.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(successList);
                        int code_fb = jsonObject.getInt("code");
                        // Any code other than 200 shows the server's msg field as a toast and
                        // leaves the list unchanged.
                        if (code_fb == 200) {
                            // 接口请求成功
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray1 = new JSONArray(data);


                            // An empty data array adds nothing and skips the adapter update, so
                            // the view switch below depends only on what the list already held.
                            if (jsonArray1.length() > 0) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    // Each element is re-parsed from its string form. A missing
                                    // field throws and jumps to the catch, leaving beans from
                                    // earlier elements in the list but skipping the adapter
                                    // update.
                                    JSONObject obj = new JSONObject(jsonArray1.get(i).toString());
                                    HomeMessageBean bean = new HomeMessageBean();
                                    bean.setId(obj.getString("id"));
                                    bean.setMasterTitle(obj.getString("masterTitle"));
                                    bean.setContent(obj.getString("content"));
                                    bean.setReleaseDate(obj.getString("releaseDate"));
                                    bean.setNeedButton(obj.getBoolean("needButton"));
                                    bean.setButtonAction(obj.getString("buttonAction"));
                                    bean.setAlertType(obj.getString("alertType"));
                                    bean.setAlertTypeName(obj.getString("alertTypeName"));

                                    list.add(bean);
                                }

                                // Posted to the RecyclerView's queue so the adapter receives the
                                // new data on the UI thread.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getData(list);
                                    }
                                });

                            }



                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG + TAB_YJDL + "-onSucceed-异常", e.toString());
                        // The toast shows the exception text to the user.
                        Toaster.show("json解析异常" + e.toString());
                    }

                    // Runs after the success, non-200 and exception paths alike.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if(list.size() > 0){
                        viewDtaaaa();
                    }else {
                        noDtaaaa();
                    }
                }
            }) ;

    }

}
