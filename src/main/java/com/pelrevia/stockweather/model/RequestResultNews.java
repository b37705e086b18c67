/*
 * Pairs a text body with a guid string in a serializable holder; both start null and are set only
 * through the setters.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class RequestResultNews implements Serializable {

	private static final long serialVersionUID = 6086123428835869209L;
	private String txtContent;
	private String guid;
	
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getTxtContent() {
		return txtContent;
	}
	public void setTxtContent(String txtContent) {
		this.txtContent = txtContent;
	}
}
