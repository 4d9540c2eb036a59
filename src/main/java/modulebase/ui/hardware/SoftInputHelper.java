/*
 * Detects the soft keyboard by listening to global layouts of the first child of the activity's
 * content view and comparing the window's visible frame with that child's height. Each change goes
 * to KeyboardListener and, when animationListener is set, plays as a 200 ms animation between 0
 * and the keyboard height. Nothing is reported until attach runs; the layout listener it adds is
 * not removed here. Two static helpers request focus with the keyboard shown, and hide it.
 */
package modulebase.ui.hardware;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputHelper {

    private Activity activity;
    private KeyboardListener keyboardListener;
    private ValueAnimator animator;
    /**
     * Mirrors the layout listener's own flag and is updated on each notification so that
     * isKeyboardShown can read it.
     */
    private boolean keyboardShown;

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }

    public interface AnimationListener {

        void onLayoutAnimated(boolean shown, int keyboardHeight, float value);
    }

    private AnimationListener animationListener;

    public static void requestInputFocus(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE asks for the keyboard whenever this window gets input focus, not just
        // once.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View targetView;
        private int keyboardHeight;
        private boolean keyboardShown;
        private int minKeyboardHeight;
        private int fullHeight;
        private boolean translucent;
        private int statusBarHeight;

        public KeyboardLayoutListener(View targetView) {
            this.targetView = targetView;
            // Height losses under 100 dp are not treated as a keyboard.
            this.minKeyboardHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    100, activity.getResources().getDisplayMetrics()));
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            targetView.getWindowVisibleDisplayFrame(r);
            int bottom = r.bottom;
            // The first layout with a height caches fullHeight and the status bar height. If the
            // frame bottom then differs from the view height, the status bar height is subtracted
            // from every later bottom. Example: view 1848, frame bottom 1920, status bar 72 gives
            // 1848, which is not below fullHeight, so the keyboard counts as hidden.
            if (fullHeight == 0) {
                fullHeight = targetView.getHeight();
                statusBarHeight = getStatusBarHeight(targetView);
                translucent = bottom != fullHeight;
            }
            // The view is not laid out yet, so fullHeight stays 0 and is sampled again on the next
            // layout.
            if (fullHeight == 0) return; // sanity check
            if (translucent) bottom -= statusBarHeight; // status bar height
            if (bottom >= fullHeight) { // keyboard hidden
                if (!keyboardShown) return;
                keyboardShown = false;
                notifyKeyboardChanged(false, keyboardHeight);
            } else { // keyboard shown
                // Example: frame bottom 1100 becomes 1028 after the 72 px status bar, and 1848 -
                // 1028 = 820 px. That is above the 100 dp minimum (300 px at density 3), so the
                // keyboard is reported at 820.
                int curHeight = fullHeight - bottom;
                if (curHeight < minKeyboardHeight) return;
                // Repeated layouts at the same height are ignored, but a new height while the
                // keyboard is shown is reported again.
                if (keyboardShown && keyboardHeight == curHeight) return;
                keyboardHeight = curHeight;
                keyboardShown = true;
                notifyKeyboardChanged(true, keyboardHeight);
            }
        }
    }

    private void notifyKeyboardChanged(boolean shown, int keyboardHeight) {
        this.keyboardShown = shown;
        if (animationListener != null) animateLayout(shown, keyboardHeight);
        if (keyboardListener != null) keyboardListener.onKeyboardChanged(shown, keyboardHeight);
    }

    /**
     * Looks up the framework's status_bar_height dimension by name, or gives 0 when no such
     * resource is found.
     */
    private int getStatusBarHeight(View view) {
        int statusBarHeightResId = view.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId > 0) {
            return view.getResources().getDimensionPixelSize(statusBarHeightResId);
        }
        return 0;
    }

    @SuppressWarnings("WrongConstant") private void animateLayout(final boolean shown,
                                                                  final int height) {
        // One animator is reused; cancelling it and removing the old listeners first keeps an
        // earlier run from sending stale values.
        if (animator == null) animator = ValueAnimator.ofInt();
        float start = shown ? 0 : height, end = shown ? height : 0;
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        // Float values replace the empty int set, so getAnimatedValue returns a Float and the cast
        // holds. Showing runs from 0 to height, and hiding runs from height to 0.
        animator.setFloatValues(new float[] { start, end });
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animationListener.onLayoutAnimated(shown, height, value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    public void attach(Activity activity) {
        this.activity = activity;
        // Watches the first child of android.R.id.content, so the activity's layout must already
        // be set.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View mChildOfContent = contentView.getChildAt(0);
        mChildOfContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(mChildOfContent));
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }
}
