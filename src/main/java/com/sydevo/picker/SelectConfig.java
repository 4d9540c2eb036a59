/*
 * Serializable options bag handed from ImageSelector to the launched activities; buildItems turns
 * the selected path strings into ImageItem entries in the imageItems list.
 */
package com.sydevo.picker;

import android.text.TextUtils;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.picker.config.CameraConfig;
import com.sydevo.picker.config.CompressConfig;
import com.sydevo.picker.config.CropConfig;
import com.sydevo.picker.config.DeleteConfig;
import com.sydevo.picker.config.DisplayConfig;
import com.sydevo.picker.config.PreviewConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectConfig implements Serializable {
	/** 临时文件存放路径 */
	public String tempDir = "/temp/pictures";
	/** 已选的路径 */
	public ArrayList<String> selectedPaths;
	/** 数据源 */
	public ArrayList<ImageItem> imageItems;
	/** 是否显示camera */
	public boolean showCamera;
	/** 是否显示原图选项 */
	public boolean showOriginal;
	/** 是否显示多选Number */
	public boolean showNumber;

	public boolean deleteEnabled;
	public boolean compressEnabled;
	/** 预览的位置 */
	public int previewPosition;

	public DisplayConfig display;
	public CameraConfig camera;
	public CropConfig crop;
	public PreviewConfig preview;
	public DeleteConfig delete;
	public CompressConfig compress;

	/**
	 * Appends to any existing imageItems rather than rebuilding, so a second call adds the same
	 * paths again. Null or empty paths are skipped: selectedPaths ["a", "", null, "b"] yields two
	 * items, for "a" and "b". With selectedPaths null the list is returned as is, possibly empty.
	 */
	public ArrayList<ImageItem> buildItems(){
		if (imageItems == null){
			imageItems = new ArrayList<>();
		}
		if (selectedPaths == null){
			return imageItems;
		}
		for (int i = 0; i < selectedPaths.size(); i++) {
			String path = selectedPaths.get(i);
			ImageItem item = new ImageItem();
			item.path = path;
			if (!TextUtils.isEmpty(path)) {
				imageItems.add(item);
			}
		}
		return imageItems ;
	}

}
