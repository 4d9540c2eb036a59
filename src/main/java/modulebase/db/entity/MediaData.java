package modulebase.db.entity;

import java.io.Serializable;

/**
 * 本地录音/视频记录(文章和音频库的媒体文件)
 * type: 1 录音, 2 视频
 */
public class MediaData implements Serializable {
    /**
     * The fields are public, and only id has a setter, so other values are set directly or through
     * the constructor. Every field must stay serializable for Java serialization to work.
     */
    public Long id;
    /**名称*/
    public String title;
    /**所属医生手机号*/
    public String mobile;
    /**时长(秒)*/
    public int duration;
    /**本地路径*/
    public String path;
    /**上传后的网址*/
    public String url;
    /**文件大小(字节)*/
    public String size;
    public int type;

    public MediaData() {
    }

    public MediaData(Long id, String title, String mobile, int duration, String path, String url, String size, int type) {
        this.id = id;
        this.title = title;
        this.mobile = mobile;
        this.duration = duration;
        this.path = path;
        this.url = url;
        this.size = size;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }

    /**
     * The type value is returned as stored; nothing here limits it to 1 or 2.
     */
    public int getType() {
        return type;
    }
}
