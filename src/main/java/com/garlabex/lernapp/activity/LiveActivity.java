/*
 * Plays either a live stream or a replay in a player view, and reports how long a live stream was
 * watched to a server. When the intent's type is "1", the id is sent to the live-detail endpoint.
 * A successful reply starts playback of its pull address and calls upClass(true). The liveStatus
 * in that first report's reply decides whether reminderRunnable starts on the main-thread handler.
 * The runnable ticks every second, counts seconds while the player is PLAYING, and calls
 * upClass(false) at each multiple of 60; those replies set isPlay, which controls whether the
 * ticker keeps rescheduling. The full-screen callbacks hide the side panels and swap the player's
 * layout size, saving the old size in mWindowWidth/mWindowHeight. Lifecycle methods hold a wake
 * lock while resumed and pause or resume the player, tracking a manual pause and
 * picture-in-picture state.
 */
package com.garlabex.lernapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;

import com.hjq.toast.Toaster;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener;
import com.tencent.rtmp.TXVodPlayer;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the player view's callback, so the player's mode changes arrive in the
 * onStart/onStop full-screen methods below.
 */
public class LiveActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback {
    /**
     * TAG and TAVIDEO are joined into log tags; they carry no logic.
     */
    private String TAG = "LiveActivity====", TAVIDEO = "直播播放交互";
    private LinearLayout back;
    private TextView title_name, tv_cont;
    private SuperPlayerView mSuperPlayerView;

    /**
     * Created in onCreate only when a PowerManager is available, acquired in onResume and released
     * in onPause; it stays null otherwise, and both calls check for that.
     */
    private PowerManager.WakeLock mWakeLock; //锁屏唤醒
    // 是否处于画中画模式
    private boolean mIsEnteredPIPMode = false;

    // 是否手动点击了暂停，用于画中画之后判断是否需要从后台自动回到前台
    private boolean mIsManualPause = false;

    private String TAB = "直播详情接口";
    /**
     * Random id made once per activity instance and sent as recordId in every report, so all
     * reports from one screen share it.
     */
    private String uuid;

    /**
     * counter is sent as totalTime and starts at 1; the ticker adds one per second of PLAYING
     * state.
     */
    private int interval = 1 * 60 * 1000, counter = 1;
    /**
     * Bound to the main looper, so reminderRunnable and its player-state checks run on the UI
     * thread; its callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Set only from the live-detail reply, before the first report, because upClass sends it as
     * liveId.
     */
    private String liveid;

    private LinearLayout ll_title_view, ll_live_view, ll_cont_view;
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取当前的 Window
        Window window = getWindow();
        // 设置状态栏颜色
        window.setStatusBarColor(getColor(R.color.black));
        // 设置系统栏的外观为浅色模式
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) { //锁屏唤醒
            // FULL_WAKE_LOCK keeps the screen on at full brightness while held.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        setContentView(R.layout.live_layout);
        back = (LinearLayout) findViewById(R.id.ll_view_back);
        title_name = (TextView) findViewById(R.id.title_name);
        ll_title_view = (LinearLayout) findViewById(R.id.ll_title_view);
        ll_live_view = (LinearLayout) findViewById(R.id.ll_live_view);
        ll_cont_view = (LinearLayout) findViewById(R.id.ll_cont_view);
        tv_cont = (TextView) findViewById(R.id.tv_cont);
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        //设置回调
        mSuperPlayerView.setPlayerViewCallback(this);
        // This listener only logs network status and player events; it does not change any state
        // here.
        mSuperPlayerView.setSuperPlayerListener(new ISuperPlayerListener() {
            @Override
            public void onLiveNetStatus(Bundle bundle) {
                Log.d(TAG+TAVIDEO+"播放AAAA===3333","===="+bundle+"===========");
            }

            @Override
            public void onLivePlayEvent(int i, Bundle bundle) {
                Log.d(TAG+TAVIDEO+"播放AAAA===22222","===="+i+"======="+bundle+"====");
            }

            @Override
            public void onVodNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                Log.d(TAG+TAVIDEO+"播放AAAA===111111","===="+txVodPlayer.getCurrentPlaybackTime()+"======="+txVodPlayer.isPlaying()+"====");
            }

            @Override
            public void onVodPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                Log.d(TAG+TAVIDEO+"播放AAAA===0000","===="+txVodPlayer.isPlaying()+"======="+i+"====");
            }
        });
        Intent intent = getIntent();
        // The intent must carry a "type" extra. "1" means live, so details are fetched over the
        // network; any other value is a replay played straight from the intent's id, name, url and
        // cont extras.
        if (intent.getStringExtra("type").equals("1")) {//直播
            getLiveData(intent.getStringExtra("id"));
        } else {//回放
            title_name.setText(intent.getStringExtra("name"));
            palyVideo(intent.getStringExtra("id"), intent.getStringExtra("name"), intent.getStringExtra("url"), intent.getStringExtra("cont"));
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveActivity.this.finish();

            }
        });
        uuid = UUID.randomUUID().toString();
    }

    /**
     * 设置播放URL
     */
    private void palyVideo(String appid, String title, String url, String cont) {
        // Posted to the UI thread because this is also called from the network reply callback in
        // getLiveData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title_name.setText(title);
                tv_cont.setText(cont);
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = url;
                // The id must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                model.appId = Integer.valueOf(appid);
                model.title = title;
                model.playAction = 0;
                //播放
                mSuperPlayerView.playWithModelNeedLicence(model);
            }
        });
    }

    /**
     * Enters a landscape-sized layout by swapping the display's sides: on a 1080x2340 portrait
     * display the player becomes 2340 wide and 1080 high.
     */
    private void ViewVideoHeng() {
        WindowManager wm1 = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = mSuperPlayerView.getLayoutParams();
        // The current size must be saved before it is overwritten, because onStopFullScreenPlay
        // restores exactly these two values.
        mWindowWidth = layoutParams.width;
        mWindowHeight = layoutParams.height;
        //高值换了下
        layoutParams.width = height;
        layoutParams.height = width;
        mSuperPlayerView.setLayoutParams(layoutParams);
    }

    private void showView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown again when full screen ends; hindView is its inverse and both run on the
                // UI thread.
                ll_title_view.setVisibility(View.VISIBLE);
                ll_live_view.setVisibility(View.VISIBLE);
                ll_cont_view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hindView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_title_view.setVisibility(View.GONE);
                ll_live_view.setVisibility(View.GONE);
                ll_cont_view.setVisibility(View.GONE);
            }
        });
    }

    //直播详情接口
    public void getLiveData(String id) {
        // The only query parameter is the live id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        Log.d(TAG + TAB + "请求参数", map.toString());
        String getNewsDetailUrl = CommUrl.getLiveMessage;
        Log.d(TAG + TAB + "-请求链接", getNewsDetailUrl.toString());
        Netutil.getInstance().get(this, getNewsDetailUrl, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG + TAB + "获取个人信息-onError", error.toString());
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TAB + "-onFailed", error.toString());
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String succeed) {
                Log.d(TAG + TAB + "-onSucceed", succeed.toString());
                try {
                    JSONObject jsonObject = new JSONObject(succeed);
                    int code = jsonObject.getInt("code");
                    // Only code 200 counts as success; any other code shows the server's msg as a
                    // toast.
                    if (code == 200) {
                        // data is read as a string and parsed again, which yields a JSONObject.
                        JSONObject jsonob_data = new JSONObject(jsonObject.getString("data"));
                        liveid = jsonob_data.getString("id");
                        // pullFlowAddress is the stream URL and briefIntroduction fills the
                        // description text.
                        palyVideo(liveid, jsonob_data.getString("name"), jsonob_data.getString("pullFlowAddress"), jsonob_data.getString("briefIntroduction"));
                        // Initial report; its reply decides whether the per-second ticker starts.
                        upClass(true);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                        showFlower_gone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    showFlower_gone();
                    Toaster.show("异常" + e.toString());
                }

            }
        });
    }


    /**
     * 视频播放中
     */
    @Override
    public void onPlaying() {
        // This and the other player callbacks below, apart from the two full-screen ones, only
        // write a log line.
        Log.d(TAG + TAVIDEO + "onPlaying", "===============");
    }

    /**
     * 视频播放结束
     */
    @Override
    public void onPlayEnd() {
        Log.d(TAG + TAVIDEO + "onPlayEnd", "===============");
    }

    /**
     * 播放出错回调
     *
     * @param i 错误码
     */
    @Override
    public void onError(int i) {
        Log.d(TAG + TAVIDEO + "onError", "====" + i + "===========");
    }

    /**
     * 关闭回调
     */
    @Override
    public void onClickFloatCloseBtn() {
        Log.d(TAG + TAVIDEO + "onClickFloatCloseBtn", "===============");

    }

    /**
     * 小窗口口点击回调
     */
    @Override
    public void onClickSmallReturnBtn() {
        Log.d(TAG + TAVIDEO + "onClickSmallReturnBtn", "===============");

    }

    /**
     * 是否处于全屏播放
     */
    private boolean isPull = false;
    // Player layout size before entering full screen, restored on exit
    private int mWindowWidth, mWindowHeight;

    @Override
    public void onStartFullScreenPlay() {
        // Panels are hidden before the player is resized, and isPull is set so onBackPressed
        // ignores back while in full screen.
        hindView();
        isPull = true;
        ViewVideoHeng();
        // Full screen also makes the navigation bar translucent; onStopFullScreenPlay clears the
        // flag again.
        setTranslucentNavigation(true);
        Log.d(TAG + "-", "onStartFullScreenPlay===" + mSuperPlayerView.getPlayerMode());
    }

    @Override
    public void onStopFullScreenPlay() {
        // Get the current Window
        Window window = getWindow();
        // 设置系统栏的外观为浅色模式
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        showView();
        // Restores the size ViewVideoHeng saved when full screen began.
        ViewGroup.LayoutParams layoutParams = mSuperPlayerView.getLayoutParams();
        layoutParams.width = mWindowWidth;
        layoutParams.height = mWindowHeight;
        mSuperPlayerView.setLayoutParams(layoutParams);
        // Clearing isPull lets the back button finish the activity again.
        isPull = false;
        setTranslucentNavigation(false);
        Log.d(TAG + "-", "onStopFullScreenPlay===");
    }

    /**
     * 开始悬浮窗播放回调
     */
    @Override
    public void onStartFloatWindowPlay() {
        Log.d(TAG + TAVIDEO + "onStartFloatWindowPlay", "===============");
    }

    /**
     * 点击展示缓存列表按钮回调
     */
    @Override
    public void onShowCacheListClick() {
        Log.d(TAG + TAVIDEO + "onShowCacheListClick", "===============");
    }

    @Override
    public void onStart() {
        super.onStart();
        // 处于画中画模式时恢复播放
        if (PictureInPictureHelper.hasPipPermission(this) && isInPictureInPictureMode()) {
            mSuperPlayerView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWakeLock != null) {//唤醒
            // Acquired without a timeout; onPause releases it, so the lock is held only while the
            // activity is resumed.
            mWakeLock.acquire();
        }
        mIsEnteredPIPMode = false;
        // 获取当前的 Window
        Window window = getWindow();
        // 设置系统栏的外观为浅色模式
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);

        Log.d("onStartFullScreenPlay===onResume()", "" + isPull);
        // Only a player that is already playing or paused is touched; a player that is idle or
        // loading is left alone.
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                || mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE
        ) {
            // 显示 vip 界面或手动暂停时，不自动继续播放
            if (!mSuperPlayerView.isShowingVipView() && !mIsManualPause) {
                mSuperPlayerView.onResume();
            }
            // Coming back from the floating window puts the player back in its in-page window
            // mode.
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // In full screen the immersive flags are set again on every resume: the navigation and
        // status bars are hidden, and sticky mode hides them again after a swipe.
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            // An early return here skips the setNeedToPause(false) call below.
            if (decorView == null)
                return;
            int uiOptions;
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 全屏模式下：隐藏导航栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸模式
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // 全屏模式下：隐藏状态栏

            decorView.setSystemUiVisibility(uiOptions);
        }
        // Undoes the setNeedToPause(true) made in onPause.
        mSuperPlayerView.setNeedToPause(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the acquire in onResume.
        if (mWakeLock != null) { //释放锁
            mWakeLock.release();
        }
        // In picture-in-picture the player keeps running. The flag is recorded so onStop can pause
        // only if the screen then turns off.
        if (PictureInPictureHelper.hasPipPermission(this) && isInPictureInPictureMode()) {
            mIsEnteredPIPMode = true;
            return;
        }
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            // The activity has not paused the player yet, so a PAUSE state here means the user
            // paused it. onResume reads this flag to avoid restarting playback.
            if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                //手动点击了暂停
                mIsManualPause = true;
            } else {
                mIsManualPause = false;
            }
            mSuperPlayerView.onPause();
            mSuperPlayerView.setNeedToPause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 画中画模式下屏幕已关闭时暂停播放
        if (PictureInPictureHelper.hasPipPermission(this) && mIsEnteredPIPMode
                && !((PowerManager) getSystemService(POWER_SERVICE)).isInteractive()) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker is removed before the player is released, because each tick reads the
        // player's state.
        handler.removeCallbacks(reminderRunnable);
        mSuperPlayerView.release();
        // resetPlayer is skipped when the player is in floating mode.
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
    }

    /**
     * Passing true adds the translucent navigation flag and false clears it; the full-screen start
     * and stop callbacks pair these calls.
     */
    public void setTranslucentNavigation(boolean setNavigation) {
        Window win = getWindow();
        if (setNavigation) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    private String TABUOCLASS = "上报直播";
    /**
     * Gates rescheduling of the ticker; replies to the reports set it from liveStatus.
     */
    private boolean isPlay = true;

    // 每秒计时一次，每 60 秒上报一次直播时长
    private final Runnable reminderRunnable = new Runnable() {
        @Override
        public void run() {
            // 移除已经执行过的提醒任务
            handler.removeCallbacks(reminderRunnable);
            // Ticks come every 1000 ms and counter advances only while the player is playing, so
            // it reaches 60, 120 and so on about once a minute of playback.
            // Each of those ticks sends a periodic report with totalTime equal to counter.
            boolean playing = mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING;
            // The check runs before the increment. With counter at 60 while playing, a report goes
            // out with totalTime 60, then counter becomes 61 and the next report comes at 120.
            // Because counter starts at 1, the first report needs 59 playing seconds.
            if (playing && counter % 60 == 0) {
                upClass(false);
            }

            // When isPlay is false the ticker is not posted again. Only the first report's reply
            // posts it, so once stopped it stays stopped for this activity.
            if (isPlay) {
                if (playing) {
                    counter++;
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posts recordId, liveId, totalTime (the current counter) and a millisecond timestamp as JSON.
     * type true is the single first report and false is a periodic one.
     */
    public void upClass(boolean type) {
        JSONObject jsonObject = new JSONObject();
        String postData = null;
        try {
            postData = jsonObject
                    .put("recordId", uuid)
                    .put("liveId", liveid)
                    .put("totalTime", counter)
                    .put("timestamp", System.currentTimeMillis())
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TABUOCLASS + "-请求参数", postData.toString());
        String updateNickNameUrl = CommUrl.toLiveClass;
        Log.d(TAG + TABUOCLASS + "-请求链接", updateNickNameUrl.toString());
        Netutil.getInstance().JsonPost(this, updateNickNameUrl, postData, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int code, String error) {
                Log.d(TAG + TABUOCLASS + "-onError", error.toString());
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TABUOCLASS + "-onFailed", error.toString());
            }

            @Override
            public void onSucceed(Call call, String succeed) {
                Log.d(TAG + TABUOCLASS + "-onSucceed", succeed.toString());
                try {
                    JSONObject jsonObject = new JSONObject(succeed);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject jsonob_data = new JSONObject(jsonObject.getString("data"));
                        // First report: an "inProgress" status starts the ticker one second later;
                        // any other status sets isPlay false and the ticker never starts.
                        if (type) {
                            if (jsonob_data.getString("liveStatus").equals("inProgress")) {
                                handler.postDelayed(reminderRunnable, 1000);
                            } else {
                                isPlay = false;
                            }
                        } else {
                            // Periodic report: isPlay follows the status, so a live that has ended
                            // stops the ticker after its current tick.
                            if (jsonob_data.getString("liveStatus").equals("inProgress")) {
                                isPlay = true;
                            } else {
                                isPlay = false;
                            }
                        }
                    } else {
                        // Non-200 replies only show the server message; isPlay stays as it was.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABUOCLASS + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.d("视屏播放", "==========返回==========" + isPull);
        // While isPull is true the back press is ignored here, so the activity finishes only when
        // it is not in full screen.
        if (isPull == false) super.onBackPressed();
    }
}
