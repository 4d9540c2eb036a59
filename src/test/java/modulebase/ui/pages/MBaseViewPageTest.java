package modulebase.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** A ViewPager page: made on first getView(), with the loading / empty / failed cover, and retry. */
@RunWith(RobolectricTestRunner.class)
public class MBaseViewPageTest {

    static class ListPage extends MBaseViewPage {
        int created, requests;

        ListPage(Activity activity) {
            super(activity, true);
        }

        @Override
        protected void onViewCreated() {
            created++;
            setContentView(new TextView(context));
        }

        @Override
        public void doRequest() {
            requests++;
        }

        void answer(boolean ok, boolean empty) {
            if (ok) {
                loadingSucceed(empty, "暂无订单", true);
            } else {
                loadingFailed();
            }
        }
    }

    /**
     * The cover is the last child of the page's root view, on top of the content.
     */
    private static View cover(ListPage page) {
        ViewGroup root = (ViewGroup) page.getView();
        return root.getChildAt(root.getChildCount() - 1);
    }

    private static String coverText(ListPage page) {
        ViewGroup cover = (ViewGroup) cover(page);
        // The cover's second child holds its message.
        return ((TextView) cover.getChildAt(1)).getText().toString();
    }

    @Test
    public void coverFollowsTheAnswersAndRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPage page = new ListPage(activity);
        assertEquals("nothing is made before the pager asks", 0, page.created);
        page.getView();
        // A second getView() must reuse the view; onViewCreated runs only once.
        page.getView();
        assertEquals(1, page.created);
        assertEquals(View.VISIBLE, cover(page).getVisibility());

        page.answer(true, true);
        assertEquals("暂无订单", coverText(page));
        cover(page).performClick();
        // A tap on the empty cover requests again.
        assertEquals("an empty page asks again when tapped", 1, page.requests);

        page.answer(false, false);
        cover(page).performClick();
        assertEquals(2, page.requests);
        // A tap on the failed cover requests again and switches the cover to its loading text.
        assertTrue(coverText(page).startsWith("加载中"));

        page.answer(true, false);
        // Success with data hides the cover.
        assertEquals(View.GONE, cover(page).getVisibility());
    }
}
