package com.pelrevia.stockweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevia.stockweather.ui.GuideActivity;
import com.pelrevia.stockweather.ui.WelcomeActivity;
import com.pelrevia.stockweather.utils.HttpFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start in its host: starts the stand-in server on the configured port, launches
 * WelcomeActivity, follows each activity it starts, prints each screen's class and visible texts
 * and writes it as a PNG under target/screens/. On the guide it does what a user does to leave it
 * (swipe to the last page, tap its button). Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		File project = new File(".");
		StubServer server = new StubServer(new File(project, "stubs/server/data"));
		server.start(StubServer.configuredPort(project));
		new File(HttpFileCache.CACHE_DIR).mkdirs(); // the device folder the app caches replies in
		File screens = new File("target/screens");
		screens.mkdirs();
		try {
			Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			for (int n = 1; activity != null && n <= 10; n++) {
				settle();
				show(n, activity, screens);
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next == null && activity instanceof GuideActivity) {
					ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_splash_ad);
					pager.setCurrentItem(pager.getAdapter().getCount() - 1);
					settle();
					activity.getWindow().getDecorView().findViewById(R.id.btn).performClick();
					next = shadowOf(activity).getNextStartedActivity();
				}
				activity = next == null ? null : (Activity) Robolectric
						.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
			}
		} finally {
			server.stop();
		}
	}

	/** Lets animations, delayed posts and background requests finish. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	private static void show(int n, Activity activity, File dir) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + n + ": " + activity.getClass().getName());
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + file);
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
