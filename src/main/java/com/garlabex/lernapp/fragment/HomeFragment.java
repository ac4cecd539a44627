/*
 * Builds a home screen whose tab strip and ViewPager2 start with six fixed pages, and keeps the
 * chosen city in the shared AppCtion fields. A String posted on the default EventBus is treated as
 * a city name: it is geocoded through CityToLatLngHelper, shown in the title label, sent as
 * "lng,lat" to HomeCityFragment for weather, and mapped to a region code by getCityCode. addPage
 * appends a city page once location has either succeeded or failed, and on success it requests
 * column data for that code. The instance is published through a static field in onCreateView, so
 * every method that touches views must run after that.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.CityPickerActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.CityToLatLngHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private LinearLayout city_qh;
    private ViewPagerAdapter adapter;

    private ViewPager2 viewPager;
    private TextView tv_show_xy;
    private EditText scan_edit;
    private LinearLayout code;
    private LinearLayout dingwei_view;
    private ProgressBar dingwei_pro;
    private String TAG = "HomeFragment====";
    /**
     * Set to 3 by addPage and to 4 by addPageTong; only addPageTong reads it, as the index at or
     * after which the current page is shifted by one.
     */
    private int dynamicTabPosition = -1;
    private String TABMENU = "获取首页新TBA";
    /**
     * Maps a fixed set of region names to codes through a string switch; unmatched names fall back
     * to "N15", the same code the top-level region name gives. For example "包头市" yields "N1500B"
     * and "定位失败" yields "N15". A null name throws NullPointerException from the switch.
     */
    private final String getCityCode (String cityName){
        String cityCode = "N15";
        switch (cityName) {
            case "呼伦贝尔市":
                cityCode = "N1500C";
                break;
            case "包头市":
                cityCode = "N1500B";
                break;
            case "呼和浩特市":
                cityCode = "N1500A";
                break;

            case "阿拉善盟":
                cityCode = "N1500L";
                break;
            case "巴彦淖尔市":
                cityCode = "N1500J";
                break;
            case "乌兰察布市":
                cityCode = "N1500H";
                break;
            case "乌海市":
                cityCode = "N1500K";
                break;
            case "鄂尔多斯市":
                cityCode = "N1500I";
                break;
            case "锡林郭勒盟":
                cityCode = "N1500G";
                break;
            case "赤峰市":
                cityCode = "N1500F";
                break;
            case "通辽市":
                cityCode = "N1500E";
                break;
            case "兴安盟":
                cityCode = "N1500D";
                break;
            case "内蒙古自治区":
                cityCode = "N15";
                break;
        }
        return cityCode;
    }


    /**
     * Geocodes asynchronously; the label and the weather request change only in onSuccess, while
     * onFailure just shows a toast.
     */
    private void getCityToLoad(String city_name){


        // 调用，传入要查询的地级市名称
        CityToLatLngHelper.getLatLngByCityName(getActivity(), city_name, new CityToLatLngHelper.OnCityGeocodeListener() {
            @Override
            public void onSuccess(double lat, double lng) {
                // 成功获取坐标，更新UI
                Log.d("获取位置444444", "北京市经纬度: " + lat + ", " + lng);
                tv_show_xy.setText(city_name);
                // Longitude comes first, so lat 40.8 and lng 111.7 become "111.7,40.8".
                HomeCityFragment.getInstances().getWeather(lng+","+lat);
            }
            @Override
            public void onFailure(String error) {
                // 获取失败，提示错误信息
                Log.e("获取位置55555", "失败: " + error);
                Toaster.show("获取城市失败，请重试");

            }
        });
    }
    /**
     * Receives every String posted on the default EventBus while this instance is registered, on
     * the posting thread under EventBus's default thread mode.
     */
    @Subscribe
    public void onStringEvent(String message) {
        getCityToLoad(message);
        // The code is stored right away, before geocoding answers and whether or not it succeeds.
        AppCtion.city_code =getCityCode(message);
    }

    /**
     * Stays null until onCreateView first runs, then holds the most recently created view's
     * fragment.
     */
    public static HomeFragment homeFragment ;
    public static HomeFragment getInstances(){
        return homeFragment ;
    }
    
    /**
     * Sends a GET with the current AppCtion.city_code and excludeSystemColumn=true, so the code
     * must be set before this call.
     */
    private void getPageView(){
        Map<String, Object> tok_params = new HashMap<>();
        tok_params.put("code",AppCtion.city_code);
        tok_params.put("excludeSystemColumn",true);

        String url_str = CommUrl.getNewsColum;
        Log.d(TAG+TABMENU+"-请求链接", url_str.toString()+"==="+AppCtion.city_code);
        Netutil.getInstance().get(getActivity(), url_str, tok_params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String body) {


                Log.d(TAG+TABMENU+"-onSucceed", body.toString());
                // A body that is not JSON, lacks an int "code", or has a "data" that is not an
                // array ends in the catch and is only logged.
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // "data" is read as a string and parsed again, so it must hold a JSON
                        // array or its text form.
                        JSONArray dataArray = new JSONArray(jsonObject.getString("data"));
                        int dataArray_length = dataArray.length();
                    }
                }catch (Exception er) {
                    Log.d(TAG+TABMENU+"-onSucceed-异常", er.toString());

                    er.printStackTrace();

                }
            }


            @Override
            public void onFailed(Call call, String error_msg) {
                Log.d(TAG+TABMENU+"-onFailed", error_msg.toString());
            }

            @Override
            public void onError(Call call, int status, String errorMsg) {
                Log.d(TAG+TABMENU+"-onError", errorMsg.toString());
            }
        });

    }
    ///城市切换控件
    public void addPage(boolean islocCity ) {
        // This name is used only when location failed; there it serves as the lookup key for the
        // default code.
        String city_name="内蒙古自治区";
        if (islocCity){
            city_name=AppCtion.city_name;
            tv_show_xy.setText(city_name);
            // The code is set before getPageView so the request carries the located city's code.
            AppCtion.city_code =getCityCode(city_name);
            getPageView();
        }else{
            AppCtion.city_code =getCityCode(city_name);
            // From here the name is only the new tab's title, and the label offers switching
            // instead.
            city_name="定位失败" ;
            tv_show_xy.setText("切换城市");
        }
        // 1. 获取当前选中的位置
        int currentPosition = viewPager.getCurrentItem();

        // 2. 创建新的Fragment
        Fragment newFragment = new HomeCityFragment();

        // A fresh HomeCityFragment is added on every call, so repeated calls keep adding city
        // tabs.
        adapter.addFragment(newFragment, city_name);
        dynamicTabPosition = 3;

        // 3. 计算新Tab的位置
        int newTabPosition = viewPager.getAdapter().getItemCount() - 1;
        
        // 4. 切换到新Tab（无动画）
        viewPager.setCurrentItem(newTabPosition,false);

        // Swaps the loading indicator for the location view once a tab exists.
        dingwei_pro.setVisibility(View.GONE);
        dingwei_view.setVisibility(View.VISIBLE);

    }

    public void upTitle(String city_name) {
    }
    /**
     * Only moves the selection; no page is added. From page 5 it moves to 6, and from page 2 it
     * stays on 2.
     */
    public void addPageTong(String city_name ,String city_fen ) {
        // 1. 获取当前选中的位置
        int currentPosition = viewPager.getCurrentItem();

        dynamicTabPosition = 4;

        // 2. 计算新Tab的位置
        int newTabPosition = (currentPosition >= dynamicTabPosition) ? currentPosition + 1 : currentPosition;

        // 3. 切换到新Tab（无动画）
        viewPager.setCurrentItem(newTabPosition,false);

        dingwei_pro.setVisibility(View.GONE);
        dingwei_view.setVisibility(View.VISIBLE);

    }
    public ViewPager2 getMainViewPager() {
        return viewPager;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent so the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.home_fragment, null);
        homeFragment = this ;
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        city_qh =  view.findViewById(R.id.ll_drawlayout);
        tv_show_xy = view.findViewById(R.id.tv_show_xy);
        scan_edit = view.findViewById(R.id.scan_edit);
        code = view.findViewById(R.id.ll_code);
        dingwei_view = view.findViewById(R.id.dingwei_ll_view);
        dingwei_pro = view.findViewById(R.id.dingwei_pro);

        // 设置适配器
        adapter = new ViewPagerAdapter(this);
        // onCreateView can run again for the same instance while unregistering waits for
        // onDestroy, and EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter.addFragment(new HomeFragemnt30(), "首页");
        adapter.addFragment(new HomeTJragment(), "推荐");
        adapter.addFragment(new HomeGZragment(), "关注");
        adapter.addFragment(new HomeVideoListFragment(), "视频");
        adapter.addFragment(new HomeGBNNoteFragment(), "干部公示");
        adapter.addFragment(new HomeDQFragment(), "党群");
        // The six fixed pages must be added before the adapter is set so the tabs are built from
        // them.
        viewPager.setAdapter(adapter);

        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);


        // 绑定ViewPager2和TabLayout
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Tab titles come from the adapter, so pages added later get their titles from
            // addFragment.
            tab.setText(adapter.getPageTitle(position));
        }).attach();


        viewPager.setCurrentItem(0);

        city_qh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity() , CityPickerActivity.class));
            }
        });

        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs HomeActivity30 to have published its instance before the click.
                HomeActivity30.getInstances().toScancode();
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 在页面切换时触发
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so events stop only when the fragment
        // itself is destroyed, not its view.
        EventBus.getDefault().unregister(this);
    }
    ///生命周期的重写
    @Override
    public void onDestroyView() {
        // These overrides only log each lifecycle step before the base call.
        Log.d("父类生命周期","onDestroyView=====");

        super.onDestroyView();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("父类生命周期","onHiddenChanged=====");

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        Log.d("父类生命周期","onResume=====");

        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("父类生命周期","onPause=====");

        super.onPause();
    }


}
