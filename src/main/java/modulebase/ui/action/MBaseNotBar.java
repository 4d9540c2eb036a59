/*
 * Activity base that routes every view click to onClick(int) with the view's id, for subclasses to
 * override.
 */
package modulebase.ui.action;

import android.view.View;

import modulebase.ui.activity.MBaseActivity;

/**
 * 所有非绘制标题栏实例都要继承此类
 */

public class MBaseNotBar extends MBaseActivity implements View.OnClickListener {

    /**
     * 点击事件
     */
    protected void onClick(int id) {

    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }


}
