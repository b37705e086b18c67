package stubserver;

import com.alibaba.fastjson.JSONObject;

/** Account endpoints: login and the user's own details. */
class AccountApi {

	static void register(final StubServer server) {
		final State state = server.state;

		server.on("login", request -> {
			synchronized (state) {
				State.Account account = state.accounts.get(request.get("phoneNum"));
				if (account == null || !account.passwordMd5.equalsIgnoreCase(request.get("password"))) {
					throw new StubServer.Refusal("手机号或密码错误");
				}
				state.tokens.put(request.get("token"), account.phone);
				return myInfo(account);
			}
		});
	}

	/** The reply of login: {credit, email, nickName}. */
	static JSONObject myInfo(State.Account account) {
		JSONObject info = new JSONObject(true);
		info.put("credit", String.valueOf(account.credit));
		info.put("email", account.email);
		info.put("nickName", account.nickName);
		return info;
	}
}
