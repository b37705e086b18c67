/*
 * Stores the four reply fields as given. Nothing here decides success, so each caller must compare
 * the status strings itself before using a3.
 */
package com.pelrevia.stockweather.model;

/**
 * 接口返回的通用结果：a0、a2 为状态码（"0" 表示成功），a3 为数据或提示信息
 */
public class RequestResultVo {

	private String a0;
	private String a1;
	private String a2;
	private String a3;

	public String getA0() {
		return a0;
	}
	public void setA0(String a0) {
		this.a0 = a0;
	}

	public String getA1() {
		return a1;
	}
	public void setA1(String a1) {
		this.a1 = a1;
	}

	public String getA2() {
		return a2;
	}
	public void setA2(String a2) {
		this.a2 = a2;
	}

	public String getA3() {
		return a3;
	}
	public void setA3(String a3) {
		this.a3 = a3;
	}
}
