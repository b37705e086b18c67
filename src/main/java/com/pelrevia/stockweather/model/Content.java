/*
 * Holds one comment as three strings set only by the constructors. It is Serializable with a fixed
 * serialVersionUID, so stored or passed copies keep matching while the fields stay the same.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 评论内容，personTwo 为空时不是回复
 */
public class Content implements Serializable {

	private static final long serialVersionUID = 1L;
	private String personOne;
	private String personTwo;
	private String contentDetail;

	/**
	 * The two-argument form leaves personTwo null.
	 */
	public Content(String personOne, String contentDetail) {
		this.personOne = personOne;
		this.contentDetail = contentDetail;
	}

	public Content(String personOne, String personTwo, String contentDetail) {
		this.personOne = personOne;
		this.personTwo = personTwo;
		this.contentDetail = contentDetail;
	}

	public String getPersonOne() {
		return personOne;
	}

	public String getPersonTwo() {
		return personTwo;
	}

	public String getContentDetail() {
		return contentDetail;
	}
}
