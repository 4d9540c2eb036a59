/*
 * JSON model of one advertisement entry: name, image, link, display order, what a click leads to,
 * and client and user type fields, all as received.
 */
package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAdSetting implements Serializable {

    /**
     * 广告名称
     */
    public String adName;

    public String clientType;

    /**
     * 广告图
     */
    public String adLayout;

    /**
     * 广告链接
     */
    public String adUrl;

    /**
     * 展示序号
     */
    public Integer showIndex;


    public String clickLayout;//点击跳转

    public String clickType;//点击类型

    public String clickVal;//点击项

    public String userType;//用户类型
}
