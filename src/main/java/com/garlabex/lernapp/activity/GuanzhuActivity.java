/*
 * Shows the user's followed-items list as a paged, pull-to-refresh RecyclerView backed by one
 * shared dataList. getStudyList posts a page request; a successful response appends parsed
 * GuanzhuBean rows to dataList and hands the list to the adapter. Pull-to-refresh clears the list
 * and reloads page 1, while load-more increments page and fetches the next one. Every callback
 * path ends in noDtaaaa, which stops both refresh animations and toggles between the empty view
 * and the list.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.garlabex.lernapp.Bean.GuanzhuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.NewsGZListAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanzhuActivity extends BaseActivity {

    /**
     * Prefix for every log tag in this screen; TAB_GZ is appended after it.
     */
    private String TAG = "GuanzhuActivity====";

    private LinearLayout noData;
    private LinearLayout back;
    private RecyclerView recyclerView;
    private NewsGZListAdapter adapter;
    /**
     * Rows from every page loaded so far; the adapter is built on this same list instance, and a
     * refresh clears it.
     */
    private ArrayList<GuanzhuBean> dataList = new ArrayList<>();
    /**
     * Number of the last page requested; it starts at 1, is raised by load-more and is lowered
     * again when that request fails.
     */
    private int  page=1;

    private RefreshLayout refreshLayout;

    private String TAB_GZ="获取我的关注列表";




    /**
     * Runs on the UI thread so it can be called from network callbacks. It finishes both the
     * refresh and load-more animations, then shows the list if dataList has any rows and the empty
     * view otherwise.
     */
    private void noDtaaaa(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

              if(dataList.size()>0){
                  noData.setVisibility(View.GONE);
                  recyclerView.setVisibility(View.VISIBLE);
              }else {
                  noData.setVisibility(View.VISIBLE);
                  recyclerView.setVisibility(View.GONE);
              }

            }
        });
    }


    public void getStudyList(int currentPage) {

        // The request body is {"current": currentPage, "pageSize": 10}, so page 3 asks for rows 21
        // to 30 on a ten-row page.
        JSONObject j = new JSONObject();
        String s=null;
        try {
            s = j.put("current", currentPage)
                    .put("pageSize", 10)
                    .toString();
        } catch (JSONException e) {
            // Putting an int into a fresh JSONObject under a literal key is not expected to fail,
            // so the error is rethrown unchecked.
            throw new RuntimeException(e);
        }
        Log.d(TAG+TAB_GZ+"请求参数","====="+s.toString());

        String mHost = CommUrl.postGuanzhuList;

        Log.d(TAG+TAB_GZ+"-请求链接",mHost.toString());


        Netutil.getInstance().JsonPost(GuanzhuActivity.this,
                mHost,
                s, new HttpClient.CallListener() {
                    @Override
                    public void onError(Call call, int errorCode, String msg) {

                        Log.d(TAG+TAB_GZ+"获取个人信息-onError",msg.toString());
                        // This rolls back only a failed load-more that is still the latest
                        // request, so the next load-more asks for the same page again. For
                        // example, page 2 fails, page drops to 1, and the next swipe requests page
                        // 2 again. Page 1 is never lowered.
                        if (currentPage > 1 && page == currentPage) page--;
                        noDtaaaa();

                    }

                    @Override
                    public void onFailed(Call call, String reason) {

                        Log.d(TAG+TAB_GZ+"-onFailed",reason.toString());
                        if (currentPage > 1 && page == currentPage) page--;
                        noDtaaaa();
                    }

                    @Override
                    public void onSucceed(Call call, String response) {

                        Log.d(TAG+TAB_GZ+"-onSucceed",response.toString());


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 200 counts as success; any other code shows the server's
                            // "msg" text as a toast.
                            if (code == 200) {
                                JSONArray mainLists = new JSONArray(jsonObject.getString("data"));
                                if (mainLists.length() > 0) {
                                    int listSize = mainLists.length();
                                    for (int i = 0; i < listSize; i++) {
                                        JSONObject jb = new JSONObject(mainLists.get(i).toString());
                                        // Each item must have name, imageUrl, id and haveNewNews.
                                        // A missing or mistyped key throws into the catch below,
                                        // and items added before it stay in dataList.
                                        GuanzhuBean student = new GuanzhuBean(jb.getString("name"),  jb.getString("imageUrl"),jb.getString("id"),jb.getBoolean("haveNewNews") );
                                        dataList.add(student);
                                    }

                                    // Posted to the RecyclerView so that the adapter is updated on
                                    // the UI thread with the whole accumulated list. An empty data
                                    // array skips this step and leaves the list unchanged.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.getData(dataList);
                                        }
                                    });

                                }

                            } else {
                                String messaged = jsonObject.getString("msg");
                                Toaster.show(messaged);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG+TAB_GZ+"-onSucceed-异常",e.toString());
                            Toaster.show("json解析异常"+e.toString());
                        }



                        // Reached after success, a non-200 code or a parse error, so the refresh
                        // indicators always stop.
                        noDtaaaa();

                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanzhu_layout);

        recyclerView=findViewById(R.id.recyclerView);
        noData = findViewById(R.id.ll_no_data);
        back = findViewById(R.id.ll_view_back);

        refreshLayout = findViewById(R.id.refreshLayout);



        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//声明下拉刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//声明上拉加载可用

        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // The old rows are cleared and the adapter notified before the reload, so stale
                // items disappear at once instead of mixing with page 1.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getStudyList(page);
            }



        });

        //加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");

                // The page number is raised before the request; getStudyList's failure callbacks
                // undo this if the request fails.
                page++;
                getStudyList(page);

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //创建适配器对象
        adapter = new NewsGZListAdapter(dataList,this);
        //设置到recyclerView上
        recyclerView.setAdapter(adapter);

        // 设置RecyclerView的布局管理器，这里使用LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));




        // The first load uses page 1, which matches the field's initial value.
        getStudyList(1);
    }
}
