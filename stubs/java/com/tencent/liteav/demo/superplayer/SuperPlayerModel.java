// Stand-in for the Tencent LiteAV SuperPlayer demo module (com.tencent.liteav.demo.superplayer),
// which no registry here serves: what to play, as the app fills it in.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public int appId;
    public String url = "";
    public String title = "";
    public int playAction;
}
