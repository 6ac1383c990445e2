/*
 * Draws a page-loading bar as a filled rectangle whose width follows progress. Each update redraws
 * the view and sends message 0 to its handler.
 */
package com.android.omg.adview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页加载进度条：progress为0到100，到100时由CountdownHandler隐藏
 */
final class CountdownView extends View {

	int progress = 0;
	private final Paint paint = new Paint();
	final CountdownHandler handler = new CountdownHandler(this);

	CountdownView(Context context) {
		super(context);
		paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
	}

	/** 设置进度并重画，到100时隐藏 */
	void setProgress(int value) {
		progress = value;
		// Below 100 the bar becomes visible. At 100 the current visibility is left as it is, and
		// the handler message sent below takes it from there.
		setVisibility(value < 100 ? VISIBLE : getVisibility());
		invalidate();
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill width is width × progress / 100, computed in float. For example, a 400 px wide
		// view at progress 25 fills 0 to 100 px.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
	}
}
