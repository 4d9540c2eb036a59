/*
 * Doctor's notice menu: the stop-notice card opens MDocNoticePublishActivity with "1", the
 * common-notice card with "2", and any other click falls through to the base handler.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.view.View;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;

/**
 * 医生端 停诊公告
 */
public class MDocNoticeActivity extends MBaseNormalBar {
    @Override
    public void onClick(View view) {
        // A single string is passed, and the publish page reads it as its notice type to choose
        // which form it shows.
        String[] arg=null;
        if (view.getId() == AppResources.ViewIds.doc_stop_notice_cv) { // 停诊通知
            arg = new String[]{"1"};
        } else if (view.getId() == AppResources.ViewIds.doc_common_notice_cv) { // 普通通知
            arg = new String[]{"2"};
        } else {
            super.onClick(view);
            return;
        }
        ActivityRouter.startActivity(MDocNoticePublishActivity.class, arg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_doc_notice);
        setBarColor();
        setBarBack();
        setBarTvText(1, "停诊公告");

        findViewById(AppResources.ViewIds.doc_stop_notice_cv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.doc_common_notice_cv).setOnClickListener(this);
    }
}
