/*
 * Reports a failed OAuth-and-share result when the login dialog closes, passing empty strings, -1,
 * the map's SNSID and the reason "oauth close".
 */
package com.ixrilix.android.share.adapter.api;

import com.ixrilix.android.share.listener.IxrilixShareDialogOnCloseListener;

final class OauthCloseListener implements IxrilixShareDialogOnCloseListener {

	final SinaApiAdapter sinaApiAdapter;

	OauthCloseListener(SinaApiAdapter sinaApiAdapter) {
		this.sinaApiAdapter = sinaApiAdapter;
	}

	@Override
	public final void onDialogClosed() {
		this.sinaApiAdapter.sendOAuthAndShareFinish(false, "", "", -1,
				(String) this.sinaApiAdapter.snsInfoMap.get("SNSID"),
				"oauth close");
	}
}
