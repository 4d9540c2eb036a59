/*
 * Holds one help article's details as read from JSON by Jackson, which drops any property not
 * declared here. Several getters swap a missing value for an empty string so views can show it
 * without null checks.
 */
package maccount.net.res.help;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDetailsRes implements Serializable {

    public String id;
    public Date createTime;
    public String title;
    public String titleCoverImg;
    public String viewCount;
    public String likesCount;
    public String newsType;
    public String sourceName;
    public String sourceUrl;
    public String authorName;
    public String content;
    public String creatorId;
    public String creatorType;
    public String showIndex;

    /**
     * On the first null read, this getter stores "" back into the field, so later direct reads of
     * the field also see "".
     */
    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    /**
     * Unlike the other getters, this returns "" for both null and empty values and leaves the
     * field itself unchanged.
     */
    public String getSourceName() {
        if (TextUtils.isEmpty(sourceName))
            return "";
        return sourceName;
    }

    public String getTitleCoverImg() {
        if (titleCoverImg == null) {
            titleCoverImg = "";
        }
        return titleCoverImg;
    }

    public String getViewCount() {
        if (viewCount == null) {
            viewCount = "";
        }
        return viewCount;
    }
}
