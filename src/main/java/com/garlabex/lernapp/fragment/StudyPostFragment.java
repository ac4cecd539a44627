/*
 * Shows pages of posts in a RecyclerView inside a pull-to-refresh layout, with an empty view as a
 * fallback. getNewsPost requests one page of ten items and appends the parsed items to dataList,
 * the same list the adapter was built with. It switches between the list and the empty view by
 * posting work to the RecyclerView. The refresh listener clears dataList and restarts at page 1,
 * while the load-more listener raises page first; rollBackPage undoes that raise when the later
 * page fails or comes back empty. Every response path ends both the refresh and the load-more
 * animations.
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
import com.garlabex.lernapp.Bean.StudtPostBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyPostAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyPostFragment extends Fragment  {

    /**
     * Log tag prefix; the request logs join it with TAB and a suffix naming the callback.
     */
    private  String TAG = "StudyPostFragment====";

    private StudyPostAdapter adapter;
    /**
     * The adapter received this same list at construction. Pages are appended to it in arrival
     * order, and only a refresh empties it.
     */
    private ArrayList<StudtPostBean> dataList = new ArrayList<>();
    private String TAB = "获取要闻新闻";
    /**
     * Page of the latest request, starting at 1. Load-more raises it before requesting, and
     * rollBackPage lowers it again, so a retry asks for the same page.
     */
    private int page = 1;

    private RefreshLayout refreshLayout;

    RecyclerView recyclerView;

    LinearLayout noData;

    /**
     * The callbacks capture the page argument and hand it to rollBackPage, so a late response is
     * compared against the page it asked for, not the current field.
     */
    public void getNewsPost(int page){
        Map<String,Object> parma = new HashMap<>();
        parma.put("current",page);
        parma.put("pageSize",10);
        parma.put("columnId","6");
        String urll = CommUrl.getNews;
        Log.d(TAG+TAB+"-请求链接",urll.toString());

        Netutil.getInstance().get(getActivity(),urll, parma, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG+TAB+"获取个人信息-onError",message.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The empty view replaces the list on an error or failure only when no earlier
                // pages are in dataList.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        rollBackPage(page);
                        if(dataList.isEmpty()){
                            noData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TAB+"-onFailed",msg.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        rollBackPage(page);
                        if(dataList.isEmpty()){
                            noData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed",result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A getInt or getString on a missing key throws, which lands in the catch
                    // below and shows the empty view.
                    int statuscode = jsonObject.getInt("code");
                    if(statuscode==200){
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // An empty page switches to the empty view only when dataList holds no
                        // earlier pages.
                        if(jsonArray.length()>0){
                            for(int i=0;i<jsonArray.length();i++){
                                // Each bean takes id, source, createTime and title. A missing
                                // field throws mid-loop, after the items before it have already
                                // been added to dataList.
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                StudtPostBean bean = new StudtPostBean();
                                bean.setId(jsonObject1.getString("id"));
                                bean.setSource(jsonObject1.getString("source"));
                                bean.setTime(jsonObject1.getString("createTime"));
                                bean.setTitle(jsonObject1.getString("title"));
                                dataList.add(bean);
                            }
                            // The adapter is handed the whole list, not just the new page, and the
                            // list is shown again even if an earlier error had hidden it.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    noData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.getData(dataList);
                                }
                            });

                        }else{
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    rollBackPage(page);
                                    if(dataList.isEmpty()){
                                        noData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }else{
                        // A non-200 code shows the server's msg and hides the list even when
                        // earlier pages are loaded, unlike the empty-page and network-failure
                        // cases.
                        Toaster.show(jsonObject.getString("msg"));
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                rollBackPage(page);
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    // A parse failure shows the empty view but leaves page as it is.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            noData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
                    e.printStackTrace();
                }
                // Reached after both success branches and after the catch, so the animations end
                // on every outcome of a success callback.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /** Steps page back after a failed or empty load-more, unless a refresh has reset it since. */
    private void rollBackPage(int failedPage){
        // For example, load-more raises page from 2 to 3 and page 3 comes back empty. failedPage 3
        // equals page, so page drops to 2 and the next load-more asks for 3 again. If a refresh
        // reset page to 1 in the meantime, 3 differs from 1 and nothing changes. A failed page 1
        // is never lowered.
        if(failedPage>1 && page==failedPage){
            page--;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.study_post_layout,null);

        recyclerView = view.findViewById(R.id.recyclerView);

        noData = view.findViewById(R.id.ll_no_data);

        refreshLayout = view.findViewById(R.id.refreshLayout);

        // The header and footer provide the pull-down and pull-up gestures that fire the two
        // listeners below.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // The list is cleared and the adapter notified before the request, so old items
                // disappear at once. Resetting page to 1 also keeps rollBackPage from changing it
                // for requests still in flight.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page =1;
                getNewsPost(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // Raised before the request; if this page fails or is empty, rollBackPage brings
                // it back.
                page++;
                getNewsPost(page);
            }
        });


        // The adapter must exist before getNewsPost runs, because the success callback calls
        // adapter.getData.
        adapter = new StudyPostAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager1= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager1);

        // The first load passes 1 directly; page already starts at 1, so the first load-more asks
        // for page 2.
        getNewsPost(1);
        return view;
    }


}
