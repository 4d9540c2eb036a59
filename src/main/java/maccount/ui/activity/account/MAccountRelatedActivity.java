/*
 * Account settings menu. The phone entry opens the old-phone step of rebinding, the password entry
 * opens the forgot-password flow with "2", and logout asks for confirmation in a HintDialog. The
 * dialog's button result comes back through onDialogBack.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.common.ActivityRouter;

public class MAccountRelatedActivity extends MBaseNormalBar {

    TextView accountPhoneTv, accountPasswordTv;
    /**
     * 退出登录 card; tapping it opens the confirmation dialog.
     */
    CardView userOutLoginCv;  //退出登录
    private HintDialog outLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.maccount_activity_related);
        setBarBack();
        setBarColor();
        setBarTvText(1, "账户相关");
        accountPhoneTv = (TextView) findViewById(ViewIds.account_phone_tv);
        accountPasswordTv = (TextView) findViewById(ViewIds.account_password_tv);
        userOutLoginCv = (CardView) findViewById(ViewIds.user_out_login_cv);
        accountPhoneTv.setOnClickListener(this);
        accountPasswordTv.setOnClickListener(this);
        userOutLoginCv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.account_phone_tv) {
            ActivityRouter.startActivity(MAccountPhoneBindingOldActivity.class);
        }
        if (id == ViewIds.account_password_tv) {
            ActivityRouter.startActivity(MAccountPwdForgetActivity.class, "2");
        }
        if (id == ViewIds.user_out_login_cv) {
            // The dialog is built once and reused, and its text, colours and listener are set
            // again before each show.
            if (outLoginDialog == null)
                outLoginDialog = new HintDialog(this);
            outLoginDialog.setBtnsText("取消", "退出");
            outLoginDialog.setMsg("确定退出登录");
            outLoginDialog.setMsgGravity(Gravity.CENTER);
            // Gray for the cancel button and red for the logout button, in the same order as the
            // button texts.
            outLoginDialog.setBtnsColor(0xff999999, 0xffff4859); //颜色
            outLoginDialog.setOnDialogBackListener(this);
            outLoginDialog.show();
        }
    }

    @Override
    public void onDialogBack(int what, int code, String... args) {
        // Code 1 only closes the dialog. Code 2 opens the main activity with "1" and finishes this
        // screen without dismissing the dialog here.
        if (code == 1) {
            outLoginDialog.dismiss();
        }
        if (code == 2) {
            ActivityRouter.startActivity(application.getActivityClass("MainActivity"), "1");
            finish();
        }
    }
}
