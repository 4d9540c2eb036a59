/*
 * Holds a profile record whose getters replace missing values with display defaults. The count
 * getters and getDocScoure return "0" or "" when the field is null or empty. getFollow treats an
 * unset hasFollow as false, and getGender maps "M" and "F" to Chinese labels and gives an unknown
 * label otherwise. Each defaulting getter writes its default back into the field, so later direct
 * reads of that field see the default too.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 博士
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocRes implements Serializable{
    public String id;//    主键；唯一标识
    public String docName;//    姓名
    public String docGender;//    性别
    public String docAvatar;//    头像
    public String docTitle;// 职称
    public String docWordsMedia;// 结束语媒体列表
    public String docDegree;// 职称
    public String docType;// 类型：FULLTIME：全职；PARTTIME，兼职
    public String docResume;// 个人履历，描述
    public String docWords;
    public String docSkill;// 擅长
    public String docScoure;//科室排名
    public String famous;//名医活动
    public String docStatus;// 状态
    public String hosName;//社区
    public String hosId;//关联的某个表id
    public String deptName; // 科室
    public String deptId; // 科室
    public Date createTime;
    public String creatorId;// 创建人id
    public String creatorType;// 创建人类型
    public String docQrcode;//    博士太阳码

    /**
     * 随访数量
     */
    private String patNum;
    /**
     * 服务数量
     */
    private String serveNum;
    /**
     * 粉丝数量
     */
    private String fansNum;
    /**
     * 咨询量
     */
    public String commentNum;

    public String getDocScoure(){
        if (TextUtils.isEmpty(docScoure)){
            docScoure="";
        }
        return docScoure;
    }

    /**
     * patNum, serveNum and fansNum are private, and their getters here turn null or "" into "0",
     * so a missing count displays as zero.
     */
    public String getPatNum(){
        if (TextUtils.isEmpty(patNum)){
            patNum="0";
        }
        return patNum;
    }

    public String getServeNum(){
        if (TextUtils.isEmpty(serveNum)){
            serveNum="0";
        }
        return serveNum;
    }

    public String getFansNum(){
        if (TextUtils.isEmpty(fansNum)){
            fansNum="0";
        }
        return fansNum;
    }
    /**
     * 关注状态
     */
    public Boolean hasFollow;

    /**
     * 得到关注状态，未设置时为未关注
     * @return
     */
    public boolean getFollow(){
        // hasFollow is a boxed Boolean, so null can mean unset. It becomes false here and stays
        // false for later direct reads.
        if (hasFollow==null){
            hasFollow=false;
        }
        return hasFollow;
    }



    /**
     * 得到性别
     * @return
     */
    public String getGender(){
        // Any code other than "M" or "F", including null, keeps the unknown label.
        String s="未知";
        if ("M".equals(docGender)){
            s="男";
        }
        if ("F".equals(docGender)){
            s="女";
        }
        return s;
    }

}
