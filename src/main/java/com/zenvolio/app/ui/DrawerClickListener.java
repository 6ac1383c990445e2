/*
 * Click handler that closes the navigation drawer of the DrawerActivity it was built with,
 * whichever view was clicked.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {

	final DrawerActivity drawerActivity;

	DrawerClickListener(DrawerActivity drawerActivity) {
		this.drawerActivity = drawerActivity;
	}

	@Override
	public final void onClick(View v) {
		drawerActivity.drawerLayout.close();
	}
}
