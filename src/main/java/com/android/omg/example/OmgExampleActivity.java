package com.android.omg.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.omg.adview.OmgLayout;

/**
 * 广告SDK的示例：界面底部放一个横幅广告
 */
public class OmgExampleActivity extends Activity {

	/** 示例应用的id(配置服务器和离线配置omg-example.config中的) */
	public static final String APP_ID = "omg-example";

	private OmgLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		banner = new OmgLayout(this, APP_ID);
		root.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	@Override
	protected void onDestroy() {
		banner.stop();
		super.onDestroy();
	}
}
