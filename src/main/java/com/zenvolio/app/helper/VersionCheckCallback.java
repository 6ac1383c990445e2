/*
 * Handles the version check reply: shows a download dialog when the server has a newer build, and
 * speaks to the user about no update or errors only when the check was manual.
 */
package com.zenvolio.app.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.VersionEntity;
import com.zenvolio.biaobai.R;

/**
 * 有新版本时提示下载
 */
final class VersionCheckCallback extends ResponseCallback {

	private final Context context;
	/**
	 * True for a user-started check; automatic checks stay silent unless an update exists.
	 */
	private final boolean manual;

	VersionCheckCallback(Context context, boolean manual) {
		this.context = context;
		this.manual = manual;
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		// A nonzero code or missing data counts as no update.
		VersionEntity version = response.code == 0 ? response.parseData(VersionEntity.class) : null;
		// Only a strictly higher code prompts: server 12 against installed 11 shows the dialog, 11
		// against 11 does not.
		if (version != null && version.versioncode > DeviceInfo.getVersionCode(context)) {
			new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.version_new) + " " + version.versionname)
					.setMessage(version.description)
					.setPositiveButton(R.string.version_download, new VersionDownloadListener(context, version))
					.setNegativeButton(R.string.cancel, null).show();
		} else if (manual) {
			UiUtil.showToast(context, R.string.version_newest);
		}
	}

	@Override
	public final void onFailure(String responseBody, Throwable error) {
		// Network or parse failures are shown only for manual checks.
		if (manual) {
			UiUtil.showToast(context, R.string.network_error);
		}
	}
}
