package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 音频知识和它的作者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowRes implements Serializable {
    public String docId;
    public String docGender;
    public String docAvatar;
    public String docName;
    public String docTitle;
    public String docHosName;
    public String docDeptName;
    public String moduleName;
    /**本人是否已点赞*/
    public boolean islikes;
    public DocKnowDateRes snsKnowledge;

    public String getModuleName() {
        // Falls back to the nested knowledge's moduleName when the top-level one is null; returns
        // null if both are.
        if (moduleName == null && snsKnowledge != null) {
            return snsKnowledge.moduleName;
        }
        return moduleName;
    }
}
