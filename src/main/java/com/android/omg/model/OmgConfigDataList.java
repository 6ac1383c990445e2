/*
 * Keeps every received config in arrival order, plus a pointer to the one in use. A plain addition
 * becomes current only when none is set. Server additions and updates switch to the new config at
 * once, and getConfigData(true) moves to the most recently added one. Every method locks on the
 * instance.
 */
package com.android.omg.model;

import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;

import java.util.LinkedList;

/**
 * 取到的配置：当前使用的一份，加上之后到达、下一轮换时使用的较新的配置
 */
public class OmgConfigDataList {

	private final LinkedList<OmgConfigData> configs = new LinkedList<OmgConfigData>();
	private OmgConfigData current = null;

	/** 加入配置，还没有当前配置时立即使用 */
	public synchronized void addConfigData(OmgConfigData data) {
		configs.add(data);
		if (current == null) {
			current = data;
		}
	}

	/** 服务器的配置较新，立即使用 */
	public synchronized void addServiceConfigData(OmgConfigData data) {
		configs.add(data);
		current = data;
	}

	/** 用新配置替换全部配置 */
	public synchronized void updateConfigData(OmgConfigData data) {
		// Afterwards size() is 1 and the new data is current.
		configs.clear();
		addServiceConfigData(data);
	}

	/** @param latest 为true时先换成最新加入的配置 */
	public synchronized OmgConfigData getConfigData(boolean latest) {
		// With an empty list, the current config is returned unchanged, which may be null.
		if (latest && !configs.isEmpty()) {
			current = configs.getLast();
		}
		return current;
	}

	public synchronized OmgConfigData getCurConfigData() {
		return current;
	}

	public synchronized int size() {
		return configs.size();
	}
}
