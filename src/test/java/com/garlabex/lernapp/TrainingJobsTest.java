/*
 * Covers the training flow: the training list on the study tab, two forms of the sign page, the
 * screen of an approved training with its intro, course and exam pages, and the filters of
 * MyClassActivity. TrainingSignActivity30 signs up through a form on the same screen, while
 * TrainingSignActivity hands off to TrainingSignBmmmmActivity. Tests seed server.data, mostly its
 * registrations array through register, start a screen, and read back through registration what
 * the app sent. Registration state sets the sign button: with no record it offers sign-up, a
 * pending record shows the review panel, and other statuses or closed periods leave only a label.
 * fragment waits until a page has a view before the test reads it.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.MyClassActivity;
import com.garlabex.lernapp.activity.QuestionnaireActivity;
import com.garlabex.lernapp.activity.StudyFeaturdeActivity;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.activity.TrainingSignActivity;
import com.garlabex.lernapp.activity.TrainingSignActivity30;
import com.garlabex.lernapp.activity.TrainingSignBmmmmActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.fragment.FeaturKssFragment;
import com.garlabex.lernapp.fragment.FeaturdeFirstFragment;
import com.garlabex.lernapp.fragment.FratuedKcFragment;
import com.garlabex.lernapp.fragment.StudyTrainingFragment30;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Trainings, registration, an approved training and my classes, against the backend stand-in. */
public class TrainingJobsTest extends ServerTestBase {

    private static Intent withId(Class<?> cls, String key, String id) {
        // Builds an intent for cls with one string extra, the way each screen in this file is
        // started.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, id);
    }

    /** A training's page as the training lists open it. */
    private TrainingSignActivity30 training(String id) throws Exception {
        // Login comes first so the page's requests carry a token.
        login("zhangsan", "123456");
        TrainingSignActivity30 a = start(TrainingSignActivity30.class, withId(TrainingSignActivity30.class, "id", id));
        // The title is filled once the training's details arrive, so callers can check loaded
        // content right away.
        waitUntil(() -> text(a, R.id.training_sign_title).length() > 0);
        return a;
    }

    private void register(String classId, String status) {
        JsonObject r = new JsonObject();
        r.addProperty("classId", classId);
        r.addProperty("userId", "1001");
        r.addProperty("status", status);
        r.addProperty("time", "2025-01-01 08:00:00");
        server.data.getAsJsonArray("registrations").add(r);
    }

    private JsonObject registration(String classId) {
        // Searches registrations for the record of class classId and user 1001. Null means the app
        // sent nothing, which the closed and not-yet-open tests rely on.
        for (JsonElement e : server.data.getAsJsonArray("registrations")) {
            JsonObject r = e.getAsJsonObject();
            if (classId.equals(r.get("classId").getAsString()) && "1001".equals(r.get("userId").getAsString())) return r;
        }
        return null;
    }

    /** The profile of user 1001 (data.json) went with the registration; gender is its own code, not the ID number. */
    private void assertSentProfile(JsonObject r) {
        // A new record starts as pending, and each profile field must match user 1001's seed
        // profile.
        assertEquals("pending", r.get("status").getAsString());
        assertEquals("张三", r.get("name").getAsString());
        assertEquals("13800000001", r.get("mobile").getAsString());
        assertEquals("150102199001011234", r.get("idNumber").getAsString());
        assertEquals("1", r.get("gender").getAsString());
        assertEquals("1", r.get("orgId").getAsString());
        assertEquals("科员", r.get("post").getAsString());
        assertEquals("5", r.get("jobLevel").getAsString());
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown, so both GONE and INVISIBLE count as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // The one-element array lets the lambda store what it finds, since a captured local must
        // be effectively final. The unchecked cast holds because only cls instances are ever
        // stored.
        T[] found = (T[]) new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (cls.isInstance(f) && f.getView() != null) found[0] = cls.cast(f);
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void trainingListPagesAndOpensATraining() throws Exception {
        JsonArray classes = server.data.getAsJsonArray("classes");
        // Sixteen copies of class index 1, with ids 120 to 135, push the list past one page: 20
        // rows at first and 22 after load-more.
        for (int i = 0; i < 16; i++) {
            JsonObject c = classes.get(1).getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(120 + i));
            classes.add(c);
        }
        HomeActivity30 home = studyTab();
        View v = page(home, 2, StudyTrainingFragment30.class).getView();
        RecyclerView list = v.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) v.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
        View first = row(list, 0);
        assertEquals("学习贯彻二十大精神专题班", text(first, R.id.tv_px_title));
        assertEquals("18", text(first, R.id.tv_px_bx));
        click(first);
        // The first row is class 101, opened by its id.
        assertEquals("101", opened(home, TrainingSignActivity30.class).getStringExtra("id"));
    }

    @Test
    public void registeringInlineSendsTheProfileThenShowsPending() throws Exception {
        TrainingSignActivity30 a = training("102");
        // No registration exists for 102 before the tap, so the button offers sign-up, and
        // registration("102") afterwards finds only what the app sent.
        waitUntil(() -> "立即报名".equals(text(a, R.id.training_sign_bm)));
        assertEquals("法治政府建设专题班", text(a, R.id.training_sign_title));
        click(a.findViewById(R.id.training_sign_bm));
        // The form opens on the same screen, filled in from the profile.
        waitUntil(() -> shown(a, R.id.training_sign_ll_init));
        assertEquals("张三", text(a, R.id.tv_bm_name));
        assertEquals("150102199001011234", text(a, R.id.tv_bm_number));
        click(a.findViewById(R.id.training_sign_bm_ok));
        waitForToast("报名成功");
        assertSentProfile(registration("102"));
        // After success the screen switches to the review panel and hides both the button row and
        // the form.
        waitUntil(() -> shown(a, R.id.training_sign_ll_shz));
        assertEquals("正在审核中", text(a, R.id.tv_contt));
        assertTrue(!shown(a, R.id.training_sign_ll_bm));
        assertTrue(!shown(a, R.id.training_sign_ll_init));
    }

    @Test
    public void registeringThroughTheSignUpScreenThenShowsPending() throws Exception {
        login("zhangsan", "123456");
        // The controller is kept in c so the page can be paused and resumed later to reload its
        // state.
        ActivityController<TrainingSignActivity> c =
                Robolectric.buildActivity(TrainingSignActivity.class, withId(TrainingSignActivity.class, "id", "102")).setup();
        TrainingSignActivity a = c.get();
        waitUntil(() -> "立即报名".equals(text(a, R.id.training_sign_bm)));
        click(a.findViewById(R.id.training_sign_bm));
        Intent i = opened(a, TrainingSignBmmmmActivity.class);
        assertEquals("102", i.getStringExtra("classId"));
        TrainingSignBmmmmActivity form = start(TrainingSignBmmmmActivity.class, i);
        waitUntil(() -> "张三".equals(text(form, R.id.tv_name)));
        assertEquals("女", text(form, R.id.tv_sex));
        assertEquals("中共党员", text(form, R.id.tv_zzmm));
        click(form.findViewById(R.id.ks_tv_start_dati));
        waitForToast("报名成功");
        // The form closes itself after the success toast.
        assertTrue(form.isFinishing());
        assertSentProfile(registration("102"));
        // The pause and resume stand for returning from the form, and the page is expected to
        // reload and show the pending panel.
        c.pause().resume();
        waitUntil(() -> shown(a, R.id.training_sign_ll_shz));
        assertTrue(!shown(a, R.id.training_sign_ll_bm));
    }

    @Test
    public void registrationNotOpenOrClosedLeavesAGreyLabel() throws Exception {
        // Registration for 103 has not opened and for 104 has closed. Tapping either label must
        // neither open the form nor send a registration.
        TrainingSignActivity30 early = training("103");
        waitUntil(() -> "报名未开始".equals(text(early, R.id.training_sign_bm)));
        click(early.findViewById(R.id.training_sign_bm));
        TrainingSignActivity30 late = start(TrainingSignActivity30.class, withId(TrainingSignActivity30.class, "id", "104"));
        waitUntil(() -> "报名已结束".equals(text(late, R.id.training_sign_bm)));
        click(late.findViewById(R.id.training_sign_bm));
        assertTrue(!shown(early, R.id.training_sign_ll_init) && !shown(late, R.id.training_sign_ll_init));
        assertNull(registration("103"));
        assertNull(registration("104"));
    }

    @Test
    public void alreadyRegisteredCannotRegisterAgain() throws Exception {
        // A success record makes 102 show its approval label. For 106 the label is expected to
        // show a refused review.
        register("102", "success");
        TrainingSignActivity30 approved = training("102");
        waitUntil(() -> "审核成功，请等待开课".equals(text(approved, R.id.training_sign_bm)));
        click(approved.findViewById(R.id.training_sign_bm));
        TrainingSignActivity30 refused = start(TrainingSignActivity30.class, withId(TrainingSignActivity30.class, "id", "106"));
        waitUntil(() -> "审核未通过".equals(text(refused, R.id.training_sign_bm)));
        click(refused.findViewById(R.id.training_sign_bm));
        assertTrue(!shown(approved, R.id.training_sign_ll_init) && !shown(refused, R.id.training_sign_ll_init));
        // The status is still success, so the tap sent no new registration.
        assertEquals("success", registration("102").get("status").getAsString());
    }

    @Test
    public void contactCallGoesThroughCallPhonePermission() throws Exception {
        register("102", "pending");
        TrainingSignActivity30 a = training("102");
        waitUntil(() -> shown(a, R.id.training_sign_ll_shz));
        assertEquals("刘老师", text(a, R.id.tv_shenhsh));
        click(a.findViewById(R.id.tv_shenhshm));
        // Without the permission, the tap only requests CALL_PHONE and must not start a call.
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CALL_PHONE));
        Intent next = nextIntent(a);
        assertTrue(next == null || !Intent.ACTION_CALL.equals(next.getAction()));
        // Once the permission is granted, the same tap dials the contact number of class 102.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.tv_shenhshm));
        Intent call = nextIntent(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0471-6600102", call.getData().toString());
    }

    @Test
    public void approvedTrainingShowsIntroCoursesAndExam() throws Exception {
        TrainingSignActivity30 sign = training("101");
        // Class 101 needs no tap: the sign page starts StudyFeaturdeActivity on its own after
        // loading, so the test waits for that start.
        waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        StudyFeaturdeActivity a = start(StudyFeaturdeActivity.class, opened(sign, StudyFeaturdeActivity.class));
        assertEquals("学习贯彻二十大精神专题班", text(a, R.id.cont_title));
        // The progress is 4 of 18 hours, which is about 22.2 percent and is shown as 22.
        assertEquals("已学习4学时 | 22%", text(a, R.id.tv_pro_tome));
        assertEquals("共18学时", text(a, R.id.tv_pro_max));
        TabLayout tabs = a.findViewById(R.id.videotabLayout);
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("考试", tabs.getTabAt(2).getText().toString());
        assertEquals("主办单位：自治区党委组织部", text(fragment(a, FeaturdeFirstFragment.class).getView(), R.id.training_sign_zbdw));
        // courses: the required ones, a row opens the course within this class
        click(tabs.getTabAt(1).view);
        RecyclerView courses = fragment(a, FratuedKcFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> courses.getAdapter().getItemCount() == 10);
        View row = row(courses, 2);
        assertEquals("中国共产党历史百年回顾", text(row, R.id.tv_title));
        assertEquals("已学完", text(row, R.id.tv_ks_item_to_study));
        click(row);
        Intent video = opened(a, StudyVideoActivity.class);
        assertEquals("2003", video.getStringExtra("id"));
        assertEquals("101", video.getStringExtra("ztbid"));
        // exam: the first one getExam lists
        click(tabs.getTabAt(2).view);
        View exam = fragment(a, FeaturKssFragment.class).getView();
        assertEquals("60", text(exam, R.id.tv_ks_aa_dui));
        // The total is shown with a leading space and slash, so the two views read 60 / 100
        // together.
        assertEquals(" / 100", text(exam, R.id.tv_ks_aa_all));
        assertEquals("00:30:00", text(exam, R.id.tv_all_time));
        // Starting the exam passes both the class id and the exam id to QuestionnaireActivity.
        click(exam.findViewById(R.id.ks_tv_start_dati));
        Intent start = opened(a, QuestionnaireActivity.class);
        assertEquals("101", start.getStringExtra("classId"));
        assertEquals("301", start.getStringExtra("examId"));
    }

    @Test
    public void theClassScreenKeepsItsPagesWhenMadeAgain() throws Exception {
        TrainingSignActivity30 sign = training("101");
        waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        // The controller is kept so the screen can be rebuilt later in the test.
        ActivityController<StudyFeaturdeActivity> c = controller(StudyFeaturdeActivity.class, opened(sign, StudyFeaturdeActivity.class));
        // the course page's view made again (as after the back stack) lists each course once
        FratuedKcFragment kc = fragment(c.get(), FratuedKcFragment.class);
        waitUntil(() -> ((RecyclerView) kc.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 10);
        // Detaching and attaching with commitNow destroys the page's view and builds it again at
        // once. The list must still hold 10 rather than 20, so the rebuilt view must not add to
        // the old data.
        c.get().getSupportFragmentManager().beginTransaction().detach(kc).commitNow();
        c.get().getSupportFragmentManager().beginTransaction().attach(kc).commitNow();
        settle();
        assertEquals(10, ((RecyclerView) kc.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // the screen made again, as after a rotation: every page comes back with its class
        c.recreate();
        StudyFeaturdeActivity a = c.get();
        TabLayout tabs = a.findViewById(R.id.videotabLayout);
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("主办单位：自治区党委组织部", text(fragment(a, FeaturdeFirstFragment.class).getView(), R.id.training_sign_zbdw));
        click(tabs.getTabAt(1).view);
        RecyclerView courses = fragment(a, FratuedKcFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> courses.getAdapter().getItemCount() == 10);
        click(tabs.getTabAt(2).view);
        click(fragment(a, FeaturKssFragment.class).getView().findViewById(R.id.ks_tv_start_dati));
        assertEquals("101", opened(a, QuestionnaireActivity.class).getStringExtra("classId"));
    }

    private MyClassActivity myClasses() throws Exception {
        login("zhangsan", "123456");
        MyClassActivity a = start(MyClassActivity.class);
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // The first card kind lists two classes.
        waitUntil(() -> r.getAdapter().getItemCount() == 2);
        return a;
    }

    @Test
    public void myClassesOnlineAndOfflineCardsOpenTheirPages() throws Exception {
        MyClassActivity a = myClasses();
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // names joins each row's text, so the order of the two classes is checked as well.
        assertEquals("学习贯彻二十大精神专题班;新任干部理论培训班;", names(r, R.id.tv_name));
        click(row(r, 0).findViewById(R.id.ll_view1));
        assertEquals("101", opened(a, TrainingSignActivity.class).getStringExtra("id"));
        // tv_study_over switches to the other card kind, which lists three classes, each with a
        // status and a link to a web page.
        click(a.findViewById(R.id.tv_study_over));
        waitUntil(() -> r.getAdapter().getItemCount() == 3);
        assertEquals("处级干部脱产培训班;数字政府专题讲座;基层宣讲集中培训;", names(r, R.id.tv_tc_name));
        assertEquals("进行中", text(row(r, 0), R.id.tv_status));
        click(row(r, 0).findViewById(R.id.ll_view2));
        Intent web = opened(a, WebViewActivity.class);
        assertEquals("class", web.getStringExtra("lx"));
        // The second card kind opens a web page for its class, here 111, with lx set to class.
        assertTrue(web.getStringExtra("path").endsWith("/page/getClass?classId=111"));
    }

    @Test
    public void popupsFilterMyClassesByYearStatusAndType() throws Exception {
        MyClassActivity a = myClasses();
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // pick chooses an entry from the popup opened by the given view. The status filter stays
        // in force after switching card kinds, as the wait for a single ended row shows.
        pick(a, R.id.ll_show_status, "已结束");
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        assertEquals("新任干部理论培训班;", names(r, R.id.tv_name));
        click(a.findViewById(R.id.tv_study_over));
        waitUntil(() -> r.getAdapter().getItemCount() == 1 && "已结束".equals(text(row(r, 0), R.id.tv_status)));
        assertEquals("数字政府专题讲座;", names(r, R.id.tv_tc_name));
        pick(a, R.id.ll_show_status, "未开始");
        waitUntil(() -> r.getAdapter().getItemCount() == 1 && "未开始".equals(text(row(r, 0), R.id.tv_status)));
        assertEquals("基层宣讲集中培训;", names(r, R.id.tv_tc_name));
        // the years end today, and that class starts later
        pick(a, R.id.ll_show_year, "近五年");
        assertEquals("近五年", text(a, R.id.tv_year));
        waitUntil(() -> shown(a, R.id.ll_no_data));
        pick(a, R.id.ll_show_year, "全部学年");
        // Removing the year range brings back the one class that still matches the not-started
        // status.
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        pick(a, R.id.ll_show_status, "全部状态");
        // Clearing the status filter too brings back all three.
        waitUntil(() -> r.getAdapter().getItemCount() == 3);
        pick(a, R.id.ll_show_lx, "专题讲座");
        // Waiting for the list to be visible as well makes sure the empty view left by the year
        // filter has been replaced.
        waitUntil(() -> r.getAdapter().getItemCount() == 1 && shown(a, R.id.recyclerView));
        assertEquals("数字政府专题讲座;", names(r, R.id.tv_tc_name));
    }
}
