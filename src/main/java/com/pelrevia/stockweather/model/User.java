/*
 * Holds a user name fixed at construction; there is no setter, so it never changes after the
 * constructor runs.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userName;

	public User(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
