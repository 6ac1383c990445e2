package com.ixrilix.android.ads.listener;

/**
 * 选择分享平台：嵌入SDK的OnPlatformListener
 */
public interface OnPlatformListener extends com.android.omg.ycm.android.ads.listener.OnPlatformListener {
}
