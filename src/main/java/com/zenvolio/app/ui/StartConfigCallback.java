/*
 * Handles the app config request of the splash screen. A zero code saves the parsed config. Parse
 * or save exceptions are caught and logged, so they do not stop startup.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.app.AppShareContent;
import com.zenvolio.app.entity.ConfigEntity;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.helper.Logger;

final class StartConfigCallback extends ResponseCallback {

	final StartActivity startActivity;

	StartConfigCallback(StartActivity activity) {
		startActivity = activity;
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		try {
			if (response.code == 0) {
				ConfigEntity config = response.parseData(ConfigEntity.class);
				AppShareContent.saveConfig(config);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void onFinish() {
		// The flag is set here rather than in onSuccess, so any path reaching onFinish lets the
		// splash continue once the fade has ended.
		startActivity.configLoaded = true;
		if (startActivity.animationDone) {
			if (LoginManager.isLoggedIn()) {
				AppActions.openHome(startActivity, true);
			} else {
				AppActions.openMain(startActivity);
			}
			startActivity.finish();
		}
	}
}
