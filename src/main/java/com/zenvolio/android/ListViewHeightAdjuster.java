/*
 * Sets a ListView's height to the sum of its rows' measured heights plus the dividers, so the list
 * shows every row without scrolling. It runs as a Runnable posted to the view.
 */
package com.zenvolio.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView的高度调节器
 */
final class ListViewHeightAdjuster implements Runnable {

	/**
	 * The Private variable Listview.
	 */
	private final ListView listView;

	/**
	 * Instantiates a new Listview adjuster.
	 *
	 * @param listView the list view
	 */
	ListViewHeightAdjuster(ListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					View.MeasureSpec.AT_MOST);
			View listItem = null;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// The previous row is passed back as the recycled view, so one view may be reused
				// for every measurement.
				listItem = listAdapter.getView(i, listItem, listView);
				if (i == 0) {
					listItem.setLayoutParams(new ViewGroup.LayoutParams(width,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For example, 3 rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154; an empty
			// adapter gives 0, because Math.max stops the divider count from going negative.
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}
}
