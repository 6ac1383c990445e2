/*
 * Holds one comment with its author; getCreateDate parses createtime through DateUtil.
 */
package com.zenvolio.app.entity;

import com.zenvolio.util.DateUtil;

import java.util.Date;

/**
 * 评论
 */
public final class SayCommentEntity {
	public UserEntity user;
	public String content;
	public String createtime;

	public Date getCreateDate() {
		return DateUtil.parseDate(createtime);
	}
}
