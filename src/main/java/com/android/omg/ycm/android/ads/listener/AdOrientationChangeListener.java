/*
 * Callback that receives the new orientation as a plain int.
 */
package com.android.omg.ycm.android.ads.listener;

public interface AdOrientationChangeListener {
	void onOrientationChanged(int orientation);
}
