/*
 * Handler that reports a successful interstitial request to the adapter for any incoming message.
 * Before that, for entity types 1027 and 2027 with a non-empty ad id, it copies the ad id into the
 * ration's nid. It reads the adapter's s2sEntity, so that field must be set before a message
 * arrives.
 */
package com.android.omg.adp.adapters;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class ItlResultHandler extends Handler {

	private OmgItlAdapter adapter;

	ItlResultHandler(OmgItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!TextUtils.isEmpty(adapter.s2sEntity.getAdid())
				&& (adapter.s2sEntity.getType() == 1027 
				|| adapter.s2sEntity.getType() == 2027)) {	// 指定类型的广告以广告id作为nid
			adapter.getRation().nid = adapter.s2sEntity.getAdid();
		}
		// Success is sent whatever msg.what holds.
		adapter.sendInterstitialRequestResult(true);
	}
}
