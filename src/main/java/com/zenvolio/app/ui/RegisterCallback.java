/*
 * Tracks the registration request for RegisterActivity: the submit button is disabled and a
 * progress dialog is shown while it runs, and both are restored when it finishes. On a zero
 * response code, the returned user is stored together with the account and a hash of the password
 * as session data, and home opens. If no user data parses, the login screen opens instead. A
 * non-zero code shows the server's description, and a transport failure is logged and shown as a
 * network error toast.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.CipherUtil;

/**
 * 注册回调
 */
final class RegisterCallback extends ResponseCallback
{
    final RegisterActivity activity;
    private final String account;
    private final String password;

    RegisterCallback(RegisterActivity activity, String account, String password)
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
        super.onStart();
        activity.submitButton.setEnabled(false);
        UiUtil.showProgress(activity.context, "正在注册...");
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
     *
     * @param response
     */
    @Override
    public final void onSuccess(ApiResponse response)
    {
        if (response.code != 0)
        {
            UiUtil.showToast(activity.context, response.describe());
        }
        else
        {
            LoginUserEntity loginUser = response.parseData(LoginUserEntity.class);
            // The code was zero but no user came back, so the user is sent to sign in separately.
            if (loginUser == null)
            {
                AppActions.openLogin(activity.context);
            }
            else
            {
                LoginManager.setLoginUser(loginUser);
                LoginManager.putSessionData("account", account);
                // The password is passed through CipherUtil.hash with the "SHA-256" algorithm name
                // before it is stored.
                LoginManager.putSessionData("password", CipherUtil.hash(password, "SHA-256"));
                AppActions.openHome(activity.context, false);
            }
        }
    }

    /**
     * Invoked when an exception is raised
     *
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
