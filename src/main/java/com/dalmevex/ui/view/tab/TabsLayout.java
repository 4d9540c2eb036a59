/*
 * A multi-select tag flow: each string passed to setTabs becomes a TextView that flips its
 * selected state when clicked, and selectedCount tracks how many are selected. toggleAll uses that
 * count to select or clear every tag, and getSelectTxt joins the selected texts with commas.
 */
package com.dalmevex.ui.view.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.resource.LayoutIds;

/**
 * 名称：多选catyTabLayout
 */
public class TabsLayout extends TabFlowLayout{

	/**
	 * Number of selected tags, kept in step by the click listener and toggleAll.
	 */
	int selectedCount;
	public TabsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected void addTag(String tag) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView tv = (TextView) inflater.inflate(LayoutIds.mnurse_view_goods_tag, null);
		tv.setText(tag);
		tv.setOnClickListener(new TagClickListener());
		addView( tv);
	}

	/** 全选，已全选时全部取消 */
	public void toggleAll(){
		int count=getChildCount();
		if(count==0)return;
		
		// Selects everything unless every child is already counted as selected, in which case all
		// are cleared.
		boolean isSelecte=selectedCount!=getChildCount();
		if(isSelecte){
			selectedCount=count;
		}else{
			selectedCount=0;
		}
		
		for (int i = 0; i < count; i++) {
			getChildAt(i).setSelected(isSelecte);
		}
	}
	
	public String getSelectTxt(){
		String selectTxt="";
		
		int count=getChildCount();
		if(count==0)return selectTxt;
		
		
		for (int i = 0; i < count; i++) {
			View view=getChildAt(i);
			if(view.isSelected()){
				String txt=((TextView)view).getText().toString();
				// The first selected text is taken as is; later ones are appended after a comma,
				// e.g. "A,C".
				if(TextUtils.isEmpty(selectTxt)){
					selectTxt=txt;
				}else{
					selectTxt+=(","+txt);
				}
			}
		}
		
		return selectTxt;
	}
	
	class TagClickListener implements View.OnClickListener {
		@Override public void onClick(View view) {
			// The new state is the opposite of the current one, and the count moves by one in the
			// same direction.
			boolean isSelected = !view.isSelected();
			if (isSelected) {
				selectedCount++;
			}else {
				selectedCount--;
			}
			view.setSelected(isSelected);
		}
	}
}
