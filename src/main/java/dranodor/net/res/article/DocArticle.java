/*
 * Serializable article record filled by Jackson, which skips unknown JSON properties; getTime
 * gives one timestamp for the article.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticle implements Serializable {

    public String id;

    public String title;

    public String titlePicId;

    public String content;

    public String docId;

    public Date createTime;

    public Date modifyTime;

    public Boolean enable;

    public boolean isGrade;

    public String articleType;

    public String remark;

    public int readTimes;

    public boolean publish;


    @JsonIgnore
    public Date getTime() {
        if (modifyTime == null) {
            modifyTime = createTime;
        }
        return modifyTime;
    }


}
