/*
 * One attachment record with its file name, type and URL, plus the model id and type it is linked
 * to. createTime is a raw long here rather than a Date, so any formatting is left to the caller.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 附件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttasBean implements Serializable {

    public long createTime;//       "createTime"
    public String creatorId;//       "creatorId"
    public String creatorType;//       "creatorType"
    public String id;//       "id"
    public String attaFileName;//       "attaFileName"
    public String attaFileType;//       "attaFileType"
    public String attaFileUrl;//       "attaFileUrl"
    public String attaModelId;//       "attaModelId"
    public String attaModelType;//       "attaModelType"

}
