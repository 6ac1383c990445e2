package com.android.omg.ycm.android.ads.base;

import android.graphics.Bitmap;

/**
 * One frame of an image: the bitmap, its offset within the whole background, and the interval
 * before switching to the next image.
 */
public class AdBitmap {
    private Bitmap mBitmap;

    private int    offsetX;

    private int    offsetY;

    /**
     * The constructor always overwrites this default of 100.
     */
    private int    delay = 100;

    /**
     * 构造AdBitmap对象
     * 
     * @param bp Bitmap对象
     * @param xOff 图片基于整个背景的横向偏移量
     * @param yOff 图片基于整个背景的纵向偏移量
     * @param d 图片切换的时间间隔
     */
    public AdBitmap(Bitmap bp, int xOff, int yOff, int d) {
        mBitmap = bp;
        offsetX = xOff;
        offsetY = yOff;
        delay = d;
    }

    /** 克隆当前的AdBitmap对象 */
    @Override
    public AdBitmap clone() {
        // Copies the pixels into a new mutable bitmap, so the clone can be drawn on without
        // changing the original. It throws if mBitmap is null.
        AdBitmap theClone = new AdBitmap(mBitmap.copy(mBitmap.getConfig(), true), offsetX, offsetY,
                delay);
        return theClone;
    }

    /**
     * 返回原始Bitmap对象
     * 
     * @return 原始Bitmap对象
     */
    public Bitmap getBitmap() {
        // Returns the shared instance, not a copy.
        return mBitmap;
    }

    /**
     * 返回图片切换的时间间隔
     * 
     * @return 时间间隔
     */
    public int getDelay() {
        return delay;
    }

    /**
     * 获得基于整个背景横向偏移量
     * 
     * @return 偏移量
     */
    public int getOffsetX() {
        return offsetX;
    }

    /**
     * 获得基于整个背景纵向偏移量
     * 
     * @return 偏移量
     */
    public int getOffsetY() {
        return offsetY;
    }

}
