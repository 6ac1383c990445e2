/*
 * Splash screen that waits for two things before it leaves: a 3 second fade-in and the config
 * request. StartAnimationListener and StartConfigCallback each set their own flag and check the
 * other's, so whichever ends second opens the next screen and finishes this one. It also shows a
 * configured slogan, starts AppService and stores the launch time.
 */
package com.zenvolio.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.zenvolio.app.AppShareContent;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.entity.ConfigEntity;
import com.zenvolio.app.service.AppService;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Date;

public class StartActivity extends Activity {

	/**
	 * Set by StartAnimationListener when the fade ends.
	 */
	boolean animationDone = false;
	/**
	 * Set by StartConfigCallback in onFinish, whether or not the config was saved.
	 */
	boolean configLoaded = false;

	private View rootView = null;
	private TextView sloganView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_start, null);
		setContentView(rootView);

		// 显示标语
		sloganView = (TextView) rootView.findViewById(R.id.app_slogan);
		ConfigEntity sloganEntity = AppShareContent.getConfig();
		if (sloganEntity != null && !StringUtil.isEmpty(sloganEntity.slogan)) {
			sloganView.setText(sloganEntity.slogan);
		}

		// 動画
		AlphaAnimation animation = new AlphaAnimation(0.8f, 1.0f);
		animation.setDuration(3000);
		rootView.startAnimation(animation);
		animation.setAnimationListener(new StartAnimationListener(this));

		// 启动服务
		this.startService(new Intent(this, AppService.class));

		// 保存启动时间点
		AppShareContent.getAppConfig().putDate("app_start_time", new Date());

		// 读取配置
		ApiHttpClient.post(this, "http://app.example/api/app/config", null, new StartConfigCallback(this));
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
