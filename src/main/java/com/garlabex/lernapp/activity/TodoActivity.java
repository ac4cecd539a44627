/*
 * Shows the user's exams as a paged list with pull-to-refresh and load-more. The page field tracks
 * the last requested page: refresh resets it to 1 and clears dataList, load-more increments it,
 * and both then call getLiveData. getLiveData posts a JSON query to CommUrl.postMyKS and appends
 * parsed MyKSBean items to dataList. Every response path stops both animations, hides the loading
 * indicator and shows either the list or the no-data view, depending on dataList size. Ten
 * placeholder beans fill the list until the automatic refresh started in onCreate clears them.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.garlabex.lernapp.Bean.MyKSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyTodoAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的待办
 */
public class TodoActivity extends BaseActivity30 {

    private String TAG = "TodoActivity====";

    private ImageView back;
    private RecyclerView recyclerView;
    private MyTodoAdapter30 adapter;
    private ArrayList<MyKSBean> dataList = new ArrayList<>() ;

    private String startTime;
    private String endTime;
    private String TAB = "我的考试";
    private RefreshLayout refreshLayout;
    /**
     * Last page requested; a failed request rolls it back so the next load-more asks for the same
     * page again.
     */
    private int page = 1;
    /**
     * Sent as examType on every request; nothing in this class changes it.
     */
    private String examType = "finalTest";

    private LinearLayout noData;

    /**
     * Both view toggles use runOnUiThread so the network callbacks can call them from any thread.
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

    /**
     * The page parameter shadows the field, and the error callbacks compare the two before rolling
     * back. resourceType is always sent as onlineTrain.
     */
    public void getLiveData(int page) {
        showFlower();
        String str = null;
        JSONObject jsonObject = new JSONObject();
        try {
            str = jsonObject
                    .put("current",page)
                    .put("pageSize",10)
                    .put("startTime",startTime)
                    .put("endTime",endTime)
                    .put("resourceType","onlineTrain")
                    .put("examType",examType)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", str.toString());

        String POST_URl = CommUrl.postMyKS ;
        Log.d(TAG + TAB + "-请求链接",POST_URl.toString());

        Netutil.getInstance().JsonPost(TodoActivity.this, POST_URl, str, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorType, String error) {
                Log.d(TAG + TAB +"-onError",error.toString());
                // Example: load-more sets the field to 3, the request for 3 fails, the field goes
                // back to 2 and the next load-more asks for 3 again. If a refresh has reset the
                // field to 1 in the meantime, the values differ and nothing changes; page 1 is
                // never rolled back.
                if (page > 1 && TodoActivity.this.page == page) TodoActivity.this.page = page - 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(dataList.size() > 0 ){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TAB +"-onFailed",error.toString());
                if (page > 1 && TodoActivity.this.page == page) TodoActivity.this.page = page - 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(dataList.size() > 0 ){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String successList) {
                Log.d(TAG + TAB +"-onSucceed",successList.toString());
                try {
                    JSONObject jsonObject = new JSONObject(successList);
                    int code_fb = jsonObject.getInt("code");
                    if (code_fb == 200) {
                        // 接口请求成功
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // A missing or mistyped field throws and jumps to the catch, so earlier
                        // beans stay in dataList but the adapter update below is skipped.
                        for (int i = 0 ; i < jsonArray.length();i++){
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            MyKSBean bean = new MyKSBean();
                            bean.setClassId(obj.getInt("classId"));
                            bean.setExamId(obj.getInt("examId"));
                            bean.setClassName(obj.getString("className"));
                            bean.setExamName(obj.getString("examName"));
                            bean.setStartTime(obj.getString("startTime"));
                            bean.setEndTime(obj.getString("endTime"));
                            bean.setExamStatus(obj.getString("examStatus"));
                            bean.setTotalFrequency(obj.getInt("totalFrequency"));
                            bean.setRemainFrequency(obj.getInt("remainFrequency"));
                            bean.setLastTestScore(obj.getString("lastTestScore"));
                            bean.setLastTestConformity(obj.getString("lastTestConformity"));
                            bean.setExamType(obj.getString("examType"));
                            bean.setExamTypeName(obj.getString("examTypeName"));

                            dataList.add(bean);
                        }

                        // Posted so the adapter update runs on the UI thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });

                    } else {
                        // For a non-200 response the server's msg is shown as a toast, dataList is
                        // unchanged, and an advanced page counter is not rolled back.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB +"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }

                // Runs for success, non-200 and parse failure alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
                if(dataList.size() > 0 ){
                    showView();
                }else {
                    noDaraView();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todo_layout);
        WindowInit();

        back = findViewById(R.id.tv_cel);//返回按钮
        noData = findViewById(R.id.ll_no_data);
        recyclerView = findViewById(R.id.recyclerView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(TodoActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Clearing before the request removes the placeholders and any earlier pages;
                // notifying at once keeps the adapter in step with the emptied list.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page =1;
                getLiveData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // Incremented before the request; the error callbacks undo this if the request
                // fails.
                page = page + 1;
                getLiveData(page);
            }
        });

        adapter = new MyTodoAdapter30(dataList,TodoActivity.this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Placeholder entries shown before any data is loaded
        for (int i = 0; i < 10; i++) {
            MyKSBean bean = new MyKSBean();
            bean.setClassId(1111);
            dataList.add(bean);
        }
        // autoRefresh starts a refresh as if the user had pulled, which runs onRefresh above: it
        // clears the placeholders, sets page to 1 and loads that page.
        refreshLayout.autoRefresh();

    }
}
