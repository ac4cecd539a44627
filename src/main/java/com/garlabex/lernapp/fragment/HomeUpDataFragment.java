/*
 * Shows a paged news list inside a pull-to-refresh layout. onCreateView wires up the list, the
 * adapter and the refresh listeners, then requests page 1. A refresh clears the shared dataList
 * and starts again at page 1, while load-more raises page and requests the next one. Each
 * getNewsData response is parsed into newsBean objects that are appended to dataList, and the list
 * is handed to the adapter on the UI thread. Both refresh and load-more animations end whatever
 * the outcome, and on a failure rollBackPage undoes the page step so the same page is requested
 * again.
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

public class HomeUpDataFragment extends Fragment {

    private String TAG = "HomeUpDataFragment====";
    private RecyclerView recyclerView;
    private ArrayList<newsBean> dataList=new ArrayList<>();
    private newsAdapter adapter;
    private String TAB="获取最新新闻";
    private RefreshLayout refreshLayout;
    /**
     * Page number of the most recent request; it starts at 1, is raised by load-more, is reset by
     * refresh and is lowered again by rollBackPage when that request fails.
     */
    private int page=1;
    /**
     * Requests one page of ten items from column "41". The callbacks capture current so that
     * rollBackPage can compare it with page when the answer arrives, which may be after page has
     * changed again.
     */
    public void getNewsData(int current){
        Map<String, Object> map = new HashMap<>();
        map.put("current",current);
        map.put("pageSize",10);
        map.put("columnId","41");
        String url = CommUrl.getNews;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().get(getActivity(), url,map,new HttpClient.CallListener(){
            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG+TAB+"-onFailed", s.toString());
                rollBackPage(current);
                // Both finish calls run on every outcome because the callback cannot tell whether
                // a refresh or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG+TAB+"-onSucceed", s.toString());
                try {
                    JSONObject jsonObject2=new JSONObject(s);
                    if(jsonObject2.getInt("code")==200){
                        JSONArray jsonArray2 = new JSONArray(jsonObject2.getString("data"));
                        for (int i = 0; i <jsonArray2.length() ; i++) {
                            JSONObject jsonObject3 = new JSONObject(jsonArray2.get(i).toString());
                            newsBean newsBean = new newsBean();
                            newsBean.setId(jsonObject3.getString("id"));
                            newsBean.setImg(jsonObject3.getString("cover"));
                            // The display name joins source and createTime with five spaces, so
                            // source "A" and time "10:00" give "A     10:00".
                            newsBean.setName(jsonObject3.getString("source")+"     "+jsonObject3.getString("createTime"));
                            newsBean.setTitle(jsonObject3.getString("title"));
                            // Items are appended, not replaced, so page 2 adds its ten entries
                            // after those of page 1; only onRefresh empties the list.
                            dataList.add(newsBean);
                        }
                        // The adapter update goes through runOnUiThread so the view change happens
                        // on the main thread, whatever thread delivered the response.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });

                    }else{
                        Toaster.show(jsonObject2.getString("msg"));
                        // A non-200 code shows the server's msg and undoes the page step, as the
                        // parse-error, failure and error paths also do.
                        rollBackPage(current);
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常", e.toString());
                    e.printStackTrace();
                    rollBackPage(current);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Call call, int statusCode, String s) {
                Log.d(TAG+TAB+"获取个人信息-onError", s.toString());
                rollBackPage(current);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Undoes a load-more step. If page is 3 and the request for 3 fails, page goes back to 2, so
     * the next load-more asks for 3 again. Page 1 is never rolled back, and if a refresh has since
     * reset page, page no longer equals current and is left alone.
     */
    private void rollBackPage(int current){
        if(current>1 && page==current){
            page=current-1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewIte = inflater.inflate(R.layout.up_data_layout,null);
        recyclerView=viewIte.findViewById(R.id.recyclerView);
        refreshLayout=viewIte.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh", "111111111");
                // Clearing and notifying before the request removes the old rows at once, and
                // resetting page makes later load-more steps start from 2.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getNewsData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore", "2222222222222");
                // page is raised before the request is sent; if that request fails, rollBackPage
                // brings it back.
                page=page+1;
                getNewsData(page);
            }
        });
        // The adapter is built here, after the listeners that use it are registered; those
        // listeners only touch it when they fire, and by then it is set.
        adapter=new newsAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first page loads as soon as the view is created, without waiting for a refresh
        // gesture.
        getNewsData(1);
        return viewIte;
    }
}
