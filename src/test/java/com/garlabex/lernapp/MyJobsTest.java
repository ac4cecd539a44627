/*
 * Robolectric tests for the My tab and the screens it leads to: the profile card, course and
 * certificate lists, settings rows, cache clearing and the permission screen. Most tests log in
 * and start the target activity directly. The local list helper waits for an exact adapter count
 * with an equal child count. answer hands a result back to a pending permission request the way
 * the system dialog would. Permission state is set through Robolectric shadows, and the outcome,
 * whether a call, a settings screen or another request, is read from the intents the activity
 * started.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.activity.AboutUSActivity;
import com.garlabex.lernapp.activity.CopyRightActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.ImageViewActivity;
import com.garlabex.lernapp.activity.MyStudyListActivity;
import com.garlabex.lernapp.activity.MyZSListActivity30;
import com.garlabex.lernapp.activity.PermissionsDetailsActivity;
import com.garlabex.lernapp.activity.PrivacyActivity;
import com.garlabex.lernapp.activity.SettingActivity;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.fragment.MyFragment30;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The My tab's profile card, my courses and certificates, settings and permission screens. */
public class MyJobsTest extends ServerTestBase {

    private static RecyclerView list(Activity a, int count) {
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // Child count must equal the adapter count, so every row is laid out and getChildAt(i) is
        // position i; this only holds for lists whose rows all fit on screen.
        waitUntil(() -> r.getAdapter().getItemCount() == count && r.getChildCount() == count);
        return r;
    }

    /** Answers the pending Android permission request the way the user does in the system dialog. */
    private static void answer(Activity a, boolean grant) {
        // The permission request must be the next started intent for this activity; its names
        // extra says which permissions are asked for.
        Intent request = nextIntent(a);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting updates the app's permission state before the result arrives, so a check made
        // inside the activity's callback sees the permission as held.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        // One result per requested name, all the same, as a single answer to the dialog reports.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // receiveResult delivers the result against the request the activity started; idling the
        // main looper then runs the callback so callers can assert on its effects at once.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // See my profile card (and the My tab's ways into the screens below)
    @Test
    public void profileCardMasksTheOrganisationAndPhone() throws Exception {
        HomeActivity30 home = homeWithoutLocation();
        String token = cache().getAsString("token");
        click(home.findViewById(R.id.ll_my));
        waitUntil(() -> find(home, MyFragment30.class) != null && find(home, MyFragment30.class).getView() != null);
        View my = find(home, MyFragment30.class).getView();
        assertEquals("张三", text(my, R.id.tv_name));
        // The phone shows with its middle four digits masked, and the organisation name is cut to
        // its first three characters followed by six asterisks.
        assertEquals("138****0001", text(my, R.id.tv_phone));
        assertEquals("科员", text(my, R.id.tv_zw));
        assertEquals("内蒙******", text(my, R.id.tv_orgname));
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_view_grxx).getVisibility());
        // ll_show_org toggles between the masked and the full name; a second tap brings the masked
        // form back.
        click(my.findViewById(R.id.ll_show_org));
        assertEquals("内蒙古自治区委组织部", text(my, R.id.tv_orgname));
        click(my.findViewById(R.id.ll_show_org));
        assertEquals("内蒙******", text(my, R.id.tv_orgname));
        // a double tap on the avatar puts no token on the clipboard outside a debuggable build
        click(my.findViewById(R.id.ll_head));
        click(my.findViewById(R.id.ll_head));
        ClipboardManager cb = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Fails only when the clipboard holds exactly the token, so an empty clipboard or any
        // other clip passes.
        assertFalse(cb.hasPrimaryClip() && token.equals(cb.getPrimaryClip().getItemAt(0).getText().toString()));
        // These two taps only check that each row starts its screen.
        click(my.findViewById(R.id.rl_setting));
        opened(home, SettingActivity.class);
        click(my.findViewById(R.id.rl_bqxx));
        opened(home, CopyRightActivity.class);
    }

    // See my courses in progress or finished
    @Test
    public void myCoursesSplitIntoInProgressAndFinished() throws Exception {
        login("zhangsan", "123456");
        MyStudyListActivity a = start(MyStudyListActivity.class);
        RecyclerView r = list(a, 1);
        // The in-progress view shows first with one course at 77%; tapping tv_study_over switches
        // the same list to the two finished courses.
        assertEquals("习近平新时代中国特色社会主义思想概论", text(r.getChildAt(0), R.id.tv_name));
        assertEquals("已学习77%", text(r.getChildAt(0), R.id.tv_study_pro));
        click(a.findViewById(R.id.tv_study_over));
        r = list(a, 2);
        assertEquals("100%", text(r.getChildAt(0), R.id.tv_pro));
        assertEquals("100%", text(r.getChildAt(1), R.id.tv_pro));
        click(r.getChildAt(0));
        // A finished course opens its video with id 2003 and class "initiative".
        Intent i = opened(a, StudyVideoActivity.class);
        assertEquals("2003", i.getStringExtra("id"));
        assertEquals("initiative", i.getStringExtra("class"));
    }

    // See, view and save my certificates
    @Test
    public void certificateOpensAndIsSavedToTheGallery() throws Exception {
        login("zhangsan", "123456");
        MyZSListActivity30 a = start(MyZSListActivity30.class);
        RecyclerView r = list(a, 3);
        assertEquals("2024年度网络学习合格证书", text(r.getChildAt(0), R.id.tv_zs_title));
        click(r.getChildAt(0));
        Intent i = opened(a, ImageViewActivity.class);
        // The path extra is the server's base URL joined with the certificate's file path.
        assertEquals(server.baseUrl() + "/files/cert-6001.png", i.getStringExtra("path"));
        ImageViewActivity v = start(ImageViewActivity.class, i);
        assertEquals("我的证书", text(v, R.id.title_name));
        ShadowContentResolver resolver = shadowOf(v.getApplicationContext().getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream is registered for the URI the first image insert is expected to get, id 1, so
        // the bytes the app writes for that insert land in saved.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        click(v.findViewById(R.id.ll_save));
        waitForToast("图片已保存到相册");
        // The first recorded insert carries the picture's metadata, a PNG mime type and a .png
        // name, and saved.size() > 0 shows data was written.
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"));
        assertTrue(saved.size() > 0);
    }

    // Read the agreements
    @Test
    public void agreementsOpenTheirPages() throws Exception {
        login("zhangsan", "123456");
        SettingActivity s = start(SettingActivity.class);
        // Rows and page names are parallel arrays: each row opens WebViewActivity with lx "qita"
        // and a path of the base URL, /page/ and its page name.
        int[] rows = {R.id.rl_sfxy, R.id.rl_yszc, R.id.tl_yhxy};
        String[] pages = {"getSFXY", "getYSZC", "getYHXY"};
        for (int k = 0; k < rows.length; k++) {
            click(s.findViewById(rows[k]));
            Intent i = opened(s, WebViewActivity.class);
            assertEquals("qita", i.getStringExtra("lx"));
            assertEquals(server.baseUrl() + "/page/" + pages[k], i.getStringExtra("path"));
        }
    }

    // Call customer service
    @Test
    public void customerServiceIsCalledWithThePermission() throws Exception {
        login("zhangsan", "123456");
        // Granted before the screen starts, so the tap places the call at once with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.rl_lxkf));
        Intent call = nextIntent(s);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000000", call.getDataString());
    }

    @Test
    public void refusedCallPermissionOpensTheAppSettingsInstead() throws Exception {
        login("zhangsan", "123456");
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.rl_lxkf));
        // Refusing makes the screen open the app's details settings, and nothing further is
        // started after that.
        answer(s, false);
        Intent i = nextIntent(s);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertNull(nextIntent(s));
    }

    // Clear the cache
    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        login("zhangsan", "123456");
        // A 3072-byte file in a cache subfolder makes the size line show a KB value before
        // clearing.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old/page.bin");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[3072]);
        }
        SettingActivity s = start(SettingActivity.class);
        assertTrue(text(s, R.id.tv_hcdx).endsWith(" KB"));
        click(s.findViewById(R.id.rl_qchc));
        // Advances the main looper's clock by 1.5 seconds so work posted with a delay after the
        // clear runs before the toast and size are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitForToast("清除成功");
        // After clearing the size reads "0 B" and the nested file is gone, so subfolders are
        // cleared too.
        assertEquals("0 B", text(s, R.id.tv_hcdx));
        assertFalse(f.exists());
    }

    // Manage app permissions
    @Test
    public void privacyScreenRequestsEachPermission() throws Exception {
        login("zhangsan", "123456");
        PrivacyActivity p = start(PrivacyActivity.class);
        // Labels and permissions are parallel arrays for location, camera and phone. Each starts
        // unset, a tap requests exactly that permission, and granting it turns the label to set.
        int[] labels = {R.id.tv_dw_setting, R.id.tv_xjqx_setting, R.id.tv_call_setting};
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};
        for (int k = 0; k < labels.length; k++) {
            assertEquals("未设置", text(p, labels[k]));
            click(p.findViewById(labels[k]));
            assertEquals(perms[k], shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
            answer(p, true);
            assertEquals("获取权限成功！", lastToast());
            // The permission name is the assertion message, so a failure names the label that did
            // not change.
            assertEquals(perms[k], "已设置", text(p, labels[k]));
        }
        // tv_xcqx_setting already reads set, though this test requested nothing for it.
        assertEquals("已设置", text(p, R.id.tv_xcqx_setting));
        click(p.findViewById(R.id.tv_bhqx));
        Intent i = opened(p, PermissionsDetailsActivity.class);
        // The dial permission's detail screen is opened with type "6".
        assertEquals("6", i.getStringExtra("type"));
        PermissionsDetailsActivity d = start(PermissionsDetailsActivity.class, i);
        assertEquals("拨号权限", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_cont).endsWith("《" + d.getString(R.string.app_name) + "隐私政策》。"));
    }

    @Test
    public void anAlreadyGrantedPermissionSaysSo() throws Exception {
        login("zhangsan", "123456");
        PrivacyActivity p = start(PrivacyActivity.class);
        assertEquals("已设置", text(p, R.id.tv_note_setting));
        click(p.findViewById(R.id.tv_note_setting));
        assertEquals("您已获取权限！", lastToast());
        // An already-held permission only shows a toast; no request is made.
        assertNull(shadowOf(p).getLastRequestedPermission());
    }

    // About, copyright and theme
    @Test
    public void aboutCopyrightAndThemeRows() throws Exception {
        login("zhangsan", "123456");
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.rl_ztsz));
        // The theme row only shows a toast.
        assertEquals("功能开发中！！", lastToast());
        click(s.findViewById(R.id.rl_gywm));
        AboutUSActivity about = start(AboutUSActivity.class, opened(s, AboutUSActivity.class));
        assertEquals("关于我们", text(about, R.id.title_name));
        // The version line is the app name, two spaces and V1.0.
        assertEquals(about.getString(R.string.app_name) + "  V1.0", text(about, R.id.tv_banben));
        CopyRightActivity c = start(CopyRightActivity.class);
        click(c.findViewById(R.id.tv_cel));
        assertTrue(c.isFinishing());
    }
}
