/*
 * Runs a server-delivered splash ad. start arms a timeout timer. show or fail cancels that timer
 * and sends handler messages. show also wraps the ad under a full-size click layer and arms a
 * timer for the display time. A click records the time, sends the server-side click in the
 * background, tells the reporter, and opens the landing page activity marked as a splash.
 */
package com.android.omg.adview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.omg.controller.listener.OmgCoreListener;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.GetUserInfo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 服务器投放的开屏广告：等待广告(超时结束)，加载后放入容器、报告展示、访问跟踪地址，显示若干秒后结束；
 * 点击时停止倒计时，统计点击并打开落地页(从落地页返回时OmgWebView通知应用开屏结束)
 */
public final class SplashAd {

	/** 展示的报告和点击的统计 */
	public interface Reporter {
		void report(Context context, Ration ration);

		void click();
	}

	/**
	 * Five %s slots, in this order: app id, ration type, ad id, click time, and the device id from
	 * GetUserInfo.
	 */
	static String clickUrlFormat = "http://s2s.omg.example/splashclk?ver=324&aid=%s&type=%s&adid=%s&ct=%s&uuid=%s";

	final AdHandler handler = new AdHandler(this);
	Timer timer;
	TimerTask timerTask;
	final String nid;
	final String type;
	final String thirdDomain;
	final String appId;
	String adId;
	long clickTime;
	final Context context;
	final OmgCoreListener listener;
	final int adNetworkType;
	final ViewGroup container;
	final ViewGroup fullScreenContainer;
	View adView;
	ArrayList<String> trackingUrls;
	boolean playEnded = false;
	final Reporter reporter;
	private String link;
	/**
	 * This timer is created only by start, so start must be called before show or fail.
	 */
	private Timer timeoutTimer;

	public SplashAd(Context context, String appId, Ration ration, int adNetworkType, ViewGroup container,
			ViewGroup fullScreenContainer, OmgCoreListener listener, Reporter reporter) {
		this.context = context;
		this.appId = appId;
		this.nid = ration.nid;
		this.type = String.valueOf(ration.type);
		this.thirdDomain = ration.thirdDomain;
		this.adNetworkType = adNetworkType;
		this.container = container;
		this.fullScreenContainer = fullScreenContainer;
		this.listener = listener;
		this.reporter = reporter;
	}

	/** 开始等待广告，timeoutSeconds秒内没有show或fail时结束 */
	public void start(int timeoutSeconds) {
		timeoutTimer = new Timer();
		// The long multiply keeps large second counts from overflowing. For example, 5 seconds
		// gives 5000 ms.
		timeoutTimer.schedule(new TimeoutTask(this), timeoutSeconds * 1000L);
	}

	/** 广告已加载：显示seconds秒，点击(整个广告上的一层)打开link */
	public void show(String adId, View adView, String link, ArrayList<String> trackingUrls, int seconds) {
		timeoutTimer.cancel();
		this.adId = adId;
		this.link = link;
		this.trackingUrls = trackingUrls;
		// The click layer is added after the ad with FrameLayout's default match-parent size. It
		// covers the whole ad and takes every click on it.
		FrameLayout frame = new FrameLayout(context);
		frame.addView(adView);
		View clickLayer = new View(context);
		clickLayer.setOnClickListener(new AdCloseListener(this));
		frame.addView(clickLayer);
		this.adView = frame;
		// Message 3 is queued before message 1, and the handler processes them in that order.
		handler.sendEmptyMessage(3);
		handler.sendEmptyMessage(1);
		timer = new Timer();
		timerTask = new JumpTimerTask(this, timer);
		// The JumpTimerTask receives its own timer, so it can end that timer when it fires.
		timer.schedule(timerTask, seconds * 1000L);
	}

	/** 没有取到广告 */
	public void fail() {
		timeoutTimer.cancel();
		handler.sendEmptyMessage(2);
	}

	/** 点击统计的地址 */
	String getClickUrl() {
		// clickTime must be set before this runs. openWebView sets it just before starting the
		// click thread.
		return String.format(clickUrlFormat, appId, type, adId, clickTime, GetUserInfo.getIDByMAC(context));
	}

	/** 统计点击并打开落地页 */
	static void openWebView(SplashAd splash) {
		// The click time is set first, because the S2S thread builds the click URL from it.
		splash.clickTime = System.currentTimeMillis();
		new S2sClickThread(splash).start();
		splash.reporter.click();
		Intent intent = new Intent(splash.context, OmgWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("link", splash.link);
		// The isSplash flag tells the landing page that it was opened from a splash ad.
		bundle.putBoolean("isSplash", true);
		intent.putExtras(bundle);
		splash.context.startActivity(intent);
	}

	static void setPlayEndSent(SplashAd splash, boolean sent) {
		splash.playEnded = sent;
	}
}
