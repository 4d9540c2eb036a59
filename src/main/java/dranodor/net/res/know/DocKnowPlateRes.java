package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 音频标签(主题)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowPlateRes implements Serializable {
    /**
     * Unknown JSON fields are skipped; only id and moduleName are read.
     */
    public String id;
    public String moduleName;
}
