/*
 * Holds three int settings, width, height and quality, each 0 until set, with fluent setters;
 * builder() returns the shared ImageSelector so chained configuration can continue.
 */
package com.sydevo.picker.config;

import com.sydevo.picker.ImageSelector;

import java.io.Serializable;

public class CameraConfig implements Serializable {
    private int width;
    private int height;
    private int quality;

    public ImageSelector builder() {
        return ImageSelector.getInstance();
    }

    public CameraConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public CameraConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public CameraConfig setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public int getQuality() {
        return quality;
    }
}
