/*
 * Shows a doctor-side video consultation: it loads one consult by id, fills a header view with the
 * patient's details, complaint text and images, and lists the replies as a chat in a refreshable
 * list. The base class delivers the detail response to setConsultData, which stores the consult
 * and then calls setOperationShow to pick the action views and keyboard mode from the numeric
 * consult status. Outgoing messages are built by the adapter, added locally, sent with sendMsg,
 * and later marked sent or failed by consultReply and uploadingFaile. EventBus events addressed to
 * this activity trigger reloads, label edits or prefilled text, and the activity posts
 * ConsultRecord and TextEvent objects so the pager activities can update their lists.
 */
package brirolin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import brirolin.ResourceIds;
import dranodor.net.res.Pat;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultMessage;
import dranodor.net.res.consult1.ConsultReplyRes;
import dranodor.net.res.consult1.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.activity.video.ArrangeTimeActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.bean.ConsultDetail;
import brirolin.ui.bean.ConsultRecord;
import brirolin.ui.model.StringPair;
import brirolin.ui.view.ChatKeyVideoboardLayout;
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
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 咨询详情界面
 */

public class MDocVideoConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener, ChatKeyVideoboardLayout.VideoStateListener, SetPriceDialog.PriceChangeListener, ReplyNumPopup.ReplySelectListener {

    private RefreshCustomList lv;
    private ConsultReplyAdapter adapter;
    private Pat userPat;
    private TextView picTxtLimitTv;
    private LinearLayout consultStartLl;
    private TextView consultDeptAnswerTv;
    private TextView consultMeRefuseTv;
    private TextView consultMeAnswerTv;
    private TextView consultCancelTv;
    private TextView consultFinfishTv;
    /**
     * Set in setConsultData from the detail response. Most handlers dereference it, so they must
     * only run after the first details load has finished.
     */
    private ConsultInfo consult;
    private String typeStart;
    private ChatKeyVideoboardLayout chatKeyBoardLayout;
    private Doc doc5;
    /**
     * True while list position 0, the consult header, is on screen. onScroll keeps it current, and
     * a click on the check-detail view reads it to choose between scrolling to the top and opening
     * the report popup.
     */
    private boolean isConsultDetailShow = false;
    private View consultDetailsView;
    private TextView patIllTv;
    private TextView vidoeDataTv;
    private TextView consultTextTv;
    private ImagesLayout consultImsgeTv;
    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private TextView LastResponseTimeTv;
    private TextView patInfoTv;
    private boolean isVideoConsult;
    private TextView consultVideoDateTv;
    private String consultTimeFormat;
    private SetPriceDialog setPriceDialog;
    /**
     * Stays -1 until option() shows the end-consult dialog and sets it to 1. onDialogBack acts
     * only when it is 1.
     */
    private int dialogTypes = -1;
    private HintDialog dialogHint;
    private Doc acceptDoc;
    /**
     * Conversation id taken from each detail or business response and handed to the adapter.
     */
    private String followDocpatId;
    private CommonButton btnReplyCount;
    private CardView cnsultTipsNewsCv;
    private TextView cnsultTipsNewsTv;
    /**
     * Read by option(). setOperationShow sets it to 1 for statuses 2, 3, 4 and 6, and the refuse
     * click sets it to 4.
     */
    private int optionType;
    private ReplyNumPopup replyLimitPopWin;
    private TextView checkDetailTv;
    private   SelectPopup selectPopupWindow;
    private boolean isConsultDoc;

    /**
     * 添加视频咨询头部
     */
    private void initChatVideo() {
        // Only toggles views, so it can run after the details request has been started in
        // onCreate.
        findViewById(ResourceIds.id.consult_video_date_ll).setVisibility(View.VISIBLE);
        btnReplyCount.setVisibility(View.VISIBLE);
        // consultType is inherited from the base class.
        consultType =true;
    }

    private void initHeadView() {
        // Inflated without a parent because setReplyHistoryMasg adds it as a list header only once
        // no older history remains.
        consultDetailsView = LayoutInflater.from(this).inflate(ResourceIds.layout.m_consult_item_consult_video_details_head_layout, null);
        // A click on this row is routed through onClick to the illness tag editor.
        consultDetailsView.findViewById(ResourceIds.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(ResourceIds.id.pat_ill_tv);
        vidoeDataTv = (TextView) consultDetailsView.findViewById(ResourceIds.id.vidoe_data_tv);
        consultTextTv = (TextView) consultDetailsView.findViewById(ResourceIds.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(ResourceIds.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(ResourceIds.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(ResourceIds.id.doc_response_name_iv);
        LastResponseTimeTv = (TextView) consultDetailsView.findViewById(ResourceIds.id.consult_time_tv);
    }

    private void setLastShow() {
        // Asks for a position past the last reply so the list lands at its very end, which also
        // holds the blank footer from initsView.
        lv.setSelection(adapter.getCount() + 1);
    }


    /**
     * 根据状态显示操作
     */
    private void setOperationShow() {

        String consultStatus = consult.consultStatus;

        // A missing or non-numeric status becomes -2. That value matches no case below and falls
        // into the final branch, which hides every action view.
        int status = NumberParser.parseInt(consultStatus, -2);

        switch (status) {
            case 2:
                // Status 2: the end time is prefixed to the hint, and the keyboard bar is set up
                // with the raw status.
                String consultVideoEndTime = consult.getConsultVideoEndTime(true);
                String timeAssignVideoHints = consultVideoEndTime + "安排视频时间";
                consultVideoDateTv.setText(HtmlUtils.buildColoredHtml(new String[]{"", "", ""},
                        new String[]{"", timeAssignVideoHints, ",系统将自动取消申请并为患者退款"}));
                ChatKeyVideoboardLayout viewById = (ChatKeyVideoboardLayout) findViewById(ResourceIds.id.chat_key_board_layout);
                initkeyVideoBoardLayout(viewById, consultStatus, isVideoConsult);
                break;
            case 3:
                // Status 3 takes the started path once the scheduled time has passed or the
                // consult is a video consult: the bar shows the end text and the keyboard is set
                // up as status "5". Otherwise the scheduled time is shown and made clickable, so
                // the time can be rearranged.
                if ((consult.consultTime.getTime() <= System.currentTimeMillis()) || isVideoConsult) {
                    setBarTvText(2, "结束咨询");
                    consultVideoDateTv.setText(HtmlUtils.buildColoredHtml(new String[]{"", "", ""},
                            new String[]{"您已安排视频在", consultTimeFormat, ""}));
                    ChatKeyVideoboardLayout chatKeyVideoboardLayout = (ChatKeyVideoboardLayout) findViewById(ResourceIds.id.chat_key_board_layout);

                    initkeyVideoBoardLayout(chatKeyVideoboardLayout, "5", isVideoConsult);
                } else {
                    consultVideoDateTv.setText(HtmlUtils.buildColoredHtml(new String[]{"", "", "", ""},
                            new String[]{"", consultTimeFormat, "", ""}));
                    // This is the only place the date text gets a click listener; onClick sends
                    // that click to ArrangeTimeActivity.
                    consultVideoDateTv.setOnClickListener(this);
                    ChatKeyVideoboardLayout chatKeyVideoboardLayout = (ChatKeyVideoboardLayout) findViewById(ResourceIds.id.chat_key_board_layout);
                    initkeyVideoBoardLayout(chatKeyVideoboardLayout, consultStatus, isVideoConsult);

                }
                break;
            case 4:
            // Statuses 4, 6 and -1 share one finished-time line and clear the second bar text.
            case 6:
            case -1:
                setBarTvText(2, "");
                consultVideoDateTv.setText(HtmlUtils.buildColoredHtml(new String[]{"", "", ""},
                        new String[]{"视频时间已于：", DateFormatUtil.formatDate(consult.completeTime, DateFormatUtil.PATTERN_FINISH), ""}));
                break;
        }

        // This second pass sets visibility apart from the texts above. Status -1 shows only the
        // cancel view and hides the date row and reply counter.
        if (status == -1) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);
            findViewById(ResourceIds.id.consult_video_date_ll).setVisibility(View.GONE);
            btnReplyCount.setVisibility(View.GONE);

        } else if (status == 2 || status == 3 || status == 4 || status == 6) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);

            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            // Type 2 sends a positive count to the replyspanned branch of showlimitTv.
            showlimitTv(btnReplyCount, true, consult.getReplynum(), 2);
            optionType = 1;
        } else {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before onNewIntent in onCreate, because onNewIntent can reset the adapter created
     * here.
     */
    public void initsView() {
        patInfoTv = (TextView) findViewById(ResourceIds.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(ResourceIds.id.check_detail_tv);
        cnsultTipsNewsCv = (CardView) findViewById(ResourceIds.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(ResourceIds.id.cnsult_tips_news_tv);
        consultVideoDateTv = (TextView) findViewById(ResourceIds.id.consult_video_date_tv);
        picTxtLimitTv = (TextView) findViewById(ResourceIds.id.pic_txt_limit_tv);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl = (LinearLayout) findViewById(ResourceIds.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(ResourceIds.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(ResourceIds.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(ResourceIds.id.consult_me_answer_tv);
        consultCancelTv = (TextView) findViewById(ResourceIds.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(ResourceIds.id.consult_finfish_tv);
        chatKeyBoardLayout = (ChatKeyVideoboardLayout) findViewById(ResourceIds.id.chat_key_board_layout);
        btnReplyCount = (CommonButton) findViewById(ResourceIds.id.commBtnReplyCount);
        consultMeRefuseTv.setOnClickListener(this);
        consultMeAnswerTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        consultDeptAnswerTv.setOnClickListener(this);
        lv = (RefreshCustomList) findViewById(ResourceIds.id.lv);
        adapter = new ConsultReplyAdapter(this);
        lv.setAdapter(adapter);
        lv.setHeadType(2);
        // Pull gestures on the list are handled by HistoryRefreshListener.
        lv.setOnLoadingListener(new HistoryRefreshListener());
        lv.setOnScrollListener(this);
        // Any touch on the list hides the soft keyboard. Returning false lets the list still
        // scroll and receive clicks.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatKeyBoardLayout.hideKeyboard();
                return false;
            }
        });
        adapter.setActionListener(new PhotoMessageListener());

        //添加头布局尾布局加高度
        TextView textView = new TextView(this);
        // A 100-pixel transparent footer leaves blank space below the last reply.
        textView.setHeight(100);
        textView.setBackgroundColor(0);
        lv.addFooterView(textView);
        initHeadView();
        // The logged-in doctor. It is shown as the sender of locally built messages and is
        // compared with acceptDoc before reply quotas can be granted.
        doc5 = application.getDoc();
        adapter.setCurrentDoc(doc5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultDetail event) {
        // Events are broadcast, so each handler drops any event not addressed to this activity.
        if (!event.isTarget(this)) {
            return;
        }
        // Shows the loading dialog, then reloads the whole consult.
        dialogShow();
        doRequestDetails(consultId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultRecord event) {
        if (!event.isTarget(this)) {
            return;
        }

        switch (event.type) {
            case 1:
                // Type 1 updates the illness label locally without a reload. Type 2 marks the
                // consult as chosen and recomputes the visible actions.
                consult.setIllnessName(event.title);
                patIllTv.setText("" + consult.getIllnessName());
                break;
            case 2:
                consult.isChoice = true;
                setOperationShow();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SysDocEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // An empty message is ignored, so it never clears text the doctor has already typed.
        if (TextUtils.isEmpty(event.message)) {
            return;
        }
        chatKeyBoardLayout.setEditText(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        if (event.position == 1) {
            // 发送文章
            String json = JsonUtil.toJson(event.article);
            setReplyMasg(4, json, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CodeEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        if (event.code == 1) {
            dialogShow();
            doRequestDetails(consultId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Only events whose title carries this consult's id apply. Code 1 reloads; code 3 runs the
        // same path as business action 2 with a null response, which action 2 never reads.
        if (!consultId.equals(event.title)) {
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

    @Override
    public void onCancel(int flag) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first.
        super.onClick(v);
        final int id = v.getId();

        if (id == ResourceIds.id.consult_video_date_tv) {
            // The consult id and the current consult time are passed on to the scheduling screen.
            ActivityRouter.startActivity(ArrangeTimeActivity.class, new String[]{consultId, String.valueOf(consult.consultTime)});
        }
        // 医生拒绝问诊
        if (id == ResourceIds.id.consult_me_refuse_tv) {
            // Sets the refuse mode before option() reads it.
            optionType = 4;
            option();
        }
        if (id == ResourceIds.id.check_detail_tv) {
            // First click when the header is off screen scrolls back to it. A click while it is
            // visible opens the report-type popup instead.
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }
        if (id == ResourceIds.id.pic_txt_limit_tv || id == ResourceIds.id.commBtnReplyCount) {
            // Only the doctor who accepted the consult may grant extra replies; others get a toast
            // and nothing else happens.
            if (!doc5.id.equals(acceptDoc.id)) {
                ToastUtil.showToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyboard();
            // The popup is created once and reused; this activity receives the chosen option
            // through onreplySelect.
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyNumPopup(this);
                replyLimitPopWin.setReplySelectListener(this);
            }
            replyLimitPopWin.showLocation(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }

        if (id == ResourceIds.id.pat_ill_ll) {
            //修改病症标签
            ActivityRouter.startActivity(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
        }
    }

    @Override
    public void onClickVideoState(View v) {
        if (v.getId() == ResourceIds.id.chat_video_state_iv) {
            int type = -1;
            // Only status "2" or "3" does anything here: "2" refuses the consult and "3" cancels
            // it with flag 1. Any other status leaves type at -1, so no case runs.
            switch (consult.consultStatus) {
                case "2":
                    type = 0;
                    break;
                case "3":
                    type = 1;
                    break;
            }
            switch (type) {
                case 0:
                    refuseConsult(getWindow().getCurrentFocus(), consultId);
                    break;
                case 1:
                    cancelConsult(getWindow().getCurrentFocus(), consultId, 1);
                    break;
            }

        } else if (v.getId() == ResourceIds.id.chat_enter_video_iv) {
            int type = -1;
            // "2" opens the scheduling screen, while "3" and "4" start the video call. Other
            // statuses do nothing.
            switch (consult.consultStatus) {
                case "2":
                    type = 0;
                    break;
                case "3":
                    type = 1;
                    break;
                case "4":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                    ActivityRouter.startActivity(ArrangeTimeActivity.class, new String[]{consultId, String.valueOf(consult.consultTime)});
                    break;
                case 1:
                case 2:
                    onVideo(isVideoConsult, consultId);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus subscription starts before the views are bound, and the views are bound
        // before onNewIntent uses the adapter.
        setContentView(ResourceIds.layout.activity_mdoc_consult_video_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        setBarTvText(1, "");

        // The consult id starts as the arg0 extra. onNewIntent replaces it when a different
        // "consultId" extra is present, unless arg0 is "norest".
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());
        initChatVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so TextEvent comparisons against this id stop matching; the unregister below
        // stops all further events.
        consultId = "";
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogBack(int action, int result, String... args) {
        // Only the end-consult dialog (dialogTypes 1) is handled here; result 2 sends business
        // action 8 for this consult.
        if (dialogTypes == 1) {
            if (result == 2) {
                doRequestBusiness(consultId, 8, "");
            }
        }
    }

    @Override
    public void onInputText(String text, int which) {
        // The typed text is parsed as a number and granted as that many patient replies.
        giveReply(consultId, NumberParser.parseInt(text));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String consultId2 = getStringExtra("consultId");
        String isRest = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");

        // "norest" stops before any reset or details request.
        if ("norest".equals(isRest)) {
            return;
        }
        if (!TextUtils.isEmpty(consultId2)) {
            // When a different consult is opened, the bar texts and the reply list are cleared so
            // messages from the previous consult are not shown.
            if (!consultId2.equals(consultId)) {
                consultId = consultId2;
                setBarTvText(1, "");
                setBarTvText(2, "");
                adapter.setItems(new ArrayList<ConsultReplyRes>());
            }
        }
        LogUtil.debug("------", consultId + "");
        // The open consult id is recorded on the application object before the details are
        // requested.
        application.currentConsultId = consultId;
        doRequestDetails(consultId);
    }

    @Override
    protected void onOther(int flag) {
        Class c = null;
        String[] ms = null;
        // Flags 3, 4 and 7 map to activity names resolved by the application. Flag 5 opens the
        // report popup instead, and any unlisted flag returns before routing.
        switch (flag) {
            case 3:
                c = application.getActivityClass("MDocArticlesOptionActivity");
                ms = new String[]{"1"};
                break;
            case 4:
                c = application.getActivityClass("DocCommonTalkActivity");
                ms = new String[]{};
                break;
            case 5:
                showCheckPopu();
                return;
            case 7:
                c = application.getActivityClass("MyServiceActivity");
                ms = new String[]{consultId};
                break;
            default:
                return;
        }
        ActivityRouter.startActivity(c, ms);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against the keyboard view not having been bound yet.
        if (chatKeyBoardLayout == null) {
            return;
        }
        chatKeyBoardLayout.hideKeyboard();
    }

    @Override
    public void onPopupBack(int action, int result, Object obj) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Position 0 is the consult header when it is attached. The arrow icon and
        // isConsultDetailShow follow whether that row is at the top.
        boolean isTop = firstVisibleItem == 0;
        if (!isTop) {
            isConsultDetailShow = false;
            TextViewUtils.setTextWithDrawable(this, checkDetailTv, ResourceIds.mipmap.arrow_top, "", 2);
        } else {
            isConsultDetailShow = true;
            TextViewUtils.setTextWithDrawable(this, checkDetailTv, ResourceIds.mipmap.arrows_right, "", 2);
        }

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onreplySelect(int position) {
        // The write row prepares a SetPriceDialog in type 3 for a custom reply count. Rows 0, 1
        // and 2 grant 1, 3 and 5 replies.
        if (position == ResourceIds.id.write_ll) {
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, ResourceIds.Style.TextDialog);
                setPriceDialog.setPriceChangeListener(this);
            }
            setPriceDialog.setData("患者在咨询时最多能回复", "", "");
            setPriceDialog.setType(3);
        }
        if (position == 0) {
            giveReply(consultId, 1);
        }
        if (position == 1) {
            giveReply(consultId, 3);
        }
        if (position == 2) {
            giveReply(consultId, 5);
        }
    }

    @Override
    protected void option() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        // Case 1 shows the end-consult confirmation and sets dialogTypes so onDialogBack knows
        // which dialog answered. Case 2 opens the tag editor in mode "3". Case 4 refuses the
        // consult.
        switch (optionType) {
            case 1:
                dialogHint.setTxtMsg("", "若您的问题已经解决，可以结束咨询");
                dialogHint.setBtnText("", "");
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setBtnColor(0XFF999999, 0XFFE94746);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                dialogTypes = 1;
                break;
            case 2:
                ActivityRouter.startActivity(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }

    @Override
    protected void setConsultData(ConsultsRes res) {
        // Everything is stored before setOperationShow and setpat run, because both read consult
        // and userPat.
        consultTimeFormat = res.consultTimeFormat;
        followDocpatId = res.getFollowDocpatId();
        adapter.setConversationId(followDocpatId);
        userPat = res.userPat;
        isConsultDetailShow = true;
        TextViewUtils.setTextWithDrawable(this, checkDetailTv, ResourceIds.mipmap.arrows_right, "", 2);
        consult = res.consultInfo;
        // The compat record is copied onto the consult so the report popup listener can pass it to
        // ChecksActivity.
        consult.compatRecord = res.getCompatRecord();
        consultTextTv.setText(consult.consultContent);
        // Builds name, gender text and age separated by four spaces.
        final String format = new StringBuilder()
                .append(consult.consulterName)
                .append("    ")
                .append(GenderUtil.getGenderText(consult.consulterGender))
                .append("    ")
                .append(consult.getConsulterAge())
                .append("")
                .toString();
        patInfoTv.setText("" + format);

        patIllTv.setText("" + consult.getIllnessName());
        vidoeDataTv.setText(TextUtils.isEmpty(consult.hopeTime) ? "" : consult.hopeTime);

        ArrayList<String> pictureList = res.getImageUrls();
        // A null or empty image list hides the image grid.
        if (pictureList == null || pictureList.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImagesData(this, pictureList, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }

        acceptDoc = res.userDocVo;
        LastResponseTimeTv.setText(DateFormatUtil.formatDate(res.consultInfo.createTime, DateFormatUtil.PATTERN_CREATE));
        isConsultDoc = consult.isConsultDoc();
        String consultStatus = consult.consultStatus;
        isVideoConsult = res.isVideoConsult();
        chatKeyBoardLayout.setOnClickVideoStateListener(this);
        int status = NumberParser.parseInt(consultStatus, -2);
        // Statuses 1 and 2 are announced only when isConsultDoc is true; status 3 is always
        // announced. For example, status "3" posts type 10, status "2" posts type 9 when
        // isConsultDoc is true, and status "2" posts nothing otherwise.
        if ((isConsultDoc && (status == 1 || status == 2)) || status == 3) {

            ConsultRecord record = new ConsultRecord();
            record.setTargetClasses(new Class[]{MDocConsultPagerActivtity.class});
            record.type = status == 3 ? 10 : 9;
            record.id = consult.id;
            EventBus.getDefault().post(record);
        }

        setOperationShow();
        setpat();
        // A non-empty arg1 extra is forwarded to the video pager as a TextEvent, carrying this
        // consult's id and the numeric code.
        if (!TextUtils.isEmpty(getStringExtra("arg1"))) {
            TextEvent textEvent = new TextEvent();
            textEvent.title = consultId;
            textEvent.code = Integer.parseInt(getStringExtra("arg1"));
            textEvent.targetClass = MDocConsultVideoPagerActivity.class;
            EventBus.getDefault().post(textEvent);
        }

    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> res, boolean isRefresh, boolean hasHistory, boolean isLastPager) {
        // The refresh indicator is finished first, so it stops even when the page is ignored
        // below.
        lv.onRenovationComplete();
        if (!isLastPager) {
            return;
        }

        // A refresh replaces every item, detaches the header so it is not added twice, and marks
        // this consult's notifications as handled. Older pages are inserted at the top instead.
        if (isRefresh) {
            adapter.setItems(res);
            lv.removeHeaderView(consultDetailsView);
            NotifyDbManager.handleNotify(this, consultId);

        } else {
            adapter.insertMessages(0, res);
        }
        // Once no history is left, pulling is disabled and the consult header is attached above
        // the oldest reply.
        lv.setRefreshEnabled(!hasHistory);
        if (!hasHistory) {
            lv.addHeaderView(consultDetailsView);
        }
        if (res.size() > 1) {
            isConsultDetailShow = false;
        }
        // Selecting the size of the new page keeps the view near the item that was first on screen
        // before the page was inserted. For example, after 20 older replies arrive, position 20 is
        // selected.
        lv.postSetSelection(res.size());

    }

    @Override
    public void afterPriceChanged(Editable s, int typePrice) {
    }

    @Override
    protected void uploadingFaile(AttaRes attaRes, String localId, boolean isFailed) {
        // A false flag marks the local message as failed and stops. A true flag carries the
        // uploaded attachment to send.
        if (!isFailed) {
            adapter.markSendFailed(localId);
            return;
        }

        //上传成功才是要发送的时候
        ConsultMessage message = adapter.findMessageBySendId(localId);
        // The local message may no longer be in the adapter; a toast is shown and nothing is sent.
        if (message == null) {
            ToastUtil.showToast("");
            return;
        }

        // The local content is replaced by the uploaded URL and the upload flag is cleared before
        // the message is sent.
        message.replyContent = attaRes.getUrl();
        message.is7NError = false;

        adapter.notifyDataSetChanged();
        sendMsg(message, consultId);
    }

    @Override
    protected void setReplyMasg(final int type, final String message, int time) {
        ConsultMessage consultMessage = null;
        // Types 1 to 4 map to TEXT, PIC, AUDIO and ARTICLE. Articles always carry a time of 0.
        switch (type) {
            case 1:
                // 文字
                consultMessage = adapter.buildMessage("TEXT", message, time);
                break;
            case 2:
                consultMessage = adapter.buildMessage("PIC", message, time);
                // Picture and audio messages carry is7NError until uploadingFaile swaps in the
                // uploaded URL.
                consultMessage.is7NError = true;
                break;
            case 3:
                // 语音
                consultMessage = adapter.buildMessage("AUDIO", message, time);
                consultMessage.is7NError = true;
                break;
            case 4:
                // 分享文章
                consultMessage = adapter.buildMessage("ARTICLE", message, 0);
                break;
        }
        // Any other type builds nothing and returns.
        if (consultMessage == null) {
            return;
        }
        // The message is wrapped with doc5 as its sender, shown at once, then sent; consultReply
        // later updates its send state.
        ConsultReplyRes res = new ConsultReplyRes();
        res.consultMessage = consultMessage;
        res.userDocVo = doc5;
        adapter.addItem(res);
        sendMsg(consultMessage, consultId);
        setLastShow();

    }

    /**
     * 点击tip显示弹窗
     */
    public void showCheckPopu() {
        // Without an ID card number there is nothing to look up, so only a toast is shown.
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtil.showToast("该患者没有要查的报告单");
            return;
        }
        // The popup is created once, but its two options are rebuilt each time it is shown.
        if (selectPopupWindow == null) {
            selectPopupWindow = new SelectPopup(this);
            selectPopupWindow.highlightItem(0xFF0893FF); // 高亮显示
            selectPopupWindow.setPopupSelectListener(new CheckPopupSelectListener());
        }
        List<StringPair> tempOptions = new ArrayList<>();
        StringPair op1 = new StringPair();
        op1.firstValue = "检查报告单";
        op1.secondValue = "1";
        StringPair op2 = new StringPair();
        op2.firstValue = "检验报告单";
        op2.secondValue = "2";
        tempOptions.add(op1);
        tempOptions.add(op2);
        selectPopupWindow.setOptions(tempOptions);
        // popupType 2 is the value CheckPopupSelectListener checks before it opens the reports
        // screen.
        popupType = 2;
        selectPopupWindow.showLocation(getWindow().getCurrentFocus(), Gravity.BOTTOM);
    }

    @Override
    protected void showKeyboard(boolean isShow) {
        // Opening the keyboard scrolls to the newest reply.
        if (isShow) {
            setLastShow();
        }
    }


    @Override
    protected void businessSucceed(int action, ConsultsRes res) {
        ConsultRecord record = null;
        // Actions 1 and 4 read res, so it must be non-null for them; each sets status "3",
        // refreshes the views, reloads, and tells the video pager with type 5 or 4. Action 2 sets
        // status "4" and ignores res. Action 6 reloads history when refuseMsg is set, posts type
        // 8, and moves the consult to status -1.
        switch (action) {
            case 1:
                consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                followDocpatId = res.getFollowDocpatId();
                adapter.setConversationId(followDocpatId);
                record = new ConsultRecord();
                record.targetClass = MDocConsultVideoPagerActivity.class;
                record.type = 5;
                break;
            case 2:
                consult.consultStatus = "4";
                setOperationShow();
                doRequestDetails(consultId);
                break;
            case 4:
                followDocpatId = res.getFollowDocpatId();
                adapter.setConversationId(followDocpatId);
                consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);

                record = new ConsultRecord();
                record.targetClass = MDocConsultVideoPagerActivity.class;
                record.type = 4;
                break;
            case 6:
                if (!TextUtils.isEmpty(refuseMsg)) {
                    //拒绝信息
                    setReplyHistoryMsgRest();
                }
                ConsultRecord consultRecord = new ConsultRecord();
                consultRecord.setTargetClasses(new Class[]{MDocConsultVideoPagerActivity.class});

                consultRecord.type = 8;
                consultRecord.id = consult.id;
                EventBus.getDefault().post(consultRecord);

                consult.consultStatus = "-1";
                setOperationShow();
                ToastUtil.showToast("");
                break;
        }
        // Only actions 1 and 4 build a record to post here.
        if (record != null) {
            EventBus.getDefault().post(record);
        }
    }

    @Override
    protected void consultReply(String localId, boolean isSuccess) {
        // 0 marks the message sent and 2 marks it failed.
        int type = isSuccess ? 0 : 2;
        adapter.updateSendType(localId, type);
        // A doctor-only conversation is reloaded whether or not the send succeeded.
        if (adapter.isDocOnlyConversation()) {
            //这个手动去刷新一下数据
            doRequestDetails(consultId);
        }
        if (!isSuccess) {
            return;
        }


        // The local count is bumped and sent to the pager as text in the doctorName field, so a
        // count of 4 goes out as "5".
        int count = consult.getReplyCount() + 1;
        consult.replyCount = count;
        ConsultRecord record = new ConsultRecord();
        record.setTargetClasses(new Class[]{MDocConsultPagerActivtity.class});
        record.type = 7;
        record.id = consult.id;
        record.doctorName = String.valueOf(count);
        EventBus.getDefault().post(record);
    }

    /**
     * The chosen label is mapped back to "1" or "2", and ChecksActivity is opened with the
     * patient's ID card and compat record.
     */
    class CheckPopupSelectListener implements SelectPopup.PopupSelectListener {

        @Override
        public void onPopupSelectListener(int position, StringPair stringPair) {

            // Selections made while another popup type is active are ignored.
            if (popupType == 2) {
                String consulterIdcard = consult.consulterIdcard;
                String compatRecord = consult.compatRecord;
                String typeCheck = "";
                String verifyType = stringPair.firstValue;
                if ("检查报告单".equals(verifyType)) {
                    typeCheck = "1";
                } else if ("检验报告单".equals(verifyType)) {
                    typeCheck = "2";
                }

                Class c =null;
                c = application.getActivityClass("ChecksActivity");
                ActivityRouter.startActivity(c, new String[]{typeCheck, consulterIdcard, compatRecord, "", ""});
            }
        }
    }

    private void setpat() {
        // Shows the patient's avatar and name in the header's response fields, with a default
        // avatar picked by gender when no image loads.
        ImageLoader.loadCircle(this, userPat.patAvatar, GenderUtil.getDefaultAvatar(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);

    }

    /**
     * 剩余问诊数量
     *
     * @param commBtnReplyCount
     * @param visible
     */
    private void showlimitTv(TextView commBtnReplyCount, boolean visible, Integer replynum, int type) {
        // Hidden when not visible or when the count is negative. A count of 0 shows the no-reply
        // text and becomes clickable. A positive count shows the number, built through text when
        // type is 1 and through replyspanned otherwise.
        if (!visible) {
            commBtnReplyCount.setVisibility(View.GONE);
            commBtnReplyCount.setVisibility(View.GONE);
            return;
        }

        // The listener is cleared first, so only the zero-count case stays clickable.
        commBtnReplyCount.setOnClickListener(null);
        commBtnReplyCount.setVisibility(View.VISIBLE);
        if (replynum < 0) {
            commBtnReplyCount.setVisibility(View.GONE);
            return;
        }
        Spanned str = null;
        if (replynum == 0) {
            commBtnReplyCount.setOnClickListener(this);
            str = HtmlUtils.buildColoredHtml(new String[]{"", ""},
                    new String[]{"患者无法回复 | ", ""});
            btnReplyCount.setOnClickListener(this);
        }
        Spanned text = null;
        if (replynum > 0 && type == 1) {
            text = HtmlUtils.buildColoredHtml(new String[]{"", "", ""},
                    new String[]{"", "" + replynum, ""});
        }
        Spanned replyspanned = null;
        if (replynum > 0 && type != 1) {
            replyspanned = HtmlUtils.buildColoredHtml(new String[]{"", "", ""},
                    new String[]{"", "" + replynum, ""});
        }
        // A positive count wins; the zero-count text is used only when neither count text was
        // built.
        commBtnReplyCount.setText(replyspanned != null ? replyspanned : text != null ? text : str);

    }

}
