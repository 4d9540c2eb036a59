/*
 * One refusal reason entry from a dictionary list, with its name, value, level, sort index and
 * audit fields. createTime and modifyTime are raw longs, not Date objects.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * 执行医生拒绝原因
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefuseApplyRes extends MBaseResult {

    public long createTime;//创建时间
    public String creatorId;//创建人ID
    public String creatorType;//创建人类型
    public String dicLevel;
    public String dicName;//字典名称
    public int dicSort;
    public String dicValue;
    public String hosId;
    public String id;
    public String modifierId;//修改人ID
    public String modifierType;//修改人类型
    public long modifyTime;
}
