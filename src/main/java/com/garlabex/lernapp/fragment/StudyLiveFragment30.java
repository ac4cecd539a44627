/*
 * Shows a paged list of live sessions in a vertical RecyclerView inside a pull-to-refresh layout.
 * onCreateView wires the views, the adapter and the refresh and load-more gestures, then asks
 * getLiveData for page 1, and each gesture calls getLiveData again with a page number. getLiveData
 * fetches ten rows per page, appends them to dataList, which the adapter was built with, and
 * switches between the list and the empty view. The page field is shared between the gestures and
 * the request callbacks, which roll it back when a load-more request fails.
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
import com.garlabex.lernapp.Bean.LiveListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyLiveAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyLiveFragment30 extends Fragment {

    /**
     * Log tag prefix, joined with TAB in every log line of the request.
     */
    private String TAG ="StudyLiveFragment====";
    private RecyclerView recyclerView;
    private LinearLayout noData;
    private StudyLiveAdapter30 adapter;

    /**
     * Rows of all pages loaded so far, in arrival order; the adapter is built with this same list,
     * and only a refresh empties it.
     */
    private ArrayList<LiveListBean> dataList = new ArrayList<LiveListBean>();

    private  RefreshLayout  refreshLayout;

    /**
     * Second log prefix naming the request; it is not sent to the server.
     */
    private String TAB="获取精彩直播列表";

    /**
     * 1-based number of the last page asked for: a load-more raises it first, a refresh sets it
     * back to 1, and a failed request for a later page lowers it again.
     */
    private int page =1;

    private void initdata() {
        for (int i = 0; i < 10; i++) {
            LiveListBean liveListBean = new LiveListBean();

            liveListBean.setId("1231");

            Log.d("直播列表11111",i+"=====");

            dataList.add(liveListBean);
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Log.d("直播列表",dataList.size()+"=====");
                adapter.getData(dataList);
            }
        });
    }


    /**
     * 获取精彩直播列表
     * */
    public void getLiveData(int current){
        // current is the page to fetch and pageSize fixes ten rows per page.
        Map<String,Object> map = new HashMap<>();
        map.put("current",current);
        map.put("pageSize",10);
        String adress = CommUrl.getLiveList;
        Log.d(TAG+TAB+"-请求链接",adress.toString());
        // The callback decides the UI: each of its three outcomes ends the refresh or load-more
        // animation, and only a success adds rows.
        Netutil.getInstance().get(getActivity(),adress,map,new HttpClient.CallListener(){
            @Override
            public void onError(Call call, int state, String error) {
                Log.d(TAG+TAB+"获取个人信息-onError",error.toString());

                // Both are finished because the same method serves the refresh and the load-more
                // gesture, and the callback does not know which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undo the increment made by onLoadMore, but only while page still equals the page
                // this request asked for, so a refresh that set page to 1 meanwhile is left alone.
                // Example: a failed request for page 3 puts page back to 2, so the next load-more
                // asks for 3 again. Page 1 is never rolled back.
                if (current > 1 && page == current) {
                    page = current - 1;
                }
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB+"-onFailed",errorMsg.toString());

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (current > 1 && page == current) {
                    page = current - 1;
                }
                // This path shows the empty view only when no rows are loaded.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataList.size() <= 0) {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
                }catch (Exception e){

                }

            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed",result.toString());
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // Only a code of 200 in the body counts as success; any other code shows the
                    // server's msg text as a toast.
                    if (jsonObject.getInt("code")==200){

                        // data is read as a string and parsed again as an array; a missing key or
                        // a value that is not an array throws and lands in the catch below.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        if (jsonArray.length() > 0){

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = new JSONObject(jsonArray.get(i).toString());

                                LiveListBean liveListBean = new LiveListBean();

                                // getString and getBoolean throw when a key is absent, so every
                                // row must carry all thirteen fields or parsing stops at that row.
                                liveListBean.setId(c.getString("id"));
                                liveListBean.setName(c.getString("name"));
                                liveListBean.setImageUrl(c.getString("imageUrl"));
                                liveListBean.setStartTime(c.getString("startTime"));
                                liveListBean.setEndTime(c.getString("endTime"));
                                liveListBean.setParticipants(c.getString("participants"));
                                liveListBean.setStatus(c.getString("status"));
                                liveListBean.setBriefIntroduction(c.getString("briefIntroduction"));
                                liveListBean.setTeacherName(c.getString("teacherName"));
                                liveListBean.setObservationStyles(c.getString("observationStyles"));
                                liveListBean.setPlaybackUrl(c.getString("playbackUrl"));
                                liveListBean.setPlayback(c.getBoolean("playback"));
                                liveListBean.setTeacherPhoto(c.getString("teacherPhoto"));

                                // Rows are appended, never replaced, so a load-more adds its rows
                                // after the ones already shown.
                                dataList.add(liveListBean);

                            }

                            // Views and the adapter are touched only through runOnUiThread, so
                            // these updates run on the main thread whatever thread delivers the
                            // callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    noData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.getData(dataList);
                                }
                            });
                        }else {
                            // An empty page shows the empty view only when nothing was loaded
                            // before, so an empty last page during load-more keeps the rows
                            // already on screen.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataList.size() <= 0) {
                                        noData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }


                    }else {
                        Toaster.show(jsonObject.getString("msg"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dataList.size() <= 0) {
                                    noData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                    // Here getActivity is checked for null before posting, so a detached fragment
                    // skips the view change.
                    if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataList.size() <= 0) {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                // Reached after success, a server error code or a parse failure, so the header and
                // footer animations stop on every path through onSucceed.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root gets no layout params from the
        // container.
        View view = inflater.inflate(R.layout.study_live_layout,null);

        noData = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout  = view.findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // The list is cleared and the adapter told before the request, so old rows vanish
                // at once and page 1 is not appended after them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // The page is raised before the request and lowered again on failure, so the next
                // load-more asks for the same page again.
                page += 1;
                getLiveData(page);
            }
        });

        // The adapter gets dataList itself, the same list the callbacks append to.
        adapter = new StudyLiveAdapter30(dataList,getActivity());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first load runs only after the adapter is set, since the success callback calls
        // adapter.getData.
        getLiveData(1);

        return view;
    }
}
