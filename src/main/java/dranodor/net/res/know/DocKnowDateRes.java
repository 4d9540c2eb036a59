package dranodor.net.res.know;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 音频知识(医生说)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowDateRes implements Serializable {
    public String id;
    public String docId;
    public String knowTitle;
    /**音频地址*/
    public String knowUrl;
    /**音频时长(秒)*/
    public int knowLength;
    public String description;
    public String moduleId;
    public String moduleName;
    public Date createTime;
    public int likes;
    public int readNum;
    /**本地播放进度(百分比)*/
    @JsonIgnore
    public int playProgress;
    /**进度图,不序列化*/
    @JsonIgnore
    public transient Bitmap proBit;

    /**时长文字 如 1'05"*/
    @JsonIgnore
    public String getDurationString() {
        // Seconds are not zero-padded: 65 s gives 1'5" and 45 s gives 45".
        int m = knowLength / 60;
        int s = knowLength % 60;
        return (m > 0 ? m + "'" : "") + s + "\"";
    }

    /**上次播放到的位置(毫秒)*/
    @JsonIgnore
    public double getProgress() {
        // Example: 50% of 120 s is 60000 ms.
        return playProgress / 100.0 * knowLength * 1000;
    }
}
