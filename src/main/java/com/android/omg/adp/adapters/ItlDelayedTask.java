/*
 * Runnable that hands its run straight to the adapter's handleDelayedTask, so the code that posts
 * it decides when that happens.
 */
package com.android.omg.adp.adapters;

final class ItlDelayedTask implements Runnable {

	private OmgItlAdapter adapter;

	ItlDelayedTask(OmgItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.handleDelayedTask();
	}
}
