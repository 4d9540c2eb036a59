/*
 * Holds a follow-up record linking a docId and a patId. Its getters and setter keep patDisplayname
 * from ending up null and turn a null vipStatus into false, storing each default back in the
 * field.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 随访
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable{
    public String id;// 主键
    public String docId;// 医生id
    public String patId;// 关联的某个表id
    public String lastMsgId;// 最后一条消息id
    public Date lastMsgTime;// 最后一条消息时间
    public String patDisplayname;// 用户呈现姓名
    public Date vipExpireTime;//会员过期时间
    public Boolean vipStatus;// 是否会员

    public String getPatDisplayname(){
        if (patDisplayname==null){
            patDisplayname="";
        }
        return patDisplayname;
    }

    public boolean getVipStatus(){
        if (vipStatus==null){
            vipStatus=false;
        }
        return vipStatus;
    }

    public void setPatDisplayname(String patDisplayname){
        // A null argument is stored as "", matching what getPatDisplayname returns for an unset
        // name.
        this.patDisplayname=patDisplayname==null?"":patDisplayname;
    }

    public void setVipStatus(boolean vipStatus){
        this.vipStatus=vipStatus;
    }
}
