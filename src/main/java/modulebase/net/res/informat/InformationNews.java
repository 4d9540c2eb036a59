/*
 * JSON model of a news or banner article, with title, cover, content, status, order, source,
 * author, times and counts; unknown JSON fields are ignored.
 */
package modulebase.net.res.informat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>功能描述：</b> 轮播等标题<br>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InformationNews implements Serializable {

    public String id;

    /**
     * 标题
     */
    public String title;

    /**
     * 标题封面图
     */
    public String titleCoverImg;

    /**
     * 内容
     */
    public String content;

    /**
     * 发布状态(0已发布，1已下架)
     */
    public String newsType;

    /**
     * 展示序号
     */
    public Integer showIndex;


    public String sourceName;

    public String authorName;

    public Boolean top;

    public Date createTime;

    public Date modifyTime;

    /**
     * 点击量
     */
    public Integer viewCount;

    /**
     * 点赞量
     */
    public Integer likesCount;

    /**
     * A null view count becomes 0 and is stored, so this getter never returns null; likesCount
     * gets no such default.
     */
    public Integer getViewCount() {
        if (viewCount == null){
            viewCount = 0;
        }

        return viewCount;
    }

    public String tagName;

    public String sourceUrl;
}
