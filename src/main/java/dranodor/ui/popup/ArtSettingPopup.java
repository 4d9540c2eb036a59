/*
 * Popup of actions for an existing article: toggle recommendation, edit and delete. Any click
 * closes the popup, then reports code 100 with option 1, 2 or 3 respectively. setRecommend
 * relabels the first action and swaps its icon to match the current state, and it relies on the
 * views bound in initViews.
 */
package dranodor.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewUtils;
import modulebase.ui.win.popup.BasePopupWindow;
import dranodor.AppResources;

public class ArtSettingPopup extends BasePopupWindow {

    public ArtSettingPopup(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutIds.popup_art_setting);
        recommendView = (TextView) getContentView().findViewById(AppResources.ViewIds.art_recommand_tv);
        compileView = (TextView) getContentView().findViewById(AppResources.ViewIds.art_compile_tv);
        deleteView = (TextView) getContentView().findViewById(AppResources.ViewIds.art_detele_tv);
        recommendView.setOnClickListener(this);
        compileView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * Bound in initViews; recommendView is reused later by setRecommend.
     */
    TextView recommendView, compileView, deleteView;

    /**
     * This empty override makes no super call, so the base class's window-styling step does
     * nothing for this popup.
     */
    @Override
    protected void initWindowStyle() {

    }

    /**
     * When the article is already recommended, the action offers to cancel and uses the on icon.
     * Otherwise it offers to recommend and uses the off icon.
     */
    public void setRecommend(boolean isRecommend) {
        String normalRecommend = "推荐文章";
        final String cancelRecommend = "取消推荐";
        String title = isRecommend ? cancelRecommend : normalRecommend;

        int artRecommadOn = AppResources.ImageIds.art_recomand_on;
        int artCommandOff = AppResources.ImageIds.art_command_off;
        int icon = isRecommend ? artRecommadOn : artCommandOff;

        TextViewUtils.setTextWithDrawable(context, recommendView, icon, title, 0);
    }

    @Override
    public void onClick(View v) {
        // Closing first means the listener runs with the popup already gone. The three ids are
        // distinct, so at most one callback fires per click.
        dismiss();
        int id = v.getId();
        if (id == AppResources.ViewIds.art_recommand_tv) {
            listener.onPopupBack(100, 1, "");
        }
        if (id == AppResources.ViewIds.art_compile_tv) {
            listener.onPopupBack(100, 2, "");
        }
        if (id == AppResources.ViewIds.art_detele_tv) {
            listener.onPopupBack(100, 3, "");
        }
    }
}
