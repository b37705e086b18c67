package com.baidu.frontia.api;

/**
 * Stand-in for the Baidu Frontia share SDK's FrontiaSocialShareContent, which no registry serves:
 * what is shared.
 */
public class FrontiaSocialShareContent {

	public String linkUrl;

	/** setLinkUrl */
	public void c(String url) {
		linkUrl = url;
	}
}
