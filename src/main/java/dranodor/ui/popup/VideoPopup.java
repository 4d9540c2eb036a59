/*
 * Full-screen popup for choosing a video source: camera reports option 1 and phone reports option
 * 2 under code 101. Tapping the backdrop art_video_rl or cancel closes it without a callback. Taps
 * on art_video_msg_ll are swallowed, so the panel itself stays open.
 */
package dranodor.ui.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import modulebase.ui.win.popup.BasePopupWindow;
import dranodor.AppResources;

public class VideoPopup extends BasePopupWindow {
    public VideoPopup(Activity context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutIds.pupop_art_video);
        findView(AppResources.ViewIds.art_video_rl).setOnClickListener(this);
        findView(AppResources.ViewIds.art_video_msg_ll).setOnClickListener(this);
        findView(AppResources.ViewIds.art_video_camera_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.art_video_phone_tv).setOnClickListener(this);
        findView(AppResources.ViewIds.art_cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void initLayoutSize() {
        //全屏布局
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //点击中心位置无效果
        if (id == AppResources.ViewIds.art_video_msg_ll) {
            // This view gets a listener so its taps do not fall through to the backdrop's handler.
            // Returning before dismiss keeps the popup open.
            return;
        }
        dismiss();
        if (id == AppResources.ViewIds.art_video_camera_tv) {
            listener.onPopupBack(101, 1, "");
        } else if (id == AppResources.ViewIds.art_video_phone_tv) {
            listener.onPopupBack(101, 2, "");
        }
    }
}
