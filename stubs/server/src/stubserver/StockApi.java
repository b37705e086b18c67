package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Stock master data: the list of all stocks, the trade calendar, the suspended stocks. */
class StockApi {

	static void register(final StubServer server) {
		final Data data = server.data;

		server.on("getAllStock", request -> {
			JSONArray list = new JSONArray();
			for (Data.Stock stock : data.stocks.values()) {
				JSONObject item = new JSONObject(true);
				item.put("comCode", stock.comCode);
				item.put("seccode", stock.code);
				item.put("stocksName", stock.name);
				item.put("stockCodehz", stock.quoteCode);
				item.put("chiSpel", stock.spell);
				list.add(item);
			}
			return listOf(list);
		});

		server.on("tradeDay", request -> {
			JSONArray list = new JSONArray();
			for (String date : data.tradeDates) {
				JSONObject item = new JSONObject();
				item.put("date", date);
				list.add(item);
			}
			return listOf(list);
		});

		// Suspended stocks, by the quote code that the app keeps in its seccode column.
		server.on("getTingpai", request -> {
			JSONArray list = new JSONArray();
			for (Data.Stock stock : data.stocks.values()) {
				if (stock.suspended) {
					JSONObject item = new JSONObject();
					item.put("stockCode", stock.quoteCode);
					list.add(item);
				}
			}
			return listOf(list);
		});
	}

	/** The {list:[...]} object that most replies carry in a3. */
	static JSONObject listOf(JSONArray list) {
		JSONObject a3 = new JSONObject(true);
		a3.put("list", list);
		return a3;
	}
}
