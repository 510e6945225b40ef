/*
 * Walks the grade and book pickers and the main screen they lead to. tapRow waits until a
 * RecyclerView row is bound and clicks it; openThirdGrade and pickThirdGradeBook chain grade row 2
 * into a book row. The tests then check what selected_book_id holds, which pickers are destroyed,
 * what is broadcast, and how MainActivity's two tabs and page logs behave, including when the
 * server cannot be reached.
 */
package cn.com.evnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.evnelin.host.Host;
import cn.com.evnelin.ui.activity.MainActivity;
import cn.com.evnelin.ui.activity.SelectBookActivity;
import cn.com.evnelin.ui.activity.SelectGradeActivity;
import cn.com.evnelin.ui.fragment.PersonFragment;
import cn.com.evnelin.ui.fragment.PlusFragment;
import cn.com.evnelin.utils.SharedPrefUtil;

import com.lzy.okgo.OkGo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Choosing a grade and a book, and the main screen they lead to. */
@RunWith(RobolectricTestRunner.class)
public class BookChoiceTest {
    private final Host host = new Host();
    private final Context app = RuntimeEnvironment.getApplication();

    private void tapRow(int id, int row) {
        RecyclerView list = (RecyclerView) host.view(id);
        // A row has a holder only after layout and data arrive; clicking before waitFor succeeds
        // would dereference a null holder.
        host.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        host.step();
    }

    /** Grade list -> third grade's books; returns the two pickers. */
    private Activity[] openThirdGrade() {
        Activity grade = host.start(new Intent(app, SelectGradeActivity.class));
        // Row 2 is zero-based, so the third grade, and the book picker gets "3" as select_grade.
        tapRow(R.id.listview_select_book, 2);
        host.waitForScreen(SelectBookActivity.class);
        Activity book = host.top();
        assertEquals("3", book.getIntent().getStringExtra("select_grade"));
        return new Activity[] {grade, book};
    }

    /** Grade list -> third grade's books -> a book; returns the two pickers. */
    private Activity[] pickThirdGradeBook(int row) {
        Activity[] pickers = openThirdGrade();
        RecyclerView grid = (RecyclerView) host.view(R.id.recyview_select_book);
        tapRow(R.id.recyview_select_book, row);
        // The book grid lays out four books per row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        return pickers;
    }

    @Test
    public void firstBookInitsOnTheServerAndOpensTheMainScreen() {
        // On a fresh install book row 1 gives "g3a", and both pickers are destroyed once
        // MainActivity is up.
        Activity[] pickers = pickThirdGradeBook(1);
        host.waitForScreen(MainActivity.class);
        host.step();
        assertTrue(pickers[0].isDestroyed() && pickers[1].isDestroyed());
        assertEquals("g3a", SharedPrefUtil.getString(app, "selected_book_id", null));
    }

    @Test
    public void firstBookIsKeptOnlyOnceTheServerHasInitedIt() {
        Activity[] pickers = openThirdGrade();
        host.idle();
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes requests fail; evicting pooled connections makes the next request open a
        // new connection through the changed proxy setting.
        System.setProperty("http.proxyPort", "1"); // the network is down
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            tapRow(R.id.recyview_select_book, 1);
            host.idle();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // With the server's init failing the book picker stays on top and no book is saved; the
        // same tap once the network is back saves "g3a" and opens MainActivity.
        assertSame(pickers[1], host.top());
        assertNull(SharedPrefUtil.getString(app, "selected_book_id", null));
        tapRow(R.id.recyview_select_book, 1);
        host.waitForScreen(MainActivity.class);
        assertEquals("g3a", SharedPrefUtil.getString(app, "selected_book_id", null));
    }

    @Test
    public void changingTheBookBroadcastsItAndClosesThePickers() {
        // With a book saved and MainActivity running, picking row 3 gives "g3b": the same main
        // screen returns to the top, the last broadcast carries the new book_id, and the choice is
        // saved.
        SharedPrefUtil.putString(app, "selected_book_id", "g1a");
        Activity main = host.start(new Intent(app, MainActivity.class));
        Activity[] pickers = pickThirdGradeBook(3);
        host.waitFor(() -> host.top() == main);
        assertTrue(pickers[0].isDestroyed() && pickers[1].isDestroyed());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("g3b", sent.get(sent.size() - 1).getStringExtra("book_id"));
        assertEquals("g3b", SharedPrefUtil.getString(app, "selected_book_id", null));
    }

    @Test
    public void mainScreenSwitchesTabsAndReportsThePlusPage() {
        SharedPrefUtil.putString(app, "selected_book_id", "g1a");
        // Both tabs stay in the fragment manager and switch by hiding and showing, and
        // mainacitivity_is_on is true while the activity lives.
        FragmentActivity main = (FragmentActivity) host.start(new Intent(app, MainActivity.class));
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        Fragment plus = tabs.get(0), person = tabs.get(1);
        assertTrue(plus instanceof PlusFragment && person instanceof PersonFragment);
        assertTrue(!plus.isHidden() && person.isHidden());
        assertTrue(SharedPrefUtil.getBoolean(app, "mainacitivity_is_on", false));
        // Page views are reported under the MobclickAgent log tag; finishing reports the Plus
        // page's end and clears the flag.
        assertEquals("onPageStart PlusFragment", lastPageLog());
        host.click(R.id.tv_tab_person);
        assertTrue(plus.isHidden() && !person.isHidden());
        host.click(R.id.tv_tab_plus);
        assertTrue(!plus.isHidden() && person.isHidden());
        main.finish();
        // The step after finish lets the destroy callbacks run before the checks.
        host.step();
        assertEquals("onPageEnd PlusFragment", lastPageLog());
        assertFalse(SharedPrefUtil.getBoolean(app, "mainacitivity_is_on", true));
    }

    private static String lastPageLog() {
        // Keeps the last MobclickAgent message mentioning Fragment, or null if there is none, so
        // only the latest page event is compared.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.contains("Fragment")) {
                last = item.msg;
            }
        }
        return last;
    }
}
