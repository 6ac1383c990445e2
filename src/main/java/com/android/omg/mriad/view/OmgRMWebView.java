/*
 * Bridges the SDK's AdWebView to one OmgRmViewListener, forwarding each callback to it. Expand and
 * resize first report the state change and then call onAdStop; their matching resume calls report
 * the close and then call onAdStart. Landing page and video playback only pause and resume the ad,
 * with no state callback.
 */
package com.android.omg.mriad.view;

import android.content.Context;
import android.text.TextUtils;

import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.views.AdWebView;

/**
 * MRAID广告的WebView：嵌入SDK的AdWebView执行MRAID，页面加载、展开、调整大小和关闭交给OmgRmViewListener；
 * 展开等期间为停止展示(onAdStop)，恢复后为开始展示(onAdStart)
 */
public class OmgRMWebView extends AdWebView implements AdWebViewLoadedListener, AdBannerLaunchListener {

	/** MRAID广告的事件 */
	public interface OmgRmViewListener {
		void handleRequest(String request);

		void onAdFailure();

		void onAdStart();

		void onAdStop();

		void onAdSucceed();

		boolean onDefaultClose();

		boolean onExpand();

		boolean onExpandClose();

		boolean onResize();

		boolean onResizeClose();
	}

	private final OmgRmViewListener listener;

	/**
	 * The view registers itself for its own load and launch events, which is what makes the
	 * overrides below run; the listener must be non-null, since every callback dereferences it.
	 */
	public OmgRMWebView(Context context, OmgRmViewListener listener) {
		super(context);
		this.listener = listener;
		setAdWebViewLoadedListener(this);
		setAdBannerLaunchListener(this);
	}

	/** 加载广告的页面，没有页面时为失败 */
	public void loadAd(String html) {
		// handleRequest receives the page before the empty check, so it runs even when the load
		// then fails with onAdFailure; a non-empty page reports success later through
		// onWebViewLoadFinished.
		listener.handleRequest(html);
		if (TextUtils.isEmpty(html)) {
			listener.onAdFailure();
		} else {
			loadContent(html, true);
		}
	}

	@Override
	public void onWebViewLoadFinished() {
		listener.onAdSucceed();
	}

	@Override
	protected boolean onDefaultClose() {
		return listener.onDefaultClose();
	}

	@Override
	public void bannerExpandParse() {
		// The boolean results of onExpand, onResize and their close calls are not used here.
		listener.onExpand();
		listener.onAdStop();
	}

	@Override
	public void bannerExpandResume() {
		listener.onExpandClose();
		listener.onAdStart();
	}

	@Override
	public void bannerResizeParse() {
		listener.onResize();
		listener.onAdStop();
	}

	@Override
	public void bannerResizeResume() {
		listener.onResizeClose();
		listener.onAdStart();
	}

	@Override
	public void bannerLandingPageParse() {
		listener.onAdStop();
	}

	@Override
	public void bannerLandingPageResume() {
		listener.onAdStart();
	}

	@Override
	public void bannerPlayVideoParse() {
		listener.onAdStop();
	}

	@Override
	public void bannerPlayVideoResume() {
		listener.onAdStart();
	}
}
