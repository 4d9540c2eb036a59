/*
 * Lets the user change a patient's note name. The screen is filled from the launching intent's
 * extras. The bar's right-hand action sends the new name through PatUpdateTask. The result
 * callback copies the returned display name into the chat list and patient detail stores, then
 * closes the screen.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.widget.EditText;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import mpat.Resources2;
import mpat.localstore.ChatLastDbManager;
import mpat.localstore.PatDetailsDbManager;
import mpat.net.patdetail.PatUpdateTask;
import mpat.net.res.pat.details.PatUpdateRes;

/**
 * 修改患者备注名
 */
public class PatUpdateNicknameActivity extends MBaseNormalBar {

    EditText patNicknameEt;

    private PatUpdateTask patUpdateManager;
    private String followDocpatId;
    private String patId;
    private String nickname;

    @Override
    public void OnBack(int type, Object backObject, String resultMsg, String result) {
        // Type 500 is the update result. Its PatUpdateRes carries the display name as saved, which
        // is written to both local stores under patId so other screens read the new note without
        // refetching.
        switch (type) {
            case 500: {
                PatUpdateRes patUpdateRes = (PatUpdateRes) backObject;

                ChatLastDbManager.setChatNote(patId, patUpdateRes.patDisplayname);
                PatDetailsDbManager.setPatNote(patId, patUpdateRes.patDisplayname);
                finish();
            }
            break;
        }
        dialogDismiss();
        super.OnBack(type, backObject, resultMsg, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_pat_update_nickname);
        setBarColor();
        setBarBack();
        setBarTvText(1, "修改备注名");
        setBarTvText(2, "完成");

        patNicknameEt = (EditText) findViewById(Resources2.Id.pat_nickname_et);
        // Extras are positional: arg0 is the follow record id used by the request, arg1 the
        // patient id used for the local stores, and arg2 the current note shown for editing.
        followDocpatId = getStringExtra("arg0");
        patId = getStringExtra("arg1");
        nickname = getStringExtra("arg2");

        patNicknameEt.setText(nickname);
    }

    @Override
    protected void option() {
        if (patUpdateManager == null) patUpdateManager = new PatUpdateTask(this);

        String nickname_new = patNicknameEt.getText().toString();
        // The text is compared with the starting note. If it is unchanged, for example "abc" left
        // as "abc", a toast asks for a change and no request goes out.
        if (nickname_new.equals(nickname)) {
            ToastUtil.showToast("请修改备注名");
            return;
        }
        patUpdateManager.updatePatBasic(followDocpatId, nickname_new);
        dialogShow();
        patUpdateManager.refresh();
    }
}
