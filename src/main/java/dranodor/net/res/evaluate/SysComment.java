/*
 * Holds a comment record whose score is kept as text. getModuleDiyStr maps four module codes to
 * Chinese labels for display.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysComment implements Serializable {

    public String commenteeType;//    评论对象类型
    public String commenteeId;//    评论者，用户id或医生id
    public String moudleType;//    评论来自哪个模块
    public String moudleId;//    某个模块的主键
    public String number;//    评论序号
    public String content;//    内容
    public Date createTime;
    public String auditStatus;// 审核状态
    public String score;//分数
    public String moduleDiyStr;//ONE2ONEPIC:图文咨询；PLATFORMPIC：科室咨询；VIDEO视频咨询；NURSE：专科护理

    /**
     * 评论业务模块
     *
     * @return
     */
    public String getModuleDiyStr() {
        // Any code other than the four listed, including null, yields "", because each comparison
        // calls equals on the constant rather than on the field.
        String t = "";
        if ("ONE2ONEPIC".equals(moduleDiyStr)) {
            t = "图文咨询";
        }
        if ("PLATFORMPIC".equals(moduleDiyStr)) {
            t = "科室咨询";
        }
        if ("VIDEO".equals(moduleDiyStr)) {
            t = "视频咨询";
        }
        if ("NURSE".equals(moduleDiyStr)) {
            t = "专科护理";
        }
        return t;
    }
}
