/*
 * Holds one parsed configuration: the extra settings, the list of entries, the raw reply text and
 * a config number.
 */
package com.android.omg.controller.adsmogoconfigsource;

import com.android.omg.model.obj.Extra;

import java.util.ArrayList;

public class OmgConfigData {
	private Extra extra = null;
	private ArrayList dataList = null;
	
	/**
	 * Empty rather than null until set.
	 */
	private String rawContent = "";

	/** 配置的编号，统计时带上 */
	private String cn = "";
	
	/**
	 * The constructor makes extra and dataList non-null, but the setters accept null. Callers that
	 * rely on non-null values must not pass null.
	 */
	public OmgConfigData() {
		extra = new Extra();
		dataList = new ArrayList();
	}

	public final ArrayList getDataList() {
		return dataList;
	}

	public final void setExtra(Extra extra) {
		this.extra = extra;
	}

	public final void setRawContent(String rawContent) {
		this.rawContent = rawContent;
	}

	public final void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public final String getRawContent() {
		return rawContent;
	}

	public final String getCn() {
		return cn;
	}

	public final void setCn(String cn) {
		this.cn = cn;
	}

	public Extra getExtra() {
		return extra;
	}
}
