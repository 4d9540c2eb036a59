/*
 * Binds each consumable record to one list row, showing its name, its specification and unit, and
 * its price. Taps on the row's add control go to a registered listener along with the row
 * position. The caller must register that listener with setAddListener before any row is tapped,
 * because the click handler calls it directly.
 */
package com.dalmevex.ui.adapter.order.consumable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.ui.adapter.BaseListAdapter;

/**耗材列表
 */
public class ConsumableAdapter extends BaseListAdapter<ConsumableRes> {
    /**
     * Receives the row position when a row's add control is tapped.
     */
    OnAddDetailedItemListener addListener;

    public ConsumableAdapter(Context context) {
        super(context, LayoutIds.mnurse_item_consumables);
    }

    public void setAddListener(OnAddDetailedItemListener addListener) {
        this.addListener = addListener;
    }

    public interface OnAddDetailedItemListener{
        void OnAddDetailedItemClick(int position);
    }

    @Override
    public void bindItemAt(ViewHolder holder, ConsumableRes entity, final int position) {
        holder.setText2(ViewIds.consumables_name_tv, entity.consumableName);

        String unitStr;
        String packaged = entity.consumableSpecification;
        // When a specification is present it is joined to the unit with two spaces, so "10ml" and
        // "box" give "10ml  box". When the specification is empty or null, the unit is shown
        // alone.
        if (!TextUtils.isEmpty(packaged)){
            unitStr = packaged + "  " + entity.consumableUnit;
        }else {
            unitStr = entity.consumableUnit;
        }
        holder.setText2(ViewIds.consumables_unit_tv, unitStr);
        holder.setText2(ViewIds.consumables_price_tv, "￥"+entity.getConsumablePrice());
        // The position is captured at each binding, so a recycled row reports the index of the
        // item it shows now.
        holder.findView(ViewIds.add_detailed_list_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListener.OnAddDetailedItemClick(position);
            }
        });


    }


}
