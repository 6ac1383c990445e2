/*
 * Animation end handler of the splash screen. It records that the fade is done. If the config
 * request has also finished, it opens home when logged in, or the main screen otherwise, and
 * finishes the splash. StartConfigCallback runs the same check from its side.
 */
package com.zenvolio.app.ui;

import android.view.animation.Animation;

import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;

final class StartAnimationListener implements Animation.AnimationListener {

	final StartActivity startActivity;

	StartAnimationListener(StartActivity activity) {
		startActivity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		startActivity.animationDone = true;
		if (startActivity.configLoaded) {
			if (LoginManager.isLoggedIn()) {
				AppActions.openHome(startActivity, true);
			} else {
				AppActions.openMain(startActivity);
			}
			startActivity.finish();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
