/*
 * Passes a video tap to the adapter registered under the host's key, which reports the click. Only
 * ACTION_UP counts, and every touch event is consumed.
 */
package com.android.omg.adview;

import android.view.MotionEvent;
import android.view.View;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.itl.ItlRegistry;

/**
 * 点击视频：交给适配器(打开落地页、统计点击)
 */
final class VideoTouchListener implements View.OnTouchListener {

	private final OmgWebView webView;

	VideoTouchListener(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ItlRegistry.getInstance();
			// The adapter is read with get, not removed, so each separate tap reports again.
			OmgAdapter adapter = ItlRegistry.getAdapterMap().get(webView.adapterKey);
			if (adapter != null) {
				adapter.onInterstitialVideoSendClick();
			}
		}
		return true;
	}
}
