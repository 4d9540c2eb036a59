/*
 * Article record whose fields are private and reached through getters and setters, which Jackson
 * uses to bind the JSON properties. Wrapper types let enable and readTimes stay null when the JSON
 * omits them.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleResult implements Serializable {
    private String articleId;

    private String content;

    private Date createTime;

    private String docId;

    private Boolean enable;

    private Date modifyTime;

    /**
     * Integer rather than int, so a missing readTimes stays null; callers that unbox getReadTimes
     * must handle null or a NullPointerException follows.
     */
    private Integer readTimes;

    private String title;

    private String titlePicId;

    /**
     * The only public field and it has no accessor, so Jackson binds it directly under the
     * property name isGrade.
     */
    public boolean isGrade;


    public String getArticleId() {
        return articleId;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDocId() {
        return docId;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public Integer getReadTimes() {
        return readTimes;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePicId() {
        return titlePicId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setReadTimes(Integer readTimes) {
        this.readTimes = readTimes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePicId(String titlePicId) {
        this.titlePicId = titlePicId;
    }
}
