/*
 * Holds one feedback item from JSON; getCreateDate turns createtime into a Date through DateUtil.
 */
package com.zenvolio.app.entity;

import com.zenvolio.util.DateUtil;

import java.util.Date;

/**
 * 意见反馈
 */
public final class FeedbackEntity {
	public String content;
	public String createtime;
	/** 是否已回复：1是 */
	public int isreply;
	public String replycontent;

	public Date getCreateDate() {
		return DateUtil.parseDate(createtime);
	}
}
