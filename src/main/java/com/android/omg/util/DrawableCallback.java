package com.android.omg.util;

import android.graphics.drawable.Drawable;

/**
 * Receives a Drawable through setDrawable once its producer has one.
 */
public interface DrawableCallback {
	void setDrawable(Drawable drawable);
}
