/*
 * Supplies rows for a list of image folders, each showing a name, an image count, a cover
 * thumbnail and a check mark. setFiles replaces the list and refreshes at once, while
 * setSelectedIndex only stores the marked position, so the check moves on the next redraw of the
 * rows. Row views are recycled through a ViewHolder kept in the view's tag, and covers are loaded
 * through ImageSelector.
 */
package com.sydevo.ui.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevo.picker.ImageSelector;
import com.sydevo.res.AppResources;
import com.sydevo.ui.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹Adapter
 */
public class FileListAdapter extends BaseAdapter {

	private List<ImageFolder> files = new ArrayList<>();    //文件夹列表
	private int selectedIndex;

	public void setSelectedIndex(int i) {
		this.selectedIndex = i;
	}

	/**
	 * The caller's list is kept itself, not copied, so later changes to it show after the next
	 * refresh.
	 */
	public void setFiles(List<ImageFolder> files) {
		this.files = files;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int i) {
		return files.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		View v;
		// A null view means no recycled row is available, so one is inflated and its child views
		// are looked up once and cached in the holder.
		if (view == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			v = inflater.inflate(AppResources.LayoutRes.item_file_image, null);
			holder.thumbnail = (ImageView) v.findViewById(AppResources.IdRes.item_file_iv);
			holder.nameText = (TextView) v.findViewById(AppResources.IdRes.file_name_tv);
			holder.sizeText = (TextView) v.findViewById(AppResources.IdRes.file_size_tv);
			holder.selectIcon = (ImageView) v.findViewById(AppResources.IdRes.item_file_select_iv);
			v.setTag(holder);
		} else {
			v = view;
			holder = (ViewHolder) v.getTag();
		}

		ImageFolder folder = files.get(position);
		holder.nameText.setText(folder.name);
		// Concatenating with an empty string turns the count into text; passing the int alone
		// would make TextView treat it as a string resource id.
		holder.sizeText.setText("" + folder.count);

		// Only the row at selectedIndex shows the check. Setting GONE on the others matters
		// because a recycled row may still carry VISIBLE from an earlier position.
		int checkVisibility = selectedIndex == position ? View.VISIBLE : View.GONE;
		holder.selectIcon.setVisibility(checkVisibility);

		ImageSelector.getInstance().displayImage(viewGroup.getContext(), folder.coverPath, holder.thumbnail);
		return v;
	}

	class ViewHolder {
		public ImageView thumbnail;    //缩略图
		public TextView nameText;  //文件夹名称
		public TextView sizeText; //文件夹图片数
		public ImageView selectIcon;    //是否选择的标识
	}
}
