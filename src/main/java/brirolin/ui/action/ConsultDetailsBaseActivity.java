package brirolin.ui.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sydevo.picker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import brirolin.ResourceIds;
import brirolin.net.consult.ConsultReplyTask;
import brirolin.net.consult.ConsultSendTask;
import brirolin.net.consult.ConsultTask;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.view.ChatKeyVideoboardLayout;
import brirolin.ui.win.dialog.CancelReasonDialog;
import brirolin.ui.win.dialog.RefuseReasonDialog;

import dranodor.net.res.consult1.ConsultMessage;
import dranodor.net.res.consult1.ConsultReplyRes;
import dranodor.net.res.consult1.ConsultsRes;

import com.list.library.listener.OnLoadingListener;

import modulebase.common.ToastUtil;
import modulebase.imagepicker.ImagePicker;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.key.ChatKeyboardLayout;

import mvideo.net.api.video.EnterVideoTask;
import mvideo.net.res.video.VideoInfo;
import mvideo.ui.t3video.manager.VideoManager;

/**
 * 问诊详情（图文、视频）的基类：详情和回复记录的请求、问诊操作（接诊、结束、拒绝、取消、精选）、
 * 赠送回复条数、发送回复（文字、语音、图片、文章）、进入视频
 */
public abstract class ConsultDetailsBaseActivity extends MBaseNormalBar {

    protected String consultId;
    /** 是否视频咨询 */
    protected boolean consultType;
    /** 拒绝/取消的理由（成功后刷新回复记录） */
    protected String refuseMsg;
    /**
     * Starts at -1, meaning no popup type has been chosen.
     */
    protected int popupType = -1;

    private ConsultReplyTask replyTask;
    private FileUploader uploader;
    private ImagePicker picker;
    /**
     * Operation type of the last business request, read back when its success arrives.
     */
    private String businessType;

    /**
     * Must run before any request, send, image pick or history load, since those use these fields.
     */
    protected void initManager() {
        replyTask = new ConsultReplyTask(this);
        uploader = new FileUploader(this);
        picker = new ImagePicker(this);
    }

    // ---------------- 请求 ----------------

    /** 问诊详情，成功后加载最新一页回复 */
    protected void doRequestDetails(String id) {
        // 子类可能有自己的 consultId 字段，以请求的为准
        consultId = id;
        // A successful result loads the first page of replies, so replies always follow fresh
        // details.
        ConsultTask task = new ConsultTask(this);
        task.setDetails(id);
        task.refresh();
    }

    /** 回复记录从最新一页重新加载 */
    protected void setReplyHistoryMsgRest() {
        replyTask.setConsultId(consultId);
        // Paging is reset first, so this loads the newest page rather than continuing older
        // history.
        replyTask.resetPage();
        replyTask.refresh();
    }

    /**
     * 问诊操作
     *
     * @param type 1 主动回复，2 结束，3 取消精选，4 我来回答，6 拒绝/取消，8 结束视频咨询
     */
    protected void doRequestBusiness(String id, int type, String reason) {
        ConsultTask task = new ConsultTask(this);
        task.setBusiness(id, type, reason);
        // Read before sending, because the result only carries the code 700. With two operations
        // in flight, the later one sets this value.
        businessType = task.getType();
        dialogShow();
        task.refresh();
    }

    /** 赠送患者回复条数 */
    protected void giveReply(String id, int number) {
        ConsultTask task = new ConsultTask(this);
        task.setGiveReply(id, number);
        dialogShow();
        task.refresh();
    }

    /** 发送回复；语音和图片先上传（is7NError 为 true 时） */
    protected void sendMsg(ConsultMessage message, String id) {
        // A message whose upload failed and that still has a local file is uploaded again instead
        // of sent. The upload result arrives as 800 or 801 with the sendId.
        if (message.is7NError && !TextUtils.isEmpty(message.localityPath)) {
            if ("PIC".equals(message.replyContentType)) {
                uploader.setConsultInfoImage();
            } else {
                uploader.setConsultInfoAudio();
            }
            uploader.setFile(new File(message.localityPath));
            uploader.startUpload(message.sendId);
            // Stops here so the reply is not sent before its file is uploaded.
            return;
        }
        ConsultSendTask task = new ConsultSendTask(this);
        task.setMessage(message, id);
        // The sendId travels as the tag and comes back in other, so the subclass can match the
        // reply.
        task.send(message.sendId);
    }

    /** 拒绝问诊：填写理由 */
    protected void refuseConsult(View view, final String id) {
        RefuseReasonDialog dialog = new RefuseReasonDialog(this, ResourceIds.Style.TextDialog);
        dialog.setListener(new RefuseReasonDialog.RefuseReasonListener() {
            @Override
            public void onTextSelect(String text) {
                refuseMsg = text;
                // Refusing and cancelling both send operation 6. The text is kept in refuseMsg
                // until the operation succeeds.
                doRequestBusiness(id, 6, text);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /** 取消已安排的视频：填写理由 */
    protected void cancelConsult(View view, final String id, int type) {
        CancelReasonDialog dialog = new CancelReasonDialog(this, ResourceIds.Style.TextDialog);
        dialog.setListener(new CancelReasonDialog.CancelReasonListener() {
            @Override
            public void onTextSelect(String text) {
                refuseMsg = text;
                doRequestBusiness(id, 6, text);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /** 进入视频：取得房间号和密码后进入视频房间 */
    protected void onVideo(boolean isVideoConsult, String id) {
        EnterVideoTask task = new EnterVideoTask(this);
        task.setConsultId(id);
        dialogShow();
        task.refresh();
    }

    // ---------------- 标题栏 ----------------

    /** 普通咨询的标题栏 */
    protected void setNormalConsultBar(String title) {
        setBarTvText(1, title);
    }

    /** 精选咨询的标题栏 */
    protected void setSelectedConsultBar() {
        setBarTvText(1, "精选");
        setBarTvText(2, "更多");
    }

    /** 精选咨询的阅读数和点赞数 */
    protected void setSelectedBarInfo(String readCount, String praiseCount) {
        setBarTvText(1, "精选  看过" + readCount + "  赞" + praiseCount);
    }

    // ---------------- 键盘 ----------------

    protected void initkeyBoardLayout(ChatKeyboardLayout layout) {
        layout.init(this, findViewById(android.R.id.content));
        if ("NURSE".equals(application.getUser().subDocType)) {
            layout.findViewById(modulebase.R.id.chat_send_service_tv).setVisibility(View.VISIBLE);
        }
        layout.setOnKeyboardListener(new ChatKeyboardLayout.OnKeyboardListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onSendText(String text) {
                sendText(text);
            }

            @Override
            public void onSendAudio(String path, int seconds) {
                setReplyMasg(3, path, seconds);
            }

            @Override
            public void onMenuClick(int position) {
                onMenu(position);
            }
        });
    }

    protected void initkeyVideoBoardLayout(ChatKeyVideoboardLayout layout, String status, boolean isVideoConsult) {
        layout.setupChat(this, findViewById(android.R.id.content), status, isVideoConsult);
        layout.setOnKeyboardListener(new ChatKeyVideoboardLayout.KeyboardListener() {
            @Override
            public void onInputTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputModeChanged(boolean show, int keyboardHeight) {
                showKeyboard(show);
            }

            @Override
            public void onSendText(String text) {
                sendText(text);
            }

            @Override
            public void onRecordDone(String filePath, int recordTime) {
                setReplyMasg(3, filePath, recordTime);
            }

            @Override
            public void sendMediaType(int type) {
                onMenu(type);
            }
        });
    }

    /** 键盘的更多功能：图片（1）、拍照（2）选图后回复，其他交给 onOther */
    private void onMenu(int type) {
        // Both 1 and 2 open the single image picker. Every other code goes to onOther.
        if (type == 1 || type == 2) {
            picker.startSingleSelection();
        } else {
            onOther(type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageItem> images = picker.onActivityResult(requestCode, resultCode, data);
        // picker may return null when the result is not for it. Each picked image becomes its own
        // picture reply.
        for (int i = 0; images != null && i < images.size(); i++) {
            setReplyMasg(2, images.get(i).path, 0);
        }
    }

    private void sendText(String text) {
        // Empty text is rejected with a toast and not sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入回复内容");
            return;
        }
        setReplyMasg(1, text, 0);
    }

    // ---------------- 结果 ----------------

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case ConsultTask.DETAILS:
                ConsultsRes res = (ConsultsRes) obj;
                setConsultData(res);
                loadingSucceed();
                setReplyHistoryMsgRest();
                break;
            // Only the details failure marks loading as failed. Reply history keeps its own
            // failure path.
            case ConsultTask.DETAILS + 1:
                loadingFailed();
                break;
            case 1000:
                List<ConsultReplyRes> list = (List<ConsultReplyRes>) obj;
                // 服务端新的在前，界面按时间顺序
                List<ConsultReplyRes> ordered = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    ordered.add(list.get(i));
                }
                // isFirstPage decides whether the list is replaced or older replies are prepended.
                setReplyHistoryMasg(ordered, replyTask.isFirstPage(), replyTask.hasNextPage(), true);
                break;
            case 1001:
                // Failure passes false for both refresh and more history, so the list stops
                // loading without changing.
                setReplyHistoryMasg(new ArrayList<ConsultReplyRes>(), false, false, false);
                break;
            case ConsultTask.BUSINESS:
                dialogDismiss();
                int type = Integer.parseInt(businessType);
                // 视频咨询的结束（8）与图文的结束（2）结果相同
                businessSucceed(type == 8 ? 2 : type, (ConsultsRes) obj);
                // Cleared only on success. After a failure the reason stays set.
                refuseMsg = null;
                break;
            case ConsultTask.GIVE_REPLY:
                dialogDismiss();
                // Gift replies reload the details to show the new count.
                doRequestDetails(consultId);
                break;
            case 1100:
                consultReply(other, true);
                break;
            case 1101:
                consultReply(other, false);
                break;
            case 800:
                uploadingFaile((AttaRes) obj, other, true);
                break;
            case 801:
                uploadingFaile(null, other, false);
                break;
            case 54564:
                dialogDismiss();
                VideoInfo info = (VideoInfo) obj;
                // Missing room or account data falls back to empty strings rather than failing the
                // cast result.
                String roomNo = info == null || info.room == null ? "" : info.room.roomNo;
                String name = application.getDoc() == null ? "" : application.getDoc().docName;
                String pwd = info == null || info.account == null ? "" : info.account.accountPassword;
                VideoManager.getInstance(this).enterRoom(this, roomNo, name, pwd);
                break;
            default:
                // Also closes the dialog for codes with no case, such as 701 and 751.
                dialogDismiss();
                break;
        }
        // other 是消息的 sendId，不提示
        super.OnBack(what, obj, msg, "");
    }

    // ---------------- 子类实现 ----------------

    protected abstract void businessSucceed(int type, ConsultsRes res);

    /**
     * Called with the details result before reply history is requested.
     */
    protected abstract void setConsultData(ConsultsRes res);

    /**
     * @param list       回复（时间顺序）
     * @param isRefresh  是否最新一页（替换列表）
     * @param hasHistory 是否还有更早的回复
     * @param success    请求是否成功
     */
    protected abstract void setReplyHistoryMasg(List<ConsultReplyRes> list, boolean isRefresh, boolean hasHistory, boolean success);

    /** type：1 文字，2 图片，3 语音，4 文章 */
    protected abstract void setReplyMasg(int type, String content, int second);

    /**
     * sendId is the message's id, passed as the upload tag. atta is null on failure.
     */
    protected abstract void uploadingFaile(AttaRes atta, String sendId, boolean succeed);

    protected abstract void consultReply(String sendId, boolean isReply);

    protected void showKeyboard(boolean show) {
    }

    /** 键盘的更多功能：3 文章，4 常用语，5 报告，7 护理服务 */
    protected void onOther(int type) {
    }

    /** 下拉加载更早的回复 */
    public class HistoryRefreshListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isRefresh) {
            // With no older page, an empty failed result ends the pull without a request.
            if (!replyTask.hasNextPage()) {
                setReplyHistoryMasg(new ArrayList<ConsultReplyRes>(), false, false, false);
                return;
            }
            // Does not reset paging, so this loads the next older page.
            replyTask.setConsultId(consultId);
            replyTask.refresh();
        }
    }

    /** 消息的重发和查看图片 */
    public class PhotoMessageListener implements ConsultReplyAdapter.OnMessageActionListener {
        @Override
        public void onResendRequested(ConsultMessage message) {
            // Resend goes through sendMsg, so a failed upload is retried as an upload.
            sendMsg(message, consultId);
        }

        @Override
        public void onImagesClicked(ArrayList<String> imgs) {
        }
    }
}
