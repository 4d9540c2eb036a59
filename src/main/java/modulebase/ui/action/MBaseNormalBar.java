package modulebase.ui.action;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.activity.MBaseActivity;

/**
 * 所有绘制标题栏实例都要继承此类
 * 标题栏位置：0 左边，1 标题，2 右边，3 右边第二个
 */
public class MBaseNormalBar extends MBaseActivity implements View.OnClickListener {

    private View barView;
    private View lineView;
    private TextView[] barTvs;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID, R.layout.mbase_action_bar, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.mbase_action_bar, false);
    }

    @Override
    public void setContentView(int layoutResID, boolean isLoading) {
        super.setContentView(layoutResID, R.layout.mbase_action_bar, isLoading);
    }

    @Override
    public void setContentView(View view, boolean isLoading) {
        super.setContentView(view, R.layout.mbase_action_bar, isLoading);
    }

    @Override
    protected void initView() {
        super.initView();
        barView = findViewById(R.id.bar_rl);
        lineView = findViewById(R.id.line);
        barTvs = new TextView[]{
                (TextView) findViewById(R.id.bar_left_tv),
                (TextView) findViewById(R.id.bar_title_tv),
                (TextView) findViewById(R.id.bar_right_tv),
                (TextView) findViewById(R.id.bar_right2_tv)};
        barTvs[0].setOnClickListener(this);
        barTvs[2].setOnClickListener(this);
        barTvs[3].setOnClickListener(this);
    }

    /**
     * 标题栏颜色
     */
    protected void setBarColor() {
        setBarBackground(R.color.mbase_bar_bg);
    }

    /**
     * 收入页的标题栏颜色
     */
    protected void setIncomeBarColor() {
        setBarBackground(R.color.mbase_bar_income_bg);
        for (TextView tv : barTvs) {
            tv.setTextColor(0xFFFFFFFF);
        }
    }

    private void setBarBackground(int colorRes) {
        if (barView != null) {
            barView.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * 左边显示返回
     */
    protected void setBarBack() {
        setBarTvText(0, 0, "", R.mipmap.back);
    }

    /**
     * 左边显示关闭
     */
    protected void setBarBackClose() {
        setBarTvText(0, 0, "关闭", R.mipmap.back);
    }

    /**
     * 左边不显示
     */
    protected void setNoBarBack() {
        barTvs[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 隐藏标题栏
     */
    protected void barViewGone() {
        barView.setVisibility(View.GONE);
    }

    protected void setBarLineShow(boolean isShow) {
        lineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected View getBarView(int index) {
        return barTvs[index];
    }

    protected void setBarTvText(int index, String text) {
        setBarTvText(index, 0, text, 0);
    }

    protected void setBarTvText(int index, int color, String text) {
        setBarTvText(index, color, text, 0);
    }

    protected void setBarTvText(int index, int iconRes) {
        setBarTvText(index, 0, "", iconRes);
    }

    /**
     * @param color   0：不改颜色
     * @param iconRes 0：没有图标
     */
    protected void setBarTvText(int index, int color, String text, int iconRes) {
        TextView tv = barTvs[index];
        tv.setText(text);
        if (color != 0) {
            tv.setTextColor(color);
        }
        if (index != 1) {
            tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        boolean isShow = !TextUtils.isEmpty(text) || iconRes != 0;
        tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 左边点击
     */
    protected void onBackBar() {
        onBackPressed();
    }

    /**
     * 右边点击
     */
    protected void option() {

    }

    /**
     * 右边第二个点击
     */
    protected void optionSecondary() {

    }

    /**
     * 点击事件
     */
    protected void onClick(int id) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_left_tv) {
            onBackBar();
        } else if (id == R.id.bar_right_tv) {
            option();
        } else if (id == R.id.bar_right2_tv) {
            optionSecondary();
        } else {
            onClick(id);
        }
    }
}
