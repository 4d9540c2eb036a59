package modulebase.net.req;

import java.io.Serializable;

/**
 * 请求包基类：service 为接口名，其余为公共参数
 * （子类多数声明自己的 service 字段，JSON 中以子类的为准）
 */
public class MBaseReq implements Serializable {
    private static final long serialVersionUID = 1L;

    public String service;
    public String token;
    public String random;
    public String version;
    /** 服务商id */
    public String spid = "1001";
    /** 操作者 */
    public String oper = "127.0.0.1";
    /** 渠道 */
    public String channel = "41";

    public void setToken(String token) {
        this.token = token;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
