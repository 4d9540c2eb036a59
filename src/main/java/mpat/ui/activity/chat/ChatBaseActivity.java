/*
 * Base chat screen that turns keyboard text, recorded audio, picked images and articles into local
 * FollowMessage items in the adapter and then sends them. sedMsg routes each message. Text and
 * articles go straight to chatSendManager. Files flagged by is7NError, and audio from onSendAudio,
 * go to uploadingManager first. The upload result reaches OnBack, which stores the returned URL on
 * the message and calls sedMsg again to send it. onCreate builds the list, adapter, image picker
 * and keyboard before calling the init hook, and the list's load listener calls doRequest.
 */
package mpat.ui.activity.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.sydevo.picker.model.ImageItem;
import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.io.File;
import java.util.List;

import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.imagepicker.ImagePicker;

import mpat.R;
import mpat.net.task.chat.ChatSendTask;
import mpat.net.res.chat.FollowMessage;
import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.adapter.chat.ChatMessageAdapter;
import mpat.ui.popup.report.ReportPopup;

public class ChatBaseActivity extends MBaseNormalBar {

    protected ChatKeyboardLayout chatKeyLayout;

    TextView bottemTagTv;
    TextView chatVipTv;
    protected RefreshCustomList chatLv;
    protected ChatMessageAdapter adapter;
    /**
     * Decides the type passed to the article chooser in onMenuClick: "2" when true, "1" when
     * false.
     */
    protected boolean isChatGroup;
    /**
     * Only read in this class, so a subclass must assign it, for example in init(), before any
     * picture or audio is sent.
     */
    protected FileUploader uploadingManager;
    /**
     * Sends TEXT and ARTICLE messages and already uploaded PIC and AUDIO messages; like
     * uploadingManager, it is read but not assigned here.
     */
    protected ChatSendTask chatSendManager;
    private ReportPopup popupReport;
    /**
     * A null or empty idcard makes menu item 5 show a toast instead of the report popup.
     */
    protected String idcard;
    protected ImagePicker photoManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty result ends the method with nothing added or sent.
        List<ImageItem> list = photoManager.
                onActivityResult(requestCode, resultCode, data);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).path;
            // A missing file is logged and skipped, so the remaining images are still sent.
            if (!new File(path).exists()) {
                LogUtil.error("照片不存在", "" + path);
                continue;
            }
            FollowMessage message = adapter.createLocalMessage("PIC", path, 0);
            adapter.addItem(message);
            // Must be set before sedMsg. With it set, the PIC message is uploaded first; without
            // it, sedMsg would take the plain PIC branch and send msgContent at once.
            message.is7NError = true;
            sedMsg(message);
        }
        // Scrolls once, after all images are queued.
        setSelectLast();
    }

    public void sedMsg(FollowMessage cell) {
        // The is7NError branches for PIC and AUDIO come before the plain ones, so a file that is
        // not yet uploaded is uploaded rather than sent. After the upload, OnBack mark 800 clears
        // the flag and calls this again, which then takes the plain branch. Types other than these
        // four are ignored.
        String type = cell.getMsgType();
        if ("ARTICLE".equals(type)) {
            chatSendManager.sendMessage("ARTICLE", cell.msgContent, cell.sendId, null);
        } else if ("TEXT".equals(type)) {
            chatSendManager.sendMessage("TEXT", cell.msgContent, cell.sendId, null);
        } else if ("PIC".equals(type) && cell.is7NError) {
            File file = new File(cell.localityPath);
            uploadingManager.setFile(file);
            uploadingManager.setConsultInfoImage();
            // sendId tags the upload; on mark 800, OnBack gets it back in msg and uses it to find
            // this message.
            uploadingManager.startUpload(cell.sendId);
        } else if ("PIC".equals(type)) {
            chatSendManager.sendMessage("PIC", cell.msgContent,
                    cell.sendId, null);
        } else if ("AUDIO".equals(type) && cell.is7NError) {
            File file = new File(cell.localityPath);
            uploadingManager.setFile(file);
            uploadingManager.setConsultInfoAudio();
            uploadingManager.startUpload(cell.sendId);
        } else if ("AUDIO".equals(type)) {
            // Duration is sent as a string of the message's stored value; onSendAudio stores
            // seconds times 1000, so a 5 s clip is sent as "5000".
            chatSendManager.sendMessage("AUDIO", cell.msgContent, cell.sendId,
                    String.valueOf(cell.duration));
        }
    }


    @Override
    public void OnBack(int mark, Object bean, String code, String msg) {
        FollowMessage cell;
        switch (mark) {
            case 103:
                adapter.updateSendType(msg, 0);
                break;
            case 104:
                adapter.updateSendType(msg, 2);
                break;
            case 800:
                AttaRes res = (AttaRes) bean;
                // For mark 800, bean is the uploaded AttaRes and msg is the sendId given to
                // startUpload. If no message matches, a toast is shown and the method returns
                // before super.OnBack.
                cell = adapter.findMessageBySendId(msg);
                if (cell == null) {
                    ToastUtil.showToast("上传失败");
                    return;
                }
                cell.msgContent = res.getUrl();
                cell.is7NError = false;
                adapter.notifyDataSetChanged();//修改图片的url
                sedMsg(cell);//重新发送
                break;
            case 801:
                adapter.markSendFailed(msg);
                break;
        }
        // The base class gets an empty msg instead of this msg, which here identifies a message.
        super.OnBack(mark, bean, code, "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setBarBack and the findViewById calls below.
        setContentView(R.layout.activity_pat_chat, true);
        setBarColor();
        setBarBack();
        chatKeyLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        bottemTagTv = (TextView) findViewById(R.id.bottem_tag_tv);
        chatVipTv = (TextView) findViewById(R.id.chat_vip_tv);
        chatLv = (RefreshCustomList) findViewById(R.id.list_lv);
        //底部加个空白,避免黑屏可滚动区,看不到消息
        TextView bottomTv = new TextView(this);
        bottomTv.setHeight(100);
        bottomTv.setBackgroundColor(Color.TRANSPARENT);
        chatLv.addFooterView(bottomTv);
        // Created before the adapter, which takes it as a constructor argument; onActivityResult
        // reads from it as well.
        photoManager = new ImagePicker(this);
        adapter = new ChatMessageAdapter(this, photoManager);
        chatLv.setAdapter(adapter);
        chatLv.setHeadType(2);
        chatLv.setOnLoadingListener(new LoadListener());
        chatKeyLayout.init(this, findViewById(R.id.chat_popup_in));
        chatKeyLayout.setOnKeyboardListener(new KeyboardListener());
        // Runs last, so subclasses see the views, the adapter and photoManager ready; this is
        // where uploadingManager and chatSendManager can be assigned.
        init();
    }

    protected void init() {

    }

    class LoadListener implements OnLoadingListener {

        @Override
        public void onLoad(boolean loadType) {
            // loadType is ignored, so every load triggers doRequest.
            doRequest();
        }
    }

    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onSendText(String msg) {
            // Empty text is refused with a toast, and nothing is added to the list.
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("发送信息不能为空");
                return;
            }
            FollowMessage imMsgs = adapter.createLocalMessage("TEXT", msg, 0);
            adapter.addItem(imMsgs);
            setSelectLast();
            sedMsg(imMsgs);
        }

        @Override
        public void onSendAudio(String audioPath, int duration) {
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
            File file = new File(audioPath);
            if (!file.exists()) {
                return;
            }
            //发送语音
            FollowMessage imMsgs = adapter.createLocalMessage("AUDIO", audioPath, duration * 1000);//录音时长为秒，消息时长为毫秒
            adapter.addItem(imMsgs);
            // Audio is uploaded here directly rather than through sedMsg, without setting
            // is7NError. OnBack mark 800 then fills msgContent and calls sedMsg, which sends the
            // message with its duration; a 3 s recording is stored as 3000.
            uploadingManager.setFile(file);
            uploadingManager.setConsultInfoAudio();
            uploadingManager.startUpload(imMsgs.sendId);
        }

        @Override
        public void onMenuClick(int position) {
            switch (position) {
                case 1:
                    photoManager.startMultiSelection(1, null);
                    break;
                case 2:
                    photoManager.startSingleSelection();
                    break;
                case 3:
                    String type = isChatGroup ? "2" : "1";
                    ActivityRouter.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), type);
                    break;
                case 4:
                    ActivityRouter.startActivity(DocCommonTalkActivity.class);
                    break;
                case 5:
                    if (TextUtils.isEmpty(idcard)) {
                        ToastUtil.showToast("该患者没有要查的报告单");
                    } else {
                        // The popup is created on first use and then reused; idcard is set again
                        // before every show, so a changed idcard takes effect.
                        if (popupReport == null) {
                            popupReport = new ReportPopup(ChatBaseActivity.this);
                        }
                        popupReport.setIdcard(idcard);
                        popupReport.showLocation(Gravity.BOTTOM);
                    }
                    break;
                default:
                    // Positions outside 1 to 5 go to the onOther hook.
                    onOther(position);
                    break;
            }
        }

        @Override
        public void onKeyboardChanged(boolean opened, int type) {
            // Only opening the keyboard scrolls to the newest message; closing it does nothing.
            if (!opened) return;
            setSelectLast();
        }

    }

    protected void onOther(int position) {
    }


    protected void setSelectLast() {
        // Uses the adapter's item count as the position, which is the end of the list.
        chatLv.setSelection(adapter.getCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adapter stays null until onCreate creates it; after that, any playing audio is stopped
        // on pause.
        if (adapter == null) {
            return;
        }
        adapter.stopPlaying();
    }


    /**
     * 发送文章
     */
    protected void sendArticle(String inf) {
        // inf becomes the message content; articles need no upload, so sedMsg sends them directly.
        FollowMessage message = adapter.createLocalMessage("ARTICLE", inf, 0);
        adapter.addItem(message);
        sedMsg(message);
    }
}
