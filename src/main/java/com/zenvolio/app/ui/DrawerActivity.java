/*
 * Home screen that puts the SayListFragment in content_frame and shows an overlay menu through
 * DrawerLayout. The menu button opens the overlay, and the add and more buttons close it before
 * starting another screen. Taps on the shade go to DrawerClickListener, and each pause and resume
 * is reported to TCAgent.
 */
package com.zenvolio.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.say.SayListFragment;
import com.zenvolio.app.widget.DrawerLayout;
import com.zenvolio.biaobai.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 首页：表白列表和侧边菜单
 */
public class DrawerActivity extends BaseActivity implements View.OnClickListener {

	DrawerLayout drawerLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		findViewById(R.id.drawer_shade).setOnClickListener(new DrawerClickListener(this));
		findViewById(R.id.drawer_menu).setOnClickListener(this);
		findViewById(R.id.drawer_say_add).setOnClickListener(this);
		findViewById(R.id.drawer_more).setOnClickListener(this);
		// This runs only on a fresh start, because after recreation the fragment manager restores
		// the list fragment itself and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.content_frame, SayListFragment.newInstance()).commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent when the running screen is reused.
		setIntent(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.drawer_menu:
			drawerLayout.open();
			break;
		case R.id.drawer_say_add:
			drawerLayout.close();
			AppActions.openSayAdd(context);
			break;
		case R.id.drawer_more:
			drawerLayout.close();
			startActivity(new Intent(context, MoreActivity.class));
			break;
		}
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
