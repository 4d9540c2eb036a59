/*
 * Cancels each page's sideways slide and moves it vertically by its position times its height, so
 * pages move up and down.
 */
package com.library.baseui.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 表示的动画效果
 */
public class TransformerVertical implements ViewPager.PageTransformer {


    @Override
    public void transformPage(View view, float position) {



        if(0 <= position && position <= 1 || -1 < position && position <0) {
        }
            // A position of 0.5 shifts the page left by half its width and down by half its
            // height.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());


    }


}
