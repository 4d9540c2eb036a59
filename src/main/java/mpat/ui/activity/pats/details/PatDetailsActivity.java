/*
 * Shows one followed patient's details. onCreate reads the type and follow record id from extras
 * arg0 and arg1, and PatDetailsTask loads the details. OnBack stores the reply in patDetails and
 * draws it through setPat. The VIP switch sends a PatUpdateTask request, and its reply updates
 * isVip and writes the pinned and starred flags into the local chat and patient stores. A
 * StatusEvent with status 1 rebuilds patDetails from the local patient row and redraws the screen.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;

import modulebase.db.entity.PatEntity;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.switchs.SwitchCheckView;
import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;

import mpat.R;
import mpat.localstore.ChatLastDbManager;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.mapper.ChatEntityMapper;
import mpat.net.patdetail.PatDetailsTask;
import mpat.net.patdetail.PatUpdateTask;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.details.PatUpdateRes;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.event.StatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:详情界面
 */
public class PatDetailsActivity extends MBaseNormalBar {

    /**
     * Latest loaded details, null until reply 300 arrives. The remark, record and group clicks and
     * the StatusEvent handler all dereference it, so they rely on a finished load.
     */
    private PatDetails patDetails;
    /**
     * type only decides what the send button does. followDocpatId keys the detail load, the VIP
     * update, the nickname editor and the chat screen.
     */
    private String type, followDocpatId;
    private PatDetailsTask manager;
    private PatUpdateTask patUpdateManager;
    /**
     * Last VIP state confirmed by a load or update reply. The switch listener compares against it
     * to skip no-op changes, and reply 501 restores the switch to it.
     */
    private boolean isVip;

    ImageView patIv;
    TextView patNameTv;
    TextView patDisplayNameTv;
    TextView patMsgTv;
    TextView setPatGroupTv;
    TextView patRemarkTv;
    SwitchCheckView checkSwitchView;
    TextView patPhoneTv;

    /**
     * Fills every view from patDetails. The title and the remark row both show the follow record's
     * display name, and the switch is set to the loaded VIP flag.
     */
    private void setPat() {
        Pat userPat = patDetails.getUserPat();
        int resDefaultIcon = GenderUtil.getDefaultHead(userPat.patGender);
        ImageLoader.loadCircle(this, userPat.patAvatar, resDefaultIcon, patIv);
        patNameTv.setText(patDetails.getFollowDocpat().getPatDisplayname()); //显示的时备注昵称
        patDisplayNameTv.setText("姓名:" + userPat.patName);   //姓名
        patMsgTv.setText(userPat.getSex() + "   " + patDetails.getAge() + "岁   " + patDetails.patArea);
        setPatGroupTv.setText(patDetails.getGroupNameValue());
        patPhoneTv.setText(patDetails.getPhone());
        isVip = patDetails.isVip();
        checkSwitchView.setChecked(isVip);
        String patDisplayName = patDetails.getFollowDocpat().getPatDisplayname();
        patRemarkTv.setText(patDisplayName);
    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // A callback whose new state already equals isVip is ignored. So the setChecked(isVip)
            // calls in setPat and OnBack send no request even if they are reported here, and only
            // a real change reaches the update.
            if (b && isVip) {
                return;
            }
            if (!b && !isVip) {
                return;
            }
            // The flag goes out as the string "true" or "false", together with the current remark
            // text. The request is configured first, then the progress dialog is shown, then
            // refresh sends it.
            patUpdateManager.updatePatWithVip(followDocpatId, String.valueOf(b), patRemarkTv.getText().toString());
            dialogShow();
            patUpdateManager.refresh();
        }
    }

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    @Override
    public void OnBack(int what, Object obj, String error, String code) {
         // Reply 500 carries the server's VIP status. It becomes isVip and is mirrored by user
         // patient id into the local chat list as pinned and the patient table as starred, then
         // the switch is synced.
         if (what == 500) { //点击vip
            PatUpdateRes patUpdateRes = (PatUpdateRes) obj;
            isVip = patUpdateRes.getVipStatus();

            String userPatId = patDetails.getUserPat().id;
            ChatLastDbManager.setChatPinned(userPatId,isVip);
            PatDetailsDbManager.setPatStarred(userPatId,isVip);
            checkSwitchView.setChecked(isVip);
        } else if (what == 501) {
            checkSwitchView.setChecked(isVip);
        } else if (what == 300) {
            patDetails = (PatDetails) obj;
            LogUtil.log("读取--", JsonUtil.toJson(PatDetailsDbManager.findPatByPatId(patDetails.getUserPat().id)));
            setPat();
            loadingSucceed();
        } else {
            loadingFailed();
        }
        // The progress dialog is dismissed for every reply, whether or not one was shown.
        dialogDismiss();
        super.OnBack(what, obj, error, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(StatusEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Status 1 rebuilds patDetails from the local patient row. The area and phone of the
        // previous object are copied onto the rebuilt one before redraw, so those two values stay
        // as loaded.
        if(event.status==1){
            PatEntity patEntity = PatDetailsDbManager.findPatByPatId(patDetails.getUserPat().id);
            LogUtil.log("读取", JsonUtil.toJson(patEntity));
            String area=patDetails.patArea;
            String phone=patDetails.getPhone();
            patDetails= ChatEntityMapper.toPatDetails(patEntity);
            patDetails.patArea = area;
            patDetails.setPhone(phone);
            setPat();
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.pat_remark_ll) {
            ActivityRouter.startActivity(PatUpdateNicknameActivity.class, new String[]{followDocpatId, patDetails.getUserPat().id, patRemarkTv.getText().toString()});
        } else if (v == R.id.phone_ll) {
            ActivityRouter.callPhone(patPhoneTv.getText().toString());
        } else if (v == R.id.pat_record_tv) {
            // The Pat inside patDetails is changed in place: its nickname is set to the remark
            // text and its age to the detail age before it goes to the records screen.
            Pat pat = patDetails.getUserPat();
            pat.patNickname = patRemarkTv.getText().toString();   //病例备注昵称 取自详情里的备注名
            pat.patAge = String.valueOf(patDetails.getAge());
            ActivityRouter.startActivityWithBean(RecordsActivity.class, pat);
        } else if (v == R.id.msg_send_tv) {
            //发起聊天
            if (!"1".equals(type)) {
                ActivityRouter.startActivity(ChatActivity.class, new String[]{followDocpatId});
            }
            finish();
        } else if (v == R.id.set_pat_group_tv) {
            //设置分组
            ActivityRouter.startActivity(PatGroupOptionActivity.class, new String[]{patDetails.getUserPat().id});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "患者详情");
        patIv = (ImageView) findViewById(R.id.pat_iv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patDisplayNameTv = (TextView) findViewById(R.id.pat_display_name_tv);
        patMsgTv = (TextView) findViewById(R.id.pat_msg_tv);
        setPatGroupTv = (TextView) findViewById(R.id.set_pat_group_tv);
        patRemarkTv = (TextView) findViewById(R.id.pat_remark_tv);
        checkSwitchView = (SwitchCheckView) findViewById(R.id.check_switch_view);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        findViewById(R.id.pat_remark_ll).setOnClickListener(this);
        findViewById(R.id.phone_ll).setOnClickListener(this);
        findViewById(R.id.pat_record_tv).setOnClickListener(this);
        findViewById(R.id.msg_send_tv).setOnClickListener(this);
        findViewById(R.id.set_pat_group_tv).setOnClickListener(this);
        type = getStringExtra("arg0");  //为"1"时，发送按钮不再打开聊天界面，只关闭当前页
        followDocpatId = getStringExtra("arg1");
        checkSwitchView.setOnCheckedChangeListener(new CheckChangeListener());
        patUpdateManager = new PatUpdateTask(this);
        // Both tasks exist before doRequest, which uses manager, and before any switch change can
        // reach patUpdateManager.
        manager = new PatDetailsTask(this);
        manager.setFollowDocpatId(followDocpatId);
        doRequest();
        // This registration is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
