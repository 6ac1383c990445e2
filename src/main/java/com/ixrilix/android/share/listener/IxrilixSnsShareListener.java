/*
 * Callbacks read through ShareManager.getCallback. oAuthStart and oAuthFinish wrap the API
 * platform's authorization, and shareStart and shareFinish wrap each share.
 */
package com.ixrilix.android.share.listener;

/**
 * 分享的过程：授权(API平台)和分享的开始与结果
 */
public interface IxrilixSnsShareListener {
	void oAuthStart();

	void oAuthFinish(boolean authSuccess, String token, String tokenSecret, int expiresIn, String platformName);

	void shareStart(String shareId, boolean hasApp);

	/** content为平台的id */
	void shareFinish(boolean shareSuccess, String content, String errorMessage);
}
