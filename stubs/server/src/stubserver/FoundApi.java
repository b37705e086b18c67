package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stock screener (发现): the hot and classic plans, the user's collected plans, the hot
 * keywords, the versioned condition tree, the search results and share links. A condition is a
 * leaf of the tree (found_conditions.csv), a rule worked out on the daily bars or on
 * companies.csv; any other keyword matches a stock's name, code, spelling, industry or profile, or
 * names a label of the detail screen's that the stock carries (a theme, its 20-day run).
 * A plan is a set of conditions; its results are the stocks that meet all of them, named by the
 * short quote code (s_sh600000) that the app cuts to the code and appends to marketTitle.
 */
class FoundApi {

	static final String NO_RESULT = "没有数据，请更换搜索条件";

	final Data data;
	final State state;
	final String version;
	/** rootTab -> its items, as findNG lists them. */
	final JSONArray tree = new JSONArray();
	/** condition name -> rule words. */
	final Map<String, String[]> rules = new HashMap<String, String[]>();
	/** plan id -> {id, list, title, condition}. */
	final Map<String, String[]> plans = new LinkedHashMap<String, String[]>();
	final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
	/** phone -> collected plans, newest first: {id, title, condition, hsId}. */
	final Map<String, List<String[]>> collections = new HashMap<String, List<String[]>>();
	int nextCollection = 1;
	final int port;

	FoundApi(StubServer server) throws IOException {
		data = server.data;
		state = server.state;
		List<String[]> rows = data.csv("found_conditions.csv");
		version = rows.get(0)[1];
		for (String[] row : rows.subList(1, rows.size())) {
			JSONArray items = null;
			for (Object group : tree) {
				if (((JSONObject) group).getString("rootTab").equals(row[0])) {
					items = ((JSONObject) group).getJSONArray("rootItem");
				}
			}
			if (items == null) {
				JSONObject group = new JSONObject(true);
				group.put("rootTab", row[0]);
				group.put("rootItem", items = new JSONArray());
				tree.add(group);
			}
			// walk down the path, adding the nodes not there yet; the first level names itself DispName
			for (int level = 1; level < 4 && !row[level].isEmpty(); level++) {
				String key = level == 1 ? "DispName" : "name";
				JSONObject node = null;
				for (Object o : items) {
					if (row[level].equals(((JSONObject) o).getString(key))) {
						node = (JSONObject) o;
					}
				}
				if (node == null) {
					node = new JSONObject(true);
					node.put(key, row[level]);
					node.put("value", row[level]);
					node.put("Item", new JSONArray());
					items.add(node);
				}
				items = node.getJSONArray("Item");
			}
			rules.put(row[row[2].isEmpty() ? 1 : row[3].isEmpty() ? 2 : 3], row[4].split(" "));
		}
		for (String[] row : data.csv("found_plans.csv")) {
			plans.put(row[0], new String[] { row[0], row[1], row[2], join(row, 3) });
		}
		for (String[] row : data.csv("found_hotwords.csv")) {
			searches.put(row[0], Integer.parseInt(row[1]));
		}
		port = StubServer.configuredPort(data.dir.getAbsoluteFile().getParentFile().getParentFile().getParentFile());
	}

	static void register(final StubServer server) throws IOException {
		final FoundApi api = new FoundApi(server);
		server.on("hotSearch", request -> api.planList("hot", request, "没有热门方案"));
		server.on("claSearch", request -> api.planList("classic", request, "没有经典方案"));

		server.on("found_mycollection", request -> {
			State.Account account = server.state.requireAccount(request);
			JSONArray list = new JSONArray();
			for (String[] c : api.page(api.collected(account), request)) {
				JSONObject item = api.plan(c[0], c[1], "2", c[2]);
				item.put("hsId", c[3]);
				list.add(item);
			}
			if (list.isEmpty()) {
				throw new StubServer.Refusal("暂无收藏");
			}
			return StockApi.listOf(list);
		});

		server.on("search_hot", request -> {
			List<String> words = new ArrayList<String>();
			synchronized (api) {
				words.addAll(api.searches.keySet());
				words.sort((a, b) -> api.searches.get(b) - api.searches.get(a));
			}
			JSONObject a3 = new JSONObject();
			a3.put("label", String.join(",", words.subList(0, Math.min(8, words.size()))));
			return a3;
		});

		server.on("findNG", request -> {
			JSONObject a3 = new JSONObject(true);
			a3.put("version", api.version);
			a3.put("list", api.version.equals(request.get("version")) ? "" : api.tree);
			return a3;
		});

		server.on("findAction_find", request -> {
			synchronized (api) {
				for (String term : request.get("condition").split(",")) {
					if (!term.isEmpty() && request.getInt("start", 0) == 0) {
						api.searches.put(term, api.searches.getOrDefault(term, 0) + 1);
					}
				}
			}
			Object a3 = api.results(request.get("condition"), request);
			if (a3 instanceof String) {
				throw new StubServer.Refusal((String) a3);
			}
			return a3;
		});

		// a plan of the lists (type 0 hot, 1 classic) or a collected one (type 2) by id; else the condition sent
		server.on("type_search", request -> {
			String condition = request.get("condition");
			String[] plan = api.plans.get(request.get("id"));
			if (plan != null && request.get("type").equals(plan[1].equals("hot") ? "0" : "1")) {
				condition = plan[3];
			} else if (request.get("type").equals("2") && server.state.account(request) != null) {
				for (String[] c : api.collected(server.state.account(request))) {
					condition = c[0].equals(request.get("id")) ? c[2] : condition;
				}
			}
			Object a3 = api.results(condition, request);
			if (a3 instanceof String && !a3.equals(NO_RESULT)) {
				throw new StubServer.Refusal((String) a3);
			}
			return a3;
		});

		// id: the plan the collection comes from ("" for a keyword search); a3: the new collection's id
		server.on("found_addcollection", request -> {
			State.Account account = server.state.requireAccount(request);
			if (request.get("condition").isEmpty()) {
				throw new StubServer.Refusal("没有可收藏的条件");
			}
			synchronized (api) {
				String id = "F" + api.nextCollection++;
				String from = request.get("id").isEmpty() ? "0" : request.get("id");
				api.collectionsOf(account).add(0, new String[] { id, request.get("title"), request.get("condition"), from });
				return id;
			}
		});

		server.on("found_delcollection", request -> {
			State.Account account = server.state.requireAccount(request);
			synchronized (api) {
				if (!api.collectionsOf(account).removeIf(c -> c[0].equals(request.get("id")))) {
					throw new StubServer.Refusal("该收藏不存在");
				}
			}
			return "已删除收藏";
		});

		// the link names the plan by title and condition; the page shows its stocks as of the day it is opened
		server.on("foundshare", request -> {
			if (request.get("condition").isEmpty()) {
				throw new StubServer.Refusal("没有可分享的条件");
			}
			return "http://127.0.0.1:" + api.port + "/found/share?title=" + URLEncoder.encode(request.get("title"), "UTF-8")
					+ "&condition=" + URLEncoder.encode(request.get("condition"), "UTF-8");
		});

		server.onText("found/share", request -> {
			StringBuilder page = new StringBuilder("<html><body><h3>" + request.get("title") + "</h3><p>条件：" + request.get("condition") + "</p><ul>");
			for (Data.Stock stock : api.screen(request.get("condition"))) {
				page.append("<li>").append(stock.name).append(" ").append(stock.code).append("</li>");
			}
			return page.append("</ul></body></html>").toString();
		});
	}

	/** A page of the hot or classic plans; add is the caller's collection of the plan, or "0". */
	Object planList(String list, StubServer.Request request, String none) {
		State.Account account = state.account(request);
		List<String[]> of = new ArrayList<String[]>();
		for (String[] plan : plans.values()) {
			if (plan[1].equals(list)) {
				of.add(plan);
			}
		}
		JSONArray items = new JSONArray();
		for (String[] plan : page(of, request)) {
			JSONObject item = plan(plan[0], plan[2], list.equals("hot") ? "0" : "1", plan[3]);
			String add = "0";
			for (String[] c : account == null ? new ArrayList<String[]>() : collected(account)) {
				add = c[3].equals(plan[0]) ? c[0] : add;
			}
			item.put("add", add);
			items.add(item);
		}
		if (items.isEmpty()) {
			throw new StubServer.Refusal(request.getInt("start", 0) == 0 ? none : "没有更多方案");
		}
		return StockApi.listOf(items);
	}

	JSONObject plan(String id, String title, String type, String condition) {
		JSONObject item = new JSONObject(true);
		item.put("id", id);
		item.put("title", title);
		item.put("date", data.tradeDates.get(data.tradeDates.size() - 1));
		item.put("pcount", screen(condition).size() + "只");
		item.put("type", type);
		item.put("condition", condition);
		return item;
	}

	/** The account's collections; changed only while holding this object's lock. */
	synchronized List<String[]> collectionsOf(State.Account account) {
		return collections.computeIfAbsent(account.phone, phone -> new ArrayList<String[]>());
	}

	/** A copy of the account's collections, to read. */
	synchronized List<String[]> collected(State.Account account) {
		return new ArrayList<String[]>(collectionsOf(account));
	}

	/** A page of results {list:[{stockCode, buy}]}, buy "yes" for the caller's watched stocks; else the message. */
	Object results(String condition, StubServer.Request request) {
		List<Data.Stock> found = screen(condition);
		if (found.isEmpty()) {
			return NO_RESULT;
		}
		List<Data.Stock> page = page(found, request);
		if (page.isEmpty()) {
			return "没有更多数据";
		}
		State.Account account = state.account(request);
		JSONArray list = new JSONArray();
		for (Data.Stock stock : page) {
			JSONObject item = new JSONObject(true);
			item.put("stockCode", "s_" + stock.quoteCode);
			synchronized (state) {
				item.put("buy", account != null && account.watchlist.contains(stock.code) ? "yes" : "no");
			}
			list.add(item);
		}
		return StockApi.listOf(list);
	}

	/** The companies (indices are not screened) that meet every comma-separated term. */
	List<Data.Stock> screen(String condition) {
		List<Data.Stock> found = new ArrayList<Data.Stock>();
		for (Data.Stock stock : data.stocks.values()) {
			boolean all = data.companies.containsKey(stock.code) && !condition.replace(",", "").isEmpty();
			for (String term : condition.split(",")) {
				all = all && (term.isEmpty() || meets(stock, term));
			}
			if (all) {
				found.add(stock);
			}
		}
		return found;
	}

	boolean meets(Data.Stock stock, String term) {
		String[] company = data.companies.get(stock.code);
		String[] rule = rules.get(term);
		if (rule == null) {
			return stock.name.contains(term) || stock.code.contains(term) || stock.spell.contains(term.toUpperCase())
					|| company[2].contains(term) || company[4].contains(term) || term.equals(stock.runLabel())
					|| data.themesOf(stock).stream().anyMatch(theme -> theme[0].equals(term));
		}
		// a suspended stock did not trade today: its newest bar is the one before
		int last = stock.bars.size() - (stock.suspended ? 2 : 1);
		double close = stock.bars.get(last)[3];
		switch (rule[0]) {
		case "change":
			int days = Integer.parseInt(rule[1]);
			return within((close / stock.bars.get(last - days)[3] - 1) * 100, rule[2], rule[3]);
		case "volume":
			double sum = 0;
			for (int k = last - 5; k < last; k++) {
				sum += stock.bars.get(k)[4];
			}
			return within(stock.bars.get(last)[4] / (sum / 5), rule[1], rule[2]);
		case "price":
			return within(close, rule[1], rule[2]);
		case "updays":
			int up = 0;
			while (up < last && stock.bars.get(last - up)[3] > stock.bars.get(last - up - 1)[3]) {
				up++;
			}
			return up >= Integer.parseInt(rule[1]);
		case "ma":
			double ma5 = StrategyApi.average(stock, last, 5), ma10 = StrategyApi.average(stock, last, 10), ma20 = StrategyApi.average(stock, last, 20);
			return rule[1].equals("1") ? ma5 > ma10 && ma10 > ma20 : ma5 < ma10 && ma10 < ma20;
		case "abovema":
			return close > StrategyApi.average(stock, last, Integer.parseInt(rule[1]));
		case "high":
		case "low":
			int n = Integer.parseInt(rule[1]);
			for (int k = last - n + 1; k < last; k++) {
				double other = stock.bars.get(k)[3];
				if (rule[0].equals("high") ? other > close : other < close) {
					return false;
				}
			}
			return true;
		case "industry":
			return company[2].equals(rule[1]);
		case "quality":
			return company[1].equals(rule[1]);
		case "listed":
			return data.listedFor(stock.code, Integer.parseInt(rule[1]));
		default:
			return false;
		}
	}

	static boolean within(double value, String lo, String hi) {
		return (lo.equals("*") || value > Double.parseDouble(lo)) && (hi.equals("*") || value < Double.parseDouble(hi));
	}

	<T> List<T> page(List<T> all, StubServer.Request request) {
		int start = Math.max(0, request.getInt("start", 0));
		return new ArrayList<T>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + request.getInt("count", 10))));
	}

	static String join(String[] row, int from) {
		StringBuilder s = new StringBuilder();
		for (int i = from; i < row.length; i++) {
			s.append(i > from ? "," : "").append(row[i]);
		}
		return s.toString();
	}
}
