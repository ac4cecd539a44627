/*
 * Shows the user's exams as a paged list with pull-to-refresh, narrowed by year range, exam type
 * and exam status. Every load goes through getLiveData, which posts the filter fields and a page
 * number as JSON. It parses the returned items into MyKSBean objects and appends them to dataList,
 * the list the adapter was built with. Any filter change or refresh clears dataList, resets page
 * to 1 and requests page 1, while load-more raises page first. listGen counts page-1 requests, so
 * a success callback that belongs to an older list can see it is out of date and drop its rows.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.MyKSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyKSAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.view.WeChatPopupMenu;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyKSListActivity30 extends BaseActivity30 {

    private String TAG = "MyZSListActivity====";
    private MyKSAdapter30 adapter;
    private RefreshLayout refreshLayout;
    private ImageView back;
    private LinearLayout noData,ll_show_lx,ll_show_year,ll_show_status;
    private RecyclerView recyclerView;
    private ArrayList<MyKSBean> dataList = new ArrayList<>() ;
    private String TAB = "我的考试";
    /**
     * The last page requested. Load-more raises it before the call, and the failure callbacks
     * lower it again only while it still equals the failed page.
     */
    private int page =1;
    /**
     * Generation counter raised by every page-1 request. Each request captures the value when it
     * starts, and its success callback discards its rows once the counter has moved on.
     */
    private int listGen;
    private TextView tv_year,tv_lx;
    /**
     * Both are null until a year choice is made, and org.json removes a key put with a null value,
     * so the first requests carry no date keys at all. The "全部学年" choice sets them to empty
     * strings, which are then sent.
     */
    private String startTime,endTime;
    /**
     * Empty means no filter. showPopuWindown sets them to the server codes from the tapped menu
     * title.
     */
    private String examType = "", examStatus = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ks_list_layout30);
        WindowInit();
        back = findViewById(R.id.tv_cel);
        noData = findViewById(R.id.ll_no_data);
        recyclerView = findViewById(R.id.recyclerView);
        ll_show_status = findViewById(R.id.ll_show_status);
        ll_show_lx = findViewById(R.id.ll_show_lx);
        ll_show_year = findViewById(R.id.ll_show_year);
        tv_year = findViewById(R.id.tv_year);
        tv_lx = findViewById(R.id.tv_lx);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = this.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Empties the visible list at once so old rows disappear while page 1 reloads. Because
        // getLiveData(1) raises listGen, a load-more still in flight will drop its rows when it
        // returns.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(1);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // The page field counts up here and steps back if the request fails. The next
                // request asks for current = page with 10 per page, so the third load-more asks for page 4.
                page ++;
                getLiveData(page);
            }
        });

        adapter = new MyKSAdapter30(dataList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // First load runs with empty type and status and with no date keys.
        getLiveData(1);

        // Each popup passes a type code to showPopuWindown: "1" for year range, "2" for exam type,
        // "3" for status. The listener matches the tapped title against these same literal
        // strings, so the titles here and the checks there must stay identical.
        ll_show_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> rilist = new ArrayList<>();
                rilist.add("全部学年");
                rilist.add("近一年");
                rilist.add("近三年");
                rilist.add("近五年");
                showPopuWindown(ll_show_year,rilist,"1");

            }
        });

        ll_show_lx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> rilist = new ArrayList<>();
                rilist.add("全部类型");
                rilist.add("结业考试");
                rilist.add("课后考试");
                showPopuWindown(ll_show_lx,rilist,"2");
            }
        });

        ll_show_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> rilist = new ArrayList<>();
                rilist.add("全部状态");
                rilist.add("未开始");
                rilist.add("进行中");
                rilist.add("已结束");
                showPopuWindown(ll_show_status,rilist,"3");
            }
        });
    }

    /**
     * Covers three calendar years counting the current one: with current year Y the range runs
     * from (Y-2)-01-01 to today. Month and day are not zero-padded, so month 3 day 5 ends the
     * string in "-3-5". Then resets paging and reloads page 1.
     */
    private void getThreeYear(){
        Calendar calendar = Calendar.getInstance();
        //获取年
        int year = calendar.get(Calendar.YEAR);
        //获取月，因为获取到的月是从0开始的，所以要加1
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取日
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        startTime = (year-2)+"-01-01";
        endTime = year+"-"+month+"-"+day;
        page =1;
        dataList.clear();
        getLiveData(1);


    }

    /**
     * Covers only the current calendar year, from its first of January up to today, not the last
     * twelve months.
     */
    private void getOneYear(){
        Calendar calendar = Calendar.getInstance();
        //获取年
        int year = calendar.get(Calendar.YEAR);
        //获取月，因为获取到的月是从0开始的，所以要加1
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取日
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        startTime = year+"-01-01";
        endTime = year+"-"+month+"-"+day;
        page =1;
        dataList.clear();
        getLiveData(1);


    }

    /**
     * The start year is Y-4, which gives five calendar years including the current one.
     */
    private void getFiveYear(){
        Calendar calendar = Calendar.getInstance();
        //获取年
        int year = calendar.get(Calendar.YEAR);
        //获取月，因为获取到的月是从0开始的，所以要加1
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取日
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        startTime = (year-4)+"-01-01";
        endTime = year+"-"+month+"-"+day;
        page =1;
        dataList.clear();
        getLiveData(1);


    }




    /**
     * Goes through runOnUiThread so the network callbacks can call it. Shows the empty-state
     * layout and hides the list.
     */
    private void noDaraView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds a WeChatPopupMenu anchored to v with the given titles. Its listener maps the tapped
     * title to filter fields and reloads page 1. The year branch leaves the paging reset to the
     * getOneYear, getThreeYear and getFiveYear helpers, while the other branches reset inline.
     */
    private void showPopuWindown(View v, ArrayList<String> list, String type){
        WeChatPopupMenu popup = new WeChatPopupMenu(MyKSListActivity30.this,v,
                new WeChatPopupMenu.MenuItemClickListener(){
                    @Override
                    public void onMenuItemClick(String clickTitle) {
                        if (type.equals("1")){
                            if (clickTitle.equals("近一年")){
                                getOneYear();
                            }else if (clickTitle.equals("近三年")){
                                getThreeYear();
                            }else if (clickTitle.equals("近五年")){
                                getFiveYear();
                            }else {
                                // Any other title, in practice "全部学年", sets both dates to empty
                                // strings. Unlike the initial null values, these keys are then
                                // present in the body.
                                startTime = "";
                                endTime = "";
                                dataList.clear();
                                page =1;
                                getLiveData(1);
                            }
                            // The label is updated after the reload has already been started. The
                            // request only reads the fields, so the order has no effect on it.
                            tv_year.setText(clickTitle);

                        }else if (type.equals("2")){
                            if (clickTitle.equals("结业考试")){
                                examType ="finalTest";
                            }else if (clickTitle.equals("课后考试")){
                                examType ="afterSchoolExam";
                            }else {
                                examType ="";
                            }
                            tv_lx.setText(clickTitle);
                            dataList.clear();
                            page = 1;
                            getLiveData(1);

                        }else if (type.equals("3")){
                            if (clickTitle.equals("未开始")){
                                examStatus ="notStarted";
                            }else if (clickTitle.equals("进行中")){
                                examStatus ="inProgress";
                            }else if (clickTitle.equals("已结束")){
                                examStatus ="finished";
                            }else {
                                examStatus ="";
                            }
                            dataList.clear();
                            page = 1;
                            getLiveData(1);

                        }

                    }
                },list);
    }

    /**
     * Called from the network callbacks, so it posts to the UI thread. Hides the empty state and
     * shows the list.
     */
    private void showView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Shows the loading indicator, builds the body from the current filter fields and posts it to
     * CommUrl.postMyKS. The page parameter is the value sent as current. It shadows the field,
     * which the callbacks reach as MyKSListActivity30.this.page.
     */
    public void getLiveData(int page){
        showFlower();
        // Only page-1 requests start a new generation. Load-more requests keep the current one, so
        // their rows are accepted unless a reload began after them.
        if (page == 1) listGen++;
        final int gen = listGen;
        JSONObject jsonObject = new JSONObject() ;
        String postbody = null;
        try {
            postbody = jsonObject.put("current",page).
                    put("pageSize",10)
                    .put("startTime",startTime)
                    .put("endTime",endTime)
                    .put("resourceType","onlineTrain")
                    .put("examType",examType)
                    .put("examStatus",examStatus)
                    .toString();
        } catch (JSONException e) {
            // org.json throws here only for a null key or a non-finite number. These puts use
            // literal keys with string or int values.
            throw new RuntimeException(e);
        }

        Log.d(TAG+TAB+"-请求参数",postbody.toString());

        String url = CommUrl.postMyKS;
        Log.d(TAG+TAB+"-请求链接",url.toString());

        Netutil.getInstance().JsonPost(this, url, postbody, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorNo, String strMsg) {
                Log.d(TAG+TAB+"-onError",strMsg.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: the field is 3, the request for page 3 fails, and the field drops to 2,
                // so the next load-more asks for 3 again. If a refresh has already reset the field
                // to 1, it stays at 1.
                if (page > 1 && MyKSListActivity30.this.page == page) MyKSListActivity30.this.page--;
                // Rows already on screen are kept. The empty view appears only when nothing has
                // been loaded.
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();



            }

            @Override
            public void onFailed(Call call, String message) {
                Log.d(TAG+TAB+"-onFailed",message.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same page rollback and view choice as in onError.
                if (page > 1 && MyKSListActivity30.this.page == page) MyKSListActivity30.this.page--;
                if (dataList.size()>0){
                    showView();
                }else {
                    noDaraView();
                }
                showFlower_gone();

            }

            @Override
            public void onSucceed(okhttp3.Call call, String message) {
                //返回数据


                Log.d(TAG+TAB+"-onSucceed",message.toString());
                // Rows go into a local list so that dataList is only changed on the UI thread,
                // after the generation check.
                final ArrayList<MyKSBean> rows = new ArrayList<>();

                try {

                    JSONObject resobj = new JSONObject(message);
                    int code = resobj.getInt("code");
                    // A non-200 code shows the server's msg and leaves rows empty, so nothing is
                    // appended for this response.
                    if (code==200){
                        // data is read as a string and parsed again, so its value must be a JSON
                        // array or the whole response is dropped through the catch.
                        JSONArray Array = new JSONArray(resobj.getString("data"));
                        for (int i = 0; i <Array.length() ; i++) {
                            // getInt and getString throw when a key is missing, which ends the
                            // loop. Items parsed before that point are still added to dataList.
                            JSONObject obj = new JSONObject(Array.get(i).toString());
                            MyKSBean bean = new MyKSBean();
                            bean.setClassId(obj.getInt("classId"));
                            bean.setExamId(obj.getInt("examId"));
                            bean.setClassName(obj.getString("className"));
                            bean.setExamName(obj.getString("examName"));
                            bean.setStartTime(obj.getString("startTime"));
                            bean.setEndTime(obj.getString("endTime"));
                            bean.setExamStatus(obj.getString("examStatus"));
                            bean.setTotalFrequency(obj.getInt("totalFrequency"));
                            bean.setRemainFrequency(obj.getInt("remainFrequency"));
                            bean.setLastTestScore(obj.getString("lastTestScore"));
                            bean.setLastTestConformity(obj.getString("lastTestConformity"));
                            bean.setExamType(obj.getString("examType"));
                            bean.setExamTypeName(obj.getString("examTypeName"));
                            rows.add(bean);
                        }
                    }else {
                        Toaster.show(resobj.getString("msg"));
                    }


                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();

                // Appended and handed to the adapter on the UI thread, unless a newer page-1
                // request has started since. Decided after that: an empty first page, or a parse
                // failure while the list is empty, shows the no-data view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != listGen) return;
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


}
