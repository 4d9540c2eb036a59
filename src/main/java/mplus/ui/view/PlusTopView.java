/*
 * Shows a banner for the outcome of an add-number request: construction inflates its layout into
 * this view and caches an icon and two text views, and setContent later fills them from an
 * AppointmentOutpatientDTO or hides the whole view. Only the statuses "AGREED" and "REFUSED" make
 * it visible.
 */
package mplus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mplus.ResourceIds.DrawableIds;
import mplus.ResourceIds.LayoutIds;
import mplus.ResourceIds.ViewIds;
import mplus.net.res.plus.AppointmentOutpatientDTO;

public class PlusTopView extends RelativeLayout {

    private ImageView topIcon;
    private TextView topTitle, topMsg;

    public PlusTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated children directly to this RelativeLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(LayoutIds.mplus_view_top, this);
        topIcon = (ImageView) findViewById(ViewIds.top_iv);
        topTitle = (TextView) findViewById(ViewIds.top_title_tv);
        topMsg = (TextView) findViewById(ViewIds.top_title_msg_tv);
    }

    public void setContent(AppointmentOutpatientDTO model) {
        // numStatus must not be null, since a switch on a null String throws NullPointerException;
        // any other value, such as "PENDING", falls to default and hides the view.
        switch (model.numStatus) {
            case "AGREED":
                setVisibility(VISIBLE);
                topMsg.setText(model.resultDescription);
                topTitle.setText("加号已成功");
                topIcon.setImageResource(DrawableIds.plus_agree);
                break;
            case "REFUSED":
                setVisibility(VISIBLE);
                topTitle.setText("加号已拒绝");
                topMsg.setText(model.resultDescription);
                topIcon.setImageResource(DrawableIds.plus_refuse);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
