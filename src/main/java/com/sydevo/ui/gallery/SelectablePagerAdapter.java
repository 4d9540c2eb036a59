/*
 * Pages through images with zoomable views and lets the caller toggle each page's selection in one
 * of two modes. With mode 1 the pages are the full items list and toggling adds to or removes from
 * selectedItems; otherwise the pages are selectedItems themselves, and mode 2 toggling only flips
 * an item's selected flag and path, so pages never disappear. selectedPaths mirrors the selection
 * by path and is what isSelected and getSelectedCount read. The selectedItems list given to the
 * constructor is used directly, so mode 1 toggles edit the caller's list.
 */
package com.sydevo.ui.gallery;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.picker.ImageSelector;
import com.sydevo.ui.widget.zoom.ZoomAttacher;
import com.sydevo.ui.widget.zoom.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectablePagerAdapter extends PagerAdapter {
	public PhotoTapListener listener;

	private int mode;
	private List<ImageItem> items = new ArrayList<>();
	private ArrayList<ImageItem> selectedItems = new ArrayList<>();
	private ArrayList<String> selectedPaths = new ArrayList<>();

	private Activity activity;

	public SelectablePagerAdapter(Activity act, int mode, List<ImageItem> items, ArrayList<ImageItem> selectedItems) {
		this.activity = act;
		this.mode = mode;
		this.items = items;
		this.selectedItems = selectedItems;
		// Seeds selectedPaths from the initial list, so every item passed in starts out counted by
		// isSelected and getSelectedCount, whatever its selected flag.
		for (int i = 0; i < selectedItems.size(); i++) {
			selectedPaths.add(selectedItems.get(i).path);
		}
	}

	private ImageItem itemAt(int position) {
		return mode == 1 ? items.get(position) : selectedItems.get(position);

	}

	public ArrayList<ImageItem> getSelectedItems() {
		// Mode 1 returns the live list; other modes build a new list of items whose flag is true,
		// e.g. 3 pages with one deselected yield 2 items.
		if (mode == 1) {
			return selectedItems;
		} else {
			ArrayList<ImageItem> selected = new ArrayList<>();
			for (int i = 0; i < selectedItems.size(); i++) {
				ImageItem item = selectedItems.get(i);
				if (item.selected) {
					selected.add(item);
				}

			}
			return selected;
		}
	}

	public void setListener(PhotoTapListener listener) {
		this.listener = listener;
	}

	public boolean isSelectable(int position) {
		ImageItem item = itemAt(position);
		if (!item.selectable) {
			ImageSelector.getInstance().displayItem(activity, item);
			return false;
		}
		return true;
	}

	public int getSelectedCount() {
		return selectedPaths.size();
	}

	public boolean isSelected(int position) {
		ImageItem item = itemAt(position);
		return selectedPaths.contains(item.path);
	}

	/**
	 * Returns true when the page ends up selected and false when it was deselected; toggling an
	 * unselected page returns true.
	 */
	public boolean toggleSelection(int position) {
		boolean removed = false;
		switch (mode) {
			case 1: {
				ImageItem item = items.get(position);
				String path = item.path;
				removed = selectedPaths.contains(path);
				if (removed) {
					selectedPaths.remove(path);
					// Removal matches by path, since the object stored in selectedItems may differ
					// from the one in items.
					for (int i = 0; i < selectedItems.size(); i++) {
						if (path.equals(selectedItems.get(i).path)) {
							selectedItems.remove(i);
							break;
						}
					}
				} else {
					item.selected = true;
					selectedItems.add(item);
					selectedPaths.add(path);
				}
				break;
			}
			case 2: {
				ImageItem item = selectedItems.get(position);
				String path = item.path;
				removed = selectedPaths.contains(path);
				if (removed) {
					// The item stays in selectedItems so the page count stays fixed; only the flag
					// and the path record the choice.
					item.selected = false;
					selectedPaths.remove(path);
				} else {
					item.selected = true;
					selectedPaths.add(path);
				}
				break;
			}
		}

		return !removed;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return mode == 1 ? items.size() : selectedItems.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes each notifyDataSetChanged rebuild every page, so a mode 1 page count change never
		// leaves a stale page.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ZoomImageView photoView = new ZoomImageView(activity);
		ImageItem item = itemAt(position);
		String path = item.path;
		ImageSelector.getInstance().displayImage(activity, path, photoView);

		photoView.setOnPhotoTapListener(new ZoomAttacher.PhotoTapCallback() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Checked at tap time, so a listener set after pages exist still gets taps.
				if (listener != null) {
					listener.onPhotoTap(view, x, y);
				}
			}
		});

		container.addView(photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
