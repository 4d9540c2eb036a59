/*
 * Shared look and text settings that CropConfig and PreviewConfig fall back to in their
 * applyDefaults. Zero colours and counts and null strings here are copied through unchanged, so a
 * value left unset here leaves the dependent field unset too. Within this class only the title,
 * the two button texts and the item spacing have setters.
 */
package com.sydevo.picker.config;

import com.sydevo.picker.ImageSelector;

import java.io.Serializable;

public class DisplayConfig implements Serializable {

    public ImageSelector builder() {
        return ImageSelector.getInstance();
    }

    /** 设置标题 */
    private String title;
    /** 设置确认按钮文字 */
    private String confirmText;
    /** 设置取消按钮文字 */
    private String cancelText;
    /** 状态栏颜色 */
    private int statusBarColor = 0;
    /** 标题颜色 */
    private int titleColor = 0;
    /** 标题栏颜色 */
    private int primaryColor = 0;
    /** 背景颜色 */
    private int backgroundColor = 0;
    /** 分割线颜色 */
    private int dividerColor = 0;
    /**
     * Reused as strokeWidth by both crop and preview when theirs is 0.
     */
    private int itemSpacing = 0;
    /**
     * columnCount and rowCount feed only PreviewConfig's defaults.
     */
    private int columnCount = 0;
    private int rowCount = 0;

    public DisplayConfig setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        return this;
    }

    /** 设置标题 */
    public DisplayConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /** 设置确认按钮文字 */
    public DisplayConfig setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    /** 设置取消按钮文字 */
    public DisplayConfig setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }


    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * CropConfig takes this as its overlay colour, PreviewConfig as its divider colour.
     */
    public int getDividerColor() {
        return dividerColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }


    public String getTitle() {
        return title;
    }
}
