/*
 * Single callback that OauthDialog uses when it is dismissed before being marked finished.
 */
package com.ixrilix.android.share.listener;

/**
 * 分享的对话框(授权页)没有完成就被关闭
 */
public interface IxrilixShareDialogOnCloseListener {
	void onDialogClosed();
}
