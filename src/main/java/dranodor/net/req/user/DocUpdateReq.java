/*
 * Body of the doctor information modify request sent by DocUpdateTask. That task fills only
 * avatar, skill, resume and outpatient time, so the do-not-disturb dates and the words stay null
 * unless set elsewhere.
 */
package dranodor.net.req.user;

import java.util.Date;

import modulebase.net.req.MBaseReq;

public class DocUpdateReq extends MBaseReq {
    public String service="smarthos.user.doc.infomation.modify";

    /**头像*/
    public String docAvatar;
    /**特长*/
    public String docSkill;
    /**坐诊时间*/
    public String outpatientTime;
    /**简介*/
    public String docResume;
    /**免打扰开始时间*/
    public Date noDisturbStarttime;
    /**免打扰结束时间*/
    public Date noDisturbEndtime;
    /**医生语录*/
    public String docWords;
}
