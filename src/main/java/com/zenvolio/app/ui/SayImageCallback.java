/*
 * Once an image loads, sets it as the background of the detail screen's areaWrap, repeating
 * vertically to fill a taller view, then requests layout. The drawable must be a BitmapDrawable
 * for the cast to succeed.
 */
package com.zenvolio.app.ui;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenvolio.android.DrawableCallback;
import com.zenvolio.android.UiUtil;

final class SayImageCallback implements DrawableCallback
{
	final SayDetailActivity activity;

	SayImageCallback(SayDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url)
	{
		BitmapDrawable bmp = (BitmapDrawable)drawable;
		bmp.setTileModeY(Shader.TileMode.REPEAT);
		UiUtil.setViewBackground(activity.areaWrap, bmp);
		activity.areaWrap.requestLayout();
	}
}
