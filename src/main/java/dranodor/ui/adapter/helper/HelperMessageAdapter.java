/*
 * Shows system messages in a ListView, with every row titled 医生助手. A row shows either the message
 * text or an image loaded from the message body, depending on the message type. The row's views
 * are looked up once and cached in a HelperHolder kept as the view tag, and each bind starts by
 * hiding every optional part.
 */
package dranodor.ui.adapter.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;

import modulebase.image.ImageLoader;

import dranodor.AppResources;
import dranodor.net.res.SysMessagebox;

public class HelperMessageAdapter extends BaseListAdapter<SysMessagebox> {


    /**
     * Recycled rows keep the views found the first time, so findViewById runs once per row view
     * and not once per bind.
     */
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        HelperHolder helperHolder = null;
        if (convertView == null) {
            helperHolder = new HelperHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_hos_helper, null);
            helperHolder.patInfo = (RelativeLayout) convertView.findViewById(AppResources.ViewIds.pat_info_ll);
            helperHolder.headIcon = (ImageView) convertView.findViewById(AppResources.ViewIds.item_hend_iv);
            helperHolder.nameText = (TextView) convertView.findViewById(AppResources.ViewIds.name_tv);
            helperHolder.msgContentText = (TextView) convertView.findViewById(AppResources.ViewIds.item_msg_content_tv);
            helperHolder.articleLayout = (LinearLayout) convertView.findViewById(AppResources.ViewIds.item_article_ll);
            helperHolder.articleText = (TextView) convertView.findViewById(AppResources.ViewIds.item_article_tv);
            helperHolder.voiceIcon = (ImageView) convertView.findViewById(AppResources.ViewIds.item_voice_tv);
            helperHolder.msgIcon = (ImageView) convertView.findViewById(AppResources.ViewIds.item_msg_iv);
            helperHolder.emptyView = convertView.findViewById(AppResources.ViewIds.empty_view);
            convertView.setTag(helperHolder);
        } else {
            helperHolder = (HelperHolder) convertView.getTag();
        }
        // All optional parts are hidden first, so a recycled row does not keep the text or image
        // from the message it showed before.
        helperHolder.msgContentText.setVisibility(View.GONE);
        helperHolder.articleLayout.setVisibility(View.GONE);
        helperHolder.articleText.setVisibility(View.GONE);
        helperHolder.voiceIcon.setVisibility(View.GONE);
        helperHolder.msgIcon.setVisibility(View.GONE);
        if (position == getCount()) {
            helperHolder.emptyView.setVisibility(View.VISIBLE);
        }
        helperHolder.nameText.setText("医生助手");
        SysMessagebox body = items.get(position);
        // The type match is exact and case-sensitive. A type other than TEXT or PIC shows only the
        // name.
        if (body.getMsgType().equals("TEXT")) {
            helperHolder.msgContentText.setVisibility(View.VISIBLE);
            helperHolder.msgContentText.setText(body.messageBody);
        }
        if (body.getMsgType().equals("PIC")) {
            helperHolder.msgIcon.setVisibility(View.VISIBLE);
            // For PIC, messageBody is used as the image source. 0 is passed as the third argument
            // of loadSafe.
            ImageLoader.loadSafe(convertView.getContext(),
                    body.messageBody, 0, helperHolder.msgIcon);
        }
        return convertView;
    }

    /**
     * Holds the looked-up row views. Only nameText, msgContentText and msgIcon get content here;
     * the other optional views are only hidden.
     */
    public class HelperHolder {
        private RelativeLayout patInfo;
        private ImageView headIcon;
        private TextView nameText;
        private TextView msgContentText;
        private LinearLayout articleLayout;
        private TextView articleText;
        private ImageView voiceIcon;
        private ImageView msgIcon;
        private View emptyView;

    }
}
