package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Points (智慧点): the balance, the user's own records paged by start/count, and the rules of what
 * points buy. A record's credit is signed: a purchase (State.spend) is negative, a top-up positive.
 */
class PointsApi {

	static void register(final StubServer server) throws IOException {
		final State state = server.state;
		// 规则：points_rules.csv 的固定项，再加每个策略的每日价格
		final JSONArray rules = new JSONArray();
		for (String[] row : server.data.csv("points_rules.csv")) {
			rules.add(rules.size() + "," + row[0] + "," + row[1]);
		}
		for (String[] row : server.data.csv("strategies.csv")) {
			rules.add(rules.size() + ",购买策略「" + row[1] + "」（每个交易日）," + row[4]);
		}

		server.on("getcredit", request -> String.valueOf(state.requireAccount(request).credit));

		// 积分记录：type 小于 -1 为扣除，credit 为点数
		server.on("points", request -> {
			JSONArray page = new JSONArray();
			for (JSONObject record : page(state, state.requireAccount(request), request, false)) {
				int amount = record.getIntValue("credit");
				JSONObject item = new JSONObject(true);
				item.put("type", amount < 0 ? -2 : 1);
				item.put("credit", String.valueOf(Math.abs(amount)));
				item.put("date", record.getString("date"));
				item.put("description", record.getString("description"));
				page.add(item);
			}
			return page;
		});

		server.on("points_rule", request -> rules);

		// 智慧点记录：登录已失效时由拦截器回 a1="interceptor"
		server.on("credit_his", request -> {
			State.Account account = state.account(request);
			if (account == null) {
				throw new StubServer.Intercepted("尚未登录，请先登录");
			}
			return history(page(state, account, request, false));
		});

		// 充值记录：只列加点的记录
		server.on("my_money", request -> history(page(state, state.requireAccount(request), request, true)));
	}

	/** The account's records (top-ups only if asked), newest first, from start, at most count. */
	static List<JSONObject> page(State state, State.Account account, StubServer.Request request, boolean topUps) {
		List<JSONObject> records = new ArrayList<JSONObject>();
		synchronized (state) {
			for (JSONObject record : account.pointRecords) {
				if (!topUps || record.getIntValue("credit") > 0) {
					records.add(record);
				}
			}
		}
		int start = Math.max(0, request.getInt("start", 0));
		int end = Math.min(records.size(), start + Math.max(0, request.getInt("count", 10)));
		return start < end ? records.subList(start, end) : new ArrayList<JSONObject>();
	}

	/** Rows of the transaction records: {description, credit with its sign, date}. */
	static JSONArray history(List<JSONObject> records) {
		JSONArray rows = new JSONArray();
		for (JSONObject record : records) {
			int amount = record.getIntValue("credit");
			JSONObject row = new JSONObject(true);
			row.put("description", record.getString("description"));
			row.put("credit", (amount > 0 ? "+" : "") + amount);
			row.put("date", record.getString("date"));
			rows.add(row);
		}
		return rows;
	}
}
