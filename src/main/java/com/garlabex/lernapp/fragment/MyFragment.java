/*
 * Shows the user's personal center: a profile header, a menu list, two yearly study-hour progress
 * bars, a swipeable strip of recent courses, a strip of classes, and shortcut rows that open other
 * activities. onCreateView binds every view and picks the logged-in or logged-out panel from
 * UserData. When logged in, it starts the menu, hours, recent-study and class requests, while
 * onResume and the shared view model's login signal also fetch the profile. Each request goes
 * through Netutil with a CallListener, reads a JSON reply whose "code" must be 200, and moves its
 * results onto the main thread through post() or runOnUiThread before touching views or adapter
 * lists. The profile falls back to values held in ACache when its request or parse fails, and a
 * good reply refreshes that cache. A static reference to the fragment whose view was created last
 * lets other code call updata() to refresh the study sections.
 */
package com.garlabex.lernapp.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.MyClassBean;
import com.garlabex.lernapp.Bean.MyMenuAABean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.Bean.ZJlistBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.MyCodeActivity;
import com.garlabex.lernapp.activity.MyKSListActivity;
import com.garlabex.lernapp.activity.MyStudyListActivity;
import com.garlabex.lernapp.activity.MyTrainingListActivity;
import com.garlabex.lernapp.activity.MyZSListActivity;
import com.garlabex.lernapp.activity.StudyIngActivity;
import com.garlabex.lernapp.adapter.FragmentAdapter;
import com.garlabex.lernapp.adapter.MyClassAdapter;
import com.garlabex.lernapp.adapter.MyEmnuAAAdapter;
import com.garlabex.lernapp.adapter.MyZuiAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ACache;
import com.garlabex.lernapp.util.SharedViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment{
    /**
     * Set in onCreateView and cleared in onDestroyView only while it still points at this
     * instance, so it follows the fragment with the newest live view; it is read through
     * getInstances().
     */
    public static MyFragment myFragment;
    private String TAG="MyFragment====";
    private TextView userName,bqA,zcA,toLogin;//个人信息部分
    private LinearLayout ll_no_login;//个人信息部分（未登录）
    private ScrollView ll_yes_login;//个人信息部分（登录）

    private RecyclerView recyclerView;//个人功能列表

    private TextView year,zongTime,xxJindu,zongTime2,xxJindu2;//学习时长
    /**
     * The current calendar year as text, fixed when the view is created. It labels the year field
     * and is sent as the "yeah" parameter of both study-hour requests.
     */
    private String yearr;
    private SharedViewModel viewModel;
    private ProgressBar progressBar,progressBar2;
    private TextView Logout;//退出登录按钮
    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> list=new ArrayList<>();
    private Activity activity;
    private MyEmnuAAAdapter adapter;
    private ArrayList<MyMenuAABean> dataList=new ArrayList<>();
    /**
     * Backing list of the recent-study strip, shared with MyZuiAdapter. getStudyList clears and
     * refills it only inside a Runnable posted to the main thread.
     */
    private ArrayList<ZJlistBean> zuiList=new ArrayList<>();

    /**
     * Backing list of the class strip, shared with MyClassAdapter. getMyClass replaces its
     * contents only on the main thread.
     */
    private ArrayList<MyClassBean> banjiList=new ArrayList<>();
    private MyClassAdapter classAdapter;
    private MyZuiAdapter zjAdapter;
    private RecyclerView bannerView,banjiView;
    private TextView bannerIm1,bannerIm2,bannerIm3,banjiIm1,banjiIm2;
    /**
     * The item index each row of dots currently marks: personn for recent study, banji_person for
     * classes. Both start at 0. As fragment fields they outlive the view, so a recreated view
     * paints its dots from the last stored index.
     */
    private int personn=0,banji_person=0;

    /**
     * Labels appended to TAG so the log lines of each request can be told apart.
     */
    private String TAB="获取个人信息", TABMENU="获取个人菜单", TABTIME="获取个人学时", TABJZPXTIME="获取集中培训学时", TABLIST="获取最近学习列表", TABCLASS="我的班级列表";

    private LinearLayout xxView,myStudyTime,llItem,llWlpx,llWdzs,llWdks,llWdkc,llXxpx,llWdzb,llWdsc,ll_view_my_class,ll_my_study_time_list;
    private ImageView headIm,codeImg;

    /**
     * This returns the fragment whose view was created last. It is null until onCreateView has run
     * once, and again after that view is destroyed.
     */
    public static MyFragment getInstances(){
        return myFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showMyMessage and the empty-class branch of getMyClass. A host context that is
        // not an Activity would make this cast throw ClassCastException.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, null);
        // Published here, so getInstances() returns this fragment from now until its view is
        // destroyed.
        myFragment = this;

        headIm =  view.findViewById(R.id.my_head);
        bannerView= view.findViewById(R.id.recyclerBanner);
        banjiView= view.findViewById(R.id.recyclerBanji);
        bannerIm1=view.findViewById(R.id.banner_in1);
        bannerIm2=view.findViewById(R.id.banner_in2);
        bannerIm3=view.findViewById(R.id.banner_in3);
        banjiIm1=view.findViewById(R.id.banji_in1);
        banjiIm2=view.findViewById(R.id.banji_in2);
        codeImg=view.findViewById(R.id.my_code);

        userName=view.findViewById(R.id.user_name);
        bqA=view.findViewById(R.id.my_bq);
        zcA=view.findViewById(R.id.my_zc);
        ll_no_login=view.findViewById(R.id.ll_no_login);
        ll_yes_login=view.findViewById(R.id.ll_yes_login);
        toLogin=view.findViewById(R.id.message_tv);
        recyclerView=view.findViewById(R.id.recyclerView);

        year=view.findViewById(R.id.tv_year);
        zongTime=view.findViewById(R.id.tv_zong_time);
        zongTime2=view.findViewById(R.id.tv_zong_time2);
        xxJindu=view.findViewById(R.id.tv_xx_jingdu);
        xxJindu2=view.findViewById(R.id.tv_xx_jingdu2);
        progressBar=view.findViewById(R.id.my_progressbar);
        progressBar2=view.findViewById(R.id.my_progressbar2);
        Logout=view.findViewById(R.id.logout_tv_btn);
        xxView=view.findViewById(R.id.ll_zzxx_view);
        myStudyTime=view.findViewById(R.id.ll_my_study_time);
        llItem=view.findViewById(R.id.ll_item_dd);
        llWlpx=view.findViewById(R.id.my_ll_wlpx);
        llWdzs=view.findViewById(R.id.my_ll_wdzs);
        llWdks=view.findViewById(R.id.my_ll_ks);
        llWdkc=view.findViewById(R.id.my_ll_wdkc);
        llXxpx=view.findViewById(R.id.my_ll_xxpx);
        llWdzb=view.findViewById(R.id.my_ll_wdzb);
        llWdsc=view.findViewById(R.id.my_ll_wdsc);
        ll_view_my_class=view.findViewById(R.id.ll_view_my_class);
        ll_my_study_time_list=view.findViewById(R.id.ll_my_study_time_list);

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In debuggable builds only, tapping the user name puts the login token from
                // UserData on the clipboard as plain text.
                if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                    return;
                }
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(getActivity()
                        .CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText(null, UserData.getToken(getActivity()));
                myClipboard.setPrimaryClip(myClip);
            }
        });
        // The year is read once per view creation. A view that stays alive past New Year keeps
        // requesting the old year's hours, even through updata(), until it is recreated.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        yearr=currentYear+"";
        year.setText(yearr);
        // The profile is not fetched on this path; onResume, which follows view creation, calls
        // getPersonData when the user is logged in.
        if (UserData.isLogin(getActivity())){
            ll_no_login.setVisibility(View.GONE);
            ll_yes_login.setVisibility(View.VISIBLE);
            // Each of these requests writes only to its own section's views and list, so the order
            // they are started in does not change the result.
            getMenu();
            getXXTime();
            getXXJZPXTime();
            getStudyList();
            getMyClass();
        }else {
            ll_no_login.setVisibility(View.VISIBLE);
            ll_yes_login.setVisibility(View.GONE);
        }
        //班级列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        classAdapter = new MyClassAdapter(banjiList, getActivity());
        banjiView.setAdapter(classAdapter);
        banjiView.setLayoutManager(linearLayoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(banjiView);
        // Paints the two class dots from the stored index before any data has arrived.
        banjiItem(banji_person);
        banjiView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) while the
                    // list is empty. That value is stored, but banjiItem only acts on 0 and 1, so
                    // the dots stay as they were.
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    Log.d("RecyclerView", "第一个可见的 item 位置: " + firstVisibleItem);
                    // The comparison makes the dots repaint only when the first visible card
                    // changes. For example, many scroll events within card 1 call banjiItem(1)
                    // once.
                    if(banji_person!=firstVisibleItem){
                        banji_person=firstVisibleItem;
                        banjiItem(banji_person);
                    }
                }
            }
        });
        //最近学习列表
        LinearLayoutManager linearLayoutManager11 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        zjAdapter = new MyZuiAdapter(zuiList, getActivity());
        bannerView.setAdapter(zjAdapter);
        bannerView.setLayoutManager(linearLayoutManager11);
        LinearSnapHelper snapHelper1 = new LinearSnapHelper();
        snapHelper1.attachToRecyclerView(bannerView);
        // Three dots match the pageSize of 3 sent by getStudyList; positions past 2 leave the dots
        // unchanged.
        bannerItem(personn);
        bannerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    Log.d("RecyclerView", "第一个可见的 item 位置: " + firstVisibleItem);
                    // The same change check as the class strip. It stores -1 for an empty strip,
                    // which bannerItem ignores.
                    if(personn!=firstVisibleItem){
                        personn=firstVisibleItem;
                        bannerItem(personn);
                    }
                }
            }
        });

        //菜单
        adapter=new MyEmnuAAAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        codeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
            }
        });
    //-----------------监听登录状态-----------------
        viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // The observer is bound to this view's lifecycle, so it is removed when the view is
        // destroyed and added again when the view is recreated.
        viewModel.getData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The string value is never read; the block below decides only from
                // UserData.isLogin. LiveData calls onChanged on the main thread, so runOnUiThread
                // runs the block at once. A value the LiveData already holds is delivered when the
                // view lifecycle becomes active, so these requests can run again right after the
                // ones started above.
                Log.d(TAG+"登录","更新个人中心界面接口");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserData.isLogin(getActivity())){
                            ll_no_login.setVisibility(View.GONE);
                            ll_yes_login.setVisibility(View.VISIBLE);
                            // Unlike the creation path, this path also reloads the profile,
                            // because a new login changes whose header is shown.
                            getPersonData();
                            getMenu();
                            getXXTime();
                            getXXJZPXTime();
                            getStudyList();
                            getMyClass();
                        }else {
                            // Logging out only swaps panels; lists and texts filled earlier stay
                            // in the hidden panel.
                            ll_no_login.setVisibility(View.VISIBLE);
                            ll_yes_login.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
//-------------------------------------------点击事件---------------------------------------------------------------------
//        学习时长列表
        xxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The study-status block and the "my courses" row further down both open
                // StudyIngActivity.
                startActivity(new Intent(getActivity(), StudyIngActivity.class));
            }
        });
        myStudyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyStudyListActivity.class));
            }
        });
//        网络培训
        llWlpx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Three rows open MyTrainingListActivity, and they differ only by the "type" extra:
               // "onlineTrain" here, "offlineTrain" and "live" below.
               startActivity(new Intent(getActivity(), MyTrainingListActivity.class).putExtra("type","onlineTrain"));
            }
        });
//        我的证书
        llWdzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyZSListActivity.class));
            }
        });
//        我的考试
        llWdks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyKSListActivity.class));
            }
        });
//        我的收藏
        llWdsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only shows a toast and opens nothing.
                Toaster.show("功能开发中....");
            }
        });
//        我的课程
        llWdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面跳转
                startActivity(new Intent(getActivity(), StudyIngActivity.class));
            }
        });
//        线下培训
        llXxpx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyTrainingListActivity.class).putExtra("type","offlineTrain"));
            }
        });
//        我的直播
        llWdzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyTrainingListActivity.class).putExtra("type","live"));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG+"onResume===","更新个人信息接口");
        // onResume runs on every return to the foreground, so the header is fetched again each
        // time. When the user is logged out, nothing is requested and the header keeps its current
        // content.
        if (UserData.isLogin(getActivity())){
            getPersonData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer instance's reference in place when an older fragment's
        // view is destroyed after it.
        if (myFragment == this) {
            myFragment = null;
        }
    }

    //获取个人信息
    public void getPersonData(){
        // The profile request sends no parameters.
        HashMap<String, Object> hashMap = new HashMap<>();
        String url= CommUrl.getUserData;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil netUtil = Netutil.getInstance();
        netUtil.get(getActivity(), url, hashMap, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TAB+"获取个人信息"+"-onError",error.toString());
                // Transport errors show the four cached fields. onFailed, a non-200 code other
                // than 401, and a parse exception all fall back the same way.
                showMyMessage(ACache.get(getActivity()).getAsString("avatar"),ACache.get(getActivity()).getAsString("name"),ACache.get(getActivity()).getAsString("politicsStatusName"),ACache.get(getActivity()).getAsString("orgName"));
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TAB+"-onFailed",msg.toString());
                showMyMessage(ACache.get(getActivity()).getAsString("avatar"),ACache.get(getActivity()).getAsString("name"),ACache.get(getActivity()).getAsString("politicsStatusName"),ACache.get(getActivity()).getAsString("orgName"));
            }

            @Override
            public void onSucceed(Call call, String t) {
                Log.d(TAG+TAB+"-onSucceed",t.toString());
//                展示个人信息
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject dateJsonBean = new JSONObject(jsonObject.getString("data"));
//                        展示并更新本地缓存数据
                        showMyMessage(dateJsonBean.getString("avatar"),dateJsonBean.getString("name"),dateJsonBean.getString("politicsStatusName"),dateJsonBean.getString("orgName"));
                        // The cache is written only after all four keys were read above, so these
                        // puts hold exactly the values just shown.
                        ACache.get(getActivity()).put("name",dateJsonBean.getString("name"));
                        ACache.get(getActivity()).put("avatar",dateJsonBean.getString("avatar"));
                        ACache.get(getActivity()).put("politicsStatusName",dateJsonBean.getString("politicsStatusName"));
                        ACache.get(getActivity()).put("orgName",dateJsonBean.getString("orgName"));
                    }else if (code==401) {

                    }else {
                        // The reply's "msg" is toasted and the cached profile is shown. If "msg"
                        // is missing, the exception skips the toast and the catch shows the cache
                        // instead.
                        String message=jsonObject.getString("msg");
                        Toaster.show(message);
                        showMyMessage(ACache.get(getActivity()).getAsString("avatar"),ACache.get(getActivity()).getAsString("name"),ACache.get(getActivity()).getAsString("politicsStatusName"),ACache.get(getActivity()).getAsString("orgName"));
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    showMyMessage(ACache.get(getActivity()).getAsString("avatar"),ACache.get(getActivity()).getAsString("name"),ACache.get(getActivity()).getAsString("politicsStatusName"),ACache.get(getActivity()).getAsString("orgName"));
                    e.printStackTrace();
                }
            }
        });
    }
    //展示个人信息
    private void showMyMessage(String head,String name,String bq,String zc){
        //UI线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    RequestOptions options = new RequestOptions() .skipMemoryCache(false);
//                修改为圆形图片
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    Glide.with(getActivity())
                            .load(head)
                            .apply(requestOptions)
                            .error(R.drawable.default_img)
                            .into(headIm);
                    userName.setText(name);
                    bqA.setText(bq);
                    zcA.setText(zc);
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                }
            }
        });
    }
    //获取个人菜单列表服务
    public void getMenu(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // The menu request sends no parameters.
        String url= CommUrl.toMenu;
        Log.d(TAG+TABMENU+"-请求链接",url.toString());
        Netutil netUtil = Netutil.getInstance();
        netUtil.get(getActivity(), url, hashMap, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TABMENU+"-onError",error.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TABMENU+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String t) {
                Log.d(TAG+TABMENU+"-onSucceed",t.toString());
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONArray jsonArray=new JSONArray(jsonObject.getString("data"));
                        // An empty array leaves the current menu untouched, so the last non-empty
                        // menu stays on screen.
                        if (jsonArray.length()>0){
                            MyMenuAABean resultBean;
                            ArrayList<MyMenuAABean> newList=new ArrayList<>();
                            for (int i= 0;i<jsonArray.length();i++){
                                JSONObject jsonBean1=new JSONObject(jsonArray.get(i).toString());
                                resultBean=new MyMenuAABean();
                                resultBean.setMenuTitle(jsonBean1.getString("name"));
                                // The "children" entry is stored as raw text, and the adapter
                                // receives it in that form.
                                resultBean.setDataList(jsonBean1.getString("children"));
                                newList.add(resultBean);
                            }
                            // The rows are built in the callback, then copied into the list and
                            // handed to the adapter through post(), so both are updated on the
                            // main thread.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    dataList.clear();
                                    dataList.addAll(newList);
                                    adapter.getData(dataList);
                                }
                            });
                        }
                    }

                } catch (Exception e){
                    Log.d(TAG+TABMENU+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
//    获取最近学习列表
    public void getStudyList(){
        Map<String, Object> studyData = new HashMap<>();
        // Asks for the first page of at most three items, unfinished ones included, which matches
        // the three dots of the recent-study strip.
        studyData.put("current",1);
        studyData.put("pageSize",3);
        studyData.put("showUnfinished",true);

        String url= CommUrl.toStudyList;
        Log.d(TAG+TABLIST+"-请求链接",url.toString());
        Netutil netUtil = Netutil.getInstance();
        netUtil.get(getActivity(), url, studyData, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TABLIST+"-onError",error.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TABLIST+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String t) {
                Log.d(TAG+TABLIST+"-onSucceed",t.toString());
//                展示最近学习列表
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONArray jsonArray=new JSONArray(jsonObject.getString("data"));
                        ArrayList<ZJlistBean> newList=new ArrayList<>();
                        ZJlistBean resultBean;
                        for (int i= 0;i<jsonArray.length();i++){
                            JSONObject dateJsonBean = new JSONObject(jsonArray.get(i).toString());
                            resultBean=new ZJlistBean();
                            resultBean.setName(dateJsonBean.getString("name"));
                            resultBean.setId(dateJsonBean.getString("id"));
                            resultBean.setStatus(dateJsonBean.getString("status"));
                            resultBean.setCoverPicture(dateJsonBean.getString("coverPicture"));

                            // "teacherName" must hold a JSON array. It is parsed and written back
                            // as array text, so any other value throws, the whole reply is
                            // dropped, and zuiList is left as it was.
                            String str=dateJsonBean.getString("teacherName");
                            JSONArray jsonArray1=new JSONArray(str);
                            resultBean.setTeacheer(jsonArray1.toString());
                            newList.add(resultBean);
                        }

                        bannerView.post(new Runnable() {
                            @Override
                            public void run() {
                                zuiList.clear();
                                zuiList.addAll(newList);
                                // The block is shown once there is at least one item, but it is
                                // never hidden here. An empty reply after a non-empty one empties
                                // the strip and leaves the block visible.
                                if (zuiList.size()>0){
                                    ll_my_study_time_list.setVisibility(View.VISIBLE);
                                }
                                zjAdapter.getData(zuiList);
                            }
                        });
                    }

                } catch (Exception e){
                    Log.d(TAG+TABLIST+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
    //获取学习时长
    public void getXXTime(){
        Map<String, Object> timeData = new HashMap<>();
        // The year fixed in onCreateView is sent under the key "yeah".
        timeData.put("yeah",yearr);
        String url= CommUrl.toxxTime;
        Log.d(TAG+TABTIME+"-请求链接",url.toString());
        Netutil netUtil = Netutil.getInstance();
        netUtil.get(getActivity(), url, timeData, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TABTIME+"-onError",error.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TABTIME+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String t) {
                Log.d(TAG+TABTIME+"-onSucceed",t.toString());
//                展示学习时长
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject dateJsonBean = new JSONObject(jsonObject.getString("data"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This Runnable runs after onSucceed has returned, so the outer
                                // catch never sees exceptions thrown here. A missing field is
                                // caught and logged here.
                                try {
                                    // For example, haveCreditHours 7 and requiredCreditHours 30
                                    // give a bar with max 30 and progress 7, and the text
                                    // 已学7学时|23%, because 700/30 truncates to 23. A requirement of
                                    // 0 shows 0% instead of dividing by zero.
                                    zongTime.setText(dateJsonBean.getString("requiredCreditHours")+"学时");
                                    int jd = dateJsonBean.getInt("haveCreditHours");
                                    int mj = dateJsonBean.getInt("requiredCreditHours");
                                    progressBar.setMax(mj);
                                    progressBar.setProgress(jd);
                                    xxJindu.setText("已学"+dateJsonBean.getString("haveCreditHours")+"学时|"+(mj>0?jd*100/mj:0)+"%");
                                }catch (JSONException e){
                                    Log.d(TAG+TABTIME+"-onSucceed-异常",e.toString());
                                }
                            }
                        });
                    }

                } catch (Exception e){
                    Log.d(TAG+TABTIME+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
    //获取集中培训的学习时长
    public void getXXJZPXTime(){
        Map<String, Object> timeData = new HashMap<>();
        // The same year parameter as getXXTime, sent to the concentrated-training endpoint.
        timeData.put("yeah",yearr);
        String url= CommUrl.toxxJZPXTime;
        Log.d(TAG+TABJZPXTIME+"-请求链接",url.toString());
        Netutil netUtil = Netutil.getInstance();
        netUtil.get(getActivity(), url, timeData, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TABJZPXTIME+"-onError",error.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TABJZPXTIME+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String t) {
                Log.d(TAG+TABJZPXTIME+"-onSucceed",t.toString());
//                展示集中培训学习时长
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject dateJsonBean = new JSONObject(jsonObject.getString("data"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This Runnable runs after onSucceed has returned, so the outer
                                // catch never sees exceptions thrown here. A missing field is
                                // caught and logged here.
                                try {
                                    zongTime2.setText(dateJsonBean.getString("requiredCreditHours")+"学时");
                                    int mj = dateJsonBean.getInt("requiredCreditHours");
                                    // The learned hours are derived rather than read. For example,
                                    // requiredCreditHours 40 and stillLearnCreditHours 15 give jd
                                    // = 25, so the bar shows 25 of 40 and the text shows 2500/40 =
                                    // 62%.
                                    int jd = dateJsonBean.getInt("requiredCreditHours")-dateJsonBean.getInt("stillLearnCreditHours");
                                    progressBar2.setMax(mj);
                                    progressBar2.setProgress(jd);
                                    xxJindu2.setText("已学"+jd+"学时|"+(mj>0?jd*100/mj:0)+"%");
                                }catch (JSONException e){
                                    Log.d(TAG+TABJZPXTIME+"-onSucceed-异常",e.toString());
                                }
                            }
                        });
                    }

                } catch (Exception e){
                    Log.d(TAG+TABJZPXTIME+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    //获取我的班级列表
    public void getMyClass(){
        Map<String, Object> banjiData = new HashMap<>();
        // Asks for the first page of at most two classes, which matches the two class dots.
        banjiData.put("current",1);
        banjiData.put("pageSize",2);
        banjiData.put("showUnfinished",true);
        String url= CommUrl.getMyclass;
        Log.d(TAG+TABCLASS+"-请求链接",url.toString());
        Netutil netUtil = Netutil.getInstance();
        netUtil.get(getActivity(), url, banjiData, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG+TABCLASS+"-onError",error.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TABCLASS+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String t) {
                Log.d(TAG+TABCLASS+"-onSucceed",t.toString());
//                展示班级信息
                try {
                    JSONObject jsonObject=new JSONObject(t);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONArray jsonArray=new JSONArray(jsonObject.getString("data"));
                        // The rows are collected first and copied into the list on the main
                        // thread, so an empty reply also empties it.
                        ArrayList<MyClassBean> newList=new ArrayList<>();
                        if (jsonArray.length()>0){
                            MyClassBean resultBean;
                            for (int i= 0;i<jsonArray.length();i++){
                                JSONObject dateJsonBean = new JSONObject(jsonArray.get(i).toString());
                                resultBean=new MyClassBean();
                                // "classId" is read as an int. A value that cannot be read that
                                // way throws, and the whole reply is dropped with banjiList
                                // unchanged.
                                resultBean.setId(dateJsonBean.getInt("classId"));
                                resultBean.setName(dateJsonBean.getString("name"));
                                // The card's period is the two raw times joined by " 至 ", with no
                                // date parsing.
                                String time = dateJsonBean.getString("startTime")+" 至 "+dateJsonBean.getString("endTime");
                                resultBean.setTime(time);
                                resultBean.setOrganizersName(dateJsonBean.getString("organizersName"));
                                newList.add(resultBean);
                            }
                            banjiView.post(new Runnable() {
                                @Override
                                public void run() {
                                    banjiList.clear();
                                    banjiList.addAll(newList);
                                    Log.d(TAG+TABCLASS+"-list===",banjiList.size()+"");
                                    // The dots row appears only when there are two classes, the
                                    // most this request asks for. With a single class there is
                                    // nothing to swipe to.
                                    if (banjiList.size()>1){
                                        llItem.setVisibility(View.VISIBLE);
                                    }else {
                                        llItem.setVisibility(View.GONE);
                                    }
                                    // The class block becomes visible once any class arrives.
                                    // Nothing in this method hides it again.
                                    if (banjiList.size()>0){
                                        ll_view_my_class.setVisibility(View.VISIBLE);
                                    }
                                    classAdapter.getData(banjiList);
                                }
                            });
                        }else {
                            // For an empty array, the list is emptied, the adapter is refreshed
                            // and the dots row is hidden. The class block keeps its visibility.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llItem.setVisibility(View.GONE);
                                    banjiList.clear();
                                    classAdapter.getData(banjiList);
                                }
                            });
                        }

                    }

                } catch (Exception e){
                    Log.d(TAG+TABCLASS+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
    //班级列表指示器
    private void banjiItem(int b){
        // Marks the current class card. Index 0 makes the first dot red and the second gray, and 1
        // does the reverse. Any other value, such as -1 from an empty strip, changes neither dot.
        if (b==0){
            banjiIm1.setBackgroundResource(R.drawable.radius_red_indicator);
            banjiIm2.setBackgroundResource(R.drawable.radius_red_indicator_gray);
        }else if (b==1){
            banjiIm2.setBackgroundResource(R.drawable.radius_red_indicator);
            banjiIm1.setBackgroundResource(R.drawable.radius_red_indicator_gray);
        }
    }
    //最近学习列表指示器
    private void bannerItem(int position){
        // Marks the current recent-study card among three dots. Exactly one dot turns red for
        // indices 0 to 2; any other index leaves all three as they were.
        if (position==0){
            bannerIm1.setBackgroundResource(R.drawable.radius_red_indicator);
            bannerIm2.setBackgroundResource(R.drawable.radius_red_indicator_gray);
            bannerIm3.setBackgroundResource(R.drawable.radius_red_indicator_gray);
        }else if (position==1){
            bannerIm2.setBackgroundResource(R.drawable.radius_red_indicator);
            bannerIm1.setBackgroundResource(R.drawable.radius_red_indicator_gray);
            bannerIm3.setBackgroundResource(R.drawable.radius_red_indicator_gray);
        }else if (position==2){
            bannerIm3.setBackgroundResource(R.drawable.radius_red_indicator);
            bannerIm2.setBackgroundResource(R.drawable.radius_red_indicator_gray);
            bannerIm1.setBackgroundResource(R.drawable.radius_red_indicator_gray);
        }
    }
    /**
     * Refreshes the hours, recent-study and class sections, but not the menu or the profile. It
     * does not check UserData.isLogin and uses the year fixed at view creation. getInstances() can
     * return null, so code that reaches this through it needs a null check.
     */
    public void updata(){
        Log.d(TAG+"个人中心","更新个人中心学习接口");
        getXXTime();
        getXXJZPXTime();
        getStudyList();
        getMyClass();
    }
}
