/*
 * Binds the fee items of an order, one row per ChargesBean, with the service title, the service
 * body text, and the price from getServePrice prefixed with the yuan sign.
 */
package com.dalmevex.ui.adapter.order;

import android.content.Context;

import com.dalmevex.net.res.order.ChargesBean;

import modulebase.ui.adapter.BaseListAdapter;

import static com.dalmevex.R.id.*;
import static com.dalmevex.R.layout.*;

public class CostsAdapter extends BaseListAdapter<ChargesBean> {

    public CostsAdapter(Context context) {
        super(context, mnurse_item_order_details_costs);
    }

    @Override
    public void bindItemAt(ViewHolder holder, ChargesBean item, int position) {
        holder.setText2(costs_project_title_tv, item.serveTitle);
        holder.setText2(project_fee_tv, "￥" + item.getServePrice());
        holder.setText2(costs_project_name_tv, item.serveBody);

    }
}
