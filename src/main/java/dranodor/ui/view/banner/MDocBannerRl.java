/*
 * Feeds a banner with advertisement entries and sends taps on a slide to a screen chosen by that
 * entry's click layout. setData keeps the entry list and passes only the image URLs to the base
 * banner, so a slide's position later indexes the same entry in onBannerClick. setContent supplies
 * the helper that looks up the article and card screens by name.
 */
package dranodor.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.net.res.app.SysAdSetting;
import modulebase.ui.update.WebFlyParams;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.view.banner.BaseBannerRl;

/**
 * Description：自己封装的广告组件
 */
public class MDocBannerRl extends BaseBannerRl {

    private List<SysAdSetting> adSettings;
    private ActivityHelper activity;

    public MDocBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<SysAdSetting> imageUrls) {
        // A null list is treated as empty, so the banner gets no URLs and later clicks return
        // early.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        adSettings = imageUrls;
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            urls.add(imageUrls.get(i).adUrl);
        }
        setUrls(urls);
    }

    public void setContent(ActivityHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        // Clicks that arrive before setData, or with an empty list, are ignored; otherwise
        // position must be a valid index into the list.
        if (adSettings == null || adSettings.size() == 0) {
            return;
        }
        SysAdSetting adSetting = adSettings.get(position);
        String clickLayout = adSetting.clickLayout;
        String clickType = adSetting.clickType;
        // clickVal is the web address for URL entries and the only route argument for article and
        // card entries.
        String url = adSetting.clickVal;
        //为空就不点击了哦
        if ("NVL".equals(clickLayout)){
            return;
        }
        //网页
        if ("URL".equals(clickLayout)) {
            // Opens the shared web screen with the ad name as its title, using type 1 for this
            // route.
            WebFlyParams params = new WebFlyParams();
            params.type = 1;
            params.url = url;
            params.title = adSetting.adName;
            ActivityRouter.start(MBaseWebFlyActivity.class, params);
        }
        //资讯详情
        else
            if ("NEWS".equals(clickLayout)) {
                // Shows a fixed toast message instead of navigating.
                ToastUtil.showToast("\u533b\u751f\u7aef\u6709\u8d44\u8baf\u5417");
            } else
                if ("DOCARTICLE".equals(clickLayout)) {
                    // setContent must have been called before this branch runs, because activity
                    // is dereferenced here; the screen class is found by name and gets clickVal as
                    // its only argument.
                    Class c = activity.findActivity("MDocArtDetailActivity");
                    ActivityRouter.start(c, new String[]{url});
                } else
                    if ("DOCCARD".equals(clickLayout)) {
                        Class document = activity.findActivity("MDocCardActivity");
                        ActivityRouter.start(document, new String[]{url});
                    } else
                        if ("KNOWLEDGE".equals(clickLayout)) {
                        }

    }

}
