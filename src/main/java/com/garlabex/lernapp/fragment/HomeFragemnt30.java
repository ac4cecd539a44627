/*
 * Builds the home screen: a three-tab message pager, a horizontal card list, a five-column menu
 * grid and a row of study-center shortcuts that each open an activity. The menu grid shows only
 * the entries of HomeActivity30's loadedList that are marked "1", so that list must be loaded
 * before onCreateView runs. When the view is created, postCount() requests the study-center
 * counts. A successful reply stores them in the public string fields, writes them to six TextViews
 * on the UI thread and passes them to StudyFirstFragment30 if that instance exists. The newest
 * instance is kept in a static field so other screens can call updata() or postCount().
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.PartMenuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.GLYActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LearningCenterActivity;
import com.garlabex.lernapp.activity.MenuEditActivity;
import com.garlabex.lernapp.activity.MyClassActivity;
import com.garlabex.lernapp.activity.MyCodeActivity;
import com.garlabex.lernapp.activity.MyKQListActivity30;
import com.garlabex.lernapp.activity.MyKSListActivity30;
import com.garlabex.lernapp.activity.MyLiveActivity;
import com.garlabex.lernapp.activity.MyPJListActivity30;
import com.garlabex.lernapp.activity.MyStudyListActivity;
import com.garlabex.lernapp.activity.MyZSListActivity30;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.adapter.HomeZzshAdaptre30;
import com.garlabex.lernapp.adapter.PartMenuAdapter30;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class HomeFragemnt30  extends Fragment {
    private String TAG="HomeFragemnt30====";
    /**
     * Assigned in onCreateView, so getInstances() returns null until a view has been created at
     * least once; callers should check for null.
     */
    public static HomeFragemnt30 homeFragemnt30;

    public static HomeFragemnt30 getInstances() {
        return homeFragemnt30;
    }
    /**
     * Filled with twelve placeholder strings, from "第0条" to "第11条", each time the view is created.
     */
    private ArrayList<String> zzshList=new ArrayList<>();
    /**
     * Holds only the menu entries whose isadd is "1", in loadedList order. Item click positions
     * index into this list, so it must stay in step with what adapter30 shows.
     */
    private ArrayList<PartMenuBean> part_List=new ArrayList<>();
    private PartMenuAdapter30 adapter30;
    private RecyclerView recyclerView_zzsh;
    private HomeZzshAdaptre30 adapter_zzsh;
    private LinearLayout ll_view_zzsh,ll_view_sbd,ll_view_aichat;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private LinearLayout ll_wdkc,ll_wdzb,ll_wdbj,ll_wdpj,ll_wdks,ll_wdzs;
    private LinearLayout ll_gly;//管理员
    private TextView tv_xxzx_wdkc,tv_xxzx_wdzb,tv_xxzx_wdbj,tv_xxzx_wdpj,tv_xxzx_wdks,tv_xxzx_wdzs;
    private TextView editMenu;
    private boolean isShow=false;
    /**
     * Cached counts as strings, written by a successful postCount reply; they stay "" until the
     * first one arrives.
     */
    public String wdkc="";
    public String wdzb="";
    public String wdbj="";
    public String wdks="";
    public String wdzs="";
    public String wdpj="";
    private TextView tv_xxzx;//学习中心
    private LinearLayout studyLearning;//学习-学习中心
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.home_fragment_3,null);
        // Published before the listeners are wired, so other classes can reach this instance from
        // here on.
        homeFragemnt30=this;
        recyclerView_zzsh=view.findViewById(R.id.recyclerView_zzsh);
        editMenu=view.findViewById(R.id.tv_deit_emnu);
        ll_gly=view.findViewById(R.id.ll_gly);
        //学习中心
        tv_xxzx_wdkc=view.findViewById(R.id.tv_xxzx_wdkc);
        tv_xxzx_wdzb=view.findViewById(R.id.tv_xxzx_wdzb);
        tv_xxzx_wdbj=view.findViewById(R.id.tv_xxzx_wdbj);
        tv_xxzx_wdks=view.findViewById(R.id.tv_xxzx_wdks);
        tv_xxzx_wdzs=view.findViewById(R.id.tv_xxzx_wdzs);
        tv_xxzx_wdpj=view.findViewById(R.id.tv_xxzx_wdpj);
        tv_xxzx=view.findViewById(R.id.tv_xxzx);
        ll_view_zzsh=view.findViewById(R.id.ll_view_zzsh);
        ll_view_sbd=view.findViewById(R.id.ll_view_sbd);
        ll_view_aichat=view.findViewById(R.id.ll_view_aichat);
        //消息功能
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        //我的
        ll_wdbj=view.findViewById(R.id.ll_wdbj);
        ll_wdkc=view.findViewById(R.id.ll_wdkc);
        ll_wdzb=view.findViewById(R.id.ll_wdzb);
        ll_wdks=view.findViewById(R.id.ll_wdks);
        ll_wdzs=view.findViewById(R.id.ll_wdzs);
        ll_wdpj=view.findViewById(R.id.ll_wdpj);
        //学习
        studyLearning=view.findViewById(R.id.ll_learn_study);
        // Must run after tabLayout and viewPager are found above, since message() uses both.
        message();
        // Cleared first so that recreating the view does not grow the list from 12 to 24 items.
        zzshList.clear();
        for (int i = 0; i <12 ; i++) {
            zzshList.add("第"+i+"条");
        }
        //根据开关，显示或隐藏首页的三个卡片
        if (AppCtion.configBean.getIsShowHomeCar().equals("1")){
            ll_view_zzsh.setVisibility(View.VISIBLE);
            ll_view_sbd.setVisibility(View.VISIBLE);
            ll_view_aichat.setVisibility(View.VISIBLE);
        }else{
            ll_view_zzsh.setVisibility(View.GONE);
            ll_view_sbd.setVisibility(View.GONE);
            ll_view_aichat.setVisibility(View.GONE);
        }
        // Horizontal and not reversed, so the first item sits at the left.
        LinearLayoutManager linearLayoutManager_zzsh=new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false);
        adapter_zzsh=new HomeZzshAdaptre30(zzshList,getActivity() );
        recyclerView_zzsh.setAdapter(adapter_zzsh);
        recyclerView_zzsh.setLayoutManager(linearLayoutManager_zzsh);

        //菜单
        RecyclerView recyclerView_DYFW=view.findViewById(R.id.recyclerView_dyfw);
        // Cleared before refilling for the same reason as zzshList. For example, 8 loaded entries
        // with 3 marked "1" give 3 grid cells.
        part_List.clear();
        // Needs HomeActivity30.getInstances() to be non-null, and each entry's getIsadd() to be
        // non-null, or this loop throws.
        for (PartMenuBean refMenS: HomeActivity30.getInstances().loadedList) {
            if (refMenS.getIsadd().equals("1")){
                part_List.add(refMenS);
            }
            Log.d("菜单信息111",refMenS.getName()+"====="+refMenS.getIsadd());
        }
        adapter30=new PartMenuAdapter30(part_List,getActivity(),false );
        recyclerView_DYFW.setAdapter(adapter30);
        // With five spans, 12 menu items fill three rows of 5, 5 and 2.
        recyclerView_DYFW.setLayoutManager(new GridLayoutManager(getActivity(),5) );
        //添加间隔
        recyclerView_DYFW.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);//当前view位置
                int column=((GridLayoutManager.LayoutParams)(view.getLayoutParams())).getSpanIndex();//当前view 的列号， 0 开始
                outRect.top=30;
                outRect.bottom=30;
            }
        });
        adapter30.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is mapped back through part_List to the menu id, and jump() decides
                // what that id opens.
                jump(part_List.get(position).getId());
            }
        });
        //编辑菜单
        editMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MenuEditActivity.class));
            }
        });
        //学习中心
        tv_xxzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web view with "lx" set to "dsff" and "path" set to CommUrl.getTest.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("lx","dsff")
                        .putExtra("path", CommUrl.getTest));
            }
        });

        //跳转学习中心
        studyLearning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LearningCenterActivity.class));
            }
        });
        //班级
        ll_wdbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MyClassActivity.class));
            }
        });
        //课程
        ll_wdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MyStudyListActivity.class));
            }
        });
        //直播
        ll_wdzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MyLiveActivity.class));
            }
        });
        //考试
        ll_wdks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyKSListActivity30.class));
            }
        });
        //证书
        ll_wdzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyZSListActivity30.class));
            }
        });
        //评价
        ll_wdpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyPJListActivity30.class));
            }
        });
        //管理员
        ll_gly.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GLYActivity.class));
            }
        });
        //刷新数量
        postCount();
        return view;
    }


    /**
     * 消息功能
     */
    private void message(){
        // Three pages of HomeXxFragment, each built with the same string that becomes its tab
        // title.
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        adapter.addFragment(new HomeXxFragment("消息"), "消息");
        adapter.addFragment(new HomeXxFragment("待办"), "待办");
        adapter.addFragment(new HomeXxFragment("已办"), "已办");
        this.viewPager.setAdapter(adapter);
        // The mediator takes each tab's label from the adapter's page title at the same position.
        // attach() follows setAdapter so that the tabs can be built.
        new TabLayoutMediator(this.tabLayout, this.viewPager, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
        this.viewPager.setCurrentItem(0);
        // Swiping is turned off, so pages change only when a tab is tapped.
        this.viewPager.setUserInputEnabled(false);
    }

    /**
     * 学习中心计数刷新
     */
    public void StudyCount(int wdkc,int wdzb,int wdbj,int wdks, int wdzs,int wdpj){
        // Runs on the UI thread because postCount calls this from its network callback. It depends
        // on getActivity() being non-null, so the fragment must still be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adding "" turns the int into its decimal text; for example, 7 becomes "7".
                tv_xxzx_wdkc.setText(wdkc+"");
                tv_xxzx_wdzb.setText(wdzb+"");
                tv_xxzx_wdbj.setText(wdbj+"");
                tv_xxzx_wdks.setText(wdks+"");
                tv_xxzx_wdzs.setText(wdzs+"");
                tv_xxzx_wdpj.setText(wdpj+"");
            }
        });
    }


    /**
     * 根据菜单id跳转不同功能
     * @param id 菜单id
     */
    private void jump(int id){
        // Only ids 1, 21, 4, 13 and 22 do anything; any other id falls through and opens nothing.
        switch (id){
            case 1:
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
                break;
            case 21://学习中心
                startActivity(new Intent(getActivity(), LearningCenterActivity.class));
                break;
            case 4://资质审核
                // Ids 4 and 13 both open WebViewActivity with "lx" set to "class2". Only the
                // "path" differs: getZZSH for 4, getWDQJ for 13.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("lx","class2")
                        .putExtra("path", CommUrl.getZZSH));
                break;
            case 13:

                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("lx","class2")
                        .putExtra("path", CommUrl.getWDQJ));
                break;
            case 22://考勤
                startActivity(new Intent(getActivity(), MyKQListActivity30.class));
                break;
        }

    }
    /**
     * 请求学习中心统计数量
     */
    public void postCount(){
        String url= CommUrl.postCount;
        // TAB_LOGIN is an instance field set at construction, so it already holds its value here
        // even though it is declared below this method.
        Log.d(TAG+TAB_LOGIN+"-请求链接",url.toString());
        // Posts an empty JSON body. The reply arrives through one of the three callbacks below.
        Netutil.getInstance().JsonPost(getActivity(), url, "", new HttpClient.CallListener() {

            @Override
            public void onError(Call call, int type, String text) {
                // A failure here is only logged. The cached strings and the TextViews keep their
                // previous values.
                Log.d(TAG+TAB_LOGIN+"获取个人信息-onError",text.toString());

            }

            @Override
            public void onFailed(Call call, String text) {
                Log.d(TAG+TAB_LOGIN+"-onFailed",text.toString());
                // Shows a toast that adds the failure text to a fixed prefix.
                Toaster.show("登录失败！"+text);
            }

            @Override
            public void onSucceed(Call call, String text) {
                Log.d(TAG+TAB_LOGIN+"-onSucceed",text.toString());
                try {
                    JSONObject jso=new JSONObject(text);

                    // Only code 200 counts as success. For any other code, the server's "msg" is
                    // shown instead.
                    if (jso.getInt("code")==200){
                        // "data" is read as a string and then parsed again, so it must be a JSON
                        // object or its text form.
                        JSONObject jso_data=new JSONObject(jso.getString("data"));

                        // Each getInt throws if its key is missing or not a number. The outer
                        // catch then logs the error, so fields set before the failing key hold new
                        // values and later ones keep their old values.
                        wdkc=jso_data.getInt("course")+"";//课程
                        wdzb=jso_data.getInt("live")+"";//直播
                        wdbj=jso_data.getInt("classCount")+"";//班级
                        wdks=jso_data.getInt("exam")+"";//考试
                        wdzs=jso_data.getInt("certificate")+"";//证书
                        wdpj=jso_data.getInt("evaluate")+"";//评价
                        // The inner try keeps a failure in the view refresh from reaching the
                        // outer catch; the cached strings are already set by this point.
                        try {
                            StudyCount( jso_data.getInt("course"), jso_data.getInt("live"),
                                    jso_data.getInt("classCount"), jso_data.getInt("exam"), jso_data.getInt("certificate"), jso_data.getInt("evaluate"));
                            // StudyFirstFragment30 gets the same six counts in the same order:
                            // course, live, classCount, exam, certificate, evaluate.
                            if (StudyFirstFragment30.getInstances()!=null)StudyFirstFragment30.getInstances().studycont( jso_data.getInt("course"), jso_data.getInt("live"),
                                    jso_data.getInt("classCount"), jso_data.getInt("exam"), jso_data.getInt("certificate"), jso_data.getInt("evaluate"));
                        } catch (Exception e) {
                            Log.d(TAG+TAB_LOGIN+"-学习中心刷新-异常",e.toString());
                        }

                    }else {
                        Toaster.show(jso.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG+TAB_LOGIN+"-onSucceed-异常",e.toString());
                }
            }

        });
    }
    private String TAB_LOGIN="学习中心统计";
    /**
     * Rebuilds the menu with the same "1" filter used in onCreateView. adapter30 must already
     * exist, so this is only valid after the view has been created.
     */
    public void updata(){
        // The list is refilled on the calling thread, and only the adapter hand-off below is
        // posted to the UI thread.
        part_List.clear();
        for (PartMenuBean refMenS: HomeActivity30.getInstances().loadedList) {
            if (refMenS.getIsadd().equals("1")){
                part_List.add(refMenS);
            }
            Log.d("菜单信息222",refMenS.getName()+"====="+refMenS.getIsadd());
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the refiltered list to the adapter, which changes which cells the grid
                // shows.
                adapter30.getData(part_List);
            }
        });

    }
}
