/*
 * Runs the main screen. It uses the application's package name to pick one of two bottom tab bars
 * and a matching list of page fragments, then switches pages when a tab is tapped and recolors
 * icons and labels to match. At start it either checks notification permission, or, when location
 * permission is held, takes a single AMap location result and stores city coordinates and name in
 * AppCtion before telling HomeFragment2 to build its page. Explanation dialogs share one dialog
 * field, and each dismisses the previous one. The camera path opens a scanner and dispatches on
 * the JSON action in the scanned text, sending one kind of link to a server for conversion.
 */
package com.garlabex.lernapp.activity;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.king.camera.scan.CameraScan;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.PartMenuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.FragmentAdapter;
import com.garlabex.lernapp.fragment.HomeCityFragment;
import com.garlabex.lernapp.fragment.HomeFragment2;
import com.garlabex.lernapp.fragment.HomeVideoListFragment;
import com.garlabex.lernapp.fragment.MessageFragment30;
import com.garlabex.lernapp.fragment.MyFragment30;
import com.garlabex.lernapp.fragment.PartyContFragment;
import com.garlabex.lernapp.fragment.StudyFragment30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.DataManager;
import com.garlabex.lernapp.util.NonSwipeableViewPager;
import com.garlabex.lernapp.util.ShareDialog;
import com.garlabex.lernapp.util.SvgUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Other code reaches this screen through the static getInstances() and public methods such as
 * toMessageTab, getDingweiPro and toScancode. The tab switchers and location callbacks in turn
 * reach fragments through those fragments' own static getInstances() calls.
 */
public class HomeActivity30 extends BaseActivity30 {
    /**
     * Prefix for the log tags in getCodeMessage, joined there with TABLIST.
     */
    private String TAG = "HomeActivity30====";
    /**
     * Views of both bottom bars. The plain names and ll_party are driven by TouchInit, the _ns
     * names by TouchInitNS. ll_view_lxq and ll_view_nsxy are the two containers, and onCreate
     * makes exactly one of them visible.
     */
    private LinearLayout homeBtn, messageBtn, ll_party, studyBtn, myBtn, ll_view_lxq, ll_view_nsxy, ll_study_ns, ll_control_ns, ll_message_ns, ll_my_ns;
    /**
     * Icons are recolored by swapping SVG assets through SvgUtils, or, for the selected tab of the
     * four-tab bar, by loading a drawable with Glide.
     */
    private ImageView homeIm, messageIm, im_party, studyIm, myIm, study_im_ns, control_im_ns, message_im_ns, my_im_ns;
    /**
     * Labels switch between R.color.title_bg_30 for the selected tab and R.color.title_grey_30 for
     * the others.
     */
    private TextView homeTv, messageTv, tv_party, studyTv, myTv, study_tv_ns, control_tv_ns, message_tv_ns, my_tv_ns;
    // 首页
    private ArrayList<Fragment> FragmentList = new ArrayList<Fragment>();
    /**
     * In this class the page is set by setCurrentItem in onCreate, TouchInit and TouchInitNS, and
     * each of those also sets the bar colors for that page.
     */
    private NonSwipeableViewPager viewpager;
    /**
     * Built once in onCreate over FragmentList, which is fully filled before the adapter is
     * created.
     */
    private FragmentAdapter fragmentAdapter;
    public DataManager dataManager;
    /**
     * Menu list read once from dataManager in onCreate; nothing else in this class reloads it.
     */
    public List<PartMenuBean> loadedList;
    /**
     * Set to the newest instance in each onCreate and returned by getInstances(); it is null until
     * the first onCreate.
     */
    public static HomeActivity30 homeActivity30;
    /**
     * Wires the views, picks the bar and pages by package name, attaches the adapter and tab
     * listeners, then starts the permission flow for that package.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_3);
        // HomeWindow comes from BaseActivity30. The window flags below are applied after it, so
        // for the flags they touch these are the values in force.
        HomeWindow();
        Window window = getWindow();
        // Translucent bars are cleared so that, with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added
        // below, the window draws the bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // LIGHT_STATUS_BAR asks for dark status bar icons over a light background. LAYOUT_STABLE
        // with LAYOUT_HIDE_NAVIGATION lays content out as if the navigation bar could be hidden.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // From here on getInstances() returns this activity to fragments and other callers.
        homeActivity30 = this;
        dataManager = new DataManager(HomeActivity30.this);
        loadedList = dataManager.loadMenuList();
        //底部导航栏
        homeBtn = findViewById(R.id.ll_home);
        homeIm = findViewById(R.id.home_im);
        homeTv = findViewById(R.id.home_tv);

        messageBtn = findViewById(R.id.ll_message);
        messageIm = findViewById(R.id.message_im);
        messageTv = findViewById(R.id.message_tv);

        studyBtn = findViewById(R.id.ll_study);
        studyIm = findViewById(R.id.study_im);
        studyTv = findViewById(R.id.study_tv);

        myBtn = findViewById(R.id.ll_my);
        myIm = findViewById(R.id.my_im);
        myTv = findViewById(R.id.my_tv);

        ll_party = findViewById(R.id.ll_party);
        im_party = findViewById(R.id.party_im);
        tv_party = findViewById(R.id.party_tv);
        viewpager = findViewById(R.id.viewpager);

        //底部南水学院
        ll_view_lxq = findViewById(R.id.ll_view_lxq);
        ll_view_nsxy = findViewById(R.id.ll_view_nsxy);

        ll_study_ns = findViewById(R.id.ll_study_ns);
        study_im_ns = findViewById(R.id.study_im_ns);
        study_tv_ns = findViewById(R.id.study_tv_ns);

        ll_control_ns = findViewById(R.id.ll_control_ns);
        control_im_ns = findViewById(R.id.control_im_ns);
        control_tv_ns = findViewById(R.id.control_tv_ns);

        ll_message_ns = findViewById(R.id.ll_message_ns);
        message_im_ns = findViewById(R.id.message_im_ns);
        message_tv_ns = findViewById(R.id.message_tv_ns);

        ll_my_ns = findViewById(R.id.ll_my_ns);
        my_im_ns = findViewById(R.id.my_im_ns);
        my_tv_ns = findViewById(R.id.my_tv_ns);

        Log.d("weather城市编码--图片路径","icons/home_menu_yuan.svg" );
        Log.d("获取包名====", getPackageName() + "====");
        // The package name matched here gets the four-tab bar with pages Study, PartyCont,
        // Message, My. Any other package gets the five-tab bar with Home, Message, PartyCont,
        // Study, My. The page order must match the indexes TouchInitNS and TouchInit pass to
        // setCurrentItem.
        if (getPackageName().equals("com.nsxy.lernapp")) {
            ll_view_nsxy.setVisibility(View.VISIBLE);
            ll_view_lxq.setVisibility(View.GONE);

            //添加fragment
            FragmentList.add(new StudyFragment30());
            FragmentList.add(new PartyContFragment());
            FragmentList.add(new MessageFragment30());
            FragmentList.add(new MyFragment30());
        } else {
            ll_view_nsxy.setVisibility(View.GONE);
            ll_view_lxq.setVisibility(View.VISIBLE);
            // The party tab icon is set only here, through Glide; TouchInit changes only the party
            // label's color.
            Glide.with(this).load(R.drawable.icon_bjxf).into(im_party);
            //添加fragment
            FragmentList.add(new HomeFragment2());
            FragmentList.add(new MessageFragment30());
            FragmentList.add(new PartyContFragment());
            FragmentList.add(new StudyFragment30());
            FragmentList.add(new MyFragment30());
        }

        // 适配器
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), FragmentList);

        // With the offscreen limit of 4 set below, up to four pages on each side of the current
        // one stay alive. From page 0 that keeps pages 1 to 4, so in both lists every page is
        // retained and fragments are not rebuilt on tab changes.
        viewpager.setAdapter(fragmentAdapter);
        // 当前选中首页
        viewpager.setCurrentItem(0);
        // 缓存4个页面，防止回收
        viewpager.setOffscreenPageLimit(4);
        // Tabs 1 to 5 map to pager indexes 0 to 4 in TouchInit. Tapping the tab already selected
        // reapplies the same colors and stops video again.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInit(1);
            }
        });
        messageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInit(2);
            }
        });
        ll_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInit(3);
            }
        });
        studyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInit(4);
            }
        });
        myBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInit(5);
            }
        });
        // The four-tab bar passes 1 to 4 to TouchInitNS, which maps them to pager indexes 0 to 3.
        ll_study_ns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInitNS(1);
            }
        });
        ll_control_ns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInitNS(2);
            }
        });
        ll_message_ns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInitNS(3);
            }
        });
        ll_my_ns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchInitNS(4);
            }
        });

        // The startup flow differs by package. The four-tab build checks only notification
        // permission. The other build handles location first and checks notifications only after a
        // successful result in mLocationListener.
        if (getPackageName().equals("com.nsxy.lernapp")) {
            if (NotificationManagerCompat.from(HomeActivity30.this).areNotificationsEnabled()) {
                Log.d("JPUSH-通知权限", "获取通知权限");
            } else {
                Log.d("JPUSH-通知权限", "没有通知权限");
                NoteDialog();
            }
        } else {
            // If fine location is already granted, locating starts at once. Otherwise the
            // explanation dialog with type "0" appears; its OK leads to getDingweiPro, and its
            // cancel has HomeFragment2 build its page without location.
            if (ContextCompat.checkSelfPermission(HomeActivity30.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getDingwei();
            } else {
                DingWeiDialog("获取定位权限", "我们获取定位权限，用来定位城市。根据您所在得城市来显示城市对应的资讯信息", "0");
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any video playing in the city or video-list fragments.
        stopAllVideoPlayer();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // The client exists only if getDingwei ran. It is stopped and destroyed, and nulling it
        // makes the success path of mLocationListener skip its own stop call.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
    //Tab点击事件,选中对应tab，修改底部导航颜色
    private void TouchInit(int position) {
        // Each case sets one tab to its red SVG and title_bg_30, sets the others to grey, moves
        // the pager to position minus one and stops video. For example, position 4 selects the
        // study tab and pager index 3. A position outside 1 to 5 changes nothing.
        switch (position) {
            case 1:
                SvgUtils.loadSvgWithColor(homeIm, "icons/home_red.svg", this);
                homeTv.setTextColor(getResources().getColor(R.color.title_bg_30));
                SvgUtils.loadSvgWithColor(messageIm, "icons/message_grey.svg", this);
                messageTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                tv_party.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(studyIm, "icons/study_grey.svg", this);
                studyTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(myIm, "icons/my_grey.svg", this);
                myTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(0);
                // Pages stay alive offscreen, so video is stopped on every tab change to keep it
                // from playing behind the new page.
                stopAllVideoPlayer();
                break;
            case 2:
                SvgUtils.loadSvgWithColor(homeIm, "icons/home_grey.svg", this);
                homeTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(messageIm, "icons/message_red.svg", this);
                messageTv.setTextColor(getResources().getColor(R.color.title_bg_30));
                tv_party.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(studyIm, "icons/study_grey.svg", this);
                studyTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(myIm, "icons/my_grey.svg", this);
                myTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(1);
                stopAllVideoPlayer();
                break;
            case 3:
                SvgUtils.loadSvgWithColor(homeIm, "icons/home_grey.svg", this);
                homeTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(messageIm, "icons/message_grey.svg", this);
                messageTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                tv_party.setTextColor(getResources().getColor(R.color.title_bg_30));
                SvgUtils.loadSvgWithColor(studyIm, "icons/study_grey.svg", this);
                studyTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(myIm, "icons/my_grey.svg", this);
                myTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(2);
                stopAllVideoPlayer();
                break;
            case 4:
                SvgUtils.loadSvgWithColor(homeIm, "icons/home_grey.svg", this);
                homeTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(messageIm, "icons/message_grey.svg", this);
                messageTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                tv_party.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(studyIm, "icons/study_red.svg", this);
                studyTv.setTextColor(getResources().getColor(R.color.title_bg_30));
                SvgUtils.loadSvgWithColor(myIm, "icons/my_grey.svg", this);
                myTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(3);
                stopAllVideoPlayer();
                break;
            case 5:
                SvgUtils.loadSvgWithColor(homeIm, "icons/home_grey.svg", this);
                homeTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(messageIm, "icons/message_grey.svg", this);
                messageTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                tv_party.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(studyIm, "icons/study_grey.svg", this);
                studyTv.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(myIm, "icons/my_red.svg", this);
                myTv.setTextColor(getResources().getColor(R.color.title_bg_30));
                viewpager.setCurrentItem(4);
                stopAllVideoPlayer();
                break;
        }
    }

    //Tab点击事件,选中对应tab，修改底部导航颜色
    private void TouchInitNS(int position) {
        // Same pattern for the four-tab bar. The selected tab gets R.drawable.icon_nsxy through
        // Glide and title_bg_30, and every other tab goes back to its grey or control SVG.
        // Position 2 shows page 1, and an unmatched position changes nothing. Unlike TouchInit, no
        // video is stopped here.
        switch (position) {
            case 1:
                Glide.with(this).load(R.drawable.icon_nsxy).into(study_im_ns);
                study_tv_ns.setTextColor(getResources().getColor(R.color.title_bg_30));
                SvgUtils.loadSvgWithColor(control_im_ns, "icons/control.svg", this);
                control_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(message_im_ns, "icons/message_grey.svg", this);
                message_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(my_im_ns, "icons/my_grey.svg", this);
                my_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(0);
                break;
            case 2:
                SvgUtils.loadSvgWithColor(study_im_ns, "icons/study_grey.svg", this);
                study_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                Glide.with(this).load(R.drawable.icon_nsxy).into(control_im_ns);
                control_tv_ns.setTextColor(getResources().getColor(R.color.title_bg_30));
                SvgUtils.loadSvgWithColor(message_im_ns, "icons/message_grey.svg", this);
                message_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(my_im_ns, "icons/my_grey.svg", this);
                my_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(1);
                break;
            case 3:
                SvgUtils.loadSvgWithColor(study_im_ns, "icons/study_grey.svg", this);
                study_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(control_im_ns, "icons/control.svg", this);
                control_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                Glide.with(this).load(R.drawable.icon_nsxy).into(message_im_ns);
                message_tv_ns.setTextColor(getResources().getColor(R.color.title_bg_30));
                SvgUtils.loadSvgWithColor(my_im_ns, "icons/my_grey.svg", this);
                my_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                viewpager.setCurrentItem(2);
                break;
            case 4:
                SvgUtils.loadSvgWithColor(study_im_ns, "icons/study_grey.svg", this);
                study_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(control_im_ns, "icons/control.svg", this);
                control_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                SvgUtils.loadSvgWithColor(message_im_ns, "icons/message_grey.svg", this);
                message_tv_ns.setTextColor(getResources().getColor(R.color.title_grey_30));
                Glide.with(this).load(R.drawable.icon_nsxy).into(my_im_ns);
                my_tv_ns.setTextColor(getResources().getColor(R.color.title_bg_30));
                viewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Selects tab 2, which is pager index 1, then calls toMessage on the static MessageFragment30
     * instance. In the five-page list, index 1 holds MessageFragment30.
     */
    public void toMessageTab() {
        TouchInit(2);
        MessageFragment30.getInstances().toMessage();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity. It starts the launcher home screen as a new task,
        // leaving this activity in the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Requests CAMERA through XXPermissions, and only a full grant opens the scanner via
     * toScanCode. A permanent denial opens the permission settings page that XXPermissions
     * provides; a plain denial is only logged.
     */
    private void getCameraPermissions() {
        XXPermissions.with(HomeActivity30.this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    Log.d("获取权限", "====成功");
                    toScanCode();
                } else {
                    Log.d("获取权限", "====但部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean neverAskAgain) {
                if (neverAskAgain) {
                    Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                    XXPermissions.startPermissionActivity(HomeActivity30.this, permissions);
                } else {
                    Log.d("获取权限", "====获取录音和日历权限失败");
                }
            }
        });
    }

    /**
     * Shared by DingWeiDialog, NoteDialog and openLock. Each dismisses the dialog already showing
     * before building its own. Their button listeners read this field at click time, so they act
     * on whichever dialog is current then.
     */
    public ShareDialog dialog = null;

    /**
     * Type "0" ties the dialog to location: OK requests location, and cancel lets HomeFragment2
     * build its page without it. Any other type ties it to the camera: OK requests CAMERA, and
     * cancel only closes. title fills tv_name and test fills tv_text.
     */
    private void DingWeiDialog(String title, String test, String type) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        View v = LayoutInflater.from(this).inflate(R.layout.dingwei_layout, null);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_text = v.findViewById(R.id.tv_text);
        TextView tv_name = v.findViewById(R.id.tv_name);
        tv_text.setText(test);
        tv_name.setText(title);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type.equals("0")) {
                    getDingweiPro();
                } else {
                    getCameraPermissions();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("0")) {
                    // HomeFragment2 may not have an instance yet, so the call is made only when
                    // one exists.
                    if (HomeFragment2.getInstances() != null) {
                        HomeFragment2.getInstances().addPage(false);
                    }
                }
                dialog.dismiss();
            }
        });
        // The dialog is made non-cancelable right after show(), so back presses and outside taps
        // do not close it; only its own buttons do.
        dialog = new ShareDialog.Builder(HomeActivity30.this).setContentView(v).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Explains notification permission. OK closes the dialog and requests POST_NOTIFICATIONS
     * through getNotePRO; cancel only closes.
     */
    private void NoteDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        View v = LayoutInflater.from(this).inflate(R.layout.note_layout, null);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getNotePRO();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new ShareDialog.Builder(HomeActivity30.this).setContentView(v).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;

    /**
     * Requests a single high-accuracy result. With onceLocation set, the client reports one result
     * to mLocationListener. Any exception while constructing the client is rethrown unchecked, so
     * getDingwei goes no further.
     */
    private void getDingwei() {
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位请求的场景信息
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置结果是否等待发往后台最新Wi-Fi结果
        mLocationOption.setOnceLocationLatest(true);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * Called with each location result, where errorCode 0 means success. On success it stops the
     * client, checks notification permission on the UI thread, and stores the city in AppCtion
     * before HomeFragment2 builds its page. On failure it logs the code and info, and the page is
     * built with addPage(false).
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                //可在其中解析amapLocation获取相应内容。
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                    // NoteDialog inflates views and shows a dialog, so it is posted to the main
                    // thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (NotificationManagerCompat.from(HomeActivity30.this).areNotificationsEnabled()) {
                                Log.d("JPUSH-通知权限", "获取通知权限");

                            } else {
                                Log.d("JPUSH-通知权限", "没有通知权限");
                                NoteDialog();
                            }
                        }
                    });
                    String cityName = amapLocation.getCity();         //城市信息

                    Log.d("定位---", amapLocation.getLatitude() + "===" + amapLocation.getLongitude()
                            + "====省" + amapLocation.getProvince() + "=========城市：" + cityName
                            + "====城市编码" + amapLocation.getCityCode());
                    // Only a fix inside the province named here stores real coordinates. Anywhere
                    // else, a fixed fallback pair and city name are stored. Either way addPage(true)
                    // builds the page for the stored city. Both strings are "longitude,latitude": a
                    // fix at 111.5, 40.2 is stored as "111.5,40.2".
                    if (amapLocation.getProvince().equals("内蒙古自治区")) {
                        AppCtion.city_local = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                        AppCtion.city_name = cityName;
                        HomeFragment2.getInstances().addPage(true);
                    } else {
                        AppCtion.city_local = "111.77866,40.830083";
                        AppCtion.city_name = "呼和浩特市";
                        HomeFragment2.getInstances().addPage(true);
                    }

                } else {
                    //定位失败
                    Log.e("定位--AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    HomeFragment2.getInstances().addPage(false);
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean getGpsStatus(Context context) {
        // Reports only whether the GPS provider is enabled; other location providers being on does
        // not make this true.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS定位
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * Asks the user to turn on location services. OK opens the system location settings and closes
     * the dialog; cancel closes the dialog and finishes this activity.
     */
    private void openLock() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        View v = LayoutInflater.from(this).inflate(R.layout.open_layout, null);
        TextView tv_ok = v.findViewById(R.id.ok);
        TextView tv_cel = v.findViewById(R.id.cel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOpenGps(HomeActivity30.this);
                dialog.dismiss();
            }
        });
        tv_cel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = new ShareDialog.Builder(HomeActivity30.this).setContentView(v).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 手动开启GPS定位服务
     *
     * @param context
     */
    public static void goToOpenGps(Context context) {
        // Opens the system screen for location source settings with the given context.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Requests POST_NOTIFICATIONS. A grant is only logged, and a permanent denial opens the
     * XXPermissions settings page for a manual grant.
     */
    private void getNotePRO() {
        XXPermissions.with(HomeActivity30.this).permission(Manifest.permission.POST_NOTIFICATIONS).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    Log.d("获取权限", "====成功");
                } else {
                    Log.d("获取权限", "====但部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean neverAskAgain) {
                if (neverAskAgain) {
                    Log.d("获取权限", "====被永久拒绝授权,请手动授予录音和日历权限");
                    //如果是被拒绝，就跳转到应用详情面去手动授权
                    XXPermissions.startPermissionActivity(HomeActivity30.this, permissions);
                } else {
                    Log.d("获取权限", "====获取录音和日历权限失败");
                }
            }
        });
    }

    /**
     * Public entry to the location request. Because only ACCESS_FINE_LOCATION is asked for, a
     * grant starts getDingwei without checking allGranted. A denial of either kind tells
     * HomeFragment2 to build its page without location.
     */
    public void getDingweiPro() {
        XXPermissions.with(HomeActivity30.this).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                getDingwei();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean neverAskAgain) {
                //如果是被拒绝，不定位。模拟选择城市
                HomeFragment2.getInstances().addPage(false);
            }
        });
    }


    /**
     * Both fragments are reached through static instances that are null until created, so each is
     * checked before stopVideo.
     */
    private void stopAllVideoPlayer() {
        if (HomeCityFragment.getInstances() != null) {
            HomeCityFragment.getInstances().stopVideo();
        }
        if (HomeVideoListFragment.getInstances() != null) {
            HomeVideoListFragment.getInstances().stopVideo();
        }
    }

    private void toScanCode() {
        // Request code 1110 is the one onActivityResult matches when it reads the scan result.
        startActivityForResult(new Intent(HomeActivity30.this, FullScreenQRCodeScanActivity.class), 1110);
    }

    /**
     * Returns the activity stored by the most recent onCreate, or null before any.
     */
    public static HomeActivity30 getInstances() {
        return homeActivity30;
    }

    /**
     * With CAMERA already granted, it goes straight to getCameraPermissions, whose request then
     * succeeds and opens the scanner. Otherwise it first shows the explanation dialog with type
     * "1", and that dialog's OK makes the request.
     */
    public void toScancode() {
        if (ContextCompat.checkSelfPermission(HomeActivity30.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            getCameraPermissions();
        } else {
            DingWeiDialog("获取相机权限", "我们获相机权限，用来定扫描二维码信息和上传图片", "1");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored before the request code is checked, so it shows no
        // message.
        if (data == null) return;
        if (requestCode == 1110 && resultCode == Activity.RESULT_OK) {
            String result = CameraScan.parseScanResult(data);
            // Backslashes are removed so escaped JSON can be parsed; for example {\"a\":1} becomes
            // {"a":1}. Text of 10 characters or fewer is then rejected with the invalid-code
            // toast.
            result = result.replace("\\", "");
            if (result.length() > 10) {
                Log.d("扫描结果===", result + "=====");
                try {
                    JSONObject scanText = new JSONObject(result);
                    // Dispatches on qrCodeNextAction. offlineTrainSignIn opens AttendatonActivity
                    // with classId and courseSchedulingId. studentReport opens WebViewActivity on
                    // getClassBM with the id. login passes the whole text to
                    // AuthorizeLoginActivity. liveSignIn opens LiveSignActivity with venueId and
                    // liveId. 1001 and any other value only show a toast.
                    if (scanText.getString("qrCodeNextAction").equals("offlineTrainSignIn")) {
                        Intent intent = new Intent(HomeActivity30.this, AttendatonActivity.class);
                        intent.putExtra("classId", scanText.getString("classId"));
                        intent.putExtra("courseSchedulingId", scanText.getString("courseSchedulingId"));
                        startActivity(intent);
                    } else if (scanText.getString("qrCodeNextAction").equals("studentReport")) {
                        Intent intent = new Intent(HomeActivity30.this, WebViewActivity.class);
                        intent.putExtra("lx", "class");
                        intent.putExtra("path", CommUrl.getClassBM + "?classId=" + scanText.getString("id"));
                        startActivity(intent);
                    } else if (scanText.getString("qrCodeNextAction").equals("login")) {
                        startActivity(new Intent(HomeActivity30.this, AuthorizeLoginActivity.class).putExtra("loginMessage", result));
                    } else if (scanText.getString("qrCodeNextAction").equals("1001")) {
                        Toaster.show("添加好友功能未开启，敬请期待！");
                    } else if (scanText.getString("qrCodeNextAction").equals("liveSignIn")) {
                        Intent intent = new Intent(HomeActivity30.this, LiveSignActivity.class);
                        intent.putExtra("venueId", scanText.getString("venueId"));
                        intent.putExtra("liveId", scanText.getString("liveId"));
                        startActivity(intent);
                    }else {
                        Toaster.show("请扫描正确的二维码！");
                    }
                } catch (Exception e) {
                    // Text that is not JSON, or that lacks any key read above, lands here. If it
                    // contains the URL prefix checked here, it goes to the server through
                    // getCodeMessage; otherwise the invalid-code toast is shown.
                    if (result.contains("https://open.weixin.qq.com")) {
                        getCodeMessage(result);
                    } else {
                        Toaster.show("请扫描正确的二维码！");
                    }
                    Log.d("扫描结果===异常", e.toString() + "=====");
                }
            } else {
                Toaster.show("请扫描正确的二维码！");
            }

        }
    }

    /**
     * Label joined with TAG in every log line of getCodeMessage.
     */
    private String TABLIST = "获取二维码转换";
    /**
     * Sends the scanned link to CommUrl.getCodeURl as {"context": path, "clientType": "android"}.
     * On code 200 it reads data.resultText as live sign-in parameters and opens WebViewActivity on
     * getZBSign. If building the body throws, an empty body is sent.
     */
    public void getCodeMessage(String path) {
        JSONObject jsonObject = new JSONObject();
        String resultpBody = "";
        try {
            resultpBody = jsonObject.put("context", path).put("clientType", "android").toString();
        } catch (Exception e) {
        }
        Log.d(TAG + TABLIST + "-请求参数", resultpBody);
        String url_str = CommUrl.getCodeURl;
        Log.d(TAG + TABLIST + "-请求链接", url_str.toString());
        Netutil.getInstance().JsonPost(HomeActivity30.this, url_str, resultpBody, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String resultdata) {
                Log.d(TAG + TABLIST + "-onSucceed", resultdata.toString());
                try {
                    JSONObject result = new JSONObject(resultdata);
                    // data is itself a JSON string and is parsed a second time. For example, a
                    // resultText holding venueId 5 and liveId 7 yields the path getZBSign +
                    // "?venueId=5&liveId=7".
                    if (result.getInt("code") == 200) {
                        JSONObject resultData = new JSONObject(result.getString("data"));
                        // Double quotes are removed from resultText before it is parsed, and
                        // liveData then parses that object again from its string form.
                        result = new JSONObject(resultData.getString("resultText").replace("\"", ""));
                        Log.d(TAG + TABLIST + "-转换结果", result.toString());
                        JSONObject liveData = new JSONObject(result.toString());
                        Intent intent = new Intent(HomeActivity30.this, WebViewActivity.class);
                        intent.putExtra("lx", "zb");
                        intent.putExtra("path", CommUrl.getZBSign + "?venueId=" + liveData.getString("venueId")
                                + "&liveId=" + liveData.getString("liveId"));
                        startActivity(intent);
                    } else {
                        // Any other code shows the server's msg text. Parse errors in this handler
                        // are logged, and no screen opens.
                        Toaster.show(result.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABLIST + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, int error, String o) {
                // Transport errors and failures are only logged; the user sees no message.
                Log.d(TAG + TABLIST + "-onError", o.toString());
            }

            @Override
            public void onFailed(Call call, String o) {
                Log.d(TAG + TABLIST + "-onFailed", o.toString());
            }
        });
    }
}
