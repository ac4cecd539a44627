/*
 * Shows a paged list of MyKQBean rows, fetched ten at a time from the postWDKQ endpoint and
 * appended to dataList. onCreate wires the pull-to-refresh layout: a refresh clears the list and
 * requests page 1, and a load-more raises page and requests the next page. getPJData posts the
 * page number, parses the reply into rows, then stops both refresh animations, hides the loading
 * indicator and shows either the list or the empty view, depending on whether any rows are held.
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
import com.garlabex.lernapp.Bean.MyKQBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyKQAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyKQListActivity30 extends BaseActivity30 {
    private String TAG = "MyKQListActivity30====";
    private ImageView back;
    private RecyclerView recyclerView;
    private MyKQAdapter30 adapter;
    /**
     * Passed to the MyKQAdapter30 constructor and again to adapter.getData after each page. Rows
     * build up across pages until a refresh clears it.
     */
    private ArrayList<MyKQBean> dataList = new ArrayList<>();
    private String TAB="我的考勤";
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    /**
     * The page most recently asked for by load-more. It starts at 1 and a refresh sets it back to
     * 1.
     */
    private int page=1;
    private String lx;
    /**
     * Both view toggles go through runOnUiThread, so the network callbacks can call them whatever
     * thread they run on. This one shows the empty view instead of the list.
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
     * Requests one 1-based page with the page size fixed at 10. onCreate and refresh call it with
     * 1, and load-more calls it with the current value of page.
     */
    public void getPJData(int current){
           showFlower();
        JSONObject param = new JSONObject();
        try {
            param.put("current",current).put("pageSize",10);
        } catch (JSONException e) {
            // put declares JSONException, which is rethrown unchecked here instead of being
            // handled.
            throw new RuntimeException(e);
        }
        Log.d(TAG+TAB+"-请求参数",param.toString());
        String url=CommUrl.postWDKQ;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().JsonPost(MyKQListActivity30.this, url,  param.toString(), new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG+TAB+"-onError",msg.toString());
                // Both animations are stopped because either a refresh or a load-more may have
                // started this request. Rows already held are kept.
                refreshLayout.finishRefresh();//自定刷新控件停止刷新
                refreshLayout.finishLoadMore();//自定刷新控件停止加载更多
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TAB+"-onFailed",msg.toString());
                refreshLayout.finishRefresh();//自定刷新控件停止刷新
                refreshLayout.finishLoadMore();//自定刷新控件停止加载更多
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();

            }

            @Override
            public void onSucceed(Call call, String jsonData) {
                Log.d(TAG+TAB+"-onSucceed",jsonData.toString());
                try {
                    JSONObject rootJson = new JSONObject(jsonData);
                    int code = rootJson.getInt("code");
                    // Any code other than 200 shows the server's msg and adds no rows. A reply
                    // without code or data throws and lands in the catch below.
                    if (code == 200) {

                        JSONArray dataArr = new JSONArray(rootJson.getString("data"));
                        for (int i = 0; i < dataArr.length(); i++) {
                            // Each element is parsed again from its string form. The keys
                            // signInTime, signOutTime, other and status fill In_time, Out_time,
                            // Classname and Stasus. A missing key throws, and the rows of the page
                            // added before it stay in dataList.
                            JSONObject dataOBJ = new JSONObject(dataArr.get(i).toString());
                            MyKQBean listBean=new MyKQBean();
                            listBean.setName(dataOBJ.getString("name"));
                            listBean.setType(dataOBJ.getString("type"));
                            listBean.setIn_time(dataOBJ.getString("signInTime"));
                            listBean.setOut_time(dataOBJ.getString("signOutTime"));
                            listBean.setClassname(dataOBJ.getString("other"));
                            listBean.setStasus(dataOBJ.getString("status"));
                            dataList.add(listBean);

                        }
                        // The adapter update is posted to the RecyclerView so that it runs on the
                        // UI thread. When parsing throws before this point, the post is never
                        // made.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    }else {
                        Toaster.show(rootJson.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // Runs after a 200 reply, a non-200 reply or a parse failure alike, so the
                // animations and the loading indicator end in each case.
                refreshLayout.finishRefresh();//自定刷新控件停止刷新
                refreshLayout.finishLoadMore();//自定刷新控件停止加载更多
                showFlower_gone();
                if (dataList.size()>0){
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
        setContentView(R.layout.my_kq_list_layout30);
        WindowInit();
        back=findViewById(R.id.tv_cel);
        noData=findViewById(R.id.ll_no_data);
        recyclerView=findViewById(R.id.recyclerView);
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置 改变数据并刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // Clearing the list and notifying the adapter empties the screen before the reply
                // arrives. Setting page back to 1 makes the next load-more ask for page 2.
                dataList.clear();//清空列表
                adapter.notifyDataSetChanged();
                page=1;
                getPJData(1);
            }
        });
        //设置 下拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // page is raised before the call, so after the first page the first load-more asks
                // for current 2.
                page++;
                getPJData(page);
            }
        });
        // The first page is requested only after the adapter and layout manager are in place,
        // because the success path calls adapter.getData.
        adapter=new MyKQAdapter30(dataList,MyKQListActivity30.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyKQListActivity30.this));
        getPJData(1);
    }
}
