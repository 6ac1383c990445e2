/*
 * Callbacks from the interstitial's rich-media web view. A load success or failure is forwarded to
 * the adapter as a request result of true or false. A default close asks the adapter's dialog, if
 * one exists, to close the ad. All other events are only logged, and every boolean callback
 * returns false.
 */
package com.android.omg.adp.adapters;

import com.android.omg.mriad.view.OmgRMWebView.OmgRmViewListener;
import com.android.omg.util.L;

final class ItlRmViewListener implements OmgRmViewListener {

	private OmgItlAdapter adapter;

	ItlRmViewListener(OmgItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleRequest(String request) {
		L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
	}

	/**
	 * s2s加载失败
	 */
	@Override
	public void onAdFailure() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
		// Uses the same result call as the network and parse failures in the request task, so the
		// adapter handles all failures through one path.
		adapter.sendInterstitialRequestResult(false);
	}

	/**
	 * 开始展示广告
	 */
	@Override
	public void onAdStart() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
	}

	/**
	 * 关闭展示
	 */
	@Override
	public void onAdStop() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
	}

	/**
	 * s2s加载成功
	 */
	@Override
	public void onAdSucceed() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdSucceed");
		adapter.sendInterstitialRequestResult(true);
	}

	/**
	 * 默认关闭时关闭广告
	 */
	@Override
	public boolean onDefaultClose() {
		// Skipped when no dialog has been set on the adapter.
		if (adapter.adDialog != null) {
			adapter.adDialog.closeAd();
		}
		// Returns false even after closing the ad, like the other boolean callbacks here.
		return false;
	}

	@Override
	public boolean onExpand() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpand");
		return false;
	}

	@Override
	public boolean onExpandClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpandClose");
		return false;
	}

	@Override
	public boolean onResize() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResize");
		return false;
	}

	@Override
	public boolean onResizeClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResizeClose");
		return false;
	}
}
