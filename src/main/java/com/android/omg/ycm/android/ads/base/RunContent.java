/*
 * One step of work for AdHandlerThread; AdBaseController.start hands mRunContent to the thread,
 * and AdWorkRunnable calls run when it is set.
 */
package com.android.omg.ycm.android.ads.base;

/**
 * 请求循环中的一次执行
 */
public interface RunContent {
	void run();
}
