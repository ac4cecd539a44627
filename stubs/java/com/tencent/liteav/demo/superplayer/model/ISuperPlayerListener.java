// Stand-in for the Tencent LiteAV SuperPlayer demo module (com.tencent.liteav.demo.superplayer),
// which no registry here serves: the playback event listener the app implements.
package com.tencent.liteav.demo.superplayer.model;

import android.os.Bundle;
import com.tencent.rtmp.TXVodPlayer;

public interface ISuperPlayerListener {
    void onVodPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onVodNetStatus(TXVodPlayer player, Bundle status);

    void onLivePlayEvent(int event, Bundle param);

    void onLiveNetStatus(Bundle status);
}
