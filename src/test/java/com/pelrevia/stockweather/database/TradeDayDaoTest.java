package com.pelrevia.stockweather.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.model.TradeDay;
import com.pelrevia.stockweather.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Trade days saved from the tradeDay reply and read back for the off-day display. */
public class TradeDayDaoTest extends AppTestBase {

	private static TradeDay day(String dates) {
		TradeDay d = new TradeDay();
		d.setDates(dates);
		return d;
	}

	@Test
	public void savedDaysReplaceTheOldOnes() {
		TradeDayDao dao = new TradeDayDao(RuntimeEnvironment.getApplication());
		assertTrue(dao.saveTradeDays(Arrays.asList(day("2000-01-03"), day(CommonUtils.getToday()))));
		assertEquals(2, dao.getTradeDays().size());
		assertEquals(CommonUtils.getToday(), dao.getLatestDate());
		assertTrue(dao.hasTodayTradeDay());

		assertTrue(dao.saveTradeDays(Arrays.asList(day("2000-01-04"))));
		assertEquals("2000-01-04", dao.getTradeDays().get(0).getDates());
		assertEquals(1, dao.getTradeDays().size());
		assertFalse(dao.hasTodayTradeDay());
	}
}
