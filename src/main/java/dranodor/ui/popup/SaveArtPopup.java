/*
 * Popup shown when saving an article, offering publish, save as draft, exit and cancel.
 * setDraftMode chooses whether publish or exit is visible and swaps the two divider lines with it.
 * It must be called after initViews has bound those views. Clicks close the popup and report code
 * 100 with option 1 for publish, 2 for draft and 3 for exit.
 */
package dranodor.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.popup.BasePopupWindow;
import dranodor.AppResources;

public class SaveArtPopup extends BasePopupWindow {
    private TextView issueView;
    private TextView exitView;
    private View lin1View,lin2View;
    public SaveArtPopup(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutIds.pupop_art_save);
        issueView = (TextView) findView(AppResources.ViewIds.art_issue_tv);
        exitView = (TextView) findView(AppResources.ViewIds.art_exit_tv);
        lin1View = findView(AppResources.ViewIds.lin1_view);
        lin2View = findView(AppResources.ViewIds.lin2_view);
        issueView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        findView(AppResources.ViewIds.art_draft_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.art_cancel_tv).setOnClickListener(this);
    }
    /**
     * true hides publish and shows exit with the second divider, and false does the reverse.
     * Exactly one of the two options and one divider end up visible.
     */
    public void setDraftMode(boolean exit){
        if(exit){
            lin1View.setVisibility(View.GONE);
            lin2View.setVisibility(View.VISIBLE);
            exitView.setVisibility(View.VISIBLE);
            issueView.setVisibility(View.GONE);
        }else{
            lin1View.setVisibility(View.VISIBLE);
            lin2View.setVisibility(View.GONE);
            exitView.setVisibility(View.GONE);
            issueView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel matches no branch, so it only closes the popup.
        dismiss();
        if (id == AppResources.ViewIds.art_issue_tv) {
            listener.onPopupBack(100, 1, "");
        } else if (id == AppResources.ViewIds.art_draft_tv) {
            listener.onPopupBack(100, 2, "");
        }else if (id == AppResources.ViewIds.art_exit_tv) {
            listener.onPopupBack(100, 3, "");
        }
    }
}
