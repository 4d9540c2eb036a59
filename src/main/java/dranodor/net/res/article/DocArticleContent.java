/*
 * Serializable record of an article's content with creator and modifier audit fields; Jackson
 * fills it, ignores unknown properties, and it has no behaviour of its own.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleContent implements Serializable {

    public String content;

    public String id;

    public Boolean enabled;

    public Date createTime;

    public String creatorId;

    public String creatorType;

    public Date modifyTime;

    public String modifierId;

    public String modifierType;
}
