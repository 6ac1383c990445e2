/*
 * Turns the downloaded bytes of one image into a Drawable, caches a soft reference to it in the
 * owning ImageLoader under the request URL, and passes it to the callback. While its request runs,
 * the handler is kept in ApiClient.pending.
 */
package com.zenvolio.android;

import android.graphics.drawable.Drawable;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;

/**
 * 下载图片的Handler
 */
final class DrawableResponseHandler extends BinaryHttpResponseHandler {

    /**
     * 回调
     */
    private final DrawableCallback listener;

    /**
     * 图片路径
     */
    private final String imageUrl;

    /**
     * The Owner<br/>
     */
    final ImageLoader owner;

    /**
     * @param owner    The Owner ImageLoader
     * @param imageUrl 图片路径
     * @param listener 回调
     */
    DrawableResponseHandler(ImageLoader owner, String imageUrl,
                            DrawableCallback listener) {
    	super();
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.listener = listener;
        // The handler stays registered here until onFinish removes it.
        ApiClient.pending.add(this);
    }

    @Override
    public final void onFinish() {
        ApiClient.pending.remove(this);
    }

    @Override
    public final void onSuccess(byte[] responseBody) {
        // responseBody为输入数组
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                responseBody);
        // createFromStream returns null for bytes it cannot decode; that null is still cached and
        // passed to the listener, and loadDrawable later treats the cache entry as missing.
        Drawable drawable = Drawable.createFromStream(byteArrayInputStream,
                "src");
        owner.drawableCache.put(imageUrl, new SoftReference<Drawable>(drawable));
        listener.onDrawableLoaded(drawable, imageUrl);
    }

}
