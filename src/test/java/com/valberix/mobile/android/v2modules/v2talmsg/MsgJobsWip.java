package com.valberix.mobile.android.v2modules.v2talmsg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MsgJobsWip {
	StubServer server;

	@Before
	public void up() { server = AppHost.startServer(); }

	@After
	public void down() { server.stop(); }

	static void step(String name, Runnable r) {
		try { r.run(); } catch (Throwable t) { System.out.println("STEP " + name + " FAILED"); t.printStackTrace(System.out); }
	}

	@Test
	public void explore() {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final Activity[] a = new Activity[3];
		step("push", () -> {
			assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
			com.valberix.mobile.android.aframe.support.PrefsUtil.put(host, "isFirst", false); com.valberix.mobile.android.aframe.support.PrefsUtil.put(host, com.valberix.mobile.android.v2modules.v2common.utils.AppConstants.autoLogin, true);
			Intent p = new Intent(host, com.bellelix.yizitv.splash.SplashActivity.class).putExtra("isOpenMsg", true).putExtra("extra", "{\"type\":2,\"args\":\"5001\"}");
			java.util.List<Activity> seen = new java.util.ArrayList<Activity>();
			Activity last = AppHost.follow(com.bellelix.yizitv.splash.SplashActivity.class, p, 10, seen);
			System.out.println("PUSHSEEN " + seen + " " + last.getIntent().getExtras());
		});
	}
}
