/*
 * Stores main and thumbnail sizes plus an enabled flag with fluent setters; builder() leads back
 * to the shared ImageSelector.
 */
package com.sydevo.picker.config;

import com.sydevo.picker.ImageSelector;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private boolean enabled;
    private int width;
    private int height;
    private int thumbWidth;
    private int thumbHeight;

    public ImageSelector builder() {
        return ImageSelector.getInstance();
    }

    /**
     * Both size pairs start at 60 by 60 and enabled starts false; ImageSelector.startSelector sets
     * compressEnabled from this object being present, not from this flag.
     */
    public CompressConfig() {
        width = 60;
        height = 60;
        thumbWidth = 60;
        thumbHeight = 60;
    }

    public CompressConfig setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CompressConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CompressConfig setThumbSize(int width, int height) {
        this.thumbWidth = width;
        this.thumbHeight = height;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }
}
