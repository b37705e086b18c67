package com.pelrevia.stockweather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

/** The reply envelope and the stock list that the start downloads. */
public class ReplyEnvelopeTest extends AppTestBase {

	@Test
	public void stockListReplyIsParsedAndStored() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", MyApp.getInstance().getProperties().getProperty("host_port") + "getAllStock");
		String json = HttpRequest.postMap(map);
		RequestResultVo vo = JsonResponseParser.parseRequestResultVo(json);
		assertTrue(CommonUtils.isResultOk(vo));

		List<StockSelf> stocks = JsonResponseParser.parseStockSelfList(json);
		StockSelfDao dao = new StockSelfDao(MyApp.getInstance());
		assertTrue(dao.replaceAll(stocks));
		StockSelf stock = dao.queryByCode("600519", 0);
		assertEquals("贵州茅台", stock.getStocksName());
		assertEquals("sh600519", stock.getSeccode());
	}

	@Test
	public void envelopeNeedsAllFourKeys() {
		assertNull(JsonResponseParser.parseRequestResultVo("{\"a0\":\"0\",\"a2\":\"0\",\"a3\":\"x\"}"));
		RequestResultVo refused = JsonResponseParser.parseRequestResultVo(
				"{\"a0\":\"1\",\"a1\":\"\",\"a2\":\"1\",\"a3\":\"尚未登录\"}");
		assertFalse(CommonUtils.isResultOk(refused));
		assertEquals("尚未登录", refused.getA3());
		assertTrue(CommonUtils.isNotLoggedIn(refused));
	}
}
