/*
 * Adapter for a ShareDialog's share items that builds every item view once, in the constructor.
 * Each ShareItem becomes a vertical layout with its icon, decoded at iconSize by iconSize, above
 * its centred black title. Clicks go through ShareItemClickListener with the item's id. getView
 * hands out these prebuilt views by position.
 */
package com.ixrilix.android.ads.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ixrilix.android.ads.util.ShareItem;
import com.ixrilix.android.share.util.ShareImageUtil;

final class ShareItemAdapter extends BaseAdapter {
	final ShareDialog shareDialog;
	/**
	 * Holds the built LinearLayout views, not the ShareItems; a null list leaves it empty, and
	 * getCount returns 0.
	 */
	List items = null;

	public ShareItemAdapter(ShareDialog shareDialog, List<ShareItem> list) {
		this.shareDialog = shareDialog;
		items = new ArrayList();
		if (list != null) {
			addItemViews(list);
		}

	}

	private void addItemViews(List<ShareItem> list) {
		for (int i = 0; i < list.size(); i++) {
			LinearLayout linearlayout = new LinearLayout(shareDialog.context);
			linearlayout.setOrientation(LinearLayout.VERTICAL);
			final android.widget.AbsListView.LayoutParams AbsListViewlayoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT);

			linearlayout.setLayoutParams(AbsListViewlayoutParams);
			ImageView imageView = new ImageView(shareDialog.context);
			Bitmap bitmap = ShareImageUtil.decodeBitmap(shareDialog.context, list
					.get(i).getIconUrl(), shareDialog.iconSize, shareDialog.iconSize);
			// An item whose icon cannot be decoded gets no view, so positions shift: with three
			// items and the second icon failing, position 1 shows the third item. The id is
			// therefore read from the item itself and kept in the click listener.
			if (bitmap == null) {
				continue;
			}
			imageView.setImageBitmap(bitmap);
			TextView text = new TextView(shareDialog.context);
			text.setGravity(Gravity.CENTER);
			int itemId = list.get(i).getId();
			text.setText(list.get(i).getTitle());
			text.setTextColor(Color.BLACK);

			linearlayout.addView(imageView);
			linearlayout.addView(text);
			linearlayout
					.setOnClickListener(new ShareItemClickListener(this, itemId));
			items.add(linearlayout);

		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Returns the adapter position as the id, not the ShareItem's own id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// Each item is its own prebuilt view, so a recycled view is not reused.
		return (View) items.get(i);
	}

}
