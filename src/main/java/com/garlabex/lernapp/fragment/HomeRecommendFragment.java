/*
 * Builds a home feed whose first row can be a banner carousel, followed by paged news items for
 * column "42", with pull-to-refresh, load-more and an empty-state view. Loading is chained:
 * getBanner fills bannerList and, whatever its outcome, calls getNewsData(1), which on page 1 puts
 * a banner row in front of the news rows. dataList is shared with HomeRecommendAdapter and grows
 * with each page; refresh and the login observer clear it and restart the chain. page is raised
 * before a load-more request and stepped back if that request fails.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.garlabex.lernapp.Bean.BannerBean;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.HomeRecommendAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.SharedViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRecommendFragment extends Fragment {
    private String TAG="HomeRecommendFragment====";
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private HomeRecommendAdapter adapter;
    /**
     * Empty-state container; noData and viewData switch between it and the RecyclerView.
     */
    private LinearLayout noData ;

    /**
     * Mixed list shared by reference with the adapter: a banner row comes first when page 1 found
     * banners, then news rows.
     */
    private ArrayList<HomeRecommendBean> dataList = new ArrayList<>();
    /**
     * Filled by getBanner and attached to the banner row built for page 1; cleared before each
     * reload.
     */
    private ArrayList<BannerBean> bannerList = new ArrayList<>();

    private String TAB = "获取推荐新闻";

    private Banner banner;

    /**
     * Page number of the latest load-more; onLoadMore increments it before requesting and the
     * failure callbacks roll it back.
     */
    private int page = 1;

    private String TABgetBanner = "获取轮播图";

    /**
     * Requests banner entries with size 5 and columnId 2, then starts the news load at page 1 from
     * whichever callback runs, so a banner failure only drops the banner row instead of blocking
     * the feed.
     */
    private void getBanner(){
        Map<String,Object> params = new HashMap<>();
        params.put("size",5);
        params.put("columnId",2);
        String Url = CommUrl.getBanner;
        Log.d(TAG+ TABgetBanner+"-请求链接",Url.toString());
        Netutil.getInstance().get(getActivity(),  Url, params,new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String responseData) {
                Log.d(TAG+TABgetBanner+"-onSucceed",responseData.toString());
                try {
                    JSONObject json = new JSONObject(responseData);
                    if (json.getInt("code") == 200){//成功
                        // Cleared here as well so a response replaces, rather than adds to,
                        // entries from an earlier call.
                        bannerList.clear();
                        JSONArray jsonArray = new JSONArray(json.getString("data"));
                        for (int i = 0; i< jsonArray.length();i++){
                            JSONObject  object = new JSONObject(jsonArray.get(i).toString());
                            BannerBean bean = new BannerBean();
                            bean.setImgUrl(object.getString("imageUrl"));
                            bean.setJumpUrl(object.getString("jumpUrl"));

                            bannerList.add(bean);
                        }
                        // News is requested only after bannerList is filled, since getNewsData(1)
                        // reads its size to decide whether to add the banner row.
                        getNewsData(1);

                    }else{//失败
                        Toaster.show(json.getString("msg"));
                        getNewsData(1);
                    }
                }catch (Exception e){
                    Log.d(TAG+TABgetBanner+"-onSucceed-异常2",e.toString());
                    e.printStackTrace();
                    getNewsData(1);
                }
            }

            @Override
            public void onError(Call call, int responseCode, String errorMsg) {
                Log.d(TAG+TABgetBanner+"获取个人信息-onError",errorMsg.toString());
                getNewsData(1);
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TABgetBanner+"-onFailed",errorMsg.toString());
                getNewsData(1);
            }
        });
    }

    /**
     * Schedules notifyDataSetChanged two seconds later on the looper of the calling thread; new
     * Handler() with no argument needs that thread to have a looper.
     */
    private void loadMoreData() {
        new Handler().postDelayed(() -> {
            adapter.notifyDataSetChanged();
        }, 2000);
    }

    /**
     * Same delayed adapter refresh as loadMoreData, 2000 ms after the call.
     */
    private void refreshData() {
        new Handler().postDelayed(() -> {
            adapter.notifyDataSetChanged();
        }, 2000);
    }


    private  void noData(){
        // Returns when the fragment has no activity, for instance when it was detached while a
        // request was in flight; otherwise the visibility change is posted to the UI thread.
        if(getActivity()==null){ return; }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reverse of noData: hides the empty state and shows the list, also posted to the UI thread
     * after the same activity check.
     */
    private  void viewData(){
        if(getActivity()==null){ return; }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Loads one ten-item page of column "42" and appends it to dataList; with currentPage 1 and a
     * non-empty bannerList, a banner row holding that list goes in first.
     */
    public void getNewsData(int currentPage){
        Map<String,Object> params = new HashMap<>();
        params.put("current",currentPage);
        params.put("pageSize",10);
        params.put("columnId","42");
        String Url = CommUrl.getNews;
        Log.d(TAG+ TAB+"-请求链接",Url.toString());
        Netutil.getInstance().get(getActivity(),  Url, params,new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String responseData) {
                Log.d(TAG+TAB+"-onSucceed",responseData.toString());
                try {
                    JSONObject json = new JSONObject(responseData);
                    if (json.getInt("code") == 200){//成功
                        // Example: after getBanner stores 3 entries, page 1 adds one banner row
                        // and then the parsed news rows; later pages, or page 1 with no banners,
                        // add news rows only.
                        if (currentPage == 1&& bannerList.size()>0){
                            if (bannerList.size()>0){
                                HomeRecommendBean bean = new HomeRecommendBean();
                                bean.setBanner(bannerList);
                                bean.setBanner(true);
                                dataList.add(bean);
                            }else {
                                HomeRecommendBean bean = new HomeRecommendBean();
                                bean.setBanner(false);
                                dataList.add(bean);
                            }

                        }
                        JSONArray jsonArray = new JSONArray(json.getString("data"));
                        for (int i = 0; i< jsonArray.length();i++){
                            JSONObject  object = new JSONObject(jsonArray.get(i).toString());

                            HomeRecommendBean bean = new HomeRecommendBean();
                            bean.setId(object.getString("id"));
                            bean.setImg(object.getString("cover"));
                            // The display name joins source and createTime with five spaces; a
                            // missing key throws and ends the loop with the rows added so far
                            // kept.
                            bean.setName(object.getString("source")+"     "+object.getString("createTime"));
                            bean.setTitle(object.getString("title"));

                            dataList.add(bean);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter receives the same list instance on every path,
                                // including the non-200 branch, so rows added earlier stay
                                // visible.
                                adapter.getData(dataList);
                            }
                        });

                    }else{//失败
                        Toaster.show(json.getString("msg"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // Whether parsing succeeded or threw, spinners are stopped and the view is chosen
                // by list size: 0 rows shows the empty state, any row shows the list.
                Log.d(TAG+TAB+"-onSucceed-列表数量",dataList.size()+"");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size()>0){
                    viewData();
                }else {
                    noData();
                }
            }

            @Override
            public void onError(Call call, int responseCode, String errorMsg) {
                Log.d(TAG+TAB+"获取个人信息-onError",errorMsg.toString());
                // Rolls back the increment from onLoadMore only when this request is still the
                // newest page: page 3 plus a swipe gives 4, and a failure here returns it to 3;
                // page 1 and older requests leave it alone.
                if (currentPage > 1 && currentPage == page) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size()>0){
                    viewData();
                }else {
                    noData();
                }
                // Checked after the spinner and empty-state calls, which guard themselves; only
                // the adapter update is skipped when the fragment is detached.
                if(getActivity()==null){ return; }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getData(dataList);
                    }
                });
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB+"-onFailed",errorMsg.toString());
                // Same rollback as onError, so after a transport failure the next swipe retries
                // the same page.
                if (currentPage > 1 && currentPage == page) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size()>0){
                    viewData();
                }else {
                    noData();
                }
                if(getActivity()==null){ return; }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getData(dataList);
                    }
                });


            }
        });
    }

    /**
     * Activity-scoped model obtained in onCreateView; a change in its data triggers the reload
     * registered there.
     */
    private SharedViewModel viewModel;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        noData = view.findViewById(R.id.ll_no_data);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // 设置下拉刷新和上拉加载更多的监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+ "上拉刷新视图-onRefresh","111111111");
                //刷新逻辑
                dataList.clear();
                // Clears both lists and resets page before getBanner, so the restarted chain
                // builds a fresh banner row and page 1.
                adapter.notifyDataSetChanged();
                bannerList.clear();
                page = 1;
                getBanner();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+ "下拉加载视图-onLoadMore","2222222222222");
                //加载逻辑
                page++;
                // page is raised before the call; onError and onFailed step it back, but a non-200
                // reply or parse error inside onSucceed keeps the higher number.
                getNewsData(page);
            }
        });

         // The adapter holds dataList itself, which is why the callbacks mutate that list and then
         // notify or pass it back.
         adapter = new HomeRecommendAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //监听登录成功
        viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);

        //监听登录成功操作
        viewModel.getData().observe(getActivity(), new Observer<String>() {
            // Observed with the activity as lifecycle owner, so the observer follows the
            // activity's lifecycle rather than this fragment's view.
            @Override
            public void onChanged(String data) {
                Log.d(TAG+"登录","更新首页界面接口");
                // Reloads only when the feed is empty; if rows are already shown, a new value is
                // ignored.
                if (dataList.size()>0){

                }else {
                    dataList.clear();
                    bannerList.clear();
                    page = 1;
                    getBanner();
                }
            }
        });

        // The initial load starts the banner-then-news chain once the adapter and listeners are in
        // place.
        getBanner();

        return view;
    }
}
