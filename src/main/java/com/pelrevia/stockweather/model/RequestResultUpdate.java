/*
 * Holds one update record as seven strings taken as given. Because version and forced are text,
 * comparing versions or testing forced needs string handling by the caller, such as equals on the
 * exact value, rather than numeric comparison.
 */
package com.pelrevia.stockweather.model;

/**
 * 版本更新信息，forced 为 "1" 时强制更新
 */
public class RequestResultUpdate {

	private String id;
	private String type;
	private String updateData;
	private String description;
	private String url;
	private String version;
	private String forced;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateData(String updateData) {
		this.updateData = updateData;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public String getForced() {
		return forced;
	}
	public void setForced(String forced) {
		this.forced = forced;
	}
}
