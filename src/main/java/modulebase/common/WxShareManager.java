package modulebase.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享（网页）：好友会话 / 朋友圈
 */
public class WxShareManager {

    /** 微信开放平台的应用id（系统属性 quzhou.wx.appid 可改） */
    public static String APP_ID = System.getProperty("quzhou.wx.appid", "");
    /**
     * Thumbnail edge in pixels; every thumbnail is forced to 120x120.
     */
    private static final int THUMB_SIZE = 120;

    private static WxShareManager instance;

    public static synchronized WxShareManager getInstance() {
        if (instance == null) {
            instance = new WxShareManager();
        }
        return instance;
    }

    public void shareToSession(Activity activity, String title, String desc, String url, String imgUrl, int defImgRes) {
        share(activity, title, desc, url, imgUrl, defImgRes, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToTimeline(Activity activity, String title, String desc, String url, String imgUrl, int defImgRes) {
        share(activity, title, desc, url, imgUrl, defImgRes, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(final Activity activity, final String title, final String desc, final String url,
                       final String imgUrl, final int defImgRes, final int scene) {
        // APP_ID is read when each request is made, so an assignment takes effect from the next
        // share.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        // registerApp runs before this check; without WeChat installed only a toast is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信");
            return;
        }
        // The worker thread keeps the application context, not the activity.
        final Context context = activity.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Glide's get() blocks, so the thumbnail loads off the main thread; sendReq is then posted
        // back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] thumb = loadThumb(context, imgUrl, defImgRes);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject page = new WXWebpageObject();
                        page.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(page);
                        msg.title = title;
                        msg.description = desc;
                        msg.thumbData = thumb;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp makes each transaction string distinct, so replies can be
                        // matched to requests.
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                });
            }
        }, "wx-share").start();
    }

    /** 缩略图：网络图片，失败时用默认图 */
    private byte[] loadThumb(Context context, String imgUrl, int defImgRes) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // Any load failure falls back to defImgRes below.
                bitmap = Glide.with(context).load(imgUrl).asBitmap().into(THUMB_SIZE, THUMB_SIZE).get();
            } catch (Exception e) {
                LogUtil.log("WxShareManager", "thumb:" + e.getMessage());
            }
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defImgRes);
        }
        if (bitmap == null) {
            // If neither image decodes, the message is sent with no thumbnail.
            return null;
        }
        // Scaling ignores aspect ratio, so non-square images are stretched.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
