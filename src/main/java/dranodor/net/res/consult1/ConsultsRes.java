/*
 * Wraps one consultation for list and detail screens: the order itself, unread and waiting counts,
 * the viewer's like record, attachments, the sender's profile and the linked visit record. Helpers
 * update read and like state locally, in place, and derive image URLs and ids from the nested
 * objects. setReadAll, getConsultId, isReplyHistory and isRead read consultInfo directly, so it
 * must be non-null before they are called.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

import dranodor.net.res.Pat;
import dranodor.net.res.doc.FollowDocpat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {
    public ConsultInfo consultInfo;
    public String noReadReplyCount;
    public String waitCount;
    public ConsultPraiseRecord praiseRecord;

    //doc/pat  之一
    public List<AttaRes> attaList;
    public Doc userDocVo;
    public Pat userPat;
    private ArrayList<String> imageUrls;

    public List<UserCommonPatRecord> userCommonPatRecordList;//常驻就诊人记录（由于需要一条数据，采用List模仿）
    public FollowDocpat followDocpat;
    //视频安排时间（已格式化）
    public String consultTimeFormat;

    public void setReadAll() {
        // Marks the order read locally by zeroing the unread count and setting the read flag,
        // which makes isRead return true.
        noReadReplyCount = "0";
        //是否已读
        consultInfo.isRead = "true";
    }

    public void setPraiseState(String consultId) {
        if (praiseRecord == null) {
            praiseRecord = new ConsultPraiseRecord();
        }
        praiseRecord.consultId = consultId;
    }

    public void addOneZanNum() {
        if (consultInfo == null) return;

        //暂时自动加一，应该从接口重新读取
        int i = NumberParser.parseInt(consultInfo.praiseCount);
        consultInfo.praiseCount = "" + (i + 1);
    }

    public List<AttaRes> getAttaList() {
        if (attaList == null) {
            attaList = new ArrayList<>();
        }
        return attaList;
    }

    public ArrayList<String> getImageUrls() {
        // Built once from the attachments on the first call and then cached, so attachments added
        // later don't appear. The call also replaces a null attaList with an empty list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            attaList = getAttaList();
            for (int i = 0, size = attaList.size(); i < size; i++) {
                AttaRes attaRes1 = attaList.get(i);
                imageUrls.add(attaRes1.getUrl());
            }
        }
        return imageUrls;
    }

    public String getCompatRecord() {
        String compatId="";

        UserCommonPatRecord userCommonPatRecord=null;
        // Only the first record in the list is used. An empty or null list, or a null first
        // record, gives an empty string.
        if (userCommonPatRecordList!=null && userCommonPatRecordList.size()>0)
            userCommonPatRecord=userCommonPatRecordList.get(0);

        if (userCommonPatRecord!=null)
            compatId=userCommonPatRecord.compatRecord;

        return compatId;
    }

    public String getConsultId(){
        return consultInfo.id;
    }

    public String getFollowDocpatId(){
        String s="";
        if (followDocpat!=null)
            s=followDocpat.id;
        return s;
    }

    //是否有回复过
    public boolean isReplyHistory() {
        return consultInfo.lastReplyTime!=null;
    }

    public boolean isRead() {
        // Counts as read only when the unread count parses to 0 and the order's read flag is
        // exactly "true".
        return NumberParser.parseInt(noReadReplyCount,0)==0 && "true".equals(consultInfo.isRead);
    }

    public boolean isVideoConsult() {
        return consultInfo != null && "VIDEO".equals(consultInfo.consultType);
    }

    public boolean isZan() {
        // Any existing record counts as liked; setPraiseState creates one if none exists.
        return praiseRecord != null;
    }
}
