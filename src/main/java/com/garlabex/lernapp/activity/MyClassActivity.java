/*
 * Shows the user's own classes as a paged, pull-to-refresh list with two tabs (online and offline)
 * and three filter popups. Every load goes through getMyClass, which posts the tab type, page
 * number, page size and the current filter fields, parses the returned classes into dataList and
 * hands that list to the adapter. Tab clicks, refresh, filter choices and the first display reset
 * page to 1 and clear dataList before calling it, while load-more raises page by one. requestSeq
 * tags each call so only the newest response changes the list or rolls page back. showLoading then
 * ends the refresh and load-more animations and switches between the list and the empty view.
 */
package com.garlabex.lernapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.MyClassBean;
import com.garlabex.lernapp.Bean.MyClassBean30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyClassTCAdapter30;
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

/**
 * 获取自己的班级
 */
public class MyClassActivity extends BaseActivity30 {
    //刷新布局
    private RefreshLayout refreshLayout;
    private RecyclerView banjiView;
    /**
     * Bound to dataList; each successful load passes the same list to its getData.
     */
    private MyClassTCAdapter30 adapter_tuo;
    /**
     * Shown in place of the list whenever dataList is empty after a response.
     */
    private LinearLayout noData;
    private LinearLayout ll_show_status,ll_show_lx,ll_show_year;
    private TextView startStudy,overStudy,tv_year,tv_lx;
    private ImageView back;
    private String TAG="MyClassActivity====";
    /**
     * Rows of every page loaded so far for the current tab and filters; callers clear it whenever
     * they reset page to 1.
     */
    private ArrayList<MyClassBean30> dataList = new ArrayList<>();
    /**
     * Either "online" or "offline"; sent as the request type, and it picks the grid or linear
     * layout and the tag stored on each bean.
     */
    private String type="online";
    //在线学习数据
    private ArrayList<MyClassBean> banjiList = new ArrayList<>();
    //开始时间和结束时间
    private String startTime="";
    /**
     * Both empty means no date range is sent; otherwise the getXxxYear helpers fill them as
     * year-month-day strings.
     */
    private String endTime="";
    //课程状态
    private String status="";
    //课程类型
    private String classType="";
    private String TAB = "我的班级列表";
    /**
     * 1-based page last requested: load-more raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int page=1;
    //当前请求序号
    private volatile int requestSeq=0;
    /**
     * Registers every listener first and only then creates the adapter and loads page 1 of the
     * online tab; the listeners use adapter_tuo, but they can only fire after onCreate has
     * returned.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_class_layout);
        WindowInit();
        back = (ImageView) findViewById(R.id.tv_cel);
        ll_show_status = (LinearLayout) findViewById(R.id.ll_show_status);
        ll_show_lx = (LinearLayout) findViewById(R.id.ll_show_lx);
        ll_show_year = (LinearLayout) findViewById(R.id.ll_show_year);
        tv_year = (TextView)findViewById(R.id.tv_year);
        tv_lx = (TextView)findViewById(R.id.tv_lx);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        startStudy = (TextView) findViewById(R.id.tv_study_start);
        overStudy = (TextView) findViewById(R.id.tv_study_over);
        banjiView = (RecyclerView) findViewById(R.id.recyclerView);
        noData = (LinearLayout) findViewById(R.id.ll_no_data);
        //上拉刷新SmartRefreshLayout
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为 经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Clears the list and notifies the adapter at once, so old rows disappear while page 1
        // reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //下拉获取当前页的所有数据
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111==="+type);
                dataList.clear();
                adapter_tuo.notifyDataSetChanged();
                page=1;
                getMyClass(page,type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉分页加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // Page is raised before the request; if it fails the callbacks lower it again, so
                // going from 2 to 3 and failing leaves 2, and the next pull asks for 3 again.
                page=page+1;
                getMyClass(page,type);
            }
        });
        //在线学习
       startStudy.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               startStudy.setBackgroundResource(R.drawable.my_class_yxw_red);
               overStudy.setBackgroundResource(R.drawable.my_class_wxw_grey);
               startStudy.setTextColor(Color.parseColor("#ffffff"));
               overStudy.setTextColor(Color.parseColor("#999999"));
               //隐藏类型选择
               ll_show_lx.setVisibility(View.GONE);
               // The status, class type and date filters keep their values across tab switches,
               // because neither tab resets them.
               type="online";
               // Online classes use a two-column grid, offline classes a single-column list.
               GridLayoutManager linearLayoutManager = new GridLayoutManager(MyClassActivity.this,2);
               banjiView.setLayoutManager(linearLayoutManager);
               dataList.clear();
               adapter_tuo.notifyDataSetChanged();
               page=1;
               getMyClass(1,type);
           }
       });
        //脱产培训
        overStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStudy.setBackgroundResource(R.drawable.my_class_yxw_grey);
                overStudy.setBackgroundResource(R.drawable.my_class_wxw_red);
                startStudy.setTextColor(Color.parseColor("#999999"));
                overStudy.setTextColor(Color.parseColor("#ffffff"));
                //显示类型选择
                ll_show_lx.setVisibility(View.VISIBLE);
                type="offline";
                LinearLayoutManager linearLayout = new LinearLayoutManager(MyClassActivity.this);
                banjiView.setLayoutManager(linearLayout);
                dataList.clear();
                adapter_tuo.notifyDataSetChanged();
                page=1;
                getMyClass(1,type);
            }
        });
        // Created before the first getMyClass, because a successful response posts the rows to
        // this adapter.
        adapter_tuo = new MyClassTCAdapter30(dataList,this);
        banjiView.setAdapter(adapter_tuo);
        // Matches the initial "online" value of type.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(MyClassActivity.this,2);
        banjiView.setLayoutManager(linearLayoutManager);
        getMyClass(1,type);

        //设置不同学年的选择
        ll_show_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels must match the strings that showPopuWindown compares with equals, or the
                // choice falls through to its "all" branch.
                ArrayList<String> objects = new ArrayList<>();
                objects.add("全部学年");
                objects.add("近一年");
                objects.add("近三年");
                objects.add("近五年");
                // The third argument selects the branch in showPopuWindown: "1" for years, "2" for
                // class type, "3" for status.
                showPopuWindown(ll_show_year,objects,"1");
            }
        });
        //不同类型的选择
        ll_show_lx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> objects = new ArrayList<>();
                objects.add("全部类型");
                objects.add("脱产培训");
                objects.add("党委(党组)理论学习中心组学习");
                objects.add("网络专题培训(组织调训)");
                objects.add("集中宣讲");
                objects.add("专题讲座");
                objects.add("其他培训");
                showPopuWindown(ll_show_lx,objects,"2");
            }
        });
        // 状态的选择
        ll_show_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> objects = new ArrayList<>();
                objects.add("全部状态");
                objects.add("已结束");
                objects.add("进行中");
                objects.add("未开始");
                showPopuWindown(ll_show_status,objects,"3");
            }
        });

    }

    //显示选择的弹框
    private void showPopuWindown(View v, ArrayList<String> objects ,String menuType) {
        // Receives the text of the tapped item; each branch maps it to a request field, clears
        // dataList, resets page to 1 and reloads. In the year branch the getXxxYear helpers do
        // this themselves.
        WeChatPopupMenu weChatPopupMenu = new WeChatPopupMenu(MyClassActivity.this, v, new WeChatPopupMenu.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(String user) {
                // 1 代表的是查询时间
                if (menuType.equals("1")){
                    if (user.equals("近一年")){
                   getOneYear();
                    }else if(user.equals("近三年")){
                        getThreeYear();
                    }else  if(user.equals("近五年")){
                        getFiveYear();
                    }else {
                        startTime="";
                        endTime="";
                        dataList.clear();
                        page=1;
                        getMyClass(page,type);
                    }
                    // Only the year popup writes the chosen label back into a view; the status and
                    // type branches change no text.
                    tv_year.setText(user);
                }else if(menuType.equals("3")){
                    // 3 代表查询的是学习状态
                    //未开始：notStarted  进行中：inProgress  已结束:finished
                    if(user.equals("已结束")){
                        status="finished";
                    }else if(user.equals("进行中")){
                        status="inProgress";
                    }else if(user.equals("未开始")){
                        status="notStarted";
                    }else {
                        // "全部状态" or any unmatched label sends an empty status string.
                        status="";
                    }
                    dataList.clear();
                    page=1;
                    getMyClass(page,type);
                }else if (menuType.equals("2")){
                    //2 代表的是查询的班级类型
                    //脱产培训  13,党委（党组）理论学习中心组学习  14,
                    //网络专题培训（组织调训）15,集中宣讲  17，专题讲座 18，其他培训 19
                    if (user.equals("脱产培训")){
                        classType="13";
                    }else if(user.equals("党委(党组)理论学习中心组学习")){
                        classType="14";
                    }else if(user.equals("网络专题培训(组织调训)")){
                        classType="15";
                    }else if(user.equals("集中宣讲")){
                        classType="17";
                    }else if(user.equals("专题讲座")){
                        classType="18";
                    }else if(user.equals("其他培训")){
                        classType="19";
                    }else {
                        // Before any type is chosen the field is an empty string, but choosing
                        // "全部类型" sends "0", so the two requests differ.
                        classType="0";
                    }
                    dataList.clear();
                    page=1;
                    getMyClass(page,type);
                }

            }
        }, objects);

    }

    //近一年
    private void getOneYear(){
        // Range runs from January 1 of the current year to today. Calendar.MONTH is zero-based,
        // hence the +1.
        Calendar instance = Calendar.getInstance();
        int nian = instance.get(Calendar.YEAR);
        int yue = instance.get(Calendar.MONTH) + 1;
        int ri = instance.get(Calendar.DAY_OF_MONTH);
        startTime=nian+"-"+"01"+"-"+"01";
        // Month and day are not zero-padded, so month index 2 and day 5 give "Y-3-5".
        endTime=nian+"-"+yue+"-"+ri;
        page=1;
        dataList.clear();
        getMyClass(1,type);
    }
    //近三年
    private void getThreeYear(){
        Calendar instance = Calendar.getInstance();
        int nian = instance.get(Calendar.YEAR);
        int yue = instance.get(Calendar.MONTH) + 1;
        int ri = instance.get(Calendar.DAY_OF_MONTH);
        // Covers the current year and the two before it: in year Y, startTime is "(Y-2)-01-01".
        startTime=(nian-2)+"-"+"01"+"-"+"01";
        endTime=nian+"-"+yue+"-"+ri;
        page=1;
        dataList.clear();
        getMyClass(1,type);
    }
    //近五年
    private void getFiveYear(){
        Calendar instance = Calendar.getInstance();
        int nian = instance.get(Calendar.YEAR);
        int yue = instance.get(Calendar.MONTH) + 1;
        int ri = instance.get(Calendar.DAY_OF_MONTH);
        // Covers the current year and the four before it: in year Y, startTime is "(Y-4)-01-01".
        startTime=(nian-4)+"-"+"01"+"-"+"01";
        endTime=nian+"-"+yue+"-"+ri;
        page=1;
        dataList.clear();
        getMyClass(1,type);
    }
  //获取我的班级
    public void getMyClass(int current,String type){
        // The spinner shown here is hidden by showLoading, which every current callback path reaches.
        showFlower();
        // Each call raises the shared counter, so callbacks of all earlier calls see a larger
        // requestSeq and are treated as stale.
        final int seq = ++requestSeq;
        JSONObject object = new JSONObject();
        String json = null;
        try {
            // The page size is fixed at 10; the filter fields are read at call time, so they must
            // be set before the call.
            json = object.put("current", current)
                    .put("pageSize", 10)
                    .put("type", type)
                    .put("startTime",startTime)
                    .put("endTime",endTime)
                    .put("status",status)
                    .put("classType",classType)
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG+TAB+"-请求参数",json.toString());
        String url = CommUrl.getMyClassTwo;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().JsonPost(MyClassActivity.this,url, json, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d(TAG + TAB + "-onError", s.toString());
                Toaster.show("网络异常");
                // Rolls back only when this is still the newest call and it was a load-more. A
                // stale failure leaves page alone, because a newer request now owns it.
                if (seq == requestSeq && current > 1) page = current - 1;
                showLoading();
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TAB + "-onFailed", s.toString());
                Toaster.show("网络异常");
                if (seq == requestSeq && current > 1) page = current - 1;
                showLoading();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TAB + "-onSucceed", s.toString());
                // A stale success returns before touching dataList or calling showLoading; the
                // newer request's callback ends the animations.
                if (seq != requestSeq) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200) {
                        // The data field is read as a string and parsed again, so it must hold a
                        // JSON array.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        ArrayList<MyClassBean30> rows = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws on a missing field. That ends the loop in the outer
                            // catch, and no bean of this page is added to dataList.
                            JSONObject objt = new JSONObject(jsonArray.get(i).toString());
                            MyClassBean30 bean = new MyClassBean30();
                            bean.setId(objt.getString("id"));
                            bean.setImg(objt.getString("imageUrl"));
                            bean.setName(objt.getString("name"));
                            bean.setOrganizers(objt.getString("organizers"));
                            bean.setStartTime(objt.getString("startTime"));
                            bean.setEndTime(objt.getString("endTime"));
                            bean.setRequiredPeriod(objt.getString("requiredPeriod"));
                            bean.setOptionalPeriod(objt.getString("optionalPeriod"));
                            bean.setStatus(objt.getString("status"));
                            bean.setClassType(objt.getString("classType"));
                            // Uses the type parameter captured at call time, not the field, so
                            // rows are tagged with the tab that requested them.
                            if(type.equals("online")){
                                bean.setType("wlpx");
                            }else {
                                bean.setType("tcpx");
                            }
                            rows.add(bean);
                        }
                        // Appends, so pages build up; page 1 starts from an empty list because
                        // every caller clears it first.
                        dataList.addAll(rows);
                        // Posting through the view hands the list to the adapter on the UI thread.
                        banjiView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter_tuo.getData(dataList);
                            }
                        });
                    } else {
                        // On any code other than 200, the server's msg is shown and dataList stays
                        // as it was.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toaster.show(jsonObject.getString("msg"));
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    Toaster.show("JSON异常");
                    // No seq check is needed here, since a stale response has already returned
                    // above.
                    if (current > 1) page = current - 1;
                    e.printStackTrace();
                }
                showLoading();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animation whichever one started the request, and
     * then sets visibility from the size of dataList.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //结束刷新和加载更多
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // For example, a filter whose page 1 returns no rows leaves dataList empty, so the
                // empty view replaces the list.
                if(dataList.size()>0){
                    noData.setVisibility(View.GONE);
                    banjiView.setVisibility(View.VISIBLE);
                }else {
                    noData.setVisibility(View.VISIBLE);
                    banjiView.setVisibility(View.GONE);
                }
                showFlower_gone();
            }
        });
    }
}
