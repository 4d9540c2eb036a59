/*
 * Binds a list of IncomeExtractRes records to rows that show an amount converted from cents and a
 * formatted outTime. Rows are reused through a holder stored in the view tag, and the divider is
 * hidden only on the first row.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.HtmlUtils;
import com.library.baseui.validation.NumberParser;
import com.list.library.adapter.base.BaseListAdapter;

import dranodor.AppResources;
import dranodor.net.res.income.IncomeExtractRes;

public class IncomeExtractAdapter extends BaseListAdapter<IncomeExtractRes> {
    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        ExtractHolder extractHolder;
        // Only a freshly inflated row gets a new holder; a recycled row already carries its holder
        // in the tag, so any row passed in here must have been created by this method.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_income_extract, null);
            extractHolder = new ExtractHolder(view);
            view.setTag(extractHolder);
        } else {
            extractHolder = (ExtractHolder) view.getTag();
        }

        IncomeExtractRes incomeExtractRes = items.get(position);
        // fee is stored in cents
        float money = NumberParser.parseFloat(incomeExtractRes.makeFee, 0f) / 100;
        extractHolder.moneyTv.setText(HtmlUtils.toDisplayString(money));

        String time = DateFormatUtil.formatDate(incomeExtractRes.outTime, DateFormatUtil.INCOME_PATTERN);
        extractHolder.timeTv.setText(time);

        // 0 equals View.VISIBLE; the value is set on every bind because a recycled row keeps its
        // previous visibility, so row 0 hides its divider and every other row shows it.
        int visibility = 0;
        if (position == 0)
            visibility = View.GONE;
        extractHolder.divider.setVisibility(visibility);
        return view;
    }

    /**
     * Caches the three child views, found once per inflated row, so binding skips repeated
     * lookups.
     */
    class ExtractHolder {
        private TextView timeTv;
        private TextView moneyTv;
        private View divider;

        ExtractHolder(View view) {
            timeTv = (TextView) view.findViewById(AppResources.ViewIds.money_time_tv);
            moneyTv = (TextView) view.findViewById(AppResources.ViewIds.money_tv);
            divider = view.findViewById(AppResources.ViewIds.line_view);
        }
    }
}
