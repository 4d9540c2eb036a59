/*
 * Shows disposal records in a list. Each row combines a three-line summary of disposal time, place
 * and waste name with an optional image strip. It also shows the name, timestamp and round avatar
 * of the doctor tied to the record. Rows are recycled through a ViewHolder stored in the view tag,
 * and the holder uses the Activity passed to the constructor to set up its image layout; avatars
 * are loaded with it too. removeItem2 drops one entry from the backing list and refreshes every
 * row.
 */
package com.dalmevex.ui.adapter.discards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.base.BaseListAdapter;
import com.dalmevex.net.res.discards.DiscardsRes;

import java.util.ArrayList;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;
import com.sydevo.picker.model.ImageItem;
import modulebase.ui.view.images.ImagesLayout;

import static com.dalmevex.R.id.*;
import static com.dalmevex.R.layout.*;

public class DiscardsAdapter extends BaseListAdapter<DiscardsRes> {
    /**
     * Used both by ViewHolder to initialise the image strip and by avatar loading in createView,
     * so it is needed before the first row is built.
     */
    private Activity activity;

    public DiscardsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mnurse_item_consumables_discard, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscardsRes res = items.get(position);

        // Builds one text block of three labelled lines (disposal time, place, waste name), with
        // the time formatted by RECORD_PATTERN.
        String name = "处理时间：" + DateFormatUtil.formatTime(res.disposalTime, DateFormatUtil.RECORD_PATTERN);
        name += ("\n处理地点：" + res.disposalAddr);
        name += ("\n处理废弃物：" + res.disposalName);
        holder.message.setText(name);

        // The image container is hidden when the record has no images. getUrl must return a list
        // and not null, since size() is called on it directly.
        ArrayList<ImageItem> images = res.getUrl();
        if (images.size() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.imagesLayout.setImages(images);
            holder.imageLayout.setVisibility(View.VISIBLE);
        }
        holder.docName.setText(res.docName);
        holder.docTime.setText(DateFormatUtil.formatTime(res.modifyTime, DateFormatUtil.RECORD_PATTERN));
        // GenderUtil supplies a gender-specific default avatar that is passed to the loader
        // alongside docAvatar.
        ImageLoader.loadCircle(activity, res.docAvatar, GenderUtil.getDefaultAvatar(res.docGender), holder.avatar);
        return convertView;
    }

    /**
     * Removes the entry at position and redraws all rows; a position outside the list makes the
     * list throw IndexOutOfBoundsException.
     */
    public void removeItem2(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView message;
        private LinearLayout imageLayout;
        private ImagesLayout imagesLayout;

        private ImageView avatar;
        private TextView docName;
        private TextView docTime;

        public ViewHolder(View view) {
            message = (TextView) view.findViewById(discard_msg_tv);
            imageLayout = (LinearLayout) view.findViewById(discard_img_ll);
            imagesLayout = (ImagesLayout) view.findViewById(lmages_view);
            // Runs once per inflated row, so a recycled row keeps the image layout already set up
            // here.
            imagesLayout.init(activity, true, 32);

            avatar = (ImageView) view.findViewById(doc_iv);
            docName = (TextView) view.findViewById(doc_name_tv);
            docTime = (TextView) view.findViewById(doc_time_tv);
        }
    }
}
