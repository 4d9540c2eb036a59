package com.library.baseui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' loading cover: loading, failed (a tap asks again), loaded; and extras read from the newest intent. */
@RunWith(RobolectricTestRunner.class)
public class BaseCompatActivityTest {

    /**
     * A bare screen that counts requests and keeps the root the base class hands to contentView.
     */
    public static class Screen extends BaseCompatActivity {
        int requests;
        RelativeLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this), true);
        }

        @Override
        protected void contentView(RelativeLayout root) {
            this.root = root;
        }

        @Override
        protected void doRequest() {
            requests++;
        }
    }

    @Test
    public void loadingCoverAndIntent() {
        Intent intent = new Intent().putExtra("arg0", "first");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        // The cover is the root's second child, and its text is the cover's second child.
        View cover = screen.root.getChildAt(1);
        TextView text = (TextView) ((ViewGroup) cover).getChildAt(1);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals("加载中...", text.getText().toString());

        cover.performClick(); // still loading: nothing asked
        assertEquals(0, screen.requests);
        screen.loadingFailed();
        // After a failure a tap asks again once, and the cover goes back to its loading text.
        cover.performClick();
        assertEquals(1, screen.requests);
        assertEquals("加载中...", text.getText().toString());

        // An empty result shows the given message in place of the loading text. The last argument
        // keeps taps from asking again.
        screen.loadingSucceed(true, 0, "什么都没有", false);
        assertEquals("什么都没有", text.getText().toString());
        cover.performClick(); // empty, not refreshable
        assertEquals(1, screen.requests);
        screen.loadingSucceed();
        assertEquals(View.GONE, cover.getVisibility());

        assertEquals("first", screen.getStringExtra("arg0"));
        // refreshIntent replaces the intent that extras are read from, so the new value wins.
        screen.refreshIntent(new Intent().putExtra("arg0", "second"));
        assertEquals("second", screen.getStringExtra("arg0"));
    }
}
