/*
 * Builds a learning-statistics screen. On creation it binds the views and copies six counters from
 * the home fragment's shared instance, if one exists. It then starts two JSON POST requests. The
 * yearly statistics reply sets allTime and xxTime, and on the UI thread it starts runnable, which
 * moves the semicircle bar toward xxTime and shows whether the requirement is met. The training
 * reply fills zzshList and hands it to the grid adapter. Choosing a year from the popup resets
 * page and repeats the statistics request for that year.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.LearnJzpxBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.LearningAdaptre30;
import com.garlabex.lernapp.fragment.HomeFragemnt30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.view.SemiCircleProgressBar;
import com.garlabex.lernapp.view.WeChatPopupMenu;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningCenterActivity extends BaseActivity30 {

    private String TAG = "LearningCenterActivity====";
    private Handler handler = new Handler();
    private ImageView back;
    private TextView tv_wdkc;
    private TextView tv_wdzb;
    private TextView tv_wdbj;
    private TextView tv_wdks;
    private TextView tv_wdzs;
    private TextView tv_wdpj;
    private LinearLayout ll_show_year;
    private TextView tv_dabiao;
    private SemiCircleProgressBar CircleprogressBar;
    private SemiCircleProgressBar CircleprogressBar2;
    private RecyclerView recyclerView_jzpx;
    private LearningAdaptre30 adapter_jzpx;
    /**
     * Beans parsed by upLearnJZPX are appended here, and the adapter is given this same list
     * object, both at construction and after each load.
     */
    private ArrayList<LearnJzpxBean> zzshList = new ArrayList<>();

    private TextView tv_wxzx_xs;
    private TextView tv_wxzx_cs;

    private TextView tv_jzpx_xs;
    private TextView tv_jzpx_ts;

    private TextView tv_year;
    /**
     * Year choices for the popup, added at the end of onCreate: the current year Y first, then Y-1
     * down to Y-4, five strings in all.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Holds the current year only until the loop at the end of onCreate, which decrements it four
     * times, so it ends as the current year minus 4.
     */
    private int year;
    private String TAB_UP="学习中心统计详情";
    private String TAB_JZPX="学习中心统计集中培训";
    /**
     * Current step of the main bar animation. It must be set to 0 before each statistics load, or
     * the sweep resumes from where the last one stopped.
     */
    private int page ;
    /**
     * Step counter for runnable2. It starts at the int default of 0 and is never reset.
     */
    private int page2 ;
    /**
     * Set from the reply's requirePeriod. It serves both as the bar maximum and as the target for
     * the "met" check.
     */
    private int allTime=0;//要求学习时间
    /**
     * Sum of the one or two list periods, each capped at its own category requirement.
     */
    private int xxTime=0;//已完成学习时间
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_center_layout);
        WindowInit();
        back = findViewById(R.id.tv_cel);
        CircleprogressBar = findViewById(R.id.semiCircleProgressBar);
        CircleprogressBar2 = findViewById(R.id.semiCircleProgressBar_dy);
        recyclerView_jzpx = findViewById(R.id.recyclerView_jzpx);

        tv_wdkc = findViewById(R.id.tv_wdkc);
        tv_wdzb = findViewById(R.id.tv_wdzb);
        tv_wdbj = findViewById(R.id.tv_wdbj);
        tv_wdks = findViewById(R.id.tv_wdks);
        tv_wdzs = findViewById(R.id.tv_wdzs);
        tv_wdpj = findViewById(R.id.tv_wdpj);

        ll_show_year = findViewById(R.id.ll_show_year);
        tv_dabiao = findViewById(R.id.tv_dabiao);
        tv_year = findViewById(R.id.tv_year);
        tv_wxzx_xs = findViewById(R.id.tv_wxzx_xs);
        tv_wxzx_cs = findViewById(R.id.tv_wxzx_cs);
        tv_jzpx_xs = findViewById(R.id.tv_jzpx_xs);
        tv_jzpx_ts = findViewById(R.id.tv_jzpx_ts);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LearningCenterActivity.this.finish();
            }
        });
        adapter_jzpx= new LearningAdaptre30(zzshList,LearningCenterActivity.this);
        recyclerView_jzpx.setAdapter( adapter_jzpx);
        // Five columns per grid row for the training entries.
        GridLayoutManager layoutManager = new GridLayoutManager(LearningCenterActivity.this,5);
        recyclerView_jzpx.setLayoutManager(layoutManager);

        page = 0;
        // onCreate already runs on the UI thread, so this Runnable executes at once. If the
        // fragment instance is null, the six counters keep their layout defaults.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (HomeFragemnt30.getInstances()!=null){
                    tv_wdkc.setText(HomeFragemnt30.getInstances().wdkc+"");
                    tv_wdzb.setText(HomeFragemnt30.getInstances().wdzb+"");
                    tv_wdbj.setText(HomeFragemnt30.getInstances().wdbj+"");
                    tv_wdks.setText(HomeFragemnt30.getInstances().wdks+"");
                    tv_wdzs.setText(HomeFragemnt30.getInstances().wdzs+"");
                    tv_wdpj.setText(HomeFragemnt30.getInstances().wdpj+"");
                }
            }
        });

        //加载学习统计
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        tv_year.setText(year+"");

        // Both requests are started back to back without waiting for each other, so their replies
        // may arrive in either order.
        upLearn(year+"");
        upLearnJZPX();

        ll_show_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup reads list, which is filled a few lines below. That is still before
                // any tap can reach this listener, so the menu sees all five years.
                new WeChatPopupMenu(LearningCenterActivity.this, view, new WeChatPopupMenu.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String string) {
                        tv_year.setText(string);
                        // Resetting page makes the bar sweep up from 0 again for the newly chosen
                        // year instead of continuing from the old count.
                        page = 0;
                        upLearn(string);
                    }
                },list);
            }
        });

        list.add(year+"");
        for (int i = 0; i <4 ; i++) {
           year--;
            list.add(year+"");
        }
    }
    //异步---学习统计
    public void upLearn(String year) {
        // The loading indicator is hidden again on every callback path: after parsing in
        // onSucceed, in onFailed and in onError.
        showFlower();
        JSONObject params = new JSONObject() ;
        try {
            // put changes params in place, so the string returned by toString here is discarded.
            // The body is serialized again below.
            params.put("year",year).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG+this.TAB_UP+"请求参数","====="+params.toString());
        String URL = CommUrl.postLearnCenter;
        Log.d(TAG+this.TAB_UP+"-请求链接",URL.toString());
        Netutil.getInstance().JsonPost(this, URL, params.toString(), new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB_UP+"-onSucceed",response.toString());
                try {
                    JSONObject ob = new JSONObject(response);
                    // Any code other than 200 shows the server's msg as a toast, and the bar and
                    // labels stay unchanged.
                    if (ob.getInt("code")==200){
                        JSONObject data = new JSONObject(ob.getString("data"));
                        // allTime is written on the callback thread, before the UI Runnable that
                        // later reads it through runnable.
                        allTime = data.getInt("requirePeriod");
                        int zxTime = data.getInt("requireSelfStudyPeriod");
                        int pxTime = data.getInt("requireFocusPeriod");
                        JSONArray jsonArray = new JSONArray(data.getString("list"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // With an empty list nothing is updated and runnable is not
                                    // posted, so the bar and the label keep their previous state.
                                    if (jsonArray.length()>=1) {
                                        JSONObject ob = new JSONObject(jsonArray.get(0).toString());
                                        // The first entry assigns xxTime, replacing any earlier
                                        // value, with the period capped at its category
                                        // requirement. For example, with zxTime 10, a period of 12
                                        // gives 10 and a period of 6 gives 6.
                                        if (ob.getString("name").equals("网络自学")) {
                                            if (ob.getInt("period") > zxTime) {
                                                xxTime = zxTime;
                                            } else {
                                                xxTime = ob.getInt("period");
                                            }
                                            tv_wxzx_xs.setText(ob.getString("period"));
                                            tv_wxzx_cs.setText(ob.getString("frequency"));
                                        } else if (ob.getString("name").equals("集中培训")) {
                                            if (ob.getInt("period") > pxTime) {
                                                xxTime = pxTime;
                                            } else {
                                                xxTime = ob.getInt("period");
                                            }

                                            tv_jzpx_xs.setText(ob.getString("period"));
                                            tv_jzpx_ts.setText(ob.getString("numberOfDays"));
                                        }
                                        // Index 1 is read only when the list holds a second entry.
                                        if (jsonArray.length()>=2) {
                                        // The second entry adds to xxTime rather than replacing
                                        // it. For example, self-study 12 capped at 10 plus focus
                                        // training 5 with pxTime 8 gives xxTime 15. If both
                                        // entries carry the same name, both periods are added and
                                        // the second overwrites the first one's text.
                                        ob = new JSONObject(jsonArray.get(1).toString());
                                        if (ob.getString("name").equals("网络自学")) {
                                            if (ob.getInt("period") > zxTime) {
                                                xxTime = xxTime + zxTime;
                                            } else {
                                                xxTime = xxTime + ob.getInt("period");
                                            }
                                            tv_wxzx_xs.setText(ob.getString("period"));
                                            tv_wxzx_cs.setText(ob.getString("frequency"));
                                        } else if (ob.getString("name").equals("集中培训")) {
                                            if (ob.getInt("period") > pxTime) {
                                                xxTime =xxTime+pxTime;
                                            } else {
                                                xxTime = xxTime+ob.getInt("period");
                                            }
                                            tv_jzpx_xs.setText(ob.getString("period"));
                                            tv_jzpx_ts.setText(ob.getString("numberOfDays"));
                                        }
                                        }
                                        // This starts the sweep 20 ms later. It is posted only
                                        // when the list has at least one entry.
                                        handler.postDelayed(runnable, 20);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }else {
                        Toaster.show(ob.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG+TAB_UP+"-onSucceed-异常",e.toString());
                    Toaster.show("json解析异常"+e.toString());
                }
                // This runs on the callback thread right after parsing, so the indicator may be
                // hidden before the posted UI update has run.
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB_UP+"-onFailed",errorMsg.toString());
                showFlower_gone();
            }

            @Override
            public void onError(Call call, int httpResponseCode, String statusDescription) {
                Log.d(TAG+TAB_UP+"onError",statusDescription.toString());
                showFlower_gone();
            }
        });
    }

    /**
     * Animates the semicircle from page up to xxTime, one unit every 20 ms. upLearn and the year
     * menu set page to 0 before each load so the sweep restarts from empty. With xxTime 3 the bar
     * is set to 0, 1, 2 and 3, then the chain stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first means each run leaves at most one scheduled instance,
            // even if upLearn posts a new one while a sweep is still running.
            handler.removeCallbacks(runnable);
            Log.d("学习进度",xxTime+"");
            // The requirement counts as met only when xxTime equals allTime exactly. For example,
            // with allTime 20, an xxTime of 20 shows 已达标 and 15 shows 暂未达标.
            if (allTime==xxTime){
                tv_dabiao.setText("已达标");
            }else{
                tv_dabiao.setText("暂未达标");
            }
            // When nothing has been studied, the bar is emptied.
            if (xxTime>0){
                // The maximum is applied again on every step, so a new allTime from a later load
                // takes effect at the next tick.
                CircleprogressBar.setMax(allTime);
                CircleprogressBar.setProgress(page);
                page++;
                if (page <= xxTime) {
                    handler.postDelayed(runnable, 20);
                }
            } else {
                CircleprogressBar.setProgress(0);
            }
        }
    };
    /**
     * Fills the second bar one unit every 100 ms on a fixed maximum of 32. page2 is incremented
     * before the check, so the run that sets 32 finds 32 > 31 and stops rescheduling.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(runnable2);
            page2++;

            CircleprogressBar2.setMax(32);
            CircleprogressBar2.setProgress(page2);
            if (page2 <= 31) {
                handler.postDelayed(runnable2, 100);
            }
        }
    };

    //异步---集中培训
    public void upLearnJZPX() {
        // This request sends an empty body and shows no loading indicator.
        Log.d(TAG+this.TAB_JZPX+"请求参数","====="+"");
        String URL = CommUrl.postLearnJZPX;
        Log.d(TAG+this.TAB_JZPX+"-请求链接",URL.toString());
        Netutil.getInstance().JsonPost(this, URL, "", new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB_JZPX+"-onSucceed",response.toString());
                try {
                    JSONObject ob = new JSONObject(response);
                    if (ob.getInt("code")==200){
                        JSONArray data = new JSONArray(ob.getString("data"));
                        // Each element becomes a LearnJzpxBean with eight fields. getString and
                        // getBoolean throw when a key is missing, which jumps to the catch below.
                        // Beans already added before the failing element stay in zzshList, but the
                        // adapter is then not refreshed.
                        for (int i = 0; i < data.length() ; i++) {
                            JSONObject jsonObject = new JSONObject(data.get(i).toString());
                            LearnJzpxBean bean = new LearnJzpxBean();
                            bean.setYear(jsonObject.getString("year"));
                            bean.setReach(jsonObject.getBoolean("reach"));
                            bean.setTotalHours(jsonObject.getString("totalHours"));
                            bean.setObtainHours(jsonObject.getString("obtainHours"));
                            bean.setOffsiteTraining(jsonObject.getString("offsiteTraining"));
                            bean.setPartyCenterGroup(jsonObject.getString("partyCenterGroup"));
                            bean.setNetworkTraining(jsonObject.getString("networkTraining"));
                            bean.setOrganizeTraining(jsonObject.getString("organizeTraining"));
                            zzshList.add(bean);
                        }
                        // Posting to the RecyclerView moves the adapter update onto the UI thread.
                        // The whole accumulated list is passed, not only the entries from this
                        // reply.
                        recyclerView_jzpx.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter_jzpx.getData(zzshList);
                            }
                        });
                    }else {
                        Toaster.show(ob.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG+TAB_JZPX+"-onSucceed-异常",e.toString());
                    Toaster.show("json解析异常"+e.toString());
                }
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                // Failures are only logged, so the grid keeps whatever data it already had.
                Log.d(TAG+TAB_JZPX+"-onFailed",errorMsg.toString());
            }

            @Override
            public void onError(Call call, int httpResponseCode, String statusDescription) {
                // HTTP errors are only logged as well, with no toast and no retry.
                Log.d(TAG+TAB_JZPX+"onError",statusDescription.toString());
            }
        });
    }
}
