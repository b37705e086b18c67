/*
 * Robolectric tests of the strategy tab (StrategyFragmentV11) and the form that builds a strategy
 * from factors, run against a stub server. The tests read and write the server's per-account state
 * (selfStrategy, watchlist) directly. openTab runs the welcome download, logs in, and optionally
 * seeds a strategy before the main screen opens. It then waits until the tab's pools, scores and
 * chart data have loaded, and sets main, which later steps use for intents and as the DAO context.
 * NATIVE graphics mode gives the chart test real pixels to read.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.DatabaseHelper;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyScoreVO;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.WelcomeActivity;
import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioDetailActivityV11;
import com.pelrevia.stockweather.view.rose.model.RoseItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubserver.State;

/** The strategy tab (T4) and the strategy the user builds from factors. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrategyJobsTest extends AppTestBase {

	/**
	 * Set by openTab; tests that never call openTab leave it null.
	 */
	private MainActivity2 main;

	/** The app's start (stock list), login, then the main screen's fourth tab. */
	private StrategyFragmentV11 openTab(boolean withStrategy) {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Login waits until the welcome screen has stored its stock-download flag in the "first"
		// preferences.
		waitFor(() -> welcome.getSharedPreferences("first", 0).getBoolean("DOWNSTOCKDATA", false));
		loginAs(PHONE, PASSWORD);
		if (withStrategy) { // 质地良好以上 + 均线金叉, as the strategy screen saves it
			// Seeded into server state before openMain so the tab's first request already sees it.
			// These are the factor codes that ticking base group 0 child 1 and tech group 0 child
			// 0 saves in strategyIsCreatedFromFactors.
			account().selfStrategy = JSONObject.parseObject("{id:'1001',name:'稳健',factors:['B02','K01']}");
		}
		main = openMain();
		main.findViewById(R.id.btn_strategy).performClick();
		idleFor(10);
		// The short idle lets the tab switch commit before the fragment is looked up in
		// fragment_container.
		StrategyFragmentV11 tab = (StrategyFragmentV11) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (withStrategy) {
			// Tests index allStocks and the score and chart lists right away, so the tab must wait
			// for all three to fill, e.g. 8 sell entries and 4 rose items.
			waitFor(() -> tab.sellStockMap.size() == 8 && tab.scoreList.size() > 0 && tab.roseData.size() == 4);
		}
		return tab;
	}

	private State.Account account() {
		return server.state.accounts.get(PHONE);
	}

	/** The latest toast's text: a plain one, or the app's AppToast (icon and text). */
	private static String toastText() {
		ViewGroup custom = (ViewGroup) ShadowToast.getLatestToast().getView();
		// A null view means a plain text toast; otherwise the text is taken from child index 1 of
		// the custom view.
		return custom == null ? ShadowToast.getTextOfLatestToast() : ((TextView) custom.getChildAt(1)).getText().toString();
	}

	@Test
	public void ownStrategyShowsYieldChartPoolsAndScores() {
		StrategyFragmentV11 tab = openTab(true);
		assertEquals("稳健", tab.titleView.getText().toString());
		assertEquals(View.VISIBLE, tab.deleteLayout.getVisibility());
		GridView legend = (GridView) tab.hasDataView.findViewById(R.id.roseview_legend);
		assertEquals(4, legend.getAdapter().getCount());
		assertEquals("成功率", ((RoseItem) legend.getAdapter().getItem(3)).getTitle());
		// the chart draws its bars (成功率 in the fourth colour)
		tab.roseChart.layout(0, 0, 400, 300);
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		tab.roseChart.draw(new Canvas(bitmap));
		// The point (350, 290) lies near the bottom right, where the fourth bar is drawn.
		assertEquals(Color.rgb(15, 99, 154), bitmap.getPixel(350, 290));

		// buy pool of the week, priced from the quotes
		StockSelf first = tab.allStocks.get(0);
		assertTrue(first.getAdvice().endsWith("买入"));
		// Locale.US keeps '.' as the decimal separator whatever the default locale.
		assertEquals(String.format(Locale.US, "%.2f", server.data.stock(first.getStockCode()).close(0)), first.getPrice());
		// sell pool of the half year
		tab.hasDataView.findViewById(R.id.rb_sale).performClick();
		tab.buySellView.findViewById(R.id.rb_half).performClick();
		// The idle lets the list reload for the sell pool over the half-year period.
		idleFor(10);
		assertTrue(tab.allStocks.size() > 1);
		for (StockSelf stock : tab.allStocks) {
			assertTrue(stock.getAdvice().endsWith("卖出"));
		}
		// a row opens the stock's detail
		ListView rows = tab.buySellListView;
		// Clicking position 1 must start the detail screen, carrying the same StockSelf under
		// "STOCK".
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(PortfolioDetailActivityV11.class.getName(), detail.getComponent().getClassName());
		assertEquals(tab.allStocks.get(1), detail.getSerializableExtra("STOCK"));
		// scores per period
		tab.hasDataView.findViewById(R.id.rb_score).performClick();
		idleFor(10);
		// The score view replaces whatever was the first child of haveLayout.
		assertEquals(tab.scoreShareView, tab.haveLayout.getChildAt(0));
		assertEquals(4, tab.scoreListView.getAdapter().getCount());
		assertTrue(((StrategyScoreVO) tab.scoreListView.getAdapter().getItem(3)).getContents().startsWith("近半年评分"));
	}

	@Test
	public void poolStockIsAddedToWatchlist() {
		StrategyFragmentV11 tab = openTab(true);
		String code = tab.allStocks.get(0).getStockCode();
		ListView rows = tab.buySellListView;
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_add).performClick();
		// The server watchlist is updated first. The local DAO row for the code, queried with 0,
		// is then expected to be flagged, and the tab's list must refresh before a newly built row
		// shows tv_state.
		waitFor(() -> account().watchlist.contains(code));
		assertTrue(new StockSelfDao(main).queryByCode(code, 0).isHasAdd());
		waitFor(() -> tab.allStocks.size() > 0 && tab.allStocks.get(0).isHasAdd());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state).getVisibility());
	}

	/** Ticks a factor of a segment, as a user does in the expanded group; returns its row. */
	private static View tick(Activity add, int segment, int group, int child) {
		// Selecting the segment swaps the expandable list's data, so the idle comes before reading
		// the child view.
		add.findViewById(segment).performClick();
		idleFor(10);
		ExpandableListView list = (ExpandableListView) add.findViewById(R.id.expandableListView1);
		// The child row is built fresh from the adapter. Each CheckBox in it is clicked, and the
		// row is returned so the caller can reach other controls, such as the info icon.
		ViewGroup row = (ViewGroup) list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof CheckBox) {
				row.getChildAt(i).performClick();
			}
		}
		return row;
	}

	private StrategyAddActivity loadedForm(Activity from) {
		StrategyAddActivity add = follow(from, StrategyAddActivity.class);
		// A non-null tecAdapter marks that the factor lists have loaded.
		waitFor(() -> add.tecAdapter != null);
		return add;
	}

	@Test
	public void strategyIsCreatedFromFactors() {
		StrategyFragmentV11 tab = openTab(false);
		// Without a strategy, noDataView becomes bottomLayout's first child, and its add button
		// leads to the form.
		waitFor(() -> tab.bottomLayout.getChildAt(0) == tab.noDataView);
		tab.noDataView.findViewById(R.id.ll_add).performClick();
		StrategyAddActivity add = loadedForm(main);
		assertEquals("导师", ((TextView) add.findViewById(R.id.rb_daoshi)).getText().toString());
		assertTrue(add.prefs.getBoolean("DOWNSTRATEGY", false));
		// Base group 0 child 1 is ticked, and then its iv opens the factor's explanation dialog.
		tick(add, R.id.rb_base, 0, 1).findViewById(R.id.iv).performClick(); // 质地良好以上, and its info
		assertEquals("公司综合质地评级为良好或优秀。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tick(add, R.id.rb_tec, 0, 0); // 均线金叉
		add.findViewById(R.id.tv_next).performClick();
		StrategyAddSetActivity set = follow(add, StrategyAddSetActivity.class);
		set.nameEdit.setText("稳健");
		set.findViewById(R.id.tv_next).performClick();
		waitFor(set::isFinishing);
		assertEquals("保存成功", toastText());
		// The factor codes are saved with the base factor first, then the technical one.
		assertEquals("[\"B02\",\"K01\"]", account().selfStrategy.getJSONArray("factors").toJSONString());
		// Besides the server, the strategy is written to the local StrategyVO table, with fsId
		// "ma" for the ticked moving-average factor.
		Cursor local = DatabaseHelper.getInstance(set).getReadableDatabase().rawQuery("select name, fsId from StrategyVO", null);
		assertTrue(local.moveToFirst());
		assertEquals("稳健", local.getString(0));
		assertEquals("ma", local.getString(1));
		local.close();
		// back on the main screen, the tab shows the new strategy
		MainActivity2 back = follow(set, MainActivity2.class);
		StrategyFragmentV11 shown = (StrategyFragmentV11) back.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		waitFor(() -> "稳健".equals(shown.titleView.getText().toString()));
	}

	@Test
	public void strategyIsDeletedAfterConfirmation() {
		StrategyFragmentV11 tab = openTab(true);
		tab.deleteLayout.performClick();
		ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
		assertEquals("确认删除自建策略吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		// Confirming must clear the server's strategy, bring back the empty view and hide the
		// delete control.
		dialog.clickOn(R.id.btn_confirm);
		waitFor(() -> tab.bottomLayout.getChildAt(0) == tab.noDataView);
		assertNull(account().selfStrategy);
		assertEquals(View.GONE, tab.deleteLayout.getVisibility());
		assertEquals("删除策略成功", toastText());
	}

	@Test
	public void addButtonAsksLoggedOutUserToLogIn() {
		// No loginAs here, so the user is logged out. This local variable hides the field.
		MainActivity2 main = openMain();
		main.findViewById(R.id.btn_strategy).performClick();
		idleFor(10);
		StrategyFragmentV11 tab = (StrategyFragmentV11) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		waitFor(() -> tab.bottomLayout.getChildAt(0) == tab.noDataView);
		tab.noDataView.findViewById(R.id.ll_add).performClick();
		follow(main, LoginActivity.class);
	}

	/** The form as the stock detail's 买卖点 opens it (no login gate there). */
	@Test
	public void strategyFormChecksFactorsNameAndAccount() {
		// Started directly, the form has no login gate, so the login check happens only at the
		// server.
		StrategyAddActivity add = Robolectric.buildActivity(StrategyAddActivity.class).setup().get();
		waitFor(() -> add.tecAdapter != null);
		tick(add, R.id.rb_base, 0, 0);
		add.findViewById(R.id.tv_next).performClick();
		// A base factor alone is refused, and no activity starts.
		assertEquals("请至少勾选技术指标因子", toastText());
		assertNull(shadowOf(add).getNextStartedActivity());
		tick(add, R.id.rb_tec, 1, 0);
		add.findViewById(R.id.tv_next).performClick();
		StrategyAddSetActivity set = follow(add, StrategyAddSetActivity.class);
		set.findViewById(R.id.tv_next).performClick();
		idleFor(200);
		assertEquals("策略名称不能为空", toastText());
		// The six-character name exceeds the five-character limit.
		set.nameEdit.setText("我的新策略啊");
		set.findViewById(R.id.tv_next).performClick();
		idleFor(200);
		assertEquals("策略名称不能超过5个字", toastText());
		// the server refuses a logged-out user, and a second strategy
		set.nameEdit.setText("动量");
		// A valid name still fails while logged out. After login, the seeded strategy makes the
		// server refuse a second one, and the form stays open.
		set.findViewById(R.id.tv_next).performClick();
		waitFor(() -> "尚未登录，请先登录".equals(toastText()));
		loginAs(PHONE, PASSWORD);
		account().selfStrategy = JSONObject.parseObject("{id:'1001',name:'稳健',factors:['K01']}");
		set.findViewById(R.id.tv_next).performClick();
		waitFor(() -> "您已有自建策略，请先删除".equals(toastText()));
		assertEquals("稳健", account().selfStrategy.getString("name"));
		assertFalse(set.isFinishing());
	}

	@Test
	public void poolStockIsNotAddedTwice() {
		StrategyFragmentV11 tab = openTab(true);
		// The same row's add button is clicked twice in a row. The second click gives the
		// duplicate toast, and the watchlist ends with one entry.
		View add = tab.buySellListView.getAdapter().getView(0, null, tab.buySellListView).findViewById(R.id.iv_add);
		add.performClick();
		add.performClick();
		idleFor(200);
		assertEquals("请勿重复添加", toastText());
		waitFor(() -> account().watchlist.size() == 1);
	}
}
