/*
 * Robolectric tests that drive the message tab of the main screen by real taps and check what its
 * lists show against the data ServerTestBase's server returns. Each test logs in, either directly
 * or through messageTab, then starts or follows an activity. It then polls with waitUntil until a
 * RecyclerView's adapter reaches an expected row count before reading row text. The helpers are
 * the shared steps: list waits for a count, tapRow clicks a row and starts the activity it
 * launched, avatarsSettled waits for pictures, and tapLevel fires a breadcrumb span directly.
 * Every expected count and string comes from the server's fixture data, so changing that data
 * means changing these numbers.
 */
package com.garlabex.lernapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.activity.ContactsActivity;
import com.garlabex.lernapp.activity.ContasMessageActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.ScanContctsActivity;
import com.garlabex.lernapp.activity.SystemDetails;
import com.garlabex.lernapp.activity.SystemListActivity;
import com.garlabex.lernapp.fragment.ContactsFragment2;
import com.garlabex.lernapp.fragment.MessageFragment;
import com.garlabex.lernapp.fragment.MessageFragment30;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The message groups and the organisation directory of the 消息 tab, against the backend stand-in. */
public class MessageJobsTest extends ServerTestBase {

    /** Logged in, from the launcher screen to the main screen, then the 消息 tab. */
    private HomeActivity30 messageTab() throws Exception {
        // home() comes from ServerTestBase; the message tab is reached by clicking its bottom bar
        // entry, so the fragment is created the way a tap creates it.
        HomeActivity30 home = home();
        click(home.findViewById(R.id.ll_message));
        return home;
    }

    private static RecyclerView list(View root, int count) {
        RecyclerView r = root.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and at least one laid-out child, because row() and
        // text() read bound child views, and an adapter can report its count before any row is
        // bound.
        waitUntil(() -> r.getAdapter().getItemCount() == count && r.getChildCount() > 0);
        return r;
    }

    private static RecyclerView list(Activity a, int count) {
        // Searches the activity's whole window, so one lookup by id serves an activity the same
        // way as a fragment's view.
        return list(a.getWindow().getDecorView(), count);
    }

    /** Taps a row and opens the screen it starts. */
    private static <T extends Activity> T tapRow(Activity a, RecyclerView r, int position, Class<T> cls) {
        click(row(r, position));
        // opened gets the source activity and the expected class, and its result goes to start, so
        // the new screen is built from the intent the row tap produced, extras included.
        return start(cls, opened(a, cls));
    }

    /** Waits until every person row's picture has loaded or fallen back to the name avatar, as a user sees it settle. */
    private static void avatarsSettled(RecyclerView r) {
        // A row is still loading while its person block rl_txl is visible, its picture has no
        // drawable and the name avatar tv_head is hidden; rows whose rl_txl is not visible, such
        // as unit rows, never hold the wait.
        waitUntil(() -> {
            for (int i = 0; i < r.getChildCount(); i++) {
                View c = r.getChildAt(i);
                if (c.findViewById(R.id.rl_txl).getVisibility() == View.VISIBLE
                        && ((ImageView) c.findViewById(R.id.im_head)).getDrawable() == null
                        && c.findViewById(R.id.tv_head).getVisibility() != View.VISIBLE) return false;
            }
            return true;
        });
    }

    /** Taps the breadcrumb level with the given name. */
    private static void tapLevel(Activity a, String name) {
        TextView crumb = a.findViewById(R.id.tv_cengji_list);
        Spanned s = (Spanned) crumb.getText();
        // The breadcrumb is one Spanned text with a ClickableSpan per level; a level is matched by
        // the exact text its span covers and clicked by calling onClick directly. Every matching
        // span is clicked, and a name with no match clicks nothing.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class))
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(name)) span.onClick(crumb);
    }

    // Read messages by group
    @Test
    public void groupsShowTheirLatestMessageAndANoticeOpensItsDetail() throws Exception {
        HomeActivity30 home = messageTab();
        // The fragment and its view appear only after the tab click has been processed, so both
        // are waited on before the list is looked up; three groups are expected.
        waitUntil(() -> find(home, MessageFragment.class) != null && find(home, MessageFragment.class).getView() != null);
        RecyclerView groups = list(find(home, MessageFragment.class).getView(), 3);
        assertEquals("系统通知", text(groups, 0, R.id.tv_add));
        assertEquals("系统通知：学习提醒1", text(groups, 0, R.id.tv_cont));
        assertEquals("关于开展年度学时认定的通知", text(groups, 1, R.id.tv_cont));

        // Row 0 is the 系统通知 group; its tap opens SystemListActivity, whose list is expected to
        // hold ten messages.
        SystemListActivity notices = tapRow(home, groups, 0, SystemListActivity.class);
        RecyclerView msgs = list(notices, 10);
        assertEquals("系统通知：学习提醒1", text(msgs, 0, R.id.tv_name));
        assertEquals("2025-07-28", text(msgs, 0, R.id.tv_time));
        // the ten shown are read now: one of the twelve stays unread
        JSONArray after = post("/api/postMessageGroup", "{\"clientType\":\"app\"}", cache().getAsString("token")).getJSONArray("data");
        // Group 0's unreadCount is read from the server with the app's own stored token, so the
        // check sees what the server recorded rather than any badge the UI shows.
        assertEquals(1, after.getJSONObject(0).getInt("unreadCount"));

        // The detail screen shows the full date and time, while the list row showed only the date
        // part.
        SystemDetails detail = tapRow(notices, msgs, 0, SystemDetails.class);
        assertEquals("系统通知：学习提醒1", text(detail, R.id.tv_name));
        assertEquals("2025-07-28 08:00:00", text(detail, R.id.tv_time));
        assertEquals("您本月的网络学习学时尚未完成，请及时学习。（1）", text(detail, R.id.tv_cont));
    }

    // two refreshes in flight at once (a quick second pull) still show each group once
    @Test
    public void overlappingRefreshesShowEachGroupOnce() throws Exception {
        HomeActivity30 home = messageTab();
        waitUntil(() -> find(home, MessageFragment.class) != null && find(home, MessageFragment.class).getView() != null);
        MessageFragment f = find(home, MessageFragment.class);
        RecyclerView groups = list(f.getView(), 3);
        // Two calls with no wait between them put both requests in flight together; settle lets
        // both replies land, and the adapter must still hold three rows rather than six.
        f.postMessageGroup();
        f.postMessageGroup();
        settle();
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    // A message of another type shows as a business notice and only tells about the H5 page
    @Test
    public void aNoticeOfAnotherTypeOnlyShowsTheCodesMessage() throws Exception {
        // Started directly with extra type "2" rather than from a group row; for this type each
        // row shows the ll_view_ywtz block and hides ll_view_xtxx.
        login("zhangsan", "123456");
        SystemListActivity a = start(SystemListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemListActivity.class).putExtra("type", "2"));
        RecyclerView msgs = list(a, 3);
        View first = row(msgs, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_view_ywtz).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_view_xtxx).getVisibility());
        assertEquals("关于开展年度学时认定的通知", text(first, R.id.tv_ywtz_name));
        click(first);
        assertEquals("跳转到H5", lastToast());
        // The tap only shows a toast; a null next intent shows no screen was started.
        assertNull(nextIntent(a));
    }

    // Browse the organisation directory
    @Test
    public void directoryDrillsDownThroughUnitsWithBreadcrumbAndSearch() throws Exception {
        HomeActivity30 home = messageTab();
        // MessageFragment30.getInstances() is read statically to reach the TabLayout; tab 1
        // switches to ContactsFragment2, which, like the message fragment, is waited on before
        // use.
        TabLayout tabs = MessageFragment30.getInstances().getView().findViewById(R.id.tabLayout);
        click(tabs.getTabAt(1).view);
        waitUntil(() -> find(home, ContactsFragment2.class) != null && find(home, ContactsFragment2.class).getView() != null);
        click(find(home, ContactsFragment2.class).getView().findViewById(R.id.ll_zzjg));
        ContactsActivity contacts = start(ContactsActivity.class, opened(home, ContactsActivity.class));
        RecyclerView people = list(contacts, 6); // 内设机构, 下级单位 and the four other people of the unit
        assertEquals("李四", text(people, 2, R.id.tv_name));

        // 内设机构: departments, then a department's sections
        ScanContctsActivity depts = tapRow(contacts, people, 0, ScanContctsActivity.class);
        // Three departments are expected at the top level.
        RecyclerView d = list(depts, 3);
        assertEquals("干部教育处", text(d, 0, R.id.dw_name));
        click(row(d, 0));
        // Clicking a department replaces the list in the same activity instead of opening a
        // screen, so the wait is on the same adapter's count dropping to 2.
        waitUntil(() -> d.getAdapter().getItemCount() == 2);
        assertEquals("网络学院管理科", text(d, 1, R.id.dw_name));

        // 下级单位: sub-units first, then the unit's people
        ScanContctsActivity units = tapRow(contacts, people, 1, ScanContctsActivity.class);
        // The same activity class serves both rows; the title tells the 下级单位 variant apart from
        // the department one.
        assertEquals("下级单位", text(units, R.id.title_name));
        RecyclerView u = list(units, 3);
        assertEquals("赵六", text(u, 2, R.id.tv_name));
        // Pictures are let settle before each tap, so the next level starts from a list with no
        // loads still pending.
        avatarsSettled(u);
        click(row(u, 0)); // 呼和浩特市委组织部
        waitUntil(() -> u.getAdapter().getItemCount() == 4);
        assertEquals("周八", text(u, 2, R.id.tv_name));
        avatarsSettled(u);
        click(row(u, 0)); // 新城区委组织部: no sub-units, one person
        waitUntil(() -> u.getAdapter().getItemCount() == 1);
        assertEquals("钱一", text(u, 0, R.id.tv_name));
        avatarsSettled(u);
        // Each level drilled into is appended with " > ", and the text ends in ">", as the
        // expected string shows for two levels below the root.
        assertEquals("下级单位 > 呼和浩特市委组织部 > 新城区委组织部>", text(units, R.id.tv_cengji_list));

        // Tapping the root level reloads the top list of three rows and cuts the breadcrumb back
        // to its root entry.
        tapLevel(units, "下级单位");
        waitUntil(() -> u.getAdapter().getItemCount() == 3);
        assertEquals("下级单位>", text(units, R.id.tv_cengji_list));
        EditText search = units.findViewById(R.id.edit_text);
        search.setText("回民");
        // onEditorAction with IME_ACTION_SEARCH sends what the keyboard's search key sends; only
        // the one unit whose name contains the typed text remains.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> u.getAdapter().getItemCount() == 1);
        assertEquals("回民区委组织部", text(u, 0, R.id.dw_name));
    }

    @Test
    public void aOneCharacterNameWhosePictureFailsShowsTheDefaultPicture() throws Exception {
        // Adds a seventh person, in org 111 with a one-character name and a photograph path, to
        // the server data before login, so the contacts list then holds seven rows.
        server.data.getAsJsonArray("people").add(JsonParser.parseString(
                "{\"id\":\"106\",\"name\":\"韩\",\"orgId\":\"111\",\"photograph\":\"/files/person-106.gif\"}"));
        login("zhangsan", "123456");
        ContactsActivity contacts = start(ContactsActivity.class);
        RecyclerView people = list(contacts, 7);
        assertEquals("韩", text(people, 6, R.id.tv_name));
        ImageView head = row(people, 6).findViewById(R.id.im_head);
        // Waits for both the head background and a drawable, then settle runs any later callbacks,
        // so the final check sees the state after the picture has failed: the picture view is
        // still visible.
        waitUntil(() -> row(people, 6).findViewById(R.id.ll_head_bg).getBackground() != null && head.getDrawable() != null);
        settle();
        assertEquals(View.VISIBLE, head.getVisibility());
    }

    // View a contact and call them
    @Test
    public void contactCardShowsThePersonAndCallsThemOncePermitted() throws Exception {
        login("zhangsan", "123456");
        ContactsActivity contacts = start(ContactsActivity.class);
        // Row 2 is 李四, the same row the directory test reads, so this card's fields belong to that
        // person.
        ContasMessageActivity card = tapRow(contacts, list(contacts, 6), 2, ContasMessageActivity.class);
        View v = card.getWindow().getDecorView();
        // The card fills in from a network reply; a non-empty phone field shows the reply has been
        // applied.
        waitUntil(() -> text(v, R.id.tv_phone).length() > 0);
        assertEquals("李四", text(v, R.id.tv_name));
        assertEquals("女", text(v, R.id.tv_sex));
        assertEquals("组织一处", text(v, R.id.tv_bum));
        assertEquals("内蒙古自治区委组织部 副处长", text(v, R.id.tv_dwzw));
        assertEquals("13800000002", text(v, R.id.tv_phone));

        click(card.findViewById(R.id.ll_call)); // not permitted yet: the app asks, and calls nobody
        // Without CALL_PHONE the tap yields only the permission request intent, whose names extra
        // starts with CALL_PHONE.
        Intent ask = nextIntent(card);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        assertNull(nextIntent(card));
        // After the grant, the same tap yields an ACTION_CALL intent carrying the card's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(card.findViewById(R.id.ll_call));
        Intent call = nextIntent(card);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }
}
