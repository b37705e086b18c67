/*
 * Covers WelcomeActivity's start paths: the first launch (guide and stock-list download), a later
 * launch (main screen), silent login of a stored user, and the guide's exit button. launch builds
 * a fresh WelcomeActivity and idles the main looper for 1.2 s, long enough for the screen it
 * starts next to have been started. Calling it twice in one test models a second app start that
 * shares the same preferences and database. The "first" preferences file holds the flags the tests
 * read, DOWNSTOCKDATA and thislogin.
 */
package com.pelrevia.stockweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.model.StockSelf;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Launch and first-run setup, silent auto-login, the intro guide. */
public class StartTest extends AppTestBase {

	private WelcomeActivity launch() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		idleFor(1200);
		return welcome;
	}

	private SharedPreferences prefs(WelcomeActivity activity) {
		// Mode 0 is Context.MODE_PRIVATE.
		return activity.getSharedPreferences("first", 0);
	}

	@Test
	public void firstLaunchOpensGuideAndStoresStockList() {
		WelcomeActivity welcome = launch();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("TYPE", -1));
		// The stock table is queried only after this flag is set, so the download has been stored.
		waitFor(() -> prefs(welcome).getBoolean("DOWNSTOCKDATA", false));
		StockSelf stored = new StockSelfDao(welcome).queryByCode("600519", 0);
		assertEquals("贵州茅台", stored.getStocksName());
		assertEquals("sh600519", stored.getSeccode());
		// A static field of the push library shows the key the app configured at start.
		assertEquals("stand-in-push-key", com.baidu.a.a.c.apiKey);

		// The second launch sees the first one's preferences and goes straight to MainActivity2.
		Intent again = shadowOf(launch()).getNextStartedActivity();
		assertEquals(MainActivity2.class.getName(), again.getComponent().getClassName());
	}

	/**
	 * The first launch creates the database. A user row with the given password and thislogin 0 is
	 * stored, and the second launch starts from that row.
	 */
	private WelcomeActivity launchWithStoredUser(String password) {
		WelcomeActivity first = launch();
		PersonalInformation info = new PersonalInformation();
		info.setPersonalPhone("13800138000");
		info.setPersonalPassword(password);
		new PersonalInformationDao(first).insert(info);
		// commit writes synchronously, so the second launch reads the value.
		prefs(first).edit().putInt("thislogin", 0).commit();
		return launch();
	}

	@Test
	public void storedUserIsLoggedInSilently() {
		WelcomeActivity welcome = launchWithStoredUser("abc123");
		// Waits until the server's name for the account has been written into the stored row.
		waitFor(() -> "股友小明".equals(new PersonalInformationDao(welcome).getPersonalInformationList().get(0).getPersonalName()));
		// A default of 1 makes this fail if the flag was removed, not only if it changed.
		assertEquals(0, prefs(welcome).getInt("thislogin", 1));
	}

	@Test
	public void refusedLoginLogsOut() {
		WelcomeActivity welcome = launchWithStoredUser("wrong1");
		// A default of 0 keeps waiting until the refused login writes 1.
		waitFor(() -> prefs(welcome).getInt("thislogin", 0) == 1);
	}

	@Test
	public void guideButtonEntersMainScreen() {
		Intent intent = new Intent().putExtra("TYPE", 0);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager_splash_ad);
		// The button is clicked only after moving to the last page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		idleFor(500);
		guide.findViewById(R.id.btn).performClick();
		// The guide finishes itself, then MainActivity2 opens on the home tab.
		assertTrue(guide.isFinishing());
		MainActivity2 main = follow(guide, MainActivity2.class);
		assertTrue(main.findViewById(R.id.btn_home).isSelected());
	}
}
