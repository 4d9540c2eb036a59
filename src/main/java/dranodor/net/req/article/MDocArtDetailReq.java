/*
 * Article detail request whose service name is not set here; both operation flags default to
 * false.
 */
package dranodor.net.req.article;

import modulebase.net.req.MBaseReq;

public class MDocArtDetailReq extends MBaseReq {
    public String service;

    public String id;
    /**
     * 是否阅读操作
     */
    public boolean isRead;
    /**
     * 是否评分操作
     */
    public boolean isGrade;
}
