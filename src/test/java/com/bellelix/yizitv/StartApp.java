package com.bellelix.yizitv;

import android.app.Activity;
import android.content.Intent;

import com.bellelix.yizitv.splash.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The start command (README): mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false.
 *  Starts the server stand-in, launches the app from its launcher and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = AppHost.startServer();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity last = null;
			// Both runs share one app process, so the second starts from whatever state, such as
			// preferences, the first left behind.
			for (String run : new String[] {"first launch", "later launch"}) {
				List<Activity> seen = new ArrayList<Activity>();
				// The chain of started activities ends once 12 seconds of app time pass with no
				// new one.
				last = AppHost.follow(SplashActivity.class, launch, 12, seen);
				System.out.println("== " + run);
				for (Activity activity : seen) {
					// Activities the app closed on the way are marked finished, to set them apart
					// from the one still showing.
					System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
				}
				System.out.println("shows: " + AppHost.texts(last));
			}
			// Only the last screen of the second run is drawn.
			System.out.println("picture: " + AppHost.snapshot(last, new File("target/start.png")));
		} finally {
			// Stopped in finally so the port is released even when a launch throws.
			server.stop();
		}
	}
}
