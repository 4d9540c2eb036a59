/*
 * Request body for the article add service: id, category, title, content and attached content
 * entries.
 */
package dranodor.net.req.article;

import java.util.List;

import modulebase.net.req.MBaseReq;

import dranodor.net.res.article.DocArticleContentApp;

public class MDocArtCompileReq extends MBaseReq{
    public String service = "smarthos.article.add";
    public String id;
    /**
     * 文章分类
     */
    public String articleType;
    public String title;
    public String content;
    /**
     * Boxed, so it can stay null when the publish state is not given.
     */
    public Boolean isPublish;
    public List<DocArticleContentApp> contentApps;
}
