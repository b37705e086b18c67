/*
 * Holds three strings, aceNickname, aceName and aceStrategy, with plain accessors and a toString
 * that prints all three; nothing is validated and all start null.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class StockAce  implements Serializable{

	private static final long serialVersionUID = 5429649366661725682L;
	private String aceNickname;
	private String aceName;
	private String aceStrategy;
	
	public String getAceNickname() {
		return aceNickname;
	}
	public void setAceNickname(String aceNickname) {
		this.aceNickname = aceNickname;
	}
	public String getAceName() {
		return aceName;
	}
	public void setAceName(String aceName) {
		this.aceName = aceName;
	}
	public String getAceStrategy() {
		return aceStrategy;
	}
	public void setAceStrategy(String aceStrategy) {
		this.aceStrategy = aceStrategy;
	}
	@Override
	public String toString() {
		// Null fields print as the text null rather than failing.
		return "StockAce [aceNickname=" + aceNickname + ", aceName=" + aceName
				+ ", aceStrategy=" + aceStrategy + "]";
	}	
}
