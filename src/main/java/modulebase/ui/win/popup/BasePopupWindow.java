/*
 * Base for popup windows that dim the host activity while they are shown. The constructor calls
 * the subclass's initViews, which must inflate or attach a content view. Attaching the view
 * applies the size, animation and style hooks, makes the popup focusable, sets a transparent
 * background and registers this class as its own dismiss listener. Every show overload ends in
 * showDimmed or showDropDownDimmed, which set the activity window alpha to 0.5, and onDismiss sets
 * it back to 1.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener{

    protected Activity activity;
    protected Context context;
    protected OnPopupBackListener listener;
    protected View contentView;

    public BasePopupWindow(Activity activity) {
        // Both fields are set before initViews because inflateContent and setWindowAlpha read
        // activity. initViews runs during base construction, so subclass field initializers have
        // not run yet when it is called.
        this.activity = activity;
        this.context = activity;
        initViews();
    }

    public BasePopupWindow(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        this((Activity) context);
    }

    protected abstract void initViews();

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    protected void attachContent(View contentView) {
        initContent(contentView);
    }

    private void initContent(View contentView) {
        this.contentView = contentView;
        setContentView(contentView);
        // The defaults are applied first, so the initLayoutSize and initWindowStyle hooks that
        // follow can override them.
        applySize();
        initLayoutSize();
        applyAnimation();
        initWindowStyle();
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // onDismiss, registered here, undoes the dimming that the show methods apply, so every
        // content view has to pass through this method.
        setOnDismissListener(this);
    }

    public void showDimmed(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
        // 调暗背景
        setWindowAlpha(activity, 0.5f);
        // Only this show path calls the onShown hook; showDropDownDimmed does not.
        onShown();
    }

    public void setListener(OnPopupBackListener listener) {
        this.listener = listener;
    }

    protected void applySize() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void inflateContent(int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's own root layout params are not applied, so
        // the popup size comes from applySize instead.
        attachContent(inflater.inflate(layoutResId, null));
    }

    @Override
    public void onClick(View v) {
    }

    public void showDropDownDimmed(View anchor) {
        showAsDropDown(anchor);
        setWindowAlpha(activity, 0.5f);
    }

    protected View findView(int id) {
        // contentView stays null until content is attached, so calling this before inflateContent
        // throws NullPointerException.
        return contentView.findViewById(id);
    }

    protected void applyAnimation() {
        setAnimationStyle(modulebase.R.style.PopupAnimation);
    }

    protected void onShown() {

    }

    @Override
    public void onDismiss() {
        setWindowAlpha(activity, 1f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        //解决popWindow显示高度的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height becomes the space from the anchor's visible bottom to the bottom of the
            // screen. For example, a 1920 px screen with the anchor bottom at 400 gives 1520,
            // which replaces the WRAP_CONTENT height from applySize.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void showAtGravity(int gravity){
        // The activity's content root serves as the parent, so the popup can be shown without a
        // view from the caller.
        showDimmed(activity.findViewById(android.R.id.content), gravity);
    }

    /**
     * 子类改大小
     */
    protected void initLayoutSize() {
    }

    /**
     * 子类改样式
     */
    protected void initWindowStyle() {
    }

    protected void setContentLayout(int layoutResId) {
        inflateContent(layoutResId);
    }

    protected void setLayoutRes(int layoutResId) {
        inflateContent(layoutResId);
    }

    protected void setContentView(int layoutResId) {
        inflateContent(layoutResId);
    }

    protected View findViewById(int id) {
        return findView(id);
    }

    public void setOnPopupBackListener(OnPopupBackListener listener) {
        setListener(listener);
    }

    /**
     * 在 anchor 下面显示
     */
    public void show(View anchor) {
        showDropDownDimmed(anchor);
    }

    public void show(int gravity) {
        showAtGravity(gravity);
    }

    public void show(View parent, int gravity) {
        // A null parent falls back to the activity's content root.
        if (parent == null) {
            showAtGravity(gravity);
            return;
        }
        showDimmed(parent, gravity);
    }

    public void showAt(int gravity) {
        showAtGravity(gravity);
    }

    public void showAt(View parent, int gravity) {
        show(parent, gravity);
    }

    public void showAtLocation(View parent, int gravity) {
        show(parent, gravity);
    }

    public void showLocation(int gravity) {
        showAtGravity(gravity);
    }

    public void showLocation(View parent, int gravity) {
        show(parent, gravity);
    }

    public interface OnPopupBackListener{
        /**
         * Each subclass defines the meaning of type, flag and object; OptionPopupWindow, for
         * example, sends type 1 with a choice index.
         */
        void onPopupBack(int type, int flag, Object object);
    }
}
