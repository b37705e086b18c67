package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The strategy a user builds from the factor catalogue (factors.csv), at most one per account.
 * 导师 and 技术 factors are rules on the daily bars that hold a stock or not each day (a stock is
 * held while every chosen one holds); 基本面 factors pick the stocks it trades, from companies.csv
 * and the bars. Its buy/sell pools are the stocks whose position opened/closed within a period
 * (5/20/60/120 bars), its yield per period the mean over its stocks of the return of the days held
 * (StrategyApi's helpers), beside the index, the best stock and the share of held days that rose.
 */
class MyStrategyApi {

	static final String[] SEGMENTS = { "导师", "基本面", "技术" };
	static final String[] PERIOD_TITLES = { "近一周", "近一月", "近一季", "近半年" };
	static final String INDEX = "sh000001";

	/** One row of factors.csv. */
	static class Factor {
		String segment, group, id, name, dbfield, select, weight, rule, message;
	}

	final Data data;
	final State state;
	final List<Factor> factors = new ArrayList<Factor>();
	int lastId = 1000;

	MyStrategyApi(StubServer server) throws IOException {
		data = server.data;
		state = server.state;
		for (String[] row : data.csv("factors.csv")) {
			Factor f = new Factor();
			f.segment = row[0];
			f.group = row[1];
			f.id = row[2];
			f.name = row[3];
			f.dbfield = row[4];
			f.select = row[5];
			f.weight = row[6];
			f.rule = row[7];
			f.message = row[8];
			factors.add(f);
		}
	}

	static void register(final StubServer server) throws IOException {
		final MyStrategyApi api = new MyStrategyApi(server);
		final State state = server.state;

		// The builder's catalogue: segments, their groups, the factors of each group.
		server.on("styCatalogueAction_findAll", request -> api.catalogue());

		// The user's own strategy, or "" (no strategy; also when nobody is logged in).
		server.on("getAllStrategyByUserCreate", request -> {
			State.Account account = state.account(request);
			JSONObject strategy = account == null ? null : api.strategyOf(account);
			return strategy == null ? "" : api.describe(strategy);
		});

		server.on("saveStrategyByUser", request -> {
			State.Account account = state.requireAccount(request);
			String name = request.get("name");
			if (name.isEmpty()) {
				throw new StubServer.Refusal("策略名称不能为空");
			}
			if (name.length() > 5) {
				throw new StubServer.Refusal("策略名称不能超过5个字");
			}
			JSONArray chosen = new JSONArray();
			api.pick(request.body.getJSONArray("theory"), "导师", chosen);
			api.pick(request.body.getJSONArray("base"), "基本面", chosen);
			if (!api.pick(request.body.getJSONArray("technology"), "技术", chosen)) {
				throw new StubServer.Refusal("请至少勾选技术指标因子");
			}
			synchronized (state) {
				if (account.selfStrategy != null) {
					throw new StubServer.Refusal("您已有自建策略，请先删除");
				}
				JSONObject strategy = new JSONObject(true);
				strategy.put("id", String.valueOf(++api.lastId));
				strategy.put("name", name);
				strategy.put("factors", chosen);
				account.selfStrategy = strategy;
			}
			return "保存成功";
		});

		server.on("delUserSelfStrategy", request -> {
			State.Account account = state.requireAccount(request);
			synchronized (state) {
				api.own(account, request.get("id"));
				account.selfStrategy = null;
			}
			return "删除成功";
		});

		// Yield per period: {list:[{week:[{count,title}]},{month:...},{quarter:...},{half:...}]}.
		server.on("getYRPersent", request -> {
			JSONObject strategy;
			synchronized (state) {
				strategy = api.own(state.requireAccount(request), request.get("id"));
			}
			Map<Data.Stock, boolean[]> runs = api.run(strategy);
			String[] titles = { "策略收益", "上证指数", "最佳个股", "成功率" };
			JSONArray list = new JSONArray();
			for (int p = 0; p < StrategyApi.PERIODS.length; p++) {
				double[] m = api.measure(runs, StrategyApi.PERIOD_BARS[p]);
				JSONArray items = new JSONArray();
				for (int k = 0; k < titles.length; k++) {
					JSONObject item = new JSONObject(true);
					item.put("count", String.format(Locale.US, "%.2f", m[k] * 100));
					item.put("title", titles[k]);
					items.add(item);
				}
				JSONObject period = new JSONObject();
				period.put(StrategyApi.PERIODS[p], items);
				list.add(period);
			}
			return StockApi.listOf(list);
		});

		// Buy and sell pools per period; empty when the user has no strategy.
		server.on("userStrategyAction_getBSPool", request -> {
			State.Account account = state.account(request);
			JSONObject strategy = account == null ? null : api.strategyOf(account);
			Map<Data.Stock, boolean[]> runs = strategy == null ? new LinkedHashMap<Data.Stock, boolean[]>() : api.run(strategy);
			JSONObject a3 = new JSONObject(true), buy = new JSONObject(true), sale = new JSONObject(true);
			for (int p = 0; p < StrategyApi.PERIODS.length; p++) {
				buy.put(StrategyApi.PERIODS[p], api.pool(runs, StrategyApi.PERIOD_BARS[p], true));
				sale.put(StrategyApi.PERIODS[p], api.pool(runs, StrategyApi.PERIOD_BARS[p], false));
			}
			a3.put("buy", buy);
			a3.put("sale", sale);
			return a3;
		});

		// The strategy's score per period (newest period first), paged by start/count.
		server.on("findAction_getCollection", request -> {
			JSONObject strategy = api.strategyOf(state.requireAccount(request));
			JSONArray list = new JSONArray();
			if (strategy != null) {
				Map<Data.Stock, boolean[]> runs = api.run(strategy);
				int start = request.getInt("start", 0), count = request.getInt("count", 10);
				for (int p = start; p < StrategyApi.PERIODS.length && p < start + count; p++) {
					int bars = StrategyApi.PERIOD_BARS[p];
					double[] m = api.measure(runs, bars);
					long score = Math.max(0, Math.min(100, Math.round(50 + (m[0] - m[1]) * 200 + (m[3] - 0.5) * 60)));
					JSONObject item = new JSONObject(true);
					item.put("content", String.format(Locale.US, "%s评分%d分：收益%.2f%%，上证指数%.2f%%，成功率%.0f%%",
							PERIOD_TITLES[p], score, m[0] * 100, m[1] * 100, m[3] * 100));
					List<String> dates = api.data.tradeDates;
					item.put("date", dates.get(dates.size() - bars) + "至" + dates.get(dates.size() - 1));
					list.add(item);
				}
			}
			return StockApi.listOf(list);
		});
	}

	JSONObject strategyOf(State.Account account) {
		synchronized (state) {
			return account.selfStrategy;
		}
	}

	/** The account's strategy if it has this id; refuses otherwise. */
	JSONObject own(State.Account account, String id) {
		if (account.selfStrategy == null || !account.selfStrategy.getString("id").equals(id)) {
			throw new StubServer.Refusal("策略不存在");
		}
		return account.selfStrategy;
	}

	/** {list:[{rootTab, rootItem:[{DispName, Item:[{id, message, weight, dbfield, select, name, pid}]}]}]} */
	JSONObject catalogue() {
		JSONArray tabs = new JSONArray();
		int pid = 0;
		for (String segment : SEGMENTS) {
			Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
			Map<String, Integer> pids = new HashMap<String, Integer>();
			for (Factor f : factors) {
				if (f.segment.equals(segment)) {
					if (!groups.containsKey(f.group)) {
						groups.put(f.group, new JSONArray());
						pids.put(f.group, ++pid);
					}
					JSONObject item = new JSONObject(true);
					item.put("id", f.id);
					item.put("message", f.message);
					item.put("weight", f.weight);
					item.put("dbfield", f.dbfield);
					item.put("select", f.select);
					item.put("name", f.name);
					item.put("pid", String.valueOf(pids.get(f.group)));
					groups.get(f.group).add(item);
				}
			}
			JSONArray rootItems = new JSONArray();
			for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
				JSONObject rootItem = new JSONObject(true);
				rootItem.put("DispName", group.getKey());
				rootItem.put("Item", group.getValue());
				rootItems.add(rootItem);
			}
			JSONObject tab = new JSONObject(true);
			tab.put("rootTab", segment);
			tab.put("rootItem", rootItems);
			tabs.add(tab);
		}
		return StockApi.listOf(tabs);
	}

	/**
	 * Adds to chosen the ids of the segment's factors named in a saved list: 基本面 items by dbfield,
	 * the others by select. Refuses an unknown factor; true when the list named any.
	 */
	boolean pick(JSONArray items, String segment, JSONArray chosen) {
		boolean any = false;
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject item = items.getJSONObject(i);
			String key = "基本面".equals(segment) ? item.getString("dbfield") : item.getString("select");
			Factor found = null;
			for (Factor f : factors) {
				if (f.segment.equals(segment) && ("基本面".equals(segment) ? f.dbfield : f.select).equals(key)) {
					found = f;
				}
			}
			if (found == null) {
				throw new StubServer.Refusal("没有这个因子：" + key);
			}
			chosen.add(found.id);
			any = true;
		}
		return any;
	}

	List<Factor> chosen(JSONObject strategy) {
		List<Factor> list = new ArrayList<Factor>();
		for (Factor f : factors) {
			if (strategy.getJSONArray("factors").contains(f.id)) {
				list.add(f);
			}
		}
		return list;
	}

	/** The reply of getAllStrategyByUserCreate: StrategyVO's fields, strings only. */
	JSONObject describe(JSONObject strategy) {
		JSONObject vo = new JSONObject(true);
		vo.put("id", strategy.getString("id"));
		vo.put("name", strategy.getString("name"));
		vo.put("status", "1");
		StringBuilder description = new StringBuilder();
		for (String segment : SEGMENTS) {
			StringBuilder names = new StringBuilder();
			for (Factor f : chosen(strategy)) {
				if (f.segment.equals(segment)) {
					names.append(names.length() == 0 ? "" : "、").append(f.name);
					// a chosen 基本面 field is "0", a bar rule's field holds its select (as the app builds it)
					vo.put(f.dbfield, f.select.isEmpty() ? "0" : f.select);
					if (!f.select.isEmpty()) {
						vo.put("fsId", f.select);
					}
				}
			}
			if (names.length() > 0) {
				description.append(description.length() == 0 ? "" : "；").append(segment).append("：").append(names);
			}
		}
		vo.put("description", description.toString());
		return vo;
	}

	/** Each traded stock's positions: listed companies, not suspended, passing every 基本面 factor. */
	Map<Data.Stock, boolean[]> run(JSONObject strategy) {
		List<Factor> chosen = chosen(strategy);
		Map<Data.Stock, boolean[]> runs = new LinkedHashMap<Data.Stock, boolean[]>();
		for (Data.Stock stock : data.stocks.values()) {
			boolean passes = data.companies.containsKey(stock.code) && !stock.suspended;
			int n = stock.bars.size();
			boolean[] in = new boolean[n];
			Arrays.fill(in, true);
			for (Factor f : chosen) {
				if ("基本面".equals(f.segment)) {
					passes = passes && passes(f, stock);
				} else {
					boolean[] rule = f.rule.contains(":") ? averageRule(f.rule, stock) : StrategyApi.positions(f.rule, stock);
					for (int i = 0; i < n; i++) {
						in[i] &= rule[i];
					}
				}
			}
			if (passes) {
				runs.put(stock, in);
			}
		}
		return runs;
	}

	/** above:N / below:N: held while the close is above / below its N-day average. */
	static boolean[] averageRule(String rule, Data.Stock stock) {
		String[] parts = rule.split(":");
		int days = Integer.parseInt(parts[1]);
		boolean[] in = new boolean[stock.bars.size()];
		for (int i = days - 1; i < in.length; i++) {
			boolean above = stock.bars.get(i)[3] > StrategyApi.average(stock, i, days);
			in[i] = "above".equals(parts[0]) == above;
		}
		return in;
	}

	/** quality:A|B (company rating), listed:N (years since listing), cheap:N (close under the N-day average), calm:X (20-day deviation of daily returns under X). */
	boolean passes(Factor f, Data.Stock stock) {
		String kind = f.rule.substring(0, f.rule.indexOf(':')), arg = f.rule.substring(f.rule.indexOf(':') + 1);
		String[] company = data.companies.get(stock.code);
		int last = stock.bars.size() - 1;
		if ("quality".equals(kind)) {
			return Arrays.asList(arg.split("\\|")).contains(company[1]);
		} else if ("listed".equals(kind)) {
			return data.listedFor(stock.code, Integer.parseInt(arg));
		} else if ("cheap".equals(kind)) {
			return stock.close(0) < StrategyApi.average(stock, last, Integer.parseInt(arg));
		} else if ("calm".equals(kind)) {
			double sum = 0, squares = 0;
			for (int i = last - 19; i <= last; i++) {
				double r = stock.bars.get(i)[3] / stock.bars.get(i - 1)[3] - 1;
				sum += r;
				squares += r * r;
			}
			return Math.sqrt(squares / 20 - (sum / 20) * (sum / 20)) < Double.parseDouble(arg);
		}
		return false;
	}

	/** {mean yield, index change, best yield, share of held days that rose} over the last bars days. */
	double[] measure(Map<Data.Stock, boolean[]> runs, int bars) {
		double sum = 0, best = runs.isEmpty() ? 0 : -Double.MAX_VALUE, rose = 0;
		int held = 0;
		for (Map.Entry<Data.Stock, boolean[]> run : runs.entrySet()) {
			double[] perf = StrategyApi.performance(run.getValue(), run.getKey(), bars);
			sum += perf[0];
			best = Math.max(best, perf[0]);
			rose += perf[1] * perf[2];
			held += perf[2];
		}
		Data.Stock index = data.stock(INDEX);
		return new double[] { runs.isEmpty() ? 0 : sum / runs.size(), index.close(0) / index.close(bars) - 1, best,
				held == 0 ? 0 : rose / held };
	}

	/** The stocks whose position opened (buy) or closed (sale) within the last bars days, latest signal first. */
	JSONArray pool(Map<Data.Stock, boolean[]> runs, int bars, boolean opened) {
		List<Object[]> signals = new ArrayList<Object[]>();
		for (Map.Entry<Data.Stock, boolean[]> run : runs.entrySet()) {
			boolean[] in = run.getValue();
			for (int i = in.length - 1; i >= Math.max(1, in.length - bars); i--) {
				if (in[i] == opened && in[i - 1] != opened) {
					String date = data.tradeDates.get(data.tradeDates.size() - in.length + i);
					signals.add(new Object[] { i, run.getKey().code, date.substring(5) + (opened ? "买入" : "卖出") });
					break;
				}
			}
		}
		signals.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		JSONArray list = new JSONArray();
		for (Object[] signal : signals) {
			JSONObject item = new JSONObject(true);
			item.put("stockCode", signal[1]);
			item.put("pointAdvice", signal[2]);
			list.add(item);
		}
		return list;
	}
}
