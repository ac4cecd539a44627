/*
 * Shows a city news feed whose first row can be a current-weather card, driven by the device
 * location. When the view is created it picks one of three states from AppCtion: location lookup
 * unavailable, no coordinates yet, or coordinates known. With coordinates, getWeather clears
 * dataList, adds the weather row and then calls getStudyList, which appends pages of news and
 * hands the list to HomeCityAdapter30. Tapping the locate prompt checks permission and GPS, then
 * getDW and getDingwei start a one-shot AMap fix. The fix's listener stores the coordinates and
 * city in AppCtion and reloads through getWeather, and Shaxinover ends each list request by
 * closing the refresh indicators and choosing between the list and the empty view.
 */
package com.garlabex.lernapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.base.ContextUtils;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.BannerBean;
import com.garlabex.lernapp.Bean.FiveBean;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.HomeCityAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.HttpClientLogin;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCityFragment extends Fragment {
    private String TAG = "HomeCityFragment====";
    /**
     * Set to the newest instance in onCreateView and read through getInstances; it stays null
     * until a view has been created.
     */
    public static HomeCityFragment homeCityFragment;
    private RecyclerView recyclerView;
    private HomeCityAdapter30 adapter;
    /**
     * Feed rows shared by getWeather, getStudyList and the adapter: a weather row at index 0 when
     * the weather call succeeded, then news rows in the order their pages arrived.
     */
    private ArrayList<HomeRecommendBean> dataList = new ArrayList<>();
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    private ArrayList<FiveBean> fiveBeans = new ArrayList<>();
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    /**
     * Last page requested: pull-to-refresh resets it to 1, load-more raises it, and getStudyList's
     * failure callbacks lower it again.
     */
    private int page = 1;
    private ProgressBar progress;
    private String TAB = "获取城市列表";
    //声明AMapLocationClient类对象
    public AMapLocationClientOption  mLocationOption = null;
    /**
     * A new client is built on each getDingwei call and destroyed in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    private TextView dingwie;
    /**
     * Panel with the locate prompt, shown in place of the list while there are no coordinates or
     * location lookup is unavailable.
     */
    private LinearLayout ll_view_nodingwei;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener(){
        // Receives the one-shot fix requested in getDingwei; error code 0 means success. The
        // coordinates are stored as "longitude,latitude", so longitude 116.4 and latitude 39.9
        // give "116.4,39.9", which getWeather later sends as its location.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                    String city = aMapLocation.getCity();
                    Log.d("定位---", aMapLocation.getLatitude()+"===" + aMapLocation.getLongitude()  + "=========城市："+ city + "====城市编码" + aMapLocation.getCityCode());
                    AppCtion.city_local = aMapLocation.getLongitude()+","+aMapLocation.getLatitude();
                    AppCtion.city_name = city;
                    // The title shows the city name taken from the fix.
                    HomeFragment2.getInstances().updataTitle(city);//修改标题
                    Activity activity = getActivity();
                    // The fix can arrive after the fragment is detached; then there is no activity
                    // to post to, so the view update and reload are skipped, although AppCtion
                    // already holds the new values.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_view_nodingwei.setVisibility(View.GONE);
                            //获取天气
                            getWeather(AppCtion.city_local);
                        }
                    });
                } else {
//定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("定位--AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // On a failed fix the client is stopped, so retrying needs another tap on the
                    // locate prompt.
                    mLocationClient.stopLocation();
                }
            }
        }
    };
    /**
     * Returns the most recently created instance, which may be null or belong to a view that has
     * already been destroyed.
     */
    public static HomeCityFragment getInstances(){
        return homeCityFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_city_news_fragment, null);
        homeCityFragment = this;
        recyclerView = view.findViewById(R.id.recyclerView);
        // 设置布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dingwie = view.findViewById(R.id.tv_get_dingwei);
        ll_view_nodingwei = view.findViewById(R.id.ll_view_nodingwei);
        noData = view.findViewById(R.id.ll_no_data);
        progress = view.findViewById(R.id.progress);
        refreshLayout =view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Reloads from page 1. Without coordinates the old rows are dropped here because
        // getStudyList only appends; with coordinates getWeather does the clearing.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (AppCtion.city_local.equals("")) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    ll_view_nodingwei.setVisibility(View.VISIBLE);
                    getStudyList(1);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_view_nodingwei.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    //获取天气
                    getWeather(AppCtion.city_local);
                }

            }
        });
        // page is advanced before the request and is rolled back if the request fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page+1;
                getStudyList(page);
            }
        });
        // The adapter wraps the same dataList instance that getStudyList later passes back through
        // adapter.getData.
        adapter = new HomeCityAdapter30(dataList,getActivity());
        // 设置适配器
        recyclerView.setAdapter(adapter);

        // 监听滚动事件来控制视频播放
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only dragging and settling pause playback; returning to idle does not resume it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 当不处于静止状态时暂停视频播放
                    adapter.pauseVideoOnScroll();
                }
            }
        });

        dingwie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission the explanation dialog comes first, and its confirm button
                // then runs the same GPS check. Even when permission is already granted, the fix
                // is still started through getDW's permission request.
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED){
                    //有定位权限
                    if(getGpsStatus(getActivity())){
                        //GPS打开了
                        getDW();
                    }else{
                        //GPS关闭了
                        openLock();
                    }
                }else{
                    //没有定位权限
                    DingWeiDialog("获取定位权限","我们获取定位权限，用来定位城市。根据您所在得城市来显示城市对应的资讯信息","0");
                }
            }
        });

    // onCreateView runs on the main thread, so runOnUiThread runs this block right away. When
    // AppCtion.cityisSucc is false, refresh and load-more are turned off and only the locate panel
    // shows; Shaxinover turns both back on after the first list request that follows a fix.
    getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if(AppCtion.cityisSucc){
                // Without coordinates the list still loads page 1 for AppCtion.city_code, but with
                // no weather row; the locate panel stays visible until Shaxinover hides it.
                if (AppCtion.city_local.equals("")) {
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    ll_view_nodingwei.setVisibility(View.VISIBLE);
                    getStudyList(1);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_view_nodingwei.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    //获取天气
                    getWeather(AppCtion.city_local);
                }
            }else{
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                recyclerView.setVisibility(View.GONE);
                ll_view_nodingwei.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }
        }
    });

        return view;
    }
    /**
     * Shared by DingWeiDialog and openLock, so opening one dismisses the other and at most one of
     * them is showing.
     */
    public ShareDialog dialog = null;
    /**
     * Shows a dialog that cannot be cancelled, so only its two buttons close it. Confirm moves on
     * to the GPS check, which leads to either the permission request or the open-GPS dialog.
     */
    private void DingWeiDialog(String title ,String text,String right) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dingwei_layout, null);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_text.setText(text);
        tv_name.setText(title);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(getGpsStatus(getActivity())){
                    //GPS打开了
                getDW();
                }else{
                    //GPS关闭了
                    openLock();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The click listeners read the field when they are clicked, so they dismiss this instance
        // even though it is built after them.
        dialog = new ShareDialog.Builder(getActivity())
                .setContentView(view)
                .create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 检测GPS是否打开
     *
     * @return
     */
    public static boolean getGpsStatus(Context context) {
        // Only the GPS provider counts. With GPS off but network location on, this returns false
        // and the caller shows the open-GPS dialog.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    private void getDW() {
        // Requests fine location, and getDingwei runs only if every requested permission was
        // granted. A permanent denial opens the app's permission settings screen; a plain denial
        // only logs.
        XXPermissions.with((Fragment) HomeCityFragment.this).permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            Log.d("获取权限", "====部分权限未正常授予");
                            return;
                        }
                        Log.d("获取权限", "====成功");
                        getDingwei();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            Log.d("获取权限", "====获取录音和日历权限失败");
                        }
                    }
                });
    }


    /**
     * 定位
     */
    private void getDingwei() {
        // Any earlier client is destroyed before a new one is built, so repeated taps leave only
        // one client with the listener. The constructor's checked exception is rethrown unchecked.
        try {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            // 初始化定位客户端
            mLocationClient = new AMapLocationClient(ContextUtils.getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //该方法默认为false，true表示只定位一次
        mLocationOption.setOnceLocation(true);
        //作用是优先返回最近的GPS定位依据
        mLocationOption.setOnceLocationLatest(true);
        // 给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * Opens the system location settings. Nothing waits for the result, so the user taps the
     * locate prompt again after coming back.
     */
    public static void goToOpenGps(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Dialog that cannot be cancelled and offers to open location settings; either button
     * dismisses it.
     */
    private void openLock() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.open_layout, null);
        TextView ok = view.findViewById(R.id.ok);
        TextView ce = view.findViewById(R.id.cel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOpenGps(getActivity());
                dialog.dismiss();
            }
        });
        ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new ShareDialog.Builder(getActivity())
                .setContentView(view)
                .create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


/**
 * Called at the end of every getStudyList callback. Turning refresh and load-more back on also
 * lifts the lock set in onCreateView when location lookup was unavailable.
 */
private void Shaxinover(){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        //关闭刷新
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                progress.setVisibility(View.GONE);
                //判断数据
                if(dataList.size()>0){
                    // Any row counts. A weather row alone keeps the list visible, while an empty
                    // response with no weather row shows the empty view. The locate panel is
                    // hidden in both branches.
                    noData.setVisibility(View.GONE);
                    ll_view_nodingwei.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ll_view_nodingwei.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Requests ten items per page for AppCtion.city_code and appends them to dataList. The list is
     * never cleared here; getWeather and a refresh without a location clear it.
     */
    public void getStudyList(int page){
        // current is the page number starting at 1, with ten rows per page; AppCtion.city_code
        // selects the news column.
        Map<String,Object> params = new HashMap<>();
        params.put("current",page);
        params.put("pageSize",10);
        params.put("newsColumnCode",AppCtion.city_code);
        params.put("type","column");
        Log.d(TAG+TAB+"-请求参数",params.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d(TAG+TAB+"获取个人信息-onError",s.toString());
                // The parameter shadows the field. The field is rolled back only while it still
                // equals this request's page: a failed load-more goes from page 3 back to 2, but a
                // page reset to 1 by a refresh made meanwhile is left alone, and page 1 is never
                // lowered.
                if (page > 1 && HomeCityFragment.this.page == page) HomeCityFragment.this.page = page - 1;
                Shaxinover();

            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG+TAB+"-onFailed",s.toString());
                if (page > 1 && HomeCityFragment.this.page == page) HomeCityFragment.this.page = page - 1;
                Shaxinover();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG+TAB+"-onSucceed",s.toString());
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a body code of 200 adds rows; any other code shows the server's msg as
                    // a toast and keeps the rows already listed.
                    if (object.getInt("code")==200){
                        JSONArray dataArray = new JSONArray(object.getString("data"));
                        if(dataArray.length()>0){
                            for (int z = 0;z<dataArray.length();z++){
                                JSONObject DATA = new JSONObject(dataArray.get(z).toString()  );
                                HomeRecommendBean bean = new HomeRecommendBean();
                                /**
                                 * 是否是视频
                                 * */
                                if (DATA.getString("typeValue").equals("2")){
                                    // typeValue "2" marks a video row with one cover image, the
                                    // first entry of imageList; other rows keep every image. For
                                    // example, imageList ["a","b","c"] gives img "a" for a video
                                    // and a three-item imglist otherwise.
                                    bean.setFiveNews(DATA.getBoolean("onlyShowTitle"));
                                    bean.setBanner(false);
                                    bean.setId(DATA.getString("id"));
                                    bean.setName(DATA.getString("releaseUnitName"));
                                    bean.setTitle(DATA.getString("masterTitle"));
                                    bean.setTime(DATA.getString("releaseDate"));
                                    bean.setHeadimg(DATA.getString("releaseUnitImageUrl"));
                                    bean.setVideo(true);
                                    bean.setVideoUrl(DATA.getString("resourceUrl"));
                                    bean.setTypeValue(DATA.getString("typeValue"));
                                    JSONArray imgArray = new JSONArray(DATA.getString("imageList"));
                                    if (imgArray.length() > 0){
                                        bean.setImg(imgArray.get(0).toString());
                                    }
                                }else{
                                    bean.setFiveNews(DATA.getBoolean("onlyShowTitle"));
                                    bean.setBanner(false);
                                    bean.setId(DATA.getString("id"));
                                    bean.setName(DATA.getString("releaseUnitName"));
                                    bean.setTitle(DATA.getString("masterTitle"));
                                    bean.setTime(DATA.getString("releaseDate"));
                                    bean.setHeadimg(DATA.getString("releaseUnitImageUrl"));
                                    bean.setVideo(false);
                                    bean.setVideoUrl(DATA.getString("resourceUrl"));
                                    bean.setTypeValue(DATA.getString("typeValue"));
                                    ArrayList<String> imglist = new ArrayList<>();
                                    JSONArray imgArray = new JSONArray(DATA.getString("imageList"));
                                    for (int j = 0;j<imgArray.length();j++){
                                        imglist.add(imgArray.get(j).toString());
                                    }
                                    bean.setImglist(imglist);
                                }
                                // A parse error in one item ends the loop. Items before it stay in
                                // dataList and the rest of the page is dropped.
                                dataList.add(bean);
                            }
                        }
                        // Posting to the view runs the adapter update on the main thread,
                        // whichever thread this callback runs on.
                        recyclerView.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              Log.d("推荐列表",dataList.size()+"====");
                                              adapter.getData(dataList);
                                          }
                                      });
                    }else{
                        Toaster.show(object.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }


                // Runs after success, a server error code and a parse failure alike, so the
                // refresh indicators always close.
                Shaxinover();
            }
        });
    }


    public void getWeather(String data){
        // Clearing first makes the weather row and page 1 replace the old feed, since getStudyList
        // never clears.
        dataList.clear();
        HashMap<String,Object> params = new HashMap<>();
        // data is the "longitude,latitude" string built by the location listener, and
        // AppCtion.HETQ is sent as the key parameter.
        String url = "https://devapi.qweather.com/v7/weather/now?key="+AppCtion.HETQ+"&location="+data;
        Log.d("weather城市编码",data+"=====");
        Netutil.getInstance().Loginget(getActivity(), url, params, new HttpClientLogin.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d("weather城市编码-onError",s.toString());
                // Every outcome, including errors, still loads page 1 of the news.
                getStudyList(1);
            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d("weather城市编码-onFailed",s.toString());
                getStudyList(1);
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d("weather城市编码-onSucceed",s.toString());
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("code")==200){
                        HomeRecommendBean bean = new HomeRecommendBean();
                        bean.setBanner(true);
                        bean.setCont(object.getString("now"));
                        bean.setFiveNews(false);
                        bean.setVideo(false);
                        // The weather row holds the raw "now" JSON text. Putting it at index 0
                        // keeps it above the news rows appended afterwards.
                        dataList.add(0,bean);
                    }
                    // 天气获取失败时也加载资讯列表
                    getStudyList(1);
                } catch (Exception e) {
                    Log.d("weather城市编码异常111-onSucceed",e.toString());
                    e.printStackTrace();
                    getStudyList(1);
                }
            }
        });
    }
    @Subscribe
    public void onStringEvent(String str) {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's players when the view goes away; onPause only stops playback.
        adapter.releasePlayers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the client here means no fix is delivered after the fragment is gone.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.stopPlayback();
        Log.d("生命周期","onPause=====");
    }
    //停止视频播放
    public void stopVideo() {
        // The adapter check lets outside callers, for example through getInstances, call this
        // before onCreateView has run.
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }
}
