/*
 * Pairs a chat message with the profile of its sender, either a doctor or a patient. The getters
 * take avatar, name, icon and department from that profile. When both profiles are present, the
 * doctor's data wins, because it is checked second and overwrites the patient's.
 */
package dranodor.net.res.consult1;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.common.GenderUtil;
import modulebase.net.res.user.Doc;

import dranodor.AppResources;
import dranodor.net.res.Pat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes implements Serializable {
    public ConsultMessage consultMessage;

    //doc/pat  之一
    public Doc userDocVo;
    public Pat userPat;

    public String getReplyHead() {
        String head = "";
        if (userPat != null) head = userPat.patAvatar;
        if (userDocVo != null) head = userDocVo.docAvatar;
        return head;
    }

    /**
     * Returns null when neither profile is present.
     */
    public Spanned getReplyName() {
        Spanned ms = null;
        if (userPat != null)
            ms = getName(userPat.patName, "", "");
        if (userDocVo != null)
            ms = getName(userDocVo.docName, userDocVo.docTitle, userDocVo.deptName);
        return ms;
    }

    //预留判断状态
    public boolean getMsgSenderType() {
        // True when the sender is a doctor or when neither profile is set; false only for a reply
        // with just a patient profile.
        boolean sendType = true;
        if (userPat == null && userDocVo == null) {
            sendType = true;
        } else sendType = userDocVo != null;
        return sendType;
    }

    @JsonIgnore
    public boolean isMeSender(){//是否是治疗医生发送的消息(true:自己  false:别人)
        // Decides by the message's replierType, not by which profile is attached. A missing
        // message counts as someone else's.
        if(consultMessage==null)
            return false;

        return "DOC".equals(consultMessage.replierType);
    }

    public int getIcon() {
        int mId = AppResources.ImageIds.default_head_pat;
        if (userPat != null)
            mId = GenderUtil.patIconRes(userPat.patGender);
        if (userDocVo != null)
            mId = GenderUtil.docIconRes(userDocVo.docGender);
        return mId;
    }

    /**
     * Builds HTML with the name in dark grey, followed by the title and the department in smaller,
     * lighter text. Each of these two gets two non-breaking spaces before it, and the department
     * also gets a bar. A null or empty title or department is skipped.
     */
    public Spanned getName(String userName, String title, String dept) {
        if (title == null) title = "";
        if (dept == null) dept = "";
        String ms = "<html><body>" +
                "<font color=#333333>" + userName + "</font>";
        if (!TextUtils.isEmpty(title))
            ms += "<small><font color=#666666>&nbsp;&nbsp;" + title + "</font></small>";
        if (!TextUtils.isEmpty(dept))
            ms += "<small><font color=#666666>&nbsp;&nbsp;|&nbsp;&nbsp;" + dept + "</font></small>";
        ms += "</body></html>";
        return Html.fromHtml(ms);
    }

    public String getDept() {
        String ms="";
        if (userDocVo == null) return ms;

        // Puts the department first and then the title, the reverse of getName's order. Gives an
        // empty string when there is no doctor profile.
        return userDocVo.deptName + "  |  " + userDocVo.docTitle ;
    }
}
