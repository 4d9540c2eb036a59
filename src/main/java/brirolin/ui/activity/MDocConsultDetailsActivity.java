package brirolin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;
import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.HtmlUtils;
import com.library.baseui.validation.NumberParser;
import com.library.baseui.view.text.TextViewUtils;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import dranodor.net.res.Pat;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultMessage;
import dranodor.net.res.consult1.ConsultReplyRes;
import dranodor.net.res.consult1.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.bean.ConsultRecord;
import brirolin.ui.model.StringPair;
import brirolin.ui.win.dialog.SetPriceDialog;
import brirolin.ui.win.popup.ReplyNumPopup;
import brirolin.ui.win.popup.SelectPopup;

import modulebase.db.notify.NotifyDbManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.ArticleEvent;
import modulebase.ui.event.CodeEvent;
import modulebase.ui.event.SysDocEvent;
import modulebase.ui.event.TextEvent;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：问诊详情页面
 */
public class MDocConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener, SetPriceDialog.PriceChangeListener, ReplyNumPopup.OnReplySelectListener, SelectPopup.PopupSelectListener {
    private RefreshCustomList lv;
    private ConsultReplyAdapter adapter;
    private boolean isConsultDetailShow = false;
    private View consultDetailsView;
    private TextView patInfoTv, patIllTv, consultTextTv, docResponseNameIv, LastResponseTimeTv, checkDetailTv, consultCancelTv, consultFinfishTv, consultDeptAnswerTv;
    private ImageView docResponseHeadIv;
    private ImagesLayout consultImsgeTv;
    private LinearLayout consultStartLl;
    private CardView cnsultTipsNewsCv;
    private TextView cnsultTipsNewsTv, picTxtLimitTv;
    private TextView consultMeRefuseTv, consultMeAnswerTv;
    private ChatKeyboardLayout chatKeyBoardLayout;
    private SetPriceDialog setPriceDialog;
    private ReplyNumPopup replyLimitPopWin;
    public int popupType = -1;
    private SelectPopup selectPopupWindow;
    private ConsultInfo consult;
    private String consultId;
    private boolean isConsultDoc;
    private Pat userPat;
    private Doc currentDoc;
    private Doc acceptDoc;
    private int optionType;
    private HintDialog dialogHint;
    private int dialogTypes = -1;
    private String followDocpatId;
    private String typeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());
    }

    private void initHeadView() {
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.m_consult_item_consult_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);
        consultTextTv = (TextView) consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(R.id.doc_response_name_iv);
        LastResponseTimeTv = (TextView) consultDetailsView.findViewById(R.id.consult_time_tv);
    }

    public void initsView() {
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(R.id.check_detail_tv);
        cnsultTipsNewsCv = (CardView) findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);
        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);
        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);
        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        initkeyBoardLayout((ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout));
        consultMeRefuseTv.setOnClickListener(this);
        consultMeAnswerTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        consultDeptAnswerTv.setOnClickListener(this);
        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new ConsultReplyAdapter(this);
        lv.setAdapter(adapter);
        lv.setHeadType(2);
        lv.setOnLoadingListener(new HistoryRefreshListener());
        lv.setOnScrollListener(this);
        adapter.setActionListener(new PhotoMessageListener());

        TextView tv = new TextView(this);
        tv.setHeight(100);
        tv.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(tv);
        initHeadView();
        currentDoc = application.getDoc();
        adapter.setCurrentDoc(currentDoc);
    }

    @Override
    public void onDialogBack(int requestType, int button, String... dialogArgs) {
        if ((dialogTypes == 1) && (button == 2)) {//结束咨询
            doRequestBusiness(consultId, 2, "");
        }
    }

    @Override
    public void onCancel(int requestType) {
    }

    @Override
    public void onInputText(String text, int type) {
        giveReply(consultId, NumberParser.toInt(text));
    }

    //刷新页面数据
    private void setOperationShow(Doc doc) {
        String firstText = "";
        if (isConsultDoc) {
            firstText = "";
        }

        int consultStatus = NumberParser.toInt(consult.consultStatus, -2);
        //已取消
        if (consultStatus == -1) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);
            setBarTvText(1, firstText);
            return;
        }

        //非咨询医生，显示主动回复
        if (!isConsultDoc && (consultStatus == 1 || consultStatus == 2)) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(true));
            showlimitTv(true, consult.getReplynum(), 1);
            setBarTvText(1, firstText);
            setBarTvText(2, "");
            return;
        }

        //咨询医生，显示拒绝/回答
        if (isConsultDoc && (consultStatus == 1 || consultStatus == 2)) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(false));
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.VISIBLE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            setBarTvText(1, firstText);
            setBarTvText(2, "");
            showlimitTv(true, consult.getReplynum(), 1);
            return;
        }

        //当前医生不是负责医生
        if (doc != null && doc.id.equals(currentDoc.id) == false) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.VISIBLE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultFinfishTv.setText("该咨询已被其他医生回答");
            setBarTvText(1, firstText);
            setBarTvText(2, "");
            return;
        }

        if (consultStatus == 3) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.VISIBLE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            setBarTvText(1, firstText);
            setBarTvText(2, "结束咨询");
            showlimitTv(true, consult.getReplynum(), 2);
            optionType = 1;
            return;
        }

        //未精选
        if (!consult.isChoice() && (consultStatus == 4 || consultStatus == 6)) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            chatKeyBoardLayout.setChatEtHint("");
            showlimitTv(true, consult.getReplynum(), 2);
            setNormalConsultBar(firstText);
            setBarTvText(2, 0, "设为精选", 0);
            optionType = 2;
            return;
        }

        //精选
        if (consult.isChoice()) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            chatKeyBoardLayout.setChatEtHint("");
            showlimitTv(true, consult.getReplynum(), 2);
            setSelectedConsultBar();
            setSelectedBarInfo("" + consult.getReadCount(), consult.getPraiseCount());
            optionType = 3;
            return;
        }

        cnsultTipsNewsCv.setVisibility(View.GONE);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl.setVisibility(View.GONE);
        consultCancelTv.setVisibility(View.GONE);
        chatKeyBoardLayout.setVisibility(View.GONE);
        consultFinfishTv.setVisibility(View.GONE);
        consultDeptAnswerTv.setVisibility(View.GONE);
    }

    @Override
    public void afterPriceChanged(Editable editable, int viewid) {

    }

    //刷新患者头像和用户名
    private void setpat() {
        ImageLoader.loadCircle(this, userPat.patAvatar, GenderUtil.getGenderIcon(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }

    //根据回复的图文条次数刷新显示
    private void showlimitTv(boolean ishow, Integer cishuInt, int type) {
        if (!ishow) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        picTxtLimitTv.setOnClickListener(null);
        picTxtLimitTv.setVisibility(View.VISIBLE);
        if (cishuInt < 0) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        Spanned spanned = null;
        if (cishuInt == 0) {
            picTxtLimitTv.setOnClickListener(this);
            spanned = HtmlUtils.buildColoredHtml(new String[]{"", ""}, new String[]{"患者无法回复 | ", ""});
        }
        if (cishuInt > 0 && type == 1) {
            spanned = HtmlUtils.buildColoredHtml(new String[]{"", "", ""}, new String[]{"", cishuInt + "", ""});
        }
        if (cishuInt > 0 && type != 1) {
            spanned = HtmlUtils.buildColoredHtml(new String[]{"", "", ""}, new String[]{"", cishuInt + "", ""});
        }
        picTxtLimitTv.setText(spanned);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SysDocEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        if (TextUtils.isEmpty(event.message)) {
            return;
        }
        chatKeyBoardLayout.setEditText(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        if (event.position == 1) {
            setReplyMasg(4, JsonUtil.toJson(event.article), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CodeEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        if (event.code == 1) {
            dialogShow();
            doRequestDetails(consultId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextEvent event) {
        if (!event.accepts(this)) {
            return;
        }
        if (consultId.equals(event.title) == false) {
            return;
        }
        switch (event.code) {
            case 1:
                doRequestDetails(consultId);
                break;
            case 3:
                businessSucceed(2, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultRecord record) {
        if (!record.accepts(this)) {
            return;
        }
        switch (record.type) {
            case 1://回退修改的病情
                consult.setIllnessName(record.title);
                patIllTv.setText("" + consult.getIllnessName());
                break;
            case 2://设为精选
                consult.isChoice = true;
                setOperationShow(currentDoc);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String intentConsultId = getStringExtra("consultId");
        String processId = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");
        if ("norest".equals(processId)) {
            return;
        }

        if (TextUtils.isEmpty(intentConsultId) == false) {
            if (intentConsultId.equals(this.consultId) == false) {
                this.consultId = intentConsultId;
                setBarTvText(1, "");
                setBarTvText(2, "");
                adapter.setMessages(new ArrayList<>());
            }
        }
        LogUtil.debug("------", "" + this.consultId);
        application.currentConsultId = this.consultId;
        doRequestDetails(consultId);
    }

    @Override
    protected void businessSucceed(int type, ConsultsRes response) {
        ConsultRecord record;
        switch (type) {
            case 1:
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                followDocpatId = response.getFollowDocpatId();
                adapter.setConversationId(followDocpatId);
                record = new ConsultRecord();
                record.filterClass = MDocConsultPagerActivtity.class;
                record.type = 5;
                break;
            case 2:
                consult.consultStatus = "4";
                doRequestDetails(consultId);
                return;
            case 3:
                consult.isChoice = false;
                setOperationShow(currentDoc);
                record = new ConsultRecord();
                record.filterClass = MDocConsultPagerActivtity.class;
                record.type = 3;
                break;
            case 4:
                followDocpatId = response.getFollowDocpatId();
                adapter.setConversationId(followDocpatId);
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                record = new ConsultRecord();
                record.filterClass = MDocConsultPagerActivtity.class;
                record.type = 4;
                break;
            case 6:
                if (!TextUtils.isEmpty(refuseMsg)) {
                    setReplyHistoryMsgRest();
                }
                record = new ConsultRecord();
                record.addClasses(new Class[]{MDocConsultPagerActivtity.class});
                record.type = 8;
                record.id = consult.id;
                EventBus.getDefault().post(record);
                consult.consultStatus = "-1";
                setOperationShow(acceptDoc);
                ToastUtil.showToast("");
                return;
            default:
                return;
        }
        EventBus.getDefault().post(record);
    }

    public void showCheckPopu() {
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtil.showToast("该患者没有要查的报告单");
            return;
        }
        if (selectPopupWindow == null) {
            selectPopupWindow = new SelectPopup(this);
        }
        selectPopupWindow.highlightItem(-16215041);
        selectPopupWindow.setPopupSelectListener(this);
        selectPopupWindow.show(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        List<StringPair> options = new ArrayList<>();
        StringPair item = new StringPair();
        item.firstValue = "检查报告单";
        item.secondValue = "1";
        StringPair item2 = new StringPair();
        item2.firstValue = "检验报告单";
        item2.secondValue = "2";

        options.add(item);
        options.add(item2);
        popupType = 2;
        selectPopupWindow.setOptions(options);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.consult_me_refuse_tv) {
            optionType = 4;
            option();
        }
        if (id == R.id.consult_me_answer_tv) {//我来回答
            if (isConsultDoc) {//判断是否是咨询医生
                doRequestBusiness(consultId, 4, "");
                return;
            }
        }

        if (id == R.id.consult_dept_answer_tv) {//主动回复
            doRequestBusiness(consultId, 1, "");
        }
        if (id == R.id.check_detail_tv) {//未显示患者信息时滚动到顶部，否则弹出查看选项
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }
        if (id == R.id.pic_txt_limit_tv) {
            if (!currentDoc.id.equals(acceptDoc.id)) {
                ToastUtil.showToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyboard();
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyNumPopup(this);
                replyLimitPopWin.setReplySelectListener(this);
            }
            replyLimitPopWin.show(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }
        if (id == R.id.pat_ill_ll) {
            ActivityRouter.open(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        consultId = "";
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onOther(int type) {
        Class cls;
        String[] args;
        switch (type) {
            case 3:
                cls = application.getActivityClass("MDocArticlesOptionActivity");
                args = new String[]{"1"};
                break;
            case 4:
                cls = application.getActivityClass("DocCommonTalkActivity");
                args = new String[0];
                break;
            case 5:
                showCheckPopu();
                return;
            case 7:
                cls = application.getActivityClass("MyServiceActivity");
                args = new String[]{consultId};
                break;
            default:
                return;
        }
        ActivityRouter.open(cls, args);
    }

    @Override
    public void onPopupSelectListener(int pos, StringPair pair) {
        if (popupType == 1) {//取消精选
            doRequestBusiness(consultId, 3, "");
        }
        if (popupType == 2) {//查看报告
            String idcard = consult.consulterIdcard;
            String compituer = consult.compatRecord;
            String str2 = "";
            String name = pair.firstValue;
            if ("检查报告单".equals(name)) {
                str2 = "1";
            } else if ("检验报告单".equals(name)) {
                str2 = "2";
            }
            ActivityRouter.open(application.getActivityClass("ChecksActivity"), new String[]{str2, idcard, compituer, "", ""});
        }
    }

    @Override
    public void onreplySelect(int posion) {
        if (posion == R.id.write_ll) {//自定义回复条数
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setListener(this);
            }
            setPriceDialog.setMessage("患者在咨询时最多能回复", "", "");
            setPriceDialog.setLimit(3);
        }
        if (posion == 0) {//1条
            giveReply(consultId, 1);
        }
        if (posion == 1) {//3
            giveReply(consultId, 3);
        }
        if (posion == 2) {//5
            giveReply(consultId, 5);
        }
    }

    @Override
    protected void option() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        switch (optionType) {
            case 1:
                dialogHint.setText("", "若您已经回答清楚患者的问题，建议主动结束咨询。\n（将提示患者咨询由系统结束）");
                dialogHint.setButtons("", "");
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setColors(-6710887, -1489082);
                dialogHint.setDialogListener(this);
                dialogHint.show();
                dialogTypes = 1;
                break;
            case 2:
                ActivityRouter.open(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
            case 3:
                if (selectPopupWindow == null) {
                    selectPopupWindow = new SelectPopup(this);
                }
                selectPopupWindow.setPopupSelectListener(this);
                selectPopupWindow.show(getWindow().getCurrentFocus(), Gravity.BOTTOM);

                StringPair item = new StringPair();
                item.firstValue = "不再设为精选";
                List<StringPair> options = new ArrayList<>();
                options.add(item);
                selectPopupWindow.setOptions(options);
                selectPopupWindow.highlightItem(-1489082);
                popupType = 1;
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }

    @Override
    protected void setConsultData(ConsultsRes response) {
        followDocpatId = response.getFollowDocpatId();
        adapter.setConversationId(followDocpatId);
        userPat = response.userPat;
        isConsultDetailShow = true;
        TextViewUtils.setTextWithDrawable(this, checkDetailTv, R.mipmap.arrows_right, "", 2);
        consult = response.consultInfo;
        consult.compatRecord = response.getCompatRecord();
        consultTextTv.setText(consult.consultContent);
        patInfoTv.setText("" + consult.consulterName + "    " + GenderUtil.getGenderText(consult.consulterGender) + "    " + consult.getConsulterAge() + "");
        patIllTv.setText("" + consult.getIllnessName());
        ArrayList<String> imgectList = response.getImageUrls();
        if (imgectList == null || imgectList.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImages(this, imgectList, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }
        acceptDoc = response.userDocVo;
        LastResponseTimeTv.setText(DateFormatUtil.format(response.consultInfo.createTime, DateFormatUtil.DATE_FORMAT));
        if (consult.isChoice()) {//精选
            ConsultRecord record = new ConsultRecord();
            record.addClasses(new Class[]{MDocConsultPagerActivtity.class});
            record.type = 6;
            record.id = consult.id;
            record.date = consult.readCount;
            record.status = consult.praiseCount;
            EventBus.getDefault().post(record);
        }
        isConsultDoc = consult.isConsultDoc();
        int consultStatus = NumberParser.toInt(consult.consultStatus, -2);
        if (isConsultDoc && (consultStatus == 1 || consultStatus == 2) || consultStatus == 3) {
            ConsultRecord news = new ConsultRecord();
            news.addClasses(new Class[]{MDocConsultPagerActivtity.class});
            news.type = consultStatus == 3 ? 10 : 9;
            news.id = consult.id;
            EventBus.getDefault().post(news);//通知会话列表刷新
        }
        setOperationShow(acceptDoc);
        setpat();
    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> messages, boolean hasFooter, boolean isInitial, boolean success) {
        lv.onRenovationComplete();
        if (!success) {
            return;
        }
        if (hasFooter) {
            adapter.setMessages(messages);
            lv.removeHeaderView(consultDetailsView);
            NotifyDbManager.handleNotify(this, consultId);
        } else {
            adapter.insertMessages(0, messages);
        }
        lv.setRefreshEnabled(!isInitial);
        if (!isInitial) {
            lv.addHeaderView(consultDetailsView);
        }
        if (messages.size() > 1) {
            isConsultDetailShow = false;
        }
        lv.postSetSelection(messages.size());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        boolean isTop = false;
        if (firstVisibleItem == 0) {
            isTop = true;
        }
        if (!isTop) {
            isConsultDetailShow = false;
            TextViewUtils.setTextWithDrawable(this, checkDetailTv, R.mipmap.arrow_top, "", 2);
        } else {
            isConsultDetailShow = true;
            TextViewUtils.setTextWithDrawable(this, checkDetailTv, R.mipmap.arrows_right, "", 2);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void showKeyboard(boolean messageAvailable) {
        if (messageAvailable) {
            setLastShow();
        }
    }

    @Override
    protected void setReplyMasg(int type, String cotent, int sendState) {
        ConsultMessage message = null;
        switch (type) {
            case 1://文本消息
                message = adapter.buildMessage("TEXT", cotent, sendState);
                break;
            case 2:
                message = adapter.buildMessage("PIC", cotent, sendState);
                message.is7NError = true;
                break;
            case 3://语音消息
                message = adapter.buildMessage("AUDIO", cotent, sendState);
                message.is7NError = true;
                break;
            case 4:
                message = adapter.buildMessage("ARTICLE", cotent, 0);//消息类型/消息/发送状态
                break;
        }
        if (message == null) {
            return;
        }
        ConsultReplyRes consultReplyRes = new ConsultReplyRes();
        consultReplyRes.consultMessage = message;
        consultReplyRes.userDocVo = currentDoc;
        adapter.addMessage(consultReplyRes);
        sendMsg(message, consultId);
        setLastShow();
    }

    /**
     * 回到列表最下面
     */
    private void setLastShow() {
        lv.setSelection(adapter.getCount() + 1);
    }

    @Override
    protected void uploadingFaile(AttaRes atta, String sendId, boolean succeed) {
        if (!succeed) {//上传失败
            adapter.markSendFailed(sendId);
            return;
        }
        //上传成功
        ConsultMessage message = adapter.findMessageBySendId(sendId);
        if (message == null) {//无法找到消息
            ToastUtil.showToast("");
            return;
        }
        message.replyContent = atta.getUrl();
        message.is7NError = false;
        adapter.notifyDataSetChanged();
        sendMsg(message, consultId);
    }

    @Override
    protected void consultReply(String sendId, boolean isReply) {
        int statsu = 0;
        if (!isReply) {
            statsu = 2;
        }
        adapter.updateSendType(sendId, statsu);
        if (adapter.isDocOnlyConversation()) {
            doRequestDetails(consultId);
        }
        if (!isReply) {
            return;
        }
        int replyCount = consult.getReplyCount() + 1;
        consult.replyCount = replyCount;
        //刷新会话列表回复数
        ConsultRecord event = new ConsultRecord();
        event.addClasses(new Class[]{MDocConsultPagerActivtity.class});
        event.type = 7;
        event.id = consult.id;
        event.doctorName = String.valueOf(replyCount);
        EventBus.getDefault().post(event);
    }
}
