package stubserver;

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
		public final List<String> watchlist = new ArrayList<String>();
	}

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** token -> phone, for every token a login opened and no logout ended. */
	public final Map<String, String> tokens = new LinkedHashMap<String, String>();

	State(Data data) throws IOException {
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
