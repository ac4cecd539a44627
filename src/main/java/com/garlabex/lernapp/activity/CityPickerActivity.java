/*
 * Lets the user pick a city and hands the choice back by posting the city name as a String on the
 * default EventBus, then finishing. onCreate loads city names from the province.json asset into
 * cityList and builds CityAdapter over that list. It wires live search, the alphabet sidebar and
 * the cached recent city, then asks for fine location permission. Once the permission is granted,
 * getDingwei starts a one-shot AMap location whose listener writes the found city into the
 * location row. A list tap or a location-row tap also caches the name under the "city" key in
 * ACache. onDestroy stops and releases the location client.
 */
package com.garlabex.lernapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.CityAdapter;
import com.garlabex.lernapp.util.ACache;
import com.garlabex.lernapp.util.ShareDialog;
import com.garlabex.lernapp.view.SidebarView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerActivity extends BaseActivity30 {

    private SidebarView sidebarView;
    private EditText searchBox;
    private RecyclerView recyclerView;
    private TextView recentTitle;
    private TextView tvSelectedLetter;
    private ImageView back;

    private CityAdapter cityAdapter;
    private LinearLayout ll_dingwei;
    private List<String> cityList;
    /**
     * Built in getDingwei and passed to the client there; it stays null until the permission is
     * granted.
     */
    public AMapLocationClientOption mLocationOption = null;
    //声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Holds the prompt built by openLock; the click listeners read this field when clicked, so
     * they dismiss whichever prompt it holds at that moment.
     */
    public ShareDialog dialog=null;
    /**
     * The label's text is also the value the location row hands back, so it stays empty until a
     * location succeeds.
     */
    private TextView dingwie;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null result is ignored, and the label keeps whatever it had.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    String city = location.getCity();
                    Log.d("定位---", location.getLatitude() + "===" + location.getLongitude() + "========="
                            + "城市："+city);

                    // The label update and showFlower_gone are posted with runOnUiThread so they
                    // run on the main thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFlower_gone();
                            dingwie.setText(city);
                        }
                    });
                }else {
                    //定位失败
                    Log.e("定位--AmapError","location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());

                    //定位失败后停止定位

                        mLocationClient.stopLocation();

                    // On failure the label is left unchanged, so if no city was ever found,
                    // tapping the location row does nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFlower_gone();
                        }
                    });

                }
            }
        }
    };

    /**
     * Creates a new client on every call and asks for one high-accuracy result. onceLocation means
     * the listener above gets a single fix rather than a stream.
     */
    private void getDingwei() {
        //初始化定位
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            // A failing client constructor is rethrown unchecked, so it leaves onGranted as an
            // exception instead of being skipped.
            throw new RuntimeException(e);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // The client is always non-null here because a constructor failure has already thrown. The
        // option must be set before startLocation for the single-fix mode to apply.
        if(null != mLocationClient){
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

    }
    //判断GPS是否打开
    public static boolean getGpsStatus(Context context) {
        // Checks only the GPS provider; network-based location being on does not make this return
        // true.
        LocationManager locationManager= (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * Shows a prompt that cannot be cancelled. OK opens the system location settings and dismisses
     * it, while Cancel dismisses it and finishes the activity. Any prompt still showing is
     * dismissed first, so only one is on screen.
     */
    private void openLock() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // 加载打开GPS提示的界面布局
        View inflate = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.open_layout, null);
        TextView ok = (TextView) inflate.findViewById(R.id.ok);
        TextView cancel = (TextView) inflate.findViewById(R.id.cel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOpenGps(CityPickerActivity.this);
                // dialog is read at click time, after the builder below has assigned it.
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // 创建提示对话框
        dialog = new ShareDialog.Builder(CityPickerActivity.this)
                .setContentView(inflate)
                .create();

        // 显示对话框
        dialog.show();
        // 设置对话框不可取消
        dialog.setCancelable(false);
        // 设置点击对话框外部区域不可取消
        dialog.setCanceledOnTouchOutside(false);

    }
    //跳转到GPS设置界面
    public static void goToOpenGps(Context context) {
        // Opens the system screen where location sources are switched on.
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(i);
    }
    /**
     * Only a full grant starts the location flow. A partial grant or a denial just logs, leaving
     * the location row empty while the list and search still work.
     */
    private void getPermissions() {
        XXPermissions.with(this)
                // 申请单个权限
                .permission("android.permission.ACCESS_FINE_LOCATION")

                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            Log.d("获取权限","====但部分权限未正常授予");
                            return;
                        }
                        Log.d("获取权限","====成功");
                        // showFlower is paired with showFlower_gone in both branches of the
                        // location listener, so it must come before getDingwei starts.
                        showFlower();
                        getDingwei();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            Log.d("获取权限","====被永久拒绝授权,请手动授予录音和日历权限");
                        } else {
                            Log.d("获取权限","====获取录音和日历权限失败");
                        }
                    }
                });

    }

    /**
     * Kept as one shared instance so removeCallbacks below can cancel a pending hide before a new
     * one is posted; each sidebar move then restarts the one-second timer.
     */
    private final Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            tvSelectedLetter.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        WindowInit();

        sidebarView = findViewById(R.id.sidebar_view);
        searchBox = findViewById(R.id.search_box);
        recyclerView = findViewById(R.id.recycler_view);
        recentTitle = findViewById(R.id.recent_cities_title);
        tvSelectedLetter = findViewById(R.id.tv_selected_letter);
        ll_dingwei = findViewById(R.id.ll_dingwei);
        dingwie = findViewById(R.id.tv_dingwei);
        back = findViewById(R.id.tv_cel);
        // 初始化城市数据
        cityList = new ArrayList<>();
        // Must fill cityList before the adapter below is built from it.
        initMaps();

        cityAdapter = new CityAdapter(cityList, this, this::onCitySelected);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cityAdapter);

        // 实时过滤搜索框中的输入
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, including deletions back to an empty box.
                cityAdapter.filter(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // 如果本地缓存有最近选择的城市，显示出来
        if (ACache.get(CityPickerActivity.this).getAsString("city") == null || ACache.get(CityPickerActivity.this).getAsString("city").equals("")){
            recentTitle.setVisibility(View.GONE);
        }else {
            recentTitle.setVisibility(View.VISIBLE);
            recentTitle.setText(ACache.get(CityPickerActivity.this).getAsString("city"));

        }

        recentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the cached value as read at click time and does not write it back to the
                // cache.
                EventBus.getDefault().post(ACache.get(CityPickerActivity.this).getAsString("city"));
                finish();
            }
        });

        // 设置侧边栏滑动监听，显示字母边界并跳转到对应城市组
        sidebarView.setOnLetterChangedListener(new SidebarView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Only the first character of the letter is used. A result of -1 means no group
                // starts with it, so the list stays where it is but the letter overlay still
                // shows.
                int position = cityAdapter.getPositionForSection(letter.charAt(0));
                Log.d("索引到", position+"====="+letter+"====="+letter.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                }
                tvSelectedLetter.setText(letter);
                tvSelectedLetter.setVisibility(View.VISIBLE);
                // 移除旧的 Runnable，避免叠加
                tvSelectedLetter.removeCallbacks(hideLetterRunnable);
                // 延时隐藏
                tvSelectedLetter.postDelayed(hideLetterRunnable, 1000);
            }
        });

        ll_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label means no location has succeeded yet, so the tap is ignored.
                if (!dingwie.getText().toString().isEmpty()){
                    // 保存选择的城市
                    ACache.get(CityPickerActivity.this).put("city", dingwie.getText().toString());
                    EventBus.getDefault().post(dingwie.getText().toString());
                    finish();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requested last, after dingwie and the other views are bound, because a granted request
        // leads to the location callback writing into dingwie.
        getPermissions();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the client and then drops the reference; the client stays null if the
        // permission was never granted.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Same hand-back as the location row: cache under "city", post the name, finish.
     */
    private void onCitySelected(String city) {
        // 保存选择的城市
        ACache.get(CityPickerActivity.this).put("city", city);
        EventBus.getDefault().post(city);
        finish();
    }


    /**
     * Reads province.json line by line into one string, dropping line breaks, which JSON allows
     * between tokens. If reading fails, the string stays empty, the JSONArray parse throws, and
     * the RuntimeException below aborts onCreate.
     */
    private void initMaps(){
        // 读取 assets 目录下的文件
        AssetManager assetManager = getResources().getAssets();
        StringBuilder jsonBuilder = new StringBuilder();
        try {
            InputStream inputStream = assetManager.open("province.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                jsonBuilder.append(line);
            }

            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

         String jsonString = jsonBuilder.toString();
        Log.d("城市JSON",jsonString);

        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // 获取省级信息
                JSONArray cities = jsonObject.getJSONArray("city");

                    // Only the province whose name equals this literal adds its city names, in
                    // file order; cityList stays empty if no entry matches.
                    if (jsonObject.getString("name").equals("内蒙古自治区")){
                        // 遍历市级信息
                        for (int j = 0; j < cities.length(); j++) {
                            JSONObject city = cities.getJSONObject(j);
                            String name = city.getString("name");
                            Log.d("城市打印",city.getString("name")+"=====");


                            cityList.add(name);
                        }
                    }

            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }
}
