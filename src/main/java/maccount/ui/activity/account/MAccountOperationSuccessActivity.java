/*
 * Confirmation screen shown after a password reset or a phone change. The type in extra "arg0"
 * picks the bar title and body text and decides where both back and the login_tv button lead:
 * "reset_psw" and "modify_phone" go back to the main activity, and "out_reset_psw" opens the login
 * screen.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.common.ActivityRouter;

public class MAccountOperationSuccessActivity extends MBaseNormalBar {

    TextView typeTv;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_maccount_operation_success);
        typeTv = (TextView) findViewById(ViewIds.type_tv);
        findViewById(ViewIds.login_tv).setOnClickListener(this);

        // type must not be null, because each switch on a String throws NullPointerException on
        // null.
        type = getStringExtra("arg0");
        setBarTvText(1, getBarText(type));
        typeTv.setText(getViewText(type));
    }

    /**
     * Any type not listed gives an empty title. The body text for all three known types is the
     * same.
     */
    public String getBarText(String type) {
        String barText = "";
        switch (type) {
            case "reset_psw":
            case "out_reset_psw":
                barText = "修改成功";
                break;
            case "modify_phone":
                barText = "成功修改绑定手机号";
                break;
        }
        return barText;
    }

    public String getViewText(String type) {
        String barText = "";
        switch (type) {
            case "reset_psw":
            case "out_reset_psw":
            case "modify_phone":
                barText = "修改成功";
                break;
        }
        return barText;
    }

    /**
     * Navigation runs first, then super.onBackPressed closes this screen. An unknown type just
     * closes it.
     */
    @Override
    public void onBackPressed() {
        switch (type) {
            case "reset_psw":
                ActivityRouter.backToActivity(application.getActivityClass("MainActivity"));
                break;
            case "out_reset_psw":
                ActivityRouter.startActivity(MAccountLoginActivity.class);
                break;
            case "modify_phone":
                ActivityRouter.backToActivity(application.getActivityClass("MainActivity"));
                break;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.login_tv) {

            switch (type) {
                case "reset_psw":
                    ActivityRouter.backToActivity(application.getActivityClass("MainActivity"));
                    break;
                case "out_reset_psw":
                    ActivityRouter.startActivity(MAccountLoginActivity.class);
                    break;
                case "modify_phone":
                    ActivityRouter.backToActivity(application.getActivityClass("MainActivity"));
                    break;
            }
            // Finishes for every type, so an unknown type only closes this screen.
            finish();
        }

    }
}
