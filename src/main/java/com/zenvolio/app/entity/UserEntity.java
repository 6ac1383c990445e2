/*
 * Holds user data from JSON and gives the relation label.
 */
package com.zenvolio.app.entity;

/**
 * 用户
 */
public final class UserEntity {
	public int userid;
	public String username;
	public String mobile;
	/** 是否是我的好友：1是 */
	public int isfriend;

	/** 和我的关系 */
	public String getRelationText() {
		// Any value other than 1 counts as a stranger.
		return isfriend == 1 ? "好友" : "陌生人";
	}
}
