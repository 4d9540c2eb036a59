/*
 * Popup with two destinations for a video, chosen from video_to_file_ll and video_to_sd_ll. Every
 * click closes it. The first reports option 1 and the second option 2 under code 101, while cancel
 * reports nothing.
 */
package dranodor.ui.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.BasePopupWindow;
import dranodor.AppResources;

public class VideoMorePopup extends BasePopupWindow {
    public VideoMorePopup(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutIds.pupop_video_more);
        findView(AppResources.ViewIds.video_to_file_ll).setOnClickListener(this);
        findView(AppResources.ViewIds.video_to_sd_ll).setOnClickListener(this);
        findView(AppResources.ViewIds.video_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == AppResources.ViewIds.video_to_file_ll) {
            listener.onPopupBack(101, 1, "");
        } else if (id == AppResources.ViewIds.video_to_sd_ll) {
            listener.onPopupBack(101, 2, "");
        }
    }
}
