/*
 * Serializable pair of a String id and a String info for one search-history record.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class FoundSearchHistory implements Serializable {


	private static final long serialVersionUID = 1L;
	
	private String FoundSearchHistoryId;			//记录ID

	private String FoundSearchHistoryInfo;			//记录信息
	
	public String getFoundSearchHistoryId() {
		return FoundSearchHistoryId;
	}

	public void setFoundSearchHistoryId(String foundSearchHistoryId) {
		// The parameter differs from the field only in case, so the plain assignment writes the
		// field without needing this.
		FoundSearchHistoryId = foundSearchHistoryId;
	}

	public String getFoundSearchHistoryInfo() {
		return FoundSearchHistoryInfo;
	}

	public void setFoundSearchHistoryInfo(String foundSearchHistoryInfo) {
		FoundSearchHistoryInfo = foundSearchHistoryInfo;
	}

}
