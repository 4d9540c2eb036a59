package dranodor.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 七牛上传凭证: token, 空间域名 url
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Upload7NRes implements Serializable {
    /**
     * Unknown JSON fields are ignored; a field missing from the JSON stays null.
     */
    public String token;
    public String url;
}
