/*
 * Hosts the shared patient list page: a HomePatsPager view becomes the content, under a bar with
 * back button, bar colour and title "患者列表".
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;

import modulebase.ui.action.MBaseNormalBar;

import mpat.ui.page.home.HomePatsPager;

/**
 * des:患者列表复用
 */

public class PatListActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomePatsPager pager=new HomePatsPager(this);
        setContentView(pager.getView());
        setBarBack();
        setBarColor();
        setBarTvText(1,"患者列表");
    }


}
