/*
 * Drives the scanner, attendance, live-venue and web-login flows against the backend started by
 * ServerTestBase, and checks both the screens and the records the server keeps. Scanner tests log
 * in, start the scanner without the camera permission, and feed it QR codes as album picks:
 * pickPhoto renders a code to a PNG, and the PickedImage shadow lets the real MediaStore code read
 * that file back. Attendance tests open the screen through open() so it is closed after the test,
 * hand a location fix straight to the screen's listener, and then read the server's signRecords
 * through record(). Every test logs in first, so the cached token is present before any screen
 * starts.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.garlabex.lernapp.activity.AttendatonActivity;
import com.garlabex.lernapp.activity.AuthorizeLoginActivity;
import com.garlabex.lernapp.activity.FullScreenQRCodeScanActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LiveSignActivity;
import com.garlabex.lernapp.activity.MyKQListActivity30;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.fragment.StudyFragment30;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.king.camera.scan.CameraScan;
import com.king.zxing.util.CodeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning, attendance and live-venue sign-in, web-login confirm, my attendance. */
@Config(shadows = SignInJobsTest.PickedImage.class)
public class SignInJobsTest extends ServerTestBase {

    /**
     * Robolectric's MediaStore shadow hands back a blank made-up bitmap for any Uri; this lets
     * MediaStore.Images.Media.getBitmap run Android's own code, which reads the picked file.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImage {
        /**
         * Shadow.directlyOn calls the framework's own getBitmap, so the pixels come from the PNG
         * that pickPhoto wrote. Without this, the scanner would decode a blank image and find no
         * code.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) {
            return Shadow.directlyOn(MediaStore.Images.Media.class, "getBitmap",
                    ClassParameter.from(ContentResolver.class, cr), ClassParameter.from(Uri.class, url));
        }
    }

    /**
     * The scanner routes on qrCodeNextAction, as the tests below check: offlineTrainSignIn opens
     * AttendatonActivity, liveSignIn opens LiveSignActivity, studentReport opens the class page in
     * WebViewActivity, and login opens AuthorizeLoginActivity.
     */
    private static final String OFFLINE = "{\"qrCodeNextAction\":\"offlineTrainSignIn\",\"classId\":\"111\",\"courseSchedulingId\":\"1101\"}";
    private static final String LIVE = "{\"qrCodeNextAction\":\"liveSignIn\",\"venueId\":\"901\",\"liveId\":\"402\"}";
    private static final String REPORT = "{\"qrCodeNextAction\":\"studentReport\",\"id\":\"111\"}";
    private static final String LOGIN = "{\"qrCodeNextAction\":\"login\",\"uuid\":\"web-7f3a91\"}";
    /**
     * The link's state carries only the venue, yet the tests expect it to open the getZBSign page
     * for venue 901 and live 402.
     */
    private static final String WECHAT = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=wxlernapp&response_type=code&state=venue901#wechat_redirect";
    /** The class 111 place (schedules 1101-1105, venue 901) and a point far from it. */
    private static final double LNG = 111.670801, LAT = 40.818311, FAR_LNG = 111.700801, FAR_LAT = 40.828311;
    /**
     * Gives each picked photo its own file name (qr0.png, qr1.png, …), so a later pick never
     * overwrites a file the scanner may still be reading.
     */
    private static int images;

    /**
     * The Robolectric application, used for the cache dir, for granting permissions and for
     * building intents.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Adds the cache entry that home() also sets before SplashActivity to the password login's
     * token.
     */
    private void loggedIn() throws Exception {
        login("zhangsan", "123456");
        cache().put("splash", "splash");
    }

    // ---- scanning ----

    /** Picks, in the scanner's album, a photo of a QR code holding the text (a file the picker hands back). */
    private static void pickPhoto(FullScreenQRCodeScanActivity scanner, String text) throws Exception {
        // nextIntent pops the album intent off the started-activity queue, so the later opened()
        // call sees only the screen that the code itself opens.
        click(scanner.findViewById(R.id.photo));
        Intent pick = nextIntent(scanner);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Creates a 400-pixel QR code of the text, saved as a PNG; PNG is lossless, so the quality
        // value of 100 changes nothing.
        Bitmap qr = CodeUtils.createQRCode(text, 400);
        File f = new File(app().getCacheDir(), "qr" + (images++) + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing toasts first means waitForToast only matches this pick's toast. A toast with
        // the same text left over from the previous pick would otherwise end the wait at once.
        ShadowToast.reset();
        // Answers the pick as the album would, with a file Uri, then idles the main looper so the
        // result's handling runs before the caller checks anything.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private FullScreenQRCodeScanActivity scanner() throws Exception {
        loggedIn();
        FullScreenQRCodeScanActivity scanner = start(FullScreenQRCodeScanActivity.class);
        // without the camera permission the scanner asks Android for it; the album still works
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        // Drops whatever the scanner started while being created, so pickPhoto's first nextIntent
        // returns the album pick.
        nextIntent(scanner);
        return scanner;
    }

    @Test
    public void scanIconAsksForTheCameraAndRoutesTheScanResult() throws Exception {
        HomeActivity30 home = studyTab();
        click(StudyFragment30.getInstances().getView().findViewById(R.id.im_scan));
        // The scanner's explanation dialog shows before anything opens.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("获取相机权限", text(d.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("我们获相机权限，用来定扫描二维码信息和上传图片", text(d.getWindow().getDecorView(), R.id.tv_text));
        // The permission is granted before OK is tapped; the assertNull below confirms that the
        // scanner then asks for nothing.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(d.findViewById(R.id.tv_ok));
        Intent scan = opened(home, FullScreenQRCodeScanActivity.class);
        // with the camera granted the scanner starts CameraX (no frames come on this host); its album still opens
        FullScreenQRCodeScanActivity scanner = start(FullScreenQRCodeScanActivity.class, scan);
        assertNull(shadowOf(scanner).getLastRequestedPermission());
        click(scanner.findViewById(R.id.photo));
        assertEquals(Intent.ACTION_PICK, nextIntent(scanner).getAction());
        // the scanner returns the text it read; the main screen routes it
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, OFFLINE));
        Intent sign = opened(home, AttendatonActivity.class);
        assertEquals("111", sign.getStringExtra("classId"));
        assertEquals("1101", sign.getStringExtra("courseSchedulingId"));
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, WECHAT));
        Intent web = opened(home, WebViewActivity.class);
        assertEquals("zb", web.getStringExtra("lx"));
        // The page address is built on the base URL set in startServer, so it follows whatever
        // port the server took.
        assertEquals(server.baseUrl() + "/page/getZBSign?venueId=901&liveId=402", web.getStringExtra("path"));
    }

    /**
     * Native graphics is needed so that creating, compressing and decoding the QR bitmap use real
     * pixels; the unreadable-photo test creates no image and runs without it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumQrCodesOpenTheirScreens() throws Exception {
        FullScreenQRCodeScanActivity scanner = scanner();
        pickPhoto(scanner, OFFLINE);
        Intent sign = opened(scanner, AttendatonActivity.class);
        assertEquals("1101", sign.getStringExtra("courseSchedulingId"));
        pickPhoto(scanner, REPORT);
        Intent report = opened(scanner, WebViewActivity.class);
        assertEquals("class", report.getStringExtra("lx"));
        assertEquals(server.baseUrl() + "/page/getClassBM?classId=111", report.getStringExtra("path"));
        pickPhoto(scanner, LIVE);
        Intent live = opened(scanner, LiveSignActivity.class);
        assertEquals("901", live.getStringExtra("venueId"));
        assertEquals("402", live.getStringExtra("liveId"));
        // another user's code, as "my QR code" makes it
        pickPhoto(scanner, new JSONObject().put("qrCodeNextAction", "1001").put("userId", "1002").put("msg", "操作成功").toString());
        waitForToast("添加好友功能未开启，敬请期待！");
        assertFalse(scanner.isFinishing());
        pickPhoto(scanner, WECHAT);
        Intent web = opened(scanner, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/page/getZBSign?venueId=901&liveId=402", web.getStringExtra("path"));
        // Only after the WeChat link does this test see the scanner finishing.
        assertTrue(scanner.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unknownActionsAndShortTextsAreRefused() throws Exception {
        FullScreenQRCodeScanActivity scanner = scanner();
        // An unknown action and an unrelated link both get the same notice, start nothing and keep
        // the scanner open. The bare ten-digit text gets that notice too, but closes the scanner.
        pickPhoto(scanner, "{\"qrCodeNextAction\":\"payOrder\",\"id\":\"7\"}");
        waitForToast("请扫描正确的二维码！");
        pickPhoto(scanner, "https://example.invalid/not-a-sign-in-code");
        waitForToast("请扫描正确的二维码！");
        assertNull(nextIntent(scanner));
        assertFalse(scanner.isFinishing());
        pickPhoto(scanner, "1234567890");
        waitForToast("请扫描正确的二维码！");
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void anUnreadablePhotoGetsTheNotice() throws Exception {
        FullScreenQRCodeScanActivity scanner = scanner();
        click(scanner.findViewById(R.id.photo));
        Intent pick = nextIntent(scanner);
        ShadowToast.reset();
        // the picked photo is gone by the time the scanner reads it
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app().getCacheDir(), "deleted.png"))));
        waitForToast("请扫描正确的二维码！");
        assertFalse(scanner.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginCodeOpensTheConfirmScreen() throws Exception {
        FullScreenQRCodeScanActivity scanner = scanner();
        pickPhoto(scanner, LOGIN);
        Intent i = opened(scanner, AuthorizeLoginActivity.class);
        // The confirm screen receives the whole scanned text unchanged as loginMessage.
        assertEquals(LOGIN, i.getStringExtra("loginMessage"));
        AuthorizeLoginActivity a = start(AuthorizeLoginActivity.class, i);
        assertEquals("登录确认", text(a, R.id.title_name));
        click(a.findViewById(R.id.login_tv_btn));
        // The toast is already present when click() returns, so no wait is needed; no server
        // answer is involved.
        assertEquals("功能正在开发，尽请期待", lastToast());
        click(a.findViewById(R.id.title_left));
        assertTrue(a.isFinishing());
    }

    // ---- attendance ----

    /** A location fix as the AMap client reports it to the screen's listener. */
    private static AMapLocation fix(double lng, double lat) {
        // Only longitude and latitude are set; the screen's distance check uses just these.
        AMapLocation l = new AMapLocation("gps");
        l.setLongitude(lng);
        l.setLatitude(lat);
        return l;
    }

    /** The attendance screen a scanned code opens, located at that point, once its first load shows. */
    private AttendatonActivity attendance(String schedule, double lng, double lat) throws Exception {
        loggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AttendatonActivity a = open(AttendatonActivity.class, new Intent(app(), AttendatonActivity.class)
                .putExtra("classId", "111").putExtra("courseSchedulingId", schedule));
        a.stop(); // with the clock and its reloads stopped, the first fix alone loads the page
        // The fix goes straight to the screen's listener. The screen shows LL_view_data once the
        // load that this fix starts has answered.
        a.mLocationListener.onLocationChanged(fix(lng, lat));
        waitUntil(() -> a.findViewById(R.id.LL_view_data).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Keys have the form course:class:schedule or live:venue:live. A null result shows the server
     * stored nothing, which the out-of-range test relies on.
     */
    private JsonObject record(String key) {
        for (JsonElement e : server.data.getAsJsonArray("signRecords"))
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void signInAtThePlaceShowsTheNewState() throws Exception {
        AttendatonActivity a = attendance("1101", LNG, LAT);
        assertEquals("习近平新时代中国特色社会主义思想专题讲座", text(a, R.id.tv_class_name));
        assertEquals("张三", text(a, R.id.tv_class_username));
        assertEquals("未签到", text(a, R.id.tv_sign_status));
        assertEquals("点击签到", text(a, R.id.tv_sign_aaa));
        click(a.findViewById(R.id.ll_sign_btn));
        waitForToast("签到成功");
        JsonObject rec = record("course:111:1101");
        assertEquals("normal", rec.get("signInStatus").getAsString());
        // The status waits for the reload after signing. It is "已签到", three spaces, then the
        // signInTime that the server recorded, not a time taken on the device.
        waitUntil(() -> text(a, R.id.tv_sign_status).startsWith("已签到"));
        assertEquals("已签到   " + rec.get("signInTime").getAsString(), text(a, R.id.tv_sign_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_im).getVisibility());
    }

    @Test
    public void outOfRangeShowsNotThereAndTheServerRefuses() throws Exception {
        // About 0.03° of longitude and 0.01° of latitude from the venue. The screen labels the
        // button "not in position", yet a tap still reaches the server, which refuses with a
        // distance toast and writes no record.
        AttendatonActivity a = attendance("1101", FAR_LNG, FAR_LAT);
        assertEquals("未到位置", text(a, R.id.tv_sign_aaa));
        click(a.findViewById(R.id.ll_sign_btn));
        waitUntil(() -> lastToast() != null && lastToast().startsWith("不在签到范围内，距离"));
        assertNull(record("course:111:1101"));
    }

    @Test
    public void lateSignInAsksFirst() throws Exception {
        // For schedule 1102 the screen asks for confirmation before signing; after OK, the server
        // marks the record beLate.
        AttendatonActivity a = attendance("1102", LNG, LAT);
        click(a.findViewById(R.id.ll_sign_btn));
        click(dialog("您已经迟到，确认要签到吗？").findViewById(R.id.tv_ok));
        waitForToast("签到成功");
        waitUntil(() -> text(a, R.id.tv_sign_status).startsWith("迟到"));
        assertEquals("beLate", record("course:111:1102").get("signInStatus").getAsString());
    }

    @Test
    public void signOutBeforeItsTimeAsksFirst() throws Exception {
        // The seeded signed-in record makes the screen load in sign-out state; Gson's parser
        // accepts the single-quoted, unquoted-key form. Signing out early asks for confirmation,
        // shows the same success toast, and sets signOutStatus on that same record.
        server.data.getAsJsonArray("signRecords").add(com.google.gson.JsonParser.parseString(
                "{userId:'1001', key:'course:111:1101', kind:'course', name:'习近平新时代中国特色社会主义思想专题讲座',"
                        + " other:'处级干部脱产培训班', signInTime:'2026-01-01 08:00:00', signInStatus:'normal'}"));
        AttendatonActivity a = attendance("1101", LNG, LAT);
        assertEquals("已签到   2026-01-01 08:00:00", text(a, R.id.tv_sign_status));
        click(a.findViewById(R.id.ll_sign_btn));
        click(dialog("签退只能签到一次，确认要签退吗？").findViewById(R.id.tv_ok));
        waitForToast("签到成功");
        waitUntil(() -> "早退".equals(text(a, R.id.tv_signout_status)));
        assertEquals("leaveEarly", record("course:111:1101").get("signOutStatus").getAsString());
    }

    @Test
    public void withoutALocationFixTheScreenSaysSo() throws Exception {
        loggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Here the screen is neither stopped nor given a fix, so its load has no position; the
        // failure's exception text ends up in tv_error.
        AttendatonActivity a = open(AttendatonActivity.class, new Intent(app(), AttendatonActivity.class)
                .putExtra("classId", "111").putExtra("courseSchedulingId", "1101"));
        waitUntil(() -> a.findViewById(R.id.ll_view_nodata).getVisibility() == View.VISIBLE);
        // no fix: no position to measure the distance from
        assertTrue(text(a, R.id.tv_error).startsWith("数据异常-java.lang.NullPointerException"));
    }

    @Test
    public void liveVenueSignInByLocation() throws Exception {
        loggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LiveSignActivity a = open(LiveSignActivity.class, new Intent(app(), LiveSignActivity.class)
                .putExtra("venueId", "901").putExtra("liveId", "402"));
        // The screen is left running here, so after the first fix its reloads pick up the later
        // fix.
        a.mLocationListener.onLocationChanged(fix(FAR_LNG, FAR_LAT));
        waitUntil(() -> a.findViewById(R.id.LL_view_data).getVisibility() == View.VISIBLE);
        assertEquals("法治政府建设集中观看直播", text(a, R.id.tv_class_name));
        // The expected distance uses the same PositionUtil call, from the far point to the venue,
        // truncated to whole metres.
        assertEquals("未到位置\n距离" + (int) com.garlabex.lernapp.util.PositionUtil.getDistance(
                String.valueOf(FAR_LNG), String.valueOf(FAR_LAT), String.valueOf(LNG), String.valueOf(LAT)) + "米", text(a, R.id.tv_sign_aaa));
        // closer, the next reload turns the button on
        a.mLocationListener.onLocationChanged(fix(LNG, LAT));
        waitUntil(() -> "点击签到".equals(text(a, R.id.tv_sign_aaa)));
        click(a.findViewById(R.id.ll_sign_btn));
        waitForToast("签到成功");
        waitUntil(() -> text(a, R.id.tv_sign_status).startsWith("已签到"));
        assertEquals("normal", record("live:901:402").get("signInStatus").getAsString());
    }

    @Test
    public void myAttendanceListsWhatWasSigned() throws Exception {
        loggedIn();
        // Signs in through the HTTP API instead of the screen, so this test only covers the list.
        JSONObject sign = new JSONObject().put("classId", "111").put("courseSchedulingId", "1101").put("qrCodeKey", "")
                .put("clientTime", System.currentTimeMillis()).put("longitude", String.valueOf(LNG))
                .put("latitude", String.valueOf(LAT)).put("type", "location").put("registerAction", "signIn");
        assertEquals(200, post("/api/postSign", sign.toString(), cache().getAsString("token")).getInt("code"));
        MyKQListActivity30 a = start(MyKQListActivity30.class);
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // Only one sign is posted here, so the other two of the three rows come from the server's
        // data. The wait also needs a laid-out row before row 0 is read.
        waitUntil(() -> r.getAdapter().getItemCount() == 3 && r.getChildCount() > 0);
        View row = r.getChildAt(0);
        assertEquals("习近平新时代中国特色社会主义思想专题讲座", text(row, R.id.tv_title));
        assertEquals("处级干部脱产培训班", text(row, R.id.tv_class));
        assertEquals("课程考勤", text(row, R.id.tv_type));
        assertEquals(record("course:111:1101").get("signInTime").getAsString(), text(row, R.id.tv_in_time));
        // A course that was only signed in shows an empty sign-out time.
        assertEquals("", text(row, R.id.tv_out_time));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore(); // the next page is empty: no row comes twice
        // Waiting for the state to return to None means the load-more answer has been applied
        // before the count is checked.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(3, r.getAdapter().getItemCount());
    }
}
