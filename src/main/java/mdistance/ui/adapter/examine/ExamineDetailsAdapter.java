/*
 * Binds lab result rows in one of two modes chosen through setSimpleMode. Simple mode shows the
 * item name, unit, result and lower reference value as they are. The default detail mode shows the
 * assay item name and the full reference range, and marks the result with an arrow and a color
 * taken from a numeric result state. createView recycles rows through a tagged holder, picks the
 * mode on each bind and styles the last row differently from the others.
 */
package mdistance.ui.adapter.examine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.validation.NumberParser;
import com.list.library.adapter.base.BaseListAdapter;

import mdistance.ResourceIds;
import mdistance.net.res.examine.JIANYANJGXX;

public class ExamineDetailsAdapter extends BaseListAdapter<JIANYANJGXX> {

    /**
     * This is false by default, so rows use the detail binding until setSimpleMode(true).
     * setSimpleMode only stores the flag, so the mode applies to rows bound after the call.
     */
    private boolean simpleMode;


    class ExamineDetailsHolder {
        private TextView nameText;
        private TextView valueText;
        private TextView amountText;
        private TextView referText;
        private View dividerView;

        private LinearLayout itemLayout;
        private View spaceView;

        public ExamineDetailsHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(ResourceIds.ViewIds.examine_name_tv);
            valueText = (TextView) itemView.findViewById(ResourceIds.ViewIds.examine_value_tv);
            amountText = (TextView) itemView.findViewById(ResourceIds.ViewIds.examine_amount_tv);
            referText = (TextView) itemView.findViewById(ResourceIds.ViewIds.examine_value_refer_tv);
            dividerView = itemView.findViewById(ResourceIds.ViewIds.line_view);

            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ViewIds.item_view_ll);
            spaceView = itemView.findViewById(ResourceIds.ViewIds.line_space_view);
        }
    }

    /**
     * Copies the fields straight in with no arrow or color handling, and prefixes the lower
     * reference value with the reference label.
     */
    private void bindSimpleItem(ExamineDetailsHolder holder, JIANYANJGXX item) {
        holder.nameText.setText(item.itemname);
        holder.amountText.setText(item.unit);
        holder.valueText.setText(item.medicalexamresult);
        holder.referText.setText("参考值：" + item.getRefrangeDown());
    }

    private void bindDetailItem(ExamineDetailsHolder holder, JIANYANJGXX item) {
        holder.nameText.setText(item.assayitemname);
        holder.amountText.setText(item.unit);
        holder.referText.setText("参考值：" + item.getRefrange());

        // The state string is read as an int, with 0 passed as the default. A state of 0, or any
        // value outside 1 to 4, takes the default branch and gets no arrow.
        int resultState = NumberParser.parseInt(item.resultstate, 0);
        String medicalExamResult = item.result;
        int color;
        // States 1 and 2 both append an up arrow in one color, and states 3 and 4 both append a
        // down arrow in another. For example, result "5.6" with state "3" shows "5.6↓", with no
        // space before the arrow.
        switch (resultState) {
            case 1:
                medicalExamResult = medicalExamResult + "↑";
                color = -65536;
                break;
            case 2:
                medicalExamResult = medicalExamResult + "↑";
                color = -65536;
                break;
            case 3:
                medicalExamResult = medicalExamResult + "↓";
                color = -14442497;
                break;
            case 4:
                medicalExamResult = medicalExamResult + "↓";
                color = -14442497;
                break;
            default:
                color = -6710887;
                break;
        }
        holder.valueText.setTextColor(color);
        holder.valueText.setText(medicalExamResult);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ExamineDetailsHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.examine_details_item, null);
            holder = new ExamineDetailsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExamineDetailsHolder) convertView.getTag();
        }

        JIANYANJGXX item = items.get(position);
        if (!simpleMode) {
            bindDetailItem(holder, item);
        } else {
            bindSimpleItem(holder, item);
        }

        // The last row gets the drawable background, no divider and a visible space view. Every
        // other row resets all three settings, which is needed because a recycled view may last
        // have been bound as the final row. With 3 items, only position 2 takes the first branch.
        if (position == items.size() - 1) {
            holder.itemLayout.setBackgroundResource(ResourceIds.DrawableIds.examine_item_2_bg);
            holder.dividerView.setVisibility(View.GONE);
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundColor(-1);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

}
