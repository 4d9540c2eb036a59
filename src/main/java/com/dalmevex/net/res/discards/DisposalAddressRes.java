/*
 * Disposal address entry linked to a hospital by hosId and hosName; unknown JSON properties are
 * ignored.
 */
package com.dalmevex.net.res.discards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisposalAddressRes implements Serializable {

    public String disposalAddr;
    public String hosId;
    public String hosName;
    public String id;

}
