package com.sydevo.picker.model;

import java.io.Serializable;

/**
 * 图片（媒体库中的一张图，或网络图片 url）
 */
public class ImageItem implements Serializable {

    public String path;
    public String name;
    public String id;
    public String bucketName;
    public String mimeType;
    public String size;
    public String bucketId;
    public long dateAdded;
    public int longitude;
    /** 网络图片地址 */
    public String url;
    /**
     * Items start selectable. Items returned by the picker have selected set to true.
     */
    public boolean selectable = true;
    public boolean selected;

    public ImageItem() {
    }

    /**
     * Sets only id and url for a network image. path is left unchanged.
     */
    public void setData(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
