package com.dalmevex.resource;

import com.dalmevex.R;

/**
 * 图片（mipmap）
 */
public final class ImageIds {
    /**
     * Copies R.mipmap.default_image under the same name.
     */
    public static final int default_image = R.mipmap.default_image;
}
