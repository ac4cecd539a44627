/*
 * Checks the signed-in home screen's dashboard and party pages and the screens they open, with the
 * test server as the data source. Each fragment is reached through its static getInstances,
 * waiting until that instance belongs to the current HomeActivity30. Grids are read and tapped by
 * the tv_name text of their attached rows. Each opened screen is checked through nextIntent, which
 * takes started intents in order, so every tap's check must come before the next tap. The
 * favourites tests share one edit flow: MenuEditActivity changes the common list, tv_save stores
 * it, and both home pages and a new HomeActivity30 show it.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garlabex.lernapp.activity.GLYActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LearningCenterActivity;
import com.garlabex.lernapp.activity.MenuEditActivity;
import com.garlabex.lernapp.activity.MyClassActivity;
import com.garlabex.lernapp.activity.MyCodeActivity;
import com.garlabex.lernapp.activity.MyKQListActivity30;
import com.garlabex.lernapp.activity.MyKSListActivity30;
import com.garlabex.lernapp.activity.MyLiveActivity;
import com.garlabex.lernapp.activity.MyPJListActivity30;
import com.garlabex.lernapp.activity.MyStudyListActivity;
import com.garlabex.lernapp.activity.MyZSListActivity30;
import com.garlabex.lernapp.activity.SplashActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.fragment.HomeFragemnt30;
import com.garlabex.lernapp.fragment.PartyContFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.zxing.util.CodeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Dashboard counters and messages, favourite menu, admin menu, my QR code, web functions, statistics. */
public class DashboardJobsTest extends ServerTestBase {

    /**
     * Starting the home screen raises a dialog, handled here as the location prompt; its cancel
     * button is tapped so later dialog lookups find the right one.
     */
    private static HomeActivity30 declineLocation(HomeActivity30 home) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        return home;
    }

    private static View dashboard(HomeActivity30 home) {
        // The static instance can still point at a fragment of an earlier HomeActivity30, so the
        // wait also requires its activity to be this one.
        waitUntil(() -> HomeFragemnt30.getInstances() != null && HomeFragemnt30.getInstances().getActivity() == home);
        return HomeFragemnt30.getInstances().getView();
    }

    private static View party(HomeActivity30 home) {
        waitUntil(() -> PartyContFragment.getInstances() != null && PartyContFragment.getInstances().getActivity() == home);
        return PartyContFragment.getInstances().getView();
    }

    /**
     * Only rows currently laid out as children are read, so items scrolled off screen are left
     * out.
     */
    private static List<String> names(View screen, int grid) {
        RecyclerView rv = screen.findViewById(grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    private static void tap(View screen, int grid, String name) {
        RecyclerView rv = screen.findViewById(grid);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                click(rv.getChildAt(i));
                return;
            }
        // The failure message lists the names that were found, to show what the grid actually
        // held.
        throw new AssertionError(name + " not in " + names(screen, grid));
    }

    private static void assertOpens(Activity from, Class<?> cls) {
        Intent i = nextIntent(from);
        assertNotNull("nothing opened, expected " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    @Test
    public void countersShowTheUsersRecordsAndOpenThem() throws Exception {
        HomeActivity30 home = homeWithoutLocation();
        View dash = dashboard(home);
        // The expected counts come from the same endpoint the dashboard calls, using the stored
        // token, so the test does not hard-code them.
        JSONObject counts = post("/api/postCount", "", cache().getAsString("token")).getJSONObject("data");
        // tv_xxzx_wdpj is the last counter checked, so waiting on it gives the dashboard time to
        // fill.
        waitUntil(() -> !text(dash, R.id.tv_xxzx_wdpj).isEmpty());
        String[] keys = {"course", "live", "classCount", "exam", "certificate", "evaluate"};
        int[] views = {R.id.tv_xxzx_wdkc, R.id.tv_xxzx_wdzb, R.id.tv_xxzx_wdbj, R.id.tv_xxzx_wdks, R.id.tv_xxzx_wdzs, R.id.tv_xxzx_wdpj};
        int[] rows = {R.id.ll_wdkc, R.id.ll_wdzb, R.id.ll_wdbj, R.id.ll_wdks, R.id.ll_wdzs, R.id.ll_wdpj};
        Class<?>[] screens = {MyStudyListActivity.class, MyLiveActivity.class, MyClassActivity.class,
                MyKSListActivity30.class, MyZSListActivity30.class, MyPJListActivity30.class};
        // The four arrays line up by index: key i belongs to counter view i, to row i and to the
        // screen that row opens.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], String.valueOf(counts.getInt(keys[i])), text(dash, views[i]));
            click(dash.findViewById(rows[i]));
            assertOpens(home, screens[i]);
        }
    }

    @Test
    public void homeShowsTheLatestThreeMessages() throws Exception {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // A null toUserId marks a message sent to everyone, so the expected list holds those
            // plus the ones addressed to user 1001.
            if (m.get("toUserId").isJsonNull() || "1001".equals(m.get("toUserId").getAsString())) mine.add(m);
        }
        // Sorts newest first by text. This matches date order only because every releaseDate has
        // the same fixed-width layout, as in "2025-01-12 15:20:00".
        mine.sort((a, b) -> b.get("releaseDate").getAsString().compareTo(a.get("releaseDate").getAsString()));
        HomeActivity30 home = homeWithoutLocation();
        View dash = dashboard(home);
        RecyclerView list = dash.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++)
            assertEquals(mine.get(i).get("masterTitle").getAsString(), text(list.getChildAt(i), R.id.tv_note_title));
        click(list.getChildAt(0));
        // The toast depends on the newest message's alertType: "1" gives the system-message text,
        // any other value gives the notice text.
        assertEquals("1".equals(mine.get(0).get("alertType").getAsString()) ? "跳转到系统消息详情" : "跳转到通知公告详情", lastToast());
        click(dash.findViewById(R.id.ll_message_note));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem()); // the 消息 tab
    }

    @Test
    public void theMessagesComeBackWhenTheMainScreenIsMadeAgain() throws Exception {
        login("zhangsan", "123456");
        // The splash cache entry is set before SplashActivity starts. The home intent it opens is
        // then run through a controller so the screen can be recreated.
        cache().put("splash", "splash");
        SplashActivity splash = start(SplashActivity.class);
        ActivityController<HomeActivity30> c = controller(HomeActivity30.class, opened(splash, HomeActivity30.class));
        declineLocation(c.get());
        dashboard(c.get());
        c.recreate();
        // The recreated home screen raises its dialog again, so it has to be declined again before
        // the dashboard is read.
        View dash = dashboard(declineLocation(c.get()));
        RecyclerView list = dash.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
    }

    @Test
    public void editedFavouritesAreSavedAndShownOnTheNextStart() throws Exception {
        HomeActivity30 home = homeWithoutLocation();
        View party = party(home);
        assertEquals(Arrays.asList("学习统计", "我的请假", "我的二维码"), names(party, R.id.recyclerView_dyfw));
        click(party.findViewById(R.id.tv_deit_emnu));
        assertOpens(home, MenuEditActivity.class);
        MenuEditActivity edit = start(MenuEditActivity.class);
        View screen = edit.getWindow().getDecorView();
        tap(screen, R.id.recyclerView_dw, "资质审核");
        tap(screen, R.id.recyclerView_dyfw, "我的二维码");
        click(screen.findViewById(R.id.tv_save));
        // Runs the main looper 1.6 s ahead so delayed work queued by saving completes before the
        // grids are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        List<String> saved = Arrays.asList("学习统计", "我的请假", "资质审核");
        assertEquals(saved, names(party, R.id.recyclerView_dyfw));
        assertEquals(saved, names(dashboard(home), R.id.recyclerView_dyfw));

        // A new HomeActivity30 reads the saved list back, proving it outlives the screen that
        // edited it.
        HomeActivity30 again = declineLocation(start(HomeActivity30.class));
        assertEquals(saved, names(party(again), R.id.recyclerView_dyfw));
        assertEquals(saved, names(dashboard(again), R.id.recyclerView_dyfw));
        tap(party(again), R.id.recyclerView_jy, "我的考勤");
        assertOpens(again, MyKQListActivity30.class);
    }

    private View menuEdit() throws Exception {
        homeWithoutLocation();
        return start(MenuEditActivity.class).getWindow().getDecorView();
    }

    @Test
    public void aFunctionIsAddedOnlyOnce() throws Exception {
        View screen = menuEdit();
        // 学习统计 is already a favourite, so the tap is refused with a toast and the list stays
        // unchanged.
        tap(screen, R.id.recyclerView_jy, "学习统计");
        assertEquals("常用已经添加该功能啦！", lastToast());
        assertEquals(Arrays.asList("学习统计", "我的请假", "我的二维码"), names(screen, R.id.recyclerView_dyfw));
    }

    @Test
    public void atMostTenFavourites() throws Exception {
        View screen = menuEdit();
        // The three starting favourites plus these seven make 10.
        for (String name : new String[]{"课程安排", "课程考试", "网络培训", "脱产培训", "学习资料", "学习档案", "学员名册"})
            tap(screen, R.id.recyclerView_jy, name);
        assertEquals(10, names(screen, R.id.recyclerView_dyfw).size());
        // An eleventh favourite is refused, and the count stays at 10.
        tap(screen, R.id.recyclerView_jy, "问卷调查");
        assertEquals("常用功能只能添加10个哦", lastToast());
        assertEquals(10, names(screen, R.id.recyclerView_dyfw).size());
    }

    @Test
    public void adminMenuOpensItsWebLinks() throws Exception {
        HomeActivity30 home = homeWithoutLocation();
        click(party(home).findViewById(R.id.ll_gly));
        assertOpens(home, GLYActivity.class);
        GLYActivity gly = start(GLYActivity.class);
        RecyclerView groups = gly.findViewById(R.id.recyclerView);
        // The signed-in user is not an admin, so only two groups load.
        waitUntil(() -> groups.getChildCount() == 2); // 管理功能 is for admins only
        assertEquals("党建工作", text(groups.getChildAt(0), R.id.my_tv_menu));
        assertEquals("学习服务", text(groups.getChildAt(1), R.id.my_tv_menu));
        RecyclerView items = groups.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("党费缴纳", text(items.getChildAt(0), R.id.my_menu_tv));
        click(items.getChildAt(0));
        Intent web = nextIntent(gly);
        assertEquals("menu", web.getStringExtra("lx"));
        // The web link is built from the server base URL plus /page/web-dues, and WebViewActivity
        // loads it unchanged.
        assertEquals(server.baseUrl() + "/page/web-dues", web.getStringExtra("path"));
        WebViewActivity page = start(WebViewActivity.class, web);
        assertEquals(server.baseUrl() + "/page/web-dues", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeCarriesMyUserId() throws Exception {
        HomeActivity30 home = homeWithoutLocation();
        tap(dashboard(home), R.id.recyclerView_dyfw, "我的二维码");
        assertOpens(home, MyCodeActivity.class);
        ImageView code = start(MyCodeActivity.class).findViewById(R.id.code_im);
        // The code image is set later, so the test waits until the drawable is a bitmap.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The QR content is a JSON object, and its userId is the signed-in user's 1001.
        JSONObject qr = new JSONObject(CodeUtils.parseCode(shown));
        assertEquals("1001", qr.getString("qrCodeNextAction"));
        assertEquals("1001", qr.getString("userId"));
        assertEquals("操作成功", qr.getString("msg"));
    }

    /** The page the screen opens (with the stored token, as these are the user's pages on the server). */
    private void webOpened(Activity from, String lx, String page) {
        Intent web = nextIntent(from);
        assertEquals(lx, web.getStringExtra("lx"));
        assertEquals(server.baseUrl() + "/page/" + page, web.getStringExtra("path"));
        WebView view = start(WebViewActivity.class, web).findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/page/" + page, shadowOf(view).getLastLoadedUrl());
        // These pages need the user's session, so the WebView must send the stored token as a
        // Bearer Authorization header.
        assertEquals("Bearer " + cache().getAsString("token"), shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void webFunctionsOpenTheirPages() throws Exception {
        HomeActivity30 home = homeWithoutLocation();
        tap(party(home), R.id.recyclerView_dw, "资质审核");
        // Each entry passes its own lx value and page name: 资质审核 and 我的请假 use class2, while the
        // dashboard's tv_xxzx uses dsff.
        webOpened(home, "class2", "getZZSH");
        View dash = dashboard(home);
        tap(dash, R.id.recyclerView_dyfw, "我的请假");
        webOpened(home, "class2", "getWDQJ");
        click(dash.findViewById(R.id.tv_xxzx));
        webOpened(home, "dsff", "getTest");
    }

    @Test
    public void statisticsByYear() throws Exception {
        // Four years back from the current year; for example, in 2025 this gives 2021, the fifth
        // entry of the year popup.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 4);
        // Gson's JsonParser reads leniently, so the unquoted keys and single-quoted strings parse.
        server.data.add("learningHistory", JsonParser.parseString("[{userId:'1001', year:'" + year
                + "', selfStudyPeriod:30, selfStudyCount:15, focusPeriod:26, focusCount:2, focusDays:5,"
                + " offsiteTraining:8, partyCenterGroup:6, networkTraining:6, organizeTraining:6}]"));
        HomeActivity30 home = homeWithoutLocation();
        waitUntil(() -> !text(dashboard(home), R.id.tv_xxzx_wdzs).isEmpty());
        String certificates = text(dashboard(home), R.id.tv_xxzx_wdzs);
        tap(party(home), R.id.recyclerView_dyfw, "学习统计");
        assertOpens(home, LearningCenterActivity.class);
        LearningCenterActivity a = start(LearningCenterActivity.class);
        // The learning centre's certificate count must equal the one the dashboard shows.
        assertEquals(certificates, text(a, R.id.tv_wdzs));

        click(a.findViewById(R.id.ll_show_year));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = menu.getContentView().findViewById(R.id.recyclerView);
        waitUntil(() -> choices.getChildCount() == 5);
        // Choice 4 is the fifth of the five listed years, the one the seeded record uses.
        click(choices.getChildAt(4));
        assertEquals(year, text(a, R.id.tv_year));
        // selfStudyPeriod 30 appears as the hours value and is shown as meeting the target.
        waitUntil(() -> "30".equals(text(a, R.id.tv_wxzx_xs)) && "已达标".equals(text(a, R.id.tv_dabiao)));
        assertEquals("15", text(a, R.id.tv_wxzx_cs));
        assertEquals("26", text(a, R.id.tv_jzpx_xs));
        assertEquals("5", text(a, R.id.tv_jzpx_ts));

        RecyclerView table = a.findViewById(R.id.recyclerView_jzpx);
        waitUntil(() -> table.getChildCount() > 0);
        View row = null;
        for (int i = 0; i < table.getChildCount(); i++)
            if (year.equals(text(table.getChildAt(i), R.id.tv_year))) row = table.getChildAt(i);
        assertNotNull(row);
        // In the table row for that year, 26 comes from focusPeriod and 8 from offsiteTraining.
        // The 20 is not in the seeded record.
        assertEquals("20", text(row, R.id.tv_yqxs));
        assertEquals("26", text(row, R.id.tv_hdxx));
        assertEquals("8", text(row, R.id.tv_tcpx));
    }
}
