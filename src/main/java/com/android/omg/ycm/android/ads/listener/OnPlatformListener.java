/*
 * A single callback that receives an int network code and returns a boolean.
 */
package com.android.omg.ycm.android.ads.listener;

public interface OnPlatformListener {
	public boolean OnPlatformSelected(int socialNetwork);
}
