/*
 * Tracks the login request for LoginActivity: the submit button is disabled and a progress dialog
 * is shown while the request runs, and both are restored when it finishes. A zero response code
 * with parseable user data stores that user plus the entered account and password as session data,
 * clears the session and cache, and opens home. A non-zero code shows the server's description,
 * and a transport failure is logged and shown as a network error toast.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.SessionManager;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;

/**
 * 登录回调
 */
final class LoginCallback extends ResponseCallback
{
	final LoginActivity activity;
	private final String account;
	private final String password;

	LoginCallback(LoginActivity activity, String account, String password)
	{
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	/**
	 * Invoked when the request is started
	 */
	@Override
	public final void onStart()
	{
		activity.submitButton.setEnabled(false);
		UiUtil.showProgress(activity.context, "正在登录", "请稍后...");
	}

	/**
	 * Invoked when the request is finished
	 */
	@Override
	public final void onFinish()
	{
		activity.submitButton.setEnabled(true);
		UiUtil.dismissProgress();
	}

	/**
	 * Invoked when the response is received
	 * @param response
	 */
	@Override
	public final void onSuccess(ApiResponse response)
	{
		// Any non-zero code is treated as a rejection, and the server's own text is shown.
		if(response.code != 0)
		{
			UiUtil.showToast(activity.context, response.describe());
		}
		else
		{
			LoginUserEntity loginUser = response.parseData(LoginUserEntity.class);
			if(loginUser != null)
			{
				LoginManager.setLoginUser(loginUser);
				LoginManager.putSessionData("account", account);
				LoginManager.putSessionData("password", password);
				SessionManager.clearSession();
				SessionManager.clearCache();
				AppActions.openHome(activity.context, false);
			}
			else
			{
				// Both the raw and the decrypted payload are logged so a parse failure can be
				// traced.
				Logger.log("无法获取Json数据，返回："+response.data+"，内容："+response.getDecryptedData());
				UiUtil.showToast(activity.context, "登录失败，未知错误!");
			}
		}
	}

	/**
	 * Invoked when an exception is raised
	 * @param error
	 * @param throwable
	 */
	@Override
	public final void onFailure(String error, Throwable throwable)
	{
		Logger.logWithException(error, throwable);
		UiUtil.showToast(activity.context, R.string.network_error);
	}
}
