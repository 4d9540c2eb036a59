package modulebase.ui.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 广告轮播：图片地址 setUrls，自动翻页，点击回调 onBannerClick
 */
public class BaseBannerRl extends RelativeLayout {
    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final BannerPagerAdapter adapter;
    /**
     * Reschedules itself only while there are at least two pages. It wraps around, e.g. with 3
     * pages: 0, 1, 2, 0.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BaseBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        adapter = new BannerPagerAdapter(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (adapter.getCount() > 0) {
                    onBannerClick(viewPager.getCurrentItem());
                }
                return true;
            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the ViewPager still receives the events for swiping. The
                // detector only watches for a tap.
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    public void setUrls(ArrayList<String> urls) {
        // Cancels a pending step, so repeated calls do not stack timers.
        removeCallbacks(nextPage);
        adapter.setItems(urls);
        viewPager.setCurrentItem(0);
        // Scheduled even for zero or one item. The runnable then stops on its own.
        postDelayed(nextPage, INTERVAL);
    }

    /**
     * 第几张图被点了
     */
    public void onBannerClick(int position) {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Autoplay stops here. Only setUrls starts it again.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
