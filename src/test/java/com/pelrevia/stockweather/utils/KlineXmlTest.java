/*
 * Tests StockXmlParser and StockUtils together on five daily bars that span two weeks and two
 * months, checking the order of the parsed list and every OHLC and volume value of each grouped
 * bar.
 */
package com.pelrevia.stockweather.utils;

import static org.junit.Assert.assertEquals;

import com.pelrevia.stockweather.view.stick.KLineEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Daily K-line XML (sinaStockAll) and the weekly/monthly bars grouped from it. */
@RunWith(RobolectricTestRunner.class)
public class KlineXmlTest {

	/**
	 * TemporaryFolder deletes the XML after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void dailyXmlIsParsedNewestFirstAndGroupedByWeekAndMonth() throws Exception {
		// The XML lists the days oldest first, so the parsed list must reverse that order.
		File xml = folder.newFile("kline_600519.xml");
		FileOutputStream out = new FileOutputStream(xml);
		out.write(("<control>"
				+ "<content d=\"2015-03-27\" o=\"9\" h=\"9.5\" l=\"8.8\" c=\"9.2\" v=\"50\"/>"
				+ "<content d=\"2015-03-30\" o=\"10\" h=\"11\" l=\"9.5\" c=\"10.5\" v=\"100\"/>"
				+ "<content d=\"2015-03-31\" o=\"10.5\" h=\"12\" l=\"10\" c=\"11\" v=\"200\"/>"
				+ "<content d=\"2015-04-01\" o=\"11\" h=\"11.5\" l=\"10.8\" c=\"11.2\" v=\"300\"/>"
				+ "<content d=\"2015-04-03\" o=\"11.2\" h=\"13\" l=\"11\" c=\"12.5\" v=\"400\"/>"
				+ "</control>").getBytes("UTF-8"));
		out.close();

		// The code argument is passed along with the path; the data rows carry no code of their
		// own.
		List<KLineEntry> days = StockXmlParser.parseStockXml(xml.getPath(), "600519");
		assertEquals(5, days.size());
		// Index 0 is the last record in the file.
		assertBar(days.get(0), "2015-04-03", 11.2, 13, 11, 12.5, 400);
		assertEquals("2015-03-27", days.get(4).getDate());

		// In the order the detail screen groups them: by week, then by month.
		List<KLineEntry> weeks = StockUtils.groupByWeek(days);
		List<KLineEntry> months = StockUtils.groupByMonth(days);
		assertEquals(2, weeks.size());
		// The week of 2015-03-30 to 04-03 opens at 10 (on 03-30) and closes at 12.5 (on 04-03),
		// with high 13, low 9.5 and volume 100+200+300+400=1000. The bar is dated by its newest
		// day.
		assertBar(weeks.get(0), "2015-04-03", 10, 13, 9.5, 12.5, 1000);
		assertBar(weeks.get(1), "2015-03-27", 9, 9.5, 8.8, 9.2, 50);
		assertEquals(2, months.size());
		// For March, 03-27 to 03-31 give open 9, high 12, low 8.8, close 11 and volume
		// 50+100+200=350, dated 03-31. April gives 11/13/10.8/12.5 and volume 700.
		assertBar(months.get(0), "2015-04-03", 11, 13, 10.8, 12.5, 700);
		assertBar(months.get(1), "2015-03-31", 9, 12, 8.8, 11, 350);
	}

	/**
	 * The values are doubles, so each is compared within 1e-9.
	 */
	private static void assertBar(KLineEntry bar, String date, double open, double high, double low,
			double close, double volume) {
		assertEquals(date, bar.getDate());
		assertEquals(open, bar.getOpen(), 1e-9);
		assertEquals(high, bar.getHigh(), 1e-9);
		assertEquals(low, bar.getLow(), 1e-9);
		assertEquals(close, bar.getClose(), 1e-9);
		assertEquals(volume, bar.getVolume(), 1e-9);
	}
}
