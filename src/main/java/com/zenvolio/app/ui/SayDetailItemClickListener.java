/*
 * Item click handler for the comment list; it only shows a toast with the position the list
 * reports and opens nothing.
 */
package com.zenvolio.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zenvolio.android.UiUtil;

final class SayDetailItemClickListener implements AdapterView.OnItemClickListener {

	final SayDetailActivityOld sayDetailActivity;

	SayDetailItemClickListener(SayDetailActivityOld activity) {
		sayDetailActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UiUtil.showToast(sayDetailActivity.context, "点击类详情:" + position);

	}
}
