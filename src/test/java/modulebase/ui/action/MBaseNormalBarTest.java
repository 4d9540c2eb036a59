package modulebase.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import modulebase.R;

/** The drawn title bar: texts by position, and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class MBaseNormalBarTest {

    public static class Screen extends MBaseNormalBar {
        int options, secondaries;
        int clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout content = new LinearLayout(this);
            View item = new View(this);
            // A view of the screen's own, outside the bar; its click must still reach onClick(int)
            // through the shared listener.
            item.setId(R.id.line + 1000);
            item.setOnClickListener(this);
            content.addView(item);
            setContentView(content, true);
            setBarColor();
            setBarBack();
            // Positions as the asserts read them: 1 is the title, 2 the right button, 3 the second
            // right button, here with its text color.
            setBarTvText(1, "病历详情");
            setBarTvText(2, "保存");
            setBarTvText(3, 0xFF0000FF, "分享");
        }

        @Override
        protected void option() {
            options++;
        }

        @Override
        protected void optionSecondary() {
            secondaries++;
        }

        @Override
        protected void onClick(int id) {
            clicked = id;
        }
    }

    private static TextView bar(Screen screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void barShowsTextsAndRoutesItsClicks() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("病历详情", bar(screen, R.id.bar_title_tv).getText().toString());
        assertEquals(View.VISIBLE, bar(screen, R.id.bar_right_tv).getVisibility());
        assertEquals(0xFF0000FF, bar(screen, R.id.bar_right2_tv).getCurrentTextColor());

        bar(screen, R.id.bar_right_tv).performClick();
        bar(screen, R.id.bar_right2_tv).performClick();
        assertEquals(1, screen.options);
        assertEquals(1, screen.secondaries);

        screen.findViewById(R.id.line + 1000).performClick();
        assertEquals("the screen's own views reach onClick(int)", R.id.line + 1000, screen.clicked);

        // Empty text for position 2 must hide the button (GONE), not leave an empty clickable
        // area.
        screen.setBarTvText(2, 0, "", 0);
        assertEquals("an empty button is hidden", View.GONE, bar(screen, R.id.bar_right_tv).getVisibility());

        assertFalse(screen.isFinishing());
        // The left bar view is back: it finishes the screen.
        bar(screen, R.id.bar_left_tv).performClick();
        assertTrue("back in the bar leaves the screen", screen.isFinishing());
    }
}
