/*
 * prepare calls onPrepared synchronously on the calling thread, before prepare returns.
 */
package com.android.omg.util;

import android.app.Activity;

/**
 * 取配置之前的准备：国家代码已由宿主设置，这里不需要再取别的信息，直接通知准备完成
 */
public final class ConfigPreparer {

	public final void prepare(ConfigPrepareListener listener, Activity activity) {
		listener.onPrepared();
	}
}
