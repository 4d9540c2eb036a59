package mplus.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;

import mplus.ResourceIds.LayoutIds;
import mplus.ResourceIds.ViewIds;
import mplus.net.appointment.PlusDetailTask;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.adapter.PlusAdapter;
import mplus.ui.event.PlusEvent;
import mplus.ui.view.PlusTopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加号详情（arg0 或推送的 consultId 为加号id）
 */
public class PlusDetailActivity extends MBaseNormalBar {

    private PlusTopView topView;
    private TextView nameTv, genderTv, ageTv, cardTv, phoneTv, messageTv, planTimeTv, remarkTv;
    private View btnsView;
    private PlusDetailTask detailTask;
    private AppointmentOutpatientDTO detail;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_plus_detail);
        setBarColor();
        setBarBack();
        setBarTvText(1, "加号详情");
        topView = (PlusTopView) findViewById(ViewIds.plus_detail_top_view);
        nameTv = (TextView) findViewById(ViewIds.plus_user_name_tv);
        genderTv = (TextView) findViewById(ViewIds.plus_user_gender_tv);
        ageTv = (TextView) findViewById(ViewIds.plus_user_age_tv);
        cardTv = (TextView) findViewById(ViewIds.plus_user_card_tv);
        phoneTv = (TextView) findViewById(ViewIds.plus_user_phone_tv);
        messageTv = (TextView) findViewById(ViewIds.plus_message_tv);
        planTimeTv = (TextView) findViewById(ViewIds.plan_time_tv);
        remarkTv = (TextView) findViewById(ViewIds.plus_remark_tv);
        btnsView = findViewById(ViewIds.btns_il);
        findViewById(ViewIds.agree_plus_tv).setOnClickListener(this);
        findViewById(ViewIds.refuse_plus_tv).setOnClickListener(this);
        id = getStringExtra("arg0");
        // Falls back to consultId when arg0 is missing or empty.
        if (TextUtils.isEmpty(id)) {
            id = getStringExtra("consultId");
        }
        // Registered here and unregistered in onDestroy; the two must stay paired.
        EventBus.getDefault().register(this);
        detailTask = new PlusDetailTask(this);
        doRequest();
    }

    @Override
    public void doRequest() {
        // The id is set on every request, so event-driven reloads refetch the same plus.
        detailTask.setId(id);
        detailTask.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.agree_plus_tv) {
            // The agree and refuse screens receive this id as their arg0.
            ActivityRouter.startActivity(PlusAgreeActivity.class, id);
        } else if (v.getId() == ViewIds.refuse_plus_tv) {
            ActivityRouter.startActivity(PlusRefuseActivity.class, id);
        }
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == 57441) {
            detail = (AppointmentOutpatientDTO) obj;
            setData();
            loadingSucceed();
        } else {
            // On failure, detail keeps its previous value and the fields are not cleared.
            loadingFailed();
        }
        super.OnBack(what, obj, msg, other);
    }

    private void setData() {
        nameTv.setText(detail.compatName);
        genderTv.setText(detail.getSex());
        // A null age leaves the field blank; otherwise it shows like "35岁".
        ageTv.setText(detail.compatAge == null ? "" : detail.compatAge + "岁");
        cardTv.setText(detail.compatIdcard);
        phoneTv.setText(detail.compatMobile);
        messageTv.setText(detail.description);
        remarkTv.setText(detail.remark);
        topView.setContent(detail);
        // The status text is the fallback, replaced once a date is arranged.
        String planTime = PlusAdapter.getStatusText(detail.numStatus);
        if (detail.arrangeTime != null) {
            // A temporary AgreeTime is used only for its AM/PM text, so any non-"AM" value reads
            // 下午.
            AgreeTime time = new AgreeTime();
            time.arrangeAmpm = detail.arrangeAmpm;
            planTime = DateFormatUtil.format(detail.arrangeTime, DateFormatUtil.DATE_FORMAT) + " " + time.getAmpmText();
        }
        planTimeTv.setText(planTime);
        // Buttons hide only for AGREED or REFUSED; any other status, including null, shows them.
        btnsView.setVisibility("AGREED".equals(detail.numStatus) || "REFUSED".equals(detail.numStatus)
                ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent event) {
        // Only events that name this class trigger a reload.
        if (!event.accepts(this)) {
            return;
        }
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
