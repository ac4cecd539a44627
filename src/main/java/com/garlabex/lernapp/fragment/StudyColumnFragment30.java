/*
 * Shows a paged two-column grid of study-column entries loaded from the server, with
 * pull-to-refresh and load-more. onCreateView wires the views, adapter and both listeners, then
 * requests page 1; refresh clears the list and reloads page 1, while load-more asks for the next
 * page. getStudyList sends the page, page size and group to the server. It parses the JSON "data"
 * array into beans, appends them to the shared dataList on the UI thread and passes that list to
 * the adapter. Each callback ends both the refresh and load-more animations, then shows either the
 * list or the no-data view depending on whether any items exist.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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

//学习专栏
public class StudyColumnFragment30 extends Fragment {

    /**
     * Log tag prefix. TAB below is appended to it to mark which request a log line belongs to.
     */
    private String TAG = "StudyColumnFragment====";
    /**
     * Backing list for the grid. It is handed to the adapter in onCreateView, and later appends
     * reach the adapter through adapter.getData.
     */
    private ArrayList<StudyCloimnBean> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private String TAB = "获取学习专栏列表";
    private StudyColumnAdapter30 adapter;
    private RefreshLayout refreshLayout;
    /**
     * The last page requested. It starts at 1 and rises by one on each load-more.
     */
    private int page = 1;
    private LinearLayout noData;

    /**
     * Logs the message in 1000-character chunks so long responses are not cut off. For a length of
     * 2500, i runs 0 to 2, giving substrings 0–1000, 1000–2000 and 2000–2500. An empty message
     * logs a single empty line.
     */
    public static void logLongString(String tag, String message) {
        for (int i = 0; i <= message.length() / 1000; i++) {
            Log.d(tag+"???", message.substring(i * 1000, Math.min((i + 1) * 1000, message.length())));
        }
    }

    /**
     * Does nothing once the fragment has no activity. The toggle is posted to the UI thread so the
     * network callbacks can call it from any thread.
     */
    private void showEmptyState() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

    private void showList() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The page parameter shadows the field. The callbacks compare the two through
     * StudyColumnFragment30.this.page.
     */
    public void getStudyList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", 20);
        params.put("groupId", "1");
        Log.d(TAG + TAB + "-请求参数", params.toString());
        String url = CommUrl.getColumData;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG + TAB + "获取个人信息-onError", exception.toString());
                // Steps the counter back only for load-more pages, and only if no later request
                // has moved the field since. For example, a load-more for page 3 that fails while
                // the field is still 3 resets it to 2, so the next load-more asks for 3 again.
                if (page > 1 && StudyColumnFragment30.this.page == page) {
                    StudyColumnFragment30.this.page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rows already loaded stay visible after a failure. The empty view appears only
                // when nothing has been loaded.
                if (dataList.size() > 0) {
                    showList();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB + "-onFailed", errorMessage.toString());
                if (page > 1 && StudyColumnFragment30.this.page == page) {
                    StudyColumnFragment30.this.page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0) {
                    showList();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onSucceed(Call call, String response) {
                logLongString(TAG + TAB + "-onSucceed", response.toString());
                // Parsed beans are collected in a local list, so dataList is changed only inside
                // the runnable posted to the UI thread.
                final ArrayList<StudyCloimnBean> items = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 shows the server's msg as a toast and adds no items.
                    if (code == 200) {
                        JSONArray data = new JSONArray(jsonObject.getString("data"));
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // Each element is re-parsed from its string form, and id, imageUrl
                                // and name must all be present. A missing key throws, which sends
                                // control to the catch block.
                                JSONObject object = new JSONObject(data.get(i).toString());
                                StudyCloimnBean bean = new StudyCloimnBean();
                                bean.setId(object.getString("id"));
                                bean.setImgUrl(object.getString("imageUrl"));
                                bean.setTitle(object.getString("name"));
                                items.add(bean);
                            }
                            // If the fragment is detached, the parsed items are dropped.
                            final FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataList.addAll(items);
                                        adapter.getData(dataList);
                                    }
                                });
                            }
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    // Clearing the local list keeps partly parsed items from counting toward the
                    // list-or-empty choice below.
                    items.clear();
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // items is checked as well, because the posted runnable may not yet have appended
                // to dataList when this line runs.
                if (dataList.size() > 0 || items.size() > 0) {
                    showList();
                } else {
                    showEmptyState();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container.
        View view = inflater.inflate(R.layout.study_post_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.ll_no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // The list is cleared and the adapter notified before the request, so page 1
                // replaces the old rows instead of being appended after them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // The page is advanced before the request, so the call asks for the next page. A
                // failed request steps it back.
                page++;
                getStudyList(page);
            }
        });
        // The adapter receives the same dataList instance that the callbacks append to.
        adapter = new StudyColumnAdapter30(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Initial load. The field page already starts at 1, so it matches this request.
        getStudyList(1);
        return view;
    }
}
