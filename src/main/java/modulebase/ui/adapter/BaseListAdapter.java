package modulebase.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that inflates every row from one layout and hands each row's ViewHolder to
 * bindItemAt, or to the deprecated bindItem, for filling.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public List<T> items = new ArrayList<T>();

	protected Context context;

	protected LayoutInflater inflater;

	protected final int layoutId;

	public BaseListAdapter(Context context, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.layoutId = layoutId;
	}

	/**
	 * Obtains the ViewHolder of the item view, creating it if the view
	 * cannot be reused
	 * 
	 * @param position
	 *            The current sequence number Item
	 * @param convertView
	 *            Reusing View, it can be empty
	 * @param parent
	 *            Parent for View
	 * @return the holder of the item view
	 */
	private ViewHolder obtainViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutId,
				position);
	}

	/**
	 * Keeps the caller's list by reference and does not notify. A later replaceItems clears and
	 * refills that same list object.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Replace the entire data, and notify the UI update
	 * 
	 * @param items
	 *            new data set
	 */
	public void replaceItems(List<T> items) {
		// When the caller passes the adapter's own list, copy it first. Otherwise the clear below
		// would also empty the source, and addAll would then add nothing.
		if (items != null && items == this.items) {
			items = new ArrayList<T>(items);
		}
		if (this.items != null) {
			this.items.clear();
		}
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, which setItems(null) can leave behind, counts as empty.
		if(items!=null){
			return items.size();
		}else{
			return 0;
		}
	}

	@Override
	public T getItem(int position) {
		if(items!=null){
			return items.get(position);
		}else{
			return null;
		}
	}

	/**
	 * The id is just the position, so ids shift whenever items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Element data binding
	 * 
	 * @param holder
	 *            CovertView ViewHolder of View
	 * @param item
	 *            Objects associated item
	 */
	@Deprecated
	public void bindItem(ViewHolder holder, T item) {
	}
	public void bindItemAt(ViewHolder holder, T item,int at) {

	}

	/**
	 * Both binding hooks run for every row, the deprecated one first. A subclass that overrides
	 * both binds each row twice.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = obtainViewHolder(position, convertView, parent);
		bindItem(holder, getItem(position));
		bindItemAt(holder, getItem(position),position);
		return holder.getItemView();
	}

	/**
	 * View holder to create a common View for the ListAdapter
	 * 
	 */
	public static class ViewHolder {

        // Save the View to a mapping
		private final SparseArray<View> views = new SparseArray<View>();

        // Current Item View
		private View itemView;

        // Current item location
		private int position;

        /**
         * Private constructor to create a ViewHolder
         */
		private ViewHolder(Context context, ViewGroup parent, int layoutId,
				int position) {
			this.position = position;
			// attachToRoot is false so the parent's layout params apply while the list itself adds
			// the view.
			this.itemView = LayoutInflater.from(context).inflate(layoutId,
					parent, false);
			// The tag links the view to this holder so obtain can recover it when the list
			// recycles the view.
			this.itemView.setTag(this);
		}

		/**
		 * Get an available VIew ViewHolder
		 */
		@SuppressWarnings("unchecked")
		private static ViewHolder obtain(Context context, View convertView,
				ViewGroup parent, int layoutId, int position) {
			// Position is recorded only for newly inflated holders. A recycled holder keeps the
			// position it was created with.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder(context, parent, layoutId, position);
			} else {
				// reuse the holder stored in the recycled view's tag
				holder = (ViewHolder) convertView.getTag();
			}
			return holder;
		}

        /**
         * Returns the current Item View
         */
		public View getItemView() {
			return itemView;
		}

		/**
		 * Get the element View in Item
		 */
		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int key) {
			// Lookups are cached per id. An id with no view caches null and is searched again on
			// every call.
			View v = views.get(key);
			if (v == null) {
				v = itemView.findViewById(key);
				views.put(key, v);
			}
			return (T) v;
		}

		public void setText2(int key, String text) {
			TextView v = (TextView) findView(key);
			v.setText(text);
		}
	}

}
