/*
 * Holds the newest version data the update check reads.
 */
package com.zenvolio.app.entity;

/**
 * 最新版本
 */
public final class VersionEntity {
	public int versioncode;
	public String versionname;
	/** 安装包的下载地址 */
	public String url;
	public String description;
}
