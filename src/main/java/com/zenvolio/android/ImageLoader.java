/*
 * Returns an image from a URL-keyed cache of soft references when the image is still held;
 * otherwise it starts an asynchronous download whose handler fills the cache and calls back.
 */
package com.zenvolio.android;

import android.graphics.drawable.Drawable;

import com.zenvolio.util.CipherUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片下载器
 */
public final class ImageLoader {
    /**
     * 缓存的Drawable集合
     */
    HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

    /**
     * 下载图片
     *
     * @param imageUrl 图片路径
     * @param listener 异步图片下载完成后的回调
     * @return 当缓存中有相应的图片时候，直接返回Drawable，否则返回null.
     */
    public final Drawable loadDrawable(final String imageUrl,
                                       final DrawableCallback listener) {
        String fileName = "img_" + CipherUtil.hash(imageUrl, "MD5");
        // The garbage collector may clear soft references under memory pressure. A cleared entry
        // falls through to a new download, so the caller gets null now and the image later through
        // the callback.
        if (drawableCache.containsKey(imageUrl)) {
            SoftReference<Drawable> softdrawable = drawableCache
                    .get(imageUrl);
            Drawable drawable = softdrawable.get();
            if (drawable != null) {
                return drawable;
            }
        }
        ApiClient.getClient().get(imageUrl, new DrawableResponseHandler(this, imageUrl,
                listener));
        return null;
    }
}
