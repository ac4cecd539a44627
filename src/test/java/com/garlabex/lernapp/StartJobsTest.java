/*
 * Drives SplashActivity and SettingActivity through start-up: the consent dialog, a saved token
 * that works or has expired, no token at all, a config reply without fields, and a forced or
 * optional update. freshProcess gives each test a new ConfigBean and a cleared logininit flag.
 * restore puts the earlier ConfigBean back and clears the phone property, so AppCtion's static
 * state does not carry into other tests. Tests steer each path by writing the consent marker or
 * token into the cache, or by editing server.data, before the activity starts, so those writes
 * must come first.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garlabex.lernapp.Bean.ConfigBean;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LoginActivity;
import com.garlabex.lernapp.activity.SettingActivity;
import com.garlabex.lernapp.activity.SplashActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.http.CommUrl;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start from the launcher screen, against the backend stand-in. */
public class StartJobsTest extends ServerTestBase {

    /**
     * The ConfigBean that was in place before the test; restore needs it because other test
     * classes share AppCtion's static fields.
     */
    private ConfigBean before;

    @Before
    public void freshProcess() {
        // What a fresh app process starts with; the other tests' state is put back afterwards.
        before = AppCtion.configBean;
        // failedConfigSetsAllFlagsToZero waits for getIsLoadIcon to become non-null, so the bean
        // has to start without that value.
        AppCtion.configBean = new ConfigBean();
        AppCtion.logininit = false;
    }

    @After
    public void restore() {
        // Only the one-tap test sets this property; clearing it keeps that number from reaching
        // later tests.
        System.clearProperty("lernapp.device.phone");
        AppCtion.configBean = before;
        AppCtion.logininit = false;
    }

    /**
     * Fails the test unless the most recent dialog exists and is showing, so callers can read its
     * views at once.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void consentAcceptStoresMarkerAndSignsInWithOneTap() {
        // The mobile assertion at the end of this test expects this same number.
        System.setProperty("lernapp.device.phone", "13800000001");
        SplashActivity a = start(SplashActivity.class);
        // Accepting consent is what stores the marker and lets start-up go on to sign-in.
        click(dialog().findViewById(R.id.tv_ok));
        assertEquals("splash", cache().getAsString("splash"));
        opened(a, HomeActivity30.class);
        assertTrue(AppCtion.logininit);
        assertEquals("张三", cache().getAsString("name"));
        assertEquals("13800000001", cache().getAsString("mobile"));
    }

    @Test
    public void privacyLinkOpensPolicyAndDeclineClosesApp() {
        SplashActivity a = start(SplashActivity.class);
        Dialog d = dialog();
        TextView message = d.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the consent message is the privacy link; calling its onClick
        // directly avoids finding its position in the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent web = opened(a, WebViewActivity.class);
        assertEquals(CommUrl.getYSZC, web.getStringExtra("path"));

        // The dialog is still usable after the link opened the web page. Declining finishes the
        // activity, stores no marker and starts no other screen.
        click(d.findViewById(R.id.tv_cancel));
        assertTrue(a.isFinishing());
        assertNull(cache().getAsString("splash"));
        assertNull(nextIntent(a));
    }

    @Test
    public void savedTokenLoadsConfigAndProfileThenHome() throws Exception {
        // With the marker already stored, no consent dialog is shown and start-up goes straight to
        // token handling.
        cache().put("splash", "splash");
        login("zhangsan", "123456");
        SplashActivity a = start(SplashActivity.class);
        opened(a, HomeActivity30.class);
        assertEquals("1", AppCtion.configBean.getIsShowStudySwitch());
        assertEquals("张三", cache().getAsString("name"));
        assertEquals("13800000001", cache().getAsString("mobile"));
        assertEquals("1001", cache().getAsString("userid"));
    }

    @Test
    public void savedTokenThatNoLongerWorksOpensLogin() {
        cache().put("splash", "splash");
        cache().put("token", "expired");
        SplashActivity a = start(SplashActivity.class);
        opened(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutTokenOneTapFailsAndLoginOpens() {
        cache().put("splash", "splash");
        SplashActivity a = start(SplashActivity.class);
        opened(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedConfigSetsAllFlagsToZero() {
        cache().put("splash", "splash");
        // An empty appConfig leaves every flag out of the reply. Each of the five flags is
        // expected to fall back to 0, so their concatenation is 00000.
        server.data.add("appConfig", new JsonObject());
        start(SplashActivity.class);
        // The flag is set only once the config reply has been handled, so waiting on it keeps the
        // test from reading the bean too early.
        waitUntil(() -> AppCtion.configBean.getIsLoadIcon() != null);
        ConfigBean c = AppCtion.configBean;
        assertEquals("00000", c.getIsLoadIcon() + c.getIsShowHomeCar() + c.getIsShowPersonSetting()
                + c.getIsShowStudySwitch() + c.getIsShowStudyTab());
    }

    @Test
    public void newerForcedVersionOpensUpdateAndRejectsForeignPackage() {
        cache().put("splash", "splash");
        JsonObject v = server.data.getAsJsonObject("update").getAsJsonObject("version");
        v.addProperty("version", 2);
        // A higher version marked forced opens the update dialog with its close row hidden, so the
        // user cannot dismiss it.
        v.addProperty("forcedUpdate", true);
        // Install permission is granted first so that pressing the button reaches the download
        // step the test waits on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SplashActivity a = start(SplashActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = dialog();
        TextView cont = d.findViewById(R.id.tv_cont);
        assertEquals(v.get("message").getAsString(), cont.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.ll_close).getVisibility());

        click(d.findViewById(R.id.tv_lookmore));
        // The download is expected to fail. After that the close row shows again, and neither an
        // apk file nor a started intent is left behind.
        waitUntil(() -> "下载失败".contentEquals(cont.getText()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_close).getVisibility());
        assertFalse(new File(a.getExternalCacheDir(), a.getString(R.string.app_name) + ".apk").exists());
        assertNull(nextIntent(a));
    }

    @Test
    public void settingsCheckSaysLatestThenOffersANewerVersion() throws Exception {
        login("zhangsan", "123456");
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.rl_jcgx));
        // With the server's version unchanged the check reports the app is current. Raising it to
        // 2 makes the same row open the update dialog, which is not forced and so keeps its close
        // row visible.
        waitForToast("您已是最新版！");

        // The server names the update's fields only inside data.version.
        JsonObject v = server.data.getAsJsonObject("update").getAsJsonObject("version");
        v.addProperty("version", 2);
        click(s.findViewById(R.id.rl_jcgx));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(v.get("message").getAsString(), text(dialog().findViewById(R.id.tv_cont)));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.ll_close).getVisibility());
    }
}
