/*
 * Screen the WeChat app opens after a share: the intent goes to handleIntent with this screen as
 * handler, and the screen finishes right after without showing anything. onResp tells WXIxriLix
 * whether errCode was 0 and passes errStr along.
 */
package com.zenvolio.biaobai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享后微信打开的界面：把分享的结果交给WXIxriLix
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, WXIxriLix.appId).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		WXIxriLix.onResp(resp.errCode == 0, resp.errStr);
	}
}
