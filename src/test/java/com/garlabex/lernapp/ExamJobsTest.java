/*
 * Checks taking an exam and the my-exams and my-evaluations lists, with the test server as the
 * data source. The exam screen keeps one page per question in getList, each holding a fragment
 * with an option list, and the helpers answer and read questions through those fragments. Ending
 * an exam, whether by submitting, by the back key or by the timer, is checked through the result
 * screen and the server's examRecords array.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garlabex.lernapp.activity.CarQuestActivity;
import com.garlabex.lernapp.activity.MyKSListActivity30;
import com.garlabex.lernapp.activity.MyPJListActivity30;
import com.garlabex.lernapp.activity.QuestionnaireActivity;
import com.garlabex.lernapp.activity.SettlementActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Taking an exam, my exams and my evaluations. */
public class ExamJobsTest extends ServerTestBase {

    private MyKSListActivity30 myExams() throws Exception {
        login("zhangsan", "123456");
        MyKSListActivity30 a = start(MyKSListActivity30.class);
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // The signed-in user has four exams, so the list is ready once the adapter holds all four.
        waitUntil(() -> r.getAdapter().getItemCount() == 4);
        return a;
    }

    /** The exam screen as the start buttons open it (my exams' 立即考试, the training's exam tab). */
    private QuestionnaireActivity exam(String examId) throws Exception {
        login("zhangsan", "123456");
        // Passes the same classId and examId extras that the start buttons pass, so an exam can be
        // opened without going through a list.
        return open(QuestionnaireActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class)
                .putExtra("classId", "101").putExtra("examId", examId));
    }

    /** Taps option rows of the question on that page. */
    private static void answer(QuestionnaireActivity q, int page, int... options) {
        // Each page's fragment view is read directly, so the page must already have been created
        // by the pager.
        RecyclerView r = q.getList().get(page).getFragment().getView().findViewById(R.id.recyclerView);
        waitUntil(() -> r.getChildCount() > 0);
        // Options are tapped by row index, and several indices select several options of a
        // multiple-choice question.
        for (int o : options) click(row(r, o));
    }

    private static String question(QuestionnaireActivity q, int page, int id) {
        return text(q.getList().get(page).getFragment().getView(), id);
    }

    @Test
    public void takeAnExamFromMyExamsAndSeeTheScore() throws Exception {
        MyKSListActivity30 list = myExams();
        RecyclerView r = list.findViewById(R.id.recyclerView);
        View row = row(r, 0);
        assertEquals("二十大精神结业考试", text(row, R.id.tv_title));
        assertEquals("结业考试", text(row, R.id.tv_ks_lx));
        click(row.findViewById(R.id.tv_ljks));
        Intent start = opened(list, QuestionnaireActivity.class);
        assertEquals("301", start.getStringExtra("examId"));
        QuestionnaireActivity q = open(QuestionnaireActivity.class, start);
        // " / 5" appears once the five questions have loaded.
        waitUntil(() -> " / 5".equals(text(q, R.id.tv_all)));
        assertEquals("二十大精神结业考试", text(q, R.id.exam_title));
        assertEquals("1", text(q, R.id.tv_page));
        assertEquals("单选题", question(q, 0, R.id.tv_type));
        assertEquals("B、2022年", text(row(q.getList().get(0).getFragment().getView().findViewById(R.id.recyclerView), 1), R.id.tv_item));
        answer(q, 0, 1);
        click(q.findViewById(R.id.login_tv_btn));
        assertEquals("多选题", question(q, 1, R.id.tv_type));
        answer(q, 1, 0, 1, 2, 3);
        click(q.findViewById(R.id.login_tv_btn));
        assertEquals("判断题", question(q, 2, R.id.tv_type));
        answer(q, 2, 0);
        // the answer card: three answered, a tap on 5 jumps there (question 4 stays unanswered)
        click(q.findViewById(R.id.tv_quest_card));
        Intent cardIntent = opened(q, CarQuestActivity.class);
        CarQuestActivity card = start(CarQuestActivity.class, cardIntent);
        RecyclerView grid = card.findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getChildCount() == 5);
        assertEquals("5", text(grid.getChildAt(4), R.id.tv_item));
        click(grid.getChildAt(4));
        ShadowActivity shadowCard = shadowOf(card);
        assertTrue(card.isFinishing());
        // Robolectric does not hand the card's result back by itself, so it is passed to the exam
        // screen by hand, moving the pager to page index 4.
        shadowOf(q).receiveResult(cardIntent, shadowCard.getResultCode(), shadowCard.getResultIntent());
        assertEquals(4, ((ViewPager) q.findViewById(R.id.carViewpager)).getCurrentItem());
        assertEquals("5", text(q, R.id.tv_page));
        // On the last page the next button turns into the submit button.
        assertEquals("做完了，去交卷", text(q, R.id.login_tv_btn));
        answer(q, 4, 0);
        click(q.findViewById(R.id.login_tv_btn));
        SettlementActivity s = start(SettlementActivity.class, opened(q, SettlementActivity.class));
        // Submitting opens the result screen and closes the exam.
        assertTrue(q.isFinishing());
        assertEquals("80", text(s, R.id.tv_finalScore));
        assertEquals("100", text(s, R.id.tv_all_fenshu));
        assertEquals("60", text(s, R.id.tv_jige));
        assertEquals("恭喜通过考试，你太棒了！", text(s, R.id.tv_pass));
        assertEquals("题目数量：5", text(s, R.id.tv_exam_size));
        // Three records after submitting, against two after an exam is abandoned in
        // backDuringTheExamAsksToEndIt.
        assertEquals(3, server.data.getAsJsonArray("examRecords").size());
    }

    @Test
    public void aMultipleChoiceKeepsItsOptionsWhenTheUserComesBackToIt() throws Exception {
        QuestionnaireActivity q = exam("301");
        waitUntil(() -> " / 5".equals(text(q, R.id.tv_all)));
        ViewPager pager = q.findViewById(R.id.carViewpager);
        pager.setCurrentItem(1);
        answer(q, 1, 0, 1);
        // Paging away and back can rebuild the question's fragment, so the later tap must add to
        // the earlier picks.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        answer(q, 1, 2);
        // getDaan holds the picked options as a JSON array: options 0 and 1 from the first visit
        // plus option 2 make 3.
        assertEquals(3, new JSONArray(q.getList().get(1).getDaan()).length());
    }

    @Test
    public void theExamComesBackWhenTheScreenIsMadeAgain() throws Exception {
        login("zhangsan", "123456");
        ActivityController<QuestionnaireActivity> c = controller(QuestionnaireActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class)
                        .putExtra("classId", "101").putExtra("examId", "301"));
        waitUntil(() -> " / 5".equals(text(c.get(), R.id.tv_all)));
        // After recreation the exam loads again, and the first fragment is again the single-choice
        // question.
        c.recreate();
        QuestionnaireActivity q = c.get();
        waitUntil(() -> " / 5".equals(text(q, R.id.tv_all)));
        assertEquals("单选题", text(q.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_type));
    }

    @Test
    public void backDuringTheExamAsksToEndIt() throws Exception {
        QuestionnaireActivity q = exam("301");
        waitUntil(() -> " / 5".equals(text(q, R.id.tv_all)));
        // Both the key down and the key up are sent, so the back press goes through in full.
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Cancelling keeps the exam open; the on-screen back button then raises the same question.
        click(dialog("确定要结束考试吗？").findViewById(R.id.tv_cancel));
        assertFalse(q.isFinishing());
        click(q.findViewById(R.id.ll_view_back));
        click(dialog("确定要结束考试吗？").findViewById(R.id.tv_ok));
        assertTrue(q.isFinishing());
        // An exam ended early still leaves the server with two records.
        assertEquals(2, server.data.getAsJsonArray("examRecords").size());
    }

    @Test
    public void refusedStartShowsTheServersMessage() throws Exception {
        // The server refuses exam 302, so the screen shows only its message, with no cancel
        // button, and closes when it is confirmed.
        QuestionnaireActivity q = exam("302");
        Dialog d = dialog("考试次数已用完");
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
        click(d.findViewById(R.id.tv_ok));
        assertTrue(q.isFinishing());
    }

    @Test
    public void theTimersEndSubmitsTheAnswers() throws Exception {
        // An answerTime of 0 for the first exam makes the countdown end at once.
        server.data.getAsJsonArray("exams").get(0).getAsJsonObject().addProperty("answerTime", 0);
        QuestionnaireActivity q = exam("301");
        waitUntil(() -> " / 5".equals(text(q, R.id.tv_all)));
        answer(q, 0, 1);
        click(dialog("考试结束,请立即交卷").findViewById(R.id.tv_ok));
        assertEquals("00:00:00", text(q, R.id.tv_countdown));
        SettlementActivity s = start(SettlementActivity.class, opened(q, SettlementActivity.class));
        // Only the first question was answered, giving 20, which is below the pass mark.
        assertEquals("20", text(s, R.id.tv_finalScore));
        assertEquals("您未通过考试，继续努力吧！", text(s, R.id.tv_pass));
    }

    @Test
    public void myExamsFilterByTimeTypeAndStatus() throws Exception {
        MyKSListActivity30 a = myExams();
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // names joins the row titles with ";", in list order.
        assertEquals("二十大精神结业考试;第一单元课后测验;数字政府单元测验;新任干部理论结业考试;", names(r, R.id.tv_title));
        // Filters add up: type, then status, narrow the four exams to two and then to one.
        pick(a, R.id.ll_show_lx, "课后考试");
        waitUntil(() -> r.getAdapter().getItemCount() == 2);
        assertEquals("第一单元课后测验;数字政府单元测验;", names(r, R.id.tv_title));
        pick(a, R.id.ll_show_status, "未开始");
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        assertEquals("数字政府单元测验;", names(r, R.id.tv_title));
        // it starts after today, outside the last five years
        pick(a, R.id.ll_show_year, "近五年");
        assertEquals("近五年", text(a, R.id.tv_year));
        // With the year filter on 近五年 the remaining exam drops out, so the empty view is shown.
        waitUntil(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        pick(a, R.id.ll_show_lx, "结业考试");
        pick(a, R.id.ll_show_status, "已结束");
        // Changing type and status while the year filter stays gives one exam again, and the list
        // becomes visible again.
        waitUntil(() -> r.getAdapter().getItemCount() == 1 && r.getVisibility() == View.VISIBLE);
        assertEquals("新任干部理论结业考试;", names(r, R.id.tv_title));
    }

    @Test
    public void typeFilterShowsThePickedType() throws Exception {
        MyKSListActivity30 a = myExams();
        pick(a, R.id.ll_show_lx, "课后考试");
        // The type label follows each pick, including the 全部类型 reset.
        assertEquals("课后考试", text(a, R.id.tv_lx));
        pick(a, R.id.ll_show_lx, "全部类型");
        assertEquals("全部类型", text(a, R.id.tv_lx));
    }

    @Test
    public void myEvaluationsNewestFirst() throws Exception {
        login("zhangsan", "123456");
        MyPJListActivity30 a = start(MyPJListActivity30.class);
        RecyclerView r = a.findViewById(R.id.recyclerView);
        waitUntil(() -> r.getAdapter().getItemCount() == 2);
        assertEquals("习近平新时代中国特色社会主义思想概论;新任干部理论培训班;", names(r, R.id.tv_title));
        assertEquals("课程评价", text(row(r, 0), R.id.tv_type));
        assertEquals("2025-01-12 15:20:00", text(row(r, 0), R.id.tv_time));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // The next page is empty, so loading more must not add or repeat rows.
        refresh.autoLoadMore(); // the next page is empty: no row comes twice
        // Waiting for the None state makes sure the load has finished before the rows are counted.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(2, r.getAdapter().getItemCount());
    }
}
