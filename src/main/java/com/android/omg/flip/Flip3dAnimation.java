/*
 * Animates a view through a half-turn flip about its Y axis, or its X axis, over 800 ms. It
 * reports each interpolated time to an optional TimeListener. It uses a Camera created in
 * initialize, so initialize must run before applyTransformation.
 */
package com.android.omg.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3dAnimation extends Animation {
	
	private final float pivotX; 
	private final float pivotY;
	private final boolean reverse;
	
	private Camera camera; 
	
	private boolean rotateAroundY = true;
	
	// 进度监听器
	private TimeListener listener;
	
	/**
	 * 构造翻转动画
	 * 
	 * @param pivotX 翻转中心点x坐标
	 * @param pivotY 翻转中心点y坐标
	 * @param reverse 是否反转
	 * @param rotateAroundY 旋转是否在y轴
	 * */
	public Flip3dAnimation(final float pivotX, final float pivotY, final boolean reverse, final boolean rotateAroundY) {
		this.rotateAroundY = rotateAroundY;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.reverse = reverse;
		setDuration(800);
	}
	
	/**
	 * 设置动画进度监听
	 * */
	public final void setListener(final TimeListener listener) {
	    this.listener = listener;
	}
	
	
	
	protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
		
	    if(this.listener != null) {
	        listener.onTimeChanged(interpolatedTime);
	    }

	    final float startDegree = 0.0f;
	    final float endDegree = this.reverse ? 180.0f : -180.0f;
	    
	    float deg = startDegree + (endDegree * interpolatedTime);
	    
	    // Past the midpoint 180 is subtracted so the view never shows its back. With reverse
	    // false, t=0.75 gives -135-180=-315, which faces like +45. The view therefore turns from 0
	    // to -90, then comes back from +90 to 0.
	    if(interpolatedTime > 0.5f) {
	        deg -= 180.0f;
	    }

	    float translate = 0.0f;

	    // Depth peaks when the view is edge-on: t=0 gives 0, t=0.5 gives 310*0.5=155, and t=1
	    // gives 0 again.
	    translate = 310.0f * (0.5f - Math.abs(interpolatedTime - 0.5f));
	    
	    final Matrix m = t.getMatrix();

	    camera.save();
	    camera.translate(0.0f, 0.0f, translate);
	    if(this.rotateAroundY) {
	        camera.rotateY(deg);
	    }else{
	        camera.rotateX(deg);
	    }
	    
	    camera.getMatrix(m);
	    camera.restore();
	    // Moving the pivot to the origin first and back afterwards makes rotation and depth act
	    // around (pivotX, pivotY) rather than the top-left corner.
	    m.preTranslate(-this.pivotX, -this.pivotY);
	    m.postTranslate(this.pivotX, this.pivotY);
	}
	
	@Override
	public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
	    super.initialize(width, height, parentWidth, parentHeight);
	    this.camera = new Camera();
	}
}
