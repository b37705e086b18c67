/*
 * Two-outcome callback that FileResponseHandler uses to report whether fetching and storing a
 * cache file worked.
 */
package com.pelrevia.stockweather.utils;

public interface DownloadCallback {

	void onSuccess();

	void onFailure();

}
