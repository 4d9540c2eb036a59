package mpat;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import modulebase.ui.adapter.MBasePageAdapter;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** mpat's tests: a fresh replacement server and the seeded doctor (stubs/data/core.json) logged in on the login screen. */
public abstract class MpatTestBase {
    protected StubServer server;

    @Before
    public void logIn() throws Exception {
        // the app keeps one database and one group loader per process; each test has its own
        reset(mpat.localstore.ChatLastDbManager.class, "chatLastDao");
        reset(mpat.localstore.PatDetailsDbManager.class, "detailsDao");
        reset(mpat.localstore.PatGroupRepository.class, "groupDao");
        reset(mpat.net.patgroup.PatGroupListManager.class, "instance");
        server = Server.start();
        Screens.logIn();
    }

    private static void reset(Class<?> cls, String field) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        // A null instance only works for static fields; a renamed field fails here with
        // NoSuchFieldException before any test runs.
        f.set(null, null);
    }

    /** MainActivity, which the login opens. */
    protected static MainActivity home() {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Taps one of MainActivity's tabs (R.id.main_tab_...) and returns the page it shows. */
    protected static View tab(MainActivity home, int tabId) {
        home.findViewById(tabId).performClick();
        ViewPager pager = home.findViewById(R.id.main_view_pager);
        // After the tap, the pager's current item is the tapped tab's page.
        return ((MBasePageAdapter) pager.getAdapter()).pagers.get(pager.getCurrentItem()).getView();
    }

    /** Rows of a server table. */
    protected List<Map<String, Object>> table(String name) {
        return server.state.table(name);
    }

    protected Map<String, Object> row(String table, String field, Object value) {
        return server.state.find(table, field, value);
    }

    /** The adapter rows of a list, without its header rows. */
    protected static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with no adapter yet counts as 0 rows, so await conditions can poll it before
        // loading finishes.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list position of the first item that the check accepts, -1 if none. */
    protected static int position(ListView list, Predicate<Object> check) {
        // Counts header rows too, so the result can be passed straight to performItemClick or
        // getItemAtPosition.
        for (int i = 0; i < list.getCount(); i++) {
            if (check.test(list.getItemAtPosition(i))) return i;
        }
        return -1;
    }

    /** Whether the row at the list position, as the list's adapter draws it, shows a view with the id. */
    protected static boolean rowShows(ListView list, int position, int id) {
        // With no view to reuse, the adapter builds a fresh row from the current data; the
        // position includes header rows.
        return shows(list.getAdapter().getView(position, null, list), id);
    }

    /** Taps, in the shown row of the list that holds the text, the view with the id (the row itself for 0). */
    protected static void tapRow(ViewGroup list, String text, int id) {
        // Only child views that are attached are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (holds(row, text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean holds(View view, String text) {
        // The whole text must match exactly; a TextView that only contains the text does not
        // count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean shows(View view, int id) {
        // A view that is not visible hides its whole subtree, even a child that has the id.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view.getId() == id) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), id)) return true;
        }
        return false;
    }
}
