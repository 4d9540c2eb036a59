/*
 * Holds three parallel lists of pages, titles and icon ids, which addItem grows together so that
 * index i in each list describes the same tab. Pages are shown through the page objects' views,
 * and those views are the keys the pager compares in isViewFromObject. getItemPosition is not
 * overridden, so the base PagerAdapter answer of POSITION_UNCHANGED applies and existing pages
 * keep their places after a data change.
 */
package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

public class MBasePageStringIconAdapter extends PagerAdapter {
    private ArrayList<MBaseViewPage> listPager=new ArrayList<>();
    private ArrayList<String> titls= new ArrayList<>();
    private ArrayList<Integer> icons=new ArrayList<>();

    public MBasePageStringIconAdapter(){

    }
    public MBasePageStringIconAdapter(ArrayList<MBaseViewPage> listPager, ArrayList<String> titls, ArrayList<Integer> icons) {
        this.listPager = listPager;
        this.titls = titls;
        this.icons = icons;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view removed is looked up by position in listPager rather than taken from object.
        container.removeView(listPager.get(position).getView());
    }

    @Override
    public int getCount() {
        return listPager.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = listPager.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titls.get(position);
    }


	/**
	 * Does not call notifyDataSetChanged, so a pager already attached sees the new item only after
	 * the adapter is notified.
	 */
	public void addItem(MBaseViewPage page, String titl, int icon){
		listPager.add(page);
        titls.add(titl);
        icons.add(icon);
	}
    public ArrayList<MBaseViewPage> getListPager() {
        return listPager;
    }
    public void setListPager(ArrayList<MBaseViewPage> listPager) {
        this.listPager = listPager;
    }
    public ArrayList<String> getTitls() {
        return titls;
    }
    public void setTitls(ArrayList<String> titls) {
        this.titls = titls;
    }
    public ArrayList<Integer> getIcons() {
        return icons;
    }
    public void setIcons(ArrayList<Integer> icons) {
        this.icons = icons;
    }


}
