/*
 * Loads the training list page by page into a two-column grid with pull-to-refresh and load-more,
 * turning each JSON row into a TrainingListBean appended to dataList. onCreateView sets up the
 * refresh layout, adapter and grid, then requests page 1. Refresh clears the rows and requests
 * page 1 again, and load-more requests the page after the last one that loaded. Only the success
 * callback advances the page counter. Each callback path ends both animations and chooses between
 * the grid and the empty view.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyTrainingAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same training list as StudyTrainingFragment, but with 20 items per page in a two-column grid.
 * Failed, error, empty and non-200 results keep already loaded rows visible.
 */
public class StudyTrainingFragment30 extends Fragment {

    private String TAG = "StudyTrainingFragment====";
    private RecyclerView recyclerView;
    private LinearLayout noData;
    private StudyTrainingAdapter30 adapter;
    /**
     * Accumulates rows across pages and is passed to the adapter's constructor and to getData; a
     * refresh clears it in place.
     */
    private ArrayList<TrainingListBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private String TAB = "获取网络培训列表";
    /**
     * Last page that loaded. It is reset to 1 on refresh and advanced when a load-more page
     * loads.
     */
    private int   page = 1;

    /**
     * Appends ten beans that carry only an id, without any server request, and shows the whole
     * list. getActivity() is used without a check, so this needs an attached fragment.
     */
    private void initdata() {
        for (int i = 0; i < 10; i++) {
            TrainingListBean bean = new TrainingListBean();
            bean.setId("1231");
            Log.d("直播列表11111", i + "=====");
            dataList.add(bean);
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Log.d("直播列表", dataList.size() + "=====");
                adapter.getData(dataList);
            }
        });
    }

    /**
     * Sends current and pageSize=20. The parameter is the page being asked for and is kept apart
     * from the field until that page returns rows.
     */
    public void getNewsData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", 20);
        String getUrl = CommUrl.getTrainingList;
        Log.d(TAG + TAB + "-请求链接", getUrl.toString());
        Netutil.getInstance().get(getActivity(), getUrl, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String e) {
                Log.d(TAG + TAB + "获取个人信息-onError", e.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The animations are finished before this check, so they stop even when the
                // fragment is detached.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (dataList.size() <= 0) {
                            noData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TAB + "-onFailed", s.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The catch swallows the exception raised when getActivity() returns null after
                // detach.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Like the other failure paths, this one keeps loaded rows visible.
                            if (dataList.size() <= 0) {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e2) {
                }
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB + "-onSucceed", s.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(s);
                    // Only code 200 counts as success. A missing key in any item throws, and the
                    // items parsed before it stay in dataList.
                    if (jObj.getInt("code") == 200) {
                        JSONArray array = new JSONArray(jObj.getString("data"));
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = new JSONObject(array.get(i).toString());
                                TrainingListBean bean = new TrainingListBean();
                                bean.setId(obj.getString("id"));
                                bean.setName(obj.getString("name"));
                                bean.setImageUrl(obj.getString("imageUrl"));
                                bean.setStartTime(obj.getString("startTime"));
                                bean.setEndTime(obj.getString("endTime"));
                                bean.setRequiredClassHour(obj.getString("requiredClassHour"));
                                bean.setOptionalClassHour(obj.getString("optionalClassHour"));
                                bean.setParticipants(obj.getString("participants"));
                                bean.setStatus(obj.getString("status"));
                                dataList.add(bean);
                            }
                            // Records the page only after at least one row was parsed. Example:
                            // with page 2 loaded, a load-more for 3 that returns rows sets page to
                            // 3.
                            StudyTrainingFragment30.this.page = page;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    noData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Gives the adapter the full list of all loaded pages, for
                                    // example 40 rows after pages 1 and 2.
                                    adapter.getData(dataList);
                                }
                            });
                        } else {
                            // An empty page changes neither the rows nor page. With page 2 loaded,
                            // an empty page 3 leaves page at 2, so the next load-more asks for 3
                            // again.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (dataList.size() <= 0) {
                                        noData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        // The server's msg is shown as a toast while loaded rows stay visible.
                        Toaster.show(jObj.getString("msg"));
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (dataList.size() <= 0) {
                                    noData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse failures keep loaded rows and page as they are; the empty view appears
                    // only when nothing is loaded.
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (dataList.size() <= 0) {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
                    e.printStackTrace();
                }
                // Runs after every branch, including the catch, so both animations end.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.study_training_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Rows are cleared and the adapter notified before the request, so stale rows
                // disappear at once.
                dataList.clear();
                adapter.notifyDataSetChanged();
                // Set before the request, so page stays 1 if the first page comes back empty or
                // fails.
                page = 1;
                getNewsData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // Requests the next page; page advances only once that page loads.
                getNewsData(page + 1);
            }
        });
        adapter = new StudyTrainingAdapter30(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        // Two columns, so a full page of 20 items fills ten rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // Requests the first page once the views, adapter and listeners exist.
        getNewsData(1);
        return view;
    }
}
