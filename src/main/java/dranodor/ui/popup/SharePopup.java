/*
 * Share popup with two targets. Any click, including cancel and share_view, closes it, and only
 * the two targets report to the listener under code 101.
 */
package dranodor.ui.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.BasePopupWindow;
import dranodor.AppResources;

public class SharePopup extends BasePopupWindow {
    public SharePopup(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutIds.pupop_share);
        findView(AppResources.ViewIds.wx_friends_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.wx_circle_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.share_cnacel_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.share_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == AppResources.ViewIds.wx_friends_tv) {
            // Option numbers do not follow the order of the views: wx_friends_tv sends 2 and
            // wx_circle_tv sends 1, so the receiver must match these values.
            listener.onPopupBack(101, 2, "");
        } else if (id == AppResources.ViewIds.wx_circle_tv) {
            listener.onPopupBack(101, 1, "");
        }
    }
}
