package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Stock master data (all stocks, trade calendar, suspended stocks) and the user's watchlist. */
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

		// The user's watchlist: codes in the order added; each row's id is its code.
		server.on("getStockByUser", request -> {
			State.Account account = server.state.requireAccount(request);
			JSONArray list = new JSONArray();
			synchronized (server.state) {
				for (String code : account.watchlist) {
					JSONObject item = new JSONObject(true);
					item.put("seccode", code);
					item.put("id", code);
					list.add(item);
				}
			}
			return listOf(list);
		});

		server.on("addStockByUser", request -> {
			State.Account account = server.state.requireAccount(request);
			String code = request.get("seccode");
			if (data.stock(code) == null) {
				throw new StubServer.Refusal("没有这只股票");
			}
			synchronized (server.state) {
				if (account.watchlist.contains(code)) {
					throw new StubServer.Refusal("该股票已在自选股中");
				}
				account.watchlist.add(code);
			}
			return "添加成功";
		});

		// delStockByUser names the stock by seccode (or, from the old detail screen, by row id).
		server.on("delStockByUser", request -> {
			State.Account account = server.state.requireAccount(request);
			String code = request.get("seccode").isEmpty() ? request.get("id") : request.get("seccode");
			synchronized (server.state) {
				if (!account.watchlist.remove(code)) {
					throw new StubServer.Refusal("该股票不在自选股中");
				}
			}
			return "删除成功";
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
