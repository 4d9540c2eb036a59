/*
 * JSON model of a captcha reply: the image as base64 text, an id for recognition and a DOM id;
 * unknown fields are skipped.
 */
package modulebase.net.res.code;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CaptchaVo implements Serializable {

    /**
     * 渲染图片(base64格式)
     */
    public String value;
    /**
     * 识别返回id
     */
    public String cid;
    /**
     * 渲染DOMid
     */
    public String imgStr;
}
