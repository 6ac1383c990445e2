package com.ixrilix.android.ads.listener;

/**
 * 选择分享平台：嵌入SDK的OnPaltformListener
 */
public interface OnPaltformListener extends com.android.omg.ycm.android.ads.listener.OnPaltformListener {
}
