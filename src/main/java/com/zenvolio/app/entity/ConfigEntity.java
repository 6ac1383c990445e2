package com.zenvolio.app.entity;

/**
 * 服务器端的配置
 */
public final class ConfigEntity {
	/** 启动页的标语 */
	public String slogan;
	/** 分享的网址 */
	public String shareurl;
	/** 分享内容的模板，{shareurl}为网址 */
	public String sharetpl;
}
