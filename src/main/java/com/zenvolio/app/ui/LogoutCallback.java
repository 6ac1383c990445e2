package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.SessionManager;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.helper.Logger;

/**
 * Completes the logout that LogoutListener posts.
 */
final class LogoutCallback extends ResponseCallback
{
	final LogoutListener owner;

	LogoutCallback(LogoutListener owner)
	{
		this.owner = owner;
	}

	/**
	 * Invoked when the request is started
	 */
	@Override
	public final void onStart()
	{
		super.onStart();
		UiUtil.showProgress(owner.activity.context, "正在注销登录", "请稍后...");
	}

	/**
	 * Invoked when the request is finished
	 */
	@Override
	public final void onFinish()
	{
		// Local logout runs in onFinish, so the user is cleared and the main screen opens whatever
		// the server answered.
		super.onFinish();
		LoginManager.setLoginUser(null);
		UiUtil.dismissProgress();
		SessionManager.clearSession();
		SessionManager.clearCache();
		AppActions.openMain(owner.activity.context);
	}

	/**
	 * Invoked when the response is received
	 * @param response
	 */
	@Override
	public final void onSuccess(ApiResponse response)
	{
		// The response code is not inspected. The server's answer has no effect on the local
		// logout.
		super.onSuccess(response);
	}

	/**
	 * Invoked when an exception is raised
	 * @param error
	 * @param throwable
	 */
	@Override
	public final void onFailure(String error, Throwable throwable)
	{
		super.onFailure(error, throwable);
		Logger.logWithException(error, throwable);
	}
}
