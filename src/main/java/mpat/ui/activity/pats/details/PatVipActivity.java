/*
 * Shows and toggles a patient's VIP flag. The FollowDocpat passed as "bean" seeds the title and
 * the switch. Flipping the switch sends updatePatWithVip through PatUpdateTask. The type 500 reply
 * becomes the new isVip, which is mirrored to the switch and to the chat-pinned and starred flags
 * in the local stores.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.switchs.SwitchCheckView;

import mpat.Resources2;
import mpat.localstore.ChatLastDbManager;
import mpat.localstore.PatDetailsDbManager;
import mpat.net.patdetail.PatUpdateTask;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.details.PatUpdateRes;

/**
 * 患者VIP设置Activity
 */

public class PatVipActivity extends MBaseNormalBar {
    SwitchCheckView switchView;

    private PatUpdateTask patUpdateManager;
    private FollowDocpat follow;
    /**
     * Last confirmed VIP state. It is set from the bean at start and replaced by each successful
     * reply, and the listener compares against it to tell user changes from programmatic ones.
     */
    private boolean isVip;

    @Override

    public void OnBack(int type, Object backObject, String resultMsg, String result) {
        switch (type) {
            case 500:
                // 设置VIP返回
            {
                PatUpdateRes patUpdateRes = (PatUpdateRes) backObject;
                // isVip is updated before setChecked, so the listener sees the switch equal to
                // isVip and returns without sending another request.
                isVip = patUpdateRes.getVipStatus();
                switchView.setChecked(isVip);

                ChatLastDbManager.setChatPinned(follow.patId, isVip);
                PatDetailsDbManager.setPatStarred(follow.patId, isVip);
            }
            break;

            case 501: {
                // Puts the switch back to the last confirmed state. Because the new state equals
                // isVip, the listener sends no request.
                switchView.setChecked(isVip);
            }

            default://数据请求失败
                loadingFailed();
                break;
        }

        dialogDismiss();
        super.OnBack(type, backObject, resultMsg, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_pat_vip);
        setBarColor();
        setBarBack();

        /**
         * 初始化切换控件
         */
        switchView = (SwitchCheckView) findViewById(Resources2.Id.check_switch_view);

        /**
         * 初始化param
         */
        follow = (FollowDocpat) getObjectExtra("bean");
        String patNote = follow.getPatDisplayname();
        // The title falls back to the arg0 extra when the display name is null or empty.
        setBarTvText(1, TextUtils.isEmpty(patNote) ? getStringExtra("arg0") : patNote);

        isVip = follow.getVipStatus();
        switchView.setChecked(isVip);

        /**
         * 设置切换监听
         */
        switchView.setOnCheckedChangeListener(new CheckedChangeListener());
        patUpdateManager = new PatUpdateTask(this);
        doRequest();
    }

    /**
     * 切换监听
     */
    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Only a change away from isVip sends a request, for example isVip false and isChecked
         * true; both equal-state cases return early. The checked state is sent as the string
         * "true" or "false", together with the current display name.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            /**
             * 判断初始VIP状态和切换状态是否相同
             */
            if (isChecked && isVip) {
                return;
            }
            if (!isChecked && !isVip) {
                return;
            }

            /**
             * 发起请求
             */

            patUpdateManager.updatePatWithVip(follow.id, String.valueOf(isChecked), follow.getPatDisplayname());
            dialogShow();
            patUpdateManager.refresh();
        }
    }

}
