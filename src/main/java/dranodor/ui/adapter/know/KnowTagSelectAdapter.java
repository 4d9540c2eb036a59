/*
 * Shows a single-choice list of knowledge modules in which at most one row shows a check icon.
 * optionIndex holds the chosen row. setData can preselect it by matching a module id against item
 * names before the list reaches the base adapter. A tap on a row moves the selection and redraws
 * every row, and getOptionModule reads the chosen item back.
 */
package dranodor.ui.adapter.know;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import dranodor.AppResources;
import dranodor.net.res.know.DocKnowPlateRes;

public class KnowTagSelectAdapter extends AbstractRecyclerAdapter<DocKnowPlateRes, KnowTagSelectAdapter.TagHolder> {

    /**
     * -1 means no row is chosen; any other value is an index into list.
     */
    private int optionIndex = -1;

    @Override
    protected TagHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_know_tag_select, null);
        return new TagHolder(view);
    }


    @Override
    protected void onCreateData(TagHolder holder, int position) {
        DocKnowPlateRes res = list.get(position);
        holder.tagName.setText(res.moduleName);

        ImageView selectIcon = holder.selectIcon;
        // INVISIBLE rather than GONE keeps the icon's space reserved, so a row's layout does not
        // shift when it is selected or cleared.
        if (optionIndex == position) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.INVISIBLE);
        }

        // The first row hides its divider, so lines appear only between rows.
        int index = position == 0 ? View.GONE : View.VISIBLE;
        holder.lineView.setVisibility(index);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        this.optionIndex = position;
        notifyDataSetChanged();
    }

    public void setData(List<DocKnowPlateRes> mlist, String moduleId) {
        // The selection is worked out before the base adapter gets the list, so the first bind
        // already draws the check icon on the matched row.
        setOptionIndex(moduleId,mlist);
        super.setData(mlist);
    }

    private void setOptionIndex(String moduleId, List<DocKnowPlateRes> datas) {
        // A null or empty id keeps the previous optionIndex. An id that matches no moduleName
        // keeps it too, because the loop writes only on a match and stops at the first one.
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (moduleId.equals(datas.get(i).moduleName)) {
                this.optionIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public DocKnowPlateRes getOptionModule() {
        // Returns null while no row has been chosen; otherwise it returns the item at the stored
        // index.
        return optionIndex > -1 ? list.get(optionIndex) : null;
    }

    class TagHolder extends BaseHolder {

        private TextView tagName;
        private ImageView selectIcon;
        private View lineView;

        public TagHolder(View view) {
            super(view);
            tagName = (TextView) view.findViewById(AppResources.ViewIds.tag_name_tv);
            selectIcon = (ImageView) view.findViewById(AppResources.ViewIds.select_iv);
            lineView = view.findViewById(AppResources.ViewIds.line_view);
        }
    }
}
