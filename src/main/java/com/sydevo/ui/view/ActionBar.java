package com.sydevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevo.res.AppResources;

/**
 * 选图页的标题栏：返回(action_back)、标题(action_title)、右侧按钮(action_option)，子控件写在布局里
 */
public class ActionBar extends RelativeLayout {

    private static final int COLOR_NORMAL = 0xFF333333;
    /**
     * Alpha 0x99 is about 60% opaque, so the image shows through in full screen.
     */
    private static final int COLOR_FULLSCREEN = 0x99000000;

    private View backView;
    private TextView titleTv;
    private TextView optionTv;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children come from the layout, so they are looked up only after inflation; any may be
        // missing, hence the null checks below.
        backView = findViewById(AppResources.IdRes.action_back);
        titleTv = (TextView) findViewById(AppResources.IdRes.action_title);
        optionTv = (TextView) findViewById(AppResources.IdRes.action_option);
        // Starts with the opaque normal color.
        setBarColor(false);
    }

    /** 返回和右侧按钮的点击 */
    public void setOnActionClickListener(View.OnClickListener listener) {
        // Either view may be absent from the layout; only the ones present get the listener.
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
        if (optionTv != null) {
            optionTv.setOnClickListener(listener);
        }
    }

    /**
     * @param fullscreen true: 全屏浏览时的半透明底色
     */
    public void setBarColor(boolean fullscreen) {
        setBackgroundColor(fullscreen ? COLOR_FULLSCREEN : COLOR_NORMAL);
    }

    public void setTitleText(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setOptionText(String text) {
        if (optionTv != null) {
            optionTv.setText(text);
        }
    }
}
