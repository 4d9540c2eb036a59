/*
 * Holds one maximum photo count, 0 until setMaxCount is called, with builder() returning the
 * shared ImageSelector; startSelector turns deleteEnabled on when this config exists and no
 * compression config does.
 */
package com.sydevo.picker.config;

import com.sydevo.picker.ImageSelector;

import java.io.Serializable;

public class DeleteConfig implements Serializable {
    public ImageSelector builder() {
        return ImageSelector.getInstance();
    }
    /** 最大照片数量 */
    private int maxCount;

    public DeleteConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
