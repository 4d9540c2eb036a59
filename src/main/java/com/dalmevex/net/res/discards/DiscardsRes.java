/*
 * Holds waste disposal information for an appointment: where, by whom and when it was handled,
 * plus attachments. The JSON payload fills the public fields, and getUrl turns the attachment list
 * into picker image items for display, caching the result.
 */
package com.dalmevex.net.res.discards;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.data.SysAttachment;
import com.sydevo.picker.model.ImageItem;

/**
 *
 * 废物 处理信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscardsRes  implements Serializable {

    public String disposalAddr;//        "disposalAddr"
    public String disposalName;//        "disposalName"
    public Date disposalTime;//        "disposalTime"

    public String docAvatar;//        "docAvatar"
    public String docGender;//        "docGender"
    public String docId;//        "docId"
    public String docName;//        "docName"

    public Boolean hasAtta;//        "hasAtta"
    public String id;//        "id"

    public Date modifyTime;//        "modifyTime"
    public String remark;//        "remark"
    public String appointmentId;//        "appointmentId"
    public List<SysAttachment> attaList;//        "attaList"

    /**
     * Built lazily by getUrl and hidden from Jackson, so it is never read from or written to JSON.
     */
    @JsonIgnore
    private ArrayList<ImageItem> urls;

    /**
     * Returns one ImageItem per attachment, each set from the attachment id and file URL; two
     * attachments give a list of two items in the same order.
     */
    @JsonIgnore
    public ArrayList<ImageItem> getUrl() {

        // The first call fixes the result, so later changes to attaList are not reflected once
        // urls is set.
        if(urls!=null)
            return urls;

        // The list is cached before the null and size checks, so a missing or empty attaList
        // yields a cached empty list, never null.
        urls = new ArrayList<>();
        ImageItem item;
        if(attaList==null)
            return urls;

        if(attaList.size()==0)
            return urls;

        SysAttachment attachment;
        for (int i = 0; i <attaList.size() ; i++) {
            attachment =attaList.get(i);
            item =new ImageItem();
            item.setData(attachment.id,attachment.attaFileUrl);
            urls.add(item);
        }

        return urls;

    }
}
