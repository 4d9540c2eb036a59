/*
 * Holds a parsed push payload and maps its type to a PushTarget. getRefreshClass picks a builder
 * by type and, for consult messages, by consultType. Each builder chooses the screen to open and
 * the events to post, and the nurse builders set kind 1. The builders are not pure: several update
 * unread counts or stored chat previews, and some rewrite consultId, so they are meant to run once
 * per message.
 */
package com.app.ui.getui;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalmevex.ui.activity.TimeOutActivity;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.bean.input.TextInputBean;
import com.dalmevex.ui.page.home.HomePage;

import java.io.Serializable;

import brirolin.net.consult.ConsultUnread;
import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.db.manager.ConsultDataManager;
import modulebase.ui.event.TextEvent;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.event.DocEvaluateEvent;

import mpat.localstore.ChatLastDbManager;
import mpat.ui.event.FollowEvent;
import mpat.ui.activity.chat.ChatActivity;

import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.activity.PlusManagerActivity;
import mplus.ui.event.PlusEvent;

/**
 * Jackson skips unknown JSON fields instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushVo implements Serializable {

    public String cornerMark;//角标
    public String userId;//服务端 标准医院医生端id
    public String userType;//目测用不到

    public String type;//判断是哪个界面

    public String consultId;//咨询id
    public String followId;//关注id,后台随访消息id，不要随便改名
    public String consultType;//判断是否是 单聊 VIDEO
    public String serveTitle;//护士端 提醒显示

    /**
     * The plus builder uses this as the fallback consultId and as the posted patient id.
     */
    public String id;

    //通知信息-------------------
    public String alertTitle;
    public String alertBody;
    public String appointmentId;    //套餐提醒-----------

    /**
     * A logout push is handled before any target is built.
     */
    public boolean isLoginOut() {
        return "USER_LOGOUT".equals(type);
    }

    //保存数据库--------------发送事件------------ 返回：界面
    public PushTarget getRefreshClass() {
        if ("CONSULT_REPLY".equals(type)) {//视频单聊，图文
            return buildConsultReplyTarget();
        }

        if ("CONSULT_ISSUE".equals(type)) {
            if ("VIDEO".equals(consultType)) {
                return buildVideoConsultIssueTarget();
            }
            return buildConsultIssueTarget();
        }
        if ("CONSULT_COMPLETE".equals(type)) {
            return buildConsultCompleteTarget();
        }

        if ("CONSULT_EVALUATE".equals(type)) {
            return buildConsultEvaluateTarget();
        }

        if ("FOLLOW_MESSAGE".equals(type)) {
            return buildFollowMessageTarget();
        }

        if ("CONSULT_VIDEO".equals(type)) {
            return buildVideoConsultTarget();
        }

        if ("".equals(type)) {
            return buildPlusTarget();
        }
        if ("NURSE_REGISTE_DOC".equals(type)) {//注册
            return buildNurseTarget();
        }
        if ("NURSE_ARRANGE_DISTRIBUTIVER".equals(type)) {//分配了护士
            return buildNurseTarget();
        }
        if ("NURSE_PAY_SUCCESS".equals(type)) {//立即支付
            return buildNurseTarget();
        }

        if ("NURSE_REMIND_TOMORROW".equals(type)) {//明天-------------提醒---------
            return buildNurseTarget();
        }
        if ("NURSE_START_REMIND".equals(type)) {//服务开始提醒------------
            return buildNurseTarget();
        }
        if ("NURSE_WARNING".equals(type)) {//前台页签
            return buildNurseWarningTarget();
        }
        return null;
    }

    //问诊单广播
    private PushTarget buildConsultIssueTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = MDocConsultPagerActivtity.class;
        // consultId is overwritten with a fixed list key before either branch, so the notification
        // intent and the event carry that key instead of the pushed id.
        consultId = "consult.issue.list";
        if ("".equals(consultType)) {
            ConsultDataManager.clearIssueUnread();
            return target;
        }
        TextEvent event = new TextEvent();
        event.type = 2;
        event.id = consultId;
        event.consultType = consultType;
        event.targetClass = MDocConsultPagerActivtity.class;
        target.actions.add(event);

        return target;
    }

    //notification类型恒为问诊单列表
    private PushTarget buildVideoConsultIssueTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = MDocConsultVideoPagerActivity.class;

        // This builder is reached only when consultType is VIDEO, so the video unread update
        // always runs here. Its type 0 event goes to the video pager.
        if ("VIDEO".equals(consultType)) {
            //更新视频未读
            ConsultDataManager.updateVideoUnread();
        }

        TextEvent event = new TextEvent();
        event.type = 0;
        event.id = consultId;
        event.consultType = consultType;
        event.addClasses(new Class[]{MDocConsultVideoPagerActivity.class});
        target.actions.add(event);

        return target;
    }

    private PushTarget buildVideoConsultTarget() {
        PushTarget target = new PushTarget();

        target.activityClass = MDocVideoConsultDetailsActivity.class;

        //1 问诊单未读刷新
        TextEvent event = new TextEvent();
        event.type = 1;
        event.id = this.consultId;
        event.consultType = this.consultType;
        event.targetClass = MDocConsultVideoPagerActivity.class;
        target.actions.add(event);
        //2 对应的未读消息
        TextEvent eventUnread = new TextEvent();
        event = eventUnread;
        eventUnread.type = 1;
        event.id = this.consultId;
        event.consultType = this.consultType;
        event.targetClass = MDocVideoConsultDetailsActivity.class;
        target.actions.add(event);
        ConsultUnread.getInstance().selectOne2OneType();
        ConsultUnread.getInstance().selectTotal();
        return target;
    }

    private PushTarget buildConsultReplyTarget() {
        // Video replies reuse the video consult target. Other replies post the same pair of type-1
        // events to the text pager and details screens and refresh the total unread count.
        if ("VIDEO".equals(this.consultType)) {
            //回复和 视频一样
            return buildVideoConsultTarget();
        }

        PushTarget target = new PushTarget();
        target.activityClass = MDocConsultDetailsActivity.class;

        TextEvent event = new TextEvent();
        event.type = 1;
        event.id = this.consultId;
        event.consultType = this.consultType;
        event.targetClass = MDocConsultPagerActivtity.class;
        target.actions.add(event);


        //消息
        event = new TextEvent();
        event.type = 1;
        event.id = this.consultId;
        event.consultType = this.consultType;
        event.targetClass = MDocConsultDetailsActivity.class;
        target.actions.add(event);
        ConsultUnread.getInstance().selectTotal();
        return target;
    }

    //完成
    private PushTarget buildConsultCompleteTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = MDocConsultDetailsActivity.class;

        // Completion posts type-3 events to both the details screen and the pager list.
        TextEvent event = new TextEvent();
        event.type = 3;
        event.id = this.consultId;
        event.consultType = this.consultType;
        event.targetClass = MDocConsultDetailsActivity.class;
        target.actions.add(event);

        event = new TextEvent();
        event.type = 3;
        event.id = this.consultId;
        event.consultType = this.consultType;

        event.targetClass = MDocConsultPagerActivtity.class;
        target.actions.add(event);

        return target;
    }

    private PushTarget buildConsultEvaluateTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = DocEvaluatesActivity.class;

        // Only the evaluations screen is refreshed, with a type-1 event, and no unread counts
        // change.
        DocEvaluateEvent event = new DocEvaluateEvent();
        event.type = 1;
        event.targetClass = DocEvaluatesActivity.class;
        target.actions.add(event);
        return target;
    }

    private PushTarget buildFollowMessageTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = ChatActivity.class;
        //未读
        if (followId.equals(ChatActivity.followId)) {
            FollowEvent followEvent = new FollowEvent();
            followEvent.type = 1;
            followEvent.followId = followId;
            followEvent.targetClass = ChatActivity.class;
            target.actions.add(followEvent);
            return target;
        }
        String alertBody = this.alertBody;
        //最多保留前10个字符
        String showText = !TextUtils.isEmpty(alertBody) && alertBody.length() > 10
                ? alertBody.substring(0, 10) : alertBody;
        //未读当前关注项目的消息


        ConsultDataManager.updateFollowUnread(1);
        // The unread count rises by one and the preview is stored for this followId. Kind stays 0,
        // so showNotification falls back to followId as bizId when consultId is empty.
        ChatLastDbManager.saveTextMessage(followId, showText);

        return target;
    }

    //套餐
    private PushTarget buildPlusTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = PlusDetailActivity.class;

        // The pushed id replaces an empty consultId. Because kind is 0, showNotification then uses
        // it as bizId and as an intent extra.
        if (TextUtils.isEmpty(consultId)) {
            consultId = id;
        }

        ConsultDataManager.updatePlusUnread(1);
        // 发送事件
        PlusEvent event = new PlusEvent();
        // Sends action 3 to the plus manager screen, with a patient that holds only the pushed id.
        event.addClasses(new Class[]{PlusManagerActivity.class});
        event.patient = new AppointmentOutpatientDTO();
        event.patient.id = id;
        event.action = 3;
        target.actions.add(event);
        return target;
    }

    private PushTarget buildNurseTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = OrderDetailsActivity.class;
        // Kind 1 makes showNotification pass serveTitle, appointmentId and alertBody, and key the
        // notify id on appointmentId.
        target.kind = 1;

        // Sends one text event tagged with the push type to the order details, order list and home
        // screens.
        TextInputBean t = new TextInputBean();
        t.addClasses(new Class[]{OrderDetailsActivity.class});
        t.addClasses(new Class[]{OrderActivity.class});
        t.addClasses(new Class[]{HomePage.class});
        t.text = this.type;
        target.actions.add(t);
        return target;
    }

    private PushTarget buildNurseWarningTarget() {
        PushTarget target = new PushTarget();
        target.activityClass = TimeOutActivity.class;
        // Warning targets use the kind 1 extras but post no events, so only the notification is
        // shown.
        target.kind = 1;

        return target;
    }


}
