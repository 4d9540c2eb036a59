/*
 * Crop screen settings: two text setters, plus colours, stroke width and title that applyDefaults
 * fills from DisplayConfig when left unset. ImageSelector.startSelector calls applyDefaults at
 * launch, after which the getters return the merged values.
 */
package com.sydevo.picker.config;

import android.text.TextUtils;

import com.sydevo.picker.ImageSelector;

import java.io.Serializable;

public class CropConfig implements Serializable {
    private int cropWidth;
    private int cropHeight;
    private int aspectX;
    private int aspectY;
    private int toolbarColor;
    private int textColor;
    private int overlayColor;
    private int strokeWidth;
    private String title;
    private String confirmText;
    private String cancelText;

    public ImageSelector builder() {
        return ImageSelector.getInstance();
    }

    public CropConfig setConfirmText(String s) {
        confirmText = s;
        return this;
    }

    /**
     * Zero counts as unset for ints, and null or empty for strings, so an explicit 0 such as a
     * fully transparent colour is replaced too. Mapping: toolbarColor from primaryColor, textColor
     * from titleColor, overlayColor from dividerColor, strokeWidth from itemSpacing. Example:
     * strokeWidth 0 with display itemSpacing 4 becomes 4, while strokeWidth 2 stays 2.
     */
    public void applyDefaults(DisplayConfig display) {
        if (toolbarColor == 0) {
            toolbarColor = display.getPrimaryColor();
        }
        if (textColor == 0) {
            textColor = display.getTitleColor();
        }
        if (overlayColor == 0) {
            overlayColor = display.getDividerColor();
        }
        if (strokeWidth == 0) {
            strokeWidth = display.getItemSpacing();
        }
        if (TextUtils.isEmpty(title)) {
            title = display.getTitle();
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmText = display.getConfirmText();
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = display.getCancelText();
        }
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public CropConfig setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }



    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public String getTitle() {
        return title;
    }
}
