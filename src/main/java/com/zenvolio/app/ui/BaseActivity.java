/*
 * Stores the activity itself in context once onCreate runs, so subclasses can use it as a Context;
 * before that it is null.
 */
package com.zenvolio.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 页面基类
 */
public class BaseActivity extends Activity {

	protected Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
