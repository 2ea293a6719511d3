package com.bellelix.yizitv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.LoginResultHandler;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The host's part of a run, for the start command and the tests: the server stand-in, Android's launch of
 *  activities one after another, the app's looper and delays advanced, and what a screen shows. */
public class AppHost {

	public static android.app.Application app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** Starts the server stand-in on a free loopback port and points the app at it; the app's cached preferences are
	 *  bound afresh to this test's application. */
	public static StubServer startServer() {
		try {
			java.lang.reflect.Field prefs = PrefsUtil.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		StubServer server = StubServer.start(0);
		System.setProperty("app.server", "http://127.0.0.1:" + server.port());
		// As the splash does, no screen opens before the app's own base data is in (it retries once a second).
		if (!until(BaseApplication::isBaseDataLoaded, 60)) {
			throw new IllegalStateException("the app's base data did not load from the server stand-in");
		}
		return server;
	}

	/** Logs in through the app's own saved-credential login (as the splash's auto-login does); userType "0" talent, "1" HR.
	 *  Returns the login result the app hands to its success callback, or null when the login failed. */
	public static java.util.Map<String, Object> login(Activity activity, String phone, String password, String userType) {
		PrefsUtil.put(activity, LoginConstants.Keys.usernameKey, phone);
		PrefsUtil.put(activity, LoginConstants.Keys.passwordKey, password);
		PrefsUtil.put(activity, LoginConstants.Keys.userTypeKey, userType);
		final java.util.List<Object> result = new ArrayList<Object>();
		ActCallbackListener done = new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object object) {
				result.add(isSuccess ? object : null);
			}
		};
		new LoginResultHandler(activity).setSuccessCallback(done).setFailCallback(done).loginWithPassword();
		long end = System.currentTimeMillis() + 20000;
		while (result.isEmpty() && System.currentTimeMillis() < end) {
			idle(50);
		}
		@SuppressWarnings("unchecked")
		java.util.Map<String, Object> map = result.isEmpty() ? null : (java.util.Map<String, Object>) result.get(0);
		return map;
	}

	/** Creates the activity the way Android does, then follows every activity it starts until none follows
	 *  within the given seconds of app time; returns the last one that is still open. */
	public static Activity follow(Class<? extends Activity> first, Intent intent, int seconds, List<Activity> seen) {
		Activity current = Robolectric.buildActivity(first, intent).setup().get();
		seen.add(current);
		for (int i = 0; i < seconds * 4; i++) {
			idle(250);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(current.getApplication()).getNextStartedActivity();
			}
			if (next != null && next.getComponent() != null) {
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					current = Robolectric.buildActivity(type, next).setup().get();
					seen.add(current);
					i = 0;
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return current;
	}

	/** Lets the main looper run its due messages for this much app time, lets the background work that started
	 *  (the app's requests and the server's answers) run until no such thread is running, at most 10 s of real time,
	 *  then runs the results that work posted to the main looper. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 2 && System.currentTimeMillis() < end) {
			quiet = busy() ? 0 : quiet + 1;
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app run until it is quiet: at least this much app time, then until its background work and the
	 *  results it posts to the main looper are done (real-time deadline: 30 s). */
	public static void settle(long appMillis) {
		long end = System.currentTimeMillis() + 30000;
		for (long t = 0; t < appMillis || busy() && System.currentTimeMillis() < end; t += 100) {
			idle(100);
		}
		idle(0);
	}

	/** Lets the app run until the condition holds; false if it doesn't within the given seconds of real time. */
	public static boolean until(java.util.function.BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle(100);
		}
		return true;
	}

	/** JVM, test-runner and renderer (native graphics mode) threads that stay runnable while they wait; every other
	 *  runnable thread is the app's or the server's work in progress. */
	private static final List<String> HOST_THREADS = java.util.Arrays.asList("Reference Handler", "Signal Dispatcher",
			"Notification Thread", "Attach Listener", "Common-Cleaner", "HTTP-Dispatcher", "RenderThread");

	private static boolean busy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread != Thread.currentThread() && thread.getState() == Thread.State.RUNNABLE
					&& !HOST_THREADS.contains(thread.getName()) && !thread.getName().startsWith("surefire")) {
				return true;
			}
		}
		return false;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets the app run until the screen shows the text (at most the given seconds of app time); false if it never does. */
	public static boolean waitForText(Activity activity, String text, int seconds) {
		// App time runs in steps of 100 ms; real time is allowed too, for the background work of a loaded machine.
		long end = System.currentTimeMillis() + seconds * 2000L;
		for (int i = 0; i < seconds * 10 || System.currentTimeMillis() < end; i++) {
			if (texts(activity).contains(text)) {
				return true;
			}
			idle(100);
		}
		return texts(activity).contains(text);
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Clicks the shown view whose text is the given one, as a person would tap it; false when none shows. */
	public static boolean clickText(View root, String text) {
		if (!root.isShown()) {
			return false;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			View target = root;
			while (!target.isClickable() && target.getParent() instanceof View) {
				target = (View) target.getParent();
			}
			target.performClick();
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Draws the activity's window into a PNG file. */
	public static File snapshot(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The intent that opens FragmentHost with a fragment that no screen of the app starts. */
	public static Intent host(Class<? extends android.support.v4.app.Fragment> fragment) {
		return new Intent().putExtra("fragment", fragment.getName());
	}

	/** Hosts one fragment the way the app's screens do. */
	public static class FragmentHost extends com.valberix.mobile.android.aframe.activity.BaseFrameActivity {
		@Override
		protected void initData(Intent intent) {
		}

		@Override
		protected void initHeadWidget() {
		}

		@Override
		protected void initMainWidget() {
			try {
				replaceFragment(MainContainerIds.mainContainer, (android.support.v4.app.Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		protected void initBottomWidget() {
		}
	}
}
