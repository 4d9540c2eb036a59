/*
 * Shows a doctor's service settings and sends the doctor's changes back to the server. The
 * settings cover picture-text and video consultation prices, the patient reply limit, extra
 * appointment slots and a do-not-disturb time window. onCreate binds the views and dialogs, then
 * doRequest loads a SettingDocServe through serveManager, and OnBack with flag 300 stores it in
 * settings and redraws everything through initShowState. Turning a switch off first opens a
 * confirmation HintDialog, with dialogHintTypt recording which switch; turning one on either sends
 * at once or opens a price or limit dialog. Each change calls a docSettingManager setter, then
 * setOpenState with a string in the form OnBack parses from msg.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.validation.NumberParser;

import dranodor.R;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.db.manager.ConsultDataManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import dranodor.net.manager.DocServeTask;
import dranodor.net.manager.DocSettingTask;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.ui.dialog.DatePickerHelper;
import dranodor.ui.dialog.InputDialog;
import dranodor.ui.dialog.LimitDialog;
import dranodor.ui.dialog.NumberDialog;

//设置
public class MDocSettingActivity extends MBaseNormalBar {

    //图文
    SwitchButton openPicSb;
    TextView openPicPriceTv, openPicNumberTv;
    RelativeLayout settintConsultNumRl;//设置可接单数
    LinearLayout settingOpenPicLl;//开启图文后
    TextView showOpenTxtTv;
    //视频
    SwitchButton openVideoPicSb;
    RelativeLayout settingVideoOpenPicLl;
    TextView openVideoPicPriceTv, showVideoOpenTxtTv;

    SwitchButton openConsultNumberSb, openPlusSb;

    TextView showOpenVideoTv;

    //免打扰
    SwitchButton openDisturbSb;
    LinearLayout openDisturbTimeLl;
    TextView disturbTimeStartTv, disturbTimeEndTv;

    private InputDialog inputDialog;
    private LimitDialog dialogLimit;
    private HintDialog dialogHint;
    private NumberDialog dialogNumber;
    private SettingDocServe settings;
    /**
     * Which switch the open HintDialog confirms: 1 picture-text off, 2 reply limit off, 3 extra
     * slots off, 4 do-not-disturb off, 5 video off; onDialogBack switches on it.
     */
    private int dialogHintTypt;//弹框类型
    private DatePickerHelper dateTimeDialog;
    /**
     * Set only by DisturbTimeListener; OnBack flag 503 copies both into settings only when both
     * are non-empty, so the locals with the same names in onDialogBack and onDisturbOpne do not
     * feed this path.
     */
    private String timeStart;
    private String timeEnd;

    private DocServeTask serveManager;
    private DocSettingTask docSettingManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_setting, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "业务设置");

        openPicSb = (SwitchButton) findViewById(R.id.open_pic_sb);
        openVideoPicSb = (SwitchButton) findViewById(R.id.open_video_pic_sb);
        openPicPriceTv = (TextView) findViewById(R.id.open_pic_price_tv);
        openVideoPicPriceTv = (TextView) findViewById(R.id.open_video_pic_price_tv);
        openPicNumberTv = (TextView) findViewById(R.id.open_pic_number_tv);
        openConsultNumberSb = (SwitchButton) findViewById(R.id.open_consult_number_sb);

        settingVideoOpenPicLl = (RelativeLayout) findViewById(R.id.setting_video_open_pic_rl);
        settingOpenPicLl = (LinearLayout) findViewById(R.id.setting_open_pic_ll);
        settintConsultNumRl = (RelativeLayout) findViewById(R.id.settint_consult_num_rl);
        showOpenTxtTv = (TextView) findViewById(R.id.show_open_txt_tv);
        showVideoOpenTxtTv = (TextView) findViewById(R.id.show_video_open_txt_tv);

        openPlusSb = (SwitchButton) findViewById(R.id.open_plus_sb);

        showOpenVideoTv = (TextView) findViewById(R.id.show_open_video_tv);

        openDisturbSb = (SwitchButton) findViewById(R.id.open_disturb_sb);
        openDisturbTimeLl = (LinearLayout) findViewById(R.id.open_disturb_time_ll);
        disturbTimeStartTv = (TextView) findViewById(R.id.disturb_time_start_tv);
        disturbTimeEndTv = (TextView) findViewById(R.id.disturb_time_end_tv);


        openPicPriceTv.setOnClickListener(this);
        openVideoPicPriceTv.setOnClickListener(this);
        openPicNumberTv.setOnClickListener(this);
        disturbTimeStartTv.setOnClickListener(this);
        disturbTimeEndTv.setOnClickListener(this);


        // The same picker serves both time fields; onClick sets tag "1" or "2" before showing it,
        // and onTimeSet2 receives that tag as timeType to pick the field.
        dateTimeDialog = new DatePickerHelper();
        dateTimeDialog.pickTime(this);
        dateTimeDialog.setListener(new DisturbTimeListener());


        dialogLimit = new LimitDialog(this);
        dialogLimit.setListener(new LimitActionListener());


        dialogNumber = new NumberDialog(this);
        dialogNumber.setListener(new NumberActionListener());


        // Each switch gets its own listener instance, but CheckChangeListener dispatches by view
        // id, so one shared instance would behave the same.
        openPicSb.setOnCheckedChangeListener(new CheckChangeListener());
        openVideoPicSb.setOnCheckedChangeListener(new CheckChangeListener());
        openConsultNumberSb.setOnCheckedChangeListener(new CheckChangeListener());
        openPlusSb.setOnCheckedChangeListener(new CheckChangeListener());
        openDisturbSb.setOnCheckedChangeListener(new CheckChangeListener());


        serveManager = new DocServeTask(this);
        docSettingManager = new DocSettingTask(this);

        //护士没有业务设置
        Doc doc = application.getUser();
        // Nurses get the screen without the block of business switches.
        if ("NURSE".equals(doc.subDocType))
            findViewById(R.id.doc_operation_ll).setVisibility(View.GONE);

        // The doctor id must be set before doRequest at the end of onCreate triggers
        // serveManager.refresh.
        serveManager.setDocId(doc.id);

        dialogHint = new HintDialog(this);
        // Button presses in the confirmation dialog come back to this activity through
        // onDialogBack.
        dialogHint.setListener(this);
        dialogHint.setGravity(Gravity.CENTER);

        doRequest();

    }

    @Override
    protected void doRequest() {
        serveManager.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.disturb_time_start_tv) {//开始
            dateTimeDialog.setTag("1");
            dateTimeDialog.showTimePicker();
        } else if (v.getId() == R.id.disturb_time_end_tv) {//结束
            dateTimeDialog.setTag("2");
            dateTimeDialog.showTimePicker();
        } else if (v.getId() == R.id.open_pic_price_tv || v.getId() == R.id.open_video_pic_price_tv) {
            setDialogPrice(v.getId());
        } else if (v.getId() == R.id.open_pic_number_tv) {
            if (dialogLimit == null)
                dialogLimit = new LimitDialog(this);
            dialogLimit.show();
        }
    }

    @Override
    public void onDialogBack(int flag, int postion, String... txt) {
        // Any button other than position 1 counts as cancel: the switch was already flipped by the
        // user, so redrawing from settings flips it back to the saved state.
        if (postion != 1) {
            initShowState();
            return;
        }
        // Every confirmed case turns something off, so the state string sent afterwards is
        // "false".
        String value = String.valueOf(false);
        switch (dialogHintTypt) {
            case 1:
                dialogShow();
                docSettingManager.setConsultPic(null, false);
                break;
            case 2:
                dialogShow();
                // The reply limit is cleared and reloaded through refresh instead of setOpenState,
                // so this case returns before the shared setOpenState call.
                docSettingManager.closePicAstrict();
                docSettingManager.refresh();
                return;
            case 3:
                dialogShow();
                docSettingManager.setAppointmentOutpatient(false);
                break;
            case 4:
                // The current window is read from the text views so that turning the feature off
                // keeps the stored times unchanged.
                String timeStart = disturbTimeStartTv.getText().toString();
                String timeEnd = disturbTimeEndTv.getText().toString();
                dialogShow();
                docSettingManager.setSilentTime(false, timeStart, timeEnd);
                break;
            case 5:
                dialogShow();
                docSettingManager.setConsultVideo(null, false);
                break;
            default:
                initShowState();
                return;
        }
        docSettingManager.setOpenState(value);
    }

    @Override
    public void OnBack(int flag, Object data, String taskId, String msg) {
        // The flag picks the request that finished; 300 and 301 are the initial load, and the 5xx
        // flags are setting changes, most of which patch settings in place and redraw.
        switch (flag) {
            case 300:
                settings = (SettingDocServe) data;
                initShowState();
                loadingSucceed();
                break;
            case 301:
                loadingFailed();
                break;
            case 500://图文接单
                boolean isOpen = false;//默认关闭
                // msg is "true" or "false", optionally followed by "-price"; for "true-1500"
                // isOpen is true and servePrice becomes "1500", while "false" has a single part
                // and leaves the price alone.
                String[] value = msg.split("-");
                isOpen = "true".equals(value[0]);//是否开启
                if (value.length > 1)//是否携带了价格
                    settings.picConsultServe.servePrice = value[1];
                // Closing picture-text consultation also clears the reply limit and reloads it.
                if (!isOpen) {
                    docSettingManager.closePicAstrict();
                    docSettingManager.refresh();
                }
                //数据更新
                ConsultDataManager.setPicConsultUsed(isOpen);
                settings.picConsultServe.isUsed = isOpen;
                initShowState();
                break;
            case 501:
                initShowState();
                break;
            case 502://预约门诊
                boolean isOpenP = false;//默认关闭
                isOpenP = "true".equals(msg);//是否开启
                //数据更新
                ConsultDataManager.setAppointmentOutpatientUsed(isOpenP);
                settings.appointmentOutpatientConsultServe.isUsed = isOpenP;
                initShowState();
                break;
            case 503:
                boolean isOpenSil = "true".equals(msg);//是否开启
                settings.docPri.isSilentUsed = isOpenSil;
                // Both times are non-empty only after a time was picked in DisturbTimeListener;
                // turning the feature on or off from the switch sends the times already shown and
                // leaves them untouched here.
                if (!TextUtils.isEmpty(timeEnd) && !TextUtils.isEmpty(timeStart)) {
                    settings.silentStarttime = timeStart;
                    settings.silentEndtime = timeEnd;
                }
                initShowState();
                break;
            case 504://视频接单
                boolean vidoOpen = false;//默认关闭
                // Same "flag-price" format as flag 500, but closing video has no reply limit to
                // clear.
                String[] vidoVaule = msg.split("-");
                vidoOpen = "true".equals(vidoVaule[0]);//是否开启
                if (vidoVaule.length > 1)//是否携带了价格
                    settings.videoConsultServe.servePrice = vidoVaule[1];
                //数据更新
                ConsultDataManager.setVideoConsultUsed(vidoOpen);
                settings.videoConsultServe.isUsed = vidoOpen;
                initShowState();
                break;
            case 505://回复条数
                // An unparsable count stores 0, since 0 is passed as the fallback value.
                settings.setConsultPatCanReplyNumber(NumberParser.parseInt(msg, 0));
                initShowState();
                break;
            case 506://限制
                // -1 means no limit; setPicReplyNumber then hides the count row.
                settings.setConsultPatCanReplyNumber(-1);
                initShowState();
                break;
            default:
                // Unhandled flags skip the redraw but still close the progress dialog before going
                // to the base handler.
                dialogDismiss();
                super.OnBack(flag, data, taskId, "");
                return;
        }
        // msg has already been consumed above, so the base handler receives an empty message.
        dialogDismiss();
        super.OnBack(flag, data, taskId, "");
    }

    //设置初始状态
    public void initShowState() {
        // Index 0 is picture-text, 2 video, 3 do-not-disturb and 4 extra slots; index 1 is not
        // read here.
        boolean[] state = settings.getOpenState();
        // setCheckedNoEvent changes the switch without firing CheckChangeListener, so a redraw
        // cannot start a new request or dialog.
        openPicSb.setCheckedNoEvent(state[0]);
        openVideoPicSb.setCheckedNoEvent(state[2]);
        setPrices();
        setVideoPrices();

        // The reply-limit switch reads isOpenConsultNum rather than the state array.
        openConsultNumberSb.setCheckedNoEvent(settings.isOpenConsultNum());
        setPicReplyNumber();

        openPlusSb.setCheckedNoEvent(state[4]);
        openDisturbSb.setCheckedNoEvent(state[3]);
        disturbTimeStartTv.setText(settings.getStartTime());
        disturbTimeEndTv.setText(settings.getEndTime());

        settingOpenPicLl.setVisibility(state[0] ? View.VISIBLE : View.GONE);

        settingVideoOpenPicLl.setVisibility(state[2] ? View.VISIBLE : View.GONE);

        // The hint text shows only while extra slots are off.
        showOpenVideoTv.setText(state[4] ? "" : "开启后患者可以向您申请加号，需要您同意。");

        openDisturbTimeLl.setVisibility(state[3] ? View.VISIBLE : View.GONE);
    }

    //图文设置价格
    private void setDialogPrice(int tag) {
        // The dialog is created once and reused; only the listener is replaced on each call, so
        // the confirm handler knows which service the price belongs to.
        if (inputDialog == null) {
            inputDialog = new InputDialog(this);
            inputDialog.setTitle("设置价格");
        }
        inputDialog.setListener(new PriceInputListener(tag));
        //有价格就显示历史价格
        double price = 0;
        // Any tag other than the two price views leaves price at 0, which shows as "0.0".
        if (tag == R.id.open_pic_price_tv)//图文
            price = settings.getPicPrice();
        else if (tag == R.id.open_video_pic_price_tv) //视频
            price = settings.getVideoPicPrice();
        // Stored prices are in hundredths: 1500 is shown as "15.0"; a negative stored price shows
        // the hint instead of a value.
        if (price >= 0) {
            price = price / 100;
            String pri = String.valueOf(price);
            inputDialog.setText(pri);
        } else inputDialog.setHint("请输入价格");

        inputDialog.show();
    }

    //时间监听
    class DisturbTimeListener implements DatePickerHelper.DateTimeListener {
        @Override
        public void onDateSet2(int year, int month, int day, String timeType) {

        }

        @Override
        public void onTimeSet2(int hourOfDay, int minute, String timeType) {
            LogUtil.d("--------", "h:" + hourOfDay + " m:" + minute + " timeType:" + timeType);
            // Pads to two digits, since 0 + hour is string concatenation: 9 and 5 give "09:05",
            // while 14 and 30 stay "14:30".
            String hour = hourOfDay + "";
            String minu = minute + "";
            if (hourOfDay < 10)
                hour = 0 + hour;
            if (minute < 10)
                minu = 0 + minu;
            String time = hour + ":" + minu;
            if (timeType.equals("1")) {
                disturbTimeStartTv.setText(time);
            }
            if (timeType.equals("2")) {
                disturbTimeEndTv.setText(time);
            }
            // Both ends are sent together, and picking either end also switches the feature on.
            timeStart = disturbTimeStartTv.getText().toString();
            timeEnd = disturbTimeEndTv.getText().toString();
            docSettingManager.setSilentTime(true, timeStart, timeEnd);
            dialogShow();
            docSettingManager.setOpenState(String.valueOf(true));
        }
    }

    class PriceInputListener implements InputDialog.InputListener {
        int priceType;

        PriceInputListener(int type) {
            priceType = type;
        }

        @Override
        public void onCancel() {
            initShowState();
        }

        @Override
        public void onConfirm(String content) {
            // Unparsable input counts as 0; only a negative amount keeps the dialog open with a
            // warning.
            double price = NumberParser.parseDouble(content, 0);
            if (price < 0) {
                ToastUtil.showToast("请输入正确的金额");
                return;
            }
            inputDialog.dismiss();
            // Converts to hundredths with rounding: 15.5 becomes 1550, and 0.015 becomes 1.5,
            // which rounds to 2.
            price = price * 100;
            int pri = (int) Math.round(price);
            if (priceType == R.id.open_pic_price_tv) {
                docSettingManager.setConsultPic(String.valueOf(pri), true);
            } else if (priceType == R.id.open_video_pic_price_tv) {
                docSettingManager.setConsultVideo(String.valueOf(pri), true);
            }
            dialogShow();
            // Sends "true-1550", the form that OnBack flags 500 and 504 split on "-" to store the
            // new price.
            docSettingManager.setOpenState(String.valueOf(true) + "-" + String.valueOf(pri));
        }
    }


    //开关状态改变监听
    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires only for user changes, because initShowState updates switches without events.
            int id = buttonView.getId();
            if (id == R.id.open_pic_sb)//图文咨询
                onPicOpen(isChecked);
            else if (id == R.id.open_video_pic_sb) //视频咨询
                onVideoPicOpen(isChecked);
            else if (id == R.id.open_consult_number_sb)//限制
                onAstrict(isChecked);
            else if (id == R.id.open_plus_sb)//加号
                onPlus(isChecked);
            else if (id == R.id.open_disturb_sb)//免打扰
                onDisturbOpne(isChecked);
        }
    }

    //加号事件
    private void onPlus(boolean isCheck) {
        // Turning off asks first with type 3; turning on is sent at once.
        if (!isCheck) {
            dialogHintTypt = 3;
            dialogHint.setData("关闭加号", " 确定关闭患者加号？", "确定", "我再想想");
            dialogHint.show();
        } else {
            docSettingManager.setAppointmentOutpatient(isCheck);
            dialogShow();
            docSettingManager.setOpenState(String.valueOf(isCheck));
        }
    }

    //限制回复数操作
    private void onAstrict(boolean isCheck) {
        // Turning on opens the limit choice dialog, whose listener does the sending; turning off
        // asks first with type 2.
        if (isCheck) {//开启
            dialogLimit.show();
        } else {
            dialogHintTypt = 2;
            dialogHint.setData("关闭限制回复", "确定关闭患者的限制条数？", "确定", "我再想想");
            dialogHint.show();
        }
    }

    //图文咨询开关
    private void onPicOpen(boolean isCheck) {
        // Turning on is not saved until a price is confirmed in the input dialog; cancelling that
        // dialog redraws and flips the switch back.
        if (!isCheck) {//关闭图文
            dialogHintTypt = 1;
            dialogHint.setData("关闭图文咨询？", "关闭后患者将无法向您发起新的图文咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_pic_price_tv);
        }
    }


    //视频咨询开关
    private void onVideoPicOpen(boolean isCheck) {
        if (!isCheck) {//关闭视频
            dialogHintTypt = 5;
            dialogHint.setData("关闭视频咨询？", "关闭后患者将无法向您发起新的视频咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_video_pic_price_tv);
        }
    }

    /**
     * 免打扰时间段开关
     */
    private void onDisturbOpne(boolean isCheck) {
        if (!isCheck) {//关闭免打扰
            dialogHintTypt = 4;
            dialogHint.setData("关闭免打扰", "确定关闭免打扰？", "确定", "我再想想");
            dialogHint.show();
        } else {//获取时间
            // Turning on sends whatever times the text views currently show, which come from
            // settings via initShowState.
            String timeStart = disturbTimeStartTv.getText().toString();
            String timeEnd = disturbTimeEndTv.getText().toString();
            docSettingManager.setSilentTime(isCheck, timeStart, timeEnd);
            dialogShow();
            docSettingManager.setOpenState(String.valueOf(isCheck));
        }
    }

    class NumberActionListener implements NumberDialog.NumberListener {

        @Override
        public void onCancel() {
            // Cancel resets only the reply-limit switch, from the saved settings.
            boolean isOpenCon = settings.isOpenConsultNum();
            openConsultNumberSb.setCheckedNoEvent(isOpenCon);
        }

        @Override
        public void onConfirm(String dialogType, int number) {
            // The dialog type string is sent as the limit value, and the same string is passed to
            // setOpenState.
            docSettingManager.setPicAstrict(dialogType);
            docSettingManager.setOpenState(String.valueOf(dialogType));
            dialogShow();
        }
    }

    //限制事件监听类
    class LimitActionListener implements LimitDialog.LimitListener {

        @Override
        public void onCancel() {
            // Cancel redraws everything, which also flips back the reply-limit switch if it was
            // just turned on.
            initShowState();
        }

        @Override
        public void onConfirm(int typeTag) {
            // The chosen type tag is sent as the limit value, and the same tag is passed to
            // setOpenState.
            docSettingManager.setPicAstrict(String.valueOf(typeTag));
            docSettingManager.setOpenState(String.valueOf(typeTag));
            dialogShow();
        }

        @Override
        public void onAddItem() {
            // The -1 "no limit" value, or any other negative, is shown as 0 in the number dialog.
            int number = settings.getConsultPatCanReplyNumber();
            if (number < 0)
                number = 0;
            dialogNumber.setData("患者在咨询时最多能回复", number + "", "条消息");
            dialogNumber.show();
        }
    }

    private void setPicReplyNumber() {
        // -1 hides the count row; any other value, 0 included, is shown, so 5 gives "5条".
        int number = settings.getConsultPatCanReplyNumber();
        if (number == -1) {
            settintConsultNumRl.setVisibility(View.GONE);
        } else {
            openPicNumberTv.setText(number + "条");
            settintConsultNumRl.setVisibility(View.VISIBLE);
        }
    }

    private void setPrices() {
        // -1 leaves the previous text in place; otherwise hundredths are shown as yuan, so 2500
        // gives "25.0元".
        double price = settings.getPicPrice();
        if (price == -1)
            return;
        openPicPriceTv.setText((price / 100) + "元");
    }

    private void setVideoPrices() {
        // Same rule as setPrices for the video price.
        double price = settings.getVideoPicPrice();
        if (price == -1)
            return;
        openVideoPicPriceTv.setText((price / 100) + "元");
    }
}
