package com.library.baseui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Activity 基类：内容外包一层 RelativeLayout，可带 加载中/空/失败 的遮罩；
 * Intent 取值、Handler、软键盘、文字变化的钩子
 */
public class BaseCompatActivity extends Activity {

    /** 加载遮罩的状态 */
    private static final int LOADING = 0, EMPTY = 1, FAILED = 2;

    /**
     * Created lazily by getHandler; onDestroy clears its queue only if it was created.
     */
    private Handler handler;
    private View loadingView;
    private ImageView loadingIv;
    private TextView loadingTv;
    private boolean emptyRefresh;
    /**
     * -1 means no overlay state: before any showLoading and after loadingSucceed.
     */
    private int loadingState = -1;

    // ---------------- 布局 ----------------
    @Override
    public void setContentView(int layoutResID) {
        // Both platform overloads go through the wrapper, so every page gets the RelativeLayout
        // root, without the overlay by default.
        setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false);
    }

    /**
     * @param isLoading true: 内容上加 加载中/空/失败 遮罩（先显示加载中）
     */
    public void setContentView(int layoutResID, boolean isLoading) {
        // Inflated with a null parent, so the layout root's own layout params are dropped;
        // buildContent gives it MATCH_PARENT instead.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view, isLoading);
    }

    public void setContentView(View view, boolean isLoading) {
        setRootView(buildContent(view, isLoading));
    }

    /** 设置整个页面的根布局（不再包装） */
    protected void setRootView(View root) {
        // Calls the platform method directly; calling this.setContentView would wrap the view a
        // second time.
        super.setContentView(root);
    }

    /** 内容外包 RelativeLayout（可带遮罩），并回调 contentView */
    protected RelativeLayout buildContent(View view, boolean isLoading) {
        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Content is added before the overlay, so the overlay is drawn on top of it.
        root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isLoading) {
            root.addView(createLoadingView(), new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // loadingView is assigned inside createLoadingView, so this call is not skipped by the
            // null check in showLoading.
            showLoading(LOADING, 0, null);
        }
        // Runs before the root is attached to the window.
        contentView(root);
        return root;
    }

    /** 根布局已建好 */
    protected void contentView(RelativeLayout root) {
    }

    /** 遮罩图片：{加载中, 空, 失败} */
    protected int[] getLoadingImg() {
        // Null means no icon unless the caller passes iconRes. A subclass returns an array indexed
        // by LOADING, EMPTY, FAILED (0, 1, 2).
        return null;
    }

    private View createLoadingView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFFFFFFF);
        // Clickable so touches on the overlay are consumed and do not reach the content below.
        layout.setClickable(true);
        loadingIv = new ImageView(this);
        layout.addView(loadingIv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingTv = new TextView(this);
        loadingTv.setGravity(Gravity.CENTER);
        loadingTv.setTextColor(0xFF999999);
        layout.addView(loadingTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only from failure, or from empty when the caller allowed refresh; taps
                // while loading do nothing.
                if (loadingState == FAILED || (loadingState == EMPTY && emptyRefresh)) {
                    loadingRest();
                    doRequest();
                }
            }
        });
        loadingView = layout;
        return layout;
    }

    private void showLoading(int state, int iconRes, String msg) {
        // A page built with isLoading false has no overlay, and every overlay call then does
        // nothing.
        if (loadingView == null) {
            return;
        }
        loadingState = state;
        int[] imgs = getLoadingImg();
        // An explicit iconRes wins; otherwise imgs[state] is used if the array is long enough. For
        // example, a two-entry array gives no FAILED icon.
        if (iconRes == 0 && imgs != null && imgs.length > state) {
            iconRes = imgs[state];
        }
        if (iconRes != 0) {
            loadingIv.setImageResource(iconRes);
            loadingIv.setVisibility(View.VISIBLE);
        } else {
            loadingIv.setVisibility(View.GONE);
        }
        if (msg == null) {
            // The empty state falls back to an empty string when no msg is given.
            msg = state == LOADING ? "加载中..." : state == FAILED ? "加载失败，点击重试" : "";
        }
        loadingTv.setText(msg);
        loadingView.setVisibility(View.VISIBLE);
    }

    /** 加载成功：隐藏遮罩 */
    protected void loadingSucceed() {
        if (loadingView == null) {
            return;
        }
        loadingState = -1;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载成功
     *
     * @param isEmpty   没有数据时显示空页面（iconRes, msg）
     * @param isRefresh 空页面点击后重新请求
     */
    protected void loadingSucceed(boolean isEmpty, int iconRes, String msg, boolean isRefresh) {
        if (!isEmpty) {
            loadingSucceed();
            return;
        }
        // Stored before showing, so the overlay click handler reads the current choice.
        emptyRefresh = isRefresh;
        showLoading(EMPTY, iconRes, msg);
    }

    /** 加载失败：点击遮罩重新请求 */
    protected void loadingFailed() {
        showLoading(FAILED, 0, null);
    }

    /** 回到加载中 */
    protected void loadingRest() {
        showLoading(LOADING, 0, null);
    }

    /** 请求数据 */
    protected void doRequest() {
    }

    // ---------------- Intent ----------------
    protected String getStringExtra(String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    protected Object getObjectExtra(String key) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        return extras == null ? null : extras.get(key);
    }

    /** onNewIntent 时刷新 Intent，之后的 getStringExtra 读新的 */
    protected void refreshIntent(Intent intent) {
        setIntent(intent);
    }

    // ---------------- Handler ----------------
    protected Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // posts.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseCompatActivity.this.handleMessage(msg);
                }
            };
        }
        return handler;
    }

    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending messages and callbacks so none reach handleMessage after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // ---------------- 软键盘 ----------------
    protected void setInputMethod(boolean show, View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        if (show) {
            // Focus first, so the keyboard attaches to this view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------- 文字变化 ----------------
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** 把 EditText 的文字变化交给 onTextChanged */
    public class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only onTextChanged is forwarded; the before and after callbacks are left empty.
            BaseCompatActivity.this.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Same behaviour as TextChangeListener under another name.
     */
    public class TextChangedListener extends TextChangeListener {
    }

    /**
     * Same behaviour as TextChangeListener under another name.
     */
    public class TextWatcherAdapter extends TextChangeListener {
    }
}
