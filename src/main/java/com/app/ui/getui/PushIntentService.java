/*
 * Receives push SDK callbacks and turns pass-through payloads into local notifications.
 * onReceiveMessageData parses the payload as JSON into a PushVo and drops it unless the logged-in
 * doctor's id matches its userId. It handles logout pushes directly and otherwise calls
 * showNotification. showNotification gets the PushTarget from the PushVo, updates the badge,
 * builds the tap intent, reuses or allocates a notification id for each business id in the notify
 * database, shows the notification and posts the target's events. onReceiveClientId uploads the
 * client id only for a logged-in user.
 */
package com.app.ui.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.ui.activity.MainActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.NumberParser;

import modulebase.common.ActivityRouter;
import modulebase.common.AppInfo;
import modulebase.common.LogUtil;
import modulebase.db.notify.NotifyBean;
import modulebase.db.notify.NotifyDbManager;
import modulebase.net.push.PushIdRequest;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.manager.BadgeManager;
import modulebase.ui.manager.LogoutManager;
import modulebase.ui.manager.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

public class PushIntentService extends GTIntentService {

    public PushIntentService() {
    }

    /**
     * Lets other code show a notification for a PushVo it has already parsed, without going
     * through the SDK callback.
     */
    public static void dispatch(Context context, PushVo vo) {
        PushIntentService intenetService = new PushIntentService();
        intenetService.showNotification(context, vo);
    }

    private void showNotification(Context context, PushVo vo) {

        PushTarget target = null;
        // getRefreshClass runs first because it can change vo fields and has side effects. For
        // example, a non-video CONSULT_ISSUE replaces consultId before it is copied into the
        // intent below. A type with no target shows nothing.
        if (vo == null || (target = vo.getRefreshClass()) == null) {
            LogUtil.log("", "");
            return;
        }

        // cornerMark falls back to 0 when it cannot be parsed, and the badge is only set for a
        // logged-in user.
        int count = NumberParser.parseInt(vo.cornerMark, 0);
        if (AppInfo.getInstance().isLogin()) {
            BadgeManager.setBadge(ActivityHelper.BADGE_TYPE, count, true);
        }

        String bizId = null;
        Intent intent = new Intent(context, target.activityClass);
        intent.putExtra("push", "true");
        // Kind 0 screens need the consult ids. bizId prefers consultId and falls back to followId
        // when consultId is empty.
        if (target.kind == 0) {
            intent.putExtra("consultId", vo.consultId);
            intent.putExtra("followId", vo.followId);
            intent.putExtra("consultType", vo.consultType);
            bizId = vo.consultId;
            if (TextUtils.isEmpty(bizId)) {
                bizId = vo.followId;
            }
        }

        if (target.kind == 1) {
            intent.putExtra("serveTitle", vo.serveTitle);
            intent.putExtra("netOrderId", vo.appointmentId);
            intent.putExtra("content", vo.alertBody);
            bizId = vo.appointmentId;
        }


        // Each business id gets one notify id. A known bizId reuses its stored id, and a new one
        // gets the current maximum plus one, so a maximum of 4 gives 5.
        NotifyBean bean = NotifyDbManager.findByConsultId(bizId);
        if (bean == null) {
            int maxNotifyId = NotifyDbManager.getMaxNotifyId();
            bean = new NotifyBean();
            bean.businessId = bizId;
            bean.notifyId = maxNotifyId + 1;
            NotifyDbManager.save(bean);
        }
        LogUtil.log("", bean.notifyId);
        // The extra's key and value are both the notify id as text, so id 5 is stored as "5"
        // mapped to "5".
        intent.putExtra(bean.notifyId + "", String.valueOf(bean.notifyId));

        NotificationHelper notiHelper = NotificationHelper.getInstance(context);
        notiHelper.show(vo.alertTitle, vo.alertBody, "", intent, bean.notifyId);
        notiHelper.setNotifyId(bean.notifyId);

        //发送事件
        for (int i = 0; i < target.actions.size(); i++) {
            EventBus.getDefault().post(target.actions.get(i));
        }
    }

    //========重写========//
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtil.log("PushService", "");
        if (msg == null) {
            return;
        }
        byte[] payload = msg.getPayload();
        if (payload == null || payload.length == 0) {
            return;
        }
        // The bytes are decoded with the platform default charset.
        String text = new String(payload);
        LogUtil.log("PushService\uff1a\u6807\u51c6\u533b\u9662\u533b\u751f\u7aef", "" + text);

        PushVo bean = (PushVo) JsonUtil.parse(text, PushVo.class);
        if (bean == null) {
            return;
        }

        ActivityHelper application = (ActivityHelper) context.getApplicationContext();
        Doc doc = application.getDoc();
        if (doc == null || !doc.isLogin) {
            LogUtil.log("PushService\uff1a\u6807\u51c6\u533b\u9662\u533b\u751f\u7aef", "");
            return;
        }
        if (!doc.id.equals(bean.userId)) {
            LogUtil.log("PushService\uff1a\u6807\u51c6\u533b\u9662\u533b\u751f\u7aef",
                    "\u63a8\u9001\u900f\u4f20\u6570\u636e(\u975e\u672c\u7528\u6237\u7684\u63a8\u9001)");
            return;
        }

        //登出
        if (bean.isLoginOut()) {
            // For a logout push it opens the main screen with the alert text under extra key "2",
            // then logs out. No notification is shown.
            ActivityRouter.startWithExtra(MainActivity.class, "2", bean.alertBody);
            LogoutManager.getInstance().logout();
            return;
        }

        showNotification(context, bean);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        LogUtil.log("PushService", "" + s);
        //上传clientId
        ActivityHelper application = (ActivityHelper) context.getApplicationContext();
        if (!application.isLogin()) {
            LogUtil.log("PushService", "\u672a\u767b\u5f55\u4e0d\u4e0a\u4f20-----------");
            return;
        }

        PushIdRequest req = PushIdRequest.getInstance();
        req.setDeviceId(s).refresh();
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
