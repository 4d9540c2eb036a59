/*
 * Binds each check detail into a recycler row showing a 1-based sequence number, item name,
 * reference range, unit and result. The base class calls onCreateHolder to inflate a row and look
 * up its views once, then onCreateData for each position, which passes straight on to setViewData.
 * The result text gets an arrow and a text color from the item's result state. The line view is
 * hidden on the first row.
 */
package mdistance.ui.adapter.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.ResourceIds;
import mdistance.net.res.examine.checks.CheckDetailResult;

public class HosCheckVerifyDetailsAdapter extends AbstractRecyclerAdapter<CheckDetailResult, HosCheckVerifyDetailsAdapter.VerifyDetailsHolder> {
    @Override
    protected void onCreateData(VerifyDetailsHolder holder, int position) {
        setViewData(holder, position);
    }

    @Override
    protected VerifyDetailsHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.hos_item_check_verify_detail, parent, false);
        return new VerifyDetailsHolder(itemView);
    }


    class VerifyDetailsHolder extends BaseHolder {
        TextView numberText;      //编号
        TextView projectText;     //项目
        TextView unitText;        //单位
        TextView resultText;      //结果
        TextView referenceText;   //参考值
        View lineView;


        public VerifyDetailsHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(ResourceIds.ViewIds.no_tv);
            projectText = (TextView) itemView.findViewById(ResourceIds.ViewIds.project_tv);
            unitText = (TextView) itemView.findViewById(ResourceIds.ViewIds.expUnit_tv);
            resultText = (TextView) itemView.findViewById(ResourceIds.ViewIds.result_tv);
            referenceText = (TextView) itemView.findViewById(ResourceIds.ViewIds.consult_tv);
            lineView = itemView.findViewById(ResourceIds.ViewIds.line_view);
        }

    }

    private void setViewData(VerifyDetailsHolder viewHolder, int position) {
        CheckDetailResult sourceData = list.get(position);

        // Numbering starts at 1, so position 0 shows "1" and position 4 shows "5".
        viewHolder.numberText.setText((position + 1) + "");
        viewHolder.projectText.setText(sourceData.assayitemname);
        viewHolder.referenceText.setText(sourceData.refrange);
        viewHolder.unitText.setText(sourceData.unit);


        String resultState = sourceData.getResultstate();
        String result = sourceData.result;
        // This is the text color for a state that is neither arrow. The three numbers here are
        // color ints passed to setTextColor.
        int color = -13421773;

        // The state string is compared with the arrow characters themselves, and at most one
        // branch can match. A state of "↑" with result "8.2" shows "8.2 ↑" in the up color. Any
        // other state keeps the plain result and the default color.
        if (resultState.equals("↑")) {
            result = result + " " + "↑";
            color = -959926;
        }
        if (resultState.equals("↓")) {
            result = result + " " + "↓";
            color = -13977933;
        }
        viewHolder.resultText.setTextColor(color);
        viewHolder.resultText.setText(result);

        // Every row except the first shows its line view, so a separator appears only between
        // rows.
        viewHolder.lineView.setVisibility(position==0 ? View.GONE :View.VISIBLE);
    }
}
