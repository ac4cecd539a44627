/*
 * Shows a paged news list for a fixed column, where pull-to-refresh restarts from page 1 and
 * load-more fetches the next page of 10. getNewsData appends the parsed items to the shared
 * dataList and passes that list to the adapter on the UI thread; it never clears the list, so
 * onRefresh clears it first. The page field tracks the latest load-more page, and rollBackPage
 * lowers it when that request fails or the server refuses it. Every response path stops both the
 * refresh and load-more indicators.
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

public class HomeThoughtFragment extends Fragment {
    private String TAG = "HomeThoughtFragment====";
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private newsAdapter adapter;
    /**
     * The same list object goes to the adapter in its constructor and again on each update.
     */
    private ArrayList<newsBean> dataList = new ArrayList<>();

    /**
     * Latest page requested; getNewsData receives its page as an argument and only uses this field
     * to decide on a rollback.
     */
    private int page = 1;// 默认从第一页开始

    //重写onCreateView方法，返回创建的视图
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载fragment的布局文件
        View view = inflater.inflate(R.layout.thought_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //设置 Header 为 Classics风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //设置 Footer 为 Classics风格
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh", "111111111");
                // Rows are cleared and the adapter is notified before the request, so the reload
                // starts from an empty list.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getNewsData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore", "2222222222222");
                // The counter goes up before the request and is rolled back if the request
                // fails, but not if it returns nothing.
                page++;
                getNewsData(page);
            }
        });

        // The adapter is created before the first request because every success callback hands it
        // the list.
        adapter = new newsAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        //创建一个线性布局管理器
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        recyclerView.setLayoutManager(linearlayoutManager);
        // The first load passes 1 directly, which matches the field's starting value.
        getNewsData(1);
        return view;
    }

    //获取思想新闻
    private String TAB="获取思想新闻";

    /**
     * Lowers page only when the failed request was above page 1 and no newer load-more has moved
     * page since. For example, a failed page 4 with page at 4 sets it to 3, but if page has
     * already reached 5 it stays there.
     */
    private void rollBackPage(int pages) {
        if (pages > 1 && page == pages) {
            page--;
        }
    }

    public void getNewsData(int pages) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", pages);
        params.put("pageSize", 10);
        params.put("columnId", "43");
        String url = CommUrl.getNews;
        Log.d(TAG +TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG +TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // An empty data array adds nothing but still refreshes the adapter. A
                        // missing key throws and ends the loop, and earlier items from this page
                        // stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            newsBean model = new newsBean();
                            model.setId(jsonObject1.getString("id"));
                            model.setImg(jsonObject1.getString("cover"));
                            // The subtitle joins source and createTime with five spaces between
                            // them.
                            model.setName(jsonObject1.getString("source") + "     " + jsonObject1.getString("createTime"));
                            model.setTitle(jsonObject1.getString("title"));
                            dataList.add(model);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    } else {
                        rollBackPage(pages);
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG +TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
                // Runs after every onSucceed outcome, including a parse exception, so neither
                // indicator is left spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Call call, int code, String errorMsg) {
                Log.d(TAG +TAB + "获取个人信息-onError", errorMsg.toString());
                rollBackPage(pages);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG +TAB + "-onFailed", error.toString());
                rollBackPage(pages);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
