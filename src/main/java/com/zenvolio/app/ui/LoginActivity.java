/*
 * Login screen that reads a mobile number and a password, checks both locally and posts them to
 * the login endpoint with LoginCallback. Back, register and forgot-password taps each go to their
 * own listener class, and submit goes through LoginSubmitListener to submitLogin.
 */
package com.zenvolio.app.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.PhoneValidator;
import com.tendcloud.tenddata.TCAgent;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

	Button submitButton = null;
	EditText mobileEdit = null;
	EditText passwordEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.login_title);
		findViewById(R.id.actionbar_back_box).setOnClickListener(new LoginCloseListener(this));

		mobileEdit = (EditText) findViewById(R.id.edit_mobile);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		submitButton = (Button) findViewById(R.id.btn_login_submit);
		submitButton.setOnClickListener(new LoginSubmitListener(this));
		findViewById(R.id.txt_register).setOnClickListener(new LoginRegisterListener(this));
		findViewById(R.id.txt_forgot).setOnClickListener(new ForgotPasswordListener(this));
	}

	/**
	 * Both fields are trimmed before the checks and before sending, so surrounding spaces never
	 * count toward the password length.
	 */
	final void submitLogin() {
		String mobile = mobileEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// The number is checked first, so a bad number stops here even when the password is also
		// wrong.
		if (!PhoneValidator.isPhoneNumber(mobile)) {
			UiUtil.showToast(context, getResources().getString(R.string.mobile_validate_tips));
			return;
		}
		// Allowed lengths are 6 to 20 inclusive, so a 5- or 21-character password shows the tip
		// and sends nothing.
		if (password.length() < 6 || password.length() > 20) {
			UiUtil.showToast(context, getResources().getString(R.string.password_validate_tips));
			return;
		}
		JsonObject params = new JsonObject();
		params.addProperty("mobile", mobile);
		params.addProperty("password", password);
		ApiHttpClient.post(context, "http://api.example/api/user/login", params,
				new LoginCallback(this, mobile, password));
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
