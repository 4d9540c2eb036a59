/*
 * One service entry of DocInfo.docServeList. Its getters replace null or empty values with "", "0"
 * or false and write them back, so DocInfo.initOpenBusiness never reads a null flag or price.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 博士服务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocServe implements Serializable{
    public String docId;
    public String moduleId;//唯一，标识模块，
    public String serveName;//服务名称
    public Boolean isUsed;//是否使用
    public String servePrice;//服务价格 元
    public String serveReadme;//说明


    public String getServeName(){
        if (serveName==null){
            serveName="";
        }
        return serveName;
    }

    public String getServePrice(){
        if (TextUtils.isEmpty(servePrice)){
            servePrice="0";
        }
        return servePrice;
    }

    /**
     * Returns a Boolean object that is never null after this call, so unboxing it into DocInfo's
     * boolean slots does not fail.
     */
    public Boolean getUsed() {
        if (isUsed==null){
            isUsed=false;
        }
        return isUsed;
    }
}
