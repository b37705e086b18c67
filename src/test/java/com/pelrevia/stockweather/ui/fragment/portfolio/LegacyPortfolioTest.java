/*
 * Drives the older portfolio screens against the stub server: the watchlist tab with its index
 * quote, the older detail screen with its strategy ranking, charts, watchlist add and news, and
 * the strategy buy dialog. Each test logs in or not, opens a screen through Robolectric, waits
 * until the asynchronous loads have filled the public fields it reads, then checks the views
 * against the server's data and account state. Expected prices come from the server's own closes,
 * formatted to two decimals, so each check compares like with like.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.LegacyTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.TestActivity;
import com.pelrevia.stockweather.view.buy.BuyDialog;
import com.pelrevia.stockweather.view.buy.BuyFailDialog;
import com.pelrevia.stockweather.view.buy.BuySuccessDialog;
import com.pelrevia.stockweather.view.buy.NotLoginDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older portfolio tab, the older stock detail with its news screen, and its buy dialogs. */
public class LegacyPortfolioTest extends LegacyTestBase {

	/**
	 * Formats the server's newest close (index 0) to two decimals with the default locale; every
	 * price assertion in this class compares against this text.
	 */
	private String close(String code) {
		return String.format("%.2f", server.data.stock(code).close(0));
	}

	@Test
	public void oldPortfolioTab_listsWatchlistWithQuotesAndIndices_refreshOpensTestActivity() {
		// Logging in first makes the tab load this account's watchlist, which watch has seeded
		// with one code.
		loginAs(PHONE, PASSWORD);
		watch("600519");
		MainActivity2 main = openMainWithStocks();
		PortfolioFragment tab = host(main, new PortfolioFragment());
		// The tab fills its list asynchronously; reading row 0 before one quote stock arrives
		// would read an empty adapter.
		waitFor(() -> tab.primaryQuoteStocks.size() == 1);
		String row = row(tab.adapter, 0, null);
		// The row text is the failure message, so a mismatch shows what the row actually held.
		assertTrue(row, row.contains("贵州茅台") && row.contains(close("600519")));
		// tv_zs1 is the index panel's first quote, the close of sh000001.
		assertEquals(close("sh000001"), ((TextView) main.findViewById(R.id.tv_zs1)).getText().toString());

		// In this older tab the refresh control starts TestActivity; follow takes that started
		// screen.
		main.findViewById(R.id.ll_refresh).performClick();
		follow(main, TestActivity.class);
	}

	/** The old detail screen as the old strategy tab opens it: a stock row as "STOCK". */
	private PortfolioDetailActivity openDetail() {
		MainActivity2 main = openMainWithStocks();
		// The detail expects a row of the local stock table under the extra STOCK, read with 0 as
		// queryByCode's second argument.
		Intent intent = new Intent().putExtra("STOCK", new StockSelfDao(main).queryByCode("600519", 0));
		PortfolioDetailActivity detail = Robolectric.buildActivity(PortfolioDetailActivity.class, intent).setup().get();
		// Returning only after four rankings arrived lets every caller index rankResults 0 to 3.
		waitFor(() -> detail.rankResults.size() == 4);
		return detail;
	}

	@Test
	public void oldDetail_showsQuoteAndStrategyRanking_addsToWatchlist_opensStockNews() {
		loginAs(PHONE, PASSWORD);
		PortfolioDetailActivity detail = openDetail();
		assertEquals("600519(贵州茅台)", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		waitFor(() -> close("600519").equals(detail.priceText.getText().toString()));
		// A TreeSet sorts the names, so the check below holds whatever order the ranking comes in.
		java.util.Set<String> names = new java.util.TreeSet<String>();
		for (int i = 0; i < 4; i++) {
			names.add(detail.rankResults.get(i).getStyName());
			assertTrue(row(detail.listAdapter, i, null).contains(detail.rankResults.get(i).getStyName()));
		}
		assertEquals("[动量追踪, 均线金叉, 突破新高, 超跌反弹]", names.toString());
		// the time-share of the day and the strategies beside the company ratings (spider chart)
		waitFor(() -> detail.klineBars.size() == 241 && detail.strategyList != null);
		assertEquals(close("600519"), String.format("%.2f", detail.klineBars.get(240).getPrice()));
		assertEquals(4, detail.strategyList.size());
		// the day K-line: the newest bar first
		waitFor(() -> detail.klineEntriesDay.size() > 0);
		// The day K-line keeps the newest bar at index 0, so its close is today's close.
		assertEquals(close("600519"), String.format("%.2f", detail.klineEntriesDay.get(0).getClose()));

		detail.findViewById(R.id.iv_add).performClick();
		// addedFlag turns 1 once the add succeeded; the server's watchlist then confirms the
		// request reached it.
		waitFor(() -> detail.addedFlag == 1);
		assertTrue(server.state.accounts.get(PHONE).watchlist.contains("600519"));

		detail.findViewById(R.id.iv_news).performClick();
		PortfolioNewsActivity news = follow(detail, PortfolioNewsActivity.class);
		waitFor(() -> news.newsList.size() > 0);
		assertEquals("贵州茅台发布临时公告", news.newsList.get(0).get_title());
	}

	/** The ranking row of 均线金叉 (a strategy on sale today). */
	private static int row(PortfolioDetailActivity detail) {
		// Scans from the top; if that strategy were missing, get would throw once i passed the
		// list's end.
		int i = 0;
		while (!"均线金叉".equals(detail.rankResults.get(i).getStyName())) {
			i++;
		}
		return i;
	}

	/** Taps the buy icon of 均线金叉's row and fills in the dialog. */
	private BuyDialog buy(PortfolioDetailActivity detail, String days, boolean terms) {
		ListView list = detail.strategyListView;
		// The row is built from the adapter rather than taken from the list's children, so this
		// works before any layout; its tv_buy opens the BuyDialog.
		list.getAdapter().getView(row(detail), null, list).findViewById(R.id.tv_buy).performClick();
		// Idling lets the dialog show before getLatestDialog reads it.
		idleFor(100);
		BuyDialog dialog = (BuyDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_num)).setText(days);
		((android.widget.CheckBox) dialog.findViewById(R.id.cb)).setChecked(terms);
		// Submits with the days typed and the terms box as given.
		dialog.findViewById(R.id.btn_buy).performClick();
		return dialog;
	}

	@Test
	public void oldDetailBuy_withEnoughPointsDeductsPriceTimesDays() throws Exception {
		loginAs(PHONE, PASSWORD);
		// With 100 points and a price of, say, 5, three days cost 15 and leave 85.
		creditPoints(PHONE, 100);
		PortfolioDetailActivity detail = openDetail();
		// The price arrives as text; the int cast drops any fraction before the cost is worked
		// out.
		int price = (int) Double.parseDouble(detail.rankResults.get(row(detail)).getPrice());
		buy(detail, "3", true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuySuccessDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		// tv_xiaofei shows the points spent, days times price.
		assertEquals(String.valueOf(3 * price), ((TextView) done.findViewById(R.id.tv_xiaofei)).getText().toString());
		assertEquals(100 - 3 * price, server.state.accounts.get(PHONE).credit);
	}

	@Test
	public void oldDetailBuy_serverRefusesLoggedOutUserAndTooFewPoints() throws Exception {
		// Not logged in: the request goes out and the reply brings the NotLoginDialog.
		PortfolioDetailActivity detail = openDetail();
		buy(detail, "1", true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotLoginDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
		// Its login button starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Logged in but with no points credited, the server refuses; the dialog closes, a toast
		// reports too few points and credit stays at 0.
		loginAs(PHONE, PASSWORD);
		BuyDialog dialog = buy(detail, "1", true);
		waitFor(() -> !dialog.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("智慧点不足"));
		assertEquals(0, server.state.accounts.get(PHONE).credit);
	}

	@Test
	public void oldDetailBuy_clientChecksAndNoReplyOffersRetry() {
		PortfolioDetailActivity detail = openDetail();
		// With the terms unticked the dialog refuses on its own with a toast.
		BuyDialog dialog = buy(detail, "1", false);
		assertEquals("请先勾选条款", ShadowToast.getTextOfLatestToast());
		// iv_left lowers the days; from 1 it refuses to go below 1.
		dialog.findViewById(R.id.iv_left).performClick();
		assertEquals("购买天数不能低于1", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_num)).setText("1000");
		idleFor(100);
		assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());

		// With the server stopped no reply comes; the fail dialog's retry button reopens a
		// BuyDialog.
		server.stop();
		buy(detail, "1", true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyFailDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_try).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyDialog);
	}
}
