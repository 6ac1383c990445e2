/*
 * Plays an animated GIF by decoding it into a Movie and redrawing it on a timer. Each redraw picks
 * the frame from the time elapsed since setGif, wrapped by the movie's duration.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import java.util.Timer;

/**
 * 动态GIF的广告图片：GifRefreshTask每100毫秒发一次what=1，重画当前帧
 */
public class GifImageView extends View {

	/**
	 * Runs on the main thread, so the timer thread can request redraws through what=1.
	 */
	final Handler mGifMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
			}
		}
	};

	private Movie movie = null;
	private long startTime;
	private Timer timer = null;

	public GifImageView(Context context) {
		super(context);
		// The movie is drawn on a software layer.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/** 显示GIF数据，开始播放 */
	void setGif(byte[] data) {
		movie = Movie.decodeByteArray(data, 0, data.length);
		startTime = SystemClock.uptimeMillis();
		// Only one Timer is created; a later setGif just restarts the animation from frame time 0.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new GifRefreshTask(this), 0, 100);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			// Uses the movie's own pixel size and ignores the parent's measure specs.
			setMeasuredDimension(movie.width(), movie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			// Wraps elapsed time by the duration; for example, 2500 ms into a 1200 ms GIF gives
			// frame time 100. A duration of 0 becomes 1, which avoids dividing by zero and shows
			// time 0.
			movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % Math.max(1, movie.duration())));
			movie.draw(canvas, 0, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling and nulling the timer lets a later setGif start a new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
