/*
 * Animation listener that hides the adapter's cover view and shows the interstitial view's close
 * button when an animation ends; start and repeat do nothing.
 */
package com.android.omg.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

final class S2sAnimationListener implements Animation.AnimationListener {
	private OmgS2sAdapter adapter;

	S2sAnimationListener(OmgS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The close button appears only when the animation finishes, not when it starts.
		adapter.coverView.setVisibility(View.GONE);
		adapter.interstitialView.setCloseButtonVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
