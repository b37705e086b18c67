package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stock detail screen: company profile and financials (companies.csv, shares.csv,
 * financials.csv), theme labels (themes.csv and the bars), the price forecast and the trend
 * worked out on the bars, fundamentals (financials.csv, reports.csv), the trend service bought
 * with points, and a strategy's curves against the stock's.
 */
class DetailApi {

	/** Points per day of the trend service (the app charges a fixed 8 per day). */
	static final int TREND_PRICE = 8;
	/** The report periods the app asks for, in its order (the annual report first). */
	static final String[] PERIODS = { "20131231", "20140331", "20140630", "20140930" };
	/** A turn of at least this share ends a trend (zigzag on the closes). */
	static final double TURN = 0.05;

	final Data data;
	final State state;
	final Map<String, String[]> shares = new HashMap<String, String[]>();
	/** code + period -> financials row */
	final Map<String, String[]> financials = new HashMap<String, String[]>();
	final List<String[]> reports;
	/** phone -> (stock code -> last trade date the bought trend service runs) */
	final Map<String, Map<String, String>> trendBought = new HashMap<String, Map<String, String>>();

	DetailApi(StubServer server) throws IOException {
		data = server.data;
		state = server.state;
		for (String[] row : data.csv("shares.csv")) {
			shares.put(row[0], row);
		}
		for (String[] row : data.csv("financials.csv")) {
			financials.put(row[0] + row[1], row);
		}
		reports = data.csv("reports.csv");
	}

	static void register(final StubServer server) throws IOException {
		final DetailApi api = new DetailApi(server);
		final StrategyApi strategies = new StrategyApi(server);
		server.on("company_message", api::company);
		server.on("getStockLableData", api::labels);
		server.on("stockPriceForecast1", api::forecast);
		server.on("getTrendData1", api::trend);
		// The newer screen reads company and report; the old detail screen reads list: each public
		// strategy's month on the stock beside the company's ratings.
		server.on("userStrategyAction_getBaseResults", request -> {
			JSONObject a3 = api.fundamentals(request);
			JSONObject company = a3.getJSONObject("company");
			JSONArray list = new JSONArray();
			for (Object result : strategies.results(api.stock(request), server.state.account(request), "month")) {
				JSONObject vo = (JSONObject) result, item = new JSONObject(true);
				for (String key : new String[] { "styName", "seccode", "advice", "pointAdvice", "YRMonth", "SRMonth", "RYRMonth" }) {
					item.put(key, vo.getString(key));
				}
				for (String key : new String[] { "ylnl", "cznl", "chezhnl" }) {
					item.put(key, company.getString(key));
				}
				list.add(item);
			}
			a3.put("list", list);
			return a3;
		});
		server.on("buyTrend1", api::buyTrend);

		// A strategy's result on the stock (pValue: compounded over the days it held) against the
		// stock itself (aValue), a point a day of each period.
		server.on("getStrategyBrokenDetail", request -> {
			Data.Stock stock = api.stock(request);
			StrategyApi.Strategy strategy = strategies.strategy(request.get("id"));
			if (strategy == null) {
				throw new StubServer.Refusal("没有这个策略");
			}
			boolean[] in = StrategyApi.positions(strategy.rule, stock);
			JSONObject list = new JSONObject(true);
			for (int p = 0; p < StrategyApi.PERIODS.length; p++) {
				int n = stock.bars.size(), start = n - 1 - StrategyApi.PERIOD_BARS[p];
				double growth = 1;
				JSONArray points = new JSONArray();
				for (int i = start + 1; i < n; i++) {
					growth *= in[i - 1] ? stock.bars.get(i)[3] / stock.bars.get(i - 1)[3] : 1;
					JSONObject point = new JSONObject(true);
					point.put("nDate", api.monthDay(api.date(stock, i)));
					point.put("aValue", StrategyApi.round(stock.bars.get(i)[3] / stock.bars.get(start)[3] - 1));
					point.put("pValue", StrategyApi.round(growth - 1));
					points.add(point);
				}
				list.put(StrategyApi.PERIODS[p], points);
			}
			JSONObject a3 = new JSONObject(true);
			a3.put("description", strategy.description);
			a3.put("list", list);
			return a3;
		});
	}

	Data.Stock stock(StubServer.Request request) {
		Data.Stock stock = data.stock(request.get("seccode"));
		if (stock == null) {
			throw new StubServer.Refusal("没有这只股票");
		}
		return stock;
	}

	/** The trade date of bar i of the stock (yyyy-MM-dd). */
	String date(Data.Stock stock, int i) {
		return data.tradeDates.get(data.tradeDates.size() - stock.bars.size() + i);
	}

	String monthDay(String date) {
		return date.substring(5);
	}

	/** The n-th weekday after the newest trade date (n = 0 gives that date). */
	static String tradeDayAfter(Data data, int n) {
		return weekdayAfter(data.tradeDates.get(data.tradeDates.size() - 1), n);
	}

	/** The n-th weekday after a date (yyyy-MM-dd). */
	static String weekdayAfter(String date, int n) {
		Calendar day = Calendar.getInstance();
		String[] ymd = date.split("-");
		day.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		while (n > 0) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			n -= weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY ? 1 : 0;
		}
		return String.format("%tF", day);
	}

	/** The last day of a service bought for days trade days: after the old one if it still runs. */
	static String extend(Data data, String until, int days) {
		String today = tradeDayAfter(data, 0);
		return weekdayAfter(until != null && until.compareTo(today) > 0 ? until : today, days);
	}

	/** Profile, share structure and the four report periods of financials. */
	Object company(StubServer.Request request) {
		Data.Stock stock = stock(request);
		String[] company = data.companies.get(stock.code), share = shares.get(stock.code);
		if (company == null || share == null) {
			throw new StubServer.Refusal("暂无该公司资料");
		}
		JSONObject a3 = new JSONObject(true);
		a3.put("sECCODE", stock.code);
		a3.put("sTOCKSNAME", stock.name);
		a3.put("cName", company[4].split("，")[0]);
		a3.put("lIST_DATE", company[3]);
		a3.put("iSS_PRC", share[2]);
		a3.put("tTL_SHR", Long.parseLong(share[3]));
		a3.put("rEGION_NAME", share[1]);
		a3.put("cSRC_INDU_1", company[2]);
		a3.put("pRI_BIZ", company[4]);
		a3.put("tOTAL", share[4]);
		a3.put("fL_ASHR", share[5]);
		a3.put("tOT_HOLDER", share[6]);
		a3.put("tEN_HOLDER_AMOUNT", share[7]);
		a3.put("tEN_HOLDER_PER", String.format(Locale.US, "%.2f", Double.parseDouble(share[7]) * 100 / Double.parseDouble(share[4])));
		double totalShares = Double.parseDouble(share[4]);
		for (String period : PERIODS) {
			String[] f = financials.get(stock.code + period);
			double netProfit = Double.parseDouble(f[4]), equity = Double.parseDouble(f[5]) - Double.parseDouble(f[6]);
			a3.put("ePSP" + period, String.format(Locale.US, "%.3f", netProfit / totalShares));
			a3.put("p110101_" + period, f[2]);
			a3.put("p130101_" + period, f[3]);
			a3.put("p150101_" + period, f[4]);
			a3.put("bPS_" + period, String.format(Locale.US, "%.2f", equity / totalShares));
			a3.put("dU_ROE_" + period, String.format(Locale.US, "%.2f", netProfit / equity * 100));
			a3.put("b100000_" + period, f[5]);
			a3.put("b200000_" + period, f[6]);
			a3.put("b300000_" + period, String.format(Locale.US, "%.0f", equity));
			a3.put("pS_CN_" + period, String.format(Locale.US, "%.3f", Double.parseDouble(f[7]) / totalShares));
			a3.put("c100000_" + period, f[7]);
		}
		return a3;
	}

	/** The industry, the themes that list the stock, and its 20-day run when it is strong or weak. */
	Object labels(StubServer.Request request) {
		Data.Stock stock = stock(request);
		JSONArray list = new JSONArray();
		if (data.companies.containsKey(stock.code)) {
			list.add(label(data.companies.get(stock.code)[2], 59, 123, 212));
		}
		for (String[] theme : data.themesOf(stock)) {
			if (!list.toString().contains("\"" + theme[0] + "\"")) {
				list.add(label(theme[0], Integer.parseInt(theme[1]), Integer.parseInt(theme[2]), Integer.parseInt(theme[3])));
			}
		}
		String run = stock.runLabel();
		if (run != null) {
			list.add(run.equals("近期强势") ? label(run, 220, 40, 40) : label(run, 30, 150, 60));
		}
		while (list.size() > 8) {
			list.remove(list.size() - 1);
		}
		return StockApi.listOf(list);
	}

	static JSONObject label(String text, int r, int g, int b) {
		JSONObject label = new JSONObject(true);
		label.put("lable", text);
		label.put("r", r);
		label.put("g", g);
		label.put("b", b);
		return label;
	}

	/**
	 * Next day's close is forecast as the last close plus the 5-day average move, pressure and
	 * support half the 5-day average range above and below it. data compares, over the last 20
	 * days, each day's close (aValue) with what the day before forecast (pValue); error is the
	 * last day's miss, errorAll the average miss (shares of the close). A suspended stock gets no
	 * forecast date.
	 */
	Object forecast(StubServer.Request request) {
		Data.Stock stock = stock(request);
		int last = stock.bars.size() - 1;
		JSONArray points = new JSONArray();
		double missSum = 0, miss = 0;
		for (int i = last - 19; i <= last; i++) {
			double predicted = predictClose(stock, i - 1), actual = stock.bars.get(i)[3];
			miss = Math.abs(predicted - actual) / actual;
			missSum += miss;
			JSONObject point = new JSONObject(true);
			point.put("nDate", monthDay(date(stock, i)));
			point.put("aValue", price(actual));
			point.put("pValue", price(predicted));
			points.add(point);
		}
		double next = predictClose(stock, last), range = averageRange(stock, last);
		JSONObject pre = new JSONObject(true);
		pre.put("date", stock.suspended ? "" : tradeDayAfter(data, 1));
		pre.put("seccode", stock.code);
		pre.put("error", StrategyApi.round(miss));
		pre.put("errorAll", StrategyApi.round(missSum / 20));
		pre.put("lClose", stock.close(0));
		pre.put("preClose", stock.close(0));
		pre.put("high", price(next + range / 2));
		pre.put("low", price(next - range / 2));
		JSONObject a3 = new JSONObject(true);
		a3.put("pre", pre);
		a3.put("data", points);
		return a3;
	}

	static double price(double value) {
		return Math.round(value * 100) / 100.0;
	}

	static double predictClose(Data.Stock stock, int day) {
		return stock.bars.get(day)[3] + (stock.bars.get(day)[3] - stock.bars.get(day - 5)[3]) / 5;
	}

	static double averageRange(Data.Stock stock, int day) {
		double sum = 0;
		for (int k = day - 4; k <= day; k++) {
			sum += stock.bars.get(k)[1] - stock.bars.get(k)[2];
		}
		return sum / 5;
	}

	/**
	 * The closes split into trends where they turn by TURN or more. The current trend is shown to
	 * everyone; its forecast (the median length and size of the earlier trends the same way, less
	 * what the current one already ran) only to a user who bought the trend service for the stock.
	 */
	Object trend(StubServer.Request request) {
		Data.Stock stock = stock(request);
		List<Integer> pivots = pivots(stock);
		int last = stock.bars.size() - 1, from = pivots.get(pivots.size() - 1);
		double change = stock.close(0) / stock.bars.get(from)[3] - 1;
		boolean up = change >= 0;
		List<Integer> lengths = new ArrayList<Integer>();
		List<Double> sizes = new ArrayList<Double>();
		for (int k = 1; k < pivots.size(); k++) {
			double size = stock.bars.get(pivots.get(k))[3] / stock.bars.get(pivots.get(k - 1))[3] - 1;
			if (size >= 0 == up) {
				lengths.add(pivots.get(k) - pivots.get(k - 1));
				sizes.add(Math.abs(size));
			}
		}
		Collections.sort(lengths);
		Collections.sort(sizes);
		int days = last - from;
		String direction = up ? "上升" : "下降";
		JSONObject a3 = new JSONObject(true);
		a3.put("trend", String.format(Locale.US, "当前处于%s趋势，已持续%d个交易日，累计%s%.2f%%", direction, days, up ? "上涨" : "下跌",
				Math.abs(change) * 100));
		JSONArray oldData = new JSONArray();
		for (int i = from; i <= last; i++) {
			oldData.add(point(monthDay(date(stock, i)), stock.bars.get(i)[3]));
		}
		a3.put("oldDays", days + "天");
		a3.put("oldRange", String.format(Locale.US, "%+.2f%%", change * 100));
		JSONArray preData = new JSONArray();
		String trend1 = Math.abs(change) < TURN ? "当前处于震荡趋势，无法进行预测" : "当前趋势已超出历史统计范围，无法进行预测";
		String preDays = "", preRange = "";
		int medianLength = lengths.isEmpty() ? 0 : lengths.get(lengths.size() / 2);
		double medianSize = sizes.isEmpty() ? 0 : sizes.get(sizes.size() / 2);
		boolean bought = bought(state.account(request), stock.code);
		if (Math.abs(change) >= TURN && medianLength > days && medianSize > Math.abs(change)) {
			int more = medianLength - days;
			double rest = (1 + (up ? medianSize : -medianSize)) / (1 + change) - 1;
			String date = monthDay(tradeDayAfter(data, more));
			if (bought) {
				trend1 = String.format(Locale.US, "预计%s趋势还将持续%d个交易日，%s约%.2f%%", direction, more, up ? "上涨" : "下跌",
						Math.abs(rest) * 100);
				preDays = more + "天";
				preRange = String.format(Locale.US, "%+.2f%%", rest * 100);
				preData.add(point(date, stock.close(0) * (1 + rest)));
			} else {
				trend1 = "";
				preData.add(point(date, stock.close(0)));
			}
		}
		a3.put("trend1", trend1);
		a3.put("buy", bought ? "yes" : "no");
		a3.put("preDays", preDays);
		a3.put("preRange", preRange);
		a3.put("price", TREND_PRICE);
		a3.put("disPrice", TREND_PRICE);
		a3.put("oldData", oldData);
		a3.put("preData", preData);
		return a3;
	}

	static JSONObject point(String date, double value) {
		JSONObject point = new JSONObject(true);
		point.put("nDate", date);
		point.put("nValue", String.format(Locale.US, "%.2f", value));
		return point;
	}

	/** Bar indexes where the closes turned by TURN or more, the first bar first. */
	static List<Integer> pivots(Data.Stock stock) {
		List<Integer> pivots = new ArrayList<Integer>();
		pivots.add(0);
		int extreme = 0, direction = 0;
		for (int i = 1; i < stock.bars.size(); i++) {
			double close = stock.bars.get(i)[3], top = stock.bars.get(extreme)[3];
			int pivot = pivots.get(pivots.size() - 1);
			if (direction == 0) {
				double move = close / stock.bars.get(pivot)[3] - 1;
				direction = move >= TURN ? 1 : move <= -TURN ? -1 : 0;
				extreme = direction == 0 ? pivot : i;
			} else if (direction * (close - top) > 0) {
				extreme = i;
			} else if (Math.abs(close / top - 1) >= TURN) {
				pivots.add(extreme);
				direction = -direction;
				extreme = i;
			}
		}
		return pivots;
	}

	boolean bought(State.Account account, String code) {
		synchronized (state) {
			Map<String, String> mine = account == null ? null : trendBought.get(account.phone);
			String until = mine == null ? null : mine.get(code);
			return until != null && until.compareTo(data.tradeDates.get(data.tradeDates.size() - 1)) >= 0;
		}
	}

	/** Buys the trend service for days trade days, at TREND_PRICE points a day. */
	Object buyTrend(StubServer.Request request) {
		State.Account account = state.requireAccount(request);
		Data.Stock stock = stock(request);
		int days = request.getInt("days", 0);
		if (days < 1) {
			throw new StubServer.Refusal("购买天数不能低于1");
		}
		synchronized (state) {
			state.spend(account, days * TREND_PRICE, "购买" + stock.name + "趋势预测" + days + "天");
			if (!trendBought.containsKey(account.phone)) {
				trendBought.put(account.phone, new LinkedHashMap<String, String>());
			}
			Map<String, String> mine = trendBought.get(account.phone);
			mine.put(stock.code, extend(data, mine.get(stock.code), days));
		}
		return "购买成功";
	}

	/**
	 * Company ratings from the latest report period (profit from ROE, debt from the liability
	 * ratio, growth from revenue against the annual report's pace), the company quality of
	 * companies.csv, and the analysts' reports: target prices and how many rate it each way.
	 */
	JSONObject fundamentals(StubServer.Request request) {
		Data.Stock stock = stock(request);
		String[] latest = financials.get(stock.code + PERIODS[3]), year = financials.get(stock.code + PERIODS[0]);
		if (latest == null || !data.companies.containsKey(stock.code)) {
			throw new StubServer.Refusal("暂无该股票的基本面数据");
		}
		double equity = Double.parseDouble(latest[5]) - Double.parseDouble(latest[6]);
		double roe = Double.parseDouble(latest[4]) / equity / 0.75;
		double debt = Double.parseDouble(latest[6]) / Double.parseDouble(latest[5]);
		double growth = Double.parseDouble(latest[2]) / 0.75 / Double.parseDouble(year[2]) - 1;
		JSONObject company = new JSONObject(true);
		company.put("seccode", stock.code);
		company.put("ylnl", rating(roe, 0.20, 0.12, 0.05));
		company.put("cznl", rating(-debt, -0.40, -0.60, -0.85));
		company.put("chezhnl", rating(growth, 0.20, 0.08, 0));
		company.put("jbm", data.companies.get(stock.code)[1]);
		String[] names = { "买入", "增持", "中性", "减持", "卖出" };
		int[] counts = new int[5];
		double low = Double.MAX_VALUE, high = 0, sum = 0;
		int total = 0;
		for (String[] report : reports) {
			if (report[0].equals(stock.code)) {
				double target = Double.parseDouble(report[4]);
				low = Math.min(low, target);
				high = Math.max(high, target);
				sum += target;
				total++;
				for (int k = 0; k < 5; k++) {
					counts[k] += names[k].equals(report[3]) ? 1 : 0;
				}
			}
		}
		JSONObject report = new JSONObject(true);
		report.put("total", String.valueOf(total));
		report.put("pricel", total == 0 ? "" : String.format(Locale.US, "%.2f", low));
		report.put("priceh", total == 0 ? "" : String.format(Locale.US, "%.2f", high));
		report.put("pricea", total == 0 ? "" : String.format(Locale.US, "%.2f", sum / total));
		report.put("buyc", String.valueOf(counts[0]));
		report.put("increasec", String.valueOf(counts[1]));
		report.put("centerc", String.valueOf(counts[2]));
		report.put("reducec", String.valueOf(counts[3]));
		report.put("salec", String.valueOf(counts[4]));
		JSONObject a3 = new JSONObject(true);
		a3.put("company", company);
		a3.put("report", report);
		return a3;
	}

	static String rating(double value, double excellent, double good, double fair) {
		return value >= excellent ? "优秀" : value >= good ? "良好" : value >= fair ? "一般" : "较差";
	}
}
