/*
 * Extends the design-library TabLayout with tabs whose custom views are inflated from one layout
 * resource, titled from the array given to setTabTxt, each carrying a count label. setTextTab
 * fills existing tabs in place and adds any missing ones, while setTabNetOrder removes every tab
 * and rebuilds. Both return without change until setTabTxt has given a non-empty array. Each
 * countAdd, countDelecte and countRest overload routes to setCount, which reads the label's
 * current number, applies the change and hides the label at zero.
 */
package com.dalmevex.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.validation.NumberParser;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;

import java.util.ArrayList;

/**
 * 功能：选项卡
 */
public class TabNetOrder extends TabLayout{

	private String[] tabTxts;
	private ArrayList<Integer> icons;
	public TabNetOrder(Context context) {
		super(context);
	}

	public TabNetOrder(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public TabNetOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setTabTxt(String[] tabTxts){
		this.tabTxts=tabTxts;
	}
	
	public void setIcon(ArrayList<Integer> icons){
		this.icons=icons;
	}
	
	public void setTextTab(){
		// Tabs beyond the array length are left untouched; only indexes covered by tabTxts get a
		// new custom view.
		if(tabTxts!=null&&tabTxts.length>=1){
			LayoutInflater inflater=LayoutInflater.from(getContext());
			for (int i = 0; i < tabTxts.length; i++) {
				TabLayout.Tab tab=getTabAt(i);
				// A missing tab at this index is created and appended, so tabs grow to match the
				// array.
				if(tab==null){
					tab=newTab();
					addTab(tab);
				}
				View v = inflater.inflate(LayoutIds.mnurse_tab_net_order, null);
				TextView tad_tv = (TextView) v.findViewById(ViewIds.tad_tv);
				tad_tv.setText(tabTxts[i]);
				tab.setCustomView(v);
			}
		}
	}
	
	public void setTabNetOrder(){
		if(tabTxts==null||tabTxts.length<1)return;
		// Unlike setTextTab, every existing tab is discarded before rebuilding.
		removeAllTabs();
		Context context=getContext();
		LayoutInflater inflater=LayoutInflater.from(context);
		for (int i = 0; i < tabTxts.length; i++) {
			TabLayout.Tab tab= newTab();
			View v = inflater.inflate(LayoutIds.mnurse_tab_net_order, null);
			TextView tad_tv=(TextView) v.findViewById(ViewIds.tad_tv);
			tad_tv.setText(tabTxts[i]);
			tab.setCustomView(v);
			addTab(tab);
		}
	}
	
	public void countAdd(int index){
		countAdd(index, 1);
	}
	
	public void countAdd(int index,int number){
		// Type 1 in setCount means add number to the current count.
		setCount(index, 1, number);
	}
	
	public void countAdd(int index,String number){
		countAdd(index, NumberParser.parseInt(number));
	}
	
	public void countDelecte(int index){
		countDelecteNumber(index, 1);
	}
	
	public void countDelecteNumber(int index,int number){
		// Type 2 in setCount means subtract number from the current count.
		setCount(index, 2, number);
	}
	
	public void countDelecteNumber(int index,String number){
		countDelecteNumber(index, NumberParser.parseInt(number));
	}
	
	public void countRest(int index,int number){
		// Type 3 in setCount means replace the count with number.
		setCount(index, 3, number);
	}
	
	public void countRest(int index,String number){
		countRest(index, NumberParser.parseInt(number));
	}
	
	/** type：1 加上 number，2 减去 number，3 设为 number；数量为 0 时隐藏 */
	private void setCount(int index,int type,int number){
		// Indexes past the last tab are ignored.
		if(index>=getTabCount())return;
		TabLayout.Tab tab=getTabAt(index);
		// The count label is looked up inside the tab's custom view, so a custom view set by
		// setTextTab or setTabNetOrder must already exist.
		TextView count_tv=(TextView) tab.getCustomView().findViewById(ViewIds.tab_count_tv);
		String countTxt=count_tv.getText().toString();
		// Text that does not parse counts as 0.
		int count=NumberParser.parseInt(countTxt, 0);
		switch (type) {
		case 1:
			count+=number;
			break;
		case 2:
			count=count-number;
			break;
		case 3:
			count=number;
			break;
		}
		// Results below zero are clamped, e.g. label "3" minus 5 gives 0, which hides the label.
		count= count<=0?0:count;
		int visibility=count==0?View.GONE:View.VISIBLE;
	
		count_tv.setText(String.valueOf(count));
		count_tv.setVisibility(visibility);
	}
}
