/*
 * Holds a process-wide map from key strings to ad adapters. The singleton instance carries no
 * state, and the static map is shared by all callers.
 */
package com.android.omg.controller;

import com.android.omg.adp.OmgAdapter;

import java.util.HashMap;

/**
 * 打开落地页的API广告：OmgWebView页面加载完成后由这里找到适配器报告点击
 */
public final class AdapterRegistry {

	private static AdapterRegistry instance = null;
	private static final HashMap<String, OmgAdapter> adapters = new HashMap<String, OmgAdapter>();

	/**
	 * Creation is synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new AdapterRegistry();
		}
		return instance;
	}

	public static HashMap<String, OmgAdapter> getAdapters() {
		return adapters;
	}
}
