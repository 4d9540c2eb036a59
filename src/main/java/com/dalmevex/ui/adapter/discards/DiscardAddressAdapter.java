/*
 * Renders a list of disposal addresses, one row per DisposalAddressRes showing its address text.
 * createView reuses a recycled row when given one, reading its ViewHolder back from the view tag,
 * and otherwise inflates the row layout and attaches a new holder. The separator view is hidden on
 * the first row only.
 */
package com.dalmevex.ui.adapter.discards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;
import com.dalmevex.net.res.discards.DisposalAddressRes;

import static com.dalmevex.R.id.*;
import static com.dalmevex.R.layout.*;

public class DiscardAddressAdapter extends BaseListAdapter<DisposalAddressRes> {
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mnurse_item_discard_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DisposalAddressRes res = items.get(position);
        holder.addressName.setText(res.disposalAddr);
        // The first row has nothing above it, so its separator line is hidden. Both cases are set
        // because a recycled view may carry either state.
        holder.addressLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        private View addressLine;
        private TextView addressName;

        public ViewHolder(View view) {
            addressLine = view.findViewById(address_line);
            addressName = (TextView) view.findViewById(address_name_tv);
        }
    }

}
