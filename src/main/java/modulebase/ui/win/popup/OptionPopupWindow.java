/*
 * Popup offering camera, photo and cancel entries, which reports the tapped entry to the listener
 * as type 1 with a flag index.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class OptionPopupWindow extends BasePopupWindow implements View.OnClickListener {

    public OptionPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        // This runs from the base constructor, so the layout is inflated before the click
        // listeners are bound.
        inflateContent(modulebase.R.layout.mbase_popupview_option_photo);

        findView(modulebase.R.id.camera_tv).setOnClickListener(this);
        findView(modulebase.R.id.photo_tv).setOnClickListener(this);
        findView(modulebase.R.id.cancel_tv).setOnClickListener(this);
    }

    public void setTitle(String title){
        ((TextView)findView(modulebase.R.id.title_tv)).setText(title);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first restores the activity alpha even when no listener is set. The flag is 0
        // for photo_tv, 1 for camera_tv and 2 for cancel_tv.
        dismiss();
        if(listener==null)return;

        int vid = v.getId();
        if(vid==modulebase.R.id.photo_tv){
            listener.onPopupBack(1, 0, null);

        }else if(vid==modulebase.R.id.camera_tv){
            listener.onPopupBack(1, 1, null);

        }else if(vid==modulebase.R.id.cancel_tv){
            listener.onPopupBack(1, 2, null);
        }
    }
}
