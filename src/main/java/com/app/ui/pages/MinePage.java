package com.app.ui.pages;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;
import com.quzhou.doc.R;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.help.HelpActivity;
import maccount.ui.activity.help.HelpUseInformActivity;
import maccount.ui.activity.help.MAccountUesHelpActivity;

import modulebase.common.ActivityRouter;
import modulebase.common.AppInfo;
import modulebase.net.res.user.Doc;
import modulebase.net.sys.api.AppUpdateTask;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.update.WebFlyParams;
import modulebase.ui.win.dialog.HintDialog;

/**
 * 首页“我的”：医生信息、我的名片/文章/评价/收入、加号管理、远程办公、使用说明/帮助、就诊指南、账户相关、关于、版本、退出登录
 */
public class MinePage extends MBaseViewPage implements View.OnClickListener {

    /**
     * Every id here must exist in the inflated layout, or findViewById returns null and setting
     * the listener fails.
     */
    private static final int[] CLICKS = {ViewIds.user_card_rl, ViewIds.user_article_rl, ViewIds.user_evaluate_rl,
            ViewIds.user_income_rl, R.id.user_plus_rl, R.id.user_distance_rl, R.id.user_use_inform_rl,
            R.id.user_use_help_rl, R.id.user_guide_rl, ViewIds.user_account_about_rl, ViewIds.user_app_about_rl,
            ViewIds.user_version_rl, ViewIds.user_out_login_cv};
    private HintDialog outLoginDialog;

    public MinePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutIds.maccount_page_mine);
        for (int id : CLICKS) {
            findViewById(id).setOnClickListener(this);
        }
        ((TextView) findViewById(ViewIds.app_version_tv)).setText("V" + AppInfo.getInstance().getVersionName());
        // The header is filled as soon as the view exists, without waiting for an outside refresh.
        doRequest();
    }

    @Override
    public void doRequest() {
        Doc doc = application.getUser();
        // With no user, the name, hospital and phone fields keep whatever they showed before.
        if (doc == null) {
            return;
        }
        ((TextView) findViewById(ViewIds.user_name_tv)).setText(doc.docName);
        ((TextView) findViewById(ViewIds.user_hos_tv)).setText(doc.hosName);
        ((TextView) findViewById(ViewIds.user_dept_tv)).setText(doc.deptName);
        ((TextView) findViewById(ViewIds.user_title_tv)).setText(doc.docTitle);
        ((TextView) findViewById(ViewIds.user_phone_tv)).setText(doc.getHintPhone());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.user_card_rl) {
            ActivityRouter.startActivity(application.findClass("MDocCardActivity"));
        } else if (id == ViewIds.user_article_rl) {
            // The extra "0" is handed on to the article list unchanged.
            ActivityRouter.startActivity(application.findClass("MDocArticlesActivity"), "0");
        } else if (id == ViewIds.user_evaluate_rl) {
            ActivityRouter.startActivity(application.findClass("DocEvaluatesActivity"));
        } else if (id == ViewIds.user_income_rl) {
            ActivityRouter.startActivity(application.findClass("MAccountPwdVerificationActivity"));
        } else if (id == R.id.user_plus_rl) {
            ActivityRouter.startActivity(application.findClass("PlusManagerActivity"));
        } else if (id == R.id.user_distance_rl) {
            ActivityRouter.startActivity(application.findClass("MDistanceWorkHomeActivity"));
        } else if (id == R.id.user_use_inform_rl) {
            ActivityRouter.startActivity(HelpUseInformActivity.class, new WebFlyParams());
        } else if (id == R.id.user_use_help_rl) {
            ActivityRouter.startActivity(MAccountUesHelpActivity.class);
        } else if (id == R.id.user_guide_rl) {
            // Guide and About open the same HelpActivity, which is told apart only by the extra
            // "2" or "1".
            ActivityRouter.startActivity(HelpActivity.class, "2");
        } else if (id == ViewIds.user_account_about_rl) {
            ActivityRouter.startActivity(MAccountRelatedActivity.class);
        } else if (id == ViewIds.user_app_about_rl) {
            ActivityRouter.startActivity(HelpActivity.class, "1");
        } else if (id == ViewIds.user_version_rl) {
            // The cast requires this page to be created with MainActivity as its context; any
            // other host throws ClassCastException.
            AppUpdateTask.getInstance().attach((MainActivity) context).setUpdateMode(2).refresh();
        } else if (id == ViewIds.user_out_login_cv) {
            // The dialog is built once and reused; the text and listener are set again each time
            // it is shown.
            if (outLoginDialog == null) {
                outLoginDialog = new HintDialog(context);
            }
            outLoginDialog.setBtnsText("取消", "退出");
            outLoginDialog.setMsg("确定退出登录");
            outLoginDialog.setMsgGravity(Gravity.CENTER);
            outLoginDialog.setOnDialogBackListener(this);
            outLoginDialog.show();
        }
    }

    @Override
    public void onDialogBack(int what, int code, String... args) {
        outLoginDialog.dismiss();
        if (code == 2) {
            // Starting MainActivity with arg0 "1" makes its onLoginState log out and open the
            // login screen.
            ActivityRouter.startActivity(MainActivity.class, "1");
        }
    }
}
