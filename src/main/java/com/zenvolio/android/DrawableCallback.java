package com.zenvolio.android;

import android.graphics.drawable.Drawable;

/**
 * 图片下载回调
 */
public interface DrawableCallback {
    /**
     * 图片加载回调
     *
     * @param drawable 下载的图片
     * @param url      当前图片路径
     */
    void onDrawableLoaded(Drawable drawable, String url);
}
