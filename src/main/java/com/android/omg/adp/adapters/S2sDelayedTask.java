/*
 * Runnable that forwards its run straight to the s2s adapter's handleDelayedTask; the code that
 * posts it decides when it fires.
 */
package com.android.omg.adp.adapters;

final class S2sDelayedTask implements Runnable {

	private OmgS2sAdapter adapter;

	S2sDelayedTask(OmgS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.handleDelayedTask();
	}
}
