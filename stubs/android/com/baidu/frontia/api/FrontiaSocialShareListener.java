package com.baidu.frontia.api;

/**
 * Stand-in for the Baidu Frontia share SDK's FrontiaSocialShareListener, which no registry serves:
 * told when a share is done (the stand-in share never fails).
 */
public interface FrontiaSocialShareListener {

	void onSuccess();
}
