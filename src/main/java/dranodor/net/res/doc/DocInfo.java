/*
 * Holds a profile built from a DocRes, its service list, the current user's FollowDocpat and a
 * DocNoticeDetails notice, plus flags derived from them. initOpenBusiness must be called after the
 * fields are filled. It walks docServeList and copies each known moduleId's used flag and price
 * into the private arrays isOpneConsultl and price, which the isOpen getters then read. Before
 * that call those getters return the array defaults, so isOpenRegistration reports true and
 * isOpenInquiryPrice returns null. getFollow and isValid base their answers on whether
 * followDocpat and userDocNotice are present.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 博士信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocInfo implements Serializable {
    public DocRes doc;
    public List<UserDocServe> docServeList;//服务列表
    public FollowDocpat followDocpat;//当前用户的随访信息
    public DocNoticeDetails userDocNotice;//公告
    /**
     * Slots by index are 0 picture-text, 1 phone, 2 video, 3 booking and 4 outpatient. Index 3
     * starts as true and stays true unless a BOOK entry overrides it.
     */
    private boolean isOpneConsultl[]={false,false,false,true,false};//图文 电话 视频 预约挂号 门诊
    /**
     * Only slots 0 to 2 hold prices, because BOOK and APPOINTMENT_OUTPATIENT entries never write
     * here.
     */
    private String price[]=new String[3];//开通权限的会话价格


    /**
     * 关注状态默认关注
     */
    public Boolean hasFollow=true;
    /**
     * 得到状态
     * @return
     */
    public boolean getFollow(){
        // This also overwrites hasFollow, so its true default becomes false once getFollow finds
        // no followDocpat; when one is present, hasFollow is left as it was.
        if (followDocpat==null){
            hasFollow=false;
            return false;
        }
        return true;
    }

    /**
     * 初始化开通的业务,判断服务权限
     */
    public void initOpenBusiness(){
        if (docServeList==null){
            docServeList=new ArrayList<>();
        }
        // If two entries share a moduleId, the later one wins. Example: a CONSULT_PIC entry with
        // isUsed null and servePrice "" sets slot 0 to false and price[0] to "0" through the
        // UserDocServe getters.
        for (int i=0;i<docServeList.size();i++){
            UserDocServe userDocServe=docServeList.get(i);
            String moduleId=userDocServe.moduleId;
            if ("CONSULT_PIC".equals(moduleId)){
                isOpneConsultl[0]=userDocServe.getUsed();
                price[0]=userDocServe.getServePrice();
            }
            if ("CONSULT_PHONE".equals(moduleId)){
                isOpneConsultl[1]=userDocServe.getUsed();
                price[1]=userDocServe.getServePrice();
            }
            if ("CONSULT_VIDEO".equals(moduleId)){
                isOpneConsultl[2]=userDocServe.getUsed();
                price[2]=userDocServe.getServePrice();
            }
            if ("BOOK".equals(moduleId)){
                isOpneConsultl[3]=userDocServe.getUsed();
            }
            if ("APPOINTMENT_OUTPATIENT".equals(moduleId)){
                isOpneConsultl[4]=userDocServe.getUsed();
            }
        }
    }

    /**
     * 是否开通了问诊业务
     * @return
     */
    public boolean isOpenInquiry(){
        return isOpneConsultl[0];
    }

    /**
     * 是否开通了问诊业务，返回咨询价格
     * @return
     */
    public String isOpenInquiryPrice(){
        // Returns null until initOpenBusiness has seen a CONSULT_PIC entry; after that it is never
        // null, because getServePrice substitutes "0".
        return price[0];
    }

    /**
     * 是否开通了门诊挂号
     * @return
     */
    public boolean isOpenPlusn(){
        return isOpneConsultl[4];
    }

    /**
     * 是否支持预约
     * @return
     */
    public boolean isOpenRegistration(){
        return isOpneConsultl[3];
    }

    /**
     * 是否有效
     * @return
     */
    public boolean isValid(){
        if (userDocNotice==null){
            return false;
        }
        // Only the presence of both dates is checked; their values are not compared with each
        // other or with the current time.
        if (userDocNotice.noticeEndDate==null||userDocNotice.noticeStartDate==null){
            return false;
        }else {
            return true;
        }
    }
}
