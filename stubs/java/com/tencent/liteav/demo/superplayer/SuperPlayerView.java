// Stand-in for the Tencent LiteAV SuperPlayer demo module (com.tencent.liteav.demo.superplayer),
// which no registry here serves: the player view the app places in its layouts. It holds the
// model, mode and state the app sets. Playing needs a LiteAV licence; the app sets none and this
// stand-in offers no way to set one, so every play request is refused through onError and nothing
// is played.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener;

public class SuperPlayerView extends FrameLayout {
    /** Error code reported through onError when playback is refused for want of a licence. */
    public static final int ERROR_NO_LICENCE = -5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnSuperPlayerViewCallback playerViewCallback;
    private SuperPlayerModel currentModel;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        playerViewCallback = callback;
    }

    /** Playback events never happen here, so the listener is never called. */
    public void setSuperPlayerListener(ISuperPlayerListener listener) {
    }

    /** Plays the model only under a valid licence; without one it reports ERROR_NO_LICENCE. */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        currentModel = model;
        Log.w("SuperPlayerView", "no LiteAV licence set, not playing " + model.url);
        mainHandler.post(() -> {
            if (playerViewCallback != null) {
                playerViewCallback.onError(ERROR_NO_LICENCE);
            }
        });
    }

    public SuperPlayerModel getCurrentSuperPlayerModel() {
        return currentModel;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    /** Always END: nothing is ever played. */
    public SuperPlayerDef.PlayerState getPlayerState() {
        return SuperPlayerDef.PlayerState.END;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        playerMode = mode;
    }

    /** The paid-content (VIP) overlay; this player has none. */
    public boolean isShowingVipView() {
        return false;
    }

    // Pause, resume and seek act on playback; nothing is ever played, so they change nothing.
    public void onPause() {
    }

    public void onResume() {
    }

    public void setNeedToPause(boolean needToPause) {
    }

    public void seek(int seconds) {
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void resetPlayer() {
        release();
        currentModel = null;
        playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);

        void onShowCacheListClick();
    }
}
