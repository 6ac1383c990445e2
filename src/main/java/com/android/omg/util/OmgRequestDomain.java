/*
 * Holds String.format templates for the config, click and impression paths, which need four, nine
 * and six arguments, plus the parts of the server host name.
 */
package com.android.omg.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 配置和统计服务器的域名：http://cfg.|imp. + 二级域名 + 三级域名 + 路径
 */
public final class OmgRequestDomain {

	/** 版本、appid、国家代码、广告类型 */
	public static String urlConfig = "/config/%s/%s/%s/%s";
	/** aid、cn、nid、type、广告类型、0、tag、cc、uuid */
	public static String urlClick = "/clk?aid=%s&cn=%s&nid=%s&type=%s&at=%s&tp=%s&tag=%s&cc=%s&uuid=%s";
	/** aid、cn、广告类型、nid_type列表、bk、uuid */
	public static String urlStat = "/imp?aid=%s&cn=%s&at=%s&nt=%s&bk=%s&uuid=%s";

	/**
	 * getThirdDomains returns this static list itself, so a caller that changes it changes it for
	 * every other caller.
	 */
	private static final ArrayList<String> thirdDomains = new ArrayList<String>(
			Arrays.asList(".example", "-b.example"));

	public static String getSecondDomain() {
		return "omg";
	}

	public static ArrayList<String> getThirdDomains() {
		return thirdDomains;
	}
}
