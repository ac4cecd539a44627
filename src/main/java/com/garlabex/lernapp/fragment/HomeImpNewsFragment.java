/*
 * Shows a paged news list for column "42" in a RecyclerView with pull-to-refresh and load-more.
 * onCreateView wires the refresh layout and adapter, then requests page 1. getNewsData fetches one
 * page of ten through Netutil, appends the parsed items to dataList and hands that list to the
 * adapter on the UI thread. The page field records the last page that loaded, so refresh resets it
 * to 1 and load-more asks for page + 1.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.newsBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.newsAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeImpNewsFragment extends Fragment {
    private String TAG="HomeImpNewsFragment====";
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private newsAdapter adapter;

    /**
     * Single list shared with the adapter by reference; each successful page is appended to it,
     * and only a refresh clears it.
     */
    private ArrayList<newsBean> dataList = new ArrayList<>();

    private String TAB = "获取要闻新闻";

    /**
     * Last page number that loaded successfully; it starts at 1 because onCreateView requests page
     * 1 first.
     */
    private int page = 1;

    /**
     * Requests one page and appends its items; currentPage is 1-based and the page size is fixed
     * at 10, so page 2 asks for items 11 to 20.
     */
    public void getNewsData(int currentPage){
        Map<String,Object> params = new HashMap<>();
        params.put("current",currentPage);
        params.put("pageSize",10);
        params.put("columnId","42");
        String Url = CommUrl.getNews;
        Log.d(TAG+ TAB+"-请求链接",Url.toString());
        Netutil.getInstance().get(getActivity(),  Url, params,new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String responseData) {
                Log.d(TAG+TAB+"-onSucceed",responseData.toString());
                try {
                    JSONObject json = new JSONObject(responseData);
                    if (json.getInt("code") == 200){//成功

                        // The data field is read as a string and reparsed as an array; a missing
                        // field or non-array value throws into the catch below, so nothing is
                        // added and page is not advanced.
                        JSONArray jsonArray = new JSONArray(json.getString("data"));
                        for (int i = 0; i< jsonArray.length();i++){
                            JSONObject  object = new JSONObject(jsonArray.get(i).toString());

                            newsBean bean = new newsBean();
                            bean.setId(object.getString("id"));
                            bean.setImg(object.getString("cover"));
                            // The display name joins source and createTime with five spaces; any
                            // missing key throws and stops the loop, keeping the items already
                            // added before it.
                            bean.setName(object.getString("source")+"     "+object.getString("createTime"));
                            bean.setTitle(object.getString("title"));

                            dataList.add(bean);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned on the UI thread, the same thread the refresh listeners
                                // read page from; on a non-200 reply or a parse error this never
                                // runs, so the next load-more asks for the same number again.
                                page = currentPage;
                                adapter.getData(dataList);
                            }
                        });


                    }else{//失败
                        Toaster.show(json.getString("msg"));
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // Both finish calls run after every parsed outcome, ending whichever spinner
                // started the request; onError and onFailed do the same so a failed request never
                // leaves a spinner running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Call call, int responseCode, String errorMsg) {
                Log.d(TAG+TAB+"获取个人信息-onError",errorMsg.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB+"-onFailed",errorMsg.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imp_news_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // 设置下拉刷新和上拉加载更多的监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+ "上拉刷新视图-onRefresh","111111111");
                //刷新逻辑
                dataList.clear();
                // The list is emptied and the adapter notified before the request, so old rows
                // vanish at once; page 1 then refills the same list instance.
                adapter.notifyDataSetChanged();
                page = 1;
                getNewsData(page);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+ "下拉加载视图-onLoadMore","2222222222222");
                //加载逻辑
                // The page number goes up only after this request succeeds.
                getNewsData(page + 1);
            }
        });

         adapter = new newsAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first load runs only after the adapter exists, because the success callback passes
        // dataList to it.
        getNewsData(1);

        return view;
    }
}
