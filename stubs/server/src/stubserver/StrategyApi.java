package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The public strategies users can buy, worked out on each stock's daily bars: every strategy is a
 * rule that is in or out of the stock each day; its yield (YR) over a week/month/quarter/half year
 * (5/20/60/120 bars) is the compounded return of the days it held, its success rate (SR) the
 * share of held days that rose, RYR its rank by yield among the strategies. Also the per-stock
 * quantization (pressure, support, trend, company quality) of the watchlist rows.
 */
class StrategyApi {

	static final String[] PERIODS = { "week", "month", "quarter", "half" };
	static final String[] PERIOD_NAMES = { "Week", "Month", "Quarter", "Half" };
	static final int[] PERIOD_BARS = { 5, 20, 60, 120 };

	/** One row of strategies.csv. */
	static class Strategy {
		String fid, name, alias, rule, description;
		int pricePerDay, stockLeft;
	}

	final Data data;
	final State state;
	final List<Strategy> strategies = new ArrayList<Strategy>();

	StrategyApi(StubServer server) throws IOException {
		data = server.data;
		state = server.state;
		for (String[] row : data.csv("strategies.csv")) {
			Strategy s = new Strategy();
			s.fid = row[0];
			s.name = row[1];
			s.alias = row[2];
			s.rule = row[3];
			s.pricePerDay = Integer.parseInt(row[4]);
			s.stockLeft = Integer.parseInt(row[5]);
			s.description = row[6];
			strategies.add(s);
		}
	}

	static void register(final StubServer server) throws IOException {
		final StrategyApi api = new StrategyApi(server);

		// The user's strategies and the quantization of the watched stocks (or of the one asked for).
		server.on("userStockAction_findStockStrategy", request -> {
			State.Account account = server.state.account(request);
			List<String> codes = new ArrayList<String>();
			if (!request.get("seccode").isEmpty()) {
				codes.add(request.get("seccode"));
			} else {
				synchronized (server.state) {
					codes.addAll(server.state.requireAccount(request).watchlist);
				}
			}
			JSONArray list = new JSONArray();
			for (String code : codes) {
				Data.Stock stock = api.data.stock(code);
				JSONObject entry = new JSONObject();
				if (stock != null) {
					JSONObject inner = new JSONObject(true);
					// only the strategies the user bought on the stock (running or to renew); the
					// watchlist row shows the first one: the best scored
					JSONArray owned = api.results(stock, account, null);
					owned.removeIf(vo -> "4".equals(((JSONObject) vo).getString("buy")));
					owned.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("score")));
					inner.put("strategy", owned);
					inner.put("quantization", api.quantization(stock));
					entry.put(code, inner);
				}
				list.add(entry);
			}
			return StockApi.listOf(list);
		});

		// The strategies ranked on one stock, per period, by yield (and by success rate).
		server.on("strategyRankAction_getRank", request -> {
			Data.Stock stock = api.data.stock(request.get("seccode"));
			if (stock == null) {
				throw new StubServer.Refusal("没有这只股票");
			}
			State.Account account = server.state.account(request);
			JSONObject a3 = new JSONObject(true), yieldRate = new JSONObject(true), successRate = new JSONObject(true);
			for (int p = 0; p < PERIODS.length; p++) {
				final String yr = "YR" + PERIOD_NAMES[p], sr = "SR" + PERIOD_NAMES[p];
				JSONArray byYield = api.results(stock, account, PERIODS[p]);
				byYield.sort(Comparator.comparingDouble(o -> -((JSONObject) o).getDoubleValue(yr)));
				JSONArray bySuccess = api.results(stock, account, PERIODS[p]);
				bySuccess.sort(Comparator.comparingDouble(o -> -((JSONObject) o).getDoubleValue(sr)));
				a3.put(PERIODS[p], byYield);
				yieldRate.put(PERIODS[p], byYield);
				successRate.put(PERIODS[p], bySuccess);
			}
			a3.put("yieldRate", yieldRate);
			a3.put("successRate", successRate);
			return a3;
		});

		// Buying a strategy on a stock, and renewing one bought before: days x its price per day.
		server.on("questionnairAction_save", request -> api.buy(request, false));
		server.on("xufeiStrategy", request -> api.buy(request, true));

		// Deleting a bought strategy (named by fid only): the user's every stock with it.
		server.on("delUserStrategy", request -> {
			State.Account account = server.state.requireAccount(request);
			synchronized (server.state) {
				if (!account.boughtStrategies.keySet().removeIf(key -> key.startsWith(request.get("id") + "|"))) {
					throw new StubServer.Refusal("没有购买该策略");
				}
			}
			return "删除成功";
		});
	}

	/**
	 * A purchase (or renewal) with points, which also puts the stock on the watchlist; refused when
	 * sold out, already running, or not bought.
	 */
	Object buy(StubServer.Request request, boolean renew) {
		State.Account account = state.requireAccount(request);
		Data.Stock stock = data.stock(request.get("seccode"));
		Strategy strategy = strategy(request.get("id"));
		if (stock == null || strategy == null) {
			throw new StubServer.Refusal("没有这个策略");
		}
		int days = request.getInt("days", 0);
		if (days < 1) {
			throw new StubServer.Refusal("购买天数不能低于1");
		}
		String key = strategy.fid + "|" + stock.code, buy = buyState(account, strategy.fid, stock.code);
		if (renew ? "4".equals(buy) : !"4".equals(buy)) {
			throw new StubServer.Refusal(renew ? "尚未购买该策略" : "已购买该策略，请续费");
		}
		if (!renew && strategy.stockLeft == 0) {
			throw new StubServer.Refusal("该策略今日已售罄");
		}
		synchronized (state) {
			state.spend(account, days * strategy.pricePerDay, (renew ? "续费策略" : "购买策略") + strategy.name + days + "天");
			account.boughtStrategies.put(key, DetailApi.extend(data, account.boughtStrategies.get(key), days));
			// the app marks a stock it bought a strategy on as watched
			if (!account.watchlist.contains(stock.code)) {
				account.watchlist.add(stock.code);
			}
		}
		return renew ? "续费成功" : "购买成功";
	}

	/** The strategy with this fid, or null. */
	Strategy strategy(String fid) {
		for (Strategy s : strategies) {
			if (s.fid.equals(fid)) {
				return s;
			}
		}
		return null;
	}

	/** Each day's position of a rule on a stock: true = held after that day's close. */
	static boolean[] positions(String rule, Data.Stock stock) {
		int n = stock.bars.size();
		boolean[] in = new boolean[n];
		for (int i = 20; i < n; i++) {
			double close = stock.bars.get(i)[3];
			double ma5 = average(stock, i, 5), ma20 = average(stock, i, 20);
			boolean held = in[i - 1];
			if ("ma".equals(rule)) {
				held = ma5 > ma20;
			} else if ("momentum".equals(rule)) {
				held = close > stock.bars.get(i - 10)[3];
			} else if ("reversion".equals(rule)) {
				held = held ? close < ma20 : close < ma20 * 0.97;
			} else if ("breakout".equals(rule)) {
				double high = 0, low = Double.MAX_VALUE;
				for (int k = i - 20; k < i; k++) {
					high = Math.max(high, stock.bars.get(k)[3]);
					low = k >= i - 10 ? Math.min(low, stock.bars.get(k)[3]) : low;
				}
				held = held ? close >= low : close > high;
			}
			in[i] = held;
		}
		return in;
	}

	static double average(Data.Stock stock, int end, int days) {
		double sum = 0;
		for (int k = end - days + 1; k <= end; k++) {
			sum += stock.bars.get(k)[3];
		}
		return sum / days;
	}

	/** {yield, success rate, days held} of a rule over the last {@code bars} days. */
	static double[] performance(boolean[] in, Data.Stock stock, int bars) {
		int n = stock.bars.size();
		double growth = 1;
		int held = 0, rose = 0;
		for (int i = Math.max(1, n - bars); i < n; i++) {
			if (in[i - 1]) {
				double r = stock.bars.get(i)[3] / stock.bars.get(i - 1)[3] - 1;
				growth *= 1 + r;
				held++;
				rose += r > 0 ? 1 : 0;
			}
		}
		return new double[] { growth - 1, held == 0 ? 0 : (double) rose / held, held };
	}

	/** The advice after the newest day: 买入 (opened), 持有, 卖出 (closed) or 观望. */
	static String advice(boolean[] in) {
		int last = in.length - 1;
		return in[last] ? (in[last - 1] ? "持有" : "买入") : (in[last - 1] ? "卖出" : "观望");
	}

	/** The buy state of a bought strategy: "4" not bought, "2" running, "3" expired (renew). */
	String buyState(State.Account account, String fid, String code) {
		String expiry;
		synchronized (state) {
			expiry = account == null ? null : account.boughtStrategies.get(fid + "|" + code);
		}
		if (expiry == null) {
			return "4";
		}
		return expiry.compareTo(data.tradeDates.get(data.tradeDates.size() - 1)) >= 0 ? "2" : "3";
	}

	/** StrategyResultVO items of every strategy on this stock; item = period, or null for all. */
	JSONArray results(Data.Stock stock, State.Account account, String item) {
		double[][][] perf = new double[strategies.size()][PERIODS.length][];
		boolean[][] in = new boolean[strategies.size()][];
		for (int s = 0; s < strategies.size(); s++) {
			in[s] = positions(strategies.get(s).rule, stock);
			for (int p = 0; p < PERIODS.length; p++) {
				perf[s][p] = performance(in[s], stock, PERIOD_BARS[p]);
			}
		}
		JSONArray list = new JSONArray();
		for (int s = 0; s < strategies.size(); s++) {
			Strategy strategy = strategies.get(s);
			JSONObject vo = new JSONObject(true);
			vo.put("fid", strategy.fid);
			vo.put("styName", strategy.name);
			vo.put("alias", strategy.alias);
			vo.put("description", strategy.description);
			vo.put("seccode", stock.code);
			vo.put("date", data.tradeDates.get(data.tradeDates.size() - 1));
			vo.put("price", strategy.pricePerDay);
			vo.put("disPrice", String.valueOf(strategy.pricePerDay));
			vo.put("count", String.valueOf(strategy.stockLeft));
			vo.put("item", item == null ? "month" : item);
			vo.put("buy", buyState(account, strategy.fid, stock.code));
			String advice = advice(in[s]);
			vo.put("advice", advice);
			vo.put("pointAdvice", advice);
			for (int p = 0; p < PERIODS.length; p++) {
				vo.put("YR" + PERIOD_NAMES[p], round(perf[s][p][0]));
				vo.put("SR" + PERIOD_NAMES[p], round(perf[s][p][1]));
				int rank = 1;
				for (int o = 0; o < strategies.size(); o++) {
					rank += perf[o][p][0] > perf[s][p][0] ? 1 : 0;
				}
				vo.put("RYR" + PERIOD_NAMES[p], rank);
			}
			vo.put("score", Math.max(0, Math.min(100, Math.round(50 + perf[s][1][0] * 200 + perf[s][1][1] * 30))));
			list.add(vo);
		}
		return list;
	}

	/** Pressure and support (20-day high and low), trend (MA5 against MA20) and company quality. */
	JSONObject quantization(Data.Stock stock) {
		int last = stock.bars.size() - 1;
		double high = 0, low = Double.MAX_VALUE;
		for (int k = last - 19; k <= last; k++) {
			high = Math.max(high, stock.bars.get(k)[1]);
			low = Math.min(low, stock.bars.get(k)[2]);
		}
		double ma5 = average(stock, last, 5), ma20 = average(stock, last, 20);
		JSONObject q = new JSONObject(true);
		q.put("high", String.format("%.2f", high));
		q.put("low", String.format("%.2f", low));
		q.put("trend", ma5 > ma20 * 1.01 ? "上升趋势" : ma5 < ma20 * 0.99 ? "下降趋势" : "震荡整理");
		q.put("company", data.companies.containsKey(stock.code) ? data.companies.get(stock.code)[1] : "一般");
		return q;
	}

	static double round(double value) {
		return Math.round(value * 10000) / 10000.0;
	}
}
