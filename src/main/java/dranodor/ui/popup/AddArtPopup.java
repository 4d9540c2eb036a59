/*
 * Popup offering two ways to add an article: writing one or adding one from a link. Each click
 * closes the popup first. Write reports option 1 and link reports option 2 under code 100, while
 * cancel only closes it.
 */
package dranodor.ui.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.BasePopupWindow;
import dranodor.AppResources;

public class AddArtPopup extends BasePopupWindow {
    public AddArtPopup(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutIds.pupop_art_add);
        findView(AppResources.ViewIds.art_write_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.art_url_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.art_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == AppResources.ViewIds.art_write_tv) {
            listener.onPopupBack(100, 1, "");
        } else if (id == AppResources.ViewIds.art_url_tv) {
            listener.onPopupBack(100, 2, "");
        }
    }
}
