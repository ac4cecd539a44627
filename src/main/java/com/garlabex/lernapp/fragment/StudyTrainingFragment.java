/*
 * Shows a paged list of trainings from the server in a single-column list with pull-to-refresh and
 * load-more. onCreateView wires the refresh layout, adapter and list, then requests page 1. Each
 * refresh or load-more calls getNewsData, whose callback parses JSON rows into TrainingListBean
 * objects, appends them to the shared dataList and gives that list to the adapter on the UI
 * thread. The page field is shared by the load-more listener and the callbacks: it is raised
 * before a request and lowered again by rollBackPage when that request errors or fails. Every
 * callback path finishes both refresh animations and switches between the list and the empty view.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyTrainingAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyTrainingFragment extends Fragment {

    private String TAG = "StudyTrainingFragment====";
    private RecyclerView recyclerView;
    private LinearLayout noData;
    private StudyTrainingAdapter adapter;
    /**
     * Rows from all loaded pages, in the order they arrived. The same list object goes to the
     * adapter's constructor and to adapter.getData, and a refresh clears it in place rather than
     * replacing it.
     */
    private ArrayList<TrainingListBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private String TAB = "获取网络培训列表";
    /**
     * Page counter shared by the load-more listener and the failure callbacks; 1 means only the
     * first page has been requested.
     */
    private int   page = 1;

    /**
     * Asks for one page of five trainings, sent as current and pageSize. The parameter shadows the
     * field, so each callback knows which page it answered even if page has moved on since.
     */
    public void getNewsData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", 5);
        String getUrl = CommUrl.getTrainingList;
        Log.d(TAG + TAB + "-请求链接", getUrl.toString());
        Netutil.getInstance().get(getActivity(), getUrl, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String e) {
                Log.d(TAG + TAB + "获取个人信息-onError", e.toString());
                // Undoes the load-more increment for this page only; see rollBackPage for when it
                // applies.
                rollBackPage(page);
                // Stops both animations whichever gesture started the request, so neither spinner
                // keeps running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On error the list is hidden only when no earlier pages are loaded.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (dataList.isEmpty()) {
                            noData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TAB + "-onFailed", s.toString());
                rollBackPage(page);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The catch swallows the exception raised when getActivity() returns null after
                // the fragment is detached.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (dataList.isEmpty()) {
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
                // A detached fragment skips parsing, and the animations are then not finished
                // here.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(s);
                    // Only code 200 counts as success. data is read as a string and parsed again
                    // as an array, and each item is parsed again from its string form.
                    if (jObj.getInt("code") == 200) {
                        JSONArray array = new JSONArray(jObj.getString("data"));
                        // An empty data array shows the empty view only when nothing was loaded
                        // before. A load-more past the last page leaves the rows and the advanced
                        // page counter as they are.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = new JSONObject(array.get(i).toString());
                                TrainingListBean bean = new TrainingListBean();
                                // getString throws if any key is missing. That sends control to
                                // the catch after the earlier items of this page were already
                                // appended.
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
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    noData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Passes the whole accumulated list, not just this page: after
                                    // pages 1 and 2 it holds ten rows.
                                    adapter.getData(dataList);
                                }
                            });
                        } else if (dataList.isEmpty()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    noData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        // A non-200 code shows the server's msg as a toast and hides the list,
                        // even when earlier pages are loaded.
                        Toaster.show(jObj.getString("msg"));
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse errors show the empty view whatever rows are already loaded, and page
                    // is left at its current value.
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            noData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
                    e.printStackTrace();
                }
                // Reached after every branch above, including the catch, so both animations end.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Lowers page only while it still equals the failed page, so a refresh that reset page to 1 in
     * the meantime is not undone. Example: load-more moves page from 2 to 3 and request 3 fails;
     * page becomes 2, and the next load-more asks for 3 again. A failed page 1 is never rolled
     * back.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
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
                page = 1;
                getNewsData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // The counter moves ahead before the request and is moved back if the request fails.
                page++;
                getNewsData(page);
            }
        });
        // The adapter must exist before any callback or listener calls adapter.getData or
        // notifyDataSetChanged.
        adapter = new StudyTrainingAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // dataList is a field, so rows kept from an earlier view of this fragment are cleared
        // before page 1 is requested again.
        dataList.clear();
        page = 1;
        getNewsData(1);
        return view;
    }
}
