/*
 * Drives the news tab in MainActivity2 and the two screens it opens, NewsDetailActivity and
 * NewsMore, against the server's data. openNewsTab fills the main and tab fields that later steps
 * read, and it returns only after the success toast, so each test starts with the first list
 * loaded. Pull-to-refresh and load-more are triggered by synthetic touch sequences from drag.
 * waitFor runs the main looper until the background loads have posted their results. The last test
 * stops the server to check the failure toast and that the loaded list is kept.
 */
package com.pelrevia.stockweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.News;
import com.pelrevia.stockweather.ui.fragment.news.NewsDetailActivity;
import com.pelrevia.stockweather.ui.fragment.news.NewsMore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The news tab, an article, more news of one category; a failed refresh. */
public class NewsJobsTest extends AppTestBase {

	/**
	 * Set by openNewsTab and null until it runs.
	 */
	private MainActivity2 main;
	private View tab;

	/** The main screen, switched to the news tab as a user does; returns the 要闻 list once loaded. */
	private ListView openNewsTab() {
		main = openMain();
		main.findViewById(R.id.btn_discover).performClick();
		waitFor(() -> "资讯刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		// The tab's root is the parent of the pull-refresh layout, so later lookups stay inside
		// the news tab and not the whole activity.
		tab = (View) main.findViewById(R.id.pl_scrollrefresh).getParent();
		return (ListView) tab.findViewById(R.id.lv);
	}

	/**
	 * Sends one gesture with a shared downTime: down, a move to the midpoint, a move to the end,
	 * and up, 20 ms apart at x 100. For example, drag(v, 50, 750) passes y 400 and pulls down,
	 * while drag(v, 250, 50) pushes up.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Scrolls the tab to its end and drags on, as a user reading down the list. */
	private void dragAtEnd() {
		ScrollView scroll = (ScrollView) tab.findViewById(R.id.scroll_view);
		// scrollTo clamps to the furthest scroll position, so a large value reaches the bottom
		// whatever the content height.
		scroll.scrollTo(0, Integer.MAX_VALUE / 2);
		drag(scroll, 250, 50);
	}

	private static String title(ListView list, int position) {
		return ((News) list.getAdapter().getItem(position)).get_title();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void newsTabListsCategoriesRefreshesAndLoadsMore() {
		ListView headlines = openNewsTab();
		// The first page of headlines holds 10 items.
		assertEquals(10, headlines.getAdapter().getCount());
		assertEquals("央行开展逆回购操作 市场流动性保持合理充裕",
				((TextView) headlines.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

		// rb_trade switches to the category view: three checkbox headers, and 5 items in the first
		// category's list.
		tab.findViewById(R.id.rb_trade).performClick();
		ListView company = (ListView) tab.findViewById(R.id.lv1);
		assertTrue(company.isShown());
		assertEquals("公司", ((CheckBox) tab.findViewById(R.id.cb1)).getText().toString());
		assertEquals("行业", ((CheckBox) tab.findViewById(R.id.cb2)).getText().toString());
		assertEquals("市场", ((CheckBox) tab.findViewById(R.id.cb3)).getText().toString());
		assertEquals(5, company.getAdapter().getCount());
		// Clicking a category header collapses its list to GONE.
		tab.findViewById(R.id.cb1).performClick();
		assertEquals(View.GONE, company.getVisibility());
		tab.findViewById(R.id.rb_important).performClick();

		// pull down at the top: reloads the lists (not appended again) and says so
		ShadowToast.reset();
		// The toast was reset just before, so the waitFor below matches only a toast from this
		// pull. The drag runs from y 50 to 750, downwards from the top.
		drag(tab.findViewById(R.id.pl_scrollrefresh), 50, 750);
		idleFor(2000);
		waitFor(() -> "资讯刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		ListView reloaded = (ListView) tab.findViewById(R.id.lv);
		// Still 10 after the reload, so the refresh replaced the list and did not append to it.
		assertEquals(10, reloaded.getAdapter().getCount());

		dragAtEnd();
		// Each drag at the end loads one more page: 10, then 20, then 23, so the last page holds 3
		// items.
		waitFor(() -> reloaded.getAdapter().getCount() == 20);
		assertEquals("证监会发布新规 完善上市公司信息披露", title(reloaded, 3));
		dragAtEnd();
		waitFor(() -> reloaded.getAdapter().getCount() == 23);
		// Every item has a row view, which the loop below reads by index.
		assertEquals(23, reloaded.getChildCount());
		// a paged item has no summary: its row shows none, not the summary of the row before
		for (int row : new int[] { 10, 20 }) {
			// Rows 10 and 20 are the first items of the two paged loads.
			assertEquals(title(reloaded, row), ((TextView) reloaded.getChildAt(row).findViewById(R.id.tv_title)).getText().toString());
			assertEquals("", ((TextView) reloaded.getChildAt(row).findViewById(R.id.tv_content)).getText().toString());
		}
	}

	@Test
	public void articleShowsTitleTimeBodyAndSwitchesFontSize() {
		ListView headlines = openNewsTab();
		// Clicks position 1, the second headline. follow then fails unless NewsDetailActivity was
		// started.
		headlines.performItemClick(headlines.getChildAt(1), 1, 1);
		NewsDetailActivity detail = follow(main, NewsDetailActivity.class);
		TextView body = (TextView) detail.findViewById(R.id.tv_content);
		// The body is filled in the background, so the test waits for any text.
		waitFor(() -> body.length() > 0);
		assertEquals("要闻", text(detail, R.id.tv_title));
		assertEquals("两市成交额连续放量 北向资金净流入", text(detail, R.id.tv_title1));
		assertEquals("2026-12-15", text(detail, R.id.tv_time));
		assertTrue(body.getText().toString().startsWith("两市成交额连续放量 北向资金净流入。据了解"));

		float small = body.getTextSize();
		detail.findViewById(R.id.cb1).performClick();
		// The first click scales the size by 18/14 (for example 28 px becomes 36 px), and the
		// second click restores it.
		assertEquals(small * 18 / 14, body.getTextSize(), 0.01f);
		detail.findViewById(R.id.cb1).performClick();
		assertEquals(small, body.getTextSize(), 0.01f);
	}

	@Test
	public void moreOpensOneCategoryAndPagesThroughIt() {
		openNewsTab();
		tab.findViewById(R.id.rb_trade).performClick();
		// tv_more1 opens the "more" screen for the first category of the trade view.
		tab.findViewById(R.id.tv_more1).performClick();
		NewsMore more = follow(main, NewsMore.class);
		assertEquals("公司", text(more, R.id.tv_news_more_title));
		ListView list = (ListView) more.findViewById(R.id.lv_news_more);
		// the tab's 5, then the page from 5
		waitFor(() -> list.getAdapter().getCount() == 15);
		// Selecting the last item, 14, triggers the next page, which takes the count from 15 to
		// 18.
		list.setSelection(14);
		waitFor(() -> list.getAdapter().getCount() == 18);
		assertEquals("公司发布三季度经营数据", title(list, 17));

		list.setSelection(17);
		idleFor(100);
		// Clicks the last child view as item 17, the newest paged item.
		list.performItemClick(list.getChildAt(list.getChildCount() - 1), 17, 17);
		NewsDetailActivity detail = follow(more, NewsDetailActivity.class);
		TextView body = (TextView) detail.findViewById(R.id.tv_content);
		waitFor(() -> body.length() > 0);
		assertEquals("公司发布三季度经营数据", text(detail, R.id.tv_title1));
		assertTrue(body.getText().toString().startsWith("公司发布三季度经营数据。据了解"));

		// a refresh starts again from the tab's 5: each item once
		more.findViewById(R.id.ib_news_more_refresh).performClick();
		// The refresh drops back to 15 items.
		waitFor(() -> list.getAdapter().getCount() == 15);
		idleFor(500);
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(title(list, i));
		}
		// 15 distinct titles among 15 items shows that no item was added twice.
		assertEquals(15, titles.size());
	}

	@Test
	public void failedRefreshSaysCheckTheNetwork() {
		ListView headlines = openNewsTab();
		// Stopping the server makes the next refresh fail.
		server.stop();
		ShadowToast.reset();
		tab.findViewById(R.id.ll_refresh).performClick();
		waitFor(() -> "资讯刷新失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// The failed refresh leaves the 10 loaded headlines in place.
		assertEquals(10, headlines.getAdapter().getCount());
	}
}
