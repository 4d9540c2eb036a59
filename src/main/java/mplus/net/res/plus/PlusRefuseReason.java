package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 字典拒绝理由
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlusRefuseReason implements Serializable {

    /**
     * Id
     */
    public String id;

    /**
     * 字典编号
     */
    public String dicValue;

    /**
     * 字典名称
     */
    public String dicName;

    /**
     * 创建时间
     */
    public Date createTime;

    /**
     * 创建人类型
     */
    public String creatorType;

    /**
     * 字典排序
     */
    public int dicSort;

    /**
     * 创建人Id
     */
    public String creatorId;

    /**
     * 是否选中
     */
    public boolean ischecked;
}
