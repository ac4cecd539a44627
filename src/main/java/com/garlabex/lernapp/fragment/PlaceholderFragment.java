/*
 * Shows a paged, pull-to-refresh list of news items for one column, whose id comes from the
 * fragment arguments. onCreateView wires the views and requests page 1. Refresh resets the shared
 * page counter and list, load-more advances the counter, and both go through getStudyList. Each
 * response is parsed into HomeRecommendBean items appended to dataList, the list the adapter was
 * built over, and updateEmptyState then ends the refresh animations and switches between the list
 * and the empty view. The id must be read in onCreateView before the first request, because it is
 * part of the request parameters.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.HomePublicAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaceholderFragment extends Fragment {

    private HomePublicAdapter30 adapter;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private LinearLayout noData;
    private String TAG = "HomeVideoListFragment====";
    /**
     * Single list shared with the adapter and filled by every successful response; only a refresh
     * clears it.
     */
    private ArrayList<HomeRecommendBean> dataList = new ArrayList<>();
    /**
     * Number of the last page requested: 1 after a refresh, raised by load-more and lowered again
     * when that load-more request fails.
     */
    private int page = 1;
    private String id;

    /**
     * Passes the column id through the arguments Bundle so that it survives fragment re-creation;
     * onCreateView reads it back.
     */
    public static PlaceholderFragment newInstance(String id) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private RefreshLayout refreshLayout;
    private String TAB = "获取动态列表";

    /**
     * Posts the final UI update to the main thread and does nothing once the fragment is detached
     * and getActivity returns null. It hands the adapter the whole dataList, stops both the
     * refresh and load-more animations, hides the progress bar, and shows the empty view only when
     * dataList has no items.
     */
    private void updateEmptyState() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getData(dataList);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                progress.setVisibility(View.GONE);
                if (dataList.size()>0){
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    public static PlaceholderFragment getInstances(){
        return placeholderFragment;
    }
    public static PlaceholderFragment placeholderFragment;

    /**
     * 获取学习动态列表
     */
    public void getStudyList(int palaceType) {
        // palaceType is the page number, sent as current, with 10 items per page.
        Map<String, Object> params = new HashMap<>();
        params.put("current", palaceType);
        params.put("pageSize", 10);
        // The column code is AppCtion.city_code with the fragment id appended as text; if id was
        // never set, the text null is appended.
        params.put("newsColumnCode", AppCtion.city_code+id);
        params.put("type", "column");
        Log.d(TAG + TAB + "-请求参数", params.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int httpResponseCode, String exception) {
                Log.d(TAG + TAB + "获取个人信息-onError", exception.toString());
                // Steps page back only when this request is the latest load-more page. After a
                // refresh page is 1, so a late failure for page 3 leaves it alone, while a failed
                // load of page 3 with page still 3 returns it to 2.
                if (palaceType == page && page > 1) page--;
                updateEmptyState();
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB + "-onFailed", errorMessage.toString());
                if (palaceType == page && page > 1) page--;
                updateEmptyState();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    // A non-200 code only shows the server's msg; that case and an empty data
                    // array both leave page unchanged.
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("code") == 200) {
                        JSONArray json = new JSONArray(jsonObject.getString("data"));
                        if (json.length() > 0) {
                            // Items are appended to dataList here on the callback thread, so if a
                            // later item throws, the ones before it stay in the list.
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject videoData = new JSONObject(json.get(i).toString());
                                HomeRecommendBean homeRecommendBean = new HomeRecommendBean();
                                homeRecommendBean.setFiveNews(videoData.getBoolean("onlyShowTitle"));
                                homeRecommendBean.setBanner(false);
                                homeRecommendBean.setFiveNews(false);
                                homeRecommendBean.setId(videoData.getString("id"));
                                homeRecommendBean.setName(videoData.getString("releaseUnitName"));
                                homeRecommendBean.setTitle(videoData.getString("masterTitle"));
                                homeRecommendBean.setTime(videoData.getString("releaseDate"));
                                homeRecommendBean.setHeadimg(videoData.getString("releaseUnitImageUrl"));
                                ArrayList<String> imglist = new ArrayList<>();// 定义集合，并实例化
                                // imageList is itself a JSON array, and each entry is kept in its
                                // string form.
                                JSONArray imgs = new JSONArray(videoData.getString("imageList"));
                                for (int j = 0; j < imgs.length(); j++) {
                                    imglist.add(imgs.get(j).toString());
                                }
                                homeRecommendBean.setImglist(imglist);
                                homeRecommendBean.setVideo(false);
                                dataList.add(homeRecommendBean);
                            }
                            // Refreshes the adapter once for each non-empty page; updateEmptyState
                            // below repeats this along with the view switching.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("推荐列表", dataList.size() + "====");
                                    adapter.getData(dataList);
                                }
                            });

                        }
                    } else {

                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }

                // Runs after success, a server error and a parse exception alike, so the refresh
                // and load-more animations are ended on every path through onSucceed.
                updateEmptyState();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_news_fragment, null);
        // Arguments are read before getStudyList(1) below, which needs id for the column code.
        if ((getArguments() != null)) {
            id = getArguments().getString("id");
        }

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are cleared and the adapter notified before the request, so page 1
                // replaces them rather than being appended after them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request and is stepped back if the request fails.
                page++;
                getStudyList(page);
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        progress = view.findViewById(R.id.progress);
        noData = view.findViewById(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the same dataList instance that the network callbacks append to.
        adapter = new HomePublicAdapter30(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        getStudyList(1);
        return view;
    }


}
