/*
 * Turns AppBarLayout offset callbacks into a three-valued state for a registered listener.
 * setAppBarChangeListener stores the listener and registers an inner offset listener. That inner
 * listener compares each vertical offset with the total scroll range and reports expanded as 1,
 * collapsed as 2, and anything in between as 3. The two sub-interfaces let callers implement the
 * same callback under another method name through default methods.
 */
package modulebase.ui.view.bar;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class AppBarLayoutCustom extends AppBarLayout {

    private AppBarStateListener changeListener;

    public AppBarLayoutCustom(Context context) {
        super(context);
    }

    public AppBarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another offset listener, and all of them report to the listener stored by the
     * latest call.
     */
    public void setAppBarChangeListener(AppBarStateListener onStateChangeListener) {
        this.changeListener = onStateChangeListener;
        addOnOffsetChangedListener(new AppBarOffsetChangeListener());
    }

    public class AppBarOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * The value -1 marks the range as not yet read. The scroll range is read on the first
         * callback and kept afterwards, so later changes to the range are not seen.
         */
        private int maxVerticalOffset = -1;

        @Override
        final public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (maxVerticalOffset == -1) {
                maxVerticalOffset = appBarLayout.getTotalScrollRange();
            }
            // Offsets are zero or negative. With a range of 300, an offset of 0 gives 1, an offset
            // of -300 gives 2, and an offset of -150 gives 3.
            if (verticalOffset == 0) {
                // 展开
                changeListener.onStateChanged(appBarLayout, 1,
                        verticalOffset, maxVerticalOffset);
            } else if (Math.abs(verticalOffset) >= maxVerticalOffset) {
                // 折叠
                changeListener.onStateChanged(appBarLayout, 2,
                        verticalOffset, maxVerticalOffset);
            } else {
                // 中间状态
                changeListener.onStateChanged(appBarLayout, 3,
                        verticalOffset, maxVerticalOffset);
            }
        }
    }

    public interface AppBarStateListener {
        /**
         * The state is 1, 2 or 3 as chosen in onOffsetChanged, and totalScrollRange is the cached
         * first reading.
         */
        void onStateChanged(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange);
    }

    /** 同一回调的另一个名字 */
    public interface OnAppBarChangeListener extends AppBarStateListener {
        void onAppBarChange(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange);

        @Override
        default void onStateChanged(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange) {
            // Forwards to the renamed method, so implementers only write onAppBarChange.
            onAppBarChange(appBarLayout, state, verticalOffset, totalScrollRange);
        }
    }

    /** 同一回调的另一个名字 */
    public interface AppBarChangeListener extends AppBarStateListener {
        void onAppBarChanged(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange);

        @Override
        default void onStateChanged(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange) {
            onAppBarChanged(appBarLayout, state, verticalOffset, totalScrollRange);
        }
    }

}
