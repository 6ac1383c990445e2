package com.android.omg.controller;

import com.android.omg.adp.OmgAdapter;

import java.util.HashMap;

/**
 * 与AdapterRegistry是同一个登记表
 */
public final class ClickAdapterRegistry {

	public static void init() {
		AdapterRegistry.getInstance();
	}

	public static HashMap<String, OmgAdapter> getAdapters() {
		return AdapterRegistry.getAdapters();
	}
}
