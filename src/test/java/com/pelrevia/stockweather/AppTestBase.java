package com.pelrevia.stockweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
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
		File project = new File(".");
		server = new StubServer(new File(project, "stubs/server/data"));
		int port = server.start(0);
		String configured = ":" + StubServer.configuredPort(project) + "/";
		Properties properties = MyApp.getInstance().getProperties();
		for (String key : properties.stringPropertyNames()) {
			properties.setProperty(key, properties.getProperty(key).replace(configured, ":" + port + "/"));
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (tasks post their results to it) until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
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

	/** Lets time pass on the main looper, e.g. for animations and delayed posts. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
