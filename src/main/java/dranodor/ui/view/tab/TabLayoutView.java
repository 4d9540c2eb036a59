/*
 * Builds a horizontal row of equal-width tabs from a list of titles and keeps one of them
 * selected. Each tab has a title, a hidden tag label and a colored indicator bar below it. A click
 * on a tab container goes through onClick to selectTab, which marks the chosen title selected,
 * shows only its bar and then may notify the listener. Disabled positions are kept in a list and
 * block both clicks and calls to selectTab. setTabTitle must run before the other tab methods,
 * because it creates the arrays they index.
 */
package dranodor.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import dranodor.R;

public class TabLayoutView extends LinearLayout implements View.OnClickListener {
    /**
     * The three arrays are parallel by tab position and are recreated on each setTabTitle call.
     */
    private TextView[] titleViews;
    private TextView[] tagViews;
    private ImageView[] indicatorViews;

    private int optionPosition = -1;
    private TabOptionListener optionListener;
    /**
     * Positions are stored as strings. Each setTabEnabled(false) adds one entry and each enable
     * removes one, so a position disabled twice needs two enabling calls.
     */
    private ArrayList<String> disabledTabs = new ArrayList<>();

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
    }

    /**
     * Returns early for a disabled target or for the current position, so repeated selection never
     * reaches the listener. Passing false for listener changes the selection without a callback.
     */
    public void selectTab(int target, boolean listener) {
        if (disabledTabs.contains(String.valueOf(target))) {
            return;
        }

        if (optionPosition == target) {
            return;
        }

        optionPosition = target;
        for (int index = 0; index < titleViews.length; index++) {
            titleViews[index].setSelected(index == target);
            indicatorViews[index].setVisibility(index == target
                    ? VISIBLE : INVISIBLE);
        }

        if (!listener) {
            return;
        }

        if (optionListener == null) {
            return;
        }

        optionListener.onOptionSelected(target);
    }

    public void setTagVisible(int position, boolean visible) {
        tagViews[position].setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only recolors the title and updates disabledTabs; disabling the selected tab leaves it
     * selected.
     */
    public void setTabEnabled(int position, boolean enabled) {
        if (enabled) {
            titleViews[position].setTextColor(0xff333333);
            disabledTabs.remove(String.valueOf(position));
        } else {
            titleViews[position].setTextColor(0xff999999);
            disabledTabs.add(String.valueOf(position));
        }
    }

    public int getOptionTabPosition() {
        return optionPosition;
    }

    @Override
    public void onClick(View v) {
        // setTabTitle set each tab container's view id to its index, so the id is the tab
        // position.
        int position = v.getId();
        if (disabledTabs.contains(String.valueOf(position))) {
            return;
        }
        if (v instanceof LinearLayout) {
            selectTab(position, true);
        }
    }

    public void setOnTabOptionListener(TabOptionListener listener) {
        optionListener = listener;
    }

    public void setTabTitle(String... titles) {
        if (titles == null) {
            return;
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }

        titleViews = new TextView[titles.length];
        tagViews = new TextView[titles.length];
        indicatorViews = new ImageView[titles.length];

        Context context = getContext();
        for (int index = 0; index < titles.length; index++) {
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1f);

            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setLayoutParams(params);
            mainLayout.setId(index);
            mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.mbase_tab_doc_card, null);

            TextView cardTv = (TextView) itemView.findViewById(R.id.tad_tv);
            cardTv.setText(titles[index]);
            titleViews[index] = cardTv;

            TextView tagTv = (TextView) itemView.findViewById(R.id.tad_tag_tv);
            tagTv.setVisibility(GONE);
            tagViews[index] = tagTv;

            // The indicator is 70 by 4 pixels, since LayoutParams take raw pixel values.
            LinearLayout.LayoutParams fill_params = new LayoutParams(70, 4);

            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(0xff0893ff);
            imageView.setLayoutParams(fill_params);
            indicatorViews[index] = imageView;

            mainLayout.addView(itemView);
            mainLayout.addView(indicatorViews[index]);
            mainLayout.setOnClickListener(this);
            addView(mainLayout);
        }

        // Resetting to -1 stops selectTab(0, false) from returning early when the old selection
        // was 0. The first tab is then marked selected on the new views, with no listener call.
        optionPosition = -1;
        selectTab(0, false);
    }

    /** 同 TabOptionListener */
    public interface OnTabOptionListener extends TabOptionListener {
    }

    /**
     * Receives the position whenever a tab is selected by a click, or by selectTab with listener
     * true.
     */
    public interface TabOptionListener {
        void onOptionSelected(int position);
    }
}
