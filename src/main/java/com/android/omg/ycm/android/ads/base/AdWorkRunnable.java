/*
 * Reads runContent from the thread on every run, so a RunContent set later applies on the next
 * run, and a null one does nothing.
 */
package com.android.omg.ycm.android.ads.base;

/**
 * 在AdHandlerThread上执行设置的RunContent
 */
final class AdWorkRunnable implements Runnable {

	private final AdHandlerThread thread;

	AdWorkRunnable(AdHandlerThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (thread.runContent != null) {
			thread.runContent.run();
		}
	}
}
