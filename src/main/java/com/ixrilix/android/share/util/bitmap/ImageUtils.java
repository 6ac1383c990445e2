/*
 * Bitmap helpers. One reads the default display's width. The other builds a stretchable image from
 * three slices read as class resources. The left and right slices keep their natural width and the
 * middle slice is scaled to fill the rest.
 */
package com.ixrilix.android.share.util.bitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;

import java.io.InputStream;

public class ImageUtils {

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context 上下文对象
	 * @return int 屏幕宽度
	 */
	
	public static int getScreenWidth(Context context) {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}
	
	/**
	 * 按要求将3张切片合成一张
	 * @param activity 当前的activity
	 * @param totalWidth 图片总宽度
	 * @param leftimage 左边的切片资源地址
	 * @param rightimage 右边的切片资源地址
	 * @param middlecutimage 中间的被压缩的切片的资源地址
	 * @return BitmapDrawable 合成后的图片资源
	 */
	public static BitmapDrawable createMergedBitmap(Activity activity, int totalWidth, String leftimage, String rightimage, String middlecutimage) {
		// Class.getResourceAsStream resolves names relative to the activity class's package unless
		// they start with "/".
		InputStream leftinput = activity.getClass().getResourceAsStream(leftimage);
	    InputStream rightinput = activity.getClass().getResourceAsStream(rightimage);
	    InputStream middleinput = activity.getClass().getResourceAsStream(middlecutimage);

	    BitmapDrawable left = new BitmapDrawable(leftinput);
	    BitmapDrawable right = new BitmapDrawable(rightinput);
	    BitmapDrawable middle = new BitmapDrawable(middleinput);

	    Bitmap left_bitmap = left.getBitmap();
	    Bitmap right_bitmap = right.getBitmap();
	    Bitmap middle_bitmap = middle.getBitmap();
	    // The output height comes from the middle slice. The left and right slices are drawn at
	    // their own heights, unscaled, from the top.
	    int bitmapheight = middle_bitmap.getHeight();
	    final int left_width = left_bitmap.getWidth();
	    final int middle_width = middle_bitmap.getWidth();
	    int totalBitmapWidth = totalWidth;
	    Bitmap mergedbitmap = Bitmap.createBitmap(totalBitmapWidth, bitmapheight, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(mergedbitmap);
	    Matrix matrix = new Matrix();
	    // The scale assumes the right slice is as wide as the left. For example, totalWidth 300,
	    // left width 20 and middle width 10 give (300-40)/10 = 26. That stretches the middle slice
	    // to 260 px, filling x=20 to x=280.
	    float middlescale = (totalBitmapWidth - 2.0F * left_width) / middle_width;
	    matrix.setScale(middlescale, 1.0F);
	    Bitmap middlenewbitmap = Bitmap.createBitmap(middle_bitmap, 0, 0, middle_width, bitmapheight, matrix, true);
	    canvas.drawBitmap(left_bitmap, 0.0F, 0.0F, null);
	    canvas.drawBitmap(middlenewbitmap, left_width, 0.0F, null);
	    // 右边切片按左边切片的宽度定位
	    canvas.drawBitmap(right_bitmap, totalBitmapWidth - left_width, 0.0F, null);
	    // The streams are closed only after decoding. A failure while closing is printed and does
	    // not stop the merged image from being returned.
	    try {
	    	if (leftinput != null)
	    		leftinput.close();
	    	if (rightinput != null)
	    		rightinput.close();
	    	if (middleinput != null)
	    		middleinput.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return new BitmapDrawable(mergedbitmap);
	    
	}
}
