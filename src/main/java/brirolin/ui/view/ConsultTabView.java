package brirolin.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirolin.R;

/**
 * 咨询列表的标签栏：标题和未读数，点击切换 ViewPager 的页
 */
public class ConsultTabView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    public ConsultTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ConsultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(String[] titles, ViewPager pager) {
        // Clearing first stops a second call from stacking a new set of tabs on top of the old
        // ones.
        removeAllViews();
        viewPager = pager;
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_consult, this, false);
            ((TextView) tab.findViewById(R.id.tad_tv)).setText(titles[i]);
            tab.findViewById(R.id.tab_count_tv).setVisibility(GONE);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, for example four tabs at a quarter
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(this);
        // The listener fires only on later changes, so the starting tab is marked here by hand.
        onPageSelected(pager.getCurrentItem());
    }

    /** 标签的数量，0 时隐藏 */
    public void countRest(int index, int count) {
        // An index past the last tab is ignored instead of failing.
        if (index >= getChildCount()) {
            return;
        }
        TextView countTv = (TextView) getChildAt(index).findViewById(R.id.tab_count_tv);
        countTv.setText(String.valueOf(count));
        // Zero or a negative count hides the badge, but the text is still set.
        countTv.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
