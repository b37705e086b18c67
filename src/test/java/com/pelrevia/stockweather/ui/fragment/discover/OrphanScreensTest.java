/*
 * Exercises screens that the app's navigation never reaches. DiscoverFragment is placed into
 * MainActivity2 with host, and the other screens are built directly from an intent by open. Values
 * are checked against server.data, the bars and dates the server replies from. View internals such
 * as getDataCount and maxVolume are read through reflection. Screens that load in the background
 * are awaited through a field or a text before asserting. The interface test also waits for its
 * request threads to end before the base class's teardown.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.LegacyTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StickData;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.ui.TestInterfaceActivity;
import com.pelrevia.stockweather.ui.fragment.home.AnalyseActivity;
import com.pelrevia.stockweather.utils.net.NetWorkActivity;
import com.pelrevia.stockweather.view.stick.DayStickView;
import com.pelrevia.stockweather.view.stick.JdyDayLineActivity;
import com.pelrevia.stockweather.view.stick.StrategyLineActivity;
import com.pelrevia.stockweather.view.stick.TimesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.List;

/** The discover page that nothing opens, and the other screens no navigation reaches. */
public class OrphanScreensTest extends LegacyTestBase {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** How many bars a chart view holds (its getDataCount). */
	private static int bars(Object chart) throws Exception {
		// getDeclaredMethod finds only methods declared on the view's own class, not inherited
		// ones; setAccessible allows a call to a non-public method.
		Method count = chart.getClass().getDeclaredMethod("getDataCount");
		count.setAccessible(true);
		return (Integer) count.invoke(chart);
	}

	@Test
	public void friendCircleListsPostsAndComposerSendsWithFaces() {
		MainActivity2 main = openMain();
		// host runs the fragment transaction at once, so rl_circle can be found and clicked on the
		// next line.
		host(main, new DiscoverFragment());
		main.findViewById(R.id.rl_circle).performClick();
		FriendCircleActivity circle = follow(main, FriendCircleActivity.class);
		// The adapter is assigned only once the posts have loaded.
		waitFor(() -> circle.adapter != null);
		ListView posts = (ListView) circle.findViewById(R.id.lv);
		assertEquals(10, posts.getAdapter().getCount());
		assertTrue(row(posts.getAdapter(), 0, posts).contains("我不看好000021,我认为9月10会下跌.不服来战"));

		circle.findViewById(R.id.tv_send).performClick();
		ReportActivity report = follow(circle, ReportActivity.class);
		report.findViewById(R.id.tv_face).performClick();
		// The face grid is the first child of the dialog's content view.
		GridView faces = (GridView) ((ViewGroup) report.faceDialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(107, faces.getAdapter().getCount());
		// Clicking position 42 (no view is needed) inserts the text "f042", shown as one ImageSpan
		// over its 4 characters.
		faces.performItemClick(null, 42, 42);
		assertEquals("f042", report.commentInput.getText().toString());
		assertEquals(1, report.commentInput.getText().getSpans(0, 4, ImageSpan.class).length);
		report.findViewById(R.id.tv_send).performClick();
		assertEquals("发送消息了哦~~~", ShadowToast.getTextOfLatestToast());
		report.findViewById(R.id.tv_stock).performClick();
		// follow asserts that TimesFragment is the class of the started activity.
		follow(report, TimesFragment.class);
	}

	@Test
	public void expertsRankingOpensAndGoesBack() {
		MainActivity2 main = openMain();
		host(main, new DiscoverFragment());
		main.findViewById(R.id.rl_superior).performClick();
		DiscoverSuperiorActivity experts = follow(main, DiscoverSuperiorActivity.class);
		assertTrue(texts(experts.findViewById(R.id.rl_week)).contains("周收益排行"));
		experts.findViewById(R.id.tv_left).performClick();
		assertTrue(experts.isFinishing());
	}

	@Test
	public void chartScreensDrawTheirAssets() throws Exception {
		MACandleStickChartActivity candles = open(MACandleStickChartActivity.class, new Intent());
		// The candle chart holds 60 bars.
		assertEquals(60, bars(candles.findViewById(R.id.mcsc)));

		SlideAreaChartActivity area = open(SlideAreaChartActivity.class, new Intent());
		assertEquals(18, bars(area.findViewById(R.id.sac)));
		// The area chart's first point equals element 3 of bar 19 in the server's bars for 600519.
		assertEquals((float) server.data.stock("600519").bars.get(19)[3], area.points.get(0).getYData(), 0.001);

		JdyDayLineActivity days = open(JdyDayLineActivity.class, new Intent());
		List<?> sticks = ((DayStickView) days.findViewById(R.id.sv)).stickData;
		assertEquals(60, sticks.size());
		// The day line's first stick holds element 3 of bar 100, compared with getTCLOSE.
		assertEquals(server.data.stock("600519").bars.get(100)[3], ((DayStickView) days.findViewById(R.id.sv)).stickData.get(0).getTCLOSE(), 0.001);
		// the volume scale follows the bars, and a drag redraws the cursor
		DayStickView chart = days.findViewById(R.id.sv);
		// Layout and draw come first, because the assertion below expects maxVolume to hold the
		// largest VOLUMES only after a draw.
		chart.layout(0, 0, 400, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		float most = 0;
		for (StickData stick : chart.stickData) {
			most = Math.max(most, stick.getVOLUMES());
		}
		assertEquals(most, (float) ReflectionHelpers.getField(chart, "maxVolume"), 0.001);
		// The flag is cleared first, so wasInvalidated below shows that the move itself caused a
		// redraw.
		shadowOf(chart).clearWasInvalidated();
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 100, 0));
		assertTrue(shadowOf(chart).wasInvalidated());

		// The first visible text of the screen is its title.
		assertEquals("策略走势", texts(open(StrategyLineActivity.class, new Intent()).getWindow().getDecorView()).split("\\|")[0]);
	}

	@Test
	public void analyseTitleFollowsItsFlag() {
		// FLAG 1 gives one title; a missing FLAG gives the other.
		assertEquals("高手分析", ((TextView) open(AnalyseActivity.class, new Intent().putExtra("FLAG", 1)).findViewById(R.id.tv_title)).getText());
		assertEquals("专业分析", ((TextView) open(AnalyseActivity.class, new Intent()).findViewById(R.id.tv_title)).getText());
	}

	@Test
	public void networkSwitchesTurnWifiOffAndOn() {
		NetWorkActivity network = open(NetWorkActivity.class, new Intent());
		WifiManager wifi = (WifiManager) network.getSystemService(Context.WIFI_SERVICE);
		CompoundButton wifiSwitch = (CompoundButton) network.findViewById(R.id.switch_wifi);
		// Setting it on before off makes the off change fire whatever the switch's first state.
		wifiSwitch.setChecked(true);
		wifiSwitch.setChecked(false);
		assertFalse(wifi.isWifiEnabled());
		// The toast has a custom view, so its text is read through texts.
		assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("正在关闭WiFi网络..."));
		wifiSwitch.setChecked(true);
		assertTrue(wifi.isWifiEnabled());
		network.findViewById(R.id.but_close).performClick();
		assertTrue(network.isFinishing());
	}

	@Test
	public void interfaceTestShowsEachReply() {
		TestInterfaceActivity test = open(TestInterfaceActivity.class, new Intent());
		TextView rank = (TextView) test.findViewById(R.id.tv_index5_name);
		// The test waits on the ranking reply; the other replies are then checked as already
		// shown.
		waitFor(() -> rank.getText().toString().contains("yieldRate"));
		assertTrue(((TextView) test.findViewById(R.id.tv_index1_name)).getText().toString()
				.contains(server.data.tradeDates.get(server.data.tradeDates.size() - 1)));
		assertTrue(((TextView) test.findViewById(R.id.tv_index1_rate)).getText().toString().contains("贵州茅台"));
		assertTrue(((TextView) test.findViewById(R.id.tv_index_names)).getText().toString().contains("央行开展逆回购操作"));
		// Waits until no thread runs $RequestChain code, so no request is still running into
		// teardown.
		waitForThreadsOf("$RequestChain");
	}
}
