package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Stock master data: the list of all stocks. */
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
	}

	/** The {list:[...]} object that most replies carry in a3. */
	static JSONObject listOf(JSONArray list) {
		JSONObject a3 = new JSONObject(true);
		a3.put("list", list);
		return a3;
	}
}
