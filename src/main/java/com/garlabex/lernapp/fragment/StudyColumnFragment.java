/*
 * Shows a paged, pull-to-refresh list of study columns for the fixed group "1". onCreateView wires
 * the refresh layout, builds the adapter over dataList and requests page 1. Refresh clears the
 * list and resets page, load-more advances page, and both call getStudyList. A successful response
 * is parsed into a separate pageList that is merged into dataList on the main thread, after which
 * updateEmptyState ends the animations and chooses between the list and the empty view.
 */
package com.garlabex.lernapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.garlabex.lernapp.Bean.StudyCloimnBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyColumnAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyColumnFragment extends Fragment {

    private String TAG = "StudyColumnFragment====";
    private RecyclerView recyclerView;
    private StudyColumnAdapter30 adapter;
    /**
     * Shared with the adapter; it grows by one page per successful response and is emptied only on
     * refresh.
     */
    private ArrayList<StudyCloimnBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private LinearLayout noData;
    private String TAB = "获取学习专栏列表";
    /**
     * Last requested page number, rolled back by a failed load-more.
     */
    private int page = 1;

    /**
     * Does nothing once the fragment is detached. Unlike the list update in onSucceed, it passes
     * no data to the adapter; it only stops both animations and shows the empty view when dataList
     * has no items.
     */
    private void updateEmptyState() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0) {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests page palaceType of group 1 with 10 items per page and merges the result into
     * dataList.
     */
    public void getStudyList(int palaceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", palaceType);
        params.put("pageSize", 10);
        params.put("groupId", "1");
        Log.d(TAG + TAB + "-请求参数", params.toString());
        String url = CommUrl.getColumData;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int httpResponseCode, String exception) {
                Log.d(TAG + TAB + "获取个人信息-onError", exception.toString());
                // Only a failed load-more for the current page is undone: page 3 failing while
                // page is 3 sets it to 2, while page 1, or a response that a refresh has
                // overtaken, leaves it as it is.
                if (palaceType > 1 && page == palaceType) {
                    page--;
                }
                updateEmptyState();
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB + "-onFailed", errorMessage.toString());
                if (palaceType > 1 && page == palaceType) {
                    page--;
                }
                updateEmptyState();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("code") == 200) {
                        JSONArray json = new JSONArray(jsonObject.getString("data"));
                        if (json.length() > 0) {
                            // Collecting into pageList first means dataList is only changed on the
                            // main thread, where the adapter reads it.
                            final ArrayList<StudyCloimnBean> pageList = new ArrayList<>();
                            for (int i = 0; i < json.length(); i++) {
                                // A missing or mistyped field throws and ends the loop. Items
                                // parsed before it are not added to dataList.
                                JSONObject videoData = new JSONObject(json.get(i).toString());
                                StudyCloimnBean list = new StudyCloimnBean();
                                    list.setId(videoData.getString("id"));
                                    list.setImgUrl(videoData.getString("imageUrl"));
                                    list.setTitle(videoData.getString("name"));
                                    pageList.add(list);
                            }
                            final Activity activity = getActivity();
                            // If the fragment has been detached, the parsed page is dropped.
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appending keeps earlier pages, and adapter.getData then
                                    // receives the full list.
                                    dataList.addAll(pageList);
                                    adapter.getData(dataList);
                                }
                            });
                        }
                    } else {

                        // A non-200 code shows the server's msg and adds nothing; like an empty
                        // data array, it leaves page unchanged.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }

                // Reached after success, a server error and a parse exception alike, so the
                // animations stop on every path through onSucceed.
                updateEmptyState();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_post_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.ll_no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // The old rows are cleared and the adapter notified before the request, so page 1
                // replaces them rather than extending them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // page is advanced before the request and is rolled back when the request
                // fails.
                page++;
                getStudyList(page);
            }
        });
        // The adapter is given the dataList instance that onSucceed later appends to.
        adapter = new StudyColumnAdapter30(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Initial load of page 1; later pages come only from load-more.
        getStudyList(1);


        return view;
    }
}
