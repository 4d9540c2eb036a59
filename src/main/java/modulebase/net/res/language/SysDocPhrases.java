/*
 * JSON model of a doctor's stock phrase, with category, order, enabled flag and creator and
 * modifier audit fields; flags arrive as strings such as "0" or "1".
 */
package modulebase.net.res.language;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDocPhrases implements Serializable {
    public String id;

    /**
     * 分类
     */
    public String sysDicId;

    /**
     * 标题
     */
    public String content;

    /**
     * 医生id
     */
    public String docId;

    /**
     * 展示序号
     */
    public String showIndex;

    /**
     * 是否启用 0启用 1禁用
     */
    public String enabled;

    /**
     * 创建人id
     */
    public String creatorId;

    /**
     * 创建人类型 SYS系统 USER用户
     */
    public String creatorType;

    /**
     * 创建时间
     */
    public Date createTime;

    /**
     * 修改人id
     */
    public String modifierId;

    /**
     * 修改人类型 SYS系统 USER用户
     */
    public String modifierType;

    /**
     * 修改时间
     */
    public Date modifyTime;
    /**
     * A missing value leaves this false, since the JSON rule only skips fields that are not
     * declared.
     */
    public boolean isShowDelete;


}
