/*
 * Robolectric tests of the account features reached from the main screen's slide menu: login,
 * register, password reset by SMS or email, nickname, email binding, password change, logout,
 * points, transactions, feedback, settings, cache and about pages, along with each screen's input
 * checks and server refusals. One controller for the main screen is kept across a test, so the
 * menu can be reopened after each child screen and views read earlier stay live. Child screens are
 * built from the intents their parent started. Assertions compare the screens with the local
 * tables, the "first" preferences and the server state from the base class. A test that starts an
 * SMS countdown brings it to its end before returning.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageStats;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.RegisterActivity;
import com.pelrevia.stockweather.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** The account screens, reached from the main screen's menu. */
public class AccountJobsTest extends AppTestBase {

	/**
	 * Null until the first menu() call; JUnit builds a new test instance for each test, so each
	 * test starts with a fresh main screen.
	 */
	private ActivityController<MainActivity2> main;

	/** The main screen with its menu slid open. */
	private MainActivity2 menu() {
		if (main == null) {
			// setup runs create, start and resume; the idle lets the screen's startup work settle
			// before the menu is used.
			main = Robolectric.buildActivity(MainActivity2.class, new Intent().putExtra("FLAG", 0)).setup();
			idleFor(500);
		} else {
			// Reusing the same instance keeps the views read before the step, such as the menu
			// grid, the live ones.
			main.pause().stop().restart().start().resume(); // back from the screen the menu opened
		}
		// The idle gives the menu time to slide in before its views are checked.
		main.get().findViewById(R.id.ll_menu_left).performClick();
		idleFor(300);
		return main.get();
	}

	private void tapMenuItem(int position) {
		GridView grid = main.get().findViewById(R.id.gv_personal_center);
		// Which screen a position opens depends on login state: logged out the grid has three
		// items, so 0 starts the message list and 2 the settings; logged in it has five, so 0 is
		// points and 1 the transaction list.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits for this toast to be the latest one. */
	private static void expectToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private PersonalInformation localUser() {
		// Reads the first stored user, and throws if no user has been stored.
		return new PersonalInformationDao(main.get()).getPersonalInformationList().get(0);
	}

	private SharedPreferences prefs() {
		// The same "first" file the app uses for its login flag thislogin and its token JDYTO.
		return main.get().getSharedPreferences("first", 0);
	}

	/** Menu -> 登录 -> LoginActivity, logged in as the user; back on the main screen. */
	private void loginFromMenu(String phone, String password) {
		tap(menu(), R.id.btn_menu_login);
		LoginActivity login = follow(main.get(), LoginActivity.class);
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_pwd, password);
		tap(login, R.id.btn_login);
		// Only a completed login finishes the login screen; refused ones leave it open.
		waitFor(login::isFinishing);
	}

	/**
	 * Set by personal(), so a test can take the personal screen through pause and resume.
	 */
	private ActivityController<PersonalActivity> person;

	/** Logged in, then Menu -> the user's name -> PersonalActivity. */
	private PersonalActivity personal() {
		loginFromMenu(PHONE, PASSWORD);
		tap(menu(), R.id.personal_center_name);
		person = open(main.get(), PersonalActivity.class);
		return person.get();
	}

	/** As follow(), keeping the controller to take the screen through pause and resume. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the started intent passes its extras; the controller can later be paused
		// and resumed.
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void loginFromMenu() {
		loginFromMenu(PHONE, PASSWORD);
		assertEquals("股友小明", localUser().getPersonalName());
		assertEquals(PASSWORD, localUser().getPersonalPassword());
		// thislogin is 0 while logged in and 1 when out; the default of 1 makes a missing key
		// fail.
		assertEquals(0, prefs().getInt("thislogin", 1));
		// The token is the MD5 of phone followed by password; it is stored under JDYTO and the
		// server maps it back to the phone.
		String token = Md5Util.md5(PHONE + PASSWORD);
		assertEquals(token, prefs().getString("JDYTO", ""));
		assertEquals(PHONE, server.state.tokens.get(token));
	}

	@Test
	public void menuShowsAccountStatus() {
		GridView grid = menu().findViewById(R.id.gv_personal_center);
		assertTrue(grid.isShown()); // the menu button slid the menu in
		// Logged out the menu has three items and shows its login button.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.btn_menu_login).getVisibility());
		// Points are credited before login so the balance is shown at once.
		creditPoints(PHONE, 120);
		loginFromMenu(PHONE, PASSWORD);
		menu();
		// The same grid object now holds five items, because menu() reuses the main screen.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("股友小明", text(main.get(), R.id.personal_center_name));
		assertEquals(View.GONE, main.get().findViewById(R.id.btn_menu_login).getVisibility());
		TextView points = grid.getChildAt(0).findViewById(R.id.personal_center_pointext);
		assertEquals("120", points.getText().toString());
	}

	/** Menu -> 登录 -> 注册. */
	private RegisterActivity register() {
		tap(menu(), R.id.btn_menu_login);
		LoginActivity login = follow(main.get(), LoginActivity.class);
		tap(login, R.id.btn_login_regester);
		return follow(login, RegisterActivity.class);
	}

	@Test
	public void registerThenLogIn() {
		String phone = "13912345678";
		RegisterActivity register = register();
		type(register, R.id.et_register_mobile, phone);
		// Asking for a code makes the server record it under the phone, where it is read back to
		// type in.
		tap(register, R.id.btn_makecode);
		expectToast("发送验证码成功");
		type(register, R.id.et_build_passport, "newpw1");
		type(register, R.id.et_check_passport, "newpw1");
		type(register, R.id.et_checkcode, server.state.checkCodes.get(phone));
		tap(register, R.id.tv_agreed_agreement);
		tap(register, R.id.btn_register);
		waitFor(register::isFinishing);
		// Registration finishes its screen and opens the login screen with the new phone filled
		// in.
		LoginActivity login = follow(register, LoginActivity.class);
		assertEquals(phone, text(login, R.id.et_login_phone));
		type(login, R.id.et_login_pwd, "newpw1");
		tap(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(phone, text(menu(), R.id.personal_center_name));
		endCountdown(register, R.id.btn_makecode);
	}

	@Test
	public void registrationAgreement() throws Exception {
		RegisterActivity register = register();
		tap(register, R.id.tv_agreement);
		RegisterAgreementActivity page = follow(register, RegisterAgreementActivity.class);
		// Robolectric's WebView does not render, so the last loaded URL is fetched directly and
		// its body checked.
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.about_webview)).getLastLoadedUrl();
		assertTrue(fetch(url).contains("示例用户注册协议"));
	}

	/** What the WebView gets at this address. */
	private static String fetch(String url) throws Exception {
		// Reads the whole body as UTF-8; any network failure is thrown to the test.
		return new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
	}

	/** Menu -> 登录 -> 忘记密码. */
	private FindPasswordActivity findPassword() {
		tap(menu(), R.id.btn_menu_login);
		LoginActivity login = follow(main.get(), LoginActivity.class);
		tap(login, R.id.tv_forget_pwd);
		return follow(login, FindPasswordActivity.class);
	}

	@Test
	public void resetPasswordBySms() {
		PersonalActivity person = personal();
		// Reached through the change-password screen's forgotten-password button, so that screen
		// can be checked afterwards.
		tap(person, R.id.rl_change_password);
		ActivityController<ChangePasswordActivity> change = open(person, ChangePasswordActivity.class);
		tap(change.get(), R.id.btn_change_forget);
		FindPasswordActivity find = follow(change.get(), FindPasswordActivity.class);
		type(find, R.id.et_findpwd_phone, PHONE);
		tap(find, R.id.btn_findpwd_checkcode);
		expectToast("验证码发送成功");
		type(find, R.id.et_findpwd_checkword, server.state.checkCodes.get(PHONE));
		type(find, R.id.et_findpwd_npwd, "reset99");
		type(find, R.id.et_chek_password, "reset99");
		tap(find, R.id.btn_findpwd_ok);
		expectToast("修改成功，请重新登录");
		assertTrue(find.isFinishing());
		// A reset logs the user out: thislogin becomes 1, and the server stores the new password's
		// MD5.
		assertEquals(1, prefs().getInt("thislogin", 0));
		assertEquals(Md5Util.md5("reset99"), server.state.accounts.get(PHONE).passwordMd5);
		change.pause().resume(); // back on the change screen, logged out: it closes
		assertTrue(change.get().isFinishing());
		// The new password now logs in.
		loginFromMenu(PHONE, "reset99");
		assertEquals(0, prefs().getInt("thislogin", 1));
		endCountdown(find, R.id.btn_findpwd_checkcode);
	}

	@Test
	public void resetPasswordByEmail() {
		server.state.accounts.get(PHONE).email = "xiaoming@example.com";
		FindPasswordActivity find = findPassword();
		type(find, R.id.et_findpwd_phone, PHONE);
		tap(find, R.id.btn_findpwd_email);
		expectToast("验证码已发送至邮箱x***@example.com，请查收");
		assertEquals(6, server.state.checkCodes.get(PHONE).length());
		// Once sent, the email button is locked through canSendEmail.
		assertFalse(find.canSendEmail);
	}

	@Test
	public void phoneNoLongerUsedHelp() {
		FindPasswordActivity find = findPassword();
		tap(find, R.id.btn_findpwd_err);
		FindPasswordErrorActivity help = follow(find, FindPasswordErrorActivity.class);
		tap(help, R.id.ll_person_findpwderr_left);
		assertTrue(help.isFinishing());
	}

	@Test
	public void editNickname() {
		PersonalActivity person = personal();
		assertEquals(PHONE, text(person, R.id.tv_account_name));
		type(person, R.id.et_account_nickname, "老王");
		// The save button appears only once the nickname is edited.
		assertEquals(View.VISIBLE, person.findViewById(R.id.btn_account_save).getVisibility());
		tap(person, R.id.btn_account_save);
		expectToast("保存成功");
		// A saved nickname reaches the local user, the server and the menu.
		assertEquals("老王", localUser().getPersonalName());
		assertEquals("老王", server.state.accounts.get(PHONE).nickName);
		assertEquals("老王", text(menu(), R.id.personal_center_name));
	}

	@Test
	public void changePassword() {
		PersonalActivity person = personal();
		tap(person, R.id.rl_change_password);
		ChangePasswordActivity change = follow(person, ChangePasswordActivity.class);
		type(change, R.id.et_history_password, PASSWORD);
		type(change, R.id.et_new_password, "newer88");
		type(change, R.id.et_chek_password, "newer88");
		tap(change, R.id.btn_change_password);
		waitFor(change::isFinishing);
		// The local user holds the new password and the user is logged out.
		assertEquals("newer88", localUser().getPersonalPassword());
		assertEquals(1, prefs().getInt("thislogin", 0));
		this.person.pause().resume(); // back on the person screen: logged out -> login
		// The resumed personal screen, now logged out, starts the login screen.
		follow(person, LoginActivity.class);
		loginFromMenu(PHONE, "newer88");
		assertEquals(0, prefs().getInt("thislogin", 1));
	}

	@Test
	public void bindEmailShowsOnNextLogin() {
		PersonalActivity person = personal();
		tap(person, R.id.tv_email);
		EmailActivity email = follow(person, EmailActivity.class);
		type(email, R.id.et_email, "xm@example.com");
		tap(email, R.id.btn_email);
		expectToast("邮箱绑定成功");
		assertTrue(email.isFinishing());
		// The email is only seen after a new login, which reloads the user from the server.
		person.finish();
		loginFromMenu(PHONE, PASSWORD);
		tap(menu(), R.id.personal_center_name);
		assertEquals("xm@example.com", text(follow(main.get(), PersonalActivity.class), R.id.tv_email));
	}

	@Test
	public void logout() {
		PersonalActivity person = personal();
		// a stored stock marked as added: the logout clears the mark and keeps the stock
		StockSelfDao store = new StockSelfDao(person);
		// The stock is stored, then read back before marking, so the update acts on the stored
		// row.
		StockSelf stock = new StockSelf();
		stock.setStockCode("601318");
		store.replaceAll(Arrays.asList(stock));
		stock = store.searchByCode("601318").get(0);
		stock.setHasAdd(true);
		store.update(stock);
		tap(person, R.id.rl_logout);
		waitFor(person::isFinishing);
		// Logout clears the added mark but keeps the stock, sets thislogin to 1, stores an empty
		// token and ends the server session; the default "-" makes a missing key fail.
		assertTrue(store.queryAdded().isEmpty());
		assertTrue(store.hasStocks());
		assertEquals(1, prefs().getInt("thislogin", 0));
		assertEquals("", prefs().getString("JDYTO", "-"));
		assertTrue(server.state.tokens.isEmpty());
		assertEquals(View.VISIBLE, menu().findViewById(R.id.btn_menu_login).getVisibility());
	}

	/** Purchases the user made with points (server records, newest first). */
	private void purchases(int count) {
		// Each purchase i spends i points: with twelve, 1200 are credited and 1 + 2 + ... + 12 =
		// 78 spent, leaving 1122.
		creditPoints(PHONE, 100 * count);
		for (int i = 1; i <= count; i++) {
			server.state.spend(server.state.accounts.get(PHONE), i, "购买" + i);
		}
	}

	/** The text of view id in the list row at position. */
	private static String row(ListView list, int position, int id) {
		// A fresh row built for that position, as in the other row helpers.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pointsBalanceAndHistory() {
		purchases(12);
		loginFromMenu(PHONE, PASSWORD);
		menu();
		tapMenuItem(0);
		MyPointsActivity points = follow(main.get(), MyPointsActivity.class);
		waitFor(() -> points.pointsList.getAdapter() != null);
		// Points history pages by ten: ten rows first, all twelve after the selection.
		assertEquals(10, points.pointsList.getCount());
		points.pointsList.setSelection(9); // scrolled to the end: the next page
		waitFor(() -> points.pointsList.getCount() == 12);
		assertEquals(String.valueOf(1200 - 78), text(points, R.id.mypoints));
		// The newest purchase comes first, shown with its cost as a negative number.
		assertEquals("购买12", row(points.pointsList, 0, R.id.personal_points_name));
		assertEquals("-12", row(points.pointsList, 0, R.id.personal_points_credit));
		tap(points, R.id.btn_mypoints_help);
		MyPointsHelpActivity help = follow(points, MyPointsHelpActivity.class);
		ListView rules = help.findViewById(R.id.mypoints_help_list);
		waitFor(() -> rules.getAdapter() != null);
		// Five rules; the first costs 8 points.
		assertEquals(5, rules.getAdapter().getCount());
		assertEquals("购买趋势分析（每个交易日）", row(rules, 0, R.id.list_action));
		assertEquals("8", row(rules, 0, R.id.list_num));
	}

	@Test
	public void transactionRecords() {
		purchases(2);
		loginFromMenu(PHONE, PASSWORD);
		menu();
		tapMenuItem(1);
		PayListActivity pay = follow(main.get(), PayListActivity.class);
		ListView list = pay.findViewById(R.id.lv_pay_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// A row joins the purchase name and its amount: 购买2 and -2.
		assertEquals("购买2-2", row(list, 0, R.id.tv));
		tap(pay, R.id.rb_moneylist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount()); // no top-ups: nothing adds points
	}

	@Test
	public void messageCentre() {
		menu();
		// Logged out, item 0 starts a screen named by its class name from another package, not one
		// of the app's.
		tapMenuItem(0);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("com.baidu.android.pushservice.richmedia.MediaListActivity", intent.getComponent().getClassName());
	}

	@Test
	public void feedback() {
		menu();
		tapMenuItem(1);
		PersonalFeedbackActivity feedback = follow(main.get(), PersonalFeedbackActivity.class);
		type(feedback, R.id.et_fd_info, "希望增加港股行情");
		type(feedback, R.id.et_fd_contact, "qq 12345");
		tap(feedback, R.id.btn_feedback);
		expectToast("反馈成功，感谢您的支持！");
		assertTrue(feedback.isFinishing());
		// Element 1 of the stored feedback entry is the text.
		assertEquals("希望增加港股行情", server.state.feedback.get(0)[1]);
	}

	/** Menu -> 设置 (logged out: the third item). */
	private SetingsActivity settings() {
		menu();
		// Item 2 only while logged out; logged in the positions shift.
		tapMenuItem(2);
		return follow(main.get(), SetingsActivity.class);
	}

	@Test
	public void settingsAreKept() {
		SetingsActivity settings = settings();
		// The refresh interval starts at 5s.
		assertEquals("5s", text(settings, R.id.tv_refresh));
		tap(settings, R.id.rl_refresh);
		// The choice is made in the popup the refresh row opens.
		settings.popupWindow.getContentView().findViewById(R.id.tv_refresh_30).performClick();
		tap(settings, R.id.rl_wifi);
		tap(settings, R.id.rl_message);
		assertEquals(23, com.baidu.a.a.c.noDisturb[2]);
		tap(settings, R.id.ll_person_setting_left);
		assertTrue(settings.isFinishing());
		// The reopened screen shows the saved choices: 30s, wifi on, message off.
		SetingsActivity again = settings();
		assertEquals("30s", text(again, R.id.tv_refresh));
		assertEquals(R.drawable.person_setting_open, shown(again, R.id.iv_wifi));
		assertEquals(R.drawable.person_setting_close, shown(again, R.id.iv_message));
	}

	@Test
	public void clearCache() {
		// the host's part: the system reports the app's storage (3 MB of data)
		PackageStats stats = new PackageStats(RuntimeEnvironment.getApplication().getPackageName());
		// 3 × 1024 × 1024 bytes, which the screen shows as 3.00MB.
		stats.dataSize = 3 * 1024 * 1024;
		// Robolectric's package manager answers size queries from this static map, so the app
		// reads these stats.
		ReflectionHelpers.<Map<String, PackageStats>>getStaticField(ShadowPackageManager.class, "packageStatsMap")
				.put(stats.packageName, stats);
		SetingsActivity settings = settings();
		// The size arrives asynchronously, so the text is waited for.
		waitFor(() -> "3.00MB".equals(text(settings, R.id.cache)));
		tap(settings, R.id.rl_cache);
		expectToast("共清除3.00MB缓存");
		// After clearing, the size text is empty.
		assertEquals("", text(settings, R.id.cache));
	}

	@Test
	public void aboutUpdateAndPages() throws Exception {
		SetingsActivity settings = settings();
		tap(settings, R.id.rl_setting_about);
		AboutActivity about = follow(settings, AboutActivity.class);
		assertEquals("阿凡提1.0", text(about, R.id.tv_about_version));
		// updateAvailable turns true once the server reports a newer version.
		waitFor(() -> about.updateAvailable);
		tap(about, R.id.rl_update);
		// The update starts an intent whose data is the download address, fetched to check it
		// serves v1.1.
		Intent download = shadowOf(about).getNextStartedActivity();
		assertTrue(fetch(download.getDataString()).contains("v1.1"));
		tap(about, R.id.rl_aboutus);
		AboutUsActivity page = follow(about, AboutUsActivity.class);
		assertTrue(fetch(shadowOf((android.webkit.WebView) page.findViewById(R.id.about_webview)).getLastLoadedUrl()).contains("关于我们"));
		// About us and the license both open AboutUsActivity, each with its own page.
		tap(about, R.id.tv_license_agreement);
		page = follow(about, AboutUsActivity.class);
		assertTrue(fetch(shadowOf((android.webkit.WebView) page.findViewById(R.id.about_webview)).getLastLoadedUrl()).contains("许可协议"));
	}

	private static int shown(Activity activity, int id) {
		// The resource id the shown drawable was loaded from, to tell the open and closed switch
		// images apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the button and waits for the message it shows. */
	private static void refused(Activity activity, int button, String message) {
		tap(activity, button);
		expectToast(message);
	}

	/** Brings a code button's countdown to its end: its thread posts the reset and stops within the test. */
	private static void endCountdown(Activity screen, int button) {
		// A countdown of 0 ends the task's loop, which then posts the button's reset; the wait
		// lets that thread finish before the text is checked.
		ReflectionHelpers.setField(screen, "countdown", 0);
		waitForThreadsOf("$CountdownTask");
		assertEquals("获取验证码", text(screen, button));
	}

	@Test
	public void loginChecksAndWrongPassword() {
		tap(menu(), R.id.btn_menu_login);
		LoginActivity login = follow(main.get(), LoginActivity.class);
		// The checks run in order: empty fields, then phone length, then password length, each
		// refusal shown only once earlier fields pass.
		refused(login, R.id.btn_login, "用户名和密码不能为空");
		type(login, R.id.et_login_phone, "1380013800");
		type(login, R.id.et_login_pwd, PASSWORD);
		refused(login, R.id.btn_login, "请输入正确手机号");
		type(login, R.id.et_login_phone, PHONE);
		type(login, R.id.et_login_pwd, "abc12");
		refused(login, R.id.btn_login, "密码长度应为6-12位，请重新输入");
		type(login, R.id.et_login_pwd, "abc124");
		// A well-formed but wrong password is refused by the server and leaves the user logged
		// out.
		refused(login, R.id.btn_login, "手机号或密码错误");
		assertFalse(login.isFinishing());
		assertEquals(1, prefs().getInt("thislogin", 1));
	}

	@Test
	public void registerChecksAndWrongSmsCode() {
		RegisterActivity register = register();
		// Each refusal appears only once every earlier field passes; the phone-number checks also
		// run on the code button.
		refused(register, R.id.btn_register, "请输入手机号！");
		type(register, R.id.et_register_mobile, "1391234567");
		refused(register, R.id.btn_makecode, "请输入正确手机号");
		// Eleven digits starting with 12 pass the length check but fail the format check.
		type(register, R.id.et_register_mobile, "12912345678");
		refused(register, R.id.btn_register, "手机号格式不对");
		type(register, R.id.et_register_mobile, PHONE);
		// An existing phone is refused when asking for a code.
		refused(register, R.id.btn_makecode, "该手机号已注册，请直接登录");
		type(register, R.id.et_register_mobile, "13912345678");
		refused(register, R.id.btn_register, "请输入密码！");
		type(register, R.id.et_build_passport, "newpw12345678");
		refused(register, R.id.btn_register, "密码长度应为6-12位，请重新输入");
		type(register, R.id.et_build_passport, "newpw1");
		refused(register, R.id.btn_register, "请输入确认密码！");
		type(register, R.id.et_check_passport, "newpw2");
		refused(register, R.id.btn_register, "两次输入的密码不一致");
		type(register, R.id.et_check_passport, "newpw1");
		refused(register, R.id.btn_register, "请输入验证码！");
		type(register, R.id.et_checkcode, "123456");
		refused(register, R.id.btn_register, "请同意《示例用户注册协议》");
		tap(register, R.id.tv_agreed_agreement);
		refused(register, R.id.btn_register, "验证码错误"); // no code was sent to this phone
		// Nothing is created on the server or locally.
		assertFalse(server.state.accounts.containsKey("13912345678"));
		assertTrue(new PersonalInformationDao(register).getPersonalInformationList().isEmpty());
		endCountdown(register, R.id.btn_makecode);
	}

	@Test
	public void findPasswordChecksAndWrongCode() {
		FindPasswordActivity find = findPassword();
		refused(find, R.id.btn_findpwd_ok, "请输入手机号！");
		type(find, R.id.et_findpwd_phone, "1380013800");
		refused(find, R.id.btn_findpwd_checkcode, "手机号长度不足");
		type(find, R.id.et_findpwd_phone, PHONE);
		refused(find, R.id.btn_findpwd_ok, "请新输入密码！");
		type(find, R.id.et_findpwd_npwd, "reset99");
		refused(find, R.id.btn_findpwd_ok, "请再次输入新密码！");
		type(find, R.id.et_chek_password, "reset98");
		refused(find, R.id.btn_findpwd_ok, "两次输入的密码不一致");
		type(find, R.id.et_chek_password, "reset99");
		refused(find, R.id.btn_findpwd_ok, "请输入验证码！");
		refused(find, R.id.btn_findpwd_checkcode, "验证码发送成功");
		String code = server.state.checkCodes.get(PHONE);
		// Picks a code that surely differs from the one sent.
		type(find, R.id.et_findpwd_checkword, code.equals("000000") ? "000001" : "000000");
		refused(find, R.id.btn_findpwd_ok, "验证码错误");
		assertEquals(Md5Util.md5(PASSWORD), server.state.accounts.get(PHONE).passwordMd5);
		// With no bound email the email route is refused, and the button stays usable.
		refused(find, R.id.btn_findpwd_email, "该账号未绑定邮箱，请用短信验证码找回");
		assertTrue(find.canSendEmail);
		endCountdown(find, R.id.btn_findpwd_checkcode);
	}

	@Test
	public void changePasswordChecksAndServerRefusal() {
		PersonalActivity person = personal();
		tap(person, R.id.rl_change_password);
		ChangePasswordActivity change = follow(person, ChangePasswordActivity.class);
		// Each row gives old, new and confirm passwords and the error the screen shows in
		// tv_error: all empty, wrong old password, mismatch, new equal to old.
		String[][] steps = { { "", "", "", "密码不能为空" }, { "abc999", "", "", "原密码输入错误" },
				{ PASSWORD, "newer88", "newer87", "确认密码不一致，请重新输入" }, { PASSWORD, PASSWORD, PASSWORD, "新密码不能与原密码一致" } };
		for (String[] step : steps) {
			type(change, R.id.et_history_password, step[0]);
			type(change, R.id.et_new_password, step[1]);
			type(change, R.id.et_chek_password, step[2]);
			tap(change, R.id.btn_change_password);
			assertEquals(step[3], text(change, R.id.tv_error));
		}
		server.state.accounts.get(PHONE).passwordMd5 = Md5Util.md5("other1"); // changed on another phone
		// The old password field still holds PASSWORD, so the local checks pass and the server's
		// reply is the refusal.
		type(change, R.id.et_new_password, "newer88");
		type(change, R.id.et_chek_password, "newer88");
		refused(change, R.id.btn_change_password, "原密码错误");
		assertFalse(change.isFinishing());
	}

	@Test
	public void nicknameEmailAndFeedbackChecks() {
		PersonalActivity person = personal();
		// A nickname of spaces counts as empty.
		type(person, R.id.et_account_nickname, "  ");
		refused(person, R.id.btn_account_save, "昵称不能为空请重新填写");
		tap(person, R.id.tv_email);
		EmailActivity email = follow(person, EmailActivity.class);
		refused(email, R.id.btn_email, "请输入邮箱");
		// An address without a domain suffix is refused.
		type(email, R.id.et_email, "xm@example");
		refused(email, R.id.btn_email, "请输入正确的邮箱格式");
		type(email, R.id.et_email, "xm@example.com");
		server.state.tokens.clear(); // the session ended meanwhile: the server refuses
		refused(email, R.id.btn_email, "尚未登录，请先登录");
		idleFor(100);
		assertFalse(email.isFinishing());
		menu();
		// Logged in, item 3 opens feedback.
		tapMenuItem(3);
		PersonalFeedbackActivity feedback = follow(main.get(), PersonalFeedbackActivity.class);
		refused(feedback, R.id.btn_feedback, "提交内容不能为空，感谢理解！");
		// Fifty-one characters, one over the limit.
		type(feedback, R.id.et_fd_info, new String(new char[51]).replace('\0', '好'));
		refused(feedback, R.id.btn_feedback, "最多可输入50字");
		// No refused step stored anything: no feedback, and the email is still "".
		assertTrue(server.state.feedback.isEmpty());
		assertEquals("", server.state.accounts.get(PHONE).email);
	}

	@Test
	public void endedTokenIsInterceptedAndLoggedInAgain() {
		purchases(1);
		loginFromMenu(PHONE, PASSWORD);
		server.state.tokens.clear(); // the server ended the session
		menu();
		tapMenuItem(1);
		PayListActivity pay = follow(main.get(), PayListActivity.class);
		ListView list = pay.findViewById(R.id.lv_pay_list);
		// The list still loads, and the server again maps the same token to the phone, so the
		// ended session was replaced by a new login.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("购买1-1", row(list, 0, R.id.tv));
		assertEquals(PHONE, server.state.tokens.get(Md5Util.md5(PHONE + PASSWORD)));
	}
}
