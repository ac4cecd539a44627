package com.garlabex.lernapp;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.SplashActivity;
import com.garlabex.lernapp.fragment.StudyFragment30;
import com.garlabex.lernapp.util.ACache;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.BackendServer;

/**
 * Starts the backend stand-in for each test on this sandbox's port (CommUrl reads its base address
 * once) and points the app's server setting at it, as the start command does.
 */
@RunWith(AppTestRunner.class)
public abstract class ServerTestBase {
    private static int port;
    protected BackendServer server;
    /** Screens with a running clock, closed after the test as Android would when leaving them. */
    private final List<ActivityController<?>> clocked = new ArrayList<>();

    @Before
    public void startServer() {
        server = BackendServer.start(port);
        port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        cache().put("httpurl", server.baseUrl());
    }

    @After
    public void stopServer() throws InterruptedException {
        for (ActivityController<?> c : clocked) c.pause().stop().destroy();
        // Calls still in flight would answer into the next test's screens: cancel them and let their
        // threads end before the next test's main looper starts.
        OkHttpClient client = appHttpClient();
        client.dispatcher().cancelAll();
        for (long end = System.currentTimeMillis() + 5000; client.dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end; ) Thread.sleep(10);
        server.stop();
    }

    private static OkHttpClient appHttpClient() {
        try {
            Field client = Class.forName("com.garlabex.lernapp.http.HttpClient").getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app's calls (and those their callbacks start) have answered and their callbacks
     * have run. The main looper stands still while they answer, as some callbacks touch views.
     */
    protected static void settle() {
        OkHttpClient client = appHttpClient();
        long end = System.currentTimeMillis() + 15000;
        do {
            while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app's calls");
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0);
    }

    protected static ACache cache() {
        return ACache.get(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the server's password login and stores the token as the login screens do. */
    protected String login(String username, String password) throws Exception {
        JSONObject body = new JSONObject().put("username", username).put("password", password).put("source", "pc");
        JSONObject reply = post("/api/login", body.toString(), null);
        String token = reply.getJSONObject("data").getString("accessToken");
        cache().put("token", token);
        return token;
    }

    protected JSONObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, as the app's callbacks arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Waits for the toast, then for the rest of the callback that showed it (and the calls it starts). */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
        settle();
    }

    /** The activity the given one started, built and shown as Android would. */
    protected static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the screen starts another one (and for the rest of the callback that started it),
     * checks which one and returns its intent.
     */
    protected static Intent opened(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextIntent(from)) != null);
        settle();
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Logs in as zhangsan past the consent, lets SplashActivity load the config and profile, and starts the main screen it opens. */
    protected HomeActivity30 home() throws Exception {
        login("zhangsan", "123456");
        cache().put("splash", "splash");
        SplashActivity splash = start(SplashActivity.class);
        return start(HomeActivity30.class, opened(splash, HomeActivity30.class));
    }

    /** The main screen after the user declined the location request, once its news tabs are built. */
    protected HomeActivity30 homeWithoutLocation() throws Exception {
        HomeActivity30 h = home();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        TabLayout tabs = h.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() > 0);
        return h;
    }

    /** The main screen on its 学习 tab. */
    protected HomeActivity30 studyTab() throws Exception {
        HomeActivity30 home = home();
        click(home.findViewById(R.id.ll_study));
        return home;
    }

    /**
     * Taps the study tab's page tabs up to the given one and returns its fragment once shown. One tab
     * at a time: the server answers once a tap's screen work is done (as over a real network), and
     * the next tap waits for those answers, since a jump across tabs creates and drops the pages
     * between while their loads are in flight.
     */
    protected <T extends Fragment> T page(HomeActivity30 home, int tab, Class<T> cls) {
        View study = StudyFragment30.getInstances().getView();
        TabLayout tabs = study.findViewById(R.id.tabLayout);
        ViewPager2 pager = study.findViewById(R.id.viewPager);
        for (int t = Math.min(pager.getCurrentItem() + 1, tab); t <= tab; t++) {
            settle();
            synchronized (server) {
                click(tabs.getTabAt(t).view);
                waitUntil(() -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
            }
        }
        settle();
        waitUntil(() -> find(home, cls) != null && find(home, cls).getView() != null);
        return find(home, cls);
    }

    protected static <T extends Fragment> T find(FragmentActivity a, Class<T> cls) {
        for (Fragment f : fragments(a.getSupportFragmentManager())) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** The manager's fragments and, after each, the pages it holds itself (a pager inside a page). */
    protected static List<Fragment> fragments(FragmentManager m) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : m.getFragments()) {
            out.add(f);
            if (f.isAdded()) out.addAll(fragments(f.getChildFragmentManager()));
        }
        return out;
    }

    /** Starts a screen that runs a clock; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** The same, kept to be recreated as Android does after a rotation or when it restores the app. */
    protected <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        clocked.add(c);
        return c;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(RecyclerView r, int position, int id) {
        return text(row(r, position), id);
    }

    /** The row at an adapter position, scrolled into view as a user would. */
    protected static View row(RecyclerView r, int position) {
        r.scrollToPosition(position);
        waitUntil(() -> r.findViewHolderForAdapterPosition(position) != null);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /** That text of every row, each followed by ';'. */
    protected static String names(RecyclerView r, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) out.append(text(row(r, i), id)).append(';');
        return out.toString();
    }

    /** The confirm dialog (with 确定, not the loading one) once shown, checking its message. */
    protected static Dialog dialog(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, text(d.getWindow().getDecorView(), R.id.tv_message));
        return d;
    }

    /** Opens the popup under that filter and picks the item. */
    protected static void pick(Activity a, int filter, String item) {
        click(a.findViewById(filter));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = menu.getContentView().findViewById(R.id.recyclerView);
        waitUntil(() -> choices.getChildCount() > 0);
        for (int i = 0; i < choices.getAdapter().getItemCount(); i++)
            if (item.equals(text(row(choices, i), R.id.tv_name))) {
                click(row(choices, i));
                return;
            }
        throw new AssertionError(item + " not in the popup");
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
