package com.pelrevia.stockweather.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.model.StockSelf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stored stocks' added flags, which the logout resets. */
public class StockSelfDaoTest extends AppTestBase {

	private StockSelfDao dao;

	@Before
	public void fillTable() {
		dao = new StockSelfDao(RuntimeEnvironment.getApplication());
		assertTrue(dao.replaceAll(Arrays.asList(stock("600000", "浦发银行", "PFYH"),
				stock("600036", "招商银行", "ZSYH"), stock("601318", "中国平安", "ZGPA"))));
	}

	private static StockSelf stock(String code, String name, String letters) {
		StockSelf s = new StockSelf();
		s.setStockCode(code);
		s.setStocksName(name);
		s.setInnerCode(letters);
		return s;
	}

	private static List<String> names(List<StockSelf> list) {
		List<String> names = new ArrayList<String>();
		for (StockSelf s : list) {
			names.add(s.getStocksName());
		}
		return names;
	}

	@Test
	public void addedFlagIsSetAndResetAtLogout() {
		StockSelf s = dao.searchByCode("601318").get(0);
		s.setHasAdd(true);
		assertTrue(dao.update(s));
		assertEquals(Arrays.asList("中国平安"), names(dao.queryAdded()));

		dao.resetAddState(dao.queryAdded());
		assertTrue(dao.queryAdded().isEmpty());
		assertTrue(dao.hasStocks());
	}
}
