package modulebase.ui.view.switchs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import modulebase.R;

/**
 * 开关：点一下切换，选中/未选中用不同的图
 */
public class SwitchCheckView extends CompoundButton {

    public SwitchCheckView(Context context) {
        this(context, null);
    }

    public SwitchCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the default check mark; the state is shown only by the background.
        setButtonDrawable(null);
        setClickable(true);
        showState();
    }

    @Override
    public void setChecked(boolean checked) {
        // Clicks go through toggle(), which calls setChecked, so every change also refreshes the
        // background.
        super.setChecked(checked);
        showState();
    }

    private void showState() {
        setBackgroundResource(isChecked() ? R.mipmap.mbase_switch_pressed : R.mipmap.mbase_switch_unpressed);
    }
}
