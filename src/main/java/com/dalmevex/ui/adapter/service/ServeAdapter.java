/*
 * Lists the services a nurse offers, one row per NurseServe, with name, introduction, price and
 * duration. Rows reuse a ViewHolder kept in the view tag, whose four text views are looked up once
 * when a row is first inflated. The duration is rendered as two-coloured text.
 */
package com.dalmevex.ui.adapter.service;

import android.annotation.SuppressLint;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.validation.HtmlUtils;
import com.list.library.adapter.base.BaseListAdapter;
import com.dalmevex.net.res.index.NurseServe;

import static com.dalmevex.R.id.*;
import static com.dalmevex.R.layout.*;

public class ServeAdapter extends BaseListAdapter<NurseServe> {

    /**
     * Rebuilt for each row's duration, so it only ever holds the value built for the last row
     * bound.
     */
    Spanned spanned;

    @SuppressLint("SetTextI18n")
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mnurse_item_my_service, null);
            holder = new ViewHolder();
            holder.projectName = convertView.findViewById(project_name_tv);
            holder.price = convertView.findViewById(price_tv);
            holder.content = convertView.findViewById(context_tv);
            holder.serviceTime = convertView.findViewById(service_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NurseServe item = getItem(position);
        holder.projectName.setText(item.serveName);
        holder.content.setText(item.serveIntro);
        holder.price.setText("￥" + item.getServePrice());

        // Label in dark grey, value in red. For example, serveTime 2 gives the duration label
        // followed by "2小时" (2 hours).
        spanned = HtmlUtils.buildColoredHtml(new String[]{"#333333", "#FF0000"}, new String[]{"服务时长", item.serveTime + "小时"});
        holder.serviceTime.setText(spanned);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its fields are filled directly in
     * createView when the row is inflated.
     */
    public static class ViewHolder {
        TextView projectName;
        TextView price;
        TextView content;
        TextView serviceTime;
    }
}
