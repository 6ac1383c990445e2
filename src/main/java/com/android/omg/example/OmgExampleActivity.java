/*
 * Builds one screen in code: a centered button, a banner fixed to the bottom, and a full-screen
 * white container on top that the splash ad fills. The splash listener hides that container when
 * the splash ends, which reveals the rest of the screen. The interstitial and splash objects are
 * created after setContentView. onDestroy stops the banner and the splash before the Activity is
 * torn down.
 */
package com.android.omg.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.omg.adview.OmgLayout;
import com.android.omg.itl.OmgInterstitialCore;
import com.android.omg.splash.OmgSplash;
import com.android.omg.splash.OmgSplashListener;

/**
 * 广告SDK的示例：先显示开屏广告，结束后露出界面：底部一个横幅广告，按钮展示插屏广告
 */
public class OmgExampleActivity extends Activity implements OmgSplashListener {

	/** 示例应用的id(配置服务器和离线配置omg-example.config中的) */
	public static final String APP_ID = "omg-example";

	private OmgLayout banner;
	private OmgInterstitialCore interstitial;
	private OmgSplash splash;
	private FrameLayout splashContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		Button showInterstitial = new Button(this);
		showInterstitial.setText("插屏广告");
		showInterstitial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no ad is loaded yet, this only marks the ad to be shown once loading
				// finishes.
				interstitial.show();
			}
		});
		root.addView(showInterstitial, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		banner = new OmgLayout(this, APP_ID);
		root.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		splashContainer = new FrameLayout(this);
		splashContainer.setBackgroundColor(0xFFFFFFFF);
		// Added last so it is drawn above the button and the banner until it is hidden.
		root.addView(splashContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		interstitial = new OmgInterstitialCore(this, APP_ID);
		// The splash receives this Activity as its listener, which is how onSplashClose gets
		// called.
		splash = new OmgSplash(this, APP_ID, splashContainer, this);
	}

	/** 开屏结束：露出界面 */
	@Override
	public void onSplashClose() {
		// GONE removes the white cover from both drawing and layout, which exposes the button and
		// the banner.
		splashContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		banner.stop();
		splash.stop();
		super.onDestroy();
	}
}
