package modulebase.ui.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import modulebase.R;
import modulebase.net.res.informat.InformationNews;

/**
 * 公告：标题一条条向上滚动
 */
public class UPMarqueeView extends ViewFlipper {
    /**
     * Milliseconds between titles.
     */
    private static final int INTERVAL = 3000;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setData(List<InformationNews> news) {
        // Stop and clear first, so repeated calls replace the old titles instead of adding to
        // them.
        stopFlipping();
        removeAllViews();
        if (news == null) {
            return;
        }
        for (InformationNews item : news) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mbase_item_hos_notice, this, false);
            ((TextView) view.findViewById(R.id.title_tv)).setText(item.title);
            addView(view);
        }
        // A single title stays still. A null or empty list leaves the view blank.
        if (news.size() > 1) {
            startFlipping();
        }
    }
}
