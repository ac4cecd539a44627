// Stand-in for the Tencent LiteAV SuperPlayer demo module (com.tencent.liteav.demo.superplayer),
// which no registry here serves: the player modes and states the app compares against.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {
    public enum PlayerMode {
        WINDOW, FULLSCREEN, FLOAT
    }

    public enum PlayerState {
        PLAYING, PAUSE, END
    }
}
