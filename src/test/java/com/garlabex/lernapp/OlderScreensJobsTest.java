/*
 * Robolectric tests for the older list screens of courses, trainings, certificates, exams, to-dos
 * and lives, each started directly after the @Before login. The local list helper waits for an
 * exact adapter count with the list visible. pick opens a spinner and clicks an item in the latest
 * ListPopupWindow, which changes the filter and reloads the list. Each test checks the first row's
 * fields and the extras of the screen its tap opens.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.activity.ImageViewActivity;
import com.garlabex.lernapp.activity.ImageViewDownActivity;
import com.garlabex.lernapp.activity.MyKSListActivity;
import com.garlabex.lernapp.activity.MyLiveListActivity;
import com.garlabex.lernapp.activity.MyTrainingListActivity;
import com.garlabex.lernapp.activity.MyXXPXListActivity;
import com.garlabex.lernapp.activity.MyZSListActivity;
import com.garlabex.lernapp.activity.NewExamActivity;
import com.garlabex.lernapp.activity.QuestionnaireActivity;
import com.garlabex.lernapp.activity.StudyIngActivity;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.activity.TodoActivity;
import com.garlabex.lernapp.activity.TrainingSignActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The old "my" list screens, started by the host after login, against the backend stand-in. */
public class OlderScreensJobsTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen starts with a session token cached; the
        // expired-session test overwrites that token.
        login("zhangsan", "123456");
    }

    private static RecyclerView list(Activity a, int count) {
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // A matching count is not enough on its own; the list must also be visible.
        waitUntil(() -> r.getAdapter().getItemCount() == count && r.getVisibility() == View.VISIBLE);
        return r;
    }

    private static void pick(Activity a, int spinner, int position) {
        click(a.findViewById(spinner));
        // Robolectric's shadow returns the most recently shown popup, so the item click must
        // follow right after the spinner opens.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
    }

    @Test
    public void unfinishedCoursesOpenTheirVideo() {
        StudyIngActivity a = start(StudyIngActivity.class);
        assertEquals("我的学习", text(a, R.id.title_name));
        View r = row(list(a, 1), 0);
        assertEquals("习近平新时代中国特色社会主义思想概论", text(r, R.id.tv_title));
        assertEquals("王立新", text(r, R.id.tv_teacher));
        assertEquals("进行中", text(r, R.id.tv_status));
        click(r);
        Intent i = opened(a, StudyVideoActivity.class);
        assertEquals("2001", i.getStringExtra("id"));
        assertEquals("initiative", i.getStringExtra("class"));
    }

    @Test
    public void trainingsOfATypeFilterByStatusAndOpenTheirSignUpPage() {
        // Extra type "onlineTrain" selects the online trainings and the 线上培训 title.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyTrainingListActivity.class).putExtra("type", "onlineTrain");
        MyTrainingListActivity a = start(MyTrainingListActivity.class, in);
        assertEquals("线上培训", text(a, R.id.title_name));
        View r = row(list(a, 2), 0);
        assertEquals("学习贯彻二十大精神专题班", text(r, R.id.tv_px_title));
        assertEquals("进行中", text(r, R.id.tv_px_item_status));
        assertEquals("网络培训", text(r, R.id.tv_px_typename));
        pick(a, R.id.nice_spinner1, 3); // 已结束
        r = row(list(a, 1), 0);
        assertEquals("新任干部理论培训班", text(r, R.id.tv_px_title));
        assertEquals("已结束", text(r, R.id.tv_px_item_status));
        click(r);
        // Tapping the ended training opens its sign-up page with id 105.
        assertEquals("105", opened(a, TrainingSignActivity.class).getStringExtra("id"));
    }

    @Test
    public void certificatesOpenTheirImage() {
        MyZSListActivity a = start(MyZSListActivity.class);
        View r = row(list(a, 3), 0);
        assertEquals("2024年度网络学习合格证书", text(r, R.id.tv_zs_title));
        assertEquals("2024-12-20 10:00:00", text(r, R.id.tv_zs_time));
        click(r);
        assertEquals(server.baseUrl() + "/files/cert-6001.png", opened(a, ImageViewActivity.class).getStringExtra("path"));
    }

    @Test
    public void examsOpenTheExam() {
        MyKSListActivity a = start(MyKSListActivity.class);
        View r = row(list(a, 2), 0);
        assertEquals("二十大精神结业考试", text(r, R.id.tv_my_ks_list_item_name));
        assertEquals("考试中", text(r, R.id.tv_exam_type_status));
        // The button text shows used attempts over the allowed number.
        assertEquals("重新考试(0 / 3)", text(r, R.id.tv_exam_btn));
        // The tap is on the button, not the row; it opens QuestionnaireActivity with the class and
        // exam ids.
        click(r.findViewById(R.id.tv_exam_btn));
        Intent i = opened(a, QuestionnaireActivity.class);
        assertEquals("101", i.getStringExtra("classId"));
        assertEquals("301", i.getStringExtra("examId"));
    }

    @Test
    public void lastYearFilterKeepsThisYearsExams() {
        MyKSListActivity a = start(MyKSListActivity.class);
        list(a, 2);
        pick(a, R.id.nice_spinner2, 1); // 近一年: both final exams run within this and last year
        RecyclerView r = list(a, 2);
        assertEquals("二十大精神结业考试", text(row(r, 0), R.id.tv_my_ks_list_item_name));
    }

    @Test
    public void todoShowsPlaceholdersUntilARefreshLoadsTheFinalExams() {
        TodoActivity a = start(TodoActivity.class);
        // The screen first shows ten placeholder rows; autoRefresh starts a load that replaces
        // them with the two final exams.
        list(a, 10);
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        list(a, 2);
    }

    @Test
    public void offlineTrainingsAndLivesOpenTheirCourse() {
        MyXXPXListActivity x = start(MyXXPXListActivity.class);
        View r = row(list(x, 3), 0);
        assertEquals("处级干部脱产培训班", text(r, R.id.tv_study_kc_title));
        assertEquals("40", text(r, R.id.tv_study_xx_time));
        // Both screens open their course from ll_show_view inside the row, not from the row
        // itself.
        click(r.findViewById(R.id.ll_show_view));
        assertEquals("2001", opened(x, StudyVideoActivity.class).getStringExtra("id"));

        MyLiveListActivity l = start(MyLiveListActivity.class);
        r = row(list(l, 2), 0);
        assertEquals("数字政府建设经验分享", text(r, R.id.tv_study_kc_title));
        assertEquals("张建国", text(r, R.id.tv_study_kc_time));
        click(r.findViewById(R.id.ll_show_view));
        assertEquals("2007", opened(l, StudyVideoActivity.class).getStringExtra("id"));
    }

    @Test
    public void staticExamPageAndEmptyImageScreenOpen() {
        NewExamActivity e = start(NewExamActivity.class);
        assertEquals("考试详情", text(e, R.id.title_name));
        click(e.findViewById(R.id.ll_view_back));
        assertTrue(e.isFinishing());
        // ImageViewDownActivity started with no extras stays open.
        assertTrue(!start(ImageViewDownActivity.class).isFinishing());
    }

    @Test
    public void anExpiredSessionShowsTheServerMessageAndTheEmptyView() {
        // Replaces signIn's token with one the server rejects; the screen shows the server's
        // message in a toast and reveals ll_no_data in place of rows.
        cache().put("token", "expired");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyTrainingListActivity.class).putExtra("type", "offlineTrain");
        MyTrainingListActivity a = start(MyTrainingListActivity.class, in);
        waitForToast("登录已过期，请重新登录");
        waitUntil(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
