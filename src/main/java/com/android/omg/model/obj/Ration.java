/*
 * Mutable data holder for one platform entry in the configuration; fields are public and start as
 * 0, false or null until assigned.
 */
package com.android.omg.model.obj;

/**
 * 配置中的一个广告平台
 */
public class Ration {
	/** 平台类型 */
	public int type;
	/** 平台在配置中的id */
	public String nid;
	public String name;
	/** 平台的key(各平台格式不同，有的是JSON) */
	public String key;
	/** 轮换时被选中的权重 */
	public double weight;
	/** 请求超时(毫秒)，0为默认 */
	public int timeOut;
	/** 插屏广告加载后多少分钟过期 */
	public int ate;
	public boolean testmodel;
	public int isVideo;
	public String cc;
	public boolean isCc;
	public String tag;
	public String thirdDomain;
	public String videoplaytime;
	public int videoend;
}
