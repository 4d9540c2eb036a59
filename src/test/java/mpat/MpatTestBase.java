package mpat;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Server;

/** mpat's tests: a fresh replacement server and the seeded doctor (stubs/data/core.json) logged in. */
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
        AppConfig.setToken("token-D1001");
        Doc doc = new Doc();
        doc.id = "D1001";
        doc.docName = "王明";
        doc.docGender = "M";
        ((ActivityHelper) RuntimeEnvironment.getApplication()).setUser(doc);
    }

    private static void reset(Class<?> cls, String field) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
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
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
