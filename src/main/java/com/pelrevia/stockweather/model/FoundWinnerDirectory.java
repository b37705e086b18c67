/*
 * Serializable holder of a directory id, version and info, all Strings passed through unchanged.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class FoundWinnerDirectory implements Serializable {


	private static final long serialVersionUID = 1L;
	
	private String directoryid;//产品目录id
	private String directoryversion;//产品目录版本
	private String directoryinfor;//产品目录信息
	/**
	 * Accessor names capitalise Id, Version and Infor while the fields are all lowercase, so code
	 * that maps by field name sees directoryid rather than directoryId.
	 */
	public String getDirectoryId() {
		return directoryid;
	}
	public void setDirectoryId(String directoryid) {
		this.directoryid = directoryid;
	}
	public String getDirectoryVersion() {
		return directoryversion;
	}
	public void setDirectoryVersion(String directoryversion) {
		this.directoryversion = directoryversion;
	}
	public String getDirectoryInfor() {
		return directoryinfor;
	}
	public void setDirectoryInfor(String directoryinfor) {
		this.directoryinfor = directoryinfor;
	}
	
	

}
