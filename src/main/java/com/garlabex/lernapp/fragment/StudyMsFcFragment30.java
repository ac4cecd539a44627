/*
 * Shows a paged grid of teachers, three per row, inside a pull-to-refresh layout. onCreateView
 * wires the views, the adapter and both gestures, then calls getResFl for the current page;
 * refresh resets to page 1 and load-more asks for the next one. getResFl fetches eighteen rows per
 * page and appends them to dataList, which the adapter shares. Every outcome ends by stopping the
 * refresh animations and choosing between the grid and the empty view through showData or
 * showNoData.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.TeacherBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyMsAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyMsFcFragment30 extends Fragment  implements View.OnClickListener{

    private String TAG ="StudyMsFcFragment30====";
    private RecyclerView recyclerView;
    private LinearLayout noData;
    private StudyMsAdapter30 adapter;

    /**
     * All loaded teachers across pages, shared with the adapter and emptied only by a refresh.
     */
    private ArrayList<TeacherBean> dataList = new ArrayList<TeacherBean>();

    private  RefreshLayout  refreshLayout;
    private String TAB="名师资源";

    /**
     * 1-based page last requested: raised by load-more, reset by refresh, lowered after a failed
     * later page.
     */
    private int page =1;

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_ms_layout,null);

        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.ll_no_data);
        refreshLayout  = view.findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // Clearing before the request keeps page 1 from being appended after the old rows.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getResFl(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // This is rolled back on a failed request, so a later load-more asks for the same
                // page again.
                page += 1;
                getResFl(page);
            }
        });

        adapter = new StudyMsAdapter30(dataList,getActivity());

        recyclerView.setAdapter(adapter);

        // Three columns, so one page of 18 rows fills six grid rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // page is still 1 here, and the adapter is already set, which the success callback needs.
        getResFl(page);

        return view;
    }

    /**
     * Returns silently when the fragment has no activity, so callbacks that arrive after detaching
     * change nothing.
     */
    private void showNoData(){
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only toggles visibility; the rows themselves reach the adapter through getData in the
     * success path.
     */
    private void showData(){
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取名师资源列表
     * */
    public void getResFl(final int current){
        Map<String,Object> map = new HashMap<>();
        map.put("current",current);
        // Eighteen per page: with 18 rows on page 1 and 5 on page 2, dataList holds 23 after the
        // second load.
        map.put("pageSize",18);
        String adress = CommUrl.getTeacher;
        Log.d(TAG+TAB+"-请求链接",adress.toString());
        Netutil.getInstance().get(getActivity(),adress,map,new HttpClient.CallListener(){
            @Override
            public void onError(Call call, int state, String error) {
                Log.d(TAG+TAB+"-onError",error.toString());
                // Rolls back the load-more increment only while page still names this request, so
                // a refresh that reset page to 1 is kept; page 1 is never lowered.
                if (current > 1 && page == current) page = current - 1;

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // With rows from earlier pages still in the list, a failed request keeps them on
                // screen instead of showing the empty view.
                if (dataList.size() > 0){
                    showData();
                }else {
                    showNoData();
                }
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB+"-onFailed",errorMsg.toString());
                if (current > 1 && page == current) page = current - 1;

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0){
                    showData();
                }else {
                    showNoData();
                }

            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed",result.toString());
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getInt("code")==200){

                        // An empty array gets no special case: the loop adds nothing and the
                        // adapter is still handed the list.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0;i < jsonArray.length() ; i ++){
                            JSONObject c = new JSONObject(jsonArray.get(i).toString());

                            TeacherBean entity = new TeacherBean();

                            // Each element must have all four keys; getString throws on a missing
                            // one, and the catch skips the rest of the page.
                            entity.setId(c.getString("id"));
                            entity.setName(c.getString("name"));
                            entity.setImageUrl(c.getString("imageUrl"));
                            entity.setCourseNum(c.getString("courseNum"));

                            dataList.add(entity);

                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    }else {
                        // A non-200 code only shows the server's msg; the list stays as it was.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    // Parse errors are logged and then fall through to the common ending below, so
                    // the animations still stop.
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Visibility follows the total list size, not this page: an empty page 3 after two
                // full pages still shows the grid.
                if (dataList.size() > 0){
                    showData();
                }else {
                    showNoData();
                }
            }

        });
    }

}
