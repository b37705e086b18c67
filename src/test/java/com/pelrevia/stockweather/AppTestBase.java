package com.pelrevia.stockweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.database.DatabaseHelper;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.utils.HttpFileCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against a fresh stand-in server on a free port that the app's config points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// the app keeps its database helper in a static field: each test starts on a new database
		Field helper = DatabaseHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		// the app caches replies under /data/data/<package>/cache/ as on a device; the host has no
		// such folder, so it is made here, empty for each test
		File cache = new File(HttpFileCache.CACHE_DIR);
		cache.mkdirs();
		for (File file : cache.listFiles()) {
			file.delete();
		}
		File project = new File(".");
		server = new StubServer(new File(project, "stubs/server/data"));
		int port = server.start(0);
		String configured = ":" + StubServer.configuredPort(project) + "/";
		Properties properties = MyApp.getInstance().getProperties();
		for (String key : properties.stringPropertyNames()) {
			properties.setProperty(key, properties.getProperty(key).replace(configured, ":" + port + "/"));
		}
	}

	/** The app's background tasks of a test end within it, so no result lands in the next test. */
	@After
	public void stopServer() throws InterruptedException {
		for (int round = 0; round < 10 && finishTasks(); round++) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop();
	}

	/** Waits for the running task threads; false when there were none. */
	private static boolean finishTasks() throws InterruptedException {
		boolean any = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith(".TaskThread")) {
				thread.join(10000);
				any = true;
			}
		}
		return any;
	}

	/** Runs the main looper (tasks post their results to it) until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until no thread runs code of a class whose name ends so, e.g. a screen's worker. */
	protected static void waitForThreadsOf(String type) {
		waitFor(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith(type))));
	}

	/** Lets time pass on the main looper, e.g. for animations and delayed posts. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The account the stand-in server holds at start (stubs/server/data/users.csv). */
	protected static final String PHONE = "13800138000", PASSWORD = "abc123";

	/** Logs in through the app's login screen, as a user does; returns once it has closed. */
	protected void loginAs(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
	}

	/** Points can only be bought: test code alone credits them on the server. */
	protected void creditPoints(String phone, int points) {
		synchronized (server.state) {
			server.state.accounts.get(phone).credit += points;
		}
	}

	/** The main screen as the app opens it after the start, with its first tab loaded. */
	protected MainActivity2 openMain() {
		Intent intent = new Intent().putExtra("FLAG", 0);
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
		idleFor(500);
		return main;
	}

	/** Starts the activity that {@code from} started last, as the system would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
