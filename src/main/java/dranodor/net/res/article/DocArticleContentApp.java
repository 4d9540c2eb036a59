/*
 * One content block of an article, filled from JSON by Jackson, plus client-only fields kept out
 * of JSON. contentType selects both the drag icon and the drag hint text for the block. getImage
 * prefers a local path over the content sent by the server.
 */
package dranodor.net.res.article;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import dranodor.AppResources;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleContentApp implements Serializable {

    public String id;
    public String title;

    public String content;

    public String contentType;// TEXT、IMAGE、AUDIO、VIDEO

    public Boolean enabled;

    public String modifierType;

    public String modifierId;

    public Date modifyTime;

    public String creatorType;

    public String creatorId;

    public Date createTime;

    public String articleId;

    public Integer sort;

    @JsonIgnore
    public int voiceLength;

    @JsonIgnore
    public String localUrl;// 本地地址

    @JsonIgnore
    public String tag;// 添加的标志

    @JsonIgnore
    public String getImage() {
        // Returns localUrl when it is non-empty, otherwise content; e.g. with localUrl null and
        // content holding a URL, the URL is returned.
        if (!(TextUtils.isEmpty(localUrl))) {// 不为空
            return localUrl;
        }
        return content;
    }

    @JsonIgnore
    public int getDragIncn() {
        int res = AppResources.ImageIds.drag_text;
        // Any unrecognised type keeps the text drag icon chosen above; a null contentType throws
        // NullPointerException, because Java throws when a switch is on a null String.
        switch (contentType) {
            case "TEXT":
                res = AppResources.ImageIds.drag_text;
                break;
            case "IMAGE":
                res = AppResources.ImageIds.drag_pic;
                break;
            case "AUDIO":
                res = AppResources.ImageIds.drag_voice;
                break;
            case "VIDEO":
                res = AppResources.ImageIds.drag_video;
                break;
        }
        return res;
    }

    @JsonIgnore
    public String getDragText() {
        String res = "";
        // Unrecognised types return an empty string; a null contentType throws in this switch, as
        // in getDragIncn.
        switch (contentType) {
            case "TEXT":
                res = "拖动来调整文字位置";
                break;
            case "IMAGE":
                res = "拖动来调整图片位置";
                break;
            case "AUDIO":
                res = "拖动来调整语音位置";
                break;
            case "VIDEO":
                res = "拖动来调整视频位置";
                break;
        }
        return res;
    }


}
