/*
 * Applies like and comment changes announced by broadcast to the matching row already shown in
 * SayListFragment's adapter, then refreshes the list.
 */
package com.zenvolio.app.say;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvolio.app.entity.SayEntity;

final class SayChangeReceiver extends BroadcastReceiver {
	final SayListFragment fragment;

	SayChangeReceiver(SayListFragment listFragment) {
		fragment = listFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.zenvolio.receiver.say_change")) {
			// Missing extras read as 0.
			int sayId = intent.getIntExtra("sayid", 0);
			int type = intent.getIntExtra("type", 0);
			for (int i = 0; i < fragment.adapter.getCount(); i++) {
				SayEntity sayItem = (SayEntity) fragment.adapter.getItem(i);
				// Only the first item with a matching sayid is changed.
				if (sayId == sayItem.sayid) {
					// Type 1 adds one like and marks the item liked, and type 2 adds one comment.
					// Any other type leaves the item and the list unchanged.
					if (type == 1) {
						sayItem.likes++;
						sayItem.islike = 1;
					} else if (type == 2) {
						sayItem.comments++;
					} else {
						break;
					}
					fragment.adapter.notifyDataSetChanged();
					break;
				}
			}

		}
	}
}
