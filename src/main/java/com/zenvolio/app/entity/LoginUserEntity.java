/*
 * Holds the logged-in user together with the token sent on requests.
 */
package com.zenvolio.app.entity;

/**
 * 登录的用户
 */
public final class LoginUserEntity {
	public UserEntity user;
	/** 登录凭证，请求时放在头信息token中 */
	public String token;
}
