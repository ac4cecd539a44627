/*
 * Builds the home screen: a ViewPager2 of tabs from NewsViewPagerAdapter, titled through
 * TabLayoutMediator, plus header buttons for picking a city, scanning and search. Tabs are built
 * in stages: addPage, given the location result, adds the fixed tabs and a city tab at index 3,
 * then getPageView fetches server columns for AppCtion.city_code and inserts them at index 4. City
 * changes arrive over EventBus as a String or an EventCity. A String event geocodes the city,
 * updates the shared AppCtion city fields and refetches the columns. A static reference lets other
 * code reach the instance whose view was created last.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.EventCity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.CityPickerActivity2;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.SearchActivity;
import com.garlabex.lernapp.adapter.NewsViewPagerAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.CityToLatLngHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the tab pager and header views, and keeps the shared AppCtion city fields in step with
 * what the header shows.
 */
public class HomeFragment2 extends Fragment {
    private String TAG="HomeFragment====";
    private LinearLayout city_qh,code;
    /**
     * Set in onCreateView, so getInstances returns null until the first view has been created.
     */
    public static HomeFragment2 homeFragment;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private NewsViewPagerAdapter adapter;
    private TextView tv_show_xy;
    private ProgressBar dingwei_pro;
    private LinearLayout ll_search,dingwei_view;
    /**
     * Names of the server columns currently inserted at index 4; its size tells the next
     * getPageView how many tabs to remove before inserting fresh ones.
     */
    private List<String> addItem=new ArrayList<String>();
    private String TABMENU="获取首页新TBA";
    public static HomeFragment2 getInstances(){
        return homeFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not resolved against the
        // container.
        View layout= inflater.inflate(R.layout.home_fragment,null);
        homeFragment=this;
        // Paired with unregister in onDestroyView, since the view can be recreated without onDestroy.
        EventBus.getDefault().register(this);
        viewPager=layout.findViewById(R.id.viewPager);
        tabLayout=layout.findViewById(R.id.tabLayout);
        city_qh=layout.findViewById(R.id.ll_drawlayout);
        tv_show_xy=layout.findViewById(R.id.tv_show_xy);
        ll_search=layout.findViewById(R.id.ll_search);
        code=layout.findViewById(R.id.ll_code);
        dingwei_view=layout.findViewById(R.id.dingwei_ll_view);
        dingwei_pro=layout.findViewById(R.id.dingwei_pro);
        adapter = new NewsViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // TabLayoutMediator fills tab titles from adapter.getTabTitle on attach and again whenever
        // the adapter reports changes, so inserted or removed pages get matching tabs.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText(adapter.getTabTitle(position));
        }).attach();

        city_qh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CityPickerActivity2.class);
                startActivity(intent);
            }
        });
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on HomeActivity30.getInstances() returning a live activity when the
                // button is tapped.
                HomeActivity30.getInstances().toScancode();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        int mTouchSlop;
        // ViewPager2's first child is its internal RecyclerView, which is the view that receives
        // page swipes.
        RecyclerView recyclerView =  (RecyclerView) viewPager.getChildAt(0);
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mTouchSlop=mTouchSlop*10;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float startX = 0;
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });




        return  layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onDestroyView() {

        Log.d("父类生命周期","onDestroyView=====");
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        Log.d("父类生命周期","onHiddenChanged=====");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {

        Log.d("父类生命周期","onPause=====");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("父类生命周期","onResume=====");
        super.onResume();
    }

    @Subscribe
    public void onStringEvent(String city_name){
        // city_code must be assigned before getPageView runs, because the request sends
        // AppCtion.city_code as its "code" parameter.
        getCityToLoad(city_name);
        AppCtion.city_code=getCityCode(city_name);
        AppCtion.city_name=city_name;
        getPageView();
    }

    /**
     * Index 3 is the city tab that addPage inserts; the title also becomes the header text and is
     * mapped to the shared city code.
     */
    public void updataTitle(String title){
        adapter.updateTabTitle(3,title);
        tv_show_xy.setText(title);
        AppCtion.city_code=getCityCode(title);
    }

    @Subscribe
    public void onStringEvent(EventCity city_name){
        // The text is posted to the main thread because a default @Subscribe handler runs on
        // whichever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_show_xy.setText(city_name.getCity());
            }
        });

    }




    /**
     * Maps a region or city name to its code by exact string match; any unmatched name keeps the
     * default "N15". cityname must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    private String getCityCode(String cityname){
        String code="N15";
        switch (cityname){
            case "内蒙古自治区":
                code="N15";
                break;
            case "呼和浩特市":
                code="N1500A";
                break;
            case "呼伦贝尔市":
                code="N1500C";
                break;
            case "包头市":
                code="N1500B";
                break;
            case "乌海市":
                code="N1500K";
                break;
            case "兴安盟":
                code="N1500D";
                break;
            case  "通辽市":
                code="N1500E";
                break;
            case "赤峰市":
                code="N1500F";
                break;
            case "锡林郭勒盟":
                code="N1500G";
                break;
            case "乌兰察布市":
                code="N1500H";
                break;
            case  "鄂尔多斯市":
                code="N1500I";
                break;
            case "巴彦淖尔市":
                code="N1500J";
                break;
            case "阿拉善盟":
                code="N1500L";
        }
        return code;
    }

    /**
     * Adds five tabs, plus a sixth when the study switch is "1". With the city tab that addPage
     * then inserts at index 3, this gives the 6 or 7 fixed tabs getPageView counts on. The first,
     * third and sixth tabs share one empty Bundle.
     */
    private void loadColumnData() {
        Bundle bundle = new Bundle();
        adapter.addFragment(HomeFragemnt30.class, "首页",bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", "001");
        adapter.addFragment(HomeTJragment.class, "推荐",bundle1);
        adapter.addFragment(HomeGZragment.class, "关注",bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("id", "002");
        adapter.addFragment(HomeVideoListFragment.class, "视频",bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("id", "003");
        adapter.addFragment(HomeGBNNoteFragment.class, "干部公示",bundle3);
        if (AppCtion.configBean.getIsShowStudySwitch().equals("1")) {
            adapter.addFragment(HomeDQFragment.class, "党群",bundle);
        }
    }

    /**
     * Builds the fixed tabs and then the city tab, whose title is the city name on success or a
     * failure label otherwise. Server columns are requested only on success. Either way the
     * progress bar is hidden and the location view shown.
     */
    public void addPage(boolean isSuccess){
        Log.d("定位返回",isSuccess+"=====");
        loadColumnData();
        if (isSuccess) {
            String city_name = AppCtion.city_name;
            // When isSHowNMG is "1" the header shows the region label, but city_code is still
            // derived from the located city name.
            if (AppCtion.isSHowNMG.equals("1")){
                tv_show_xy.setText("内蒙古自治区");
            }else {
                tv_show_xy.setText(city_name);
            }
            AppCtion.city_code = getCityCode(city_name);
            AppCtion.cityisSucc = true;
            Bundle bundle = new Bundle();
            adapter.insertFragment(3,HomeCityFragment.class, city_name, bundle, viewPager);
            getPageView();
        }else {
            // Without a location the code falls back to the region-level code, and no column
            // request is made.
            AppCtion.city_code = getCityCode("内蒙古自治区");
            tv_show_xy.setText("切换城市");
            AppCtion.cityisSucc = false;
            Bundle bundle = new Bundle();
            adapter.insertFragment(3, HomeCityFragment.class, "定位失败", bundle, viewPager);
        }
        dingwei_pro.setVisibility(View.GONE);
        dingwei_view.setVisibility(View.VISIBLE);
    }

    public ViewPager2 getMainViewPager() {
        return viewPager;
    }

    /**
     * Requests the server columns for the current city code and rebuilds the dynamic tabs. Any
     * non-200 reply, failure or parse error leaves the existing tabs as they are.
     */
    private void getPageView(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code",AppCtion.city_code);
        params.put("excludeSystemColumn",true);
        String url= CommUrl.getNewsColum;
        Log.d(TAG+TABMENU+"-请求链接",url.toString()+"==="+AppCtion.city_code);
        Netutil.getInstance().get(getActivity(),url,params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TABMENU+"-onSucceed",response.toString());
                try {
                    JSONObject responsebody = new JSONObject(response);
                    int code = responsebody.getInt("code");
                    if (code == 200) {
                        JSONArray aarry = new JSONArray(responsebody.getString("data"));
                        // Removal runs before the new list is read, so a reply holding zero
                        // columns clears every dynamic tab.
                        if (addItem.size()>0){
                            for (int i = 0; i < addItem.size(); i++) {
                                // A tab is removed only while more than the fixed tabs exist (7 with
                                // 党群, else 6), so at most addItem.size() tabs go and the count
                                // never falls below the fixed tabs here.
                                if (adapter.getItemCount()>(AppCtion.configBean.getIsShowStudySwitch().equals("1") ? 7 : 6)){
                                    adapter.removeFragment(4, viewPager);
                                }
                            }
                            addItem.clear();
                        }
                        // Each column is handed to insertFragment at index 4, the same index
                        // removeFragment clears, with its columnCode passed to the page as "id".
                        // For example, with 7 fixed tabs and a reply holding 3 columns, the
                        // adapter reaches 10 pages, and the next successful fetch removes 3 before
                        // inserting again.
                        if (aarry.length()>0){
                            for (int i=0;i<aarry.length();i++){
                                JSONObject jsonObject=new JSONObject(aarry.get(i).toString());
                                addItem.add(jsonObject.getString("name"));
                                Bundle bundle = new Bundle();
                                bundle.putString("id",jsonObject.getString("columnCode"));
                                adapter.insertFragment(4,PlaceholderFragment.class, jsonObject.getString("name"), bundle, viewPager);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG+TABMENU+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, String message) {
                Log.d(TAG+TABMENU+"-onFailed",message.toString());
            }

            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG+TABMENU+"-onError",message.toString());
            }
        });
    }

    /**
     * Geocodes the city name asynchronously; on success it updates the header, the city tab title
     * and the weather. On failure only a toast is shown and the other fields stay unchanged.
     */
    private void getCityToLoad(String cityname){
        CityToLatLngHelper.getLatLngByCityName(getActivity(), cityname, new CityToLatLngHelper.OnCityGeocodeListener() {
            @Override
            public void onSuccess(double latitude, double longitude) {
                // 成功获取经纬度
                Log.d("获取位置444444","北京市经纬度: " + latitude + ", " + longitude);
                if (AppCtion.isSHowNMG.equals("1")){
                    tv_show_xy.setText("内蒙古自治区");
                }else {
                    tv_show_xy.setText(cityname);
                }
                // Stored as "longitude,latitude", longitude first, and the same string is passed
                // to the city fragment's weather request.
                AppCtion.city_local=longitude + "," + latitude;
                adapter.updateTabTitle(3,cityname);
                // Relies on HomeCityFragment.getInstances() returning a created fragment by the
                // time geocoding succeeds.
                HomeCityFragment.getInstances().getWeather(longitude + "," + latitude);
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("获取位置55555", "失败: " + errorMsg);
                Toaster.show("获取城市失败，请重试");
            }
        });
    }



}
