/*
 * Hosts the study screen: a top bar with scan and search buttons, a side drawer of named entries,
 * a horizontal strip of four selectable categories, and a ViewPager2 of seven tabbed pages.
 * onCreateView binds every view, wires the click handlers, fills the category strip and then calls
 * Init to build the pages and the page-change callback. The config flags on AppCtion.configBean
 * decide two things: whether the drawer entry is shown, and whether the category strip appears on
 * the middle tabs. A static field holds the latest instance, so getInstances and getData can
 * switch the current tab from outside the fragment.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.StudyCourseLxBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.SearchActivity;
import com.garlabex.lernapp.adapter.NewsViewPagerAdapter;
import com.garlabex.lernapp.adapter.StudyShuaiAdapter;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class StudyFragment30 extends Fragment implements View.OnClickListener {
    private String TAG = "StudyFragment====";
    /**
     * Set in onCreateView, so it is null until the first view is created and then points at the
     * most recently created instance.
     */
    public static StudyFragment30 studyFragment;
    private DrawerLayout drawerLayout;//侧滑布局
    private TextView menu_nmgwlxy, menu_zggbwlxy, menu_gbfy, menu_gwyfy, menu_dyfy, menu_sydwfy;
    private TextView menu_hhhts, menu_bts, menu_eedss, menu_whs, menu_wlcbs, menu_hlbrs;
    private TextView menu_alsm, menu_eynrs, menu_tls, menu_cfs, menu_xam, menu_xlglm, menu_twfy;
    private LinearLayout ll_drawlayout;
    private TextView tv_show_xy, tv_zwt;
    private ImageView im_scan, im_search;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private NewsViewPagerAdapter tabadapter;
    private StudyShuaiAdapter adapter;
    /**
     * Backs the category strip, and at most one entry has its select flag true. The item-click
     * handler replaces this reference with a rebuilt list.
     */
    private ArrayList<StudyCourseLxBean> LxList = new ArrayList<>();
    /**
     * Index of the selected category, which starts at 0 to match the first entry created with
     * select true.
     */
    private int thisID = 0;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_fragment30, null);
        studyFragment = this;
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager2) view.findViewById(R.id.viewPager);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawerlayout);
        ll_drawlayout = (LinearLayout) view.findViewById(R.id.ll_drawlayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_show_xy = (TextView) view.findViewById(R.id.tv_show_xy);
        tv_zwt = (TextView) view.findViewById(R.id.tv_zwt);
        im_scan = (ImageView) view.findViewById(R.id.im_scan);
        im_search = (ImageView) view.findViewById(R.id.im_search);
        // The listener relocks the drawer whenever a drag starts, so only the explicit open call
        // below can show it.
        drawerLayout.addDrawerListener(new DrawerViewListener());
        //首先要让侧滑的抽屉禁止滑动（此句代码是防止用户右侧抽屉滑出来）
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ll_drawlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening from code works even though the lock mode set just above blocks swipe
                // gestures.
                drawerLayout.open();
            }
        });

        // Only the exact string "1" shows the drawer entry and hides tv_zwt. Any other value does
        // the reverse.
        if (AppCtion.configBean.getIsShowStudySwitch().equals("1")) {
            ll_drawlayout.setVisibility(View.VISIBLE);
            tv_zwt.setVisibility(View.GONE);
        } else {
            ll_drawlayout.setVisibility(View.GONE);
            tv_zwt.setVisibility(View.VISIBLE);
        }

        menu_nmgwlxy = (TextView) view.findViewById(R.id.menu_nmgwlxy);
        menu_zggbwlxy = (TextView) view.findViewById(R.id.menu_zggbwlxy);
        menu_gbfy = (TextView) view.findViewById(R.id.menu_gbfy);
        menu_gwyfy = (TextView) view.findViewById(R.id.menu_gwyfy);
        menu_dyfy = (TextView) view.findViewById(R.id.menu_dyfy);
        menu_sydwfy = (TextView) view.findViewById(R.id.menu_sydwfy);
        menu_hhhts = (TextView) view.findViewById(R.id.menu_hhhts);
        menu_bts = (TextView) view.findViewById(R.id.menu_bts);
        menu_eedss = (TextView) view.findViewById(R.id.menu_eedss);
        menu_whs = (TextView) view.findViewById(R.id.menu_whs);
        menu_wlcbs = (TextView) view.findViewById(R.id.menu_wlcbs);
        menu_hlbrs = (TextView) view.findViewById(R.id.menu_hlbrs);
        menu_alsm = (TextView) view.findViewById(R.id.menu_alsm);
        menu_eynrs = (TextView) view.findViewById(R.id.menu_eynrs);
        menu_tls = (TextView) view.findViewById(R.id.menu_tls);
        menu_cfs = (TextView) view.findViewById(R.id.menu_cfs);
        menu_xam = (TextView) view.findViewById(R.id.menu_xam);
        menu_xlglm = (TextView) view.findViewById(R.id.menu_xlglm);
        menu_twfy = (TextView) view.findViewById(R.id.menu_twfy);

        // The fragment itself handles every drawer entry and both top-bar images in onClick below.
        menu_nmgwlxy.setOnClickListener(this);
        menu_zggbwlxy.setOnClickListener(this);
        menu_gbfy.setOnClickListener(this);
        menu_gwyfy.setOnClickListener(this);
        menu_dyfy.setOnClickListener(this);
        menu_sydwfy.setOnClickListener(this);

        menu_hhhts.setOnClickListener(this);
        menu_bts.setOnClickListener(this);
        menu_eedss.setOnClickListener(this);
        menu_whs.setOnClickListener(this);
        menu_wlcbs.setOnClickListener(this);
        menu_hlbrs.setOnClickListener(this);

        menu_alsm.setOnClickListener(this);
        menu_eynrs.setOnClickListener(this);
        menu_tls.setOnClickListener(this);
        menu_cfs.setOnClickListener(this);
        menu_xam.setOnClickListener(this);
        menu_xlglm.setOnClickListener(this);

        menu_twfy.setOnClickListener(this);
        im_scan.setOnClickListener(this);
        im_search.setOnClickListener(this);

        // Clearing the list and resetting thisID makes a recreated view start again with the first
        // category selected.
        LxList.clear();
        thisID = 0;
        LxList.add(new StudyCourseLxBean("0", true, "内蒙古网络学院"));
        LxList.add(new StudyCourseLxBean("1", false, "事业单位分院"));
        LxList.add(new StudyCourseLxBean("2", false, "党员教育分院"));
        LxList.add(new StudyCourseLxBean("3", false, "锡林郭勒盟分院"));

        adapter = new StudyShuaiAdapter(LxList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);
        // Sets a horizontal, non-reversed layout, so the four categories sit in a single row.
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemId) {
                // Tapping the category that is already selected does nothing. itemId is used as a
                // list index and is compared with the loop position.
                if (thisID != itemId) {
                    thisID = itemId;
                    ArrayList<StudyCourseLxBean> ts = new ArrayList<>();
                    // Builds fresh beans with only the tapped index selected. For example, tapping
                    // index 2 yields select flags false, false, true, false.
                    for (int i = 0; i < LxList.size(); i++) {
                        StudyCourseLxBean fenleiBean = new StudyCourseLxBean();
                        fenleiBean.setId(LxList.get(i).getId());
                        fenleiBean.setName(LxList.get(i).getName());
                        if (i == itemId) {
                            fenleiBean.setSelect(true);
                        } else {
                            fenleiBean.setSelect(false);
                        }
                        ts.add(fenleiBean);
                    }
                    LxList.clear();
                    LxList = ts;
                    // The rebuilt list is passed to the adapter's getData, which is where the
                    // strip picks up the new selection.
                    adapter.getData(LxList);
                }
            }
        });
        // Init needs viewPager, tabLayout and recyclerView, so it has to run after they are bound
        // above.
        Init();
        return view;
    }

    /**
     * Creates the tab adapter, links it to the TabLayout with titles from getTabTitle, registers
     * seven pages in a fixed order, and sets the callback that shows or hides the category strip
     * per page.
     */
    private void Init() {
        tabadapter = new NewsViewPagerAdapter(this);
        viewPager.setAdapter(tabadapter);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabadapter.getTabTitle(position))).attach();
        // The same Bundle instance is passed to all seven pages.
        Bundle bundle = new Bundle();
        // Insertion order sets the tab positions from 0 to 6, which the position checks in
        // onPageSelected rely on.
        tabadapter.addFragment(StudyFirstFragment30.class, "首页", bundle);
        tabadapter.addFragment(StudyLiveFragment30.class, "直播", bundle);
        tabadapter.addFragment(StudyTrainingFragment30.class, "培训", bundle);
        tabadapter.addFragment(StudyCourseFragment.class, "课程", bundle);
        tabadapter.addFragment(StudyColumnFragment30.class, "专栏", bundle);
        tabadapter.addFragment(StudyMsFcFragment30.class, "名师", bundle);
        tabadapter.addFragment(StudyResurceFragment.class, "资源", bundle);

        /**ViewPager2监听
         *
         */
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            //复写OnPageScrollStateChanged方法
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Log.d("ViewPage2====", "onPageScrollStateChanged====" + state + "====");
            }

            @Override
            //复写onPageScrolled方法
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.d("ViewPage2====", "onPageScrolled====" + position + "====");
            }

            @Override
            //复写OnPageSelected方法
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("ViewPage2====", "onPageSelected====" + position + "====");
                // With the flag set to "1", the strip is hidden on position 0 (the first page) and
                // position 6 (the last page) and shown on positions 1 to 5. For example, selecting
                // position 3 makes it visible. Any other flag value hides it on every page.
                if (AppCtion.configBean.getIsShowStudyTab().equals("1")) {
                    if (position == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else if (position == 6) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Returns null if no view has been created yet.
     */
    public static StudyFragment30 getInstances() {
        return studyFragment;
    }

    /**
     * Moves the pager to the given tab index, using the order set in Init.
     */
    public void getData(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 抽屉状态变化的监听
     */
    public class DrawerViewListener implements DrawerLayout.DrawerListener {
        private DrawerViewListener() {
        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {

        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {
            //当抽屉滑动状态改变的时候被调用
            //状态值是STATE_IDLE（闲置-0），STATE_DRAGGING（拖拽-1），STATE_SETTLING（固定-2）中之一。
            if (newState == DrawerLayout.STATE_DRAGGING) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    /**
     * A drawer entry copies its own label into tv_show_xy. The scan image goes to HomeActivity30's
     * toScancode, and the search image starts SearchActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_nmgwlxy:
                tv_show_xy.setText(menu_nmgwlxy.getText().toString());
                break;
            case R.id.menu_zggbwlxy:
                tv_show_xy.setText(menu_zggbwlxy.getText().toString());
                break;
            case R.id.menu_gbfy:
                tv_show_xy.setText(menu_gbfy.getText().toString());
                break;
            case R.id.menu_gwyfy:
                tv_show_xy.setText(menu_gwyfy.getText().toString());
                break;
            case R.id.menu_dyfy:
                tv_show_xy.setText(menu_dyfy.getText().toString());
                break;
            case R.id.menu_sydwfy:
                tv_show_xy.setText(menu_sydwfy.getText().toString());
                break;
            case R.id.menu_hhhts:
                Log.d("侧滑点击", "================");
                tv_show_xy.setText(menu_hhhts.getText().toString());
                break;
            case R.id.menu_bts:
                tv_show_xy.setText(menu_bts.getText().toString());
                break;
            case R.id.menu_eedss:
                tv_show_xy.setText(menu_eedss.getText().toString());
                break;
            case R.id.menu_whs:
                tv_show_xy.setText(menu_whs.getText().toString());
                break;
            case R.id.menu_wlcbs:
                tv_show_xy.setText(menu_wlcbs.getText().toString());
                break;
            case R.id.menu_hlbrs:
                tv_show_xy.setText(menu_hlbrs.getText().toString());
                break;
            case R.id.menu_alsm:
                tv_show_xy.setText(menu_alsm.getText().toString());
                break;
            case R.id.menu_eynrs:
                tv_show_xy.setText(menu_eynrs.getText().toString());
                break;
            case R.id.menu_tls:
                tv_show_xy.setText(menu_tls.getText().toString());
                break;
            case R.id.menu_cfs:
                tv_show_xy.setText(menu_cfs.getText().toString());
                break;
            case R.id.menu_xam:
                tv_show_xy.setText(menu_xam.getText().toString());
                break;
            case R.id.menu_xlglm:
                tv_show_xy.setText(menu_xlglm.getText().toString());
                break;
            case R.id.menu_twfy:
                tv_show_xy.setText(menu_twfy.getText().toString());
                break;
            case R.id.im_scan:
                // Relies on HomeActivity30.getInstances returning a live activity when this is
                // clicked.
                HomeActivity30.getInstances().toScancode();
                break;
            case R.id.im_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
        // Runs after every case, including scan, search and the default, so any handled click also
        // closes the drawer.
        drawerLayout.close();
    }
}
