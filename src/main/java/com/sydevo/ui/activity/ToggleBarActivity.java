/*
 * Base activity for a paged photo viewer with a top action bar and a footer. A tap on the photo
 * goes through ViewTapHandler to toggleBars, which hides or shows both bars with animations. A
 * page selection goes through PageChangeListener to the onPageChanged hook, and a click on any
 * view goes through onClick to onActionClicked with that view's id. Subclasses must assign
 * actionBar, footerView and rootView before the first tap, because toggleBars dereferences all
 * three.
 */
package com.sydevo.ui.activity;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sydevo.picker.SelectConfig;
import com.sydevo.res.AppResources;
import com.sydevo.ui.gallery.PhotoTapListener;
import com.sydevo.ui.view.ActionBar;

public class ToggleBarActivity extends AppCompatActivity implements View.OnClickListener{
    protected ActionBar actionBar;
    protected View footerView, rootView;
    protected SelectConfig config;

    /**
     * When true, toggleBars leaves the footer's visibility alone and animates only the action bar.
     */
    protected boolean skipFooterAnimation;

    /**
     * Empty hook that subclasses override; it receives the id of whichever view fired onClick.
     */
    protected void onActionClicked(int actionId){

    }

    @Override
    public void onClick(View v) {
        onActionClicked(v.getId());
    }

    /**
     * Non-static inner class so it can call the enclosing activity's private toggleBars.
     */
    class ViewTapHandler implements PhotoTapListener{

        @Override
        public void onPhotoTap(View view, float x, float y){
           toggleBars();
        }

    }

    // Shows or hides the action bar and footer, switching the fullscreen flags to match.
    private void toggleBars(){
        // Only VISIBLE and GONE are matched; an INVISIBLE action bar makes a tap do nothing.
        switch (actionBar.getVisibility()){
            case View.VISIBLE:
                actionBar.setAnimation(AnimationUtils.loadAnimation(this,animId("top_out")));
                actionBar.setVisibility(View.GONE);
                if (!skipFooterAnimation){
                    footerView.setAnimation(AnimationUtils.loadAnimation(this,animId("fade_out")));
                    footerView.setVisibility(View.GONE);
                }
                actionBar.setBarColor(true);
                // setSystemUiVisibility with these flags needs API 16, so on older devices the
                // bars toggle without touching the system UI.
                if(Build.VERSION.SDK_INT >= 16)
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                break;
            case View.GONE:
                actionBar.setAnimation(AnimationUtils.loadAnimation(this,animId("top_in")));
                actionBar.setVisibility(View.VISIBLE);
                if (!skipFooterAnimation){
                    footerView.setAnimation(AnimationUtils.loadAnimation(this,animId("fade_in")));
                    footerView.setVisibility(View.VISIBLE);
                }
                actionBar.setBarColor(false);
                if(Build.VERSION.SDK_INT >= 16)
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Empty hook that subclasses override; it receives the index of the newly selected page.
     */
    public void onPageChanged(int position){}

    // AppResources.AnimRes ids (0x7f01....) can't be kept under aapt, where type 0x01 is attr: find the anim by name
    private int animId(String name){
        return getResources().getIdentifier(name, "anim", getPackageName());
    }
}
