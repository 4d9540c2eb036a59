/*
 * A plus and minus counter whose limits, step and start value come from XML attributes, defaulting
 * to max 100000, min 0, step 1 and start 1. The two buttons step currentValue within the min to
 * max range, write it into the EditText and report it to the listener. setCurrentValue writes a
 * value directly without range checks or notification. Nothing here reads the field's text back,
 * so getCurrentValue returns the last value set by a button or setCurrentValue.
 */
package com.dalmevex.ui.view.count;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleableIds;
import com.dalmevex.resource.ViewIds;

/**
 * 自定义数量点击器
 */
public class CustomCountView extends LinearLayout implements View.OnClickListener {
    //当前值
    private int currentValue;
    //最小值
    private int minValue;
    //最大值
    private int maxValue;
    //步长：默认步长为1
    private int interval;

    TextView addTv, lessTv;
    EditText countEt;

    /**
     * Null means changes are not reported; also settable through setValueListener.
     */
    public ValueChangeListener valueListener;

    public CustomCountView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.mnurse_layout_custom_count, this);

        // Attributes are read before bindViews so the field starts with the configured value.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.CustomCountView);

        maxValue = ta.getInteger(StyleableIds.CustomCountView_max, 100000);
        minValue = ta.getInteger(StyleableIds.CustomCountView_min, 0);
        interval = ta.getInteger(StyleableIds.CustomCountView_interval, 1);
        currentValue = ta.getInteger(StyleableIds.CustomCountView_currentvalue, 1);

        bindViews();
        // The TypedArray is released after every attribute has been read and must not be used
        // after this.
        ta.recycle();
    }

    /**
     * 初始化View
     */
    private void bindViews() {
        addTv = (TextView) findViewById(ViewIds.add_tv);
        lessTv = (TextView) findViewById(ViewIds.less_tv);
        countEt = (EditText) findViewById(ViewIds.count_et);
        addTv.setOnClickListener(this);
        lessTv.setOnClickListener(this);
        countEt.setText(String.valueOf(currentValue));
    }

    /**
     * 增加
     */
    private void increase() {
        // Steps up, clamped to max: with max 10 and step 3, 9 becomes 10; at 10 nothing happens
        // and the listener is not called.
        if (currentValue < maxValue) {
            currentValue = Math.min(currentValue + interval, maxValue);
            countEt.setText(String.valueOf(currentValue));
            if (valueListener != null) {
                valueListener.onValueChanged(currentValue);
            }
        }
    }

    /**
     * 减少
     */
    private void decrease() {
        // Mirrors increase: with min 0 and step 3, 2 becomes 0; at min nothing happens and no
        // callback fires.
        if (currentValue > minValue) {
            currentValue = Math.max(currentValue - interval, minValue);
            countEt.setText(String.valueOf(currentValue));
            if (valueListener != null) {
                valueListener.onValueChanged(currentValue);
            }
        }
    }

    /**
     * 获取当前值
     */
    public int getCurrentValue() {
        return currentValue;
    }

    @Override
    public void onClick(View v) {
        // Compares view identity to tell the two buttons apart; clicks from any other view are
        // ignored.
        if (v == lessTv) {
            decrease();
        } else if (v == addTv) {
            increase();
        }
    }

    public void setCurrentValue(int currValue) {
        // The value is stored as given, even outside min and max, and the listener is not told.
        this.currentValue=currValue;
        countEt.setText(String.valueOf(currValue));
    }

    /**
     * 值改变监听器
     */
    public interface ValueChangeListener {
        void onValueChanged(int value);
    }

    public void setValueListener(ValueChangeListener valueListener) {
        this.valueListener = valueListener;
    }
}
