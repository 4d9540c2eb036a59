package modulebase.ui.win.popup;

import android.content.Context;

/**
 * 弹出窗：子类在 onInitView 里 setLayoutRes 并找控件
 */
public abstract class MBasePopupWindow extends BasePopupWindow {

    public MBasePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // onInitView is the subclass hook; initViews does nothing else here.
        onInitView();
    }

    protected abstract void onInitView();
}
