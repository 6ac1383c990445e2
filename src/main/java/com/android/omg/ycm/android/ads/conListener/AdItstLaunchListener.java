/*
 * Serializable single-callback listener; AdItstController sets an implementation on each
 * ItstDialog it shows.
 */
package com.android.omg.ycm.android.ads.conListener;

import java.io.Serializable;

public abstract interface AdItstLaunchListener extends Serializable {
	public abstract void itstClose();
}
