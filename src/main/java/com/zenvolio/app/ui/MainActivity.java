/*
 * Start screen for users who are not logged in: one button leads to creating through
 * MainCreateClickListener and the other to logging in through MainLoginClickListener, and pause
 * and resume are reported to TCAgent.
 */
package com.zenvolio.app.ui;

import android.os.Bundle;

import com.zenvolio.biaobai.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 未登录时的首页
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_create).setOnClickListener(new MainCreateClickListener(this));
		findViewById(R.id.btn_login).setOnClickListener(new MainLoginClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
