/*
 * Shows a strip of followed sources above a refreshable, paged feed of news from those sources.
 * onCreateView sets up both lists and starts two independent requests. postGuanzhuList posts a
 * JSON body and fills the strip, and getStudyList fetches a feed page with type "follow" and an
 * empty column code. Feed results are parsed into a per-page list, appended to dataList and handed
 * to the adapter on the UI thread; isSHow then ends the refresh or load-more animation and chooses
 * between the feed and the no-data view. A static field holds the instance whose view is current,
 * so other code can reach it through getInstances.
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
import com.garlabex.lernapp.Bean.GuanzhuBean;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.NewsGZAdapter;
import com.garlabex.lernapp.adapter.NewsGZAdapter302;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGZragment extends Fragment {
    private String TAG = "HomeGZragment====";
    /**
     * Backing list for the feed adapter; refresh clears it and each successful page appends to it.
     */
    private ArrayList<HomeRecommendBean> dataList = new ArrayList<>();
    private RecyclerView recyclerView,recyclerView_guanzhu;
    /**
     * Backing list for the followed-sources strip; filled by postGuanzhuList.
     */
    private ArrayList<GuanzhuBean> GZlist = new ArrayList<>();
    private NewsGZAdapter adapter_gz;
    private NewsGZAdapter302 adapter;
    private ProgressBar progress;
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    /**
     * Number of the last feed page requested; the load-more handler advances it before requesting,
     * and a failed request may roll it back.
     */
    private int page = 1;
    private String TAB_GZ="我的关注列表";
    private String TAB="获取关注列表";
    /**
     * Set in onCreateView and cleared in onDestroyView. It is null while no view exists, and
     * otherwise points to the instance created most recently.
     */
    public static HomeGZragment homeGZragment;
    /**
     * Posts its work to the UI thread since it is called from network callbacks, and returns if
     * the fragment has no activity. It leaves the progress bar alone, which onCreateView has
     * already hidden. Only the feed request calls it, never postGuanzhuList.
     */
    private void isSHow() {
        FragmentActivity activity = getActivity();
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
     * Returns null whenever no view exists, so callers must check the result.
     */
    public static HomeGZragment getInstances(){
        return homeGZragment;
    }

    /**
     * Requests page pages with 20 items per page. Results are appended, so the refresh handler
     * clears dataList before calling this with 1.
     */
    public void getStudyList(int pages) {//获取我的关注列表
        Map<String, Object> map = new HashMap<>();
        map.put("current",pages);
        map.put("pageSize",20);
        map.put("newsColumnCode","");
        map.put("type","follow");
        Log.d(TAG +TAB+"-请求参数", map.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG +TAB+"-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String errorMessage) {
                Log.d(TAG + TAB + "获取个人信息-onError", errorMessage.toString());
                // Rolls back only if the counter still equals this request's page and that page is
                // past 1: a failed page 4 leaves page at 3 so the next load-more retries 4, while
                // a failed page 1 never drops the counter to 0.
                if (page == pages && pages > 1) page--;
isSHow();
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB + "-onFailed", errorMessage.toString());
                if (page == pages && pages > 1) page--;
                isSHow();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG +TAB+ "-onSucceed", s.toString());
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONArray data = new JSONArray(json.getString("data"));
                        if (data.length() > 0) {
                            // Items are collected in pageList and added in one step, so if any
                            // item throws while parsing, none of that page reaches dataList.
                            ArrayList<HomeRecommendBean> pageList = new ArrayList<>();
                            for (int i=0;i<data.length();i++) {
                                JSONObject jsonObject = new JSONObject(data.get(i).toString());
                                Log.d(TAG +TAB+"-第"+i+"列", jsonObject.toString());
                                HomeRecommendBean videmodel=new HomeRecommendBean();
                                videmodel.setFiveNews(jsonObject.getBoolean("onlyShowTitle"));
                                videmodel.setBanner(false);
                                videmodel.setId(jsonObject.getString("id"));
                                videmodel.setName(jsonObject.getString("releaseUnitName"));
                                videmodel.setTitle(jsonObject.getString("masterTitle"));
                                videmodel.setTime(jsonObject.getString("releaseDate"));
                                videmodel.setHeadimg(jsonObject.getString("releaseUnitImageUrl"));
                                videmodel.setVideoUrl(jsonObject.getString("resourceUrl"));
                                videmodel.setTypeValue(jsonObject.getString("typeValue"));
                                // Video items keep only the first image as a single image and
                                // leave it unset when the list is empty; other items keep every
                                // image, in order, as a list.
                                if (jsonObject.getString("typeValue").equals("2")){
                                    videmodel.setVideo(true);
                                    JSONArray imgArray = new JSONArray(jsonObject.getString("imageList"));
                                    if (imgArray.length()>0){
                                        videmodel.setImg(imgArray.get(0).toString());
                                    }
                                } else {
                                    videmodel.setVideo(false);
                                    ArrayList<String> imageList=new ArrayList<>();
                                    JSONArray imgArray = new JSONArray(jsonObject.getString("imageList"));
                                    for (int k=0;k<imgArray.length();k++){
                                        imageList.add(imgArray.get(k).toString());
                                    }
                                    videmodel.setImglist(imageList);

                                }

                                pageList.add(videmodel);
                            }
                            dataList.addAll(pageList);
                            // Posted to the feed's view so the adapter update runs on the UI
                            // thread.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("推荐列表",dataList.size()+"====");
                                    adapter.getData(dataList);

                                }
                            });

                        }
                    }else {
                        Toaster.show(json.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG +TAB+ "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                    // Parsing errors are shown to the user as well as logged, and isSHow below
                    // still runs afterwards.
                    Toaster.show("json解析异常" + e.toString());
                }
                isSHow();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.home_news_gz_fragment, null);
        // Set before anything else, so getInstances returns this fragment as soon as its view is
        // being built.
        homeGZragment=this;
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView_guanzhu = view.findViewById(R.id.recyclerView_guanzhu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progress = view.findViewById(R.id.progress);
        noData = view.findViewById(R.id.ll_no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Refresh clears the feed and notifies the adapter before requesting page 1; it does not
        // reload the followed-sources strip.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getStudyList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getStudyList(page);
            }
        });
        // The fragment object outlives its view, so dataList may still hold items from an earlier
        // view; clearing it here makes the new adapter start empty.
        dataList.clear();
        adapter = new NewsGZAdapter302(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        // Until the first response arrives, the feed is visible and the progress bar and no-data
        // view are hidden; isSHow sets the final state when the request ends.
        progress.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter_gz = new NewsGZAdapter(GZlist, getActivity());
        recyclerView_guanzhu.setAdapter(adapter_gz);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_guanzhu.setLayoutManager(linearLayoutManager);
        // Each request runs on its own; neither waits for the other or for its result.
        postGuanzhuList();
        getStudyList(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only while it still points to this instance, so tearing down
        // an older view cannot erase a newer one.
        if (homeGZragment == this) {
            homeGZragment = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("生命周期", "onPause=====");
    }

    /**
     * Requests only the first 5 followed sources, sent as a JSON body. When any come back, a
     * "全部关注" entry with id "0" is added after them. An empty result leaves the strip unchanged.
     * GZlist is cleared before a non-empty result is added, so each call replaces it.
     */
    public void postGuanzhuList() {
        JSONObject jsonObject = new JSONObject();// 首先创建一个JSONObject对象
        String jsonString = null;
        try {
            // put returns the same object, so the chain builds {"current":1,"pageSize":5}; any
            // JSONException from it is rethrown as an unchecked exception.
            jsonString = jsonObject.put("current", 1).put("pageSize", 5).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_GZ + "请求参数", "=====" + jsonString.toString());
        String url = CommUrl.postGuanzhuList;
        Log.d(TAG + TAB_GZ + "-请求链接", url.toString());
        // Errors and failures are only logged, and the strip keeps whatever it showed before.
        Netutil.getInstance().JsonPost(getActivity(), url, jsonString, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String errorMessage) {
                Log.d(TAG + TAB_GZ + "获取个人信息-onError", errorMessage.toString());
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB_GZ + "-onFailed", errorMessage.toString());
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB_GZ + "-onSucceed", s.toString());
                try {
                    JSONObject obj = new JSONObject(s);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        JSONArray dataArray = new JSONArray(obj.getString("data"));
                        if (dataArray.length() > 0) {
                            GZlist.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject data = new JSONObject(dataArray.get(i).toString());
                                // Each entry takes name, imageUrl, id and haveNewNews. A missing
                                // field throws into the catch after GZlist has already been
                                // cleared, leaving it partly filled and skipping the adapter
                                // update below.
                                GuanzhuBean guanzhuBean=new GuanzhuBean(data.getString("name"),data.getString("imageUrl"),data.getString("id"),data.getBoolean("haveNewNews"));
                                GZlist.add(guanzhuBean);
                            }
                            GuanzhuBean guanzhuBean=new GuanzhuBean("全部关注","","0",false);
                            GZlist.add(guanzhuBean);
                            // Posted to the strip's view so the adapter receives the list on the
                            // UI thread.
                            recyclerView_guanzhu.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter_gz.getData(GZlist);
                                }
                            });
                        }
                    }else {
                        // A non-200 code shows the server's msg and leaves the strip unchanged.
                        Toaster.show(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_GZ + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }
            }
        });
    }
}
