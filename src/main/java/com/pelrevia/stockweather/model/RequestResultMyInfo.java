/*
 * Holds the profile fields nickName, credit and email as strings, so credit stays text and any
 * numeric use must parse it.
 */
package com.pelrevia.stockweather.model;

/**
 * 用户信息
 */
public class RequestResultMyInfo {

	private String nickName;
	private String credit;
	private String email;

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
