/*
 * Drives a grid of images, sized three per screen width, from which the user picks up to
 * maxSelect, with an optional camera cell at position 0. Selection is tracked twice, as ImageItem
 * objects in selectedItems and as their paths in selectedPaths; each method that changes the
 * selection updates both, so getView can check membership by path. Tapping a cell's check icon
 * runs toggleSelection, which edits both lists, then refreshes the preview label and action bar
 * header through updateHeader. setPreviewView and bindActionBar must be called before any
 * selection change, since updateHeader writes to both views, and updateItemSize before the first
 * row is inflated.
 */
package com.sydevo.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.picker.ImageSelector;
import com.sydevo.res.AppResources;
import com.sydevo.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片的Adapter
 */
public class ImageSelectAdapter extends BaseAdapter {
	private List<ImageItem> items = new ArrayList<>();      //所有的图片
	private ArrayList<ImageItem> selectedItems = new ArrayList<>();     //已选中的图片
	private ArrayList<String> selectedPaths = new ArrayList<>();        //已选中的图片路径
	/**
	 * Filled from items passed to setSelectedItems whose selectable flag is false; tapping such a
	 * cell shows the item through displayItem instead of toggling it.
	 */
	private ArrayList<String> disabledPaths = new ArrayList<>();        //不可选择的图片路径
	private TextView previewView;   //预览按钮
	private AbsListView.LayoutParams itemLayoutParams;
	//action bar
	private ActionBar actionBar;
	private String title;

	private Context context;
	//配置
	private int maxSelect;
	private boolean hideCheckBox;
	private boolean showCamera;

	private int position;

	public ImageSelectAdapter(Context context, int maxSelect, boolean hideCheckBox, boolean showCamera) {
		this.context = context;
		this.maxSelect = maxSelect;
		this.showCamera = showCamera;
		this.hideCheckBox = hideCheckBox;
	}

	/**
	 * 切换选中状态
	 */
	private void toggleSelection(int position) {
		ImageItem item = items.get(position);

		if (disabledPaths.contains(item.path)) {
			ImageSelector.getInstance().displayItem(context, item);
			return;
		}

		boolean selected = false;
		int index = 0;
		// Matches by path, not object identity, so an item from another list with the same path
		// still counts as selected.
		for (int i = 0; i < selectedItems.size(); i++) {
			ImageItem img = selectedItems.get(i);
			selected = item.path.equals(img.path);
			if (selected) {
				index = i;
				break;
			}
		}
		if (selected) {
			selectedItems.remove(index);
			selectedPaths.remove(item.path);
		}
		// Only additions are capped: with maxSelect 9 and 9 selected, a tenth tap shows the error
		// toast and returns before updateHeader, while removing one of the nine always goes
		// through.
		if (!selected && selectedItems.size() >= maxSelect) {
			Toast.makeText(context, AppResources.StringRes.image_select_max_error, Toast.LENGTH_LONG).show();
			return;
		}
		if (!selected) {
			selectedItems.add(item);
			selectedPaths.add(item.path);
		}

		updateHeader();
		notifyDataSetChanged();
	}

	/**
	 * 更新Header
	 */
	private void updateHeader() {
		//更新预览
		int count = selectedItems.size();
		// An empty selection blanks the preview label; three selected give "预览(3)".
		String text = "";
		if (count > 0) {
			text = "预览(" + count + ")";
		}
		previewView.setText(text);

		//更新Header
		String header = TextUtils.isEmpty(title) ? "" : title;
		// With title "Album", 2 selected and maxSelect 9 the header reads "Album ( 2/9 ) ".
		String textOption = header + " ( " + selectedItems.size() + "/" + maxSelect + " ) ";
		actionBar.setOptionText(textOption);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 设置图片的显示大小
	 */
	public void updateItemSize(Activity act) {
		DisplayMetrics dm = act.getResources().getDisplayMetrics();

		// Fills the same DisplayMetrics instance with the default display's size, which also feeds
		// the dp conversion below.
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		float gridMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
		// Example: width 1080 px at density 3 gives a 12 px margin, so each cell is (1080 - 12) /
		// 3 = 356 px square.
		int itemSize = ((int) (width - gridMargin)) / 3;
		// getView applies these params only when it inflates a new row, so rows created before
		// this call keep their old size.
		itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
	}

	public void setPreviewView(TextView previewTextView) {
		this.previewView = previewTextView;
	}

	public void bindActionBar(ActionBar actionBar, String title) {
		this.actionBar = actionBar;
		this.title = title;
	}

	/**
	 * The passed list becomes selectedItems itself, so later toggles add to and remove from the
	 * caller's list.
	 */
	public void setSelectedItems(ArrayList<ImageItem> items) {
		selectedPaths = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			ImageItem item = items.get(i);
			selectedPaths.add(item.path);
			// Such items stay selected but locked, since toggleSelection refuses to remove a path
			// listed in disabledPaths.
			if (!item.selectable) {
				disabledPaths.add(item.path);
			}
		}
		this.selectedItems = items;

		updateHeader();
		notifyDataSetChanged();
	}

	public void setItems(List<ImageItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Sets every selected item's flag to true before returning the live list, so a later
	 * restoreSelection over the same objects picks them up again.
	 */
	public ArrayList<ImageItem> getSelectedItems() {
		for (int i = 0; i < selectedItems.size(); i++) {
			selectedItems.get(i).selected = true;
		}
		return selectedItems;
	}

	/**
	 * 恢复选择项
	 */
	public void restoreSelection(ArrayList<ImageItem> items) {
		// Clearing first means items whose selected flag is false drop out even if they were
		// chosen before.
		selectedItems.clear();
		selectedPaths.clear();
		// A null list leaves the selection empty and skips updateHeader, so the header keeps
		// showing its old count.
		if (items == null) {
			notifyDataSetChanged();
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			ImageItem item = items.get(i);
			if (item.selected) {
				selectedItems.add(item);
				selectedPaths.add(item.path);
			}
		}
		updateHeader();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Out-of-range indexes give null instead of throwing.
		return (i < 0 || i >= items.size()) ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		View v;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			v = inflater.inflate(AppResources.LayoutRes.item_image, null);
			holder.thumbnail = (ImageView) v.findViewById(AppResources.IdRes.item_image_iv);
			holder.cameraText = (TextView) v.findViewById(AppResources.IdRes.item_image_tv);
			holder.selectIcon = (ImageView) v.findViewById(AppResources.IdRes.item_image_select_iv);
			v.setLayoutParams(itemLayoutParams);
			v.setTag(holder);
		} else {
			v = view;
			holder = (ViewHolder) v.getTag();
		}

		//获取图片
		ImageItem item = items.get(position);
		//加载封面
		if (position == 0 && showCamera) {
			holder.cameraText.setVisibility(View.VISIBLE);
			holder.thumbnail.setVisibility(View.GONE);

			//相机图标
			holder.thumbnail.setImageResource(AppResources.BoolRes.images_select_camera);
		} else {
			//显示图片
			holder.cameraText.setVisibility(View.GONE);
			holder.thumbnail.setVisibility(View.VISIBLE);
			ImageSelector.getInstance().displayImage(viewGroup.getContext(), item.path, holder.thumbnail);
		}

		// With the check box hidden, no click listener is attached here, so cells cannot be
		// toggled from this grid.
		if (hideCheckBox) {//隐藏复选框
			holder.selectIcon.setVisibility(View.GONE);
			return v;
		}

		if (position == 0 && showCamera) {
			//相机不用加载
			holder.selectIcon.setVisibility(View.GONE);
		} else {
			//判断是否选中
			int selectRes = AppResources.BoolRes.image_select_false;
			if (selectedPaths.contains(item.path)) {
				selectRes = AppResources.BoolRes.image_select_true;
			}
			holder.selectIcon.setImageResource(selectRes);
			holder.selectIcon.setVisibility(View.VISIBLE);
		}

		// A new listener on each bind captures this row's position, replacing the one a recycled
		// view held for its earlier position.
		holder.selectIcon.setOnClickListener(new SelectClickListener(position));
		return v;
	}

	//checkbox点击
	class SelectClickListener implements View.OnClickListener {
		private int position;

		public SelectClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			toggleSelection(position);
		}
	}

	class ViewHolder {
		public ImageView thumbnail; //缩略图
		public TextView cameraText;//相机占位
		public ImageView selectIcon;//是否选择的标识
	}

}
