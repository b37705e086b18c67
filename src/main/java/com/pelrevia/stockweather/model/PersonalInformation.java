/*
 * Serializable profile of one account: id, phone, password, name, credit and email, all Strings
 * stored as given.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class PersonalInformation implements Serializable {



	private static final long serialVersionUID = 1L;
	/**
	 * Setters assign these capitalised fields directly because each parameter name differs from
	 * its field only in case.
	 */
	private String PersonalId;
	private String PersonalPhone;
	private String PersonalPassword;
	private String PersonalName;
	private String credit;
	private String email;
	
	public String getPersonalId() {
		return PersonalId;
	}
	public void setPersonalId(String personalId) {
		PersonalId = personalId;
	}
	public String getPersonalPhone() {
		return PersonalPhone;
	}
	public void setPersonalPhone(String personalPhone) {
		PersonalPhone = personalPhone;
	}
	public String getPersonalPassword() {
		return PersonalPassword;
	}
	public void setPersonalPassword(String personalPassword) {
		PersonalPassword = personalPassword;
	}
	public String getPersonalName() {
		return PersonalName;
	}
	public void setPersonalName(String personalName) {
		PersonalName = personalName;
	}
	
	/**
	 * Credit and email keep lowercase field names but use Personal-prefixed accessors like the
	 * other four fields.
	 */
	public String getPersonalCredit() {
		return credit;
	}
	public void setPersonalCredit(String credit) {
		this.credit = credit;
	}
	
	public String getPersonalEmail() {
		return email;
	}
	public void setPersonalEmail(String email) {
		this.email = email;
	}

}
