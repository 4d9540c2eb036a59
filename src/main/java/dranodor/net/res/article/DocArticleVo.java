/*
 * Aggregate article view as received in JSON: the article, its content blocks, the doctor record,
 * the title picture and the content. Any of these can be null when the response omits it.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.data.SysAttachment;

import dranodor.net.res.doc.SysDoc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleVo implements Serializable {

    public List<DocArticleContentApp> contentApps;

    public SysDoc userDocVO;

    public DocArticle docArticle;

    public SysAttachment titlePic;

    public DocArticleContent content;

    public String articleContent;

}
