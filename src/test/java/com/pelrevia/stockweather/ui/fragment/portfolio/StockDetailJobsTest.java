/*
 * Walks the newer stock detail screen the way a user reaches it and checks each of its tabs
 * against the stub server: quote, order book, time-share and K-line charts, news with paging,
 * company profile and financials, theme labels, watchlist add and remove, forecast, trend and
 * fundamentals, strategy rankings, and paid trend and strategy purchases with their point
 * arithmetic. openDetail is the shared entry: it runs the welcome screen, opens the main screen,
 * searches the code and keeps the built activity's controller in the detail field, so a test can
 * pause and resume it. Account state is read and changed inside a synchronized block on
 * server.state; watchlist copies the list before the lock is released.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PortfolioNews;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.SearchActivity;
import com.pelrevia.stockweather.ui.WelcomeActivity;
import com.pelrevia.stockweather.ui.fragment.market.FoundSearchResultsActivity;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyDetailActivity;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyManageActivity;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.chart.LxBrokenLine;
import com.pelrevia.stockweather.view.stick.KLineBarItem;
import com.pelrevia.stockweather.view.stick.LxTimesView_v;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.Data;

/** The stock detail screen, reached as a user reaches it (portfolio tab -> search). */
public class StockDetailJobsTest extends AppTestBase {

	/**
	 * Set by each openDetail; kept so a test can drive the screen's lifecycle, as the renewal test
	 * does with pause and resume.
	 */
	private ActivityController<PortfolioDetailActivityV11> detail;

	/**
	 * The app's start (the launch stores the stock list, the portfolio tab then marks the suspended
	 * stocks) -> search -> type the code -> tap the row: the detail screen with its quote.
	 */
	private PortfolioDetailActivityV11 openDetail(String code) {
		// Both waits order the setup: the stock list must be stored before a search can match, and
		// hasTing must hold today's date before the detail opens.
		SharedPreferences prefs = MyApp.getInstance().getPrefs();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> prefs.getBoolean("DOWNSTOCKDATA", false));
		MainActivity2 main = openMain();
		waitFor(() -> CommonUtils.getToday().equals(prefs.getString("hasTing", "")));
		main.findViewById(R.id.ll_search).performClick();
		SearchActivity search = follow(main, SearchActivity.class);
		((EditText) search.findViewById(R.id.query)).setText(code);
		ListView rows = (ListView) search.findViewById(R.id.lv);
		waitFor(() -> rows.getCount() > 0);
		// The adapter's own item id goes with the click, so a listener that reads the id gets the
		// real one.
		rows.performItemClick(rows.getChildAt(0), 0, rows.getAdapter().getItemId(0));
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(PortfolioDetailActivityV11.class.getName(), intent.getComponent().getClassName());
		// Robolectric records the search's intent without running it; building the activity from
		// that intent gives the screen a real user opens.
		detail = Robolectric.buildActivity(PortfolioDetailActivityV11.class, intent).setup();
		PortfolioDetailActivityV11 sd = detail.get();
		// The price text fills after the quote arrives; an empty text means the screen is not
		// ready.
		waitFor(() -> text(sd, R.id.tv_price).length() > 0);
		return sd;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
	}

	/** The text of the newest toast, the app's own (AppToast) or a plain one. */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The app's own toast carries a view group with its text in the second child; any other
		// toast is read through ShadowToast.
		if (toast != null && toast.getView() instanceof ViewGroup) {
			return ((TextView) ((ViewGroup) toast.getView()).getChildAt(1)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static String price(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	@Test
	public void quoteBookTimeShareAndKlines() {
		PortfolioDetailActivityV11 sd = openDetail("600519");
		Data.Stock stock = server.data.stock("600519");
		double close = stock.close(0), prev = stock.close(1);
		assertEquals("贵州茅台(600519)", text(sd, R.id.tv_title));
		assertEquals(price(close), text(sd, R.id.tv_price));
		// Range and rate both start from the previous close: a close of 100 after 98 gives 2.00
		// and 2.04%.
		assertEquals(price(close - prev), text(sd, R.id.tv_range));
		assertEquals(String.format(Locale.US, "%.2f%%", (close - prev) / prev * 100), text(sd, R.id.tv_rate));
		waitFor(() -> price(prev).equals(text(sd, R.id.yesterday_close)) && text(sd, R.id.tv_buy1).length() > 0);
		// The order book's first bid is 0.1 below the close and its first ask is the close.
		assertEquals(price(close - 0.1), text(sd, R.id.tv_buy1));
		assertEquals(price(close), text(sd, R.id.tv_sell1));
		// the time-share line: one tick a minute, ending at the close
		waitFor(() -> sd.secondTicks.size() == 241);
		// 241 ticks, one a minute; index 240 is the last and carries the close.
		assertEquals((float) close, sd.secondTicks.get(240).getPrice(), 0.001);
		// each minute's volume and the running average price, within the day's range
		assertTrue(sd.secondTicks.get(120).getVolume() > 0);
		float average = sd.secondTicks.get(240).getAveragePrice();
		// The running average must lie between columns 2 and 1 of the last daily bar, which the
		// test comment calls the day's range.
		assertTrue(average >= stock.bars.get(stock.bars.size() - 1)[2] && average <= stock.bars.get(stock.bars.size() - 1)[1]);
		// the time-share chart: no line from the top edge to the first minute; a touch shows the
		// crosshair's box; new data gets its own range and fill
		LxTimesView_v chart = sd.timeChart;
		// The chart needs a size to draw; 482 by 300 gives it one, and no drawn line may start at
		// x 3, y 0.
		chart.layout(0, 0, 482, 300);
		Canvas canvas = new Canvas(Bitmap.createBitmap(482, 300, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		for (int i = 0; i < shadowOf(canvas).getLinePaintHistoryCount(); i++) {
			assertFalse(shadowOf(canvas).getDrawnLine(i).startY == 0 && shadowOf(canvas).getDrawnLine(i).startX == 3);
		}
		// A touch adds the crosshair's box, one more rect than the plain drawing.
		int boxes = shadowOf(canvas).getRectPaintHistoryCount();
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		canvas = new Canvas(Bitmap.createBitmap(482, 300, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		assertEquals(boxes + 1, shadowOf(canvas).getRectPaintHistoryCount());
		// Three points priced 1 to 3 replace the day's data: the top label must read 3, the new
		// maximum.
		List<KLineBarItem> few = new ArrayList<KLineBarItem>();
		for (int i = 1; i <= 3; i++) {
			KLineBarItem item = new KLineBarItem();
			item.setPrice(i);
			item.setVolume(1);
			few.add(item);
		}
		chart.setData(few, "", false);
		canvas = new Canvas(Bitmap.createBitmap(482, 300, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			labels.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		assertTrue(labels.toString(), labels.contains("3"));
		RectF fill = new RectF();
		shadowOf(canvas).getDrawnPath(shadowOf(canvas).getPathPaintHistoryCount() - 1).computeBounds(fill, true);
		// Three points take only a few pixels, so a fill ending before x 10 shows the fill was
		// built from the new data.
		assertTrue(fill.right < 10);
		// day, week and month K-lines from the server's daily bars
		sd.findViewById(R.id.rb_day).performClick();
		// The day K-line has one bar per server bar, newest first, so index 0 closes at today's
		// close.
		waitFor(() -> sd.dailyBars.size() == stock.bars.size());
		assertEquals(close, sd.dailyBars.get(0).getClose(), 0.001);
		sd.findViewById(R.id.rb_week).performClick();
		// Weeks group the daily bars, so there are at least a fifth as many and fewer than the
		// days; the months must number 7 to 9.
		assertTrue(sd.weeklyBars.size() >= stock.bars.size() / 5 && sd.weeklyBars.size() < stock.bars.size());
		sd.findViewById(R.id.rb_month).performClick();
		assertTrue(sd.monthlyBars.size() >= 7 && sd.monthlyBars.size() <= 9);
	}

	@Test
	public void newsArticleProfileAndFinancials() throws Exception {
		PortfolioDetailActivityV11 sd = openDetail("600519");
		List<String[]> news = new ArrayList<String[]>();
		// news.csv column 3 is the stock code; column 6 the title and column 8 the content, as the
		// checks below use them.
		server.data.csv("news.csv").stream().filter(row -> row[3].equals("600519")).forEach(news::add);
		// The first page holds 20 items.
		waitFor(() -> sd.newsListView.getAdapter().getCount() == 20);
		// at the scroll's end the next page comes, each item once
		ScrollView scroll = (ScrollView) sd.findViewById(R.id.scroll1);
		// Scrolling far past the end and then a move event make the list ask for the next page;
		// the final count equals the server's rows, so no item repeats.
		scroll.scrollTo(0, Integer.MAX_VALUE / 2);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
		waitFor(() -> sd.newsListView.getAdapter().getCount() > 20);
		assertEquals(news.size(), sd.newsListView.getAdapter().getCount());
		assertEquals(news.get(20)[6], ((PortfolioNews) sd.newsListView.getAdapter().getItem(20)).get_title());
		String[] first = news.get(0);
		// Tapping the first item opens the article; its content loads afterwards, hence the wait.
		sd.newsListView.performItemClick(null, 0, 0);
		PortfolioNewsDetailActivity article = follow(sd, PortfolioNewsDetailActivity.class);
		assertEquals(first[6], text(article, R.id.tv_title1));
		waitFor(() -> first[8].equals(text(article, R.id.tv_content)));

		sd.findViewById(R.id.rb_introduce).performClick();
		// The profile list is created when the tab first shows, so the wait checks that it exists
		// before counting its seven rows.
		waitFor(() -> sd.findViewById(R.id.lv_company_list1) != null && ((ListView) sd.findViewById(R.id.lv_company_list1)).getCount() == 7);
		ListView profile = (ListView) sd.findViewById(R.id.lv_company_list1);
		assertEquals("贵州茅台酒股份有限公司", ((TextView) profile.getAdapter().getView(0, null, profile).findViewById(R.id.tv_company_message_info)).getText());
		sd.findViewById(R.id.rb_finance).performClick();
		assertEquals("2014年三季报", text(sd, R.id.tv_company1));
		// earnings per share of the third quarter: net profit over the total shares
		String[] q3 = server.data.csv("financials.csv").stream().filter(r -> r[0].equals("600519") && r[1].equals("20140930")).findFirst().get();
		String[] shares = server.data.csv("shares.csv").stream().filter(r -> r[0].equals("600519")).findFirst().get();
		ListView report = (ListView) sd.findViewById(R.id.lv_company_list1);
		assertEquals(String.format(Locale.US, "%.3f元", Double.parseDouble(q3[4]) / Double.parseDouble(shares[4])),
				((TextView) report.getAdapter().getView(0, null, report).findViewById(R.id.tv_company_message_info)).getText());
	}

	/** Taps a label: the screening results of its keyword list this many stocks; their names. */
	private List<String> labelResults(PortfolioDetailActivityV11 sd, TextView label, int count) {
		// Each label opens a results screen; the wait for the exact count keeps a half-loaded list
		// from passing.
		label.performClick();
		ListView results = (ListView) follow(sd, FoundSearchResultsActivity.class).findViewById(R.id.lv_found_results);
		waitFor(() -> results.getCount() == count);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Rows are built from the adapter, so names below the visible part are read too.
			names.add(((TextView) results.getAdapter().getView(i, null, results).findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	@Test
	public void themeLabelOpensScreeningResults() {
		PortfolioDetailActivityV11 sd = openDetail("000858");
		waitFor(() -> sd.label1Text.isShown());
		assertEquals("白酒", sd.label1Text.getText().toString());
		assertEquals("沪深300", sd.label2Text.getText().toString());
		assertEquals("近期强势", sd.label6Text.getText().toString());
		// The second label's list holds ten stocks, so only membership is checked; the sixth lists
		// exactly three in a fixed order.
		assertTrue(labelResults(sd, sd.label2Text, 10).containsAll(Arrays.asList("贵州茅台", "五粮液", "海康威视")));
		assertEquals(Arrays.asList("工商银行", "五粮液", "海康威视"), labelResults(sd, sd.label6Text, 3));
	}

	/** Taps an entry of the add button's popup (0 策略管理, 1 删除自选). */
	private static void popupItem(PortfolioDetailActivityV11 sd, int position) {
		// The popup list is the application's newest popup window; position 0 opens strategy
		// management and 1 removes from the watchlist.
		sd.addButton.performClick();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
		items.performItemClick(null, position, position);
	}

	private static void confirmDialog(String title) {
		// Checks that the dialog is the expected confirmation before confirming it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	private List<String> watchlist() {
		synchronized (server.state) {
			// Copies the list under the lock, so the caller compares a snapshot the server cannot
			// change.
			return new ArrayList<String>(server.state.accounts.get(PHONE).watchlist);
		}
	}

	@Test
	public void addAndRemoveFromWatchlist() {
		PortfolioDetailActivityV11 sd = openDetail("600036");
		// Logged out, the add button only toasts a request to log in.
		sd.addButton.performClick();
		assertEquals("请先登录", toast());

		loginAs(PHONE, PASSWORD);
		sd.addButton.performClick();
		waitFor(() -> "添加自选股成功".equals(toast()));
		assertEquals(Arrays.asList("600036"), watchlist());
		popupItem(sd, 1);
		confirmDialog("确认删除该股票吗?");
		waitFor(() -> "删除自选股成功".equals(toast()));
		assertEquals(Arrays.asList(), watchlist());
		// After removal hasAdd is false, so the button adds again on its next tap.
		assertFalse(sd.hasAdd);
	}

	@Test
	public void forecastTrendAndFundamentals() throws Exception {
		PortfolioDetailActivityV11 sd = openDetail("600519");
		Data.Stock stock = server.data.stock("600519");
		sd.findViewById(R.id.rb_analasy).performClick();
		waitFor(() -> text(sd, R.id.tv_date).length() > 0);
		// The forecast's date lies after the server calendar's last trade date.
		assertTrue(server.data.tradeDates.get(server.data.tradeDates.size() - 1).compareTo(text(sd, R.id.tv_date)) < 0);
		// The close is shown as a float's text, so 1800 would read 1800.0.
		assertEquals(String.valueOf((float) stock.close(0)), text(sd, R.id.tv_price1));
		assertEquals("昨日收盘价", text(sd, R.id.tv_22));
		assertEquals(20, sd.forecastPoints.size());

		sd.findViewById(R.id.rb_trend).performClick();
		// Trend data has arrived once getBuy is set; not yet bought, the query layout shows and
		// the result text stays hidden.
		waitFor(() -> sd.trendData.getBuy() != null);
		assertTrue(text(sd, R.id.tv_trend_detail).startsWith("当前处于下降趋势"));
		assertTrue(sd.trendQueryLayout.isShown());
		assertFalse(sd.trendResultText.isShown());
		// The question icon opens an AlertDialog explaining the trend.
		sd.findViewById(R.id.iv_question).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		sd.findViewById(R.id.rb_base).performClick();
		// Counts the report rows for this code; the info line must state that count.
		long reports = 0;
		for (String[] row : server.data.csv("reports.csv")) {
			reports += row[0].equals("600519") ? 1 : 0;
		}
		String info = "统计" + reports + "家全上研究报告对该股的分析和预测如下";
		waitFor(() -> info.equals(text(sd, R.id.tv_info)));
		assertEquals("公司质地:优秀", text(sd, R.id.tv_zhidi));
	}

	private int credit() {
		synchronized (server.state) {
			return server.state.accounts.get(PHONE).credit;
		}
	}

	private String localCredit(android.content.Context context) {
		// The first row of the local personal table holds the credit as text, updated after a
		// purchase.
		return new PersonalInformationDao(context).getPersonalInformationList().get(0).getPersonalCredit();
	}

	/** The detail screen's trend tab, then its query button: the trend purchase screen. */
	private BuyTrendActivity openBuyTrend(PortfolioDetailActivityV11 sd) {
		// The trend tab sits inside the analysis tab, so both are tapped; logged in, the query
		// button opens the purchase screen.
		sd.findViewById(R.id.rb_analasy).performClick();
		sd.findViewById(R.id.rb_trend).performClick();
		waitFor(() -> sd.trendQueryLayout.isShown());
		sd.findViewById(R.id.btn_trend_query).performClick();
		return follow(sd, BuyTrendActivity.class);
	}

	@Test
	public void buyTrendServiceWithPoints() {
		creditPoints(PHONE, 100);
		loginAs(PHONE, PASSWORD);
		PortfolioDetailActivityV11 sd = openDetail("600519");
		BuyTrendActivity buy = openBuyTrend(sd);
		assertEquals("贵州茅台", text(buy, R.id.tv_stock_name));
		// Three days cost 24 points, 8 a day; 100 less 24 leaves 76 on the server and in the local
		// copy.
		buy.daysInput.setText("3");
		assertEquals("24智慧点", text(buy, R.id.tv_total));
		buy.findViewById(R.id.btn_buy).performClick();
		waitFor(() -> buy.successLayout.isShown());
		assertEquals("购买成功", toast());
		assertEquals("扣除智慧点24,剩余智慧点76", text(buy, R.id.tv_suc_money));
		assertEquals(76, credit());
		assertEquals("76", localCredit(buy));

		// The success button finishes the screen; its result is handed to the detail by hand,
		// which then shows the bought trend.
		buy.findViewById(R.id.btn_suc_query).performClick();
		assertTrue(buy.isFinishing());
		shadowOf(sd).receiveResult(shadowOf(sd).getNextStartedActivityForResult().intent, shadowOf(buy).getResultCode(),
				shadowOf(buy).getResultIntent());
		waitFor(() -> sd.trendResultText.getText().toString().startsWith("预计下降趋势还将持续"));
		assertFalse(sd.trendQueryLayout.isShown());
		assertEquals("yes", sd.trendData.getBuy());
		assertEquals(1, sd.trendData.getPreData().size());
	}

	/** The detail screen's buy/sell-point tab with its strategy ranking loaded. */
	private void openSignals(PortfolioDetailActivityV11 sd) {
		sd.findViewById(R.id.rb_signal).performClick();
		// The ranking is ready once four strategies are listed.
		waitFor(() -> sd.buyRankList.size() == 4);
	}

	/** Taps the state button (购买/续费) of a row of the ranking. */
	private void tapRankState(PortfolioDetailActivityV11 sd, String styName) {
		for (int i = 0; i < sd.buyRankList.size(); i++) {
			if (sd.buyRankList.get(i).getStyName().equals(styName)) {
				// The row is built from the adapter; its tv_state reads buy or renew and opens the
				// purchase screen.
				sd.buyAdapter.getView(i, null, sd.buyListView).findViewById(R.id.tv_state).performClick();
				idleFor(100);
				return;
			}
		}
		throw new AssertionError(styName + " not listed");
	}

	@Test
	public void buySellPointStrategies() {
		PortfolioDetailActivityV11 sd = openDetail("600519");
		openSignals(sd);
		// nothing bought yet: the hold list shows its empty layout; the ranking is by weekly yield
		waitFor(() -> sd.findViewById(R.id.ll_nos).isShown());
		// Each row's weekly yield is at least the next one's: the ranking is sorted by it,
		// descending.
		for (int i = 1; i < 4; i++) {
			assertTrue(Double.parseDouble(sd.buyRankList.get(i - 1).getYRWeek()) >= Double.parseDouble(sd.buyRankList.get(i).getYRWeek()));
		}
		// rb_half1 sets period to half and sorts the ranking again, by half-year yield.
		sd.findViewById(R.id.rb_half1).performClick();
		assertEquals("half", sd.period);
		for (int i = 1; i < 4; i++) {
			assertTrue(Double.parseDouble(sd.buyRankList.get(i - 1).getYRHalf()) >= Double.parseDouble(sd.buyRankList.get(i).getYRHalf()));
		}
		sd.buyListView.performItemClick(null, 0, 0);
		Intent detailIntent = shadowOf(sd).getNextStartedActivityForResult().intent;
		assertEquals(StrategyDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		// The strategy detail receives the tapped result under STRATEGY, with the same fid.
		assertEquals(sd.buyRankList.get(0).getFid(), ((StrategyResultVO) detailIntent.getSerializableExtra("STRATEGY")).getFid());
	}

	private BuyStrategyActivity submitStrategy(BuyStrategyActivity buy, String days) {
		// Days, ticked terms, then submit; callers wait for the outcome themselves.
		buy.daysInput.setText(days);
		((CheckBox) buy.findViewById(R.id.cb)).setChecked(true);
		buy.findViewById(R.id.btn_buy).performClick();
		return buy;
	}

	@Test
	public void buyAndRenewStrategyWithPoints() {
		creditPoints(PHONE, 100);
		loginAs(PHONE, PASSWORD);
		PortfolioDetailActivityV11 sd = openDetail("600519");
		openSignals(sd);
		tapRankState(sd, "均线金叉");
		// Four days cost 20 points, 5 a day, leaving 80; the bought strategy lasts four trading
		// days.
		BuyStrategyActivity buy = submitStrategy(follow(sd, BuyStrategyActivity.class), "4");
		waitFor(() -> buy.successLayout.isShown());
		assertEquals("购买成功", toast());
		assertEquals("扣除智慧点20剩余智慧点80", text(buy, R.id.tv_suc_money));
		assertEquals("成功购买策略均线金叉,有效期4个交易日.", text(buy, R.id.tv_suc_day));
		assertEquals(80, credit());
		assertEquals("80", localCredit(buy));
		// The expiry after buying is kept so the renewal can be shown to push it later.
		String until = expiry("S01|600519");
		// the stock it was bought on is watched now: the portfolio tab lists it, 删除自选 removes it
		shadowOf(sd).receiveResult(shadowOf(sd).getNextStartedActivityForResult().intent, shadowOf(buy).getResultCode(), null);
		assertTrue(sd.hasAdd);
		PortfolioFragmentV11 tab = (PortfolioFragmentV11) openMain().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		waitFor(() -> tab.displayedStocks.size() == 1 && tab.cachedStocks.size() == 1); // quotes, then strategies
		// The new tab lists the stock by its seccode with the sh prefix.
		assertEquals("sh600519", tab.displayedStocks.get(0).getSeccode());
		// Removing the stock from the watchlist leaves the bought strategy in place.
		popupItem(sd, 1);
		confirmDialog("确认删除该股票吗?");
		waitFor(() -> "删除自选股成功".equals(toast()));
		assertEquals(Arrays.asList(), watchlist());

		// back on the detail screen the strategy is held, and its row renews it
		detail.pause().resume();
		waitFor(() -> sd.holdStocks.size() == 1);
		assertEquals("2", sd.holdStocks.get(0).getBuy());
		ListView held = (ListView) sd.findViewById(R.id.lv_has);
		// The held row's tv_todo opens the purchase screen as a renewal, its button labelled for
		// renewing.
		held.getAdapter().getView(0, null, held).findViewById(R.id.tv_todo).performClick();
		idleFor(100);
		BuyStrategyActivity renew = follow(sd, BuyStrategyActivity.class);
		assertEquals("续费", text(renew, R.id.btn_buy));
		submitStrategy(renew, "2");
		waitFor(() -> renew.successLayout.isShown());
		assertEquals("续费成功", toast());
		// Two days cost 10 points at 5 a day: 80 less 10 leaves 70, and the expiry moves later
		// than before.
		assertEquals("扣除智慧点10剩余智慧点70", text(renew, R.id.tv_suc_money));
		assertEquals(70, credit());
		assertTrue(expiry("S01|600519").compareTo(until) > 0);
	}

	@Test
	public void strategyPerformance() {
		PortfolioDetailActivityV11 sd = openDetail("600519");
		openSignals(sd);
		StrategyResultVO first = sd.buyRankList.get(0);
		sd.buyListView.performItemClick(null, 0, 0);
		StrategyDetailActivity strategy = follow(sd, StrategyDetailActivity.class);
		assertEquals(first.getStyName(), text(strategy, R.id.tv_str_name));
		// Not bought, the strategy detail's button reads buy.
		assertEquals("购买", text(strategy, R.id.tv_xufei));
		// The weekly yield is formatted by the same formatPercent the screen uses.
		assertEquals("周收益率:" + CommonUtils.formatPercent(first.getYRWeek()), text(strategy, R.id.tv_y));
		waitFor(() -> first.getDescription().equals(text(strategy, R.id.tv_info)));
		assertEquals(price(server.data.stock("600519").close(0)), text(strategy, R.id.tv_price));
		// the comparison chart draws a point a day: the week, then the half year
		LxBrokenLine chart = (LxBrokenLine) strategy.findViewById(R.id.lbl);
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		// One date label per trading day: 5 for the week, then 120 for the half year.
		assertEquals(5, chart.dateLabels.length);
		strategy.findViewById(R.id.rb_half1).performClick();
		idleFor(100);
		assertEquals("半年收益率:" + CommonUtils.formatPercent(first.getYRHalf()), text(strategy, R.id.tv_y));
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(120, chart.dateLabels.length);
		strategy.findViewById(R.id.ll_right).performClick();
		Intent buy = shadowOf(strategy).getNextStartedActivityForResult().intent;
		assertEquals(BuyStrategyActivity.class.getName(), buy.getComponent().getClassName());
		// The detail's buy button opens the purchase screen with FLAG 1.
		assertEquals(1, buy.getSerializableExtra("FLAG"));
	}

	@Test
	public void manageAndDeleteBoughtStrategies() {
		synchronized (server.state) {
			// A strategy S02 bought until a far date; the manage screen lists it by its strategy
			// name.
			server.state.accounts.get(PHONE).boughtStrategies.put("S02|600519", "2999-12-31");
		}
		loginAs(PHONE, PASSWORD);
		PortfolioDetailActivityV11 sd = openDetail("600519");
		sd.addButton.performClick();
		waitFor(() -> sd.hasAdd);
		openSignals(sd);
		// strategyResults holds the strategies bought on this stock: one.
		waitFor(() -> sd.strategyResults.size() == 1);
		popupItem(sd, 0);
		Intent intent = shadowOf(sd).getNextStartedActivityForResult().intent;
		StrategyManageActivity manage = Robolectric.buildActivity(StrategyManageActivity.class, intent).setup().get();
		ListView rows = (ListView) manage.findViewById(R.id.lv);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("动量追踪", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_del).performClick();
		idleFor(100);
		confirmDialog("确认删除该策略吗?");
		waitFor(() -> "删除策略成功".equals(toast()));
		assertEquals(0, rows.getAdapter().getCount());
		// Deleting a strategy sets result code 190, and the server drops its expiry.
		assertEquals(190, shadowOf(manage).getResultCode());
		assertEquals(null, expiry("S02|600519"));
	}

	// ---- the purchase rules ----

	private BuyStrategyActivity openBuyStrategy(PortfolioDetailActivityV11 sd) {
		openSignals(sd);
		tapRankState(sd, "均线金叉");
		return follow(sd, BuyStrategyActivity.class);
	}

	@Test
	public void purchaseWithTooFewPointsIsRefused() {
		// A new account has no points, so the plus is refused at once and the submit fails.
		loginAs(PHONE, PASSWORD); // a new user has no points
		PortfolioDetailActivityV11 sd = openDetail("600519");
		BuyTrendActivity trend = openBuyTrend(sd);
		trend.findViewById(R.id.iv_right).performClick();
		assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
		trend.findViewById(R.id.btn_buy).performClick();
		waitFor(() -> "购买失败".equals(toast()));
		assertFalse(trend.successLayout.isShown());

		BuyStrategyActivity strategy = submitStrategy(openBuyStrategy(sd), "1");
		waitFor(() -> "购买失败请重试".equals(toast()));
		// A refused strategy purchase sets result code 189, spends nothing and stores no expiry.
		assertEquals(189, shadowOf(strategy).getResultCode());
		assertEquals(0, credit());
		assertEquals(null, expiry("S01|600519"));
	}

	@Test
	public void purchaseNeedsOneDayAtLeastAndTheTermsTicked() {
		creditPoints(PHONE, 100);
		loginAs(PHONE, PASSWORD);
		PortfolioDetailActivityV11 sd = openDetail("600519");
		BuyTrendActivity trend = openBuyTrend(sd);
		// At the minimum of one day the minus is refused; typing 0 is refused as the text changes,
		// and a submit then fails.
		trend.findViewById(R.id.iv_left).performClick();
		assertEquals("购买天数不能低于1", ShadowToast.getTextOfLatestToast());
		trend.daysInput.setText("0");
		idleFor(100);
		assertEquals("购买天数不能低于1", ShadowToast.getTextOfLatestToast());
		trend.findViewById(R.id.btn_buy).performClick();
		waitFor(() -> "购买失败".equals(toast()));

		BuyStrategyActivity strategy = openBuyStrategy(sd);
		// Without the terms ticked the submit only toasts; the idle shows no request followed,
		// since credit and expiry stay unchanged.
		strategy.findViewById(R.id.btn_buy).performClick();
		assertEquals("请先勾选条款", toast());
		idleFor(500);
		assertEquals(100, credit());
		assertEquals(null, expiry("S01|600519"));
	}

	@Test
	public void purchaseNeedsLogin() {
		// Logged out, both the trend query and a ranking row's state button start the login
		// screen.
		PortfolioDetailActivityV11 sd = openDetail("600519");
		sd.findViewById(R.id.rb_analasy).performClick();
		sd.findViewById(R.id.rb_trend).performClick();
		waitFor(() -> sd.trendQueryLayout.isShown());
		sd.findViewById(R.id.btn_trend_query).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(sd).getNextStartedActivity().getComponent().getClassName());
		openSignals(sd);
		tapRankState(sd, "均线金叉");
		assertEquals(LoginActivity.class.getName(), shadowOf(sd).getNextStartedActivity().getComponent().getClassName());

		// a session the server no longer knows: the server refuses and the app asks for a login
		creditPoints(PHONE, 100);
		loginAs(PHONE, PASSWORD);
		BuyTrendActivity trend = openBuyTrend(sd);
		// Clearing the server's tokens ends the session there while the app still holds it; the
		// server refuses and the app asks for a login without spending points.
		synchronized (server.state) {
			server.state.tokens.clear();
		}
		trend.findViewById(R.id.btn_buy).performClick();
		waitFor(() -> "请先登录".equals(toast()));
		assertEquals(100, credit());
	}

	@Test
	public void suspendedStockShowsItsSuspendedLayouts() {
		PortfolioDetailActivityV11 sd = openDetail("000002");
		// A suspended stock shows its suspended layout in place of the normal one.
		waitFor(() -> sd.findViewById(R.id.tv_tingpai).isShown());
		assertFalse(sd.findViewById(R.id.ll_nomal).isShown());
		// the price stays at the previous close
		assertEquals(price(server.data.stock("000002").close(1)), text(sd, R.id.tv_price));
		// The signal tab shows its suspended text and hides the buy list.
		sd.findViewById(R.id.rb_signal).performClick();
		assertTrue(sd.findViewById(R.id.tv_buy_tingpai).isShown());
		assertFalse(sd.findViewById(R.id.sv_buy).isShown());
		sd.findViewById(R.id.rb_analasy).performClick();
		// The forecast still loads its 20 points, but its layout stays hidden for a suspended
		// stock.
		waitFor(() -> sd.forecastPoints.size() == 20);
		assertFalse(sd.findViewById(R.id.ll_fore).isShown());
	}

	/**
	 * null when the account holds no purchase under that key.
	 */
	private String expiry(String key) {
		synchronized (server.state) {
			return server.state.accounts.get(PHONE).boughtStrategies.get(key);
		}
	}
}
