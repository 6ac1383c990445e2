/*
 * Composes a new post. onCreate binds the form, attaches ContentWatcher to the text box and picks
 * an initial random background colour. Submit checks that the content is present and at least five
 * characters long, and that an optional recipient number is valid. It then posts content,
 * recipient and current colour as JSON, and SayAddCallback handles the reply. The background field
 * ties the preview to what is sent, and the change button re-rolls it.
 */
package com.zenvolio.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.helper.ColorPicker;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.PhoneValidator;
import com.zenvolio.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

public class SayAddActivity extends BaseLoginActivity implements View.OnClickListener
{
	View backBox = null;
	ImageButton backButton  = null;
	TextView titleView = null;
	Button submitButton = null;
	EditText contentEdit = null;
	EditText toMobileEdit = null;
	ImageButton changeBgButton = null;
	RelativeLayout contentLayout  = null;
	TextView tipsView = null;
	
	/**
	 * The colour string last returned by ColorPicker.randomColor, which is sent with the post. If
	 * Color.parseColor rejects a new value, this field still holds it while the preview keeps the
	 * previous colour.
	 */
	String background = null;
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.actionbar_back_box:
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.actionbar_submit:
			String tomobile = toMobileEdit.getText().toString().trim();
			String content = contentEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure: empty content, then fewer than 5
			// characters after trim (e.g. "hi !" is 4), then the recipient number.
			if(StringUtil.isEmpty(content))
			{				
				UiUtil.showToast(context, R.string.say_edit_content_empty);
				break;
			}
			if(content.length() < 5)
			{				
				UiUtil.showToast(context, R.string.say_edit_content_less);
				break;
			}
			// An empty recipient is allowed and sent as an empty string; only a non-empty value
			// has to pass PhoneValidator.
			if(!StringUtil.isEmpty(tomobile) && !PhoneValidator.isPhoneNumber(tomobile))
			{
				UiUtil.showToast(context, R.string.say_edit_mobile_error);
				break;
			}
			// The request is built only after every check passes; the reply goes to
			// SayAddCallback, which receives this activity.
			SayAddCallback callback = new SayAddCallback(this);
			JsonObject params = new JsonObject();
			params.addProperty("content", content);
			params.addProperty("tomobile", tomobile);
			params.addProperty("background", background);
			ApiHttpClient.post(context, "http://api.example/api/say/sayadd", params, callback);
			break;
		case R.id.btn_change_background:
			applyRandomBackground();
			break;
		case R.id.txt_tips:
			UiUtil.showAlert(context, 
					ResourceUtil.getString(context, R.string.say_edit_permission_hint),
					ResourceUtil.getString(context, R.string.say_edit_permission_desc)
			);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_add);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText(ResourceUtil.getString(context, R.string.say_edit_title));
		
		backBox = findViewById(R.id.actionbar_back_box);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backBox.setOnClickListener(this);
		
		submitButton  = (Button)findViewById(R.id.actionbar_submit);
		submitButton.setText(ResourceUtil.getString(context, R.string.say_edit_submit));
		submitButton.setOnClickListener(this);
		changeBgButton  = (ImageButton)findViewById(R.id.btn_change_background);
		changeBgButton.setOnClickListener(this);
		
		contentLayout  = (RelativeLayout)findViewById(R.id.layout_content);
		contentEdit = (EditText)findViewById(R.id.edit_content); 
		// ContentWatcher receives the context and the edit box, and is notified on every text
		// change.
		contentEdit.addTextChangedListener(new ContentWatcher(context, contentEdit));
		
		toMobileEdit = (EditText)findViewById(R.id.edit_tomobile);
		tipsView = (TextView)findViewById(R.id.txt_tips);
		tipsView.setOnClickListener(this);
		
		// Run during onCreate so that background is set before the first submit.
		applyRandomBackground();
	}
	
	private void applyRandomBackground()
	{
		// The try covers both picking and Color.parseColor, which throws IllegalArgumentException
		// for strings it cannot parse. The error is only printed, so the screen keeps working.
		try
		{
			background = ColorPicker.randomColor();
			contentLayout.setBackgroundColor(Color.parseColor(background));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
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
