package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 可安排的加号时间（某天的上午/下午）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreeTime implements Serializable {
    /** 日期 yyyy-MM-dd */
    public String arrangeTime;
    /** AM 上午 / PM 下午 */
    public String arrangeAmpm;

    public String getAmpmText() {
        // Anything other than "AM", including null, shows as 下午.
        return "AM".equals(arrangeAmpm) ? "上午" : "下午";
    }
}
