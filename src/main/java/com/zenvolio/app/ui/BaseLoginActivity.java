/*
 * Base for screens that need a signed-in user: onCreate asks LoginManager and, when nobody is
 * logged in, opens login and finishes this screen.
 */
package com.zenvolio.app.ui;

import android.os.Bundle;

import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;

/**
 * 需要登录的页面：未登录时打开登录页并关闭本页
 */
public class BaseLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!LoginManager.isLoggedIn()) {
			AppActions.openLogin(this);
			finish();
		}
	}
}
