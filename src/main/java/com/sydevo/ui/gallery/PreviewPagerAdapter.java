/*
 * Pages through a list of images, creating one zoomable view per page that loads its image through
 * ImageSelector and forwards taps to an optional PhotoTapListener. The list passed in is kept by
 * reference and handed out by getItems, so removeItem changes the caller's list too. isSelectable
 * shows a non-selectable item through displayItem and reports false.
 */
package com.sydevo.ui.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.picker.ImageSelector;
import com.sydevo.ui.widget.zoom.ZoomAttacher;
import com.sydevo.ui.widget.zoom.ZoomImageView;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {
	public PhotoTapListener listener;

	private ArrayList<ImageItem> items = new ArrayList<>();
	private Context context;

	public PreviewPagerAdapter(Context context, ArrayList<ImageItem> items) {
		this.context = context;
		this.items = items;
	}

	public ArrayList<ImageItem> getItems() {
		return items;
	}

	public void setListener(PhotoTapListener listener) {
		this.listener = listener;
	}

	public boolean isSelectable(int position) {
		ImageItem item = items.get(position);
		if (!item.selectable) {
			ImageSelector.getInstance().displayItem(context, item);
			return false;
		}
		return true;
	}

	public void removeItem(int index) {
		// Removing shifts later pages down by one; the refresh rebuilds them all because
		// getItemPosition never reports a page as unchanged.
		items.remove(index);
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes each notifyDataSetChanged destroy and recreate every page, so no
		// page keeps showing an image removed from the list.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ZoomImageView photoView = new ZoomImageView(context);

		ImageItem item = items.get(position);
		ImageSelector.getInstance().displayImage(context, item.path, photoView);

		photoView.setOnPhotoTapListener(new TapForwarder());

		container.addView(photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	class TapForwarder implements ZoomAttacher.PhotoTapCallback {
		@Override
		public void onPhotoTap(View view, float x, float y) {
			// The listener is read when the tap happens, so setListener may be called after pages
			// already exist.
			if (listener == null) {
				return;
			}
			listener.onPhotoTap(view, x, y);
		}
	}
}
