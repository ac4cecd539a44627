/*
 * Shows a paged list of live sessions fetched from CommUrl.getLiveList, three items per request,
 * with pull-to-refresh and load-more. onCreateView sets up the refresh layout, the adapter over
 * the shared dataList and the first request for page 1. getLiveData parses each response into
 * LiveListBean objects and appends them to dataList. It then posts view changes with
 * runOnUiThread, switching between the list and the no-data view. Every success and failure path
 * ends both refresh indicators, so whichever gesture started the request stops spinning.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.LiveListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyLiveAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyLiveFragment extends Fragment {
    private String TAG = "StudyLiveFragment====";
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LinearLayout noData;
    /**
     * Used only as part of the log tags in getLiveData.
     */
    private String TAB = "获取精彩直播列表";
    private ArrayList<LiveListBean> dataList = new ArrayList<>();
    private StudyLiveAdapter adapter;
    /**
     * The page number last loaded with items, starting at 1; refresh resets it to 1.
     */
    private int page =1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_live_layout, null);
        noData = view.findViewById(R.id.ll_no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // The list is emptied and the adapter notified before the request, so the old rows
                // disappear right away rather than when the new page arrives.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getLiveData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // The page number is advanced only once the next page's items have arrived.
                getLiveData(page + 1);
            }
        });
        // The adapter is built over the same dataList that getLiveData appends to.
        adapter =new StudyLiveAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load runs on every view creation and appends to dataList as it is, without
        // clearing it.
        getLiveData(1);
        return view;
    }
    /*******
     * 直播列表
     ****************************/
    public void getLiveData(int current) {
        Map<String, Object> param = new HashMap<>();
        param.put("current", current);
        // Page size is three, so each successful load adds at most three rows if the server
        // honours it.
        param.put("pageSize", 3);
        String url = CommUrl.getLiveList;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(
                getActivity(),
                url,
                param,
                new HttpClient.CallListener() {
                    @Override
                    public void onError(Call call, int statusCode, String error) {
                        Log.d(TAG + TAB + "获取个人信息-onError", error.toString());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailed(Call call, String error) {
                        Log.d(TAG  + TAB+ "-onFailed", error.toString());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // If the fragment is detached, getActivity() returns null and the
                        // resulting exception is ignored here. Loaded rows stay visible.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataList.isEmpty()) {
                                        noData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSucceed(Call call, String json) {
                        Log.d(TAG + TAB+ "-onSucceed", json.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A code other than 200 goes to the else branch below, and parse
                            // errors on the JSON go to the catch.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // The data field is read as a string and parsed again as a JSON
                                // array.
                                JSONArray jsonArray=new JSONArray(jsonObject.getString("data"));
                                // An empty array shows the no-data view only for the first page.
                                if(jsonArray.length()>0){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj=new JSONObject(jsonArray.get(i).toString());
                                        LiveListBean bean=new LiveListBean();
                                        // Each key is read with getString or getBoolean, so a
                                        // missing key throws and sends the whole response to the
                                        // catch block. Items already appended from the same array
                                        // stay in dataList.
                                        bean.setId(obj.getString("id"));
                                        bean.setName(obj.getString("name"));
                                        bean.setImageUrl(obj.getString("imageUrl"));
                                        bean.setStartTime(obj.getString("startTime"));
                                        bean.setEndTime(obj.getString("endTime"));
                                        bean.setParticipants( obj.getString("participants"));
                                        bean.setStatus( obj.getString("status"));
                                        bean.setBriefIntroduction(obj.getString("briefIntroduction"));
                                        bean.setTeacherName(obj.getString("teacherName"));
                                        bean.setObservationStyles(obj.getString("observationStyles"));
                                        bean.setPlaybackUrl(obj.getString("playbackUrl"));
                                        bean.setPlayback(obj.getBoolean("playback"));
                                        bean.setTeacherPhoto(obj.getString("teacherPhoto"));
                                        dataList.add(bean);
                                    }
                                    // Recording the page only after its items are appended is what
                                    // lets onLoadMore ask for the following page next time.
                                    page = current;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            noData.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            // The adapter receives the whole accumulated list, not
                                            // just the newly fetched items.
                                            adapter.getData(dataList);
                                        }
                                    });
                                }else if (current == 1) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            noData.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else {
                                // A server error shows its msg as a toast and switches to the
                                // no-data view even if rows were already loaded.
                                String msg = jsonObject.getString("msg");
                                Toaster.show(msg);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        noData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.d(TAG + TAB+"-onSucceed-异常", e.toString());
                            e.printStackTrace();
                            // Here, unlike the branches above, the activity is checked for null
                            // before anything is posted to it.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        noData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                        // Reached after both the normal and the exception paths, so the indicators
                        // end however parsing turns out.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
