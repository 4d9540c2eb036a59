/*
 * Base activity that wraps each subclass layout in the action_bar_tab bar, which holds a back
 * button and two tabs. Every setContentView overload forwards that bar layout to the base class,
 * with isOption defaulting to false. initView finds the views, selects the start tab and registers
 * this activity as the click listener. Clicks go through onClick(View) to onBarClick, which
 * toggles the tab selection and calls the onPageOption hook with 0 or 1. Subclasses customise it
 * through onPageOption, onBackBar and onClick(int).
 */
package mpat.ui.activity.action;

import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewUtils;

import modulebase.ui.activity.MBaseActivity;
import mpat.R;

public class TabActionBar extends MBaseActivity implements View.OnClickListener {

    private TextView leftTv, tabStartTv, tabEndTv;
    private View lineView;

    protected void setLineShow(boolean isShow) {
        // lineView is assigned only in initView, so this must run after it.
        lineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    private void onBarClick(int viewId) {
        if (viewId == R.id.bar_left_tv) {
            onBackBar();
        } else if (viewId == R.id.tag_start_tv) {
            tabStartTv.setSelected(true);
            tabEndTv.setSelected(false);
            // Tapping the tab that is already selected still calls onPageOption again.
            onPageOption(0);
        } else if (viewId == R.id.tag_end_tv) {
            tabStartTv.setSelected(false);
            tabEndTv.setSelected(true);
            onPageOption(1);
        } else {
            // Any other view that a subclass registers with this listener is routed here.
            onClick(viewId);
        }
    }

    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        tabStartTv = (TextView) findViewById(R.id.tag_start_tv);
        tabEndTv = (TextView) findViewById(R.id.tag_end_tv);
        lineView = findViewById(R.id.line);

        // Only the selection state is set; onPageOption(0) is not called for the initial tab.
        tabStartTv.setSelected(true);
        setTvOnClick();
    }

    protected void onPageOption(int position) {

    }

    protected void onBackBar() {
        onBackPressed();
    }

    protected void setBarBack() {
        TextViewUtils.setTextWithDrawable(this, leftTv, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID, R.layout.action_bar_tab, false);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.action_bar_tab, false);
    }

    @Override
    public void setContentView(View view, boolean isOption) {
        super.setContentView(view, R.layout.action_bar_tab, isOption);
    }

    @Override
    public void setContentView(int layoutResID, boolean isOption) {
        super.setContentView(layoutResID, R.layout.action_bar_tab, isOption);
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
        tabStartTv.setOnClickListener(this);
        tabEndTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBarClick(v.getId());
    }

    protected void onClick(int viewId) {

    }
}
