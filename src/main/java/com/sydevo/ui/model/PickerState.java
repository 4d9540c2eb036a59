/*
 * Serializable holder for picker state: the maximum count, the current index, the total count, the
 * items and the selection config.
 */
package com.sydevo.ui.model;

import com.sydevo.picker.SelectConfig;
import com.sydevo.picker.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerState implements Serializable{
    public int maxCount;
    public int currentIndex;
    public int totalCount;
    public ArrayList<ImageItem> imageItems;
    public SelectConfig config;
}
