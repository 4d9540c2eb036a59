/*
 * Feeds a ViewPager with one ImageView per URL string. setItems wraps each URL in a BannerItem
 * along with its list index, and instantiateItem asks that item for its view, which is built once
 * and then reused for as long as the item lives. The page key object is the view itself, so
 * isViewFromObject and destroyItem work on views directly.
 */
package modulebase.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import modulebase.image.ImageLoader;

class BannerPagerAdapter extends PagerAdapter {

    private List<BannerItem> items = new ArrayList<>();

    private Context context;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all items, and a null list throws after the old items are already cleared. New
     * BannerItems hold no cached views, so every page is built afresh.
     */
    public void setItems(List<String> datas) {

        items.clear();
        for (int i = 0; i < datas.size(); i++) {
            BannerItem item = new BannerItem(datas.get(i), i);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the ImageView, so it can be cast and removed
        // here.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    // 数据刷新时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerItem item = items.get(position);
        View view = item.getView();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public class BannerItem {
        private int index;
        public String url;
        private ImageView imageView;

        public BannerItem(String url, int index) {
            this.url = url;
            this.index = index;
        }

        /**
         * Builds the ImageView lazily on first call. The view id equals the item index, so ids run
         * from 0 to size minus one.
         */
        public View getView() {

            if (imageView != null) {
                return imageView;
            }

            imageView = new ImageView(context);
            imageView.setId(index);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.width = 400;
            params.height = 400;

            imageView.setLayoutParams(params);

            // Starts the image load, passing a default banner drawable alongside the URL.
            ImageLoader.loadPlaceholder(context, url,
                    modulebase.R.drawable.default_banner_image, imageView);

            return imageView;
        }
    }
}
