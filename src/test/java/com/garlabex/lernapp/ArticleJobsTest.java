/*
 * Checks the article screen and the followed-publisher screens against the test server, starting
 * from a signed-in home screen. The small helpers chain together: article reads a news record
 * straight from the server's live data, firstRecommended opens the recommended tab and returns the
 * intent its first article row starts, and read starts that screen and waits until it is filled.
 * Follow changes made in one screen are checked by opening the same intent again, so each
 * assertion reflects what the server stored rather than what the old view still shows.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.activity.GuanzhuActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.MeiTiActitvity;
import com.garlabex.lernapp.activity.ZixunMessageActivity;
import com.garlabex.lernapp.fragment.HomeGZragment;
import com.garlabex.lernapp.fragment.HomeTJragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;

/** Reading an article and the followed publishers. */
public class ArticleJobsTest extends HomeTestBase {

    /**
     * Scans the server's current news array, so a test sees hit counts and removals as they
     * happen. It returns null when no record has that id.
     */
    private JsonObject article(String id) {
        for (JsonElement e : server.data.getAsJsonArray("news"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The first article of the recommended feed (9001, by 内蒙古日报, which zhangsan follows), as its row opens it. */
    private Intent firstRecommended() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        View page = openTab(h, "推荐", HomeTJragment.class);
        // Row 1 holds the first article, so the feed needs more than one row before it can be
        // tapped.
        waitUntil(() -> rows(page) > 1);
        click(row(page.findViewById(R.id.recyclerView), 1));
        // The intent the home screen fired is returned unstarted, so a test can change server data
        // before the article screen loads.
        return nextIntent(h);
    }

    private static ZixunMessageActivity read(Intent i) {
        ZixunMessageActivity a = start(ZixunMessageActivity.class, i);
        // Both fields fill in asynchronously from server replies, so the screen counts as ready
        // only when neither is empty.
        waitUntil(() -> !text(a, R.id.tv_guanzhu).isEmpty() && !text(a, R.id.tv_name).isEmpty());
        return a;
    }

    @Test
    public void articleFillsThePageCountsTheHitAndTogglesTheFollow() throws Exception {
        ZixunMessageActivity a = read(firstRecommended());
        assertEquals("内蒙古日报", text(a, R.id.tv_name));
        assertEquals("2025-07-28 09:00:00", text(a, R.id.tv_time));
        WebView body = a.findViewById(R.id.webView);
        // The body is not loaded directly; the article's content goes, Uri-encoded, into the
        // contents query of the bundled RichText.html page.
        assertEquals("file:///android_asset/web/RichText.html?contents=" + Uri.encode(article("9001").get("content").getAsString()),
                shadowOf(body).getLastLoadedUrl());
        // Opening the article raises its server hit count; this is the first open, so the count is
        // 1.
        waitUntil(() -> article("9001").get("hits").getAsInt() == 1);
        assertEquals("已关注", text(a, R.id.tv_guanzhu));

        click(a.findViewById(R.id.tv_guanzhu));
        waitForToast("已取消关注");
        assertEquals("关注", text(a, R.id.tv_guanzhu));
        // A fresh screen built from the same intent reads the follow state back from the server,
        // proving the unfollow was stored. It is also a second open, so hits reach 2.
        ZixunMessageActivity again = read(a.getIntent());
        assertEquals("关注", text(again, R.id.tv_guanzhu));
        waitUntil(() -> article("9001").get("hits").getAsInt() == 2);

        click(again.findViewById(R.id.tv_guanzhu));
        waitForToast("关注成功");
        assertEquals("已关注", text(again, R.id.tv_guanzhu));
        assertEquals("已关注", text(read(a.getIntent()), R.id.tv_guanzhu));
    }

    @Test
    public void aWithdrawnArticleShowsTheServersMessage() throws Exception {
        Intent open = firstRecommended();
        // The record is removed after the intent exists but before the screen asks for the
        // article, so the server's not-found message appears.
        server.data.getAsJsonArray("news").remove(article("9001"));
        start(ZixunMessageActivity.class, open);
        waitForToast("资讯不存在");
    }

    @Test
    public void followedUnitsStripFeedListAndPublisherPage() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        View page = openTab(h, "关注", HomeGZragment.class);
        RecyclerView strip = page.findViewById(R.id.recyclerView_guanzhu);
        // Three entries: the two followed units plus the trailing 全部关注 tile at index 2.
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        assertEquals("内蒙古日报", text(row(strip, 0), R.id.study_course_item_tv));
        assertEquals("全部关注", text(row(strip, 2), R.id.study_course_item_tv));
        waitUntil(() -> rows(page) == 20);
        assertEquals("全区干部教育培训工作会议召开", text(row(page.findViewById(R.id.recyclerView), 0), R.id.newsTitle));

        click(row(strip, 2));
        GuanzhuActivity all = start(GuanzhuActivity.class, nextIntent(h));
        // The full followed list holds only the two units, without the tile.
        waitUntil(() -> rows(all.findViewById(android.R.id.content)) == 2);
        click(row(all.findViewById(R.id.recyclerView), 0));
        Intent open = nextIntent(all);
        // The row passes the unit's id, 501, as the id extra.
        assertEquals("501", open.getStringExtra("id"));
        MeiTiActitvity unit = start(MeiTiActitvity.class, open);
        assertEquals("内蒙古日报", text(unit, R.id.tv_name));
        assertEquals("已关注", text(unit, R.id.tv_guanzhu));
        waitUntil(() -> rows(unit.findViewById(android.R.id.content)) == 10);
        click(row(unit.findViewById(R.id.recyclerView), 0));
        // The publisher page's first row opens article 9001.
        assertEquals("9001", nextIntent(unit).getStringExtra("id"));
    }

    @Test
    public void unfollowingRemovesTheUnitFromTheFollowedLists() throws Exception {
        // Logging in directly and starting the followed list skips the home screen for the first
        // half.
        login("zhangsan", "123456");
        GuanzhuActivity all = start(GuanzhuActivity.class);
        View list = all.findViewById(android.R.id.content);
        waitUntil(() -> rows(list) == 2);
        click(row(all.findViewById(R.id.recyclerView), 0));
        MeiTiActitvity unit = start(MeiTiActitvity.class, nextIntent(all));
        click(unit.findViewById(R.id.tv_guanzhu));
        waitForToast("已取消关注");
        assertEquals("关注", text(unit, R.id.tv_guanzhu));

        RefreshLayout refresh = all.findViewById(R.id.refreshLayout);
        // The list does not reload by itself after the unfollow; a refresh fetches it again,
        // leaving one unit.
        refresh.autoRefresh();
        waitUntil(() -> rows(list) == 1);
        assertEquals("内蒙古组工", text(row(all.findViewById(R.id.recyclerView), 0), R.id.study_course_item_tv));

        HomeActivity30 h = homeWithoutLocation();
        View feed = openTab(h, "关注", HomeGZragment.class);
        RecyclerView strip = feed.findViewById(R.id.recyclerView_guanzhu);
        // A new home screen shows one unit plus the tile, so the strip has 2 entries.
        waitUntil(() -> strip.getAdapter().getItemCount() == 2);
        assertEquals("内蒙古组工", text(row(strip, 0), R.id.study_course_item_tv));
        waitUntil(() -> rows(feed) == 13); // 内蒙古组工's news only
    }
}
