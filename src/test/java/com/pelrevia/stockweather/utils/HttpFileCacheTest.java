/*
 * Tests HttpFileCache against real cache files: an entry older than the age given to postWithCache
 * is fetched again even though a newer file sits beside it, and a fresh entry is returned
 * unchanged.
 */
package com.pelrevia.stockweather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.application.MyApp;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;

/** The reply cache that the screens' tasks read through. */
public class HttpFileCacheTest extends AppTestBase {

	private static void write(String name, String text) throws Exception {
		try (FileWriter writer = new FileWriter(HttpFileCache.CACHE_DIR + name)) {
			writer.write(text);
		}
	}

	@Test
	public void anEntryIsFetchedAgainOnceItIsOldThoughAnotherWasJustWritten() throws Exception {
		String url = MyApp.getInstance().getProperties().getProperty("marketPar");
		write("market.json", "old");
		// Ages the entry 120000 ms, twice the 60000 ms passed below, so the check must use this
		// file's own time.
		new File(HttpFileCache.CACHE_DIR + "market.json").setLastModified(System.currentTimeMillis() - 120000);
		write("other.json", "new"); // the folder changes now
		// The fetch from the marketPar URL must replace "old" with a reply that holds sh000001.
		assertTrue(HttpFileCache.postWithCache(url, null, "market.json", 60000L, 0));
		assertTrue(HttpFileCache.readCache("market.json").contains("sh000001"));
		// a young entry is read as it is
		write("market.json", "young");
		assertTrue(HttpFileCache.postWithCache(url, null, "market.json", 60000L, 0));
		assertEquals("young", HttpFileCache.readCache("market.json"));
	}
}
