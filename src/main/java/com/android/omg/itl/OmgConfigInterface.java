/*
 * Contract between the config-fetching code and an ad host such as a banner, interstitial or
 * splash holder. The host supplies its Activity reference, its config store, a scheduler and a
 * handler. It receives callbacks when a config is ready or when a splash got no config.
 */
package com.android.omg.itl;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.util.ConfigScheduler;

import java.lang.ref.WeakReference;

/**
 * 取配置、展示广告的宿主(横幅、插屏、开屏)
 */
public interface OmgConfigInterface {

	WeakReference<Activity> getActivityReference();

	OmgConfigCenter getOmgConfigCenter();

	ConfigScheduler getScheduler();

	/** 显示平台的广告视图 */
	void addMogoView(View view, RelativeLayout.LayoutParams params);

	boolean getIsOtherSizes();

	/** UI线程的Handler */
	Handler getHandler();

	/** 没有配置时是否每60秒重新取 */
	boolean isGetinfoRefresh();

	/** 配置已就绪，可以请求广告 */
	void isReadyLoadAd();

	/** 开屏广告没有取到配置 */
	void isSplashNotGetInfo();
}
