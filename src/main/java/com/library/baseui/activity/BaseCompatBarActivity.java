package com.library.baseui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 带标题栏的 Activity 基类：标题栏布局在上，内容（可带加载遮罩）在下；标题栏加上后回调 initView
 */
public class BaseCompatBarActivity extends BaseCompatActivity {

    public void setContentView(int layoutResID, int barLayoutResID, boolean isLoading) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view, barLayoutResID, isLoading);
    }

    public void setContentView(View view, int barLayoutResID, boolean isLoading) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot false keeps the bar's XML layout params, which addView then applies.
        View bar = LayoutInflater.from(this).inflate(barLayoutResID, layout, false);
        layout.addView(bar);
        // Height 0 with weight 1 makes the content fill whatever space is left under the bar.
        layout.addView(buildContent(view, isLoading), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setRootView(layout);
        // Runs after setRootView, so views in both the bar and the content can be found.
        initView();
    }

    /** 标题栏已加上 */
    protected void initView() {
    }
}
