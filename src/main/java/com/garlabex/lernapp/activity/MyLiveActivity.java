/*
 * Lists the user's live sessions in a two-column grid with pull-to-refresh and load-more paging.
 * getLiveData posts a page number with resourceType "live" and empty date and status fields to
 * CommUrl.postMyWLPX. It parses each returned item into a MyPXBean and appends it to dataList, the
 * list the adapter was built with. Refresh clears the list and requests page 1, and load-more
 * raises page and requests it. Responses are appended in the order they arrive, with no check of
 * when their request started.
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
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.MyPXBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyLiveAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveActivity extends BaseActivity30{
    private String TAG = "MyLiveActivity====";
    private MyLiveAdapter30 adapter;
    private RefreshLayout refreshLayout;
    private ImageView back;
    private LinearLayout noData;
    private RecyclerView recyclerView;
    private ArrayList<MyPXBean> dataList = new ArrayList<>() ;
    private String TAB = "获取我的直播";
    /**
     * The last page requested. Failure callbacks lower it by one only while it still equals the
     * failed page.
     */
    private int page =1;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_live_layout);
        WindowInit();
        back = findViewById(R.id.tv_cel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        noData = findViewById(R.id.ll_no_data);
        refreshLayout = this.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Clears the list and notifies the adapter first so old rows vanish. page is reset before
        // the call because getLiveData sends its argument and does not read the field.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // Raised before the request. If the request fails, the failure callbacks step it
                // back.
                page ++;
                getLiveData(page);
            }
        });

        adapter = new MyLiveAdapter30(dataList, this);
        recyclerView.setAdapter(adapter);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        getLiveData(1);
    }

    /**
     * Posts through runOnUiThread so the network callbacks can call it. Hides the grid and shows
     * the empty state.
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
     * Only current changes between calls. startTime, endTime and status are always sent as empty
     * strings, and pageSize is fixed at 10.
     */
    public void getLiveData(int page){
        showFlower();
        JSONObject jsonObject = new JSONObject() ;
        String postbody = null;
        try {
            postbody = jsonObject.put("current",page).
                    put("pageSize",10)
                    .put("resourceType","live")
                    .put("startTime","")
                    .put("endTime","")
                    .put("status","")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG+TAB+"-请求参数",postbody.toString());

        String url = CommUrl.postMyWLPX;
        Log.d(TAG+TAB+"-请求链接",url.toString());

        Netutil.getInstance().JsonPost(this, url, postbody, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorNo, String strMsg) {
                Log.d(TAG+TAB+"-onError",strMsg.toString());
                // Example: load-more moves the field to 4 and the request for 4 fails, so the
                // field returns to 3 and the next load-more retries 4. A refresh that reset the
                // field to 1 in the meantime is left alone.
                if (page > 1 && MyLiveActivity.this.page == page) MyLiveActivity.this.page = page - 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Already loaded rows stay visible. Only an empty list switches to the empty
                // state.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();



            }

            @Override
            public void onFailed(Call call, String message) {
                Log.d(TAG+TAB+"-onFailed",message.toString());
                if (page > 1 && MyLiveActivity.this.page == page) MyLiveActivity.this.page = page - 1;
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
            public void onSucceed(okhttp3.Call call, String message) {
                //返回数据


                Log.d(TAG+TAB+"-onSucceed",message.toString());

                try {

                    JSONObject resobj = new JSONObject(message);
                    int code = resobj.getInt("code");
                    if (code==200){
                        JSONArray Array = new JSONArray(resobj.getString("data"));
                        // Each bean is added to dataList as soon as it is parsed. A missing key
                        // throws out of the loop, and beans added before that stay in the list.
                        for (int i = 0; i <Array.length() ; i++) {
                            JSONObject obj = new JSONObject(Array.get(i).toString());
                            MyPXBean bean = new MyPXBean();
                            bean.setId(obj.getString("id"));
                            bean.setName(obj.getString("name"));
                            bean.setStartTime(obj.getString("startTime"));
                            bean.setEndTime(obj.getString("endTime"));
                            bean.setOrganizersName(obj.getString("organizersName"));
                            bean.setType(obj.getString("type"));
                            bean.setTypeName(obj.getString("typeName"));
                            bean.setPeriod(obj.getString("period"));
                            bean.setStatus(obj.getString("status"));
                            bean.setImgUrl(obj.getString("imageUrl"));
                            // getBoolean throws if livePlayback cannot be read as a boolean, which
                            // ends the loop like a missing key.
                            bean.setLivePlayback(obj.getBoolean("livePlayback"));
                            bean.setLivePlaybackUrl(obj.getString("livePlaybackUrl"));
                            bean.setPullFlowAddress(obj.getString("pullFlowAddress"));
                            bean.setCont(obj.getString("briefIntroduction"));
                            dataList.add(bean);
                        }
                        // The list is handed to the adapter through recyclerView.post, which runs
                        // on the UI thread after this callback has returned.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    }else {
                        Toaster.show(resobj.getString("msg"));
                    }


                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }


                // Visibility is decided from dataList after parsing. On a non-200 code or a parse
                // failure, earlier pages keep the grid visible.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                // Refresh and load-more are finished only after parsing, so their indicators stay
                // up until the rows have been added.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
            }
        });

    }
}
