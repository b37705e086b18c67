/*
 * Tests MainActivity2's shell: each test opens the main screen, either through openMain (FLAG 0)
 * or with its own FLAG extra, then clicks or sends key events. A tab is identified by a view id
 * that only that tab's layout holds, and the bottom button's selected state shows which tab is
 * marked. The back-key test installs a SecurityManager that turns System.exit into an exception,
 * so the exit can be checked without ending the JVM, and restores the previous manager afterwards.
 */
package com.pelrevia.stockweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.pelrevia.stockweather.AppTestBase;
import com.pelrevia.stockweather.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

/** The main screen's shell: tabs, back to exit. */
public class MainScreenTest extends AppTestBase {

	/** Whether the view with this id, which only one tab's layout holds, is on screen. */
	private static boolean shown(MainActivity2 main, int id) {
		// A missing view gives false instead of a NullPointerException; isShown is false if any
		// ancestor is hidden.
		return main.findViewById(id) != null && main.findViewById(id).isShown();
	}

	@Test
	public void tabButtonShowsItsFragmentAndMarksItself() {
		MainActivity2 main = openMain();
		assertTrue(shown(main, R.id.rl_szzs));
		assertTrue(main.findViewById(R.id.btn_home).isSelected());

		main.findViewById(R.id.btn_discover).performClick();
		// Lets the fragment switch run on the main looper before the checks.
		idleFor(300);
		assertTrue(shown(main, R.id.rg_main));
		assertFalse(shown(main, R.id.rl_szzs));
		assertTrue(main.findViewById(R.id.btn_discover).isSelected());
		assertFalse(main.findViewById(R.id.btn_home).isSelected());
	}

	@Test
	public void flagPicksTheStartTab() {
		// FLAG 3 selects the strategy tab, whose layout holds ll_bottom.
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent().putExtra("FLAG", 3)).setup().get();
		idleFor(300);
		assertTrue(shown(main, R.id.ll_bottom));
		assertFalse(shown(main, R.id.rl_szzs));
		assertTrue(main.findViewById(R.id.btn_strategy).isSelected());
	}

	@Test
	@SuppressWarnings("removal")
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity2 main = openMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleFor(100);
		// The first press only shows this toast and does not exit.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so System.exit(0) from the second press arrives here as "exit 0"; the
		// empty checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idleFor(100);
			fail("a second back within 2 s exits");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Restoring in finally keeps the throwing manager out of later tests.
			System.setSecurityManager(before);
		}
	}
}
