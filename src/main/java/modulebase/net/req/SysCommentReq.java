/*
 * Request body naming a system string parameter by key; defaultString starts as "1".
 */
package modulebase.net.req;

public class SysCommentReq extends MBaseReq {
    public String service = "smarthos.system.param.string";
    public String key;
    public String defaultString = "1";
}
