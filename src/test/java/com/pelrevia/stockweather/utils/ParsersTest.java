/*
 * Tests JsonResponseParser.applyQuotesToStockSelfs, which applies comma-separated quote records to
 * stocks by position, and checks Md5Util against the standard MD5 of "abc".
 */
package com.pelrevia.stockweather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrevia.stockweather.model.StockSelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The full-quote text of marketTitle and the MD5 sent as token and password. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void fullQuoteRecordsFillStocksInOrder() {
		// Ten fields, plus the 22 zeros added below, make a 32-field record.
		StringBuilder full = new StringBuilder("招商银行,10.1,10.00,10.50,10.8,9.9,10.49,10.50,12345,67890");
		for (int i = 10; i < 32; i++) {
			full.append(",0");
		}
		StockSelf first = new StockSelf();
		StockSelf second = new StockSelf();
		List<StockSelf> stocks = JsonResponseParser.applyQuotesToStockSelfs(
				Arrays.asList(first, second), new String[] { full.toString(), "短,1,2,3" });

		// Stocks too short to quote stay in the list.
		assertEquals(2, stocks.size());
		assertEquals("10.50", first.getPrice());
		assertEquals("10.00", first.getZuoshou());
		assertEquals("10.80", first.getMax());
		// The rate is (10.50 - 10.00) / 10.00 = 5.00%, and the max 10.8 is shown with two
		// decimals.
		assertEquals("5.00%", first.getRate());
		// 30 fields or fewer: the stock is kept without quote values
		assertNull(second.getPrice());
	}

	@Test
	public void md5IsUpperCaseHex() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5("abc"));
	}
}
