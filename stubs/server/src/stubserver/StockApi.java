package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stock master data (all stocks, trade calendar, suspended stocks, index rise/fall lists) and the
 * user's watchlist.
 */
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

		// The rise and fall lists of an index (seccode: the index's code in the app's stock table).
		server.on("zhangdie", request -> riseFall(data, request.get("seccode"), request.getInt("start", 0),
				request.getInt("count", 20)));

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

	/**
	 * An index's members (上证指数: the Shanghai stocks; 深证成指: Shenzhen; 创业板指: 300xxx) with today's
	 * change, as "up" (biggest rise first) and "down" (biggest fall first); paged by start/count.
	 */
	static JSONObject riseFall(Data data, String index, int start, int count) {
		List<JSONObject> up = new ArrayList<JSONObject>(), down = new ArrayList<JSONObject>();
		for (Data.Stock stock : data.stocks.values()) {
			boolean member = "399006".equals(index) ? stock.code.startsWith("300")
					: stock.quoteCode.startsWith("399001".equals(index) ? "sz" : "sh");
			if (!member || stock.suspended || "0".equals(stock.comCode)) { // indices have comCode 0
				continue;
			}
			double price = stock.close(0), change = (price - stock.close(1)) / stock.close(1) * 100;
			JSONObject item = new JSONObject(true);
			item.put("stockCode", stock.code);
			item.put("tChange", String.format(Locale.US, "%.2f", change));
			item.put("tPrice", String.format(Locale.US, "%.2f", price));
			item.put("change", change);
			if (change != 0) {
				(change > 0 ? up : down).add(item);
			}
		}
		up.sort((a, b) -> Double.compare(b.getDoubleValue("change"), a.getDoubleValue("change")));
		down.sort((a, b) -> Double.compare(a.getDoubleValue("change"), b.getDoubleValue("change")));
		JSONObject lists = new JSONObject(true);
		lists.put("up", page(up, start, count));
		lists.put("down", page(down, start, count));
		JSONObject a3 = new JSONObject(true);
		a3.put("list", lists);
		return a3;
	}

	static JSONArray page(List<JSONObject> items, int start, int count) {
		JSONArray page = new JSONArray();
		for (int i = Math.max(0, start); i < Math.min(items.size(), start + count); i++) {
			items.get(i).remove("change");
			page.add(items.get(i));
		}
		return page;
	}

	/** The {list:[...]} object that most replies carry in a3. */
	static JSONObject listOf(JSONArray list) {
		JSONObject a3 = new JSONObject(true);
		a3.put("list", list);
		return a3;
	}
}
