package com.android.omg.util;

/**
 * Callback that ConfigPreparer.prepare invokes once preparation is done.
 */
public interface ConfigPrepareListener {
	void onPrepared();
}
