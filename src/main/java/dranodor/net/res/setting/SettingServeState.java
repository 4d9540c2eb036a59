package dranodor.net.res.setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 业务设置修改结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingServeState implements Serializable {
    public String moduleId;
    /**
     * Kept as the raw text from the server, not parsed to a boolean.
     */
    public String isUsed;
}
