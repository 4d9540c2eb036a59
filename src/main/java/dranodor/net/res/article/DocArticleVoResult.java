/*
 * Article result that pairs a DocArticleResult with doctor and title-picture data. getDocAvatar
 * and getDocName flatten the doctor's fields into display strings.
 */
package dranodor.net.res.article;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.data.SysAttachment;

import dranodor.net.res.doc.SysDoc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleVoResult implements Serializable {
    private DocArticleResult docArticle;
    private SysDoc sysDoc;
    private SysAttachment titlePic;

    public DocArticleResult getDocArticle() {
        return docArticle;
    }

    /**
     * Never returns null: gives an empty string when sysDoc is missing or its avatar is empty, and
     * the avatar value otherwise.
     */
    public String getDocAvatar() {
        if (sysDoc == null) {
            return "";
        }
        if (TextUtils.isEmpty(sysDoc.docAvatar)) {
            return "";
        }
        return sysDoc.docAvatar;
    }

    /**
     * Applies the same empty-string fallback as getDocAvatar, but to the doctor's name.
     */
    public String getDocName() {
        if (sysDoc == null) {
            return "";
        }
        if (TextUtils.isEmpty(sysDoc.docName)) {
            return "";
        }
        return sysDoc.docName;
    }


    public SysDoc getSysDoc() {
        return sysDoc;
    }

    public SysAttachment getTitlePic() {
        return titlePic;
    }

    public void setDocArticle(DocArticleResult docArticle) {
        this.docArticle = docArticle;
    }

    public void setSysDoc(SysDoc sysDoc) {
        this.sysDoc = sysDoc;
    }

    public void setTitlePic(SysAttachment titlePic) {
        this.titlePic = titlePic;
    }

}
