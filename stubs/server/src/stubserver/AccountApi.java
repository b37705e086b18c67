package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/** Account endpoints: login, register, passwords by SMS/e-mail code, the user's own details, logout, feedback. */
class AccountApi {

	static final Random RANDOM = new Random();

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

		// 注册验证码：只发给尚未注册的号码
		server.on("check_code", request -> {
			synchronized (state) {
				String phone = phone(request);
				if (state.accounts.containsKey(phone)) {
					throw new StubServer.Refusal("该手机号已注册，请直接登录");
				}
				return sendCode(state, phone, "SMS");
			}
		});

		server.on("register", request -> {
			synchronized (state) {
				String phone = phone(request);
				if (state.accounts.containsKey(phone)) {
					throw new StubServer.Refusal("该手机号已注册，请直接登录");
				}
				useCode(state, phone, request.get("checkCode"));
				State.Account account = new State.Account();
				account.phone = phone;
				account.passwordMd5 = request.get("password");
				account.nickName = "";
				state.accounts.put(phone, account);
				return "注册成功";
			}
		});

		// 找回密码验证码：只发给已注册的号码
		server.on("find_checkword", request -> {
			synchronized (state) {
				return sendCode(state, known(state, request).phone, "SMS");
			}
		});

		// 邮箱找回：同一种验证码发到绑定的邮箱
		server.on("email_findpwd", request -> {
			synchronized (state) {
				State.Account account = known(state, request);
				if (account.email.isEmpty()) {
					throw new StubServer.Refusal("该账号未绑定邮箱，请用短信验证码找回");
				}
				// Nothing is mailed here: like the SMS codes, this one is only printed on the
				// console under a "mail to" tag, although the reply says it went to the masked
				// mailbox.
				sendCode(state, account.phone, "mail to " + account.email);
				return "验证码已发送至邮箱" + account.email.replaceAll("^(.).*@", "$1***@") + "，请查收";
			}
		});

		server.on("find_password", request -> {
			synchronized (state) {
				State.Account account = known(state, request);
				useCode(state, account.phone, request.get("checkCode"));
				setPassword(state, account, request.get("password"));
				return "密码已重置";
			}
		});

		// 修改密码：token 是设备号，用户凭手机号和原密码认出
		server.on("updatePwd", request -> {
			synchronized (state) {
				State.Account account = state.accounts.get(request.get("phoneNum"));
				if (account == null || !account.passwordMd5.equalsIgnoreCase(request.get("oldPassword"))) {
					throw new StubServer.Refusal("原密码错误");
				}
				setPassword(state, account, request.get("newPassword"));
				return "密码修改成功";
			}
		});

		server.on("saveUserInfo", request -> {
			synchronized (state) {
				State.Account account = state.requireAccount(request);
				account.nickName = request.get("nickName");
				return myInfo(account);
			}
		});

		server.on("email", request -> {
			synchronized (state) {
				State.Account account = state.requireAccount(request);
				String email = request.get("email").trim();
				if (!email.matches("[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+")) {
					throw new StubServer.Refusal("邮箱格式不正确");
				}
				account.email = email;
				return "邮箱绑定成功";
			}
		});

		server.on("logout", request -> {
			synchronized (state) {
				if (state.tokens.remove(request.get("token")) == null) {
					throw new StubServer.Refusal("尚未登录，请先登录");
				}
				return "已退出登录";
			}
		});

		// 反馈：未登录也可提交
		server.on("feedback", request -> {
			synchronized (state) {
				String advice = request.get("advice").trim();
				if (advice.isEmpty()) {
					throw new StubServer.Refusal("反馈内容不能为空");
				}
				State.Account account = state.account(request);
				state.feedback.add(new String[] { account == null ? "" : account.phone, advice,
						request.get("contact"), String.format("%tF %<tT", System.currentTimeMillis()) });
				return "反馈成功";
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

	/** The request's phoneNum, refused unless it is 11 digits. */
	static String phone(StubServer.Request request) {
		String phone = request.get("phoneNum");
		if (!phone.matches("1\\d{10}")) {
			throw new StubServer.Refusal("手机号格式不对");
		}
		return phone;
	}

	/** The account of the request's phoneNum; refused when there is none. */
	static State.Account known(State state, StubServer.Request request) {
		State.Account account = state.accounts.get(phone(request));
		if (account == null) {
			throw new StubServer.Refusal("该手机号尚未注册");
		}
		return account;
	}

	/** Makes a new 6-digit code for the phone and "sends" it: prints it on the console. */
	static String sendCode(State state, String phone, String channel) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		state.checkCodes.put(phone, code);
		System.out.println("[" + channel + "] " + phone + " 验证码 " + code);
		return "验证码已发送";
	}

	/** Accepts only the code last sent to the phone, once. */
	static void useCode(State state, String phone, String code) {
		if (code.isEmpty() || !code.equals(state.checkCodes.get(phone))) {
			throw new StubServer.Refusal("验证码错误");
		}
		state.checkCodes.remove(phone);
	}

	/** A new password replaces the old one and ends the logins made with the old one. */
	static void setPassword(State state, State.Account account, String passwordMd5) {
		if (passwordMd5.isEmpty()) {
			throw new StubServer.Refusal("密码不能为空");
		}
		account.passwordMd5 = passwordMd5;
		state.tokens.values().removeIf(account.phone::equals);
	}
}
