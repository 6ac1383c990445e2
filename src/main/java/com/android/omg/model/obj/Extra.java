package com.android.omg.model.obj;

/**
 * 配置的附加信息
 */
public class Extra {
	/** 配置的时间戳，再次请求时带上 */
	public String timestamp = "";
	/** 是否开启崩溃报告 */
	public boolean cl;
	/** 是否要求百度SDK */
	public int bai;
	/** 是否根据位置取城市和国家 */
	public int locationOn;
	/** 横幅广告轮换的秒数 */
	public int rt = 30;
}
