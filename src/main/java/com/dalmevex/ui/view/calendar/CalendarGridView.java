/*
 * A GridView that always measures itself with an AT_MOST height as large as a MeasureSpec can
 * carry, so it grows to fit every row instead of scrolling inside itself.
 */
package com.dalmevex.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CalendarGridView extends GridView {

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming height spec is ignored; shifting by 2 keeps the size inside the 30 bits a
		// MeasureSpec leaves after its two mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
		          MeasureSpec.AT_MOST);  
		    super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	}
}
