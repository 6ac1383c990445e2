/*
 * Holds two process-wide maps keyed by string, one of adapters and one of counters, and hands them
 * to callers directly. Both maps are static, so every caller shares the same two. The lazily
 * created instance carries no state of its own.
 */
package com.android.omg.itl;

import com.android.omg.adp.OmgAdapter;

import java.util.HashMap;

/**
 * 正在OmgWebView中播放视频的插屏适配器，以及它们的展示计数
 */
public final class ItlRegistry {

	private static ItlRegistry instance = null;
	private static final HashMap<String, OmgAdapter> adapterMap = new HashMap<String, OmgAdapter>();
	private static final HashMap<String, Object> sendCountMap = new HashMap<String, Object>();

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized ItlRegistry getInstance() {
		if (instance == null) {
			instance = new ItlRegistry();
		}
		return instance;
	}

	public static HashMap<String, OmgAdapter> getAdapterMap() {
		return adapterMap;
	}

	public static HashMap<String, Object> getSendCountMap() {
		return sendCountMap;
	}
}
