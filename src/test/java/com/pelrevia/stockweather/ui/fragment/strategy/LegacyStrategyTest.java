/*
 * Robolectric tests that drive the older strategy tab and the strategy selection screens against
 * the stub server. The first test saves a strategy over HTTP for the logged-in account and hosts
 * StrategyFragment in the main activity. It then checks the ranked list and the quotes, adds a
 * stock through the search screen, and hosts a fresh fragment to see that stock with an advice.
 * The second test walks from stock selection through the strategy list to the result screen's
 * share chooser.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelrevia.stockweather.LegacyTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.SearchActivity;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The older strategy tab with the search it opens, and the strategy selection screens no one opens. */
public class LegacyStrategyTest extends LegacyTestBase {

	@Test
	public void oldStrategyTab_showsOwnStrategy_appliesItToSearchedStock_ranksCompanies() throws Exception {
		loginAs(PHONE, PASSWORD);
		// the user's own strategy as the strategy builder saves it: one technical factor, 均线金叉
		JSONObject save = JSONObject.parseObject("{\"name\":\"均线\",\"theory\":[],\"base\":[],"
				+ "\"technology\":[{\"dbfield\":\"indexTrend\",\"weight\":\"50\",\"select\":\"ma\"}]}");
		// The token is the MD5 of the phone followed by the password, the same credentials given
		// to loginAs above.
		save.put("token", Md5Util.md5(PHONE + PASSWORD));
		// The endpoint name is appended straight to the host_port property. The save happens
		// before the main screen opens, so the fragment's first load can find the strategy.
		HttpRequest.postJson(MyApp.getInstance().getProperties().getProperty("host_port") + "saveStrategyByUser", save);
		MainActivity2 main = openMainWithStocks();
		StrategyFragment tab = host(main, new StrategyFragment());
		// Waiting for at least two secondary groups matters because an empty group list would let
		// the price loop below pass without checking anything.
		waitFor(() -> "均线".equals(tab.titleView.getText().toString()) && tab.stockGroupsSecondary.size() >= 2);
		main.findViewById(R.id.rb_profit).performClick();
		idleFor(100);
		assertEquals(11, tab.stockList.size()); // the listed companies that trade, ranked
		for (List<StockSelf> group : tab.stockGroupsSecondary) { // each stock with its own quote
			for (StockSelf stock : group) {
				// The expected price is the stub server's close(0) formatted to two decimals in
				// the default locale.
				assertEquals(String.format("%.2f", server.data.stock(stock.getSeccode()).close(0)), stock.getPrice());
			}
		}

		main.findViewById(R.id.iv_addstock).performClick();
		SearchActivity search = follow(main, SearchActivity.class);
		((EditText) search.findViewById(R.id.query)).setText("600519");
		idleFor(100);
		ListView found = (ListView) search.findViewById(R.id.lv);
		// The row is built fresh from the adapter with no convertView, and its iv_add is clicked
		// directly.
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_add).performClick();
		waitFor(search::isFinishing);
		Intent back = shadowOf(search).getNextStartedActivity();
		assertEquals(3, back.getIntExtra("FLAG", 0));

		// A new fragment instance is hosted so that it loads again and picks up the stock just
		// added.
		StrategyFragment again = host(main, new StrategyFragment());
		waitFor(() -> again.selfStocks.size() == 1);
		assertEquals(View.VISIBLE, again.stockListView.getVisibility());
		String row = row(again.stockListView.getAdapter(), 0, again.stockListView);
		// The pattern requires the advice to stand as a whole field between '|' separators in the
		// row text.
		assertTrue(row, row.contains("贵州茅台") && row.matches(".*\\|(买入|持有|卖出|观望)\\|.*"));
	}

	@Test
	public void selectStockThenStrategiesThenShareResult() {
		StrategySelectStockActivity select = Robolectric.buildActivity(StrategySelectStockActivity.class).setup().get();
		select.findViewById(R.id.tv_next).performClick();
		idleFor(200);
		// With the query still empty, next only shows a toast.
		assertEquals("请输入股票代码", ShadowToast.getTextOfLatestToast());
		((EditText) select.findViewById(R.id.query)).setText("600600");
		select.findViewById(R.id.tv_next).performClick();
		assertEquals("青岛啤酒", MyApp.getInstance().getStockHistory().get(0).getAsString("name"));

		StrategySelectTodoActivity todo = follow(select, StrategySelectTodoActivity.class);
		assertEquals(5, ((ListView) todo.findViewById(R.id.lv)).getAdapter().getCount());
		todo.findViewById(R.id.tv_next).performClick();
		StrategyResultActivity result = follow(todo, StrategyResultActivity.class);
		assertEquals(6, ((ListView) result.findViewById(R.id.lv)).getAdapter().getCount());
		result.findViewById(R.id.tv_share).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		// The chooser intent wraps the real send intent in EXTRA_INTENT, so that intent is
		// unwrapped before checking.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("分享自财经天气预报"));
	}
}
