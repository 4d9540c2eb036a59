/*
 * Binds the consumable line items of an order: name, unit prefixed by specification when present,
 * and price times quantity. When limited is set, getCount reports at most maxCount rows, so the
 * list shows only the first two entries.
 */
package com.dalmevex.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;

import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.ui.adapter.BaseListAdapter;

import static com.dalmevex.R.id.*;
import static com.dalmevex.R.layout.*;

public class ConsumablesAdapter extends BaseListAdapter<ConsumableRes> {

    private boolean limited;
    private final int maxCount = 2;

    public ConsumablesAdapter(Context context) {
        super(context, mnurse_item_order_details_consumables);
    }

    @Override
    public void bindItemAt(ViewHolder holder, ConsumableRes item, int position) {
        holder.setText2(consumables_name_tv, item.consumableName);
        String unit = item.consumableUnit;
        String spe = item.consumableSpecification;
        // Example: specification "10ml" and unit "box" give "10ml  box" with two spaces; an empty
        // or null specification leaves the unit unchanged.
        if (!TextUtils.isEmpty(spe))
            unit = spe + "  " + unit;
        holder.setText2(consumables_unit_tv, unit);
        // Price and quantity joined by an X; price text 12.5 and quantity 3 show as ￥12.5X3.
        holder.setText2(consumables_num_tv, "￥" + item.getConsumablePrice() + "X" + item.consumableNum);
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    @Override
    public int getCount() {
        // With limited on, 5 items report 2 rows and 1 item reports 1; with it off the full count
        // is returned.
        if (limited && super.getCount() > maxCount) {
            return maxCount;
        }
        return super.getCount();
    }
}
