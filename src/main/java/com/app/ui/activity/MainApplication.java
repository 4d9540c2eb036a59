/*
 * Application class that resolves activity names to classes for routing, initializes the push SDK
 * and passes a start index to the router. findClass turns a simple name string into the matching
 * activity class, and it returns null when nothing matches, so callers must handle a null result.
 * init initializes the push SDK with PushService and registers PushIntentService, both against the
 * application context. initWith forwards the start index to the ActivityRouter obtained for the
 * given context, and onCreate adds nothing beyond the superclass.
 */
package com.app.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.app.ui.getui.PushIntentService;
import com.app.ui.getui.PushService;
import com.igexin.sdk.PushManager;
import com.dalmevex.ui.activity.service.MyServiceActivity;
import com.dalmevex.ui.activity.service.ServiceIntroductionActivity;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import mdistance.ui.activity.MDistanceWorkHomeActivity;
import mdistance.ui.activity.checks.ChecksActivity;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;

import mmap.ui.MapWebActivity;

import modulebase.common.LogUtil;
import modulebase.ui.activity.ActivityHelper;
import modulebase.common.ActivityRouter;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.article.MDocArticlesOptionActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.income.DocIncomeActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.activity.pats.details.PatListActivity;

import mplus.ui.activity.PlusManagerActivity;

public class MainApplication extends ActivityHelper {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Class<?> findClass(String className) {
        // This guard is needed because a switch on a null String throws NullPointerException; an
        // empty name also returns null, but without the log line below.
        if (TextUtils.isEmpty(className)) return null;
        Class c = null;
        // Matching is exact and case-sensitive on the simple name, so a key must be spelled
        // exactly as callers pass it. For example, "MainActivity" yields MainActivity.class while
        // "mainactivity" falls through and leaves the local null. Adding a screen means adding a
        // case here.
        switch (className) {
            case "MAccountLoginActivity":
                c = MAccountLoginActivity.class;
                break;
            case "MainActivity":
                c = MainActivity.class;
                break;

            case "MDocArticlesActivity":
                c = MDocArticlesActivity.class;
                break;

            case "KnowsActivity":
                c = KnowsActivity.class;
                break;

            case "MDocArticlesOptionActivity":
                c = MDocArticlesOptionActivity.class;
                break;
            case "MDocArtDetailActivity":
                c = MDocArtDetailActivity.class;
                break;

            case "MDocCardActivity":
                c = MDocCardActivity.class;
                break;

            case "MDocPhotosActivity":
                c = MDocPhotosActivity.class;
                break;

            case "DocIncomeActivity":
                c = DocIncomeActivity.class;
                break;
            case "DocEvaluatesActivity":
                c = DocEvaluatesActivity.class;
                break;
            case "PlusManagerActivity":
                c = PlusManagerActivity.class;
                break;
            case "MDistanceExaminesActivity":
                c = MDistanceExaminesActivity.class;
                break;
            case "MDocSettingActivity":
                c = MDocSettingActivity.class;
                break;
            case "MDocConsultPagerActivtity":
                c = MDocConsultPagerActivtity.class;
                break;
            case "MDocConsultDetailsActivity":
                c = MDocConsultDetailsActivity.class;
                break;

            case "MDistanceWorkHomeActivity":
                c = MDistanceWorkHomeActivity.class;
                break;
            case "MDocHosHelperActivity":
                c = MDocHosHelperActivity.class;
                break;
            case "DocCommonTalkActivity":
                c = DocCommonTalkActivity.class;
                break;
            case "PatListActivity":
                c = PatListActivity.class;
                break;
            case "MAccountRelatedActivity":
                c = MAccountRelatedActivity.class;
                break;
            case "ChecksActivity":
                c = ChecksActivity.class;
                break;
            case "MDocConsultVideoPagerActivity":
                c = MDocConsultVideoPagerActivity.class;
                break;
            case "MDocVideoConsultDetailsActivity":
                c = MDocVideoConsultDetailsActivity.class;
                break;
            case "MDocPlatformNoticeActivity":
                c = MDocPlatformNoticeActivity.class;
                break;
            case "MapWebActivity":
                c = MapWebActivity.class;
                break;
            case "MyServiceActivity":
                c = MyServiceActivity.class;
                break;
            case "ServiceIntroductionActivity":
                c = ServiceIntroductionActivity.class;
                break;
            case "MAccountPwdVerificationActivity":
                c = MAccountPwdVerificationActivity.class;
                break;


        }
        // Only non-empty unknown names reach this log, and the null is still returned to the
        // caller.
        if (c == null) {
            LogUtil.log("跳转activity:" + className, "没有找到.....");
        }
        return c;
    }

    @Override
    public void init() {

        //个推SDK初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        // Registers PushIntentService with the push SDK after initialize has set it up with
        // PushService; both calls use the application context rather than this object directly.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
    }

    @Override
    public void initWith(Context context, int startIndex) {
        // Hands the start index to the router instance obtained for this context; the value is
        // stored there and not interpreted here.
        ActivityRouter.get(context).setStartIndex(startIndex);
    }
}
