/*
 * Plain record of an institution's name, description, phone, picture, address and area code, with
 * no logic; unknown JSON keys are ignored.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 平台所有的机构信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysHos implements Serializable {
    public String hosName;
    public String hosContent;//	机构描述
    public String hosPhone;
    public String hosPic;
    public String address;
    public String areaCode;
}
