package com.pelrevia.stockweather.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * Async HTTP text handler that stores a downloaded body as a cache file, then reports to a
 * DownloadCallback. getWithCache creates one per request with the cache file and its name. On
 * success the old file is removed, the text is encoded as UTF-8 bytes and copied to CACHE_DIR +
 * fileName, and callback.onSuccess follows. Write errors and HTTP failures both go to
 * callback.onFailure.
 */
class FileResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	
	private final File file;
	private final String fileName;
	private final DownloadCallback callback;

	FileResponseHandler(File file, String fileName, DownloadCallback callback) {
		super();
		this.file = file;
		this.fileName = fileName;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode,
			org.apache.http.Header[] headers, String responseBody) {
		if (file.exists()) {
			file.delete();
		}
		try {
			// When responseBody is null, nothing is written and neither callback method is called.
			if (responseBody != null) {
				InputStream is = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
				byte[] temp = new byte[1024];
				int read = -1;
				// This is the same path as file when the handler comes from getWithCache, because
				// CACHE_DIR ends with a slash.
				OutputStream os = new FileOutputStream(HttpFileCache.CACHE_DIR + fileName);
				try {
				while ((read = is.read(temp)) != -1) {
					os.write(temp, 0, read);
				}
				
				} finally {
					os.close();
				}
				is.close();
				
				callback.onSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		callback.onFailure();
	}

}
