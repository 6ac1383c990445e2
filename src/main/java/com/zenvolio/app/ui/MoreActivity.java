/*
 * Builds the account screen for a logged-in user. onCreate binds each row to this activity's click
 * handler and fills in the stored user's name, mobile number and version label. onClick dispatches
 * on the tapped view's id to a confirm dialog, share sheet, notification screen, feedback screen,
 * update check or about alert. onResume rebuilds the unread-notification badge each time the
 * screen returns, reusing the user read in onCreate rather than reading it again.
 */
package com.zenvolio.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.AppShareContent;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.helper.VersionUpdater;
import com.zenvolio.app.notify.NotifyCounter;
import com.zenvolio.biaobai.R;
import com.tendcloud.tenddata.TCAgent;

public class MoreActivity extends BaseLoginActivity implements View.OnClickListener
{
	View backBox = null;
	ImageButton backButton  = null;
	TextView titleView = null;
	TextView usernameView = null;
	TextView mobileView = null;
	TextView versionView = null;
	TextView notifyView = null;
	
	/**
	 * Read once in onCreate from LoginManager and may be null; onCreate and onResume both check it
	 * and its user before reading fields.
	 */
	LoginUserEntity loginUser = null;  
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.logout_box:
			// Logout is not done here: LogoutListener is handed this activity and is invoked
			// through the confirm dialog.
			UiUtil.showConfirmDialog(context, "", "", new LogoutListener(this));
			break;
		case R.id.invite_box:
			AppActions.share(context, ResourceUtil.getString(context, R.string.share_title), AppShareContent.getShareContent());
			break;
		case R.id.notify_box:
			AppActions.showNotify(context, true);
			break;	
		case R.id.feedback_box:
			context.startActivity(new Intent(context, FeedbackActivity.class));
			break;
		case R.id.version_box:
			VersionUpdater.checkUpdate(context, true);
			break;
		case R.id.about_box:
			UiUtil.showAlert(context, 
					ResourceUtil.getString(context, R.string.setting_about_us),
					ResourceUtil.getString(context, R.string.setting_about_us_desc)
			);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText("");
		
		backBox = findViewById(R.id.actionbar_back_box);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		// Back uses its own MoreBackListener, because onClick here has no case for the back
		// controls.
		backBox.setOnClickListener(new MoreBackListener(this));
		
		findViewById(R.id.username_box).setOnClickListener(this);
		findViewById(R.id.mobile_box).setOnClickListener(this);
		findViewById(R.id.password_box).setOnClickListener(this);
		
		findViewById(R.id.logout_box).setOnClickListener(this);
		findViewById(R.id.invite_box).setOnClickListener(this);
		findViewById(R.id.notify_box).setOnClickListener(this);
		
		findViewById(R.id.feedback_box).setOnClickListener(this);	
		findViewById(R.id.version_box).setOnClickListener(this);
		findViewById(R.id.about_box).setOnClickListener(this);

		usernameView = (TextView)findViewById(R.id.username_value);
		mobileView = (TextView)findViewById(R.id.mobile_value);
		versionView = (TextView)findViewById(R.id.version_value);
		notifyView = (TextView)findViewById(R.id.notify_value);
		
		// When no user is returned, the username and mobile rows keep whatever text the layout
		// gave them.
		loginUser = LoginManager.getLoginUser();
		if(loginUser != null && loginUser.user != null)
		{
			usernameView.setText(loginUser.user.username);
			mobileView.setText(loginUser.user.mobile);
		}
		// The version name and the channel id are joined with no separator.
		versionView.setText(DeviceInfo.getVersionName(context) + DeviceInfo.getChannelId(context));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with TCAgent.onResume in onResume.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);

		// The badge is hidden first so that it stays hidden when there is no user or the count is
		// zero, and a number from an earlier resume is never left showing. For example, a count of
		// 3 shows "3", while 0 leaves it gone.
		notifyView.setVisibility(View.GONE);
		if(loginUser != null && loginUser.user != null)
		{
			int count = NotifyCounter.countUnread(context, loginUser.user.userid);
			if(count > 0)
			{
				notifyView.setText(String.valueOf(count));
				notifyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
