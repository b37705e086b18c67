/*
 * Robolectric tests that drive the discovery tab of the main screen and the screens it opens,
 * checking the screens against the server state the base class exposes. They cover plan lists
 * paged by five, switching plan categories, keyword search with its history and hot words, and a
 * multi-level condition directory whose picks are joined with commas. They also cover the results
 * screen's quotes, tag removal, watchlist adding, collecting, deleting and sharing, and the login
 * prompts shown when logged out. The helpers open the tab and wait for its first page, push a list
 * to an idle scroll so its next page is asked for, and hand a finished picker's result back to its
 * parent by hand, because Robolectric does not deliver activity results by itself.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.FoundSearchHistoryDao;
import com.pelrevia.stockweather.database.FoundWinnerDirectoryDao;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.WelcomeActivity;
import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioDetailActivityV11;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;

/** The screening tab (发现) against the stand-in server. */
public class FoundJobsTest extends AppTestBase {

	/** The main screen with its third tab shown, once its hot list has arrived. */
	private FoundFragment openFoundTab() {
		MainActivity2 main = openMain();
		// Tapping the btn_contact_list tab shows the fragment; it is then read from the main
		// screen's private discoverFragment field, because the tests need its listView.
		main.onTabClicked(main.findViewById(R.id.btn_contact_list));
		idleFor(100);
		FoundFragment found = ReflectionHelpers.getField(main, "discoverFragment");
		// Waiting on a non-empty list, not a fixed time, lets callers count rows at once however
		// long the first page takes.
		waitFor(() -> found.listView.getCount() > 0);
		return found;
	}

	/** The stock list that the app's start downloads, as the results rows and the detail use it. */
	private void startApp() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The wait ends only when the welcome screen has set DOWNSTOCKDATA in the "first"
		// preferences, so the stock list is stored before any later step reads it.
		waitFor(() -> welcome.getSharedPreferences("first", 0).getBoolean("DOWNSTOCKDATA", false));
	}

	/** Scrolls a list to its last row and lets it come to rest, as a user's fling does. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		// Robolectric does not scroll by gesture, so the list's private mOnScrollListener is
		// called directly with the idle state while the last row is selected; the tests expect
		// this to bring the next page, as five rows become six and ten become twelve.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static View row(ListView list, int row) {
		// A null convertView makes the adapter build a fresh row on each call, so the texts
		// reflect the adapter's data at that moment rather than any row on screen.
		return list.getAdapter().getView(row, null, list);
	}

	private static String text(View view, int id) {
		// Fails with a ClassCastException if the id is not a TextView, and with a
		// NullPointerException if the view has no such id.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Hands a finished picker's result back to the screen that started it. */
	private static void returnTo(Activity parent, Activity child) {
		// The child must have called finish first; receiveResult then runs the parent's
		// onActivityResult with the child's result code and data, matched through the child's
		// starting intent.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens the results of the plan in this row of the current list. */
	private FoundSearchResultsActivity openPlan(FoundFragment found, int row) {
		// No row view is passed; the position doubles as the item id.
		found.listView.performItemClick(null, row, row);
		FoundSearchResultsActivity results = follow(found.getActivity(), FoundSearchResultsActivity.class);
		// The results screen sets its loaded field once its stocks arrive, so callers can count
		// rows at once.
		waitFor(() -> results.loaded);
		return results;
	}

	@Test
	public void plansPageByFiveAndOpenTheirResults() {
		FoundFragment found = openFoundTab();
		ListView list = found.listView;
		// The first page holds five plans; the sixth, 超跌关注, appears only after the scroll, which
		// shows the list pages by five.
		assertEquals(5, list.getCount());
		assertEquals("强势新高", text(row(list, 0), R.id.tv_found_title));
		assertEquals("4只", text(row(list, 0), R.id.tv_found_pcount));
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 6);
		assertEquals("超跌关注", text(row(list, 5), R.id.tv_found_title));

		found.getView().findViewById(R.id.rb_found_cla).performClick();
		// The wait checks the first title as well as the count, so it only ends once the new
		// category's list has replaced the old one.
		waitFor(() -> list.getCount() == 4 && "价值白马".equals(text(row(list, 0), R.id.tv_found_title)));
		FoundSearchResultsActivity results = openPlan(found, 2);
		assertEquals("白酒龙头", text(results.getWindow().getDecorView(), R.id.tv_found_results_title));
		// Row 2 of that category opens plan C03, whose results hold two stocks.
		assertEquals("C03", results.id);
		assertEquals(2, results.stockListView.getCount());
		assertEquals("贵州茅台", text(row(results.stockListView, 0), R.id.tv_name));
	}

	@Test
	public void keywordSearchKeepsHistoryAndOffersHotWords() {
		FoundFragment found = openFoundTab();
		found.getView().findViewById(R.id.tv_found_search).performClick();
		FoundSearchActivity search = follow(found.getActivity(), FoundSearchActivity.class);
		GridView hot = (GridView) search.findViewById(R.id.gv_hot_keywords);
		waitFor(() -> hot.getCount() == 8);
		((EditText) search.findViewById(R.id.ed_found_search)).setText(" 股份有限公司 ");
		// The keyword is typed with spaces around it; the history shows it trimmed afterwards.
		search.findViewById(R.id.btn_found_search).performClick();
		// Starting the results finishes the search screen, so every later search goes through a
		// newly built one.
		assertTrue(search.isFinishing());
		FoundSearchResultsActivity results = follow(search, FoundSearchResultsActivity.class);
		ListView stocks = results.stockListView;
		// Results page by ten: ten rows first, then twelve after the scroll.
		waitFor(() -> stocks.getCount() == 10);
		scrollToEnd(stocks);
		waitFor(() -> stocks.getCount() == 12);

		found.getView().findViewById(R.id.tv_found_search).performClick();
		search = follow(found.getActivity(), FoundSearchActivity.class);
		ListView history = (ListView) search.findViewById(R.id.lv_founsearchhistory);
		// History lists the newest keyword first.
		assertEquals("股份有限公司", text(row(history, 0), R.id.found_history_name));
		GridView hotWords = (GridView) search.findViewById(R.id.gv_hot_keywords);
		waitFor(() -> hotWords.getCount() == 8);
		assertEquals("白酒", text(hotWords.getAdapter().getView(1, null, hotWords), R.id.found_hot_name));
		// Tapping hot word 1 starts the results with that word as the keyword, without typing.
		hotWords.performItemClick(null, 1, 1);
		assertEquals("白酒", follow(search, FoundSearchResultsActivity.class).keyword);

		found.getView().findViewById(R.id.tv_found_search).performClick();
		search = follow(found.getActivity(), FoundSearchActivity.class);
		// Two entries, the typed keyword and the tapped hot word, so hot-word searches are
		// recorded as well.
		assertEquals(2, ((ListView) search.findViewById(R.id.lv_founsearchhistory)).getCount());
		search.findViewById(R.id.btn_clean_history).performClick();
		// Clearing hides the whole history section and empties the stored history table.
		assertEquals(View.GONE, search.findViewById(R.id.ll_history_keywords).getVisibility());
		assertTrue(new FoundSearchHistoryDao(search).getFoundSearchHistoryList().isEmpty());
	}

	@Test
	public void conditionsPickedThroughTheDirectoryAreJoined() {
		FoundFragment found = openFoundTab();
		found.getView().findViewById(R.id.ll_menu_right).performClick();
		FoundSearchWinnersActivity winners = follow(found.getActivity(), FoundSearchWinnersActivity.class);
		ListView groups = (ListView) winners.findViewById(R.id.lv_found_winners_all);
		waitFor(() -> groups.getCount() == 3);
		// After the first fetch the directory is stored locally with version "1".
		assertEquals("1", new FoundWinnerDirectoryDao(winners).getFoundWinnerDirectoryList().get(0).getDirectoryVersion());

		// 技术 > 均线多头: a leaf of the first level, shown on its group's row
		groups.performItemClick(null, 1, 1);
		// Group 1 is a first-level leaf: picking it returns to the directory straight from level
		// one.
		FoundSearchWinnersOneActivity one = follow(winners, FoundSearchWinnersOneActivity.class);
		((ListView) one.findViewById(R.id.lv_found_winners_all)).performItemClick(null, 0, 0);
		returnTo(winners, one);
		// The picked condition becomes the keyword and is shown on its group's row.
		assertEquals("均线多头", winners.keyword);
		assertEquals("均线多头", text(row(groups, 1), R.id.tv_found_winners_value));

		// 行情 > 涨跌幅 > 今日涨幅 > 今日涨幅大于1%, confirmed on the second level, back on the first
		groups.performItemClick(null, 0, 0);
		// The deeper pick climbs back one level at a time: level three returns to two, two's OK
		// returns to one, and one's back button returns to the directory, each screen finished
		// before its result is handed on.
		one = follow(winners, FoundSearchWinnersOneActivity.class);
		((ListView) one.findViewById(R.id.lv_found_winners_all)).performItemClick(null, 0, 0);
		FoundSearchWinnersTwoActivity two = follow(one, FoundSearchWinnersTwoActivity.class);
		((ListView) two.findViewById(R.id.lv_found_winners_all)).performItemClick(null, 0, 0);
		FoundSearchWinnersThreeActivity three = follow(two, FoundSearchWinnersThreeActivity.class);
		((ListView) three.findViewById(R.id.lv_found_winners_all)).performItemClick(null, 0, 0);
		returnTo(two, three);
		two.findViewById(R.id.btn_found_winners_ok).performClick();
		returnTo(one, two);
		one.findViewById(R.id.ll_found_winners_left).performClick();
		returnTo(winners, one);
		// A second condition is appended after a comma, in the order picked.
		assertEquals("均线多头,今日涨幅大于1%", winners.keyword);

		winners.findViewById(R.id.btn_found_winners_ok).performClick();
		FoundSearchResultsActivity results = follow(winners, FoundSearchResultsActivity.class);
		assertEquals("均线多头,今日涨幅大于1%", results.keyword);
		waitFor(() -> results.loaded);
		// The joined conditions match three stocks.
		assertEquals(3, results.stockListView.getCount());

		winners.findViewById(R.id.btn_found_winners_reset).performClick();
		// Reset empties the keyword to "".
		assertEquals("", winners.keyword);

		// a second visit asks by the stored version and shows the stored directory
		found.getView().findViewById(R.id.ll_menu_right).performClick();
		FoundSearchWinnersActivity again = follow(found.getActivity(), FoundSearchWinnersActivity.class);
		// The second directory screen sets its result field once the reply arrives.
		waitFor(() -> again.result != null);
		assertEquals(3, ((ListView) again.findViewById(R.id.lv_found_winners_all)).getCount());
	}

	@Test
	public void resultsShowQuotesReSearchAndAddToWatchlist() {
		// The stock list is downloaded first so the rows and the detail have names and codes; then
		// the user logs in.
		startApp();
		loginAs(PHONE, PASSWORD);
		FoundFragment found = openFoundTab();
		// Row 3 of the hot list is a plan with three stocks.
		FoundSearchResultsActivity results = openPlan(found, 3);
		ListView stocks = results.stockListView;
		assertEquals(3, stocks.getCount());
		View first = row(stocks, 0);
		assertEquals("浦发银行", text(first, R.id.tv_name));
		assertEquals("600000", text(first, R.id.tv_code));
		assertEquals("6.95", text(first, R.id.tv_point));
		assertEquals("2.66%", text(first, R.id.tv_rate));

		// Logged in, the row's state button adds the stock; the toast carries the server's reply,
		// and the server's watchlist then holds 600000.
		first.findViewById(R.id.tv_state).performClick();
		waitFor(() -> "后台接收新增自选股数据成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.state.accounts.get(PHONE).watchlist.contains("600000"));

		// removing 股价低于10元 leaves 银行: searched again, with the added stock marked
		GridView tags = (GridView) results.findViewById(R.id.gv_found_results_tag);
		// Closing tag 1 removes that condition and searches again with the rest: four stocks, one
		// tag left.
		tags.getAdapter().getView(1, null, tags).findViewById(R.id.iv_foundresults_close).performClick();
		waitFor(() -> stocks.getCount() == 4);
		assertEquals(1, tags.getCount());
		View added = row(stocks, 0);
		// Row 0 is now 600000, marked as added from the earlier step.
		assertEquals("已添加", text(added, R.id.tv_state));
		// the row reused for a stock not added offers the add again
		assertEquals("+自选", text(stocks.getAdapter().getView(2, added, stocks), R.id.tv_state));

		stocks.performItemClick(null, 1, 1);
		// Tapping a row starts the detail screen with the row's StockSelf under "STOCK", here
		// 600036.
		Intent detail = shadowOf(results).getNextStartedActivity();
		assertEquals(PortfolioDetailActivityV11.class.getName(), detail.getComponent().getClassName());
		assertEquals("600036", ((StockSelf) detail.getSerializableExtra("STOCK")).getStockCode());
	}

	@Test
	public void planIsCollectedRemovedAndShared() {
		loginAs(PHONE, PASSWORD);
		FoundFragment found = openFoundTab();
		FoundSearchResultsActivity results = openPlan(found, 1);
		TextView label = (TextView) results.findViewById(R.id.tv_found_results_collection);
		results.findViewById(R.id.ll_found_results_collection).performClick();
		// Logged in, collecting needs no dialog; the label turns to 删除 once the server accepts.
		waitFor(() -> "删除".equals(label.getText().toString()));

		found.getView().findViewById(R.id.rb_found_mine).performClick();
		// The mine tab lists the single collected plan, 放量异动.
		waitFor(() -> found.listView.getCount() == 1 && "放量异动".equals(text(row(found.listView, 0), R.id.tv_found_title)));
		FoundSearchResultsActivity mine = openPlan(found, 0);
		TextView mineLabel = (TextView) mine.findViewById(R.id.tv_found_results_collection);
		assertEquals("删除", mineLabel.getText().toString());
		mine.findViewById(R.id.ll_found_results_collection).performClick();
		// Deleting from the mine list first asks for confirmation; only OK removes the plan and
		// turns the label back to 收藏.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认删除该收藏吗?", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_message));
		confirm.findViewById(R.id.btn_dialog_ok).performClick();
		waitFor(() -> "收藏".equals(mineLabel.getText().toString()));

		// The share class keeps the last shared link in a static field; clearing it first makes
		// the wait see only this share's link.
		FrontiaSocialShare.lastLink = null;
		mine.findViewById(R.id.ll_found_results_share).performClick();
		waitFor(() -> FrontiaSocialShare.lastLink != null);
		// The link arrives URL-encoded, so it is decoded before its condition is checked.
		assertTrue(URLDecoder.decode(FrontiaSocialShare.lastLink).contains("condition=成交量放大"));
	}

	@Test
	public void collectionAndAddingStocksNeedLogin() {
		FoundFragment found = openFoundTab();
		found.getView().findViewById(R.id.rb_found_mine).performClick();
		// Logged out, the mine tab shows a notice and a dialog whose OK starts the login screen.
		assertEquals("收藏服务需登录后方可使用", text(found.getView(), R.id.tv_nocollection));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(found.getActivity()).getNextStartedActivity().getComponent().getClassName());

		found.getView().findViewById(R.id.rb_found_hot).performClick();
		FoundSearchResultsActivity results = openPlan(found, 0);
		results.findViewById(R.id.ll_found_results_collection).performClick();
		// The idle lets the login dialog appear before it is read.
		idleFor(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("收藏服务需登录后方可使用，是否现在登录？", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());

		// Adding a stock while logged out also asks for login, and the server's watchlist stays
		// empty.
		row(results.stockListView, 0).findViewById(R.id.tv_state).performClick();
		idleFor(100);
		assertEquals("添加自选股需登录后方可使用，是否现在登录？",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
		assertFalse(server.state.accounts.get(PHONE).watchlist.size() > 0);
	}

	@Test
	public void emptyKeywordIsNotSearched() {
		FoundFragment found = openFoundTab();
		found.getView().findViewById(R.id.tv_found_search).performClick();
		FoundSearchActivity search = follow(found.getActivity(), FoundSearchActivity.class);
		((EditText) search.findViewById(R.id.ed_found_search)).setText("  ");
		search.findViewById(R.id.btn_found_search).performClick();
		// The idle gives any search step time to run, so the checks below prove none happened: a
		// toast, no screen started, and the search screen still open.
		idleFor(200);
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		assertFalse(search.isFinishing());
	}
}
