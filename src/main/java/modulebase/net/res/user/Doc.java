/*
 * Doctor profile read from JSON. The id card and mobile fields are marked @JsonIgnore, so Jackson
 * skips them and they hold values only when set directly. Getters supply "0" or empty defaults for
 * counts and source, and two masking methods build display strings that hide the middle of the id
 * card and phone number.
 */
package modulebase.net.res.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生实体类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Doc implements Serializable
{
    public String id;

    /**
     * 医院id
     */
    public String hosId;

    /**
     * 医院名称
     */
    public String hosName;

    /**
     * 科室id
     */
    public String deptId;

    /**
     * 科室名称
     */
    public String deptName;

    /**
     * 医生姓名
     */
    public String docName;

    /**
     * 职称id
     */
    public String docTitle;

    /**
     * 医生寄语
     */
    public String docWords;

    /**
     * 简历
     */
    public String docResume;

    /**
     * 擅长
     */
    public String docSkill;

    /**
     * 二维码
     */
    public String docQrcode;

    /**
     * 客户端医生头像
     */
    public String docAvatar;

    /**
     * 性别
     */
    public String docGender;

    /**
     * 学历
     */
    public String docDegree;

    /**
     * 来源
     */
    public String docScoure;

    /**
     * 状态:0申请中，1已拒绝，2已通过，3已注销
     */
    public String docStatus;

    /**
     * 医生身份证
     */
    @JsonIgnore
    public String docIdcard;

    /**
     * 医生手机
     */
    @JsonIgnore
    public String docMobile;

    /**
     * 0普通医生 1名医
     */
    public String famous;

    /**
     * 出诊周期
     */
    public String outpatientTime;

    public String loginTime;

    public String  subDocType;

    public String docWordsMedia;

    public String docType;

    public String commentNum;

    public boolean isLogin;

    private String fansNum;//粉丝

    private String serveNum;//服务人数

    public Doc() {
    }

    /**
     * A null or empty fan count becomes "0" and is stored, so later reads skip the check;
     * getServeNum works the same way.
     */
    public String getFansNum() {
        if (TextUtils.isEmpty(fansNum)){
            fansNum = "0";
        }
        return fansNum;
    }


    public String getServeNum() {
        if (TextUtils.isEmpty(serveNum)){
            serveNum = "0";
        }
        return serveNum;
    }

    /**
     * Only null is replaced, with an empty string; an empty value is returned as is.
     */
    public String getDocScoure() {
        if (TextUtils.isEmpty(docScoure)){
            docScoure = "";
        }
        return docScoure;
    }

    /**
     * Never returns null, which the masking method needs before calling length and substring.
     */
    @JsonIgnore
    public String getDocIdCard(){
        return docIdcard == null ? "" : docIdcard;
    }

    @JsonIgnoreProperties
    public String getDocPhone(){
        return docMobile == null ? "" : docMobile;
    }

    /**
     * Keeps the first 3 and last 4 characters with length minus 10 stars between, so 18 characters
     * give 3 + 8 stars + 4, 15 in all. From 4 to 7 characters only the first 3 remain, 3 or fewer
     * give an empty string, and empty input gives the fixed text 缺失.
     */
    @JsonIgnore
    public String getHintCard() {
        if (TextUtils.isEmpty(getDocIdCard())){
            return "缺失";
        }

        int length = getDocIdCard().length();
        String start = "" ;
        String end = "" ;
        if (length > 3){
            start = getDocIdCard().substring(0,3);
        }
        if (length > 7){
            end = getDocIdCard().substring(length-4,length);
        }

        for (int i = 0; i < length - 10; i++) {
            start = start + "*";
        }
        return (start + end);
    }

    /**
     * Keeps the first 3 and last 3 characters with length minus 6 stars between, so 11 digits give
     * 3 + 5 stars + 3. From 4 to 6 characters only the first 3 remain, 3 or fewer give nothing,
     * and empty input gives an empty string.
     */
    @JsonIgnore
    public String getHintPhone() {
        if (TextUtils.isEmpty(getDocPhone())){
            return "";
        }

        int length = getDocPhone().length();
        String start = "" ;
        String end = "" ;
        if (length > 3){
            start = getDocPhone().substring(0,3);
        }
        if (length > 6){
            end = getDocPhone().substring(length-3,length);
        }

        for (int i = 0; i < length - 6; i++) {
            start = start + "*";
        }
        return (start + end );
    }

}
