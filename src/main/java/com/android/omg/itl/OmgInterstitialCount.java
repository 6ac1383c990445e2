/*
 * Interstitial impression-count parameters, built from a Context like AdsCount and adding nothing
 * of their own.
 */
package com.android.omg.itl;

import android.content.Context;

import com.android.omg.controller.count.AdsCount;

/**
 * 插屏广告的展示计数参数
 */
public class OmgInterstitialCount extends AdsCount {

	public OmgInterstitialCount(Context context) {
		super(context);
	}
}
