package com.baidu.frontia.api;

import android.view.View;

/**
 * Stand-in for the Baidu Frontia share SDK's FrontiaSocialShare, which no registry serves. It
 * opens no share panel and sends nothing: it keeps the last link it was handed and tells the
 * listener that the share is done.
 */
public class FrontiaSocialShare {

	public enum FrontiaTheme { LIGHT }

	/** The link of the last content shown, null before any. */
	public static String lastLink;

	/** show(parent, content, theme, listener) */
	public void a(View parent, FrontiaSocialShareContent content, FrontiaTheme theme, FrontiaSocialShareListener listener) {
		lastLink = content.linkUrl;
		listener.onSuccess();
	}
}
