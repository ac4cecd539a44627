/*
 * Exercises the study tab of HomeActivity30, its pages (first page, catalogue, columns, teachers,
 * resources) and the screens they open. Each test edits server.data before the activity starts,
 * then waits for list adapters to reach the expected counts. list is the shared wait: it returns
 * only when a RecyclerView's adapter holds exactly the given count and at least one row is laid
 * out, so row assertions never read an empty or half-filled list. threeVideos and
 * copiesOfTheFirstCourse reshape the seed data so that type switching and paging can be seen.
 * assertOpensVideo checks the extras that each course click must pass on.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.SearchActivity;
import com.garlabex.lernapp.activity.StudyLmActivity;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.activity.TeacherCourseActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.fragment.StudyColumnFragment30;
import com.garlabex.lernapp.fragment.StudyCourseFragment;
import com.garlabex.lernapp.fragment.StudyFirstFragment30;
import com.garlabex.lernapp.fragment.StudyFragment30;
import com.garlabex.lernapp.fragment.StudyMsFcFragment30;
import com.garlabex.lernapp.fragment.StudyResurceFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The study centre tab of the main screen, against the backend stand-in. */
public class StudyJobsTest extends ServerTestBase {

    /**
     * Both conditions matter: the adapter count can change before any row is laid out. Because the
     * count must match exactly, the wait keeps going if more items arrive than expected.
     */
    private static RecyclerView list(View root, int id, int count) {
        RecyclerView r = root.findViewById(id);
        waitUntil(() -> r.getAdapter().getItemCount() == count && r.getChildCount() > 0);
        return r;
    }

    private void assertOpensVideo(Activity from, String courseId) {
        Intent i = opened(from, StudyVideoActivity.class);
        assertEquals(courseId, i.getStringExtra("id"));
        // Every course opened from these lists must carry the class extra initiative.
        assertEquals("initiative", i.getStringExtra("class"));
    }

    /** Resource 708 becomes a 视频 item, so 视频 holds 3 items and every other type at most 2. */
    private void threeVideos() {
        // Both tests that call this click type position 3 and then expect three items, with the
        // changed entry first.
        server.data.getAsJsonArray("resources").get(7).getAsJsonObject().addProperty("typeId", "5");
    }

    /** Copies of the first course with ids from firstId up, so a list runs to more than one page. */
    private void copiesOfTheFirstCourse(int count, int firstId) {
        JsonArray courses = server.data.getAsJsonArray("courses");
        for (int i = 0; i < count; i++) {
            // A deep copy keeps the id change from touching the first course. Ids count up from
            // firstId, so 18 copies from 3000 get 3000 to 3017.
            JsonObject c = courses.get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(firstId + i));
            courses.add(c);
        }
    }

    @Test
    public void studyHomeShowsEverySectionAndHeadersSwitchTabs() throws Exception {
        threeVideos();
        server.data.getAsJsonObject("update").getAsJsonObject("config").addProperty("schoolHomeCategoryId", "90079");
        HomeActivity30 home = studyTab();
        View v = page(home, 0, StudyFirstFragment30.class).getView();
        // The notice time is filled together with the notice, so a non-empty time means the notice
        // text is ready to check.
        waitUntil(() -> ((TextView) v.findViewById(R.id.tv_notic_time)).length() > 0);
        assertEquals("关于开展2025年度干部网络学习的通知", ((TextView) v.findViewById(R.id.tv_notice)).getText().toString());
        // courses of the category the update check named
        RecyclerView courses = list(v, R.id.recyclerview_xx, 2);
        assertEquals("中华优秀传统文化", text(courses, 0, R.id.tv_px_title));
        assertEquals("学习贯彻二十大精神专题班", text(list(v, R.id.recyclerview_px, 2), 0, R.id.tv_px_title));
        assertEquals("学习贯彻二十大", text(list(v, R.id.recyclerview_zl, 4), 0, R.id.tv_px_title));
        RecyclerView teachers = list(v, R.id.recyclerview_ms, 3);
        assertEquals("3门精品课程", text(teachers, 0, R.id.tv_number_ms));
        list(v, R.id.recyclerView_zy, 2);
        waitUntil(() -> v.findViewById(R.id.ll_view_live).getVisibility() == View.VISIBLE);
        assertEquals("直播进行中", ((TextView) v.findViewById(R.id.tv_status)).getText().toString());
        // another resource type replaces the resources and leaves the teachers
        RecyclerView types = list(v, R.id.recyclerView_zy_type, 4);
        // Position 3 is the type that threeVideos gave a third item, so the resource list grows
        // from 2 rows to 3.
        click(row(types, 3));
        click(row(list(v, R.id.recyclerView_zy, 3), 0));
        // Row 0 of the new list is resource 708, the entry threeVideos changed.
        assertTrue(opened(home, WebViewActivity.class).getStringExtra("path").endsWith("/page/resource?id=708"));
        assertEquals(3, teachers.getAdapter().getItemCount());
        click(row(courses, 0));
        assertOpensVideo(home, "2011");
        // the drawer changes the branch label; a section header switches the tab
        View study = StudyFragment30.getInstances().getView();
        // The drawer has to be opened before its menu entry can be clicked.
        click(study.findViewById(R.id.ll_drawlayout));
        click(study.findViewById(R.id.menu_bts));
        assertEquals("包头市分院", ((TextView) study.findViewById(R.id.tv_show_xy)).getText().toString());
        click(v.findViewById(R.id.ll_msfc));
        // The header moves the pager to page 5, the same index teacherOpensTheirCourses uses to
        // reach the teacher page.
        assertEquals(5, ((ViewPager2) study.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, study.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void catalogueFiltersByCategoryAndKeywordAndPages() throws Exception {
        // The 18 copies join the first course's category, so the first page shows 20 courses and
        // one load-more brings the total to 22.
        copiesOfTheFirstCourse(18, 3000);
        HomeActivity30 home = studyTab();
        View v = page(home, 3, StudyCourseFragment.class).getView();
        RecyclerView categories = list(v, R.id.recyclerLx, 3);
        list(v, R.id.recyclerView, 20);
        SmartRefreshLayout refresh = v.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        list(v, R.id.recyclerView, 22);
        waitUntil(() -> refresh.getState() == RefreshState.None); // the load-more footer has closed
        // The wait on the footer above keeps this category click from overlapping the load-more.
        click(row(categories, 1));
        RecyclerView shown = list(v, R.id.recyclerView, 4);
        assertEquals("依法行政基本知识", text(shown, 0, R.id.tv_study_kc_title));
        assertEquals("2课时", text(shown, 0, R.id.tv_study_kc_time));
        // the keyword dialog: category 综合素养, sub-category 传统文化, keyword 草原
        click(v.findViewById(R.id.tv_search));
        Dialog d = ShadowDialog.getLatestDialog();
        click(row(list(d.getWindow().getDecorView(), R.id.recyclerView_dialog_lx, 3), 2));
        RecyclerView children = d.findViewById(R.id.recyclerView_dialog);
        // Sub-categories load only after the category tap, so the test waits for their rows
        // instead of reading them at once.
        waitUntil(() -> children.getChildCount() == 2);
        assertEquals("传统文化", text(children, 1, R.id.tv_name));
        click(row(children, 1));
        ((EditText) d.findViewById(R.id.tv_search)).setText("草原");
        click(d.findViewById(R.id.tv_search_btn_dialog));
        // Pressing search closes the dialog before the filtered list arrives, so the count is
        // waited on afterwards.
        assertTrue(!d.isShowing());
        waitUntil(() -> shown.getAdapter().getItemCount() == 1);
        assertEquals("草原文化与北疆文化", text(shown, 0, R.id.tv_study_kc_title));
        click(row(shown, 0).findViewById(R.id.ll_show_view));
        assertOpensVideo(home, "2012");
        // back to the first category; the dialog still lists its sub-categories
        click(row(categories, 0));
        // Going back to category 0 drops the keyword filter, because the full 20-row page comes
        // back.
        list(v, R.id.recyclerView, 20);
        click(v.findViewById(R.id.tv_search));
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.recyclerView_dialog, 2);
    }

    @Test
    public void leavingTheSearchDialogWithBackKeepsTheCategoryThatIsShown() throws Exception {
        // Leaving with back must not apply what was picked in the dialog: after a refresh the list
        // still shows the 4 courses of category 1.
        copiesOfTheFirstCourse(18, 3000);
        HomeActivity30 home = studyTab();
        View v = page(home, 3, StudyCourseFragment.class).getView();
        RecyclerView categories = list(v, R.id.recyclerLx, 3);
        list(v, R.id.recyclerView, 20);
        click(row(categories, 1));
        RecyclerView shown = list(v, R.id.recyclerView, 4);
        // a category and a sub-category are tapped in the dialog, which is then left with back
        click(v.findViewById(R.id.tv_search));
        Dialog d = ShadowDialog.getLatestDialog();
        click(row(list(d.getWindow().getDecorView(), R.id.recyclerView_dialog_lx, 3), 2));
        RecyclerView children = d.findViewById(R.id.recyclerView_dialog);
        waitUntil(() -> children.getChildCount() == 2);
        click(row(children, 1));
        d.onBackPressed();
        assertTrue(!d.isShowing());
        SmartRefreshLayout refresh = v.findViewById(R.id.refreshLayout);
        // The method reference serves as the condition, so autoRefresh is retried until it is
        // accepted. The next wait then lets the refresh finish before the count is read.
        waitUntil(refresh::autoRefresh);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        settle();
        assertEquals(4, shown.getAdapter().getItemCount());
        assertEquals("依法行政基本知识", text(shown, 0, R.id.tv_study_kc_title));
    }

    @Test
    public void emptyCategoryListShowsNoDataAndTheDialogSaysSo() throws Exception {
        // An empty courseCategories array leaves the catalogue with nothing to show, and the
        // search button then gives a toast instead of the dialog.
        server.data.add("courseCategories", new JsonArray());
        HomeActivity30 home = studyTab();
        View v = page(home, 3, StudyCourseFragment.class).getView();
        waitUntil(() -> v.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.ll_view_data).getVisibility());
        click(v.findViewById(R.id.tv_search));
        assertEquals("列表空数据！！", lastToast());
    }

    @Test
    public void searchByCourseNameOpensTheCourse() throws Exception {
        HomeActivity30 home = studyTab();
        click(StudyFragment30.getInstances().getView().findViewById(R.id.im_search));
        // The intent started by the search icon is passed to start, so SearchActivity receives
        // exactly what the home tab sent.
        SearchActivity a = start(SearchActivity.class, opened(home, SearchActivity.class));
        EditText field = a.findViewById(R.id.edit_text);
        field.setText("文化");
        // The query is started by the keyboard's search action, not by a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView r = list(a.getWindow().getDecorView(), R.id.recyclerview_xx, 2);
        assertEquals("中华优秀传统文化", text(r, 0, R.id.tv_px_title));
        // The subtitle joins the organiser and the start time with five spaces.
        assertEquals("自治区党委组织部     2024-11-11 10:00:00", text(r, 0, R.id.tv_px_bx));
        click(row(r, 1));
        assertOpensVideo(a, "2012");
    }

    @Test
    public void searchWithEmptyKeywordAsksForOne() {
        // Firing the search action with the field untouched must produce the toast rather than a
        // search.
        SearchActivity a = start(SearchActivity.class);
        ((EditText) a.findViewById(R.id.edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", lastToast());
    }

    @Test
    public void columnOpensItsCourses() throws Exception {
        HomeActivity30 home = studyTab();
        View v = page(home, 4, StudyColumnFragment30.class).getView();
        RecyclerView columns = list(v, R.id.recyclerView, 4);
        assertEquals("学习贯彻二十大", text(columns, 0, R.id.tv_name));
        click(row(columns, 1));
        Intent i = opened(home, StudyLmActivity.class);
        // The column in row 1 has id 602, the same column
        // aColumnPageThatFailedToLoadIsAskedForAgain extends.
        assertEquals("602", i.getStringExtra("subjectId"));
        StudyLmActivity lm = start(StudyLmActivity.class, i);
        RecyclerView r = list(lm.getWindow().getDecorView(), R.id.recyclerView, 2);
        assertEquals("行政复议与行政诉讼", text(r, 1, R.id.tv_study_kc_title));
        // On this screen the tv_study_kc_time view holds the teacher's name, while in the
        // catalogue it shows hours.
        assertEquals("赵敏", text(r, 1, R.id.tv_study_kc_time));
        click(row(r, 1).findViewById(R.id.ll_show_view));
        assertOpensVideo(lm, "2006");
    }

    @Test
    public void aColumnPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // column 602 gets ten more courses, so its second page holds two
        copiesOfTheFirstCourse(10, 3100);
        JsonArray ids = server.data.getAsJsonArray("columns").get(1).getAsJsonObject().getAsJsonArray("courseIds");
        // Ten ids are added to column 602 on top of its 2 courses: 12 in all, which is 10 on the
        // first page and 2 on the second.
        for (int i = 0; i < 10; i++) ids.add(String.valueOf(3100 + i));
        // The valid token is kept so it can be put back after the refused page.
        String token = login("zhangsan", "123456");
        StudyLmActivity lm = start(StudyLmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyLmActivity.class).putExtra("subjectId", "602"));
        View root = lm.getWindow().getDecorView();
        list(root, R.id.recyclerView, 10);
        SmartRefreshLayout refresh = lm.findViewById(R.id.refreshLayout);
        cache().put("token", "expired"); // the next page is refused
        refresh.autoLoadMore();
        waitForToast("登录已过期，请重新登录");
        // The refused load-more has to end before a second one can start. The list stays at 10
        // until the token is restored, and then the retry brings it to 12.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        cache().put("token", token);
        refresh.autoLoadMore();
        list(root, R.id.recyclerView, 12);
    }

    @Test
    public void teacherOpensTheirCourses() throws Exception {
        HomeActivity30 home = studyTab();
        View v = page(home, 5, StudyMsFcFragment30.class).getView();
        // Row 3 of the teacher list is teacher 504, whose id the click passes on.
        RecyclerView teachers = list(v, R.id.recyclerView, 4);
        assertEquals("赵敏", text(teachers, 3, R.id.tv_ms_name));
        click(row(teachers, 3));
        Intent i = opened(home, TeacherCourseActivity.class);
        assertEquals("504", i.getStringExtra("id"));
        TeacherCourseActivity t = start(TeacherCourseActivity.class, i);
        assertEquals("赵敏", ((TextView) t.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView r = list(t.getWindow().getDecorView(), R.id.recyclerView, 3);
        assertEquals("依法行政基本知识", text(r, 0, R.id.tv_name));
        // Row 2 of teacher 504's courses is course 2010.
        click(row(r, 2));
        assertOpensVideo(t, "2010");
    }

    @Test
    public void resourceTypeShowsItsItemsAndAnItemOpensItsPage() throws Exception {
        threeVideos();
        HomeActivity30 home = studyTab();
        View v = page(home, 6, StudyResurceFragment.class).getView();
        RecyclerView types = list(v, R.id.recyclerView_type, 4);
        assertEquals("有声读物", text(types, 2, R.id.study_course_item_tv));
        // The first type is selected before any tap and shows its 2 items.
        list(v, R.id.recyclerView, 2);
        click(row(types, 3));
        RecyclerView items = list(v, R.id.recyclerView, 3);
        // Resource items are laid out two per row.
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        click(row(items, 2));
        Intent i = opened(home, WebViewActivity.class);
        // Opening a resource passes lx suibian and a page path made from the server's base URL and
        // the resource id.
        assertEquals("suibian", i.getStringExtra("lx"));
        assertEquals(server.baseUrl() + "/page/resource?id=710", i.getStringExtra("path"));
    }
}
