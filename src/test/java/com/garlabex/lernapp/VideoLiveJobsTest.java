/*
 * Tests the course-video screen, the live list on the home screen's study tab and the my-lives
 * screen by driving them through the server test base and checking the texts, colours, intent
 * extras, player models and toasts they show. They also check what the server's data holds
 * afterwards. studyTime and viewing read the records kept under user id "1001" in server.data, so
 * a test can compare them before and after the screen acts. The helpers course and livesTab log in
 * and open the screen. row finds a list entry by its text, and player fetches the video view, so
 * each test reads as a short user path.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LiveActivity;
import com.garlabex.lernapp.activity.MyLiveActivity;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.fragment.StudyLiveFragment30;
import com.garlabex.lernapp.fragment.VideSynopsisFragment;
import com.garlabex.lernapp.fragment.VideTabFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Course video, lives and my lives, against the backend stand-in. */
public class VideoLiveJobsTest extends ServerTestBase {

    /** A course as the course lists open it. */
    private StudyVideoActivity course(String id) throws Exception {
        login("zhangsan", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StudyVideoActivity.class)
                .putExtra("id", id).putExtra("class", "initiative");
        // The server answers once both tab pages are up, as over a real network.
        synchronized (server) {
            StudyVideoActivity a = start(StudyVideoActivity.class, i);
            // Checking getActivity() against a rules out fragment instances left over from an
            // activity started earlier, which would otherwise satisfy the wait before this
            // activity's tabs exist.
            waitUntil(() -> VideTabFragment.getInstances() != null && VideTabFragment.getInstances().getActivity() == a
                    && VideSynopsisFragment.getInstances() != null && VideSynopsisFragment.getInstances().getActivity() == a);
            // Returning here leaves the synchronized block and releases the lock on server only
            // after both fragments are confirmed.
            return a;
        }
    }

    /** Logged in, from the launcher screen to the main screen, its 学习 tab and there the 直播 tab. */
    private HomeActivity30 livesTab() throws Exception {
        HomeActivity30 home = studyTab();
        page(home, 1, StudyLiveFragment30.class);
        return home;
    }

    private static RecyclerView lives(HomeActivity30 home) {
        RecyclerView r = find(home, StudyLiveFragment30.class).getView().findViewById(R.id.recyclerView);
        // Waits for all five entries and at least one attached child, so that row lookups by
        // position find laid-out views rather than an empty list.
        waitUntil(() -> r.getAdapter().getItemCount() == 5 && r.getChildCount() > 0);
        return r;
    }

    /** The list row showing that text in the given view. */
    private static View row(RecyclerView r, int id, String text) {
        // Scans every adapter position and returns the first row whose view id holds exactly text.
        // text.equals copes with a view that gives null. With no match, the AssertionError fails
        // the test and names the missing entry.
        for (int i = 0; i < r.getAdapter().getItemCount(); i++)
            if (text.equals(text(row(r, i), id))) return row(r, i);
        throw new AssertionError(text + " not listed");
    }

    private static SuperPlayerView player(Activity a) {
        return a.findViewById(R.id.superVodPlayerView);
    }

    private String studyTime(String courseId) {
        // Looks under studyTimes, then user "1001", then courseId. A course with no entry gives
        // null, so callers can compare before and after even when nothing was recorded yet.
        JsonElement t = server.data.getAsJsonObject("studyTimes").getAsJsonObject("1001").get(courseId);
        return t == null ? null : t.getAsString();
    }

    @Test
    public void courseResumesFirstUnfinishedSectionAndSwitches() throws Exception {
        // Captured before the course opens, so the check below can show that opening alone
        // reported no study time.
        String before = studyTime("2001");
        StudyVideoActivity a = course("2001");
        waitUntil(() -> text(a, R.id.tv_name).length() > 0);
        assertEquals("习近平新时代中国特色社会主义思想概论", text(a, R.id.tv_name));
        View intro = VideSynopsisFragment.getInstances().getView();
        assertEquals("讲师信息：王立新 中央党校教授", text(intro, R.id.tv_teacher));
        assertEquals("课程简介：《习近平新时代中国特色社会主义思想概论》课程，共2节。", text(intro, R.id.tv_cont));
        // section 2 is the first unfinished one: chosen (red) and handed to the player, which has no licence
        RecyclerView sections = VideTabFragment.getInstances().getView().findViewById(R.id.recyclerView);
        waitUntil(() -> sections.getAdapter().getItemCount() == 2);
        assertEquals("已经学习00:02:00", text(row(sections, 1), R.id.tv_xx_time));
        assertEquals(0xFFA81111, ((TextView) row(sections, 1).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals("第2节 核心要义", player(a).getCurrentSuperPlayerModel().title);
        assertNotEquals(SuperPlayerDef.PlayerState.PLAYING, player(a).getPlayerState());
        // nothing plays, so no progress tick reports (toUpClass) and the bar keeps the course's progress
        assertEquals("已学习77%", text(a, R.id.tv_study_bfb));
        // assertEquals accepts two nulls, so this also holds for a course that had no recorded
        // time.
        assertEquals(before, studyTime("2001"));
        // picking section 1 switches to it
        click(row(sections, 0));
        assertEquals("第1节 导论", player(a).getCurrentSuperPlayerModel().title);
        // The colour change is waited for, while the title above is checked straight after the
        // click.
        waitUntil(() -> ((TextView) row(sections, 0).findViewById(R.id.tv_name)).getCurrentTextColor() == 0xFFA81111);
        // Row 1 is no longer chosen, so its name must carry the other colour value instead of
        // 0xFFA81111.
        assertEquals(0xFF10E912, ((TextView) row(sections, 1).findViewById(R.id.tv_name)).getCurrentTextColor());
    }

    @Test
    public void allSectionsFinishedAsksBeforeRestarting() throws Exception {
        // The wait further down calls before.equals, so course 2003 must already have a study time
        // in the server data or that check throws.
        String before = studyTime("2003");
        StudyVideoActivity a = course("2003");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您本章节视频学习完毕，是否要重新学习本章节？", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        // Until the user answers the dialog, no section has been handed to the player.
        assertNull(player(a).getCurrentSuperPlayerModel());
        click(d.findViewById(R.id.tv_ok));
        assertTrue(!d.isShowing());
        assertEquals("第1节 开天辟地", player(a).getCurrentSuperPlayerModel().title);
        // the restart is reported at once (toUpClass)
        waitUntil(() -> !before.equals(studyTime("2003")));
        assertEquals("已学习100%", text(a, R.id.tv_study_bfb));
    }

    @Test
    public void liveListOpensLiveReportsViewingAndPlaysReplay() throws Exception {
        HomeActivity30 home = livesTab();
        RecyclerView r = lives(home);
        View now = row(r, R.id.tv_live_name, "学习二十大精神专题直播");
        assertEquals("直播进行中", text(now, R.id.tv_status));
        click(now.findViewById(R.id.tv_live_btn));
        Intent i = opened(home, LiveActivity.class);
        // A live that is in progress is opened with type "1". The ended live further down is
        // opened with type "2".
        assertEquals("1", i.getStringExtra("type"));
        LiveActivity live = start(LiveActivity.class, i);
        waitUntil(() -> text(live, R.id.title_name).length() > 0);
        assertEquals("学习二十大精神专题直播", text(live, R.id.title_name));
        assertEquals("学习二十大精神专题直播，主讲：王立新。", text(live, R.id.tv_cont));
        assertTrue(player(live).getCurrentSuperPlayerModel().url.endsWith("/media/live/401.m3u8"));
        // toLiveClass once loaded: the server keeps this viewing for the user
        waitUntil(() -> viewing("401") != null);
        // The viewing record must exist and count at least one unit of totalTime once the live
        // page has loaded.
        assertTrue(viewing("401").get("totalTime").getAsInt() >= 1);

        View past = row(r, R.id.tv_live_name, "数字政府建设经验分享");
        assertEquals("直播已结束", text(past, R.id.tv_status));
        click(past.findViewById(R.id.tv_live_btn));
        i = opened(home, LiveActivity.class);
        assertEquals("2", i.getStringExtra("type"));
        LiveActivity replay = start(LiveActivity.class, i);
        assertEquals("数字政府建设经验分享", text(replay, R.id.title_name));
        assertTrue(player(replay).getCurrentSuperPlayerModel().url.endsWith("/media/replay/403.mp4"));
    }

    private JsonObject viewing(String liveId) {
        // Returns the first liveViews entry that matches both liveId and user "1001", or null when
        // there is none. An entry for another user never counts.
        for (JsonElement e : server.data.getAsJsonArray("liveViews")) {
            JsonObject v = e.getAsJsonObject();
            if (liveId.equals(v.get("liveId").getAsString()) && "1001".equals(v.get("userId").getAsString())) return v;
        }
        return null;
    }

    @Test
    public void collectiveViewingLiveIsNotOpened() throws Exception {
        HomeActivity30 home = livesTab();
        click(row(lives(home), R.id.tv_live_name, "法治政府建设集中观看直播").findViewById(R.id.tv_live_btn));
        assertEquals("该直播为集中观看，请联系单位管理员进行创建。", lastToast());
        // nextIntent returning null shows that the click started no activity and only raised the
        // toast.
        assertNull(nextIntent(home));
    }

    @Test
    public void finishedLiveWithoutReplayIsNotOpened() throws Exception {
        HomeActivity30 home = livesTab();
        click(row(lives(home), R.id.tv_live_name, "干部心理健康讲座").findViewById(R.id.tv_live_btn));
        assertEquals("该直播没有回放！", lastToast());
        assertNull(nextIntent(home));
    }

    @Test
    public void leavingFullScreenRestoresThePlayerSize() throws Exception {
        HomeActivity30 home = livesTab();
        click(row(lives(home), R.id.tv_live_name, "学习二十大精神专题直播").findViewById(R.id.tv_live_btn));
        LiveActivity live = start(LiveActivity.class, opened(home, LiveActivity.class));
        // The layout size is recorded before the full-screen callbacks run, so the test can show
        // they hand back the same width and height.
        int width = player(live).getLayoutParams().width, height = player(live).getLayoutParams().height;
        // The activity's callbacks are called directly, as the player would call them, without
        // going through a real full-screen switch.
        live.onStartFullScreenPlay();
        live.onStopFullScreenPlay();
        assertEquals(width, player(live).getLayoutParams().width);
        assertEquals(height, player(live).getLayoutParams().height);
    }

    @Test
    public void myLivesInProgressRowOpensLive() throws Exception {
        // Adds a 60-unit viewing of live 401 for user "1001" before login, so the my-lives list
        // loads with this record already present.
        JsonObject v = new JsonObject();
        v.addProperty("recordId", "seen-401");
        v.addProperty("userId", "1001");
        v.addProperty("liveId", "401");
        v.addProperty("totalTime", 60);
        server.data.getAsJsonArray("liveViews").add(v);
        login("zhangsan", "123456");
        MyLiveActivity a = start(MyLiveActivity.class);
        RecyclerView r = a.findViewById(R.id.recyclerView);
        waitUntil(() -> r.getAdapter().getItemCount() == 3);
        assertEquals("直播回放", text(row(r, R.id.tv_name, "数字政府建设经验分享"), R.id.tv_status));
        click(row(r, R.id.tv_name, "干部心理健康讲座"));
        // A finished live without a replay opens nothing from the my-lives list either.
        assertNull(nextIntent(a));
        View now = row(r, R.id.tv_name, "学习二十大精神专题直播");
        assertEquals("正在进行中", text(now, R.id.tv_status));
        assertEquals("观看直播", text(now, R.id.tv_status_btn));
        click(now);
        Intent i = opened(a, LiveActivity.class);
        // Unlike the live list, the my-lives row of a live in progress opens it with type "2". It
        // still plays the live stream, not a replay file.
        assertEquals("2", i.getStringExtra("type"));
        LiveActivity live = start(LiveActivity.class, i);
        assertEquals("学习二十大精神专题直播", text(live, R.id.title_name));
        assertTrue(player(live).getCurrentSuperPlayerModel().url.endsWith("/media/live/401.m3u8"));
    }
}
