/*
 * Drives the main screen, HomeActivity30, under Robolectric against the test server and checks its
 * bottom navigation, the news tab strip and the page behind each tab. Some tests first edit the
 * server's JSON data. Each test then starts the home screen and feeds it a location through its
 * listener, a city pick through a picker screen or an EventBus post, and waits until the titles
 * read back by tabs() match. Pages are reached with openTab and shown, which wait for a resumed
 * fragment of the expected class. Row counts come from that page's RecyclerView adapter. City and
 * config state lives in static AppCtion fields, which HomeTestBase resets before each test.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.garlabex.lernapp.activity.CityPickerActivity;
import com.garlabex.lernapp.activity.CityPickerActivity2;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.VideoPlayerListActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.activity.ZixunMessageActivity;
import com.garlabex.lernapp.fragment.HomeCityFragment;
import com.garlabex.lernapp.fragment.HomeDQFragment;
import com.garlabex.lernapp.fragment.HomeDQScanFragment;
import com.garlabex.lernapp.fragment.HomeGBNNoteFragment;
import com.garlabex.lernapp.fragment.HomeTJragment;
import com.garlabex.lernapp.fragment.HomeVideoListFragment;
import com.garlabex.lernapp.fragment.PlaceholderFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The main screen's tabs and the home news jobs. */
public class HomeJobsTest extends HomeTestBase {

    /**
     * Reads the next intent started from the activity and checks that it names the given class and
     * carries the expected string extra; an expected null value passes only when the extra is
     * absent.
     */
    static void assertOpens(Activity from, Class<?> cls, String extra, String value) {
        Intent i = nextIntent(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(extra));
    }

    /** A location fix as the AMap SDK reports it. */
    private static AMapLocation fix(String province, String city) {
        // Longitude and latitude are stored by the app in that order, joined as "109.84,40.65" in
        // AppCtion.city_local. The in-region test checks this, and it lets the out-of-region test
        // show that other coordinates were used.
        AMapLocation l = new AMapLocation("gps");
        // Error code 0 makes the listener treat this as a successful location.
        l.setErrorCode(0);
        l.setProvince(province);
        l.setCity(city);
        l.setLongitude(109.84);
        l.setLatitude(40.65);
        return l;
    }

    @Test
    public void shellAsksForLocationThenSwitchesTabs() throws Exception {
        HomeActivity30 h = home();
        // The location permission is not granted here, so the first dialog shown is the request
        // for it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("获取定位权限", text(ask.findViewById(R.id.tv_name)));
        // Cancelling declines the permission, so the tabs are built with no location at all.
        click(ask.findViewById(R.id.tv_cancel));
        // The tabs arrive asynchronously, so the test polls until the strip has any entries.
        waitUntil(() -> !tabs(h).isEmpty());
        // With no location the fourth tab is the "定位失败" placeholder and no city columns are added,
        // giving seven tabs.
        assertEquals(Arrays.asList("首页", "推荐", "关注", "定位失败", "视频", "干部公示", "党群"), tabs(h));
        assertEquals("切换城市", text(h, R.id.tv_show_xy));
        assertTrue(h.findViewById(R.id.tv_show_xy).isShown());
        // freshProcess cleared city_code to empty, so this "N15" was set by the home screen even
        // though no location came.
        assertEquals("N15", AppCtion.city_code);

        ViewPager pager = h.findViewById(R.id.viewpager);
        // ll_study selects pager page 3, turns its label to title_bg_30 and leaves the home label
        // at title_grey_30.
        click(h.findViewById(R.id.ll_study));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(h.getColor(R.color.title_bg_30), ((TextView) h.findViewById(R.id.study_tv)).getCurrentTextColor());
        assertEquals(h.getColor(R.color.title_grey_30), ((TextView) h.findViewById(R.id.home_tv)).getCurrentTextColor());
        assertTrue(((ImageView) h.findViewById(R.id.study_im)).getDrawable() instanceof BitmapDrawable); // icons/study_red.svg
        // ll_message maps to pager page 1 and ll_home back to page 0.
        click(h.findViewById(R.id.ll_message));
        assertEquals(1, pager.getCurrentItem());
        click(h.findViewById(R.id.ll_home));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void withoutAFixTheProvincePathRuns() throws Exception {
        // Unlike the test above, the permission is held before the screen starts, so no request
        // dialog stands in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity30 h = home();
        // The served AMap SDK starts its service, but gets no fix in this closed network.
        assertNotNull(h.getPackageManager().resolveService(new Intent().setClassName(h, "com.amap.api.location.APSService"), 0));
        // No location ever arrives, so the wait ends only when the placeholder tab appears;
        // cityisSucc stays false and the code keeps its "N15".
        waitUntil(() -> tabs(h).contains("定位失败"));
        assertFalse(AppCtion.cityisSucc);
        assertEquals("N15", AppCtion.city_code);
    }

    @Test
    public void aFixInTheRegionAddsTheCityItsColumnsAndTheNotificationPrompt() throws Exception {
        // Notifications are turned off so that, after the location, the prompt to enable them is
        // shown; its tv_ok reads "去开启".
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        HomeActivity30 h = home();
        // The listener is called directly with an in-region result, as the SDK would deliver it.
        h.mLocationListener.onLocationChanged(fix("内蒙古自治区", "包头市"));
        // An in-region city adds its own tab plus two server-defined columns, taking the strip
        // from seven tabs to nine.
        waitUntil(() -> tabs(h).size() == 9);
        assertEquals(Arrays.asList("首页", "推荐", "关注", "包头市", "包头党建", "鹿城新闻", "视频", "干部公示", "党群"), tabs(h));
        assertEquals("包头市", text(h, R.id.tv_show_xy));
        // The code switches to the one for 包头市, and the supplied coordinates are stored as
        // "longitude,latitude".
        assertEquals("N1500B", AppCtion.city_code);
        assertEquals("109.84,40.65", AppCtion.city_local);
        assertEquals("去开启", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)));

        // A server-defined column lists that column's news.
        View column = openTab(h, "包头党建", PlaceholderFragment.class);
        // The column's PlaceholderFragment fills from the server; two rows are expected from the
        // test data.
        waitUntil(() -> rows(column) == 2);
        assertEquals("包头党建品牌创建", text(row(column.findViewById(R.id.recyclerView), 0), R.id.tv_title));
    }

    @Test
    public void aFixOutsideTheRegionBuildsThePageForHohhot() throws Exception {
        HomeActivity30 h = home();
        // A location outside the region is not used as given: the page is built for 呼和浩特市 with its
        // two columns.
        h.mLocationListener.onLocationChanged(fix("北京市", "北京市"));
        waitUntil(() -> tabs(h).size() == 9);
        assertEquals(Arrays.asList("首页", "推荐", "关注", "呼和浩特市", "党建园地", "首府要闻", "视频", "干部公示", "党群"), tabs(h));
        assertEquals("呼和浩特市", text(h, R.id.tv_show_xy));
        // dingwei_pro is gone once the page has been built.
        assertEquals(View.GONE, h.findViewById(R.id.dingwei_pro).getVisibility());
        assertEquals("N1500A", AppCtion.city_code);
        // These coordinates differ from the supplied 109.84,40.65, so they come from the app and
        // not from the location.
        assertEquals("111.77866,40.830083", AppCtion.city_local);
    }

    @Test
    public void headerPickerChangesTheCityLabel() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        // The header opens CityPickerActivity2. Robolectric only records the start, so the test
        // starts that intent itself.
        click(h.findViewById(R.id.ll_drawlayout));
        CityPickerActivity2 p = start(CityPickerActivity2.class, nextIntent(h));
        assertEquals("内蒙古自治区", text(((LinearLayout) p.findViewById(R.id.llLeftMenu)).getChildAt(0)));
        // Row 2 of the section list is the 包头市 entry under the region shown first in the left
        // menu.
        View baotou = row(p.findViewById(R.id.rvSection), 2);
        assertEquals("包头市", text(baotou, R.id.tvChild));
        // The pick finishes the picker and relabels the header, but city_code stays "N15"; this
        // picker changes the label without changing the code.
        click(baotou.findViewById(R.id.city_im_bg));
        assertTrue(p.isFinishing());
        waitUntil(() -> "包头市".equals(text(h, R.id.tv_show_xy)));
        assertEquals("N15", AppCtion.city_code);
    }

    @Test
    public void pickingACityLoadsItsColumnsAndIsRemembered() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        // 切换 sits on the weather card, whose host cannot be reached here, so the picker is opened directly.
        CityPickerActivity p = start(CityPickerActivity.class);
        ((EditText) p.findViewById(R.id.search_box)).setText("包头");
        // Typing "包头" filters the list, and the matching city is read from row 1.
        View baotou = row(p.findViewById(R.id.recycler_view), 1);
        assertEquals("包头市", text(baotou, R.id.tvCity));
        // The tap finishes the picker. The home screen then loads the city's columns, switches the
        // code and stores the name under "city" in the cache.
        click(baotou);
        assertTrue(p.isFinishing());
        waitUntil(() -> tabs(h).contains("包头党建"));
        assertEquals("N1500B", AppCtion.city_code);
        assertEquals("包头市", cache().getAsString("city"));

        // A second picker shows the stored pick as its recent_cities_title.
        CityPickerActivity again = start(CityPickerActivity.class);
        assertEquals("包头市", text(again, R.id.recent_cities_title));
    }

    @Test
    public void columnTabsInsertedBeforeAVisitedTabShowTheirOwnPages() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        // The video tab is visited first, so its page already exists when the column tabs are
        // inserted before it; the new column must still show its own PlaceholderFragment.
        openTab(h, "视频", HomeVideoListFragment.class);
        CityPickerActivity p = start(CityPickerActivity.class);
        ((EditText) p.findViewById(R.id.search_box)).setText("包头");
        click(row(p.findViewById(R.id.recycler_view), 1));
        waitUntil(() -> tabs(h).contains("包头党建"));
        View column = openTab(h, "包头党建", PlaceholderFragment.class);
        waitUntil(() -> rows(column) == 2);
        assertEquals("包头党建品牌创建", text(row(column.findViewById(R.id.recyclerView), 0), R.id.tv_title));
    }

    @Test
    public void withoutThePartyTabASecondCityPickDropsEveryOldColumn() throws Exception {
        // With isShowStudySwitch off the 党群 tab is left out, and removing 鹿城新闻 leaves 包头市 with a
        // single column.
        server.data.getAsJsonObject("appConfig").getAsJsonObject("android").addProperty("isShowStudySwitch", "0");
        JsonArray columns = server.data.getAsJsonArray("newsColumns");
        // The loop walks backwards so that each remove leaves the indices still to visit
        // unchanged.
        for (int i = columns.size() - 1; i >= 0; i--)
            if ("鹿城新闻".equals(columns.get(i).getAsJsonObject().get("name").getAsString())) columns.remove(i);
        HomeActivity30 h = homeWithoutLocation();
        EventBus.getDefault().post("包头市"); // as CityPickerActivity posts a pick
        waitUntil(() -> tabs(h).contains("包头党建"));
        // The second pick must drop 包头党建 and bring in Hohhot's two columns.
        EventBus.getDefault().post("呼和浩特市");
        waitUntil(() -> tabs(h).contains("党建园地") && tabs(h).contains("首府要闻"));
        // settle lets any late tab change land before the old column is checked.
        settle();
        assertFalse(tabs(h).contains("包头党建"));
        // Eight is the six tabs seen without the party tab plus Hohhot's two columns, with nothing
        // left over from the first pick.
        assertEquals(8, tabs(h).size());
    }

    @Test
    public void recommendedFeedPagesAndOpensEachRowByItsType() throws Exception {
        // News item 1 gets a resourceUrl so that its row opens a web page. Behind the banner at
        // row 0, that item sits at list row 2.
        JsonElement web = server.data.getAsJsonArray("news").get(1);
        web.getAsJsonObject().addProperty("resourceUrl", "/page/news-9002");
        HomeActivity30 h = homeWithoutLocation();
        View page = openTab(h, "推荐", HomeTJragment.class);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // 21 rows is the banner row plus twenty news rows, counted from the adapter.
        waitUntil(() -> rows(page) == 21);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.ll_banner).getVisibility());
        assertEquals("全区干部教育培训工作会议召开", text(row(rv, 1), R.id.tv_title));
        // Row 4 is a title-only item, whose text sits in tv_text_title.
        View titleOnly = row(rv, 4).findViewById(R.id.tv_text_title);
        assertTrue(titleOnly.isShown());
        assertEquals("年轻干部能力提升专题研讨", text(titleOnly));

        RefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // Loading more appends four rows, 21 to 25. The later refresh brings the list back to the
        // first page of 21.
        refresh.autoLoadMore();
        waitUntil(() -> rows(page) == 25);
        // autoRefresh returns false while the footer is still closing, so the wait retries it
        // until it is accepted.
        waitUntil(refresh::autoRefresh); // once the load-more footer has closed
        waitUntil(() -> rows(page) == 21);

        // Rows open by type: row 1 the detail screen with its id, row 2 a WebViewActivity with the
        // server base URL before its resourceUrl, row 6 the video player with its file path.
        click(row(rv, 1));
        assertOpens(h, ZixunMessageActivity.class, "id", "9001");
        click(row(rv, 2));
        assertOpens(h, WebViewActivity.class, "path", server.baseUrl() + "/page/news-9002");
        click(row(rv, 6));
        Intent video = nextIntent(h);
        String path = server.baseUrl() + "/files/news-video-5.mp4";
        assertEquals(path, video.getStringExtra("path"));
        // The full-screen player plays that video.
        VideoPlayerListActivity player = start(VideoPlayerListActivity.class, video);
        // 100 ms of idling lets the player set its media item before it is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PlayerView pv = player.findViewById(R.id.playerView);
        assertEquals(path, pv.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void cityNewsLoadsWhenTheWeatherHostFails() throws Exception {
        HomeActivity30 h = home();
        // The weather host cannot be reached here, yet the city list must still load its ten rows.
        h.mLocationListener.onLocationChanged(fix("内蒙古自治区", "包头市"));
        waitUntil(() -> tabs(h).contains("包头市"));
        View page = openTab(h, "包头市", HomeCityFragment.class);
        waitUntil(() -> rows(page) == 10);
        View first = row(page.findViewById(R.id.recyclerView), 0);
        // The first row hides its weather part and carries the first city news title.
        assertEquals(View.GONE, first.findViewById(R.id.ll_view_weather).getVisibility());
        assertEquals("包头市干部教育培训综述", text(first, R.id.tv_title));
    }

    @Test
    public void cityTabWithoutLocationOffersLocatingOnly() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        // Without a location the city page shows the no-location view and the locate button.
        // Refresh and load-more are refused, each returning false.
        View page = openTab(h, "定位失败", HomeCityFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_view_nodingwei).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_get_dingwei).getVisibility());
        RefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        assertFalse(refresh.autoRefresh());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void videoTabPlaysInline() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        View page = openTab(h, "视频", HomeVideoListFragment.class);
        // Four videos come from the server. Tapping play in a row hides the button and shows that
        // row's inline player.
        waitUntil(() -> rows(page) == 4);
        View first = row(page.findViewById(R.id.recyclerView), 0);
        assertEquals("草原上的思政课", text(first, R.id.newsTitle));
        click(first.findViewById(R.id.playButton));
        assertEquals(View.VISIBLE, first.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.playButton).getVisibility());
    }

    @Test
    public void cadreNoticesListAndOpen() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        View page = openTab(h, "干部公示", HomeGBNNoteFragment.class);
        // Three notices are listed, and tapping the first opens the detail screen with id "9029".
        waitUntil(() -> rows(page) == 3);
        View first = row(page.findViewById(R.id.recyclerView), 0);
        assertEquals("干部任前公示（一）", text(first, R.id.tv_note_title));
        assertEquals("内蒙古组工", text(first, R.id.tv_type_name));
        click(first);
        assertOpens(h, ZixunMessageActivity.class, "id", "9029");
    }

    @Test
    public void partyGroupTabHasThreeSubTabs() throws Exception {
        HomeActivity30 h = homeWithoutLocation();
        View page = openTab(h, "党群", HomeDQFragment.class);
        TabLayout sub = page.findViewById(R.id.tabLayout);
        assertEquals(3, sub.getTabCount());
        // Joining the three titles checks their text and order in one assertion.
        assertEquals("关注附近搜索", "" + sub.getTabAt(0).getText() + sub.getTabAt(1).getText() + sub.getTabAt(2).getText());
        sub.getTabAt(2).select();
        // Selecting the third sub-tab shows HomeDQScanFragment with three rows.
        assertEquals(3, rows(shown(h, HomeDQScanFragment.class)));
    }

    @Test
    public void partyGroupTabNeedsTheStudySwitch() throws Exception {
        // With the switch off the party tab is left out, so six of the seven default tabs remain.
        server.data.getAsJsonObject("appConfig").getAsJsonObject("android").addProperty("isShowStudySwitch", "0");
        HomeActivity30 h = homeWithoutLocation();
        assertFalse(tabs(h).contains("党群"));
        assertEquals(6, tabs(h).size());
    }
}
