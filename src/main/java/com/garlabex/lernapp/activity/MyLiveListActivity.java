/*
 * Shows a paged list of live courses with pull-to-refresh and load-more. onCreate binds the views
 * and registers the refresh listeners. It then attaches an adapter built over dataList, requests
 * page 1 and fills the two spinners. getLiveData posts one page request; its callbacks append
 * parsed entries to dataList, hand the list to the adapter and switch between the list and the
 * empty placeholder. The page counter and dataList are shared state: refresh clears the list and
 * resets page to 1, load-more advances page before requesting, and a failed load-more steps it
 * back.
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
import com.garlabex.lernapp.Bean.StudyLmBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyLmShowAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveListActivity extends BaseActivity {
    private String TAG = "MyTrainingListActivity====";
    private RecyclerView recyclerView;
    private LinearLayout noData, back;
    private NiceSpinner niceSpinner, niceSpinner2;
    private StudyLmShowAdapter adapter;
    /**
     * Accumulates entries across every loaded page; it is passed to the adapter at construction
     * and after each successful response, and only pull-to-refresh clears it.
     */
    private ArrayList<StudyLmBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private String yearrrrr, lx;
    private String TAB = "获取我的直播";
    /**
     * Number of the last page requested, 1-based; load-more raises it before the request and a
     * failed load-more may lower it again.
     */
    private int page = 1;

    /**
     * Fills both spinners with fixed labels; choosing an item only shows its text as a toast,
     * while getLiveData still sends empty status and time fields whatever is selected.
     */
    private void initUI() {
        //全部状态
        List<String> kkkkk = new LinkedList<>(Arrays.asList("全部状态", "未开始", "进行中", "已结束"));
        niceSpinner.attachDataSource(kkkkk);
        niceSpinner.setBackgroundResource(R.drawable.shape_nicespinner);
        lx = "全部类型";
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toaster.show(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //全部学年
        List<String> ffffff = new LinkedList<>(Arrays.asList("全部学年", "近一年", "近三年", "近五年"));
        niceSpinner2.attachDataSource(ffffff);
        niceSpinner2.setBackgroundResource(R.drawable.shape_nicespinner);
        niceSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Toaster.show(adapterView.getItemAtPosition(i).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 无数据
     */
    private void noDaraView() {
        // runOnUiThread applies the change at once when already on the UI thread and otherwise
        // queues it there, so the request callbacks can call these helpers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 有数据
     */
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
     * Requests page ppp with a fixed page size of 10; the loading indicator started here is hidden
     * at the end of each of the three callbacks.
     */
    public void getLiveData(int ppp) {
        showFlower();
        JSONObject param = new JSONObject();
        try {
            // resourceType is fixed to live, and startTime, endTime and status are sent empty, so
            // no date or status filter is applied.
            param.put("current", ppp)
                    .put("pageSize", 10)
                    .put("resourceType", "live")
                    .put("startTime", "")
                    .put("endTime", "")
                    .put("status", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "-请求参数", param.toString());
        String urlPost = CommUrl.postMyWLPX;
        Log.d(TAG + TAB + "-请求链接", urlPost.toString());
        Netutil.getInstance().JsonPost(MyLiveListActivity.this, urlPost, param.toString(), new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TAB + "-onError", msg.toString());
                // Steps the counter back only for a load-more request (ppp above 1) when nothing
                // has changed page since. Example: page is 2, load-more sets it to 3 and requests
                // 3; on error page returns to 2, so the next load-more asks for 3 again. If a
                // refresh has meanwhile reset page to 1, page == ppp fails and 1 is kept.
                if (ppp > 1 && page == ppp) {
                    page = ppp - 1;
                }
                // Both indicators are finished whichever gesture started the request, so the
                // running one always stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Pages already loaded stay visible after a failed request; the placeholder
                // appears only when nothing has been loaded.
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TAB + "-onFailed", msg.toString());
                // Same page rollback as in onError.
                if (ppp > 1 && page == ppp) {
                    page = ppp - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    // The body must be an object with an int code; 200 means data holds an array
                    // of course objects, while any other code shows msg as a toast and leaves the
                    // list unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws when a key is missing, which jumps to the catch;
                            // entries added earlier in this loop stay in dataList and the adapter
                            // update below is skipped.
                            JSONObject ooo = new JSONObject(jsonArray.get(i).toString());
                            StudyLmBean studyBean = new StudyLmBean();
                            studyBean.setId(ooo.getString("courseId"));
                            studyBean.setTitle(ooo.getString("name"));
                            studyBean.setImgurl(ooo.getString("coverPicture"));
                            // teacherName is parsed as a JSON array and stored as that array's
                            // JSON text, for example ["A","B"], not as joined names.
                            studyBean.setUsername(new JSONArray(ooo.getString("teacherName")).toString());
                            studyBean.setStudytime(ooo.getString("classHour"));
                            dataList.add(studyBean);
                        }

                        // View.post queues the adapter update on the UI thread's message queue.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(dataList);
                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception ex) {
                    Log.d(TAG + TAB + "-onSucceed-异常", ex.toString());
                    ex.printStackTrace();
                }
                // Runs after the catch, so the view state and indicators are updated even when
                // parsing failed or the code was not 200.
                if (dataList.size() > 0) {
                    showView();
                } else {
                    noDaraView();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFlower_gone();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*状态栏背景色*/
        getWindow().setStatusBarColor(getColor(R.color.white));
        /*状态栏字体颜色*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.my_live_list_layout);
        back = (LinearLayout) findViewById(R.id.ll_back);
        niceSpinner = (NiceSpinner) findViewById(R.id.nice_spinner1);
        niceSpinner2 = (NiceSpinner) findViewById(R.id.nice_spinner2);
        noData = (LinearLayout) findViewById(R.id.ll_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);       //下拉刷新和下拉加载
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // Clearing the list and resetting page before requesting page 1 makes the response
                // replace the old entries instead of appending to them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getLiveData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG + "下拉加载视图-onLoadMore", "2222222222222");
                // Incremented before the request so the callbacks can compare page with ppp and
                // undo it on failure.
                page = page + 1;
                getLiveData(page);
            }
        });
        // The adapter and refreshLayout must be assigned before the first getLiveData call because
        // its callbacks use both.
        adapter = new StudyLmShowAdapter(dataList, MyLiveListActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getLiveData(1);
        // Spinners are filled after the first request has been sent; their selection does not
        // change what is loaded.
        initUI();
    }
}
