package com.dalmevex.resource;

import com.dalmevex.R;

/**
 * 样式
 */
public final class StyleIds {
    /**
     * Theme ids copied from R.style under the same names.
     */
    public static final int CommonDialog = R.style.CommonDialog;
    public static final int TextDialog = R.style.TextDialog;
}
