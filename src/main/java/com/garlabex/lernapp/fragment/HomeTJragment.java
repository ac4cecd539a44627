/*
 * Builds a pull-to-refresh news list for one column: when the view is created and on each refresh
 * it first fetches banner images, and whatever that request returns it then loads page 1 of the
 * column's articles, while load-more fetches later pages. Both requests fill the shared dataList,
 * and the adapter gets that list after each response. A banner row, when one is built, sits first,
 * ahead of the articles. The page counter is raised before a load-more request and lowered again
 * when that same page fails or is refused. After each article response the refresh and load-more
 * indicators are stopped, and the view shows either the list or the empty state, depending on
 * whether dataList holds anything.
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
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.BannerBean;
import com.garlabex.lernapp.Bean.FiveBean;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.HomeTJdAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTJragment extends Fragment {
    private String TAG = "HomeTJragment====";
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeTJdAdapter30 adapter;
    private LinearLayout noData;

    /**
     * Rows shown by the adapter: an optional banner row followed by article rows appended page
     * after page. The same list object goes to the adapter on each update.
     */
    private ArrayList<HomeRecommendBean> dataList = new ArrayList<>();
    /**
     * Cleared and refilled on each successful banner response; the same list object is attached to
     * the banner row.
     */
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    private ArrayList<FiveBean> fiveBeans = new ArrayList<>();
    /**
     * Latest page asked for by load-more; getStudyList compares its own page argument with this
     * field so that only the most recent request can roll it back.
     */
    private int page = 1;// 默认从第一页开始
    /**
     * Column suffix read from the arguments in onCreateView and appended to a region prefix to
     * form newsColumnCode.
     */
    private String id="";
    /**
     * Set in onCreateView to the fragment whose view was created most recently; getInstances
     * returns null until then.
     */
    public static HomeTJragment homeGZragment;

    public static HomeTJragment getInstances() {
        return homeGZragment;
    }
    public void stopVideo(){

    }

    /**
     * The id travels in the arguments bundle so it is kept when the system recreates the fragment;
     * onCreateView reads it back.
     */
    public static HomeTJragment newInstance(String id) {
        HomeTJragment fragment = new HomeTJragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private String TABgetBanner="获取轮播图";
    private String TAB="获取推荐列表";
    //获取轮播图
    private void getBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("size", 3);
        params.put("columnId", 2);
        String url = CommUrl.getBanner;
        Log.d(TAG+TABgetBanner + "-请求链接", url.toString());
        // Every outcome, including an exception while parsing, ends with getStudyList(1), so the
        // article list still loads when the banner cannot be fetched.
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TABgetBanner + "-onSucceed", response.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        // Clearing dataList here, and not only in onRefresh, makes the banner row
                        // land at index 0 ahead of the page 1 articles that getStudyList appends
                        // next.
                        bannerList.clear();
                        dataList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                BannerBean model = new BannerBean();
                                model.setImgUrl(jsonObject1.getString("imageUrl"));
                                model.setJumpUrl(jsonObject1.getString("jumpUrl"));
                                bannerList.add(model);
                            }
                            // All banner items are wrapped into a single row flagged as banner,
                            // not video and not five-news, so the adapter handles them as one
                            // entry.
                            HomeRecommendBean otherModel = new HomeRecommendBean();
                            otherModel.setBanner(true);
                            otherModel.setFiveNews(false);
                            otherModel.setBanner(bannerList);
                            otherModel.setVideo(false);
                            dataList.add(otherModel);
                            getStudyList(1);
                        } else {
                            getStudyList(1);
                        }
                    } else {
                        // In this branch dataList is not cleared, so it keeps whatever onRefresh
                        // or onCreateView left, which is an empty list.
                        Toaster.show(jsonObject.getString("msg"));
                        getStudyList(1);
                    }
                } catch (Exception e) {
                    Log.d(TAG+TABgetBanner + "-onSucceed-异常2", e.toString());
                    e.printStackTrace();
                    getStudyList(1);
                }

            }

            @Override
            public void onError(Call call, int code, String errorMsg) {
                Log.d(TAG+TABgetBanner + "获取个人信息-onError", errorMsg.toString());
                getStudyList(1);
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG+TABgetBanner + "-onFailed", error.toString());
                getStudyList(1);
            }
        });
    }
    /**
     * Shows the empty-state view and hides the list on the UI thread. It does nothing when the
     * fragment is detached, because getActivity() is then null.
     */
    private void noDtaaaa(){
        if(getActivity()!=null){

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noData.setVisibility(View.VISIBLE);
                    adapter.getData(dataList);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Mirror of noDtaaaa: hides the empty state, refreshes the adapter and shows the list, also
     * only while attached.
     */
    private void viewDtaaaa(){
        if(getActivity()!=null){

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noData.setVisibility(View.GONE);
                    adapter.getData(dataList);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * Requests one page of 20 articles and appends them to dataList. It never clears the list, so
     * a page 1 load relies on onRefresh or getBanner having cleared it first. The parameter
     * shadows the field of the same name.
     */
    public void getStudyList(int page) {
        // When AppCtion.isSHowNMG is "1" the code is "N15" plus id; otherwise it is the city code
        // plus id. For example, id "07" gives "N1507" in the first case.
        String ID = AppCtion.isSHowNMG.equals("1") ? "N15" + id : AppCtion.city_code+id;
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", 20);
        params.put("newsColumnCode", ID);
        params.put("type", "column");
        Log.d(TAG +TAB + "-请求参数", params.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG+TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG +TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                Log.d(TAG +TAB + "-第"+i+"列", jsonObject1.toString());
                                HomeRecommendBean model = new HomeRecommendBean();
                                // getBoolean here and the getString calls below throw when a key
                                // is missing. The catch then ends the loop, and rows already
                                // appended from this page stay in dataList.
                                model.setFiveNews(jsonObject1.getBoolean("onlyShowTitle"));
                                model.setBanner(false);
                                model.setId(jsonObject1.getString("id"));
                                model.setName(jsonObject1.getString("releaseUnitName"));
                                model.setTitle(jsonObject1.getString("masterTitle"));
                                model.setTime(jsonObject1.getString("releaseDate"));
                                model.setHeadimg(jsonObject1.getString("releaseUnitImageUrl"));
                                model.setVideoUrl(jsonObject1.getString("resourceUrl"));
                                model.setTypeValue(jsonObject1.getString("typeValue"));
                                // For typeValue "2" the item is a video and only the first image
                                // is kept; every other type keeps the whole image list.
                                if (jsonObject1.getString("typeValue").equals("2")) {
                                    model.setVideo(true);
                                    JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("imageList"));
                                    if (jsonArray1.length() > 0) {
                                        model.setImg(jsonArray1.get(0).toString());
                                    }
                                } else {
                                    model.setVideo(false);
                                    ArrayList<String> datalist = new ArrayList<>();
                                    JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("imageList"));
                                    for (int t = 0; t < jsonArray1.length(); t++) {
                                        datalist.add(jsonArray1.get(t).toString());
                                    }
                                    model.setImglist(datalist);
                                }
                                dataList.add(model);
                            }
                            // Runs only when the page had items; every outcome also refreshes the
                            // adapter through the view toggles below.
                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("推荐列表", dataList.size()+"====");
                                    adapter.getData(dataList);
                                }
                            });
                        }
                    } else {
                        // A refused page is rolled back only if it is above 1 and is still the
                        // latest request. For example, load-more raises page to 3, the call for 3
                        // is refused, page returns to 2, and the next load-more asks for 3 again.
                        if (page > 1 && HomeTJragment.this.page == page) HomeTJragment.this.page--;
                        Toaster.show(jsonObject.getString("msg"));

                    }
                } catch (Exception e) {
                    Log.d(TAG +TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
                // Both indicators are stopped on every path, because this one callback serves
                // refresh, load-more and the initial load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The empty state is judged on the whole list, so a banner row alone counts as
                // content, and an empty later page leaves earlier rows visible.
                if(dataList.size()>0){
                    viewDtaaaa();
                }else {
                    noDtaaaa();
                }
            }

            @Override
            public void onError(Call call, int code, String errorMsg) {
                Log.d(TAG +TAB + "获取个人信息-onError", errorMsg.toString());
                // Same rollback rule as for a refused response.
                if (page > 1 && HomeTJragment.this.page == page) HomeTJragment.this.page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(dataList.size()>0){
                    viewDtaaaa();
                }else {
                    noDtaaaa();
                }
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG +TAB + "-onFailed", error.toString());
                if (page > 1 && HomeTJragment.this.page == page) HomeTJragment.this.page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(dataList.size()>0){
                    viewDtaaaa();
                }else {
                    noDtaaaa();
                }
            }
        });
    }


    //重写onCreateView方法，返回创建的视图
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载fragment的布局文件
        View view = inflater.inflate(R.layout.home_news_fragment, null);
        homeGZragment=this;
        // Arguments are absent when the fragment was built without newInstance; id then stays the
        // empty string.
        if (getArguments() != null) {
            id=getArguments().getString("id");
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.ll_no_data);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //设置 Header 为 Classics风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //设置 Footer 为 Classics风格
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared and the adapter is notified before the request, so stale rows
                // vanish at once; page resets and getBanner reloads the banner and then page 1.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getBanner();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter goes up before the request and is rolled back if the request
                // fails or is refused, but not if it returns nothing.
                page++;
                getStudyList(page);
            }
        });

        // dataList is a field and outlives an earlier view of this same fragment instance, so it
        // is emptied before the new adapter takes it.
        dataList.clear();
        // The adapter must exist before getBanner runs, since every response callback hands it the
        // list.
        adapter = new HomeTJdAdapter30(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        //创建一个线性布局管理器
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        recyclerView.setLayoutManager(linearlayoutManager);
        getBanner();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("生命周期", "onPause=====");
    }
}
