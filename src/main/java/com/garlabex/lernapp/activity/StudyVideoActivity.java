/*
 * Plays a course's video sections and reports study progress to the server while they play.
 * onCreate reads the course id, source and class id from the intent, builds the two-tab pager,
 * attaches the player listener and sizes the player, then getLiveData fetches the course.
 * getLiveData fills kcList, starts the first unfinished section, or offers a restart dialog when
 * every section is finished. During playback the player's repeated net-status callbacks drive the
 * rest: about every five seconds of play they post runnable, which sends upClass and raises the
 * local percentage. At the end of a section they advance to the next one. upData switches sections
 * from outside, and the lifecycle methods manage the wake lock, picture-in-picture and fullscreen
 * layout around the shared player.
 */
package com.garlabex.lernapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.Toaster;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener;
import com.tencent.rtmp.TXVodPlayer;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.StudyVideoKCBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;
import com.garlabex.lernapp.fragment.HomeFragemnt30;
import com.garlabex.lernapp.fragment.MyFragment;
import com.garlabex.lernapp.fragment.VideSynopsisFragment;
import com.garlabex.lernapp.fragment.VideTabFragment;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives the player view's callbacks (fullscreen, float window, play end). A
 * static field exposes the latest instance to other screens.
 */
public class StudyVideoActivity extends BaseActivity implements View.OnClickListener,SuperPlayerView.OnSuperPlayerViewCallback {//继承activity实现点击事件

    /**
     * Log tag prefix. TAVIDEO, TABUOCLASS and TAB are appended to it to tell playback,
     * progress-report and course-detail logs apart.
     */
    private String TAG = "StudyVideoActivity====";
    private String TAVIDEO = "视频播放交互";
    /**
     * Sections in server order. upData and the end-of-section advance replace it with fresh copies
     * that carry only id, name, lengthStudy, resource URL, total time and the isStudy flag.
     */
    private ArrayList<StudyVideoKCBean> kcList = new ArrayList<>();
    private SuperPlayerView mSuperPlayerView;
    /**
     * Created in onCreate, acquired in every onResume and released in every onPause, so the screen
     * stays on only while the activity is in front.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * True when the player was already paused as the activity went to the background, so onResume
     * leaves it paused.
     */
    private boolean mIsManualPause = false;
    /**
     * Set by onPause when the activity is in picture-in-picture and cleared by onResume. onStop
     * reads it to pause playback once the screen turns off.
     */
    private boolean mIsEnteredPIPMode = false;
    private LinearLayout back,titleView,messageView;
    /**
     * Created while the activity is constructed, so it posts to the main thread, where runnable
     * touches views.
     */
    private Handler handler = new Handler();
    private String TABUOCLASS = "上报课程";
    /**
     * While true, the next playing tick schedules the first report five seconds ahead. It is
     * cleared there and set back nowhere in this class, so later scheduling runs through
     * isPlayA_Time alone.
     */
    private boolean isPlayA = true; //判断是否可以进行赋值获取多少秒
    /**
     * Lets a tick that finds the player stopped mid-section log once. Each report sets it back to
     * true.
     */
    private boolean isPlayB = true; //判断是否可以进行赋值获取多少秒
    /**
     * Set while parsing the section list once an unfinished section has been flagged as current,
     * so that only the first unfinished one gets isStudy true.
     */
    private boolean isFist = false; //判断是否是第一个
    /**
     * Gates the progress logic in onVodNetStatus. It becomes true after five ticks, when runnable
     * runs, or when the restart dialog is confirmed.
     */
    private boolean isSeek = false; //是否已经跳转
    /**
     * One-shot guard so that repeated ticks sitting at the end position advance to the next
     * section once. The next playing tick arms it again.
     */
    private boolean isNest = true; //判断是否进入下一个视频播放
    /**
     * One-shot resume request, consumed by the first net-status tick, which seeks to seekJindu. It
     * is true at open and set again by upData when keepProgress is true.
     */
    private boolean isToSeek = true; //打开页面跳转指定时间节点
    private String KCid; //课程ID
    private String ZTB; //自图表进入视频播放
    private String ZTBid; //自图表ID
    /**
     * True after the parse loop has seen finished sections all the way through the list. It then
     * decides that the restart dialog is shown.
     */
    private boolean isAllover = false; //播放列表是否都播放完成
    /**
     * Counts net-status ticks before isSeek turns true; the fifth tick turns it on.
     */
    private int num = 0;
    private ViewPager2 viewPager;
    private String TAB = "获取课程明细";
    private TextView title;
    private TextView tName;
    private TextView allTime;
    private ViewPagerAdapter adapter;
    private View geView;
    private LinearLayout fragmentView;
    private ProgressBar seekBar;
    /**
     * Seconds already studied in the current section, used as the resume position; zero means
     * start from the beginning.
     */
    private int seekJindu; //已经学习进度
    /**
     * Index in kcList of the section being played.
     */
    private int posion; //视频播放位置
    /**
     * Playback second at or after which the next report fires. Setting it to 0 on a section change
     * makes the first playing tick of the new section report at once.
     */
    private int isPlayA_Time; //下次上报的播放时间点
    private int sectionId; //播放的章节ID
    /**
     * Current playback second plus one, refreshed on every tick and sent as lengthStudy by
     * upClass.
     */
    private int lengthStudy; //currentPlaybackTime 当前播放进度
    /**
     * Duration of the current section in whole seconds. The long press on allTime seeks to 30
     * seconds before it.
     */
    private int videoMax; //播放的最大进度
    /**
     * Course-wide watched amount from the server, raised by 5 on each report for the on-screen
     * percentage.
     */
    private int seekPro; //课程的已学进度
    /**
     * Course-wide total from the server; the percentage is seekPro*100/seekMax.
     */
    private int seekMax; //课程的总进度
    private int courseId; //课程ID

    /**
     * Set in onCreate and returned by getInstances, so it holds null until the first onCreate and
     * then the most recently created instance.
     */
    public static StudyVideoActivity studyVideoActivity;
    /**
     * Player height as a fraction of its width, for a 16:9 frame.
     */
    private static final float sPlayerViewDisplayRatio = 9.0f / 16.0f;


    /**
     * Toggles the translucent navigation bar flag on the window. Fullscreen start turns it on and
     * fullscreen stop turns it off.
     */
    public void setTranslucentNavigation(boolean enable){
        Window window = getWindow();
        if(enable){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Builds the screen, registers all listeners, then starts the course request. getLiveData runs
     * last so that the views and player it fills already exist.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons on a light background. onResume and onStopFullScreenPlay apply
        // this again because fullscreen changes the system bars.
        WindowCompat.getInsetsController(getWindow(),getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        setContentView(R.layout.study_video_layout);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // FULL_WAKE_LOCK keeps the screen and keyboard lit. It is held only between onResume
            // and onPause.
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    "WakeLock");
        }
        studyVideoActivity = StudyVideoActivity.this;
        Intent intent = getIntent();
        KCid = intent.getStringExtra("id");
        ZTB = intent.getStringExtra("class");
        // A missing ztbid becomes an empty string, so classId goes into the request map and the
        // report JSON as "" rather than null.
        if(intent.getStringExtra("ztbid")!=null){
            ZTBid = intent.getStringExtra("ztbid");
        }else {
            ZTBid = "";
        }

        back = (LinearLayout) findViewById(R.id.ll_view_back);
        title = (TextView) findViewById(R.id.title_name);
        titleView = (LinearLayout) findViewById(R.id.ll_title_view);
        messageView = (LinearLayout) findViewById(R.id.ll_message_view);
        geView = findViewById(R.id.fenge_view);
        fragmentView = findViewById(R.id.ll_frag_view);
        tName = findViewById(R.id.tv_name);
        allTime = findViewById(R.id.tv_study_bfb);
        seekBar = findViewById(R.id.study_time_bar);
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        title.setText("正在学习");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout videotabLayout = findViewById(R.id.videotabLayout);
        viewPager = findViewById(R.id.videoviewPager);
        adapter = new ViewPagerAdapter(StudyVideoActivity.this);
        adapter.addFragment(new VideSynopsisFragment(), "简介");
        adapter.addFragment(new VideTabFragment(), "目录");
        viewPager.setAdapter(adapter);
        // A limit of 4 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        // 添加页面切换监听器来更新ViewPager的布局参数
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateHeight(position);
            }
        });
        // Links tabs to pages; each tab's text comes from the title given to addFragment.
        new TabLayoutMediator(videotabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull @NotNull TabLayout.Tab tab, int position) {
                        tab.setText(adapter.getPageTitle(position));
                    }
                }).attach();
        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        allTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Long press jumps to 30 seconds before the end, e.g. videoMax 600 seeks to 570. Returning
        // false does not consume the event.
        allTime.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mSuperPlayerView.seek(videoMax-30);
                return false;
            }
        });

        // Routes fullscreen, float-window and play-end callbacks to this activity's overrides.
        mSuperPlayerView.setPlayerViewCallback(this);
        mSuperPlayerView.setSuperPlayerListener(new ISuperPlayerListener() {
            @Override
            public void onLiveNetStatus(Bundle params) {

            }

            @Override
            public void onLivePlayEvent(int event, Bundle param) {

            }

            // Called repeatedly by the player during on-demand playback, and it drives all
            // progress logic. It refreshes position and duration, performs the one-time resume
            // seek, and then, once isSeek is on, either schedules reports while playing or handles
            // the end of a section while stopped.
            @Override
            public void onVodNetStatus(TXVodPlayer player, Bundle netStatus) {
                // Whole seconds truncated and then incremented, e.g. 12.7 s gives 13.
                lengthStudy = (int) player.getCurrentPlaybackTime() + 1;
                videoMax = (int) player.getDuration();
                // Resumes once per page open or section picked from the list, and only when more
                // than 30 seconds were already studied; shorter progress starts from the beginning.
                if (isToSeek) { //打开页面跳转指定时间节点
                    isToSeek = false;
                    if (seekJindu > 30) {
                        mSuperPlayerView.seek(seekJindu);
                    }
                }
                // Set on every tick and cleared only on a stopped tick below. onPlayEnd therefore
                // reports only when the latest tick saw playback, or came before isSeek.
                isVideoOver = true;
                // Until isSeek turns on, ticks only count up in the else branch and no reports are
                // made.
                if (isSeek) {
                    if (player.isPlaying()) {
                        isNest = true;
                        // First playing tick: the first report is scheduled five seconds ahead
                        // instead of sent at once.
                        if (isPlayA) {
                            isPlayA = false;
                            isPlayA_Time = (int) player.getCurrentPlaybackTime() + 5;
                        } else {
                            // E.g. isPlayA_Time 40 and position 40: a report is posted and the
                            // next is due at 45.
                            if (isPlayA_Time <= ((int) player.getCurrentPlaybackTime())) {
                                Log.d(TAG + TAVIDEO + "-", "11111111111111111111===" + lengthStudy);
                                isPlayA_Time = (int) player.getCurrentPlaybackTime() + 5;
                                // No report within the last two seconds, e.g. duration 100 and
                                // position 98 gives 100 < 100, false. onPlayEnd covers the end of
                                // the section.
                                if ((int) player.getCurrentPlaybackTime() + 2 < (int) player.getDuration()) {
                                    handler.post(runnable);
                                }
                                isPlayB = true;
                            }
                        }
                    } else {
                        isVideoOver = false;
                        Log.d(TAG + TAVIDEO + "播放AAAA-", player.getCurrentPlaybackTime() + "===" + player.getDuration() + "=======" + posion + "===" + lengthStudy);
                        // A stopped player whose truncated position equals the truncated duration
                        // counts as a finished section.
                        if (((int) player.getCurrentPlaybackTime()) == (int) player.getDuration()) {
                            if (isNest) {
                                isNest = false;
                                // The last section in the list has no successor, so playback stays
                                // on it.
                                if (posion + 1 >= kcList.size()) {
                                    Log.d(TAG + TAVIDEO + "播放AAAA-", "播放下一个--没有了" + posion + "====" + lengthStudy);
                                } else {
                                    Log.d(TAG + TAVIDEO + "播放AAAA-", "开始播放下一个=====" + posion + "====" + lengthStudy);
                                    posion = posion + 1;
                                    // With isPlayA already false, 0 makes the first playing tick
                                    // of the new section report at once.
                                    isPlayA_Time = 0;
                                    seekJindu = kcList.get(posion).getLengthStudy();
                                    sectionId = kcList.get(posion).getSectionId();
                                    SuperPlayerModel model = new SuperPlayerModel();
                                    model.url = kcList.get(posion).getResourceUrl();
                                    model.appId = kcList.get(posion).getSectionId();
                                    model.title = kcList.get(posion).getName();
                                    model.playAction = 0;
                                    mSuperPlayerView.playWithModelNeedLicence(model);
                                    // Rebuilds the list so that only the new index has isStudy
                                    // true, then gives it to the tab fragment to redraw.
                                    ArrayList<StudyVideoKCBean> kcLists = new ArrayList<>();
                                    for (int i = 0; i < kcList.size(); i++) {
                                        StudyVideoKCBean item = new StudyVideoKCBean();
                                        item.setSectionId(kcList.get(i).getSectionId());
                                        item.setName(kcList.get(i).getName());
                                        item.setLengthStudy(kcList.get(i).getLengthStudy());
                                        item.setResourceUrl(kcList.get(i).getResourceUrl());
                                        item.setTotalTime(kcList.get(i).getTotalTime());
                                        if (i == posion) {
                                            item.setIsStudy(true);
                                        } else {
                                            item.setIsStudy(false);
                                        }
                                        kcLists.add(item);
                                    }
                                    kcList.clear();
                                    kcList = kcLists;
                                    VideTabFragment.getInstances().getData(kcList);

                                }
                            }
                        } else {
                            // Stopped before the end: logged once until the next report sets
                            // isPlayB again.
                            if (isPlayB) {
                                isPlayB = false;
                                Log.d(TAG + TAVIDEO + "-", "22222222222222222222222===未在播放===" + lengthStudy);
                            }
                        }
                    }
                } else {
                    // The first five ticks after opening pass without progress logic; the fifth
                    // one turns isSeek on.
                    num = num + 1;
                    if (num >= 5) {
                        isSeek = true;
                    }
                }
            }

            @Override
            public void onVodPlayEvent(TXVodPlayer player, int event, Bundle param) {
                if (event != 2010) return;//只处理2010事件
                mSuperPlayerView.getCurrentSuperPlayerModel();
            }
        });
        // Sizes the player before the request so the layout is final before any video loads.
        adjustSuperPlayerViewAndMaskHeight();
        getLiveData();
    }

    /**
     * Measures the page at the given position and sets the pager height to it. Nothing changes
     * when the position is out of range or the fragment returned by createFragment has no view
     * yet.
     */
    private void updateHeight(int position) {
        if(adapter.getItemCount() > position){
            Fragment fragment = adapter.createFragment(position);
            if(fragment.getView() != null){
                // EXACTLY the page's width with an UNSPECIFIED height measures the content's
                // natural height.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(fragment.getView().getWidth(),
                        View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                fragment.getView().measure(widthMeasureSpec,heightMeasureSpec);
                // Only sets new layout params when the height differs, which avoids an extra
                // layout pass.
                if (viewPager.getLayoutParams().height != fragment.getView().getMeasuredHeight()) {
                    // 更新ViewPager的高度，使其与当前页面内容一致
                    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                    params.height = fragment.getView().getMeasuredHeight();
                    viewPager.setLayoutParams(params);
                }
            }
        }
    }

    public static StudyVideoActivity getInstances() {
        return studyVideoActivity;
    }

    /**
     * Requests the course detail with courseId, source and classId and parses the section list
     * into kcList. It updates the header and both fragments on the UI thread, then starts the
     * first unfinished section or shows the restart dialog. A code other than 200 shows the
     * server's msg, and any parse exception is logged and stops the rest of the handling.
     */
    public void getLiveData() {
        Map<String, String> parametersMap = new HashMap<String, String>();
        parametersMap.put("courseId", KCid);
        parametersMap.put("source", ZTB);
        parametersMap.put("classId", ZTBid);
        Log.d(TAG + TAB + "-请求参数", parametersMap.toString());
        String url = CommUrl.getKcMessage;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(StudyVideoActivity.this, url, parametersMap, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String body) {
                Log.d(TAG + TAB + "-onSucceed", body.toString());
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // data and sectionList arrive as JSON text and are parsed again. A missing
                        // key throws, which leaves kcList holding only the items parsed so far.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        JSONArray arrdata = new JSONArray(data.getString("sectionList"));
                        for (int i = 0; i < arrdata.length(); i++) {
                            JSONObject subjecj = new JSONObject(String.valueOf(arrdata.get(i)));
                            StudyVideoKCBean item = new StudyVideoKCBean();
                            item.setSectionId(subjecj.getInt("sectionId"));
                            item.setName(subjecj.getString("name"));
                            item.setStatus(subjecj.getString("status"));
                            item.setLearningProgress(subjecj.getString("learningProgress"));
                            item.setLengthStudy(subjecj.getInt("lengthStudy"));
                            item.setTotalTime(subjecj.getString("totalTime"));
                            item.setResourceUrl(subjecj.getString("resourceUrl"));
                            // Only the first section that is not "finished" is flagged as current.
                            // E.g. statuses finished, open, finished, open give true only to the
                            // second item.
                            if (isFist) {
                                item.setIsStudy(false);
                            } else {
                                if (subjecj.getString("status").equals("finished")) {
                                    item.setIsStudy(false);
                                } else {
                                    isFist = true;
                                    item.setIsStudy(true);
                                }
                            }
                            kcList.add(item);
                        }
                        Log.d(TAG + TAB + "播放视频数据", "装填列表===" + kcList.size());
                        // The view updates are wrapped in runOnUiThread because they touch views
                        // from the request callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tName.setText(data.getString("name"));
                                    seekMax = data.getInt("courseTotalTime");
                                    seekPro = data.getInt("courseWatchedTime");
                                    // Whole percent, rounded down by integer division, e.g. 30 of
                                    // 120 watched gives 25%; a total of zero shows 0%.
                                    allTime.setText("已学习"+(seekMax>0?seekPro*100/seekMax:0)+"%");
                                    seekBar.setMax(seekMax);
                                    seekBar.setProgress(seekPro);
                                    // This runnable is posted before the playback runnable below,
                                    // so courseId, seekPro and seekMax are set before playback and
                                    // reports begin.
                                    courseId = data.getInt("courseId");
                                    JSONArray aarr = new JSONArray(data.getString("teacherNameAndPostList"));
                                    VideSynopsisFragment.getInstances().getData(aarr.toString(),data.getString("briefIntroduction"));
                                    VideTabFragment.getInstances().getData(kcList);
                                } catch (Exception e) {
                                    Log.d(TAG + TAB + "-onSucceed-runOnUiThread-异常", e.toString());
                                }
                            }
                        });

                        // Finds the first unfinished section, e.g. [finished, open] plays index 1
                        // and returns. When every item is finished, isAllover is left true.
                        if (kcList.size() > 0) {
                            for (int i = 0; i < kcList.size(); i++) {
                                if (kcList.get(i).getStatus().equals("finished")) {
                                    isAllover = true;
                                    Log.d(TAG + TAB + "播放视频数据---列表参数", kcList.get(i).getStatus() + "====" + isAllover);
                                } else {
                                    isAllover = false;
                                    // The first tick seeks here because isToSeek is still true
                                    // from opening, as long as the value is above 30.
                                    seekJindu = kcList.get(i).getLengthStudy();//获取当前已播秒数，进行跳转
                                    sectionId = kcList.get(i).getSectionId();
                                    Log.d(TAG + TAB + "播放视频数据", "快进时间===" + seekJindu + "====" + kcList.get(i).getLengthStudy());
                                    int finalI = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            posion = finalI;
                                            SuperPlayerModel model = new SuperPlayerModel();
                                            model.url = kcList.get(finalI).getResourceUrl();
                                            model.appId = kcList.get(finalI).getSectionId();
                                            model.title = kcList.get(finalI).getName();
                                            model.playAction = 0;
                                            mSuperPlayerView.playWithModelNeedLicence(model);
                                            Log.d(TAG + TAB + "开始传入视频数据", "准备播放");
                                        }
                                    });
                                    // Returning here skips the restart dialog and the delayed
                                    // report below.
                                    return;
                                }
                            }
                        } else {
                            Log.d(TAG + TAB + "播放视频数据", "列表数据为空");
                        }
                        Log.d(TAG + TAB + "播放视频数据---", "是否全部学完====" + isAllover);
                        // Reached only when no unfinished section was found. With a non-empty list
                        // isAllover is true here; with an empty list it keeps its earlier value.
                        if (isAllover) {
                            runOnUiThread(() -> NewDialog("您本章节视频学习完毕，是否要重新学习本章节？"));
                        } else {
                            isFist = false;
                            Log.d(TAG + TAB + "播放视频数据", "0000000000000000000===" + seekJindu + "===" + isAllover);
                            Log.d(TAG + TAVIDEO + "-", "0000000000000000000===");
                            // Waits one second and reports only if this activity is still in the
                            // activity stack.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ActivityUtils.isActivityExistsInStack(StudyVideoActivity.this)) {
                                        handler.post(runnable);
                                    } else {
                                        Log.d(TAG + TAVIDEO + "-", "Activity不存在===");
                                    }
                                }
                            }, 1000); // 延迟1秒


                        }
                    } else {
                        // A non-200 code shows the server's msg and leaves kcList and playback
                        // untouched.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TAB + "-onFailed", msg.toString());
            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TAB + "-onError", msg.toString());
            }

        });
    }

    /**
     * The dialog currently shown, replaced on each NewDialog call.
     */
    public ShareDialog dialog = null;

    /**
     * Shows a modal yes/no dialog that cannot be dismissed by back or outside touch. OK restarts
     * the course from the first section at 0 s and reports at once; cancel closes the activity. OK
     * does nothing when kcList is empty.
     */
    private void NewDialog(String text) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        TextView tv_message = layout.findViewById(R.id.tv_message);
        TextView tv_ok = layout.findViewById(R.id.tv_ok);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_message.setText(text);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kcList.size() > 0) {
                    // Turns progress tracking on at once instead of waiting for five ticks.
                    isSeek = true;
                    // Plays section 0 from the beginning, since keepProgress false sets seekJindu
                    // to 0.
                    upData(0, false);
                    isFist = false;
                    dialog.dismiss();
                    handler.post(runnable);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = new ShareDialog.Builder(this)
                .setContentView(layout)
                .create();
        dialog.show();
        // Applied after show(); together these make the two buttons the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Refreshes MyFragment's data and closes when the view with id title_left is clicked.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_left){
            MyFragment.getInstances().updata();
            finish();
        }

    }

    /**
     * Releases the player and resets it unless it is in float mode. Then asks the home fragment to
     * refresh its count, ignoring any exception from that call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
        try{
            if(HomeFragemnt30.getInstances()!=null){
                HomeFragemnt30.getInstances().postCount();
            }
        }catch (Exception e){

        }

    }

    /**
     * Releases the wake lock taken in onResume. In picture-in-picture it only records that mode
     * and returns, so the video keeps playing. Otherwise it notes whether the user had already
     * paused, pauses the player, and marks it as needing to stay paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if (PictureInPictureHelper.hasPipPermission(StudyVideoActivity.this)
                && isInPictureInPictureMode()) {
            mIsEnteredPIPMode = true;
            return;
        }
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                mIsManualPause = true;
            } else {
                mIsManualPause = false;
            }
            mSuperPlayerView.onPause();
            mSuperPlayerView.setNeedToPause(true);
        }
    }


    //画中画模式下恢复播放
    @Override
    public void onStart() {
        // In picture-in-picture the activity is visible again without the normal resume path, so
        // playback is resumed here.
        super.onStart();
        if (PictureInPictureHelper.hasPipPermission(StudyVideoActivity.this)
                && isInPictureInPictureMode()) {

            mSuperPlayerView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        // Clears the flag set when onPause found picture-in-picture, so onStop stops checking the
        // screen state.
        mIsEnteredPIPMode = false;
        WindowCompat.getInsetsController(getWindow(),getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        Log.d("onStartFullScreenPlay===onResume()", isPull + "");
        if(mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING ||
                mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            // Resumes only if the user had not paused before leaving and no VIP view covers the
            // player.
            if (!mSuperPlayerView.isShowingVipView() && !mIsManualPause) {
                mSuperPlayerView.onResume();
            }
            // A player left floating goes back into the activity's window.
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // Hides the status and navigation bars again in sticky immersive mode when returning in
        // fullscreen.
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            int systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(systemUiFlags);
        }
        // Lets the player play again after onPause set it to stay paused.
        mSuperPlayerView.setNeedToPause(false);
    }

    @Override
    public void onStartFullScreenPlay() {
        // Hides everything around the player, blocks the back button through isPull, and swaps the
        // player's width and height to fill the rotated screen.
        hindView();
        isPull = true;
        ViewVideoHeng();
        setTranslucentNavigation(true);
        Log.d(TAG+TAVIDEO+"-", "onStartFullScreenPlay==="+mSuperPlayerView.getPlayerMode());
    }

    @Override
    public void onStopFullScreenPlay() {
        // Restores light status bars and the hidden views, and lets back work again.
        WindowCompat.getInsetsController(getWindow(),getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        showView();
        isPull = false;
        setTranslucentNavigation(false);
        Log.d(TAG+TAVIDEO+"-", "onStopFullScreenPlay===");
    }

    private void hindView(){
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        geView.setVisibility(View.GONE);
        fragmentView.setVisibility(View.GONE);
    }

    private void showView(){
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        geView.setVisibility(View.VISIBLE);
        fragmentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartFloatWindowPlay() {
        Log.d(TAG+TAVIDEO+"-", "onStartFloatWindowPlay===");
    }

    /**
     * Sets the player to the display size with width and height swapped, e.g. a 1080x2340 portrait
     * display gives a 2340x1080 player.
     */
    private void ViewVideoHeng() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Log.d(TAG+TAVIDEO+"-", "ViewVideoHeng22222==="+width+"==="+height);
        ViewGroup.LayoutParams params = mSuperPlayerView.getLayoutParams();
        params.width = height;
        params.height = width;
        mSuperPlayerView.setLayoutParams(params);
    }

    /**
     * True while fullscreen; onBackPressed ignores back while it is set.
     */
    private boolean isPull = false;
    //按屏幕宽度和16:9比例设置播放器尺寸
    private void adjustSuperPlayerViewAndMaskHeight() {
        // Width comes from the display and height is width times 9/16, truncated, e.g. 1080 gives
        // 607.
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        ViewGroup.LayoutParams params = mSuperPlayerView.getLayoutParams();
        params.width = displayWidth;
        params.height = (int) (displayWidth * sPlayerViewDisplayRatio);
        mSuperPlayerView.setLayoutParams(params);
    }



    @Override
    public void onBackPressed() {
        if (!isPull) {
            super.onBackPressed();
        }
    }

    /**
     * In picture-in-picture, playback pauses when the activity stops while the screen is not
     * interactive, i.e. the device was locked.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (PictureInPictureHelper.hasPipPermission(StudyVideoActivity.this)
                && mIsEnteredPIPMode) {
            // 锁屏状态下暂停播放
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isInteractive()) {
                mSuperPlayerView.onPause();
            }
        }
    }


    /**
     * The remaining player callbacks only log; none of them changes progress or layout.
     */
    @Override
    public void onError(int errCode) {
        Log.d(TAG+TAVIDEO+"-", "onError===");
    }

    @Override
    public void onPlaying() {
        Log.d(TAG+TAVIDEO+"-", "onPlaying===");
    }

    @Override
    public void onShowCacheListClick() {
        Log.d(TAG+TAVIDEO+"-", "onShowCacheListClick===");
    }

    @Override
    public void onClickFloatCloseBtn() {
        Log.d(TAG+TAVIDEO+"-", "onClickFloatCloseBtn===");
    }

    @Override
    public void onClickSmallReturnBtn() {
        Log.d(TAG+TAVIDEO+"-", "onClickSmallReturnBtn===");
    }

    /**
     * Armed by playing ticks and consumed by onPlayEnd, which limits it to one end-of-section
     * report per arming.
     */
    private boolean isVideoOver = false;
    @Override
    public void onPlayEnd() {
        // Sends the final report for a section once, using the last lengthStudy, and clears the
        // flag so a second end event does not report again.
        Log.d(TAG+TAVIDEO+"-", "onPlayEnd======"+lengthStudy);
        if(isVideoOver){
            Log.d(TAG+TAVIDEO+"-", "333333333333333333===");
            isVideoOver = false;
            handler.post(runnable);
        }
    }

    /**
     * Sends one progress report and raises the on-screen percentage by 5 units. It sets isSeek so
     * that ticks keep scheduling reports after a manual trigger.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isSeek = true;
            Log.d(TAG+TAVIDEO+"-", "999999999999999===");
            // Drops any other pending posts of this runnable, so a burst of posts yields one
            // report.
            handler.removeCallbacks(runnable);//移除待执行的同步任务
            upClass();
            // Close to the end it shows 100% without raising seekPro. E.g. seekPro 118 of 120
            // gives 100%, while 60 of 120 becomes 65 and shows 54%. A seekMax of 0 always takes
            // this branch, so the division below is never reached with a zero total.
            if ((seekPro + 5) >= seekMax) {
                allTime.setText("已学习" + 100 + "%");
                seekBar.setMax(seekMax);
                seekBar.setProgress(seekMax);
            } else {
                if (seekPro >= seekMax) {
                    allTime.setText("已学习" + 100 + "%");
                    seekBar.setMax(seekMax);
                    seekBar.setProgress(seekMax);
                } else {
                    seekPro = seekPro + 5;
                    allTime.setText("已学习" + (seekPro * 100 / seekMax) + "%");
                    seekBar.setMax(seekMax);
                    seekBar.setProgress(seekPro);
                }
            }


            Log.d(TAG + "-seekBar-", seekPro + "====" + seekMax + "====已学习" + (seekMax > 0 ? seekPro * 100 / seekMax : 0) + "%");
        }
    };

    //上报上课信息接口：学生观看课程时，上报相关信息
    public void upClass() {
        // Report body: course, section, current second, client time in milliseconds, source and
        // class id. A JSONException is rethrown unchecked.
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            json = jsonObject.put("courseId", courseId).put("sectionId", sectionId).put("lengthStudy", lengthStudy)
                    .put("timestamp", System.currentTimeMillis()).put("source", ZTB).put("classId", ZTBid).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG + TABUOCLASS + "-请求参数", json.toString());
        String url = CommUrl.toUpClass;
        Log.d(TAG + TABUOCLASS + "-请求链接", url.toString());

        // Posts the report as JSON. Only a non-200 code is shown to the user; failures and errors
        // are logged and never retried.
        Netutil.getInstance().JsonPost(StudyVideoActivity.this, url, json, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String body) {
                Log.d(TAG + TABUOCLASS + "-onSucceed", body.toString());
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABUOCLASS + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TABUOCLASS + "-onFailed", msg.toString());


            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TABUOCLASS + "-onError", msg.toString());
            }

        });
    }

    //切换到指定章节播放，keepProgress为true时从已学进度继续
    public void upData(int x, boolean keepProgress) {
        // Switches playback to index x, which must be a valid index in kcList. With keepProgress
        // true the section resumes from its stored lengthStudy, through the first tick's seek when
        // that is above 30; otherwise it starts from the beginning. It resets the report schedule,
        // updates sectionId, and rebuilds the list so that only index x is flagged as current.
        posion = x;
        isPlayA_Time = 0;
        if (keepProgress) {
            seekJindu = kcList.get(posion).getLengthStudy();//获取当前已播秒数，进行跳转
            // Re-arms the one-time resume seek for the next net-status tick.
            isToSeek = true;
        } else {
            seekJindu = 0;
        }
        sectionId = kcList.get(posion).getSectionId();
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = kcList.get(posion).getResourceUrl();
        model.appId = kcList.get(posion).getSectionId();
        model.title = kcList.get(posion).getName();
        model.playAction = 0;
        mSuperPlayerView.playWithModelNeedLicence(model);
        ArrayList<StudyVideoKCBean> kcLists = new ArrayList<>();
        for (int i = 0; i < kcList.size(); i++) {
            StudyVideoKCBean item = new StudyVideoKCBean();
            item.setSectionId(kcList.get(i).getSectionId());
            item.setName(kcList.get(i).getName());
            item.setLengthStudy(kcList.get(i).getLengthStudy());
            item.setResourceUrl(kcList.get(i).getResourceUrl());
            item.setTotalTime(kcList.get(i).getTotalTime());
            if (i == posion) {
                item.setIsStudy(true);
            } else {
                item.setIsStudy(false);
            }
            kcLists.add(item);
        }
        kcList.clear();
        kcList = kcLists;
        // Passes the rebuilt list to the tab fragment so it shows the new current section.
        VideTabFragment.getInstances().getData(kcList);
    }
}
