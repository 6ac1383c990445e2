/*
 * Touch callback with View.OnTouchListener's signature, which each controller here sets on its
 * views.
 */
package com.android.omg.ycm.android.ads.conListener;

import android.view.MotionEvent;
import android.view.View;

public abstract interface AdOnTouchListener {
	public abstract boolean onTouch(View v, MotionEvent event);
}
