/*
 * Preview screen settings whose title and button texts can be set directly, while colours, grid
 * counts and stroke width come from DisplayConfig through applyDefaults, which ImageSelector runs
 * at launch when preview() was configured. Fields follow the same rule as CropConfig: 0 or empty
 * means unset.
 */
package com.sydevo.picker.config;

import android.text.TextUtils;

import com.sydevo.picker.ImageSelector;

import java.io.Serializable;

public class PreviewConfig implements Serializable {

    public ImageSelector builder() {
        return ImageSelector.getInstance();
    }

    /** 状态栏颜色 */
    private int statusBarColor = 0;
    /**
     * Filled from the display's primaryColor when 0.
     */
    private int toolbarColor;
    private int titleColor;
    /**
     * Unlike CropConfig, which takes its overlay from the divider colour, this falls back to the
     * display's background colour.
     */
    private int overlayColor;
    /**
     * Grid column and row counts come from the display when 0; a display count of 0 leaves them at
     * 0.
     */
    private int columnCount;
    private int rowCount;
    private int dividerColor;
    private int strokeWidth;
    private String title;
    private String confirmText;
    private String cancelText;

    public PreviewConfig setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Each field is replaced only while it is 0 or empty, so values set here win over the display.
     * Example: a title "Photos" set through setTitle stays, while a null confirmText becomes the
     * display's confirm text, or stays null if that is unset too. statusBarColor, dividerColor and
     * strokeWidth map to the display's statusBarColor, dividerColor and itemSpacing.
     */
    public void applyDefaults(DisplayConfig display) {
        if (toolbarColor == 0) {
            toolbarColor = display.getPrimaryColor();
        }
        if (statusBarColor == 0) {
            statusBarColor = display.getStatusBarColor();
        }
        if (titleColor == 0) {
            titleColor = display.getTitleColor();
        }
        if (overlayColor == 0) {
            overlayColor = display.getBackgroundColor();
        }
        if (columnCount == 0) {
            columnCount = display.getColumnCount();
        }
        if (rowCount == 0) {
            rowCount = display.getRowCount();
        }
        if (dividerColor == 0) {
            dividerColor = display.getDividerColor();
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

    public int getToolbarColor() {
        return toolbarColor;
    }

    public PreviewConfig setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public PreviewConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getTitle() {
        return title;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
