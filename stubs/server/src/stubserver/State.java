package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What requests change: the accounts and the tokens that logins have opened. */
public class State {

	/** One user of the app, known by phone number. */
	public static class Account {
		public String phone, passwordMd5, nickName, email = "";
		/** Points balance (智慧点); a new account has none. */
		public int credit;
		/** Watched stock codes, in the order they were added. */
		public final List<String> watchlist = new ArrayList<String>();
		/** Points records, newest first: {type, credit, date, description}. */
		public final List<JSONObject> pointRecords = new ArrayList<JSONObject>();
		/** Bought public strategies: "fid|stockCode" -> last trade date it runs (yyyy-MM-dd). */
		public final Map<String, String> boughtStrategies = new LinkedHashMap<String, String>();
		/** The strategy the user built (the saved factors, its id and name), or null: at most one. */
		public JSONObject selfStrategy;
	}

	/**
	 * A purchase with points: refused when the balance is short, otherwise deducted and recorded.
	 * Nothing in the server adds points; only test code credits an account.
	 */
	public synchronized void spend(Account account, int cost, String description) {
		if (cost < 0 || account.credit < cost) {
			throw new StubServer.Refusal("智慧点不足，当前余额" + account.credit);
		}
		account.credit -= cost;
		JSONObject record = new JSONObject(true);
		record.put("type", 2);
		record.put("credit", String.valueOf(-cost));
		record.put("date", String.format("%tF %<tT", System.currentTimeMillis()));
		record.put("description", description);
		account.pointRecords.add(0, record);
	}

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** token -> phone, for every token a login opened and no logout ended. */
	public final Map<String, String> tokens = new LinkedHashMap<String, String>();
	/** phone -> the check code last sent to it (by SMS or e-mail; printed on the console). */
	public final Map<String, String> checkCodes = new LinkedHashMap<String, String>();
	/** Feedback received, oldest first: {phone or "", advice, contact, date}. */
	public final List<String[]> feedback = new ArrayList<String[]>();
	/** The newest release offered: version, forced, url, description (release.csv). */
	public String[] release;

	State(Data data) throws IOException {
		release = data.csv("release.csv").get(0);
		for (String[] row : data.csv("users.csv")) {
			Account account = new Account();
			account.phone = row[0];
			account.passwordMd5 = Md5.md5(row[1]);
			account.nickName = row[2];
			account.email = row[3];
			accounts.put(account.phone, account);
		}
	}

	/** The account behind the request's token, or null. */
	public synchronized Account account(StubServer.Request request) {
		String phone = tokens.get(request.get("token"));
		return phone == null ? null : accounts.get(phone);
	}

	/** The account behind the request's token; refuses with the app's not-logged-in text. */
	public Account requireAccount(StubServer.Request request) {
		Account account = account(request);
		if (account == null) {
			throw new StubServer.Refusal("尚未登录，请先登录");
		}
		return account;
	}
}
