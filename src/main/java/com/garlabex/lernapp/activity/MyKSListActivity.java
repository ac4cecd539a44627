/*
 * Shows a paged, filterable list of MyKSBean rows, fetched ten at a time from the postMyKS
 * endpoint. Two spinners pick the exam type and a date window. A spinner change, a pull-to-refresh
 * or a load-more each goes through getLiveData, which posts the filter and the page number. Each
 * reply is parsed into a local list and merged into dataList on the UI thread, but only if no
 * later request has started; the requestSeq counter tracks this. A failed load-more steps page
 * back so that the same page is asked for again.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.MyKSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MySKListAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyKSListActivity extends BaseActivity {
    private String TAG = "MyZSListActivity====";
    private LinearLayout back;
    private RecyclerView recyclerView;
    private MySKListAdapter adapter;
    private ArrayList<MyKSBean> dataList = new ArrayList<>();
    private String TAB="我的考试";
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    private int page=1;
    /**
     * Raised by every getLiveData call. A reply whose captured number no longer matches is
     * dropped, so a slow reply for an old filter or page is not appended after the list was
     * cleared for a new one.
     */
    private int requestSeq;
    private NiceSpinner niceSpinner,niceSpinner2;
    private String lx;
    private void noDaraView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
    private void showView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * The date window sent with each request. Both values stay null until a year option is picked,
     * and Android's JSONObject.put removes a key whose value is null, so the requests before then
     * carry neither key.
     */
    private String startTime;
    private String endTime;
    /**
     * Starts as finalTest, the value that the first entry of the type spinner maps to.
     */
    private String examType="finalTest";
    /**
     * Fills both spinners and registers their listeners. onCreate calls it last, after the first
     * request has already been sent.
     */
    private void initUI() {
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("结业考试",
                "课后考试"));
        niceSpinner.attachDataSource(dataset);
        niceSpinner.setBackgroundResource(R.drawable.shape_nicespinner);
        lx="全部类型";
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str=parent.getItemAtPosition(position).toString();

                // Matched by display text: the first entry maps to finalTest and every other entry
                // maps to afterSchoolExam.
                if(str.equals("结业考试")){
                    examType="finalTest";
                }else {
                    examType="afterSchoolExam";
                }
                // The list is cleared and page reset before the request, so the new results
                // replace the old ones. The adapter is updated when the reply arrives.
                dataList.clear();
                page=1;
                getLiveData(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        LinkedList<String> dataset2 = new LinkedList<>(Arrays.asList("全部学年",
                "近一年", "近三年","近五年"));
        niceSpinner2.attachDataSource(dataset2);
        niceSpinner2.setBackgroundResource(R.drawable.shape_nicespinner);

        niceSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry clears the window here. The other entries call helpers that each
                // end with the same clear, reset and reload.
                String str=parent.getItemAtPosition(position).toString();
                if(str.equals("全部学年")){
                    startTime="";
                    endTime="";
                    page=1;
                    dataList.clear();
                    getLiveData(1);
                }else if(str.equals("近一年")){
                    getOneYear();
                }else if(str.equals("近三年")){
                    getThreeYear();
                }else {
                    getFiveYear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    //近五年
    private void getFiveYear() {
        // With current year Y, startTime is "(Y-4)-01-01" and endTime is "Y-12-30". The one-year
        // and three-year helpers differ only in subtracting 1 and 2.
        int year = Calendar.getInstance().get(Calendar.YEAR);//当前年
        startTime=(year-4)+"-01-01";
        endTime=year+"-12-30";
        // The reset comes before the reload, so the new range starts from an empty list at page 1.
        // Any reply still in flight for the old range is dropped by the sequence check.
        page=1;
        dataList.clear();
        getLiveData(1);
    }
    //近一年
    private void getOneYear() {
        // With current year Y, startTime becomes "(Y-1)-01-01".
        int year = Calendar.getInstance().get(Calendar.YEAR);//当前年
        startTime=(year-1)+"-01-01";
        endTime=year+"-12-30";
        page=1;
        dataList.clear();
        getLiveData(1);
    }
    //近三年
    private void getThreeYear() {
        // With current year Y, startTime becomes "(Y-2)-01-01".
        int year = Calendar.getInstance().get(Calendar.YEAR);//当前年
        startTime=(year-2)+"-01-01";
        endTime=year+"-12-30";
        page=1;
        dataList.clear();
        getLiveData(1);
    }

    /**
     * current is the 1-based page. Every call takes a new sequence number first, so only the most
     * recent request can change dataList.
     */
    public void getLiveData(int current){
        showFlower();
        final int seq=++requestSeq;
        JSONObject jsonObject=new JSONObject();
        try {
            // resourceType is always onlineTrain. startTime, endTime and examType come from the
            // current spinner state, and the page size is fixed at 10.
            jsonObject.put("current",current).put("pageSize",10).put("startTime",startTime).put("endTime",endTime).put("resourceType","onlineTrain").put("examType",examType);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG+TAB+"-请求参数",jsonObject.toString());
        String url= CommUrl.postMyKS;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().JsonPost(MyKSListActivity.this, url,  jsonObject.toString(), new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG+TAB+"-onError",msg.toString());
                // A failed load-more moves page back, so the next load-more tries the same page
                // again. For example, a failure on page 3 leaves page at 2, and the next gesture
                // asks for 3 again. Page 1 is never decremented, and page is left alone if it no
                // longer equals the page this request asked for.
                if (current>1 && current==page){
                    page--;
                }
                refreshLayout.finishRefresh();//自定刷新控件停止刷新
                refreshLayout.finishLoadMore();//自定刷新控件停止加载更多
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TAB+"-onFailed",msg.toString());
                if (current>1 && current==page){
                    page--;
                }
                refreshLayout.finishRefresh();//自定刷新控件停止刷新
                refreshLayout.finishLoadMore();//自定刷新控件停止加载更多
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();

            }

            @Override
            public void onSucceed(Call call, String jsonData) {
                Log.d(TAG+TAB+"-onSucceed",jsonData.toString());
                // Rows are gathered here rather than straight into dataList, so the shared list is
                // only changed on the UI thread, and a reply from an old request can be dropped as
                // a whole.
                final ArrayList<MyKSBean> rows = new ArrayList<>();
                try {
                    JSONObject rootJson = new JSONObject(jsonData);
                    int code = rootJson.getInt("code");
                    // A non-200 code shows the server's msg and leaves rows empty. The UI block
                    // below still runs and shows the empty view if no rows are held.
                    if (code == 200) {

                        JSONArray dataArr = new JSONArray(rootJson.getString("data"));
                        for (int i = 0; i < dataArr.length(); i++) {
                            // getInt and getString throw on a missing key, which ends parsing of
                            // this page at that row. Rows of the page parsed before it are still
                            // added to the list.
                            JSONObject dataOBJ = new JSONObject(dataArr.get(i).toString());
                            MyKSBean listBean=new MyKSBean();
                            listBean.setClassId(dataOBJ.getInt("classId"));
                            listBean.setExamId(dataOBJ.getInt("examId"));
                            listBean.setClassName(dataOBJ.getString("className"));
                            listBean.setExamName(dataOBJ.getString("examName"));
                            listBean.setStartTime(dataOBJ.getString("startTime"));
                            listBean.setEndTime(dataOBJ.getString("endTime"));
                            listBean.setExamStatus(dataOBJ.getString("examStatus"));
                            listBean.setTotalFrequency(dataOBJ.getInt("totalFrequency"));
                            listBean.setRemainFrequency(dataOBJ.getInt("remainFrequency"));
                            listBean.setLastTestScore(dataOBJ.getString("lastTestScore"));
                            listBean.setLastTestConformity(dataOBJ.getString("lastTestConformity"));
                            listBean.setExamType(dataOBJ.getString("examType"));
                            listBean.setExamTypeName(dataOBJ.getString("examTypeName"));
                            rows.add(listBean);

                        }
                    }else {
                        Toaster.show(rootJson.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // These run on every path through onSucceed, so the animations and the loading
                // indicator end even when the reply is dropped below.
                refreshLayout.finishRefresh();//自定刷新控件停止刷新
                refreshLayout.finishLoadMore();//自定刷新控件停止加载更多
                showFlower_gone();
                // The rows are appended and the adapter updated on the UI thread, unless a newer
                // request has started since; the list or the no-data view follows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer request began after this one, for example a filter change during
                        // a load-more. These rows belong to the older query and are dropped, and
                        // the newer request will update the views itself.
                        if (seq != requestSeq) {
                            return;
                        }
                        // The rows are appended, not swapped in, so pages build up; a filter
                        // change or refresh empties the list first.
                        dataList.addAll(rows);
                        adapter.getData(dataList);
                        if (dataList.size()>0){
                            showView();
                        }else {
                            noDaraView();
                        }
                    }
                });
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));//状态栏设为白色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//SYSTEM_UI_FLAG_LIGHT_STATUS_BAR这句代码实现状态栏图标颜色黑色
        setContentView(R.layout.my_ks_list_layout);
        back=findViewById(R.id.ll_back);
        niceSpinner=findViewById(R.id.nice_spinner1);
        niceSpinner2=findViewById(R.id.nice_spinner2);
        noData=findViewById(R.id.ll_no_data);
        recyclerView=findViewById(R.id.recyclerView);
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置 改变数据并刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // The refresh clears the list and notifies the adapter right away. page goes back
                // to 1 so that the next load-more asks for page 2.
                dataList.clear();//清空列表
                adapter.notifyDataSetChanged();
                page=1;
                getLiveData(1);
            }
        });
        //设置 下拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // page is raised before the call, so the first load-more asks for page 2. A failed
                // request steps it back in onError or onFailed.
                page++;
                getLiveData(page);
            }
        });
        adapter=new MySKListAdapter(dataList,MyKSListActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyKSListActivity.this));
        // The first page is requested with examType finalTest and no date window before the
        // spinners are filled. A request from a later spinner selection takes its place through
        // requestSeq.
        getLiveData(1);
        initUI();
    }
}
