/*
 * Shows the chosen consumables in swipeable rows, each with a count editor and a line total of
 * price times count. A count change is written back into items: a count of zero removes the item,
 * and any other count is stored on the item. Either way the whole list then redraws. Tapping
 * delete in the swipe menu closes the menu and passes the position to removeListener. In that path
 * the adapter does not remove the item itself, so the listener must be set beforehand.
 */
package com.dalmevex.ui.adapter.order.consumable;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.ui.view.count.CustomCountView;

import java.math.BigDecimal;

import modulebase.ui.view.itemmenulayout.SwipeMenuLayout;

/**选择的耗材列表
 */
public class ConsumableApplyAdapter extends BaseListAdapter<ConsumableRes> {
    /**
     * Gets the row position when that row's delete button is tapped.
     */
    public OnRemoveConsItemListener removeListener;
    /**
     * Position of the row whose count changed most recently; stays -1 until the first count
     * change.
     */
    private int selectedPosition=-1;

    @SuppressLint("SetTextI18n")
    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        final ConsumableRes entity = getItem(position);
        final ViewHolder holder;
        // Child views are found and cached in a ViewHolder tagged on the row only when no recycled
        // view is given. Recycled rows reuse the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mnurse_item_apply_consumables, null);
            holder = new ViewHolder();
            holder.swipeLayout=(SwipeMenuLayout)convertView.findViewById(ViewIds.item_swipe);
            holder.deleteTv=(TextView)convertView.findViewById(ViewIds.delete_tv);
            holder.nameTv = (TextView) convertView.findViewById(ViewIds.consumables_name_tv);
            holder.unitTv = (TextView) convertView.findViewById(ViewIds.consumables_unit_tv);
            holder.countView = (CustomCountView) convertView.findViewById(ViewIds.custom_count);
            holder.priceTv = (TextView) convertView.findViewById(ViewIds.consumables_price_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Concatenating with "" turns a null name into the text "null" rather than passing null.
        holder.nameTv.setText(entity.consumableName+"");

        String unitStr;
        String packaged = entity.consumableSpecification;
        // Same unit text as the catalogue list: the specification, two spaces, then the unit. The
        // unit appears alone when the specification is empty or null.
        if (!TextUtils.isEmpty(packaged)){
            unitStr = packaged + "  " + entity.consumableUnit;
        }else {
            unitStr = entity.consumableUnit;
        }
        holder.unitTv.setText(unitStr);
        //数量
        holder.countView.setValueListener(new CustomCountView.ValueChangeListener() {
            @Override
            public void onValueChanged(int count) {
                selectedPosition = position;
                // Removing an item shifts later items up by one, so the notifyDataSetChanged call
                // below rebinds every row to its new position.
                if (count == 0){//数量为0，删除该项数据
                    items.remove(selectedPosition);
                }else {
                    ConsumableRes resultBean = getItem(selectedPosition);
                    resultBean.count = count;
                }
                //更新适配器
                notifyDataSetChanged();
            }
        });
        holder.countView.setCurrentValue(entity.getCount());
        //金额
        BigDecimal price=new BigDecimal(entity.getConsumablePrice());
        BigDecimal totalPrice=price.multiply(BigDecimal.valueOf(entity.getCount()));
        holder.priceTv.setText("￥"+totalPrice);
        /**移除耗材列表的某项*/
        final ViewHolder finalHolder = holder;
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the listener runs, so the row is not left swiped
                // open.
                finalHolder.swipeLayout.close();
                removeListener.onRemoveConsItem(position);
            }
        });

        return convertView;
    }
    public void setRemoveListener(OnRemoveConsItemListener addListener) {
        this.removeListener = addListener;
    }

    public interface OnRemoveConsItemListener{
        void onRemoveConsItem(int position);
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    public static class ViewHolder{
        private SwipeMenuLayout swipeLayout;
        private TextView deleteTv;
        private TextView nameTv;
        private TextView unitTv;
        private TextView priceTv;
        private CustomCountView countView;
    }

}
