/*
 * Shows a two-column grid of items fetched page by page from CommUrl.postMyZS, with
 * pull-to-refresh and load-more driving the paging. dataList is the one list shared with
 * MyZSAdapter: getLiveData appends each parsed page to it, and refresh clears it before asking for
 * page 1 again. Every request callback closes both the refresh and load-more animations and calls
 * showFlower_gone to pair with the showFlower at request start. Each callback then shows either
 * the grid or ll_no_data, depending on whether dataList holds anything. The page counter is shared
 * between the listeners and the callbacks, so a failed load-more rolls it back.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyZSListActivity30 extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout noData;
    private ImageView back;
    private MyZSAdapter adapter;
    private String TAG = "MyZSListActivity====";
    private ArrayList<MyZSBean>dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private String startTime = "";
    private String endTime = "";
    private String yearrrrr;
    private String lx;
    private String TAB = "我的证书";
    /**
     * 1-based number of the most recent page asked for. Refresh resets it to 1, load-more
     * increments it before the request, and a failed load-more steps it back.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.my_zs_list_layout);
        back = findViewById(R.id.tv_cel);
        noData = findViewById(R.id.ll_no_data);
        recyclerView = findViewById(R.id.recyclerView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", 111111111 + "");
                // Clearing and notifying before the request makes the old items vanish at once, so
                // the new page 1 is appended to an empty list instead of to stale data.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // Incremented before the request so onError and onFailed can compare it with their
                // own currentPage. They undo the step only if no newer refresh or load-more has
                // changed it in the meantime.
                page++;
                getLiveData(page);
            }
        });
        // The adapter holds this same dataList instance, which is why the refresh listener can
        // clear the list and then call notifyDataSetChanged on the adapter.
        adapter = new MyZSAdapter(dataList,MyZSListActivity30.this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyZSListActivity30.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        getLiveData(1);
    }



    /**
     * Goes through runOnUiThread so the network callbacks can call it whatever thread they run on;
     * showView below does the same for the opposite state.
     */
    private void noDaraView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        });

    }



    private void showView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

    }


    public void getLiveData(int currentPage){
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String params = null;
        try {
            // Body sent: the requested page, a fixed page size of 10, the startTime and endTime
            // fields (which this class leaves empty) and an empty status. put returns the same
            // object, so the chain builds one JSON object.
            params = jsonObject.put("current", currentPage).put("pageSize", 10).put("startTime", startTime).put("endTime", endTime).put("status", "").toString();
        } catch (JSONException e) {

            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数",params.toString());
        String LINK = CommUrl.postMyZS;
        Log.d(TAG + TAB + "-请求链接", LINK.toString());
        Netutil.getInstance().JsonPost(MyZSListActivity30.this, LINK, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d(TAG + TAB + "-onError", s.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rolls back only a load-more step that is still current. With page at 3 and
                // currentPage 3, a failure sets page to 2, so the next load-more asks for 3 again.
                // If a refresh has meanwhile reset page to 1, nothing changes, and page 1 is never
                // rolled back.
                if (currentPage > 1 && page == currentPage) {
                    page--;
                }
                // If earlier pages are loaded, the grid stays visible after an error; only an
                // empty list shows ll_no_data.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TAB + "-onFailed", s.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (currentPage > 1 && page == currentPage) {
                    page--;
                }
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB + "-onSucceed", s.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code")==200){
                        // data is read as a string and reparsed as an array, and each element is
                        // reparsed the same way. getString throws when id, name, imageUrl or
                        // createTime is missing, which lands in the catch below; items parsed
                        // before the failure stay in dataList.
                        JSONArray dt = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0;i<dt.length() ; i++){
                            JSONObject jsonObject1 = new JSONObject(dt.get(i).toString());
                            MyZSBean beuan = new MyZSBean();
                            beuan.setId(jsonObject1.getString("id"));
                            beuan.setName(jsonObject1.getString("name"));
                            beuan.setImageUrl(jsonObject1.getString("imageUrl"));
                            beuan.setCreateTime(jsonObject1.getString("createTime"));
                            dataList.add(beuan);
                        }
                        // The filled dataList is handed to the adapter through the RecyclerView's
                        // message queue.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });

                        if (dataList.size()>0){
                            showView();
                        }else {
                            noDaraView();
                        }
                    }else {
                        // A non-200 code only shows the server's msg; dataList, the view
                        // visibility and page are left as they are.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    if (dataList.size()>0){
                        showView();
                    }else {
                        noDaraView();
                    }
                    e.printStackTrace();
                }
                // Both the parsed case and the exception case reach this point, so each of them
                // ends the animations and calls showFlower_gone.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
            }
        });
    }
}
