package dranodor.ui.photos;

import java.io.Serializable;

/**
 * 本地视频信息: title 名称, description 本地路径, url 大小(字节), tag 时长(毫秒), imageUrl 缩略图
 */
public class ShareInfo implements Serializable {
    public String title;
    public String description;
    /**
     * Holds the file size in bytes as text, not a link.
     */
    public String url;
    public String tag;
    public String imageUrl;
}
