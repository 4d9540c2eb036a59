/*
 * Holds one help article summary for the help list, read from JSON with unknown properties
 * ignored. It has the same fields as the detail record except newsType, with no getters, and
 * HelpAdapter shows only its title.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpRes implements Serializable {
    public String id;
    public Date createTime;
    public String title;
    public String titleCoverImg;
    public String viewCount;
    public String likesCount;
    public String sourceName;
    public String sourceUrl;
    public String authorName;
    public String content;

    public String creatorId;
    public String creatorType;
    public String showIndex;
}
