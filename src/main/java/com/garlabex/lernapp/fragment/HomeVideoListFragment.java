/*
 * Shows a paged list of news and video items for one column, with pull-to-refresh; newInstance
 * creates it with a column id. onCreateView reads that id, wires the refresh layout, list and
 * adapter, stores the instance in a static field and requests page 1. getVideoList sends the page
 * request, and its callbacks turn each JSON entry into a HomeRecommendBean appended to dataList
 * and pass the list to the adapter. Every callback ends in Shaxinover, which stops the refresh
 * animations and chooses between the list and the empty view. Playback held by the adapter is
 * paused while scrolling, stopped by onPause or stopVideo, and released in onDestroyView.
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
import com.garlabex.lernapp.adapter.NewsVideoAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeVideoListFragment extends Fragment {
    private LinearLayout noData;
    private ProgressBar progress;
    /**
     * Returns the instance whose onCreateView ran last, or null before any view has been created
     * or after that instance's view has been destroyed.
     */
    public static HomeVideoListFragment getInstances() {
        return homeVideoListFragment;
    }

    /**
     * Holds the instance registered by onCreateView so other classes can reach it through
     * getInstances; onDestroyView clears it only while it still points at that same instance.
     */
    public static HomeVideoListFragment homeVideoListFragment;
    private String TAG = "HomeVideoListFragment====";
    /**
     * Column id read from the arguments bundle; getVideoList prefixes it with AppCtion.city_code
     * to build the column code it sends.
     */
    private String id;
    private String TAB="获取视频列表";
    private RefreshLayout refreshLayout;
    private ArrayList<HomeRecommendBean> dataList=new ArrayList<>();
    /**
     * Page number of the latest request; load-more raises it, refresh resets it to 1, and a failed
     * page request steps it back.
     */
    private int page=1;
    private RecyclerView recyclerView;
    private NewsVideoAdapter30 adapter;

    /**
     * The id goes into the arguments bundle rather than only a field, so it survives when the
     * system recreates the fragment through its no-argument constructor.
     */
    public static HomeVideoListFragment newInstance(String id) {
        HomeVideoListFragment  fragment = new HomeVideoListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Runs at the end of every response path. It ends both refresh and load-more animations, hides
     * the progress bar, and shows the list or the empty view depending on whether dataList has
     * entries. Once the fragment has no activity it returns at once, so a late response does not
     * touch the views.
     */
    private void Shaxinover(){
        if(getActivity()==null){ return; }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                progress.setVisibility(View.GONE);
                if(dataList.size()>0){
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Asks for twenty items per page; with a city code "X" and id "5" the column code sent is
     * "X5".
     */
    public void getVideoList(int current){
        Map<String, Object> map = new HashMap<>();
        map.put("current",current);
        map.put("pageSize",20);
        map.put("newsColumnCode", AppCtion.city_code+id);
        map.put("type","column");
        Log.d(TAG+TAB+"-请求参数",map.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().get(getActivity(), url,map,new HttpClient.CallListener(){

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG+TAB+"-onFailed", s.toString());
                // Steps page back on failure, on error and on a non-200 code. If page is 3 and the
                // request for 3 fails, page becomes 2, so the next load-more asks for 3 again.
                // Page 1, and requests made stale by a refresh, are left alone.
                if(current>1&&page==current){ page=current-1; }
                Shaxinover();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG+TAB+"-onSucceed", s.toString());
                try {
                    JSONObject jsonObject2=new JSONObject(s);
                    if(jsonObject2.getInt("code")==200){
                        JSONArray jsonArray2 = new JSONArray(jsonObject2.getString("data"));
                        // An empty page adds nothing and skips the adapter update; Shaxinover
                        // still runs below and shows the empty view if dataList is also empty.
                        if(jsonArray2.length()>0){
                            for (int i = 0; i <jsonArray2.length() ; i++) {
                                JSONObject jsonObject3 = new JSONObject(jsonArray2.get(i).toString());
                                HomeRecommendBean recommendBean =new HomeRecommendBean();
                                /**
                                 * 只显示标题的视图
                                 */
                                recommendBean.setFiveNews(jsonObject3.getBoolean("onlyShowTitle"));
                                // Items from this request are always marked as non-banner entries.
                                recommendBean.setBanner(false);
                                /**
                                 * 设置ID
                                 */
                                recommendBean.setId(jsonObject3.getString("id"));
                                /**
                                 * 发布单位名称
                                 */
                                recommendBean.setName(jsonObject3.getString("releaseUnitName"));

                                /**
                                 * 标题
                                 */
                                recommendBean.setTitle(jsonObject3.getString("masterTitle"));
                                /**
                                 * 时间
                                 */
                                recommendBean.setTime(jsonObject3.getString("releaseDate"));
                                /**
                                 * 头像
                                 */
                                recommendBean.setHeadimg(jsonObject3.getString("releaseUnitImageUrl"));
                                /**
                                 * 资源类型
                                 */
                                recommendBean.setTypeValue(jsonObject3.getString("typeValue"));
                                /**
                                 * 封面
                                 */
                                JSONArray imageList = new JSONArray(jsonObject3.getString("imageList"));
                                // Only the first image becomes the thumbnail; an empty imageList
                                // leaves the thumbnail unset.
                                if(imageList.length()>0) {
                                    recommendBean.setThumbnailUrl(imageList.get(0).toString());
                                }
                                /**
                                 * 判断是否为视频
                                 */
                                if(jsonObject3.getString("typeValue").equals("2")){
                                    // A typeValue of exactly "2" sets the video flag; any other
                                    // value, including other numbers, clears it.
                                    recommendBean.setVideo(true);
                                }else{
                                    recommendBean.setVideo(false);
                                }
                                /**
                                 * 视频地址
                                 */
                                recommendBean.setVideoUrl(jsonObject3.getString("resourceUrl"));
                                // Entries are appended, so each page follows those already shown;
                                // only onRefresh empties the list.
                                dataList.add(recommendBean);
                            }

                            // recyclerView.post runs the adapter update on the main thread, where
                            // view changes must happen.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("推荐列表",dataList.size()+"====");
                                    adapter.getData(dataList);
                                }
                            });
                        }

                    }else{
                        if(current>1&&page==current){ page=current-1; }
                        Toaster.show(jsonObject2.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
                // Shaxinover is reached after success, after a non-200 code and after a parse
                // exception, so each response path ends the refresh indicators.
                Shaxinover();
            }

            @Override
            public void onError(Call call, int statusCode, String s) {
                Log.d(TAG+TAB+"获取个人信息-onError", s.toString());
                if(current>1&&page==current){ page=current-1; }
                Shaxinover();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewIte = inflater.inflate(R.layout.home_news_fragment,null);
        // Registering here makes getInstances return this instance while its view exists.
        homeVideoListFragment=this;
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        refreshLayout=viewIte.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the list and notifying first removes the old rows immediately; page
                // restarts at 1 so later load-more requests begin from 2.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getVideoList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request is sent; the callbacks step it back if that
                // request fails.
                page=page+1;
                getVideoList(page);
            }
        });
        recyclerView = viewIte.findViewById(R.id.recyclerView);
        progress=viewIte.findViewById(R.id.progress);
        noData=viewIte.findViewById(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives dataList when it is built; later contents reach it through
        // adapter.getData and notifyDataSetChanged.
        adapter = new NewsVideoAdapter30(getActivity(),dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 用户开始滑动或列表惯性滚动时，暂停播放
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    adapter.pauseVideoOnScroll();
                }
            }
        });
        // The first page loads as soon as the view exists, with the progress bar showing until
        // Shaxinover hides it.
        getVideoList(1);
        return viewIte;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图销毁时，释放适配器持有的播放器资源
        adapter.releasePlayers();
        // A newer instance may already have registered itself, and comparing with this keeps that
        // registration in place.
        if(homeVideoListFragment==this){ homeVideoListFragment=null; }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses, for example when another screen covers it.
        adapter.stopPlayback();
        Log.d("生命周期","onPause=====");
    }

    /**
     * Lets other classes stop playback, for example through the instance returned by getInstances.
     */
    public void stopVideo(){
        adapter.stopPlayback();
    }
}
