/*
 * Holds one love note from JSON and builds the text used to share it.
 */
package com.zenvolio.app.entity;

import com.zenvolio.app.AppShareContent;
import com.zenvolio.util.StringUtil;

/**
 * 表白
 */
public class SayEntity {
	public int sayid;
	public String content;
	/** 背景：颜色(#RRGGBB)或图片网址 */
	public String background;
	public int comments;
	public int likes;
	/** 我是否赞过：1是 */
	public int islike;
	public String createtime;
	public String shareurl;
	public String tomobile;
	public UserEntity user;

	/** 分享这条表白的内容 */
	public String getShareContent() {
		// Uses the note's own shareurl, or the app-wide one when it is empty: "hi" with no
		// shareurl gives "hi " plus AppShareContent.getShareUrl().
		return content + " " + (StringUtil.isEmpty(shareurl) ? AppShareContent.getShareUrl() : shareurl);
	}
}
