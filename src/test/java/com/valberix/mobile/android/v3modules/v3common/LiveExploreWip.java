package com.valberix.mobile.android.v3modules.v3common;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.*;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.*;
import com.valberix.mobile.android.v3modules.v3common.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveExploreWip {
	StubServer server;
	@Before public void up() { server = AppHost.startServer(); }
	@After public void down() { server.stop(); }

	void show(String tag, Activity a) {
		System.out.println("EXPLORE " + tag + ": " + a.getClass().getSimpleName() + " " + AppHost.texts(a));
		Intent n = Shadows.shadowOf(a).getNextStartedActivity();
		System.out.println("EXPLORE " + tag + " next: " + (n == null ? null : n.getComponent() + " " + n.getExtras()));
	}

	void run(String tag, Class<? extends Activity> c, Intent i, String phone, String type) {
		try {
			Activity a0 = Robolectric.buildActivity(c, i).setup().get();
			if (phone != null) System.out.println("EXPLORE login " + AppHost.login(a0, phone, "123456", type));
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			AppHost.idle(2000);
			show(tag, a);
		} catch (Throwable t) {
			System.out.println("EXPLORE " + tag + " FAIL");
			t.printStackTrace(System.out);
		}
	}

	@Test public void explore2() {
		try {
			Activity a0 = Robolectric.buildActivity(TalentFaceCastForeshowActivity.class).setup().get();
			System.out.println("EXPLORE login " + AppHost.login(a0, "13800000002", "123456", "1"));
			System.out.println("EXPLORE nim " + com.netease.nimlib.sdk.InProcessIM.account + " main=" + com.bellelix.yizitv.splash.BaseApplication.getMainAppKey());
			Activity hr = Robolectric.buildActivity(HrFaceTelecastActivity.class, new Intent().putExtra("webcastTitle", "HR面试直播")).setup().get();
			AppHost.idle(2000);
			show("hrcast", hr);
			System.out.println("EXPLORE toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			System.out.println("EXPLORE login " + AppHost.login(a0, "13800000001", "123456", "0"));
			System.out.println("EXPLORE nim " + com.netease.nimlib.sdk.InProcessIM.account + " main=" + com.bellelix.yizitv.splash.BaseApplication.getMainAppKey());
			Activity f = Robolectric.buildActivity(TalentFaceCastForeshowActivity.class, new Intent().putExtra("defaultIndex", 1)).setup().get();
			AppHost.idle(2000);
			show("list", f);
			ListView lv = null;
			for (android.view.View v : f.getWindow().getDecorView().getTouchables()) {}
			java.util.ArrayList<android.view.View> out = new java.util.ArrayList<>();
			f.getWindow().getDecorView().findViewsWithText(out, "HR面试直播", android.view.View.FIND_VIEWS_WITH_TEXT);
			System.out.println("EXPLORE found " + out);
			android.view.View row = out.get(0);
			while (!(row.getParent() instanceof ListView)) row = (android.view.View) row.getParent();
			lv = (ListView) row.getParent();
			int pos = lv.getPositionForView(row);
			lv.performItemClick(row, pos, pos);
			AppHost.idle(2000);
			System.out.println("EXPLORE toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			Intent n = Shadows.shadowOf(f).getNextStartedActivity();
			System.out.println("EXPLORE next " + n + " " + (n == null ? "" : n.getExtras()));
			if (n != null) {
				Activity p = Robolectric.buildActivity(Class.forName(n.getComponent().getClassName()).asSubclass(Activity.class), n).setup().get();
				AppHost.idle(2000);
				show("player", p);
				System.out.println("EXPLORE toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
				show("hrcast-after", hr);
			}
		} catch (Throwable t) {
			System.out.println("EXPLORE FAIL");
			t.printStackTrace(System.out);
		}
	}

	@Test public void explore3() {
		run("hrmap", live.valberix.mobile.android.mainMap.Hr.home.activity.HrMapVideoActivity.class, new Intent(), "13800000002", "1");
		run("avchat", com.valberix.mobile.android.v3modules.v3common.videoTalk.activity.AVChatActivity.class, new Intent(), "13800000002", "1");
	}
}
