/*
 * Registration screen. Submit validates the mobile number and password locally, then
 * callRegisterApi posts them as JSON. RegisterCallback, built with this activity and both
 * credentials, handles the reply. The back controls and the has-account link both open the login
 * screen, but only back also finishes this one. The agreement link opens WebActivity with a title
 * and a page address as extras.
 */
package com.zenvolio.app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.PhoneValidator;
import com.tendcloud.tenddata.TCAgent;

/*
	注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
	View backBox = null;
	ImageButton backButton  = null;
	Button submitButton = null;
	TextView titleView = null;	
	EditText passwordEdit = null;
	EditText mobileEdit = null;
	TextView hasAccountView = null;
	TextView agreementView = null;
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.actionbar_back_box:
		case R.id.actionbar_back:
			// Login is opened first and this screen is then finished, so it is not left on the
			// back stack.
			AppActions.openLogin(context);
			finish();
			break;
		case R.id.actionbar_submit:
			String mobile = mobileEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			
			// Each check stops at its first failure with break, so only one toast shows and no
			// request is sent.
			if(!PhoneValidator.isPhoneNumber(mobile)) 
			{
				UiUtil.showToast(context, getResources().getString(R.string.mobile_validate_tips));
				break;
			}
			
			// Length is counted after trim, so 6 to 20 characters inclusive pass. For example,
			// "abc12" (5 characters) is rejected, and so is a 21-character password.
			if(password.length() < 6 || password.length() > 20)
			{
				UiUtil.showToast(context, getResources().getString(R.string.password_validate_tips));
				break;
			}
			callRegisterApi(mobile, password);
			break;
		case R.id.txt_has_account:
			// Opens login without finishing, so this screen stays below it.
			AppActions.openLogin(context);//显示登录界面
			break;
		case R.id.txt_agreement:
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("title", "用户服务协议");
			intent.putExtra("url", "http://api.example/api/page/terms");
			context.startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);	
		titleView = (TextView)findViewById(R.id.actionbar_title);
		
		backBox = findViewById(R.id.actionbar_back_box);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backBox.setOnClickListener(this);
		
		submitButton  = (Button)findViewById(R.id.actionbar_submit);
		submitButton.setText("");
		submitButton.setOnClickListener(this);
		
		mobileEdit = (EditText)findViewById(R.id.edit_mobile);
		passwordEdit = (EditText)findViewById(R.id.edit_password);
		
		hasAccountView = (TextView)findViewById(R.id.txt_has_account);
		// setFlags replaces the paint's existing flags with only the underline flag rather than
		// adding it to them.
		hasAccountView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		hasAccountView.setOnClickListener(this);
		
		agreementView = (TextView)findViewById(R.id.txt_agreement);
		agreementView.setOnClickListener(this);
	}
	
	private void callRegisterApi(String mobile, String password)
	{
		// The callback is given the mobile number and password as well as this activity, so they
		// are available when the response is handled.
		RegisterCallback callback = new RegisterCallback(this, mobile, password);
		JsonObject params = new JsonObject();
		params.addProperty("mobile", mobile);
		params.addProperty("password", password);
		// Nothing after this call reacts to the outcome; success and failure are handled only in
		// RegisterCallback.
		ApiHttpClient.post(context, "http://api.example/api/user/register", params, callback);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
	}
}
