/*
 * Works like the plain page adapter, with a parallel list of titles that getPageTitle reads at the
 * same index as the page. setPages swaps both lists and notifies, and POSITION_NONE makes the
 * pager recreate every page. setPagesTitle only swaps the titles and does not notify.
 */
package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

public class MBasePageStringAdapter extends PagerAdapter {
    public ArrayList<MBaseViewPage> pagers = new ArrayList<>();
    public ArrayList<String> titls = new ArrayList<>();

    public void setPagesTitle(ArrayList<String> list) {
        this.titls = list;
    }

    public MBasePageStringAdapter() {

    }

    public void setPages(ArrayList<MBaseViewPage> list, ArrayList<String> titls) {
        this.pagers = list;
        this.titls = titls;
        notifyDataSetChanged();
    }

    public MBasePageStringAdapter(ArrayList<MBaseViewPage> pagers,
                                  ArrayList<String> titls) {
        this.pagers = pagers;
        this.titls = titls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    // Forces every page to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = pagers.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titls directly, so titls needs at least as many entries as pagers; getCount is
        // taken from pagers alone.
        return titls.get(position);
    }

}
