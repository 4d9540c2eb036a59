/*
 * Plain data holder for one image folder: its name, path, cover path, count and images.
 */
package com.sydevo.ui.model;

import com.sydevo.picker.model.ImageItem;

import java.util.List;

public class ImageFolder {
    public String name;
    public String path;
    public String coverPath;
    public int count;
    public List<ImageItem> images;

}
