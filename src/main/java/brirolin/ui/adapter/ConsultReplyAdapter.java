/*
 * Renders a consultation chat as a scrolling list and keeps each row in step with its message's
 * type, sender, send status and voice playback. createView inflates one row layout that holds a
 * left bubble, a right bubble and a centred system line, and ChatViewHolder picks one of the three
 * by setting a side index. The message type then decides which content view inside that bubble is
 * visible. ChatItemListener captures a row position and reads the message from items when tapped,
 * so it handles resend, article, image, voice and care-card taps. PlayerStateListener and the
 * send-status methods change shared fields or message fields and then call notifyDataSetChanged,
 * so the rows are redrawn from that state.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.library.baseui.util.media.MediaManager;
import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.HtmlUtils;
import com.list.library.adapter.base.BaseListAdapter;

import brirolin.ResourceIds;
import dranodor.net.res.chat.ChatExamine;
import dranodor.net.res.consult1.ConsultMessage;
import dranodor.net.res.consult1.ConsultReplyRes;

import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.ToastUtil;
import modulebase.data.ArticleBean;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;

public class ConsultReplyAdapter extends BaseListAdapter<ConsultReplyRes> {
    /**
     * Row whose voice clip was last started from a tap, or -1 when none. A second tap on the same
     * row, media state 102 and onError all reset it to -1.
     */
    private int playingPosition = -1;
    private Activity activity;
    /**
     * Set by PlayerStateListener. createView animates a voice icon only when this is true and the
     * row's position equals playingPosition.
     */
    private boolean voicePlaying;
    /**
     * Read only when the left avatar is tapped. If it is empty, the click handler returns early.
     */
    private String conversationId;
    /**
     * The signed-in doctor. It must be set through setCurrentDoc before any row whose msgLevel is
     * USER is bound, because getSenderInfo reads currentDoc.id.
     */
    private Doc currentDoc;

    /**
     * Registers a new PlayerStateListener with the shared MediaManager instance, so playback
     * events refresh this adapter's rows.
     */
    public ConsultReplyAdapter(Activity activity) {
        this.activity = activity;
        MediaManager.getInstance().setMediaListener(new PlayerStateListener());
    }


    /**
     * Returns one sender attribute chosen by type: 1 gives the name that createView casts to
     * Spanned, 2 gives the avatar URL String, 3 gives the default head Integer, and any other type
     * gives null. When senderType is true, the doctor's own fields are used unless doc has a
     * different id; for example, with currentDoc id "7" and doc id "9" the fields of doc 9 are
     * used. When senderType is false, the values come from res. A null doc falls back to
     * currentDoc, so the id comparison then matches and currentDoc is used.
     */
    private Object getSenderInfo(ConsultReplyRes res, boolean senderType, int type, Doc doc) {
        Object object = null;
        if (doc == null) {
            doc = currentDoc;
        }
        switch (type) {
            // name
            case 1: {
                Doc me = currentDoc;
                if (senderType && (!me.id.equals(doc.id))) {
                    me = doc;
                }
                object = senderType ? res.getName(me.docName, me.docTitle, me.deptName)
                        : res.getReplyName();
                break;
            }
            // avatar
            case 2: {
                Doc me = currentDoc;
                if (senderType && (!me.id.equals(doc.id))) {
                    me = doc;
                }
                object = senderType ? me.docAvatar : res.getReplyHead();
                break;
            }
            // gender
            case 3: {
                Doc me = currentDoc;
                if (senderType && (!me.id.equals(doc.id))) {
                    me = doc;
                }
                // For a doctor, the Integer comes from docGender through GenderUtil. For a reply,
                // it comes from res.getIcon(). createView passes it to ImageLoader.loadCircle
                // together with the avatar URL.
                object = senderType ? GenderUtil.getDefaultHead(me.docGender) : res.getIcon();
                break;
            }
        }
        return object;
    }

    /**
     * Shows the still voice frame. Left-side resources are used when receiver is true and
     * right-side ones otherwise. Setting this image also replaces any running animation drawable.
     */
    private void showVoiceIcon(boolean receiver, ImageView detailImage) {
        detailImage.setImageResource(receiver ? ResourceIds.mipmap.play_voice_left_3
                : ResourceIds.mipmap.play_voice_right_3);
    }

    /**
     * The cast to AnimationDrawable requires the play_voice_left and play_voice_right drawables to
     * be animation resources. The animation starts right away and keeps running until the image is
     * replaced.
     */
    private void startVoiceAnimation(boolean receiver, ImageView detailImage) {
        detailImage.setImageResource(receiver ? ResourceIds.drawable.play_voice_left
                :ResourceIds.drawable.play_voice_right);
        AnimationDrawable animationDrawable = (AnimationDrawable) detailImage
                .getDrawable();
        animationDrawable.start();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChatViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(ResourceIds.layout.brirolin_item_chat_consult, null);
            // Index 0 of every holder array is a view in the left bubble.
            viewHolder.messageViews[0] = (View) convertView
                    .findViewById(ResourceIds.id.item_chat_msg_left_il);
            viewHolder.sendTimeTexts[0] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_left_send_time_tv);
            viewHolder.headImages[0] = (ImageView) convertView
                    .findViewById(ResourceIds.id.item_left_hend_iv);
            viewHolder.nameTexts[0] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_left_name_tv);
            viewHolder.msgTexts[0] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_left_msg_tv);
            viewHolder.articleLayouts[0] = (LinearLayout) convertView
                    .findViewById(ResourceIds.id.item_left_article_ll);
            viewHolder.articleTexts[0] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_left_article_tv);
            viewHolder.msgImages[0] = (ImageView) convertView
                    .findViewById(ResourceIds.id.item_left_msg_iv);
            viewHolder.voiceLayouts[0] = (RelativeLayout) convertView
                    .findViewById(ResourceIds.id.item_left_voice_rl);
            viewHolder.voiceLengthTexts[0] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_left_voice_length_tv);
            viewHolder.voiceIcons[0] = (ImageView) convertView
                    .findViewById(ResourceIds.id.item_left_voice_tv);
            // Index 1 of every holder array is a view in the right bubble. The send progress and
            // send-fail views exist only once and belong to the right bubble.
            viewHolder.messageViews[1] = (View) convertView
                    .findViewById(ResourceIds.id.item_chat_msg_right_il);
            viewHolder.sendProgressLayout = (RelativeLayout) convertView
                    .findViewById(ResourceIds.id.item_right_progress_rl);
            viewHolder.sendFailText = (TextView) convertView
                    .findViewById(ResourceIds.id.item_right_send_fail_tv);
            viewHolder.sendProgress = (ProgressBar) convertView
                    .findViewById(ResourceIds.id.item_send_pb);
            viewHolder.sendTimeTexts[1] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_right_send_time_tv);
            viewHolder.headImages[1] = (ImageView) convertView
                    .findViewById(ResourceIds.id.item_right_hend_iv);
            viewHolder.nameTexts[1] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_right_name_tv);
            viewHolder.msgTexts[1] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_right_msg_tv);
            viewHolder.articleLayouts[1] = (LinearLayout) convertView
                    .findViewById(ResourceIds.id.item_right_article_ll);
            viewHolder.articleTexts[1] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_right_article_tv);
            viewHolder.msgImages[1] = (ImageView) convertView
                    .findViewById(ResourceIds.id.item_right_msg_iv);
            viewHolder.voiceLayouts[1] = (RelativeLayout) convertView
                    .findViewById(ResourceIds.id.item_right_voice_rl);
            viewHolder.voiceLengthTexts[1] = (TextView) convertView
                    .findViewById(ResourceIds.id.item_right_voice_length_tv);
            viewHolder.voiceIcons[1] = (ImageView) convertView
                    .findViewById(ResourceIds.id.item_right_voice_tv);
            viewHolder.examineLayout = (LinearLayout) convertView
                    .findViewById(ResourceIds.id.examine_ll);
            viewHolder.examineTypeText = (TextView) convertView
                    .findViewById(ResourceIds.id.examine_type_tv);
            viewHolder.examineNameText = (TextView) convertView
                    .findViewById(ResourceIds.id.examine_name_tv);
            viewHolder.examineProjectText = (TextView) convertView
                    .findViewById(ResourceIds.id.examine_project_tv);
            // messageViews[2] is the centred system line. Its only content view is msgPromptText.
            viewHolder.messageViews[2] = (View) convertView
                    .findViewById(ResourceIds.id.item_chat_msg_head_il);
            viewHolder.msgPromptText = (TextView) convertView
                    .findViewById(ResourceIds.id.msg_prompt_tv);
            viewHolder.cardRightLayout = (RelativeLayout) convertView
                    .findViewById(ResourceIds.id.item_card_right_rl);
            viewHolder.cardTitleRight = (TextView) convertView
                    .findViewById(ResourceIds.id.item_card_title_right_tv);
            viewHolder.cardTitleTextRight = (TextView) convertView
                    .findViewById(ResourceIds.id.item_card_title_text_right_tv);
            viewHolder.cardMsgRight = (TextView) convertView
                    .findViewById(ResourceIds.id.item_card_msg_right_tv);
            viewHolder.cardDetailsRight = (TextView) convertView
                    .findViewById(ResourceIds.id.item_card_details_right_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }


        ConsultReplyRes data = items.get(position);


        final ConsultMessage consultMessage = data.consultMessage;
        // selfSend only sets the direction of the voice icon. The bubble side comes from
        // senderType.
        boolean selfSend = data.isMeSender();
        boolean senderType = data.getMsgSenderType();

        // The side codes match ChatViewHolder.selectSide: 2 is left (sideIndex 0), 1 is right, 3
        // is system. SYS messages are always drawn on the system line, whatever the sender.
        int selectSide = 2;
        if (data.consultMessage.getMsgType().equals("SYS")) {
            selectSide = 3;
        } else if (senderType) {
            selectSide = 1;
        }

        // This call must come before any side-dependent getter, because each getter indexes its
        // array by the sideIndex set here.
        viewHolder.selectSide(selectSide);


        // Only USER-level rows bind a sender name, avatar and send time.
        if (data.consultMessage.msgLevel.equals("USER")) {
            viewHolder.getNameText().setText((Spanned) getSenderInfo(data, senderType, 1, data.userDocVo));
            ImageLoader.loadCircle(activity,
                    (String) getSenderInfo(data, senderType, 2, data.userDocVo), (Integer) getSenderInfo(data, senderType, 3, data.userDocVo),viewHolder.getHeadImage());
            // 点击头像
            viewHolder.getHeadImage().setOnClickListener(new ChatItemListener(
                    position));
            // The first row always shows its time. A later row shows its time only when it is at
            // least five minutes after the row above it. For example, 200000 ms after the previous
            // reply is below 300000, so the time is hidden, while 360000 ms shows it.
            viewHolder.getSendTimeView().setText(
                    DateFormatUtil.formatTime(consultMessage.replyTime));
            if (position == 0) {
                viewHolder.getSendTimeView().setVisibility(View.VISIBLE);
            }
            if (position > 0) {
                Date showTime = items.get(position - 1).consultMessage
                        .getReplyTime();
                Date retime = consultMessage.getReplyTime();
                long between = retime.getTime() - showTime.getTime();
                // hide the time when less than 5 minutes after the previous message
                int vis = between < 60 * 5 * 1000 ? View.GONE : View.VISIBLE;
                viewHolder.getSendTimeView().setVisibility(vis);
            }
        }

        String consultContent = consultMessage.replyContent;

        String consultType = consultMessage.getMsgType();


        // A system text whose content is empty shows a fixed error prompt. When the text contains
        // both "[" and "]", it is split at the first of each bracket. For "Fee [20] paid", t1 is
        // "Fee ", t2 is "20" and t3 is " paid". t2 is coloured #0083ff and the other two parts
        // #ffffff. Text without both brackets is shown as it is.
        if ("SYS".equals(consultType)) {

            if (TextUtils.isEmpty(consultContent)) {
                viewHolder.msgPromptText
                        .setText("系统消息错误");
            } else {
                boolean hasColor = consultContent.contains("[");
                boolean hasColor2 = consultContent.contains("]");
                if (hasColor && hasColor2) {
                    String t1 = consultContent.substring(0,
                            consultContent.indexOf("["));

                    // Every "原因" in the part before the bracket gets "<br>" placed in front of it,
                    // so it starts a new line once the text is rendered as HTML.
                    if (t1.contains("原因")) {
                        t1 = t1.replace("原因", "<br>原因");
                    }

                    String t2 = consultContent.substring(
                            consultContent.indexOf("[") + 1,
                            consultContent.indexOf("]"));

                    String t3 = consultContent.substring(
                            consultContent.indexOf("]") + 1,
                            consultContent.length());

                    Spanned tex = HtmlUtils.buildColoredHtml(
                            new String[]{"#ffffff", "#0083ff",
                                    "#ffffff"},
                            new String[]{t1, t2, t3});
                    viewHolder.msgPromptText.setText(tex);
                } else {
                    viewHolder.msgPromptText.setText(consultContent);
                }
            }

        }
        // The content is parsed as HTML before it is shown. A long press goes to
        // ChatItemListener.onLongClick, which copies the raw replyContent.
        if ("TEXT".equals(consultType)) {
            // msg
            Spanned spanned = Html.fromHtml(consultContent);
            TextView textView = viewHolder.getMsgText();
            textView.setText(spanned);
            textView.setOnLongClickListener(new ChatItemListener(position));

            textView.setVisibility(View.VISIBLE);
            viewHolder.getVoiceLayout().setVisibility(View.GONE);
            viewHolder.getMsgImage().setVisibility(View.GONE);
            viewHolder.getArticleLayout().setVisibility(View.GONE);
            viewHolder.examineLayout.setVisibility(View.GONE);
            viewHolder.cardRightLayout.setVisibility(View.GONE);
        }
        // The article row shows the title and author built by ArticleBean.getArticle. Tapping it
        // opens the article detail screen with the article's id.
        if ("ARTICLE".equals(consultType)) {
            ArticleBean article = consultMessage.getArticle();
            // msg
            Spanned spanned = ArticleBean.getArticle(article.title,
                    article.author);

            TextView articleTextView = viewHolder.getArticleText();
            articleTextView.setText(spanned);
            articleTextView.setOnClickListener(new ChatItemListener(position));
            articleTextView
                    .setOnLongClickListener(new ChatItemListener(position));

            viewHolder.getArticleLayout().setVisibility(View.VISIBLE);
            viewHolder.getVoiceLayout().setVisibility(View.GONE);
            viewHolder.getMsgImage().setVisibility(View.GONE);
            viewHolder.getMsgText().setVisibility(View.GONE);
            viewHolder.examineLayout.setVisibility(View.GONE);
            viewHolder.cardRightLayout.setVisibility(View.GONE);
        }
        // A non-empty localityPath is preferred, so an image the user just sent loads from its
        // local path. Otherwise replyContent is loaded as the image source, with default_image as
        // the resource passed to the loader.
        if ("PIC".equals(consultType)) {
            // pic
            ImageView pic = viewHolder.getMsgImage();
            String localPath = TextUtils.isEmpty(consultMessage.localityPath) ? consultContent
                    : consultMessage.localityPath;

            ImageLoader.loadDefault(activity,
                    localPath, ResourceIds.mipmap.default_image, pic);
            pic.setOnClickListener(new ChatItemListener(position));
            pic.setVisibility(View.VISIBLE);
            viewHolder.getVoiceLayout().setVisibility(View.GONE);
            viewHolder.getMsgText().setVisibility(View.GONE);
            viewHolder.getArticleLayout().setVisibility(View.GONE);
            viewHolder.examineLayout.setVisibility(View.GONE);
            viewHolder.cardRightLayout.setVisibility(View.GONE);
        }
        // The listener keeps this row's icon. The icon is animated only when this row is the one
        // in playingPosition and MediaManager last reported a playing state. Otherwise the still
        // frame is drawn, so recycled rows never keep an old animation.
        if ("AUDIO".equals(consultType)) {

            // 语音
            ImageView voiceImageView = viewHolder.getVoiceIcon();
            ChatItemListener itemVoiceListener = new ChatItemListener(position,
                    voiceImageView);

            RelativeLayout voiceLayout = viewHolder.getVoiceLayout();
            voiceLayout.setOnClickListener(itemVoiceListener);
            voiceLayout.setVisibility(View.VISIBLE);
            viewHolder.getVoiceLengthText().setText(
                    consultMessage.getDuration());


            viewHolder.getMsgText().setVisibility(View.GONE);
            viewHolder.getMsgImage().setVisibility(View.GONE);
            viewHolder.getArticleLayout().setVisibility(View.GONE);
            viewHolder.examineLayout.setVisibility(View.GONE);
            viewHolder.cardRightLayout.setVisibility(View.GONE);
            if (voicePlaying && playingPosition == position) {
                startVoiceAnimation(!selfSend, voiceImageView);
            } else {
                showVoiceIcon(!selfSend, voiceImageView);
            }
        }
        // INSPECT and CHECK rows share one examine card. That card has a single view in the layout
        // rather than a left and a right copy, so it does not follow sideIndex.
        if ("INSPECT".equals(consultType) || "CHECK".equals(consultType)) {
            //检查报告
            ChatExamine chatExamine = consultMessage.getExamine();
            viewHolder.examineTypeText.setText(chatExamine.getType());
            viewHolder.examineNameText.setText(chatExamine.inspectionTypeName);
            viewHolder.examineProjectText.setText(chatExamine.inspectionItemName);

            viewHolder.examineLayout.setVisibility(View.VISIBLE);
            viewHolder.examineLayout.setOnClickListener(new ChatItemListener(position));

            viewHolder.getMsgText().setVisibility(View.GONE);
            viewHolder.getMsgImage().setVisibility(View.GONE);
            viewHolder.getArticleLayout().setVisibility(View.GONE);
            viewHolder.getVoiceLayout().setVisibility(View.GONE);
            viewHolder.cardRightLayout.setVisibility(View.GONE);
        }


        // The care card exists only on the right. Its details link opens the service introduction
        // screen with the message's serviceId. getNurseData() is called before serviceTitle,
        // serviceName and serviceMsg are read.
        if ("NURSE".equals(consultType)) {
            viewHolder.examineLayout.setVisibility(View.GONE);
            viewHolder.getMsgText().setVisibility(View.GONE);
            viewHolder.getMsgImage().setVisibility(View.GONE);
            viewHolder.getArticleLayout().setVisibility(View.GONE);
            viewHolder.getVoiceLayout().setVisibility(View.GONE);
            viewHolder.cardRightLayout.setVisibility(View.VISIBLE);
            viewHolder.cardDetailsRight.setOnClickListener(new ChatItemListener(position));
            consultMessage.getNurseData();
            viewHolder.cardTitleTextRight.setText(consultMessage.serviceTitle);
            viewHolder.cardTitleRight.setText(consultMessage.serviceName);
            viewHolder.cardMsgRight.setText(consultMessage.serviceMsg);
        }


        // sendType 0 hides the status area with INVISIBLE, so it keeps its space. 1 shows the
        // spinner. 2 shows the tappable failure text that starts a resend. Any other value leaves
        // the visibility the recycled row already had.
        if (consultMessage.sendType == 0) {
            viewHolder.sendProgressLayout.setVisibility(View.INVISIBLE);
        }
        if (consultMessage.sendType == 1) {
            viewHolder.sendProgressLayout.setVisibility(View.VISIBLE);
            viewHolder.sendProgress.setVisibility(View.VISIBLE);
            viewHolder.sendFailText.setVisibility(View.GONE);
        }
        if (consultMessage.sendType == 2) {
            viewHolder.sendProgressLayout.setVisibility(View.VISIBLE);
            viewHolder.sendProgress.setVisibility(View.GONE);
            viewHolder.sendFailText.setVisibility(View.VISIBLE);
            viewHolder.sendFailText.setOnClickListener(new ChatItemListener(
                    position));
        }

        return convertView;
    }

    /**
     * Builds a local outgoing message for a doctor. TEXT and ARTICLE store msg as replyContent;
     * PIC and AUDIO store it as localityPath, and AUDIO also stores the seconds as a string, for
     * example 12 becomes "12". sendType 1 makes the row show a spinner at once. sendId is the
     * creation time in milliseconds as text, and updateSendType, markSendFailed and
     * findMessageBySendId match on it later.
     */
    public ConsultMessage buildMessage(String consultType, String msg,
                                       int second) {
        ConsultMessage message = new ConsultMessage();
        if ("TEXT".equals(consultType)) {
            message.replyContent = msg;
        }
        if ("ARTICLE".equals(consultType)) {
            message.replyContent = msg;
        }
        if ("PIC".equals(consultType)) {
            message.localityPath = msg;
        }
        if ("AUDIO".equals(consultType)) {
            message.localityPath = msg;
            message.duration = String.valueOf(second);
        }
        message.replyContentType = consultType;
        message.replyTime = new Date();

        message.replierType = "DOC";
        message.msgLevel = "USER";
        message.sendType = 1;
        message.sendId = String.valueOf(message.replyTime.getTime());
        return message;
    }

    public void setMessages(List<ConsultReplyRes> list) {
        setItems(list);
    }

    public void addMessage(ConsultReplyRes item) {
        addItem(item);
    }

    /**
     * A null list is ignored. Any other list is passed to List.addAll at index, which throws
     * IndexOutOfBoundsException when index is below 0 or above the size. Index 0 puts the new
     * messages before all existing rows.
     */
    public void insertMessages(int index, List<ConsultReplyRes> list) {
        if (list == null) {
            return;
        }
        items.addAll(index, list);
        notifyDataSetChanged();
    }


    /**
     * Only the left-avatar branch of ChatItemListener.onClick reads this value.
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * An empty list returns without a refresh. Otherwise the list is scanned from the newest item
     * down, and the status is set on every message whose sendId equals id, so duplicate sendIds
     * all change. id must be non-null because id.equals is called on it.
     */
    public void updateSendType(String id, int sendType) {
        if (items.size() == 0) {
            return;
        }

        for (int i = items.size() - 1; i >= 0; i--) {
            ConsultReplyRes item = items.get(i);
            ConsultMessage message = item.consultMessage;
            String sendId = message.sendId;
            if (id.equals(sendId)) {
                message.sendType = sendType;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the cached views of one row. messageViews has three entries, while the other arrays
     * have a left and a right entry. The getters are valid only after selectSide has chosen side 1
     * or 2.
     */
    class ChatViewHolder {

        public RelativeLayout sendProgressLayout;
        public ProgressBar sendProgress;
        public TextView sendFailText;
        public LinearLayout examineLayout;
        public TextView examineTypeText;
        public TextView examineNameText;
        public TextView examineProjectText;
        RelativeLayout cardRightLayout;
        TextView cardTitleTextRight;
        TextView cardTitleRight;
        TextView cardMsgRight;
        TextView cardDetailsRight;
        public TextView msgPromptText;
        public View[] messageViews = new View[3];
        public TextView[] nameTexts = new TextView[2];
        public TextView[] sendTimeTexts = new TextView[2];
        public TextView[] msgTexts = new TextView[2];
        public LinearLayout[] articleLayouts = new LinearLayout[2];
        public TextView[] articleTexts = new TextView[2];
        public RelativeLayout[] voiceLayouts = new RelativeLayout[2];
        public ImageView[] voiceIcons = new ImageView[2];
        public TextView[] voiceLengthTexts = new TextView[2];
        public ImageView[] headImages = new ImageView[2];
        public ImageView[] msgImages = new ImageView[2];
        /**
         * 0 for left, 1 for right, 2 for the system line. It stays 0 until selectSide first runs.
         */
        private int sideIndex;

        public TextView getSendTimeView() {
            return sendTimeTexts[sideIndex];
        }
        /**
         * Shows exactly one of the three containers and records its index. Side codes other than
         * 1, 2 and 3 change nothing.
         */
        public void selectSide(int side) {
            switch (side) {
                case 1:
                    sideIndex = 1;
                    messageViews[0].setVisibility(View.GONE);
                    messageViews[1].setVisibility(View.VISIBLE);
                    messageViews[2].setVisibility(View.GONE);
                    break;
                case 2:
                    sideIndex = 0;
                    messageViews[0].setVisibility(View.VISIBLE);
                    messageViews[1].setVisibility(View.GONE);
                    messageViews[2].setVisibility(View.GONE);
                    break;
                case 3:
                    sideIndex = 2;
                    messageViews[0].setVisibility(View.GONE);
                    messageViews[1].setVisibility(View.GONE);
                    messageViews[2].setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        public TextView getNameText() {
            return nameTexts[sideIndex];
        }

        public TextView getMsgText() {
            return msgTexts[sideIndex];
        }

        public TextView getArticleText() {
            return articleTexts[sideIndex];
        }

        public View getArticleLayout() {
            return articleLayouts[sideIndex];
        }

        public ImageView getVoiceIcon() {
            return voiceIcons[sideIndex];
        }

        public RelativeLayout getVoiceLayout() {
            return voiceLayouts[sideIndex];
        }

        public TextView getVoiceLengthText() {
            return voiceLengthTexts[sideIndex];
        }

        public ImageView getHeadImage() {
            return headImages[sideIndex];
        }

        public ImageView getMsgImage() {
            return msgImages[sideIndex];
        }

    }

    /**
     * Implemented by the host screen. It is told when a failed message should be sent again and
     * when an image is tapped.
     */
    public interface OnMessageActionListener {

        void onResendRequested(ConsultMessage message);

        void onImagesClicked(ArrayList<String> imgs);

    }

    /**
     * One class handles every tappable view in a row and branches on the view id. The position is
     * fixed when the row is bound, but the message is looked up in items only when the event
     * fires.
     */
    class ChatItemListener implements
            View.OnClickListener, View.OnLongClickListener {

        private int position;
        private ImageView voiceImage;

        public ChatItemListener(int position, ImageView iv) {
            this.position = position;
            this.voiceImage = iv;
        }

        public ChatItemListener(int position) {
            this.position = position;
        }

        /**
         * A failed send is first set back to sendType 1 and the list is refreshed, so a spinner
         * shows before onResendRequested is called. An image tap passes only replyContent, in a
         * one-element list. Article and care-card taps start screens found by class name, passing
         * one id string.
         */
        @Override
        public void onClick(View v) {
            ConsultReplyRes reply = items.get(position);
            ConsultMessage item = reply.consultMessage;

            // 点击发送失败
            int id = v.getId();
            if (id == ResourceIds.id.item_right_send_fail_tv) {
                item.sendType = 1;
                notifyDataSetChanged();
                OnMessageActionListener listener2 = actionListener2;
                actionListener2.onResendRequested(item);
            }
            // 点击文章
            if ((id == ResourceIds.id.item_left_article_tv || id == ResourceIds.id.item_right_article_tv)
                    && "ARTICLE".equals(item.replyContentType)) {
                ArticleBean bean = item.getArticle();

                ActivityRouter.startActivity(ActivityHelper.activityFinder.getActivityClass("MDocArtDetailActivity"), new String[]{bean.articleId});
            }
            //点击图片
            if (id == ResourceIds.id.item_left_msg_iv || id == ResourceIds.id.item_right_msg_iv) {
                ArrayList<String> imgs = new ArrayList<String>();
                imgs.add(item.replyContent);
                if (actionListener2 != null) {
                    actionListener2.onImagesClicked(imgs);
                }

            }
            //点击头像
            if (id == ResourceIds.id.item_left_hend_iv) {
                if (TextUtils.isEmpty(conversationId)) {
                    return;
                }
            }
            // 点击语音
            if (id == ResourceIds.id.item_right_voice_rl || id == ResourceIds.id.item_left_voice_rl) {
                // Any current clip is stopped first, so at most one plays at a time. Tapping the
                // row in playingPosition again only resets it to -1. For example, tapping row 6
                // while row 4 plays stops row 4, stores 6 and plays row 6's replyContent and
                // localityPath.
                MediaManager.getInstance().stop();

                if (playingPosition == position) {
                    playingPosition = -1;
                    return;
                }
                playingPosition = position;
                MediaManager.getInstance().play(item.replyContent,
                        item.localityPath);
            }

            if (id == ResourceIds.id.item_card_details_right_tv) {
                //查看护理方案详情
                ActivityRouter.startActivity(ActivityHelper.activityFinder.getActivityClass("ServiceIntroductionActivity"), new String[]{((ConsultReplyRes) getItem(position)).consultMessage.serviceId});
            }
        }

        /**
         * Only the two message text views respond. The trimmed replyContent is copied to the
         * clipboard and a toast is shown, while blank text is skipped. Returning false leaves the
         * long-press unconsumed.
         */
        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.id.item_left_msg_tv || id == ResourceIds.id.item_right_msg_tv) {
                // 复制
                String msg = items.get(position).consultMessage.replyContent
                        .trim();
                if (!TextUtils.isEmpty(msg)) {
                    // 复制
                    ClipboardManager clip = (ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(msg);
                    ToastUtil.showToast("已经复制到剪贴板");
                }
            }
            return false;
        }
    }

    /**
     * Turns MediaManager callbacks into the two playback fields and then redraws the list. State
     * 100 sets voicePlaying. 101 and 103 clear it. 102 also clears playingPosition, so no row is
     * treated as selected. Any other state returns without a refresh.
     */
    class PlayerStateListener implements MediaManager.OnMediaListener {
        @Override
        public void onStateChanged(MediaPlayer mp, int state, String message) {
            switch (state) {
                case 100:
                    voicePlaying = true;
                    break;
                case 101:
                case 103:
                    voicePlaying = false;
                    break;
                case 102:
                    voicePlaying = false;
                    playingPosition = -1;
                    break;
                default:
                    return;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onProgress(MediaPlayer mp, int progress, int allProgress) {
            // Each progress callback clears voicePlaying and refreshes the list.
            voicePlaying = false;
            notifyDataSetChanged();
        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra) {

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // On an error, both fields are reset so every voice row goes back to its still icon.
            voicePlaying = false;
            playingPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Set through setActionListener. The image branch checks it for null before calling it.
     */
    private OnMessageActionListener actionListener2;

    public void setActionListener(OnMessageActionListener actionListener2) {
        this.actionListener2 = actionListener2;
    }

    public void setCurrentDoc(Doc docInfo) {
        this.currentDoc = docInfo;
    }

    /**
     * Finds the newest message with this sendId and does nothing if there is none. A match gets
     * is7NError set and sendType 2, so its row shows the failure text after the refresh.
     */
    public void markSendFailed(String sendId) {
        ConsultMessage message = findMessageBySendId(sendId);
        if (message == null) {
            return;
        }
        message.is7NError = true;
        message.sendType = 2;
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the list holds exactly one message and its replierType is "DOC". An
     * empty list or two or more messages return false.
     */
    public boolean isDocOnlyConversation() {
        if (items.size() == 0) {
            return false;
        }
        if (items.size() == 1
                && items.get(0).consultMessage.replierType
                .equals("DOC")) {
            return true;
        }

        return false;
    }

    /**
     * Scans from the last item, so when sendIds repeat, the newest match is returned. It returns
     * null when nothing matches. sendId must be non-null.
     */
    public ConsultMessage findMessageBySendId(String sendId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            ConsultMessage message = items.get(i).consultMessage;
            if (sendId.equals(message.sendId)) {
                return message;
            }
        }
        return null;
    }
}
