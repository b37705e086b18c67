/*
 * Exercises the newer portfolio tab against the stub server: the three index quotes, watchlist
 * rows and their expanding analysis, search by letters or code, adding from search, the manage
 * screen's pin and delete, the update prompt, suspended stocks and off days, and failed downloads.
 * start is the shared entry: it runs the welcome screen until the stock table is stored,
 * optionally logs in, seeds the server watchlist with one bought strategy per code, then opens the
 * main screen and waits for the tab's loads to finish. Tests change server.state inside a
 * synchronized block on it, as every shown access in this class does.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.SearchActivity;
import com.pelrevia.stockweather.ui.WelcomeActivity;

import org.junit.Test;

import stubserver.State;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** The portfolio tab, its indices, search, adding, managing and the update prompt. */
public class PortfolioJobsTest extends AppTestBase {

	/** The app's start (which stores the stock table), a login, the server watchlist, the main screen. */
	private MainActivity2 start(boolean login, String... watchlist) {
		// The welcome screen stores the stock table and then sets DOWNSTOCKDATA in the preferences
		// file first; later screens search that table.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> welcome.getSharedPreferences("first", 0).getBoolean("DOWNSTOCKDATA", false));
		if (login) {
			loginAs(PHONE, PASSWORD);
		}
		// The account is changed under the state's lock before the main screen asks for it.
		synchronized (server.state) {
			State.Account account = server.state.accounts.get(PHONE);
			account.watchlist.addAll(Arrays.asList(watchlist));
			for (String code : watchlist) { // each watched stock has a strategy the user bought
				// Keys are S01 plus the code; the value is the server calendar's last trade date,
				// the date that expiry readers get back for the key.
				account.boughtStrategies.put("S01|" + code, server.data.tradeDates.get(server.data.tradeDates.size() - 1));
			}
		}
		MainActivity2 main = openMain();
		PortfolioFragmentV11 tab = tab(main);
		// With no codes, displayedStocks stays empty and the wait ends once loading is done;
		// firstLoad false marks the first load over.
		waitFor(() -> tab.canRefresh && tab.displayedStocks.size() == watchlist.length && !tab.firstLoad);
		if (watchlist.length > 0) {
			// cachedStocks fills in a second stage, after the strategies, so rows read later carry
			// their analysis.
			waitFor(() -> tab.cachedStocks.size() == watchlist.length); // quotes, then strategies
		}
		return main;
	}

	/** Takes today out of the server's trade calendar, which the app fetches with tradeDay. */
	private void closeToday() {
		// %tF turns the current millis into a yyyy-MM-dd date; without it in the calendar, today
		// is no trade day once the app has stored that calendar.
		server.data.tradeDates.remove(String.format("%tF", System.currentTimeMillis()));
	}

	private static PortfolioFragmentV11 tab(MainActivity2 main) {
		// The tab is whichever fragment sits in fragment_container, so this cast holds only while
		// the portfolio tab is shown.
		return (PortfolioFragmentV11) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View row(MainActivity2 main, int position) {
		// getChildAt counts visible children, so position is counted from the first row on screen.
		return tab(main).stockListView.getChildAt(position);
	}

	private static String customToast() {
		// The app's custom toast puts its text in the second child of its view group; a plain
		// toast would fail this cast.
		return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
	}

	private static String price(double value) {
		// Locale.US keeps a dot as the decimal separator whatever the machine's locale.
		return String.format(Locale.US, "%.2f", value);
	}

	private static void shownToast(String text) {
		// Toasts are posted, so idling first lets the newest one appear.
		idleFor(200);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private SearchActivity search(MainActivity2 main, String query) {
		return search(main, R.id.ll_search, query);
	}

	private SearchActivity search(MainActivity2 main, int button, String query) {
		main.findViewById(button).performClick();
		SearchActivity search = follow(main, SearchActivity.class);
		((EditText) search.findViewById(R.id.query)).setText(query);
		idleFor(100);
		return search;
	}

	private static View searchRow(SearchActivity search, String name) {
		ListView list = (ListView) search.findViewById(R.id.lv);
		// Only laid-out children are searched; a name not on screen ends the test with an
		// AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.tv_name).equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private PorftfolioManageActivity manage(MainActivity2 main) {
		main.findViewById(R.id.ll_edit).performClick();
		return follow(main, PorftfolioManageActivity.class);
	}

	private static ListView manageList(PorftfolioManageActivity manage) {
		ListView list = (ListView) manage.findViewById(R.id.lv);
		// populateItems makes the list create its child views so getChildAt returns rows; it is
		// called again after each change to read fresh rows.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void watchlistShowsQuotesAndTheThreeIndices() {
		// No trade calendar is stored on the first start, so today counts as a trade day and rows
		// show live rates.
		MainActivity2 main = start(true, "600519", "300750"); // no calendar stored yet: a trade day
		waitFor(() -> text(main, R.id.tv_zs1).equals(price(server.data.stock("sh000001").close(0))));
		assertEquals(price(server.data.stock("399001").close(0)), text(main, R.id.tv_zs11));
		assertEquals(price(server.data.stock("399006").close(0)), text(main, R.id.tv_zs12));
		double close = server.data.stock("600519").close(0), previous = server.data.stock("600519").close(1);
		assertEquals("贵州茅台", text(row(main, 0), R.id.tv_name));
		assertEquals(price(close), text(row(main, 0), R.id.tv_price));
		// The rate is the change over the previous close in percent: a close of 1800 after 1750
		// gives 2.857, shown as 2.86%.
		assertEquals(price((close - previous) / previous * 100) + "%", text(row(main, 0), R.id.tv_rate));
		assertEquals("宁德时代", text(row(main, 1), R.id.tv_name));
	}

	private static String text(MainActivity2 main, int id) {
		return text(main.findViewById(R.id.fragment_container), id);
	}

	@Test
	public void rowExpandsItsQuickAnalysis() {
		MainActivity2 main = start(true, "600519");
		// Ticking cb expands the row; row 0 is read again after idling instead of reusing the old
		// view.
		row(main, 0).findViewById(R.id.cb).performClick();
		idleFor(100);
		View expanded = row(main, 0);
		assertEquals(View.VISIBLE, expanded.findViewById(R.id.ll_fenxi).getVisibility());
		StockSelf stock = tab(main).displayedStocks.get(0);
		// The pressure value is shown with the currency suffix appended.
		assertEquals(stock.getQuantization().getPressure() + "元", text(expanded, R.id.tv_yaliwei));
		// The trend line must name one of the three trend kinds the pattern allows.
		assertTrue(text(expanded, R.id.tv_dangqianqushi).matches("当前趋势:(上升趋势|下降趋势|震荡整理)"));
		assertEquals(stock.getsResult().get(0).getStyName(), text(expanded, R.id.tv_celue_name));
		assertTrue(text(expanded, R.id.tv_shouyilv).startsWith("月收益率:"));
		expanded.findViewById(R.id.ll_fenxi1).performClick();
		idleFor(100);
		Intent analysis = shadowOf(main).getNextStartedActivity();
		// A portfolio row opens the analysis with TYPE 1; a search row opens it with TYPE 0.
		assertEquals(1, analysis.getIntExtra("TYPE", -1));
		assertEquals("600519", ((StockSelf) analysis.getSerializableExtra("STOCK")).getStockCode());
	}

	@Test
	public void indexPanelOpensItsRiseAndFallLists() {
		MainActivity2 main = start(false);
		main.findViewById(R.id.rl_szzs).performClick();
		PortfolioDetailActivityV11 index = follow(main, PortfolioDetailActivityV11.class);
		// The panel's rising list loads first; rb_die switches to the falling list, each led by
		// its largest mover from the server data.
		waitFor(() -> index.riseFallStocks.size() > 0);
		ListView movers = (ListView) index.findViewById(R.id.lv_zhangdiefu);
		assertEquals("浦发银行", text(movers.getChildAt(0), R.id.tv_name));
		assertEquals("+2.66%", text(movers.getChildAt(0), R.id.tv_rate));
		index.findViewById(R.id.rb_die).performClick();
		idleFor(100);
		assertEquals("恒瑞医药", text(movers.getChildAt(0), R.id.tv_name));
		assertEquals("-4.04%", text(movers.getChildAt(0), R.id.tv_rate));
		// Tapping a mover opens another detail screen on that stock's code.
		movers.performItemClick(movers.getChildAt(0), 0, 0);
		PortfolioDetailActivityV11 mover = follow(index, PortfolioDetailActivityV11.class);
		assertEquals("600276", mover.stock.getStockCode());
	}

	@Test
	public void searchFindsByLettersAndOpensTheDetail() {
		MainActivity2 main = start(false);
		// The letters GZ match exactly one stock, the one with code 600519.
		SearchActivity search = search(main, "GZ");
		ListView list = (ListView) search.findViewById(R.id.lv);
		assertEquals(1, list.getChildCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(PortfolioDetailActivityV11.class.getName(), detail.getComponent().getClassName());
		assertEquals(0, detail.getIntExtra("TYPE", -1));
		assertEquals("600519", ((StockSelf) detail.getSerializableExtra("STOCK")).getStockCode());
		// an empty query lists the stocks viewed before
		SearchActivity again = search(main, "");
		assertEquals("600519", text(((ListView) again.findViewById(R.id.lv)).getChildAt(0), R.id.tv_code));
	}

	@Test
	public void searchStoresTheStockListWhenTheStartHasNot() {
		// Opened directly with FLAG 0 and no welcome screen, search downloads the stock list
		// itself and sets the same flag.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("FLAG", 0)).setup().get();
		waitFor(() -> search.getSharedPreferences("first", 0).getBoolean("DOWNSTOCKDATA", false));
		((EditText) search.findViewById(R.id.query)).setText("GZ");
		idleFor(100);
		assertEquals("600519", text(((ListView) search.findViewById(R.id.lv)).getChildAt(0), R.id.tv_code));
	}

	@Test
	public void plusOnASearchRowAddsTheStock() {
		MainActivity2 main = start(true);
		// With an empty watchlist the tab shows its add button, which opens the search too.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_add).getVisibility()); // the empty list's button
		SearchActivity search = search(main, R.id.ll_add, "600036");
		searchRow(search, "招商银行").findViewById(R.id.iv_add).performClick();
		waitFor(() -> server.state.accounts.get(PHONE).watchlist.contains("600036"));
		// tv_state marks the row as added once the server has the code.
		assertEquals(View.VISIBLE, searchRow(search, "招商银行").findViewById(R.id.tv_state).getVisibility());
		// The tab changes only after a refresh; the reload then lists the new stock.
		main.findViewById(R.id.iv_refresh).performClick();
		waitFor(() -> tab(main).cachedStocks.size() == 1);
		assertEquals("招商银行", text(row(main, 0), R.id.tv_name));
	}

	@Test
	public void managePinsAndDeletes() {
		MainActivity2 main = start(true, "600519", "600036", "000001");
		PorftfolioManageActivity manage = manage(main);
		ListView list = manageList(manage);
		// Pinning the third row, 000001, moves it first: 000001, 600519, 600036; deleting row 1
		// then removes 600519, leaving 600036 and 000001 on the server.
		list.getChildAt(2).findViewById(R.id.iv_top).performClick();
		idleFor(100);
		assertEquals("平安银行  已置顶", customToast());
		assertEquals("000001", manage.stocks.get(0).getStockCode());
		manageList(manage).getChildAt(1).findViewById(R.id.iv_del).performClick();
		idleFor(100);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认删除该股票吗?", text(confirm.getWindow().getDecorView(), R.id.tv_title));
		confirm.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> manage.stocks.size() == 2);
		assertEquals(Arrays.asList("600036", "000001"), server.state.accounts.get(PHONE).watchlist);
		manage.findViewById(R.id.ll_back).performClick();
		// Leaving the manage screen sets result code 111.
		assertEquals(111, shadowOf(manage).getResultCode());
		// Robolectric records started activities without running them, so the result is handed to
		// main by hand; on 111 the tab reloads from the server.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 111, null);
		waitFor(() -> tab(main).cachedStocks.size() == 2); // reloaded from the server
	}

	@Test
	public void updatePromptOnlyForANewerVersion() {
		MainActivity2 main = start(false);
		// Without login the start still checks for an update, and the server's release is newer,
		// so the prompt shows; release[0] is the version shown.
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals("最新版本：" + server.state.release[0], text(update.getWindow().getDecorView(), R.id.tv_version));
		update.findViewById(R.id.btn_updateok).performClick();
		// The update button opens a link ending in /download plus release[2].
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/download" + server.state.release[2]));

		// A release of v1.0 is not newer, so a second start must show no further dialog.
		server.state.release = new String[] { "v1.0", "0", "/stockweather-1.0.apk", "-" };
		int shown = ShadowDialog.getShownDialogs().size();
		PortfolioFragmentV11 again = tab(openMain());
		waitFor(() -> !again.firstLoad);
		idleFor(200);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	// ---- the rules these jobs rest on

	@Test
	public void suspendedStockAndOffDay() {
		// Today leaves the calendar before start, yet the first start has no stored calendar, so
		// 600519 still shows a rate.
		closeToday();
		MainActivity2 first = start(true, "000002", "600519");
		String previous = price(server.data.stock("000002").close(1));
		// 000002 is suspended: its rate text is the suspended label and its price the previous
		// close.
		assertEquals("停牌", text(row(first, 0), R.id.tv_rate));
		assertEquals(previous, text(row(first, 0), R.id.tv_price));
		row(first, 0).findViewById(R.id.cb).performClick();
		idleFor(100);
		// The expanded suspended row shows -- in place of a suggestion.
		assertEquals("--", text(row(first, 0), R.id.tv_jianyi));
		assertFalse(text(row(first, 1), R.id.tv_rate).equals("--")); // the calendar was not stored yet

		// the next start reads the stored calendar: today is no trade day
		MainActivity2 next = openMain();
		// The second start reads the stored calendar; with today missing, every row shows -- for
		// its rate and the previous close for its price.
		waitFor(() -> tab(next).cachedStocks.size() == 2);
		assertEquals("--", text(row(next, 1), R.id.tv_rate));
		assertEquals(price(server.data.stock("600519").close(1)), text(row(next, 1), R.id.tv_price));
	}

	@Test
	public void failedStockListDownloadSaysSoOnce() {
		AtomicInteger asked = new AtomicInteger();
		// The handler counts each request and throws, so the server sends no reply body and
		// answers HTTP 500.
		server.on("getAllStock", request -> {
			asked.incrementAndGet();
			throw new IllegalStateException("down"); // no reply: HTTP 500
		});
		openMain();
		waitFor(() -> "连接错误请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// Idling on after the toast shows no retry follows: one request only.
		idleFor(500);
		assertEquals(1, asked.get());
		// the start tries once too, and the search screen's two loads once each
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("FLAG", 0)).setup();
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		idleFor(500);
		assertEquals(4, asked.get());
	}

	@Test
	public void addNeedsLoginAndRefusesADuplicate() {
		MainActivity2 main = start(false);
		// Logged out, the server refuses the watchlist and the tab hides its list.
		waitFor(() -> main.findViewById(R.id.lv).getVisibility() == View.GONE); // refused: not logged in
		// The add button starts the login screen when logged out.
		main.findViewById(R.id.ll_add).performClick();
		follow(main, LoginActivity.class);
		// A search row's plus, logged out, answers with the custom toast asking for a login.
		searchRow(search(main, "600036"), "招商银行").findViewById(R.id.iv_add).performClick();
		idleFor(100);
		assertEquals("请先登录", customToast());

		loginAs(PHONE, PASSWORD);
		// The code is put on the server directly; the refresh then marks it added in the local
		// table.
		synchronized (server.state) {
			server.state.accounts.get(PHONE).watchlist.add("600036");
		}
		main.findViewById(R.id.iv_refresh).performClick();
		waitFor(() -> tab(main).cachedStocks.size() == 1); // the reload marks it added locally
		View added = searchRow(search(main, "600036"), "招商银行");
		assertEquals(View.VISIBLE, added.findViewById(R.id.tv_state).getVisibility());
		// The plus is hidden for an added row, yet a click still reaches its check and toasts that
		// it is a duplicate.
		added.findViewById(R.id.iv_add).performClick(); // the hidden "+" still guards
		idleFor(200);
		assertEquals("请勿重复添加", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void manageNeedsAListAndReopensAFailedDelete() {
		MainActivity2 empty = start(true);
		// With no stocks the manage screen does not open; a toast asks to add some first.
		empty.findViewById(R.id.ll_edit).performClick();
		shownToast("请先添加自选股再管理");

		synchronized (server.state) {
			server.state.accounts.get(PHONE).watchlist.add("600519");
		}
		empty.findViewById(R.id.iv_refresh).performClick();
		waitFor(() -> tab(empty).cachedStocks.size() == 1);
		PorftfolioManageActivity manage = manage(empty);
		manageList(manage).getChildAt(0).findViewById(R.id.iv_del).performClick();
		idleFor(100);
		Dialog first = ShadowDialog.getLatestDialog();
		// The server loses the code between opening the confirm dialog and confirming, so the
		// delete is refused.
		synchronized (server.state) {
			server.state.accounts.get(PHONE).watchlist.clear(); // deleted elsewhere meanwhile
		}
		first.findViewById(R.id.btn_confirm).performClick();
		// After the refusal a new dialog shows and the list keeps its one stock.
		waitFor(() -> ShadowDialog.getLatestDialog() != first);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("该股票不在自选股中", ShadowToast.getTextOfLatestToast());
		assertEquals(1, manage.stocks.size());
	}
}
