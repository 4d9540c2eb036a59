/*
 * Binds a list of chat messages into rows that each hold a left copy and a right copy of every
 * widget. ViewHolder shows one side and returns that side's widgets. createView picks the side
 * from the sender, shows the send time only after a gap of at least five minutes, and shows just
 * the widgets for the message type plus the send-state overlay. The view ids checked in
 * dispatchItemAction match the views that get ItemClickListener in createView; from there the
 * adapter retries a failed send, previews images, toggles voice playback or opens detail screens.
 * Voice state is split: playAudio records playingPosition, MediaPlayerListener sets playing from
 * player callbacks, and each redraw animates only the row where both agree. Outgoing messages come
 * from createLocalMessage as "sending" and are found again by sendId in updateSendType and
 * markSendFailed.
 */
package mpat.ui.adapter.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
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

import modulebase.common.ActivityRouter;
import modulebase.common.AppInfo;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;
import modulebase.imagepicker.ImagePicker;
import modulebase.ui.activity.ActivityHelper;

import com.library.baseui.util.media.MediaManager;
import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.NumberParser;
import com.library.baseui.view.text.TextViewUtils;
import com.list.library.adapter.base.BaseListAdapter;

import mpat.Resources2;
import mpat.net.res.chat.FollowMessage;
import mpat.ui.activity.chat.ChatBaseActivity;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.bean.ChatArticleBean;
import mpat.ui.bean.ChatConsultBean;

public class ChatMessageAdapter extends BaseListAdapter<FollowMessage> {
    private ImagePicker imageBrowser;
    private ChatBaseActivity chatActivity;
    private String rightAvatarUrl;
    private String leftAvatarUrl;
    private String patientId;
    private int rightAvatarRes;
    private int leftAvatarRes;
    /**
     * -1 means no row. playAudio sets it; it is cleared on a second tap of the same row, by player
     * state 102, by onError and by stopPlaying.
     */
    private int playingPosition = -1;//语音播放的位置
    /**
     * Only MediaPlayerListener writes this flag. createView animates a voice icon only when it is
     * true and the row matches playingPosition.
     */
    private boolean playing;//是否在播放
    /**
     * Set by setPendingMessage, by updateSendType when a send completes (sendType 0), and lazily
     * by getPendingMessage.
     */
    private FollowMessage pendingMessage;//最近发送完成的消息
    /**
     * Zero means not yet measured. setEllipsizedText fills this and textHeight once, from 140dp
     * and 60dp, and reuses them afterwards.
     */
    private int textWidth;//文字的宽度
    private int textHeight;//文字的高度

    /**
     * Registers the player listener with the MediaManager singleton so playback state changes
     * reach this adapter and trigger redraws.
     */
    public ChatMessageAdapter(ChatBaseActivity activity, ImagePicker browser) {
        chatActivity = activity;
        imageBrowser = browser;
        MediaManager.getInstance().setListener(new MediaPlayerListener());
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up and caches both sides' views in the holder, with index 0 for left and
        // 1 for right. Recycled rows reuse the cached holder. The send progress and failure views
        // exist only once, on the right side.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(Resources2.Layout.item_chat, null);
            holder.msgContainers[0] = convertView.findViewById(Resources2.Id.item_chat_msg_left_il);
            holder.msgLayouts[0] = (LinearLayout) convertView.findViewById(Resources2.Id.item_msg_left_ll);
            holder.sendTimeViews[0] = (TextView) convertView.findViewById(Resources2.Id.item_left_send_time_tv);
            holder.avatars[0] = (ImageView) convertView.findViewById(Resources2.Id.item_left_hend_iv);
            holder.msgTextViews[0] = (TextView) convertView.findViewById(Resources2.Id.item_left_msg_tv);
            holder.msgImages[0] = (ImageView) convertView.findViewById(Resources2.Id.item_left_msg_iv);
            holder.voiceLayouts[0] = (RelativeLayout) convertView.findViewById(Resources2.Id.item_left_voice_rl);
            holder.voiceLengths[0] = (TextView) convertView.findViewById(Resources2.Id.item_left_voice_length_tv);
            holder.voiceIcons[0] = (ImageView) convertView.findViewById(Resources2.Id.item_left_voice_tv);
            holder.cardLayouts[0] = (RelativeLayout) convertView.findViewById(Resources2.Id.card_left_rl);
            holder.cardTitles[0] = (TextView) convertView.findViewById(Resources2.Id.card_title_left_tv);
            holder.cardPrices[0] = (TextView) convertView.findViewById(Resources2.Id.card_price_left_tv);
            holder.cardMsgs[0] = (TextView) convertView.findViewById(Resources2.Id.card_msg_left_tv);
            holder.cardDetails[0] = (TextView) convertView.findViewById(Resources2.Id.card_details_left_tv);
            holder.sendProgressLayout = (RelativeLayout) convertView.findViewById(Resources2.Id.item_right_progress_rl);
            holder.sendFailView = (TextView) convertView.findViewById(Resources2.Id.item_right_send_fail_tv);
            holder.sendProgressBar = (ProgressBar) convertView.findViewById(Resources2.Id.item_send_pb);
            holder.msgContainers[1] = convertView.findViewById(Resources2.Id.item_chat_msg_right_il);
            holder.msgLayouts[1] = (LinearLayout) convertView.findViewById(Resources2.Id.item_msg_right_ll);
            holder.sendTimeViews[1] = (TextView) convertView.findViewById(Resources2.Id.item_right_send_time_tv);
            holder.avatars[1] = (ImageView) convertView.findViewById(Resources2.Id.item_right_hend_iv);
            holder.msgTextViews[1] = (TextView) convertView.findViewById(Resources2.Id.item_right_msg_tv);
            holder.msgImages[1] = (ImageView) convertView.findViewById(Resources2.Id.item_right_msg_iv);
            holder.voiceLayouts[1] = (RelativeLayout) convertView.findViewById(Resources2.Id.item_right_voice_rl);
            holder.voiceLengths[1] = (TextView) convertView.findViewById(Resources2.Id.item_right_voice_length_tv);
            holder.voiceIcons[1] = (ImageView) convertView.findViewById(Resources2.Id.item_right_voice_tv);
            holder.cardLayouts[1] = (RelativeLayout) convertView.findViewById(Resources2.Id.card_right_rl);
            holder.cardTitles[1] = (TextView) convertView.findViewById(Resources2.Id.card_title_right_tv);
            holder.cardPrices[1] = (TextView) convertView.findViewById(Resources2.Id.card_price_right_tv);
            holder.cardMsgs[1] = (TextView) convertView.findViewById(Resources2.Id.card_msg_right_tv);
            holder.cardDetails[1] = (TextView) convertView.findViewById(Resources2.Id.card_details_right_tv);
            // Stores the holder on the view so the getTag branch can return it when this view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FollowMessage item = items.get(position);
        // Side 1 is used when the current user sent the message. setSide must run before any
        // holder getter, because every getter indexes its array by the stored side.
        int side = item.isMeSender() ? 1 : 0;
        holder.setSide(side);

        int avatarRes = side == 1 ? rightAvatarRes : leftAvatarRes;
        String avatarUrl = side == 1 ? rightAvatarUrl : leftAvatarUrl;
        ImageLoader.loadCircle(chatActivity, avatarUrl, avatarRes, holder.getAvatar());
        // dispatchItemAction handles only the left avatar id, opening patient details. A
        // right-side avatar click matches none of its branches.
        holder.getAvatar().setOnClickListener(new BaseListAdapter.ItemClickListener(position));

        holder.getSendTime().setText(DateFormatUtil.formatChatTime(item.createTime));
        // Rows are recycled, so each branch sets visibility explicitly rather than relying on the
        // inflated default.
        if (position == 0) {
            holder.getSendTime().setVisibility(View.VISIBLE);
        }
        if (position > 0) {
            Date last = items.get(position - 1).createTime;
            // Integer division truncates to whole minutes. For example, 4 min 59 s after the
            // previous row gives 299999 ms, then 299, then 4, so the time is hidden. Exactly 5
            // minutes gives 5, so it is shown.
            long min = (item.createTime.getTime() - last.getTime()) / 1000 / 60;
            int visibility = min < 5 ? View.GONE : View.VISIBLE;
            holder.getSendTime().setVisibility(visibility);
        }
        // A recycled row may have shown any type before, so each type branch sets the visibility
        // of every other content view as well as its own.
        String msgType = item.getMsgType();
        if ("TEXT".equals(msgType)) {
            // msgContent is rendered as HTML markup rather than as plain text.
            CharSequence text = Html.fromHtml(item.msgContent);
            TextView msg = holder.getMsgText();
            msg.setText(text);
            // The long-press copies this message's trimmed text to the clipboard.
            msg.setOnLongClickListener(new MessageLongClickListener(position));
            msg.setVisibility(View.VISIBLE);
            holder.getMsgLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
        }
        // Articles reuse the card layout with the price hidden, and the text line shows the
        // author.
        if ("ARTICLE".equals(msgType)) {
            ChatArticleBean article = item.getArticle();
            holder.getCardTitle().setText(article.title);
            holder.getCardPrice().setVisibility(View.GONE);
            holder.getCardMsg().setText("作者：" + article.author);
            holder.getCardDetails().setOnClickListener(new BaseListAdapter.ItemClickListener(position));
            holder.getCardLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getMsgText().setVisibility(View.GONE);
            holder.getMsgLayout().setVisibility(View.GONE);
        }
        if ("PIC".equals(msgType)) {
            ImageView image = holder.getMsgImage();
            // A local file path wins over msgContent, so an image created by createLocalMessage
            // (which sets only localityPath) shows from the device before any URL exists.
            String imageUrl = TextUtils.isEmpty(item.localityPath) ? item.msgContent : item.localityPath;
            // The side is passed so the bubble shape matches the left or right layout.
            ImageLoader.loadBubble(chatActivity, imageUrl, Resources2.Mipmap.default_image, image, holder.getSide());
            image.setOnClickListener(new BaseListAdapter.ItemClickListener(position));
            image.setVisibility(View.VISIBLE);
            holder.getMsgLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgText().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
        }
        if ("AUDIO".equals(msgType)) {//语音消息
            ImageView icon = holder.getVoiceIcon();
            // The click lands on the item_msg_*_ll id, which dispatchItemAction turns into a
            // playAudio toggle for AUDIO items.
            holder.getMsgLayout().setOnClickListener(new BaseListAdapter.ItemClickListener(position));
            holder.getVoiceLayout().setVisibility(View.VISIBLE);
            holder.getMsgLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLength().setText(item.getDuration());
            holder.getMsgText().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
            // Every other voice row is reset to the idle icon. This also stops a recycled view
            // from keeping another row's animation.
            if (playing && playingPosition == position) {
                startVoiceAnimation(side == 0, icon);
            } else {
                setVoiceIdle(side == 0, icon);
            }
        }
        if ("CONSULT".equals(msgType)) {//问诊卡片
            ChatConsultBean consult = item.getConsultMsg();
            holder.getCardTitle().setText(consult.getConsultType());
            // payFee is parsed with a default of 0.0 and then divided by 100. For example, "2550"
            // gives 25.5 and shows "¥25.5", "2500" shows "¥25.0", and an unparsable value shows
            // "¥0.0".
            double price = NumberParser.parseDouble(consult.payFee, 0.0) / 100d;
            holder.getCardPrice().setText("¥" + price);
            holder.getCardPrice().setVisibility(View.VISIBLE);
            // Truncates the consult text to two lines with an ellipsis; see setEllipsizedText.
            setEllipsizedText(holder, consult.consultContent);
            holder.getCardDetails().setOnClickListener(new BaseListAdapter.ItemClickListener(position));
            holder.getCardLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getVoiceLength().setText(item.getDuration());
            holder.getMsgText().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getMsgLayout().setVisibility(View.GONE);
        }
        //0 发送完成，1 发送中，2 发送失败
        if (item.sendType == 0) {
            holder.sendProgressLayout.setVisibility(View.INVISIBLE);
        }
        if (item.sendType == 1) {
            holder.sendProgressLayout.setVisibility(View.VISIBLE);
            holder.sendProgressBar.setVisibility(View.VISIBLE);
            holder.sendFailView.setVisibility(View.GONE);
        }
        if (item.sendType == 2) {
            holder.sendProgressLayout.setVisibility(View.VISIBLE);
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendFailView.setVisibility(View.VISIBLE);
            // Tapping the failure mark reaches dispatchItemAction, which sets the message back to
            // sending and resends it.
            holder.sendFailView.setOnClickListener(new BaseListAdapter.ItemClickListener(position));
        }
        return convertView;
    }

    /**
     * 文字显示2行，多余的添加省略号
     */
    private void setEllipsizedText(ViewHolder holder, String text) {
        // The box size is computed once and cached in the fields. The card view's own paint is
        // passed so the measurement uses the font that will draw the text.
        TextView msg = holder.getCardMsg();
        if (textWidth == 0) {
            textWidth = (int) AppInfo.getInstance().dpToPx(140);
            textHeight = (int) AppInfo.getInstance().dpToPx(60);
        }
        String ellipsized = TextViewUtils.wrapText(textWidth, 2, 0, textHeight, msg.getPaint(), text);
        holder.getCardMsg().setText(ellipsized);
    }

    /***
     * 设置语音未播放时的状态
     *
     * @param left true 左侧消息，false 右侧消息
     * @param icon 图片
     */
    private void setVoiceIdle(boolean left, ImageView icon) {
        // Shows a still image for the given side. It is used for every voice row that is not the
        // active one.
        int res = left ? Resources2.Mipmap.play_voice_left_3 :
                Resources2.Mipmap.play_voice_right_3;
        icon.setImageResource(res);
    }

    /***
     * 设置播放中语音的状态
     *
     * @param left true 左侧消息，false 右侧消息
     * @param icon 图片
     */
    private void startVoiceAnimation(boolean left, ImageView icon) {
        // The cast requires these drawable resources to be frame animations. getDrawable returns
        // the drawable just set, and start runs its frames.
        int imgRes = left ? Resources2.Drawable.play_voice_left : Resources2.Drawable.play_voice_right;
        icon.setImageResource(imgRes);
        AnimationDrawable drawable = (AnimationDrawable) icon.getDrawable();
        drawable.start();
    }

    /**
     * TEXT and ARTICLE store their argument in msgContent, while PIC and AUDIO store it in
     * localityPath. Any other type stores it nowhere. duration is stored as text for every type,
     * e.g. 0 becomes "0".
     */
    public FollowMessage createLocalMessage(String type, String contentOrUrl, int duration) {
        FollowMessage message = new FollowMessage();
        if ("TEXT".equals(type)) {
            message.msgContent = contentOrUrl;
        }
        if ("ARTICLE".equals(type)) {
            message.msgContent = contentOrUrl;
        }
        if ("PIC".equals(type)) {
            message.localityPath = contentOrUrl;
        }
        if ("AUDIO".equals(type)) {
            message.localityPath = contentOrUrl;
        }
        message.msgType = type;
        message.msgSenderType = "DOC";
        message.createTime = new Date();
        message.duration = String.valueOf(duration);
        // 1 marks the message as sending, so createView shows the spinner until updateSendType or
        // markSendFailed changes it.
        message.sendType = 1;
        // The creation time in milliseconds, as a string, is the key that updateSendType,
        // markSendFailed and findMessageBySendId search for.
        message.sendId = String.valueOf(message.createTime.getTime());
        return message;
    }

    @Override
    protected void dispatchItemAction(int position, int clickedId) {
        FollowMessage item = items.get(position);
        // Sets the state back to sending and redraws before resending, so the spinner replaces the
        // failure mark right away.
        if (clickedId == Resources2.Id.item_right_send_fail_tv) {
            item.sendType = 1;
            notifyDataSetChanged();
            chatActivity.sedMsg(item);
            return;
        }
        if (clickedId == Resources2.Id.item_left_msg_iv
                || clickedId == Resources2.Id.item_right_msg_iv) {
            if ("PIC".equals(item.getMsgType())) {
                ArrayList<String> images = item.getUrls();
                // Opens the preview at index 0 of the message's URL list.
                imageBrowser.showPreview(images, 0);
            }
            return;
        }
        if (clickedId == Resources2.Id.item_msg_left_ll
                || clickedId == Resources2.Id.item_msg_right_ll) {
            if ("AUDIO".equals(item.getMsgType())) {
                playAudio(position);
            }
            return;
        }
        // patientId must have been given through setPatientId. Otherwise the details screen
        // receives null.
        if (clickedId == Resources2.Id.item_left_hend_iv) {
            ActivityRouter.open(PatDetailsActivity.class, new String[]{"1", patientId});
            return;
        }
        //文字卡片
        if (clickedId == Resources2.Id.card_details_right_tv
                || clickedId == Resources2.Id.card_details_left_tv) {
            if ("ARTICLE".equals(item.getMsgType())) {
                ChatArticleBean art = item.getArticle();
                Class clazz = chatActivity.application.getActivityClass("MDocArtDetailActivity");
                ActivityRouter.open(clazz, new String[]{art.articleId});
                return;
            }
            ChatConsultBean consult = item.getConsultMsg();
            Class clazz;
            String[] data;
            if ("VIDEO".equals(consult.consultType)) {
                clazz = ActivityHelper.application.getActivityClass("MDocVideoConsultDetailsActivity");
                data = new String[]{consult.consultId};
            } else {
                clazz = ActivityHelper.application.getActivityClass("MDocConsultDetailsActivity");
                data = new String[]{consult.consultId, "1"};
            }
            ActivityRouter.open(clazz, data);
        }
    }

    /**
     * A null list is ignored. position must lie between 0 and the current size, or List.addAll
     * throws. Inserting shifts the positions of later rows.
     */
    public void addMessages(int position, List<FollowMessage> messages) {
        if (messages == null) {
            return;
        }
        items.addAll(position, messages);
        notifyDataSetChanged();
    }

    /**
     * 播放语音
     */
    private void playAudio(int position) {
        // Any current playback is stopped first. A tap on the row already recorded only clears it,
        // so a second tap acts as a stop. The animation starts later, when the listener reports
        // state 100 and redraws.
        FollowMessage message = items.get(position);
        //停止当前的播放
        MediaManager.getInstance().stop();
        if (playingPosition == position) {
            playingPosition = -1;
            return;
        }
        playingPosition = position;
        // Both the remote content and the local path are passed, so a voice message recorded on
        // this device can play before upload.
        MediaManager.getInstance().play(message.msgContent, message.localityPath);
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Each array is indexed by side, and every getter returns the view for the side last passed to
     * setSide.
     */
    public class ViewHolder {
        public View[] msgContainers = new View[2];//消息内容，分左右
        public TextView[] sendTimeViews = new TextView[2];//发送的时间，分左右
        public TextView[] msgTextViews = new TextView[2];//文字消息，分左右
        public LinearLayout[] msgLayouts = new LinearLayout[2];//文本消息背景，分左右
        public RelativeLayout[] voiceLayouts = new RelativeLayout[2];//语音消息视图，分左右
        public ImageView[] voiceIcons = new ImageView[2];//语音控件，分左右
        public TextView[] voiceLengths = new TextView[2];//语音长度，分左右
        public ImageView[] avatars = new ImageView[2];//头像，分左右
        public ImageView[] msgImages = new ImageView[2];//图片，分左右
        public RelativeLayout[] cardLayouts = new RelativeLayout[2];//文字卡片，分左右
        public TextView[] cardTitles = new TextView[2];
        public TextView[] cardPrices = new TextView[2];
        public TextView[] cardMsgs = new TextView[2];
        public TextView[] cardDetails = new TextView[2];

        public RelativeLayout sendProgressLayout;
        public TextView sendFailView;
        public ProgressBar sendProgressBar;
        private int side;//0 为左，1为右

        public int getSide() {
            return side;
        }

        /**
         * Shows the chosen side's container and hides the other. A value other than 0 or 1 leaves
         * both the stored side and the visibility unchanged.
         */
        public void setSide(int side) {
            switch (side) {
                case 0://左边
                    this.side = 0;
                    msgContainers[0].setVisibility(View.VISIBLE);
                    msgContainers[1].setVisibility(View.GONE);
                    break;
                case 1://右边
                    this.side = 1;
                    msgContainers[1].setVisibility(View.VISIBLE);
                    msgContainers[0].setVisibility(View.GONE);
                    break;
            }
        }

        public TextView getSendTime() {
            return sendTimeViews[side];
        }

        public View getMsgLayout() {
            return msgLayouts[side];
        }

        public TextView getMsgText() {
            return msgTextViews[side];
        }

        public ImageView getVoiceIcon() {
            return voiceIcons[side];
        }


        public RelativeLayout getVoiceLayout() {
            return voiceLayouts[side];
        }

        public TextView getVoiceLength() {
            return voiceLengths[side];
        }

        public ImageView getAvatar() {
            return avatars[side];
        }

        public ImageView getMsgImage() {
            return msgImages[side];
        }

        public RelativeLayout getCardLayout() {
            return cardLayouts[side];
        }

        public TextView getCardTitle() {
            return cardTitles[side];
        }

        public TextView getCardPrice() {
            return cardPrices[side];
        }

        public TextView getCardMsg() {
            return cardMsgs[side];
        }

        public TextView getCardDetails() {
            return cardDetails[side];
        }
    }

    /***
     * 设置两侧的头像
     *
     * @param leftUrl    左边头像地址
     * @param leftResId  左边的资源头像
     * @param rightUrl   右边的头像
     * @param rightResId 右边的资源头像
     */
    public void setAvatars(String leftUrl, int leftResId,
                           String rightUrl, int rightResId) {
        leftAvatarUrl = leftUrl;
        leftAvatarRes = leftResId;
        rightAvatarUrl = rightUrl;
        rightAvatarRes = rightResId;
    }

    public void setPendingMessage(FollowMessage item) {
        this.pendingMessage = item;
    }

    /***
     * 获取最近发送完成的消息，未设置时取最后一条消息
     *
     * @return 消息
     */
    public FollowMessage getPendingMessage() {
        if (pendingMessage == null && items.size() > 0) {
            pendingMessage = items.get(items.size() - 1);
        }
        return pendingMessage;
    }

    /***
     * 更新消息发送状态
     */
    public void updateSendType(String sendId, int sendType) {
        if (items.size() == 0) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            FollowMessage temp = items.get(i);
            if (!sendId.equals(temp.sendId)) {
                continue;
            }
            temp.sendType = sendType;
            if (sendType == 0) {
                pendingMessage = temp;
            }
            break;
        }
        notifyDataSetChanged();
    }

    /***
     * 消息发送失败的标识
     *
     * @param sendId sendId
     */
    public void markSendFailed(String sendId) {
        FollowMessage failed = findMessageBySendId(sendId);
        if (failed == null) {
            return;
        }
        failed.is7NError = true;
        failed.sendType = 2;
        notifyDataSetChanged();
    }

    /**
     * Searches from the end of the list and returns the latest message with this sendId, or null
     * if none matches.
     */
    public FollowMessage findMessageBySendId(String sendId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            FollowMessage message = items.get(i);
            if (sendId.equals(message.sendId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Acts only while the player reports playing. It clears the row position and stops the player,
     * leaving the playing flag to the player callbacks.
     */
    public void stopPlaying() {
        if (!playing) {
            return;
        }
        playingPosition = -1;
        MediaManager.getInstance().stop();
    }

    /**
     * Holds the row position it was built with and reads that item's text when the long-press
     * fires.
     */
    class MessageLongClickListener implements View.OnLongClickListener {
        private int messagePosition;

        public MessageLongClickListener(int position) {
            this.messagePosition = position;
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if (id == Resources2.Id.item_left_msg_tv || id == Resources2.Id.item_right_msg_tv) {
                // The text is trimmed first, so content made only of whitespace copies nothing.
                String msg = items.get(messagePosition).msgContent.trim();
                if (TextUtils.isEmpty(msg)) {
                    return false;
                }
                ClipboardManager manager = (ClipboardManager)
                        chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(msg);
                ToastUtil.showToast("已经复制到剪贴板");
            }
            // Returning false on every path leaves the long-press unconsumed.
            return false;
        }
    }

    class MediaPlayerListener implements MediaManager.PlayerListener {
        @Override
        public void onPrepared(MediaPlayer player, int msg) {

        }

        @Override
        public void onBuffering(MediaPlayer player, int state, int extra) {

        }

        /**
         * State 100 sets playing and 102 also clears the row position. States 101 and 103 only
         * clear playing. Any other state returns without a redraw.
         */
        @Override
        public void onStateChanged(MediaPlayer player, int state, String msg) {
            switch (state) {
                case 100:
                    //开始播放
                    ChatMessageAdapter.this.playing = true;
                    break;
                case 101:
                case 103:
                    ChatMessageAdapter.this.playing = false;
                    break;
                case 102:
                    //结束播放，重置播放位置
                    ChatMessageAdapter.this.playing = false;
                    ChatMessageAdapter.this.playingPosition = -1;
                    break;
                default:
                    return;
            }
            // The redraw lets createView switch voice icons between animated and idle.
            ChatMessageAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onError(MediaPlayer player, int state, int extra) {
            ChatMessageAdapter.this.playing = false;
            ChatMessageAdapter.this.playingPosition = -1;
            ChatMessageAdapter.this.notifyDataSetChanged();
        }
    }
}
