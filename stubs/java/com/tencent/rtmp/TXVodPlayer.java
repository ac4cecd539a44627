// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), which no registry here serves:
// the on-demand player the app reads in its SuperPlayer listener. The stand-in SuperPlayerView
// holds no licence and so never plays, so this player never has a position, a length or playback.
package com.tencent.rtmp;

public class TXVodPlayer {
    /** Seconds played so far. */
    public float getCurrentPlaybackTime() {
        return 0f;
    }

    /** Length of the media in seconds, 0 while nothing is loaded. */
    public float getDuration() {
        return 0f;
    }

    public boolean isPlaying() {
        return false;
    }
}
