package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What only the app's older strategy screen calls (StrategyFragment, and the search it opens with
 * FLAG 1): the stocks a user applies his own strategy to, with its advice on each, and the listed
 * companies ranked under that strategy. The user's own strategy is the one getAllStrategyByUserCreate
 * answers (the StrategyVO the app reads, where each chosen bar rule's field holds the rule's name);
 * it holds a stock on a day while every one of those rules holds (StrategyApi.positions).
 */
class LegacyApi {

	static final List<String> RULES = Arrays.asList("ma", "momentum", "reversion", "breakout");
	/** The period the old screen ranks by (its headers read 近3月): a quarter of bars. */
	static final int RANK_BARS = 60;

	final StubServer server;
	final Data data;
	/** "phone|strategy id" -> the codes the user applied the strategy to, in the order added. */
	final Map<String, List<String>> applied = new LinkedHashMap<String, List<String>>();

	LegacyApi(StubServer server) {
		this.server = server;
		data = server.data;
	}

	static void register(final StubServer server) {
		final LegacyApi api = new LegacyApi(server);

		// Applies the user's strategy to one more stock (id: the strategy's, empty before the screen has it).
		server.on("userStrategyAction_addStock", request -> {
			State.Account account = server.state.requireAccount(request);
			JSONObject strategy = api.own(request);
			Data.Stock stock = api.data.stock(request.get("seccode"));
			if (stock == null) {
				throw new StubServer.Refusal("没有这只股票");
			}
			synchronized (api.applied) {
				List<String> codes = api.stocks(account, strategy);
				if (codes.contains(stock.code)) {
					throw new StubServer.Refusal("该股票已在策略中");
				}
				codes.add(stock.code);
			}
			return "添加成功";
		});

		// The stocks the strategy is applied to, each with its advice today: {list:[{seccode, pointAdvice}]}.
		server.on("getStocksByUserStrategy", request -> {
			State.Account account = server.state.requireAccount(request);
			JSONObject strategy = api.own(request);
			List<String> codes;
			synchronized (api.applied) {
				codes = new ArrayList<String>(api.stocks(account, strategy));
			}
			JSONArray list = new JSONArray();
			for (String code : codes) {
				list.add(api.item(strategy, api.data.stock(code)));
			}
			return StockApi.listOf(list);
		});

		// The listed companies ranked by the strategy's quarter yield and success rate (no token: by id).
		server.on("getStrategySotckRank", request -> {
			final JSONObject strategy = api.byId(request.get("id"));
			List<Object[]> rows = new ArrayList<Object[]>();
			for (Data.Stock stock : api.data.stocks.values()) {
				if (api.data.companies.containsKey(stock.code) && !stock.suspended) {
					double[] perf = StrategyApi.performance(api.positions(strategy, stock), stock, RANK_BARS);
					rows.add(new Object[] { stock, perf[0], perf[1] });
				}
			}
			JSONObject a3 = new JSONObject(true);
			for (int k = 1; k <= 2; k++) {
				final int key = k;
				rows.sort((a, b) -> Double.compare((Double) b[key], (Double) a[key]));
				JSONArray list = new JSONArray();
				for (Object[] row : rows) {
					list.add(api.item(strategy, (Data.Stock) row[0]));
				}
				a3.put(k == 1 ? "yieldRate" : "successRate", list);
			}
			return a3;
		});
	}

	/** The requesting user's own strategy; refuses when he has none or names another one. */
	JSONObject own(StubServer.Request request) throws Exception {
		JSONObject strategy = strategyOf(request);
		if (strategy == null) {
			throw new StubServer.Refusal("尚未创建策略");
		}
		String id = request.get("id");
		if (!id.isEmpty() && !id.equals(strategy.getString("id"))) {
			throw new StubServer.Refusal("策略不存在");
		}
		return strategy;
	}

	/** The strategy with this id, among those of the users logged in now. */
	JSONObject byId(String id) throws Exception {
		List<String> tokens;
		synchronized (server.state) {
			tokens = new ArrayList<String>(server.state.tokens.keySet());
		}
		for (String token : tokens) {
			JSONObject body = new JSONObject();
			body.put("token", token);
			JSONObject strategy = strategyOf(new StubServer.Request("", null, body.toJSONString()));
			if (strategy != null && strategy.getString("id").equals(id)) {
				return strategy;
			}
		}
		throw new StubServer.Refusal("策略不存在");
	}

	/** What getAllStrategyByUserCreate answers for this request, as an object, or null (no strategy). */
	JSONObject strategyOf(StubServer.Request request) throws Exception {
		Object a3 = server.call("getAllStrategyByUserCreate", request);
		if (a3 instanceof String && ((String) a3).trim().startsWith("{")) {
			a3 = JSON.parseObject((String) a3);
		}
		return a3 instanceof JSONObject && ((JSONObject) a3).containsKey("id") ? (JSONObject) a3 : null;
	}

	/** The codes the user applied this strategy to (call with applied locked). */
	List<String> stocks(State.Account account, JSONObject strategy) {
		String key = account.phone + "|" + strategy.getString("id");
		if (!applied.containsKey(key)) {
			applied.put(key, new ArrayList<String>());
		}
		return applied.get(key);
	}

	/** Each day's position of the strategy on a stock: held while every rule it names holds. */
	boolean[] positions(JSONObject strategy, Data.Stock stock) {
		boolean[] in = new boolean[stock.bars.size()];
		Arrays.fill(in, true);
		boolean any = false;
		for (Object value : strategy.values()) {
			if (RULES.contains(value)) {
				boolean[] rule = StrategyApi.positions((String) value, stock);
				for (int i = 0; i < in.length; i++) {
					in[i] &= rule[i];
				}
				any = true;
			}
		}
		return any ? in : new boolean[in.length];
	}

	/** {seccode, pointAdvice}: the strategy's advice on the stock after the newest bar. */
	JSONObject item(JSONObject strategy, Data.Stock stock) {
		JSONObject item = new JSONObject(true);
		item.put("seccode", stock.code);
		item.put("pointAdvice", StrategyApi.advice(positions(strategy, stock)));
		return item;
	}
}
