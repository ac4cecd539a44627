/*
 * Shows a refreshable, paged list of news items for one column, above a horizontal strip of 13
 * region entries. The column code sent to the server is AppCtion.city_code followed by the id
 * passed to newInstance. onCreateView wires the views and pull-to-refresh handlers, then requests
 * page 1. getVideoList fetches a page, appends the parsed items to dataList and hands the list to
 * the adapter on the UI thread. Each of its callbacks ends in Shaxinover, which closes the refresh
 * or load-more animation and swaps between the list and the no-data view, while the field page is
 * shared by the refresh, load-more and error handlers.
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
import com.garlabex.lernapp.Bean.StudyCourseLxBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.GBNoteAdapter;
import com.garlabex.lernapp.adapter.StudyShuaiGBAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeGBNNoteFragment extends Fragment {
    private String TAG = "HomeGBNNoteFragment====";
    /**
     * Region entries for the horizontal strip; a click that changes the selection replaces this
     * field with a freshly built list.
     */
    private ArrayList<StudyCourseLxBean> LxList=new ArrayList<>();
    /**
     * Index of the selected region; starts at 0, matching the first entry, which is built selected
     * in onCreateView.
     */
    private int thisID=0;
    private RecyclerView recyclerView,recyclerView_ms;
/**
 * Read from the arguments in onCreateView; if no arguments were set it stays null, and string
 * concatenation then makes the column code end in the text "null".
 */
private String id;
    private StudyShuaiGBAdapter adapter_ms;
    /**
     * Backing list shared with the adapter; refresh clears it and each successful page appends to
     * it.
     */
    private ArrayList<HomeRecommendBean> dataList = new ArrayList<>();
    private GBNoteAdapter adapter;
    private ProgressBar progress;
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    private String TAB="获取干部公示";
    /**
     * Number of the last page requested; starts at 1 to match the first request made in
     * onCreateView.
     */
    private int page=1;
    /**
     * Posts its work to the UI thread because it is called from network callbacks, and does
     * nothing once the fragment has no activity. Both finish calls are made whichever gesture
     * started the request, so this one method serves refresh, load-more and the initial load.
     */
    private void Shaxinover(){
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                progress.setVisibility(View.GONE);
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
     * Stores the column id in the arguments bundle, which the system keeps when it recreates the
     * fragment; onCreateView reads it back.
     */
    public static HomeGBNNoteFragment newInstance(String id) {
        HomeGBNNoteFragment fragment = new HomeGBNNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Requests page number pages with 20 items per page. Results are appended, not replaced, so a
     * caller starting over must empty dataList first, as the refresh handler does.
     */
    public void getVideoList(int pages) {
        Map<String, Object> map = new HashMap<>();
        map.put("current",pages);
        map.put("pageSize",20);
        map.put("newsColumnCode",AppCtion.city_code+id);
        map.put("type","column");
        Log.d(TAG +TAB+"-请求参数", map.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG +TAB+"-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String errorMessage) {
                Log.d(TAG + TAB + "获取个人信息-onError", errorMessage.toString());
// Rolls back only when this request is for the counter's current page and lies beyond page 1: a
// failed page 3 leaves page at 2, while a failed page 1 keeps page at 1 instead of dropping it to
// 0.
if (pages > 1 && page == pages) {
    page--;
}
Shaxinover();
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB + "-onFailed", errorMessage.toString());
                if (pages > 1 && page == pages) {
                    page--;
                }
                Shaxinover();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG +TAB+ "-onSucceed", s.toString());
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == 200) {
                        // A code of 200 with an empty data array adds nothing; Shaxinover then
                        // shows the no-data view if the list is still empty.
                        JSONArray data = new JSONArray(json.getString("data"));
                        if (data.length() > 0) {
                            for (int i=0;i<data.length();i++) {
                                // Items are appended one at a time, so if a later item lacks a
                                // field and throws, the items parsed before it stay in dataList.
                                JSONObject jsonObject = new JSONObject(data.get(i).toString());
                                HomeRecommendBean videmodel=new HomeRecommendBean();
                                videmodel.setFiveNews(jsonObject.getBoolean("onlyShowTitle"));
                                videmodel.setBanner(false);
                                videmodel.setId(jsonObject.getString("id"));
                                videmodel.setName(jsonObject.getString("releaseUnitName"));
                                videmodel.setTitle(jsonObject.getString("masterTitle"));
                                videmodel.setTime(jsonObject.getString("releaseDate"));
                                videmodel.setCont(jsonObject.getString("content"));
                                videmodel.setHeadimg(jsonObject.getString("releaseUnitImageUrl"));
                                videmodel.setTypeValue(jsonObject.getString("typeValue"));
                                // Only the first image is kept; when the list is empty the image
                                // is set to an empty string.
                                JSONArray imgArray = new JSONArray(jsonObject.getString("imageList"));
                                if (imgArray.length()>0){
                                    videmodel.setImg(imgArray.get(0).toString());
                                } else {
                                    videmodel.setImg("");
                                }
                                // A typeValue of "2" marks the item as video; any other value
                                // marks it as non-video.
                                if (jsonObject.getString("typeValue").equals("2")){
                                    videmodel.setVideo(true);
                                } else {
                                    videmodel.setVideo(false);
                                }
                                videmodel.setVideoUrl(jsonObject.getString("resourceUrl"));
                                dataList.add(videmodel);
                            }
                            // Posted to the list's view so the adapter update runs on the UI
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
                }
                // Reached after success, after a non-200 code and after a caught parsing
                // exception, so the refresh animation ends on each of these paths.
                Shaxinover();
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        View view=inflater.inflate(R.layout.home_gbjy_note_fragment,null);
        if (getArguments() != null) {
            id=getArguments().getString("id");
        }
        recyclerView_ms=view.findViewById(R.id.recyclerView_ms);
        recyclerView=view.findViewById(R.id.recyclerView);
        progress=view.findViewById(R.id.progress);
        noData=view.findViewById(R.id.ll_no_data);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Refresh empties the list and notifies the adapter before the request, so stale rows
        // disappear at once, then restarts from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getVideoList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request and is rolled back if the request
                // fails. The next load-more then asks for the same page again.
                page++;
                getVideoList(page);
            }
        });

        // Thirteen entries with ids "0" to "12"; only the first starts selected.
        LxList.add(new StudyCourseLxBean("0",true,"内蒙古自治区"));
        LxList.add(new StudyCourseLxBean("1",false,"呼和浩特市"));
        LxList.add(new StudyCourseLxBean("2",false,"包头市"));
        LxList.add(new StudyCourseLxBean("3",false,"鄂尔多斯市"));
        LxList.add(new StudyCourseLxBean("4",false,"乌海市"));
        LxList.add(new StudyCourseLxBean("5",false,"乌兰察布市"));
        LxList.add(new StudyCourseLxBean("6",false,"呼伦贝尔市"));
        LxList.add(new StudyCourseLxBean("7",false,"阿拉善盟"));
        LxList.add(new StudyCourseLxBean("8",false,"巴彦淖尔市"));
        LxList.add(new StudyCourseLxBean("9",false,"通辽市"));
        LxList.add(new StudyCourseLxBean("10",false,"赤峰市"));
        LxList.add(new StudyCourseLxBean("11",false,"兴安盟"));
        LxList.add(new StudyCourseLxBean("12",false,"锡林郭勒盟"));
        adapter_ms=new StudyShuaiGBAdapter(LxList);
        recyclerView_ms.setAdapter(adapter_ms);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_ms.setLayoutManager(linearLayoutManager);
        adapter_ms.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int p) {
                // Clicking the entry that is already selected does nothing.
                if (thisID!=p){
                    thisID=p;
                    // rebuild the region list with only the clicked entry selected
                    ArrayList<StudyCourseLxBean> nList=new ArrayList<>();
                    // New beans are built instead of flags being flipped in place. Each copies the
                    // id and name and is selected only at the clicked index, so clicking position
                    // 3 leaves exactly one selected entry, the fourth.
                    for (int i=0;i<LxList.size();i++){
                        StudyCourseLxBean bean=new StudyCourseLxBean();
                        bean.setId(LxList.get(i).getId());
                        bean.setName(LxList.get(i).getName());
                        if (i==p){
                            bean.setSelect(true);
                        }else {
                            bean.setSelect(false);
                        }
                        nList.add(bean);
                    }
                    LxList.clear();
                    LxList=nList;
                    adapter_ms.getData(LxList);

                }
            }
        });
        // The adapter is given the same dataList object that the request callbacks append to.
        adapter=new GBNoteAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity() ));
        // Initial load; page already holds 1.
        getVideoList(1);
        return view;
    }
}
