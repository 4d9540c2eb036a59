/*
 * Binds IncomeSourceRes records to rows that show the patient name, a circular avatar with a
 * gender-based default, the income project text, a signed amount converted from cents and a
 * formatted income time. Rows are recycled through a holder kept in the view tag, and the divider
 * is hidden only for the first position.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.NumberParser;
import com.list.library.adapter.base.BaseListAdapter;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import dranodor.AppResources;
import dranodor.net.res.income.IncomeSourceRes;

public class IncomeSourceAdapter extends BaseListAdapter<IncomeSourceRes> {
    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        IncomeHolder incomeHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_income, null);
            incomeHolder = new IncomeHolder(view);
            view.setTag(incomeHolder);
        } else {
            incomeHolder = (IncomeHolder) view.getTag();
        }

        IncomeSourceRes incomeSourceRes = items.get(position);
        incomeHolder.nameTv.setText(incomeSourceRes.patName);
        // The gender-derived default drawable is passed to loadCircle together with the avatar
        // URL.
        int genderNew = GenderUtil.getDefaultAvatar(incomeSourceRes.patGender);
        ImageLoader.loadCircle(parent.getContext(), incomeSourceRes.patAvatar, genderNew, incomeHolder.avatar);
        incomeHolder.contentTv.setText(incomeSourceRes.getIncomeProject());

        // amount is stored in cents
        float money = NumberParser.parseFloat(incomeSourceRes.amount, 0f) / 100;
        // The sign is chosen explicitly and the absolute value printed, so zero shows no sign:
        // amount "-300" gives "-3.0", "250" gives "+2.5" and "0" gives "0.0".
        String utu = "";
        if (money < 0)
            utu = "-";
        else if (money > 0)
            utu = "+";
        incomeHolder.moneyTv.setText(utu + String.valueOf(Math.abs(money)));

        String time = DateFormatUtil.formatDate(incomeSourceRes.incomeTime, DateFormatUtil.INCOME_PATTERN);
        incomeHolder.dateTv.setText(time);

        // Reset on every bind because recycled rows keep their old visibility; 0 equals
        // View.VISIBLE.
        int visibility = 0;
        if (position == 0)
            visibility = View.GONE;
        incomeHolder.divider.setVisibility(visibility);
        return view;
    }

    /**
     * Static, so it holds no reference to the adapter, only the six child views looked up once per
     * inflated row.
     */
    static class IncomeHolder {
        ImageView avatar;
        TextView nameTv;
        TextView contentTv;
        TextView dateTv;
        TextView moneyTv;
        View divider;

        IncomeHolder(View view) {
            avatar = (ImageView) view.findViewById(AppResources.ViewIds.pat_iv);
            nameTv = (TextView) view.findViewById(AppResources.ViewIds.name_tv);
            contentTv = (TextView) view.findViewById(AppResources.ViewIds.content_tv);
            dateTv = (TextView) view.findViewById(AppResources.ViewIds.data_tv);
            moneyTv = (TextView) view.findViewById(AppResources.ViewIds.money_tv);
            divider = view.findViewById(AppResources.ViewIds.line_view);
        }
    }
}
