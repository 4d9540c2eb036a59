package modulebase.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netlib.http.setup.RequestListener;

import modulebase.R;
import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.dialog.base.BaseDialog;
import modulebase.ui.view.dialog.ShareDialog;
import modulebase.ui.win.popup.BasePopupWindow;

/**
 * ViewPager 的一页：像 Activity 一样有内容、加载遮罩、请求回调
 * 第一次 getView() 时创建内容（onViewCreated，再 onInitData）
 */
public class MBaseViewPage implements RequestListener, BaseDialog.DialogBackListener,
        BasePopupWindow.OnPopupBackListener {
    protected Context context;
    public ActivityHelper application;
    private boolean isLoading;
    private RelativeLayout rootView;
    private View contentView;
    private View loadingView;
    private ImageView loadingIv;
    private TextView loadingTv;
    private boolean emptyRefresh;
    /**
     * -1 means the overlay is hidden. 0, 1 and 2 match the showLoading states and decide whether
     * tapping the overlay retries.
     */
    private int loadingState = -1;
    private SwipeRefreshLayout layoutRefresh;
    private ShareDialog dialog;

    public MBaseViewPage(Context context) {
        this(context, false);
    }

    /**
     * @param isLoading true：内容上加 加载中/空/失败 遮罩
     */
    public MBaseViewPage(Context context, boolean isLoading) {
        this.context = context;
        this.isLoading = isLoading;
        // Falls back to the static instance when the application context is not ActivityHelper.
        // application can still be null, which OnBack checks.
        Context app = context.getApplicationContext();
        if (app instanceof ActivityHelper) {
            application = (ActivityHelper) app;
        } else {
            application = ActivityHelper.instance;
        }
    }

    /**
     * Built once. onViewCreated and then onInitData run only on the first call, so subclasses
     * build their content in onViewCreated.
     */
    public View getView() {
        if (rootView == null) {
            rootView = new RelativeLayout(context);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            onViewCreated();
            onInitData();
        }
        return rootView;
    }

    /**
     * 创建内容
     */
    protected void onViewCreated() {

    }

    /**
     * 内容创建后初始化数据
     */
    protected void onInitData() {

    }

    public void doRequest() {

    }

    /** 页面所在界面转来的数据（各页按需处理） */
    public void onData(String... data) {
    }

    public void onDestory() {
        dialogDismiss();
    }

    protected void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(context).inflate(layoutResID, rootView, false));
    }

    protected void setContentView(View view) {
        // Calling this before getView creates the root first, and that also runs onViewCreated and
        // onInitData.
        if (rootView == null) {
            getView();
        }
        contentView = view;
        // Index 0 keeps the content under the overlay, which is added after it.
        rootView.addView(view, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay is created only once and starts in the loading state.
        if (isLoading && loadingView == null) {
            rootView.addView(createLoadingView(), new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showLoading(0, null);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    //-------------------- 加载遮罩 --------------------
    private View createLoadingView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFFFFFFF);
        // Clickable so touches on the overlay do not reach the content underneath.
        layout.setClickable(true);
        loadingIv = new ImageView(context);
        layout.addView(loadingIv);
        loadingTv = new TextView(context);
        loadingTv.setGravity(Gravity.CENTER);
        loadingTv.setTextColor(0xFF999999);
        layout.addView(loadingTv);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only after failure, or on the empty state when refresh was
                // requested. While loading, a tap does nothing.
                if (loadingState == 2 || (loadingState == 1 && emptyRefresh)) {
                    loadingRest();
                    doRequest();
                }
            }
        });
        loadingView = layout;
        return layout;
    }

    /**
     * @param state 0 加载中，1 空，2 失败
     */
    private void showLoading(int state, String msg) {
        // Stops the pull-to-refresh spinner even when this page has no overlay.
        stopRefresh();
        if (loadingView == null) {
            return;
        }
        loadingState = state;
        // The array index is the state, so state must be 0, 1 or 2.
        int[] imgs = {R.drawable.loading_fixation, R.drawable.loagding_empty, R.drawable.loading_failure};
        loadingIv.setImageResource(imgs[state]);
        // Only null picks the default text for the state. An empty string is shown as is.
        if (msg == null) {
            msg = state == 0 ? "加载中..." : state == 2 ? "加载失败，点击重试" : "什么都没有发现";
        }
        loadingTv.setText(msg);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void stopRefresh() {
        if (layoutRefresh != null) {
            layoutRefresh.setRefreshing(false);
        }
    }

    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh) {
        this.layoutRefresh = layoutRefresh;
    }

    protected void loadingSucceed() {
        stopRefresh();
        if (loadingView == null) {
            return;
        }
        // Resetting to -1 makes later overlay taps do nothing until a new state is shown.
        loadingState = -1;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * @param isEmpty   true：显示空页面
     * @param isRefresh 空页面点击后重新请求
     */
    protected void loadingSucceed(boolean isEmpty, boolean isRefresh) {
        loadingSucceed(isEmpty, null, isRefresh);
    }

    protected void loadingSucceed(boolean isEmpty, String msg, boolean isRefresh) {
        if (!isEmpty) {
            loadingSucceed();
            return;
        }
        // Only set here. It keeps the value from the last empty result.
        emptyRefresh = isRefresh;
        showLoading(1, msg);
    }

    protected void loadingFailed() {
        showLoading(2, null);
    }

    protected void loadingRest() {
        showLoading(0, null);
    }

    //-------------------- 对话框 --------------------
    protected void dialogShow() {
        // Building the dialog needs an Activity. With any other context, nothing is shown.
        if (!(context instanceof Activity)) {
            return;
        }
        if (dialog == null) {
            dialog = new ShareDialog((Activity) context);
        }
        // One dialog is reused and never shown twice at once.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //-------------------- 回调 --------------------
    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // For code -1302, opens MainActivity with argument "1" via the application's class lookup.
        // The message is still toasted afterwards.
        if (what == -1302 && application != null) {
            ActivityRouter.open(application.findClass("MainActivity"), new String[]{"1"});
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onDialogBack(int what, int position, String... text) {

    }

    @Override
    public void onPopupBack(int type, int flag, Object object) {

    }
}
