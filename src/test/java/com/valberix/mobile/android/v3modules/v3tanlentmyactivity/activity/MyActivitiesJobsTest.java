/*
 * Checks the app's activity screens under Robolectric against a StubServer started in setUp and
 * stopped in tearDown. The join tests run joinBoth, which logs in and registers for both
 * activities, then seesBothTabs. seesBothTabs checks each tab's title and that clicking row 1
 * starts the right details screen with the right activityId. The delete test shows the published
 * list in MySchoolActivityActivity and waits for the deleted row to vanish. Every check on data
 * that arrives later goes through until, and list finds the filled ListView to click.
 */
package com.valberix.mobile.android.v3modules.v3tanlentmyactivity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.MySchoolActivityActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.MypublishActivityFragment;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityActionModel;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.activity.MyHrJoinActivityActivity;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.activity.TalentgrowelitedetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The activities I joined (talent and HR: camp and campus tabs), the activities I published and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Waits via AppHost.until with a limit of 30, then reads the condition once more, so the
	 * result is the state after the wait, and false if it never held.
	 */
	static boolean until(BooleanSupplier done) {
		AppHost.until(done, 30);
		return done.getAsBoolean();
	}

	/**
	 * The one-slot array lets the lambda keep the match, as lambdas capture only effectively final
	 * locals; the result is null if no list qualifies in time.
	 */
	static ListView list(Activity a) {
		ListView[] found = new ListView[1];
		until(() -> (found[0] = find(a.getWindow().getDecorView())) != null);
		return found[0];
	}

	/**
	 * Depth-first, returns the first shown ListView with more than one row; a list with one row or
	 * none is skipped, so the wait goes on until row 1 exists to click.
	 */
	private static ListView find(android.view.View v) {
		if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 1) return (ListView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	/** Logs in and registers for the camp (5002) and the campus talk (5001) through the app's own request. */
	private void joinBoth(String phone, String type) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppHost.login(host, phone, "123456", type);
		ActivityActionModel model = new ActivityActionModel(host);
		assertEquals(Boolean.TRUE, model.register("5002", "学习沟通").get("success"));
		assertEquals(Boolean.TRUE, model.register("5001", "了解校招").get("success"));
	}

	private void seesBothTabs(Class<? extends Activity> screen) {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		assertTrue(until(() -> AppHost.texts(a).contains("精英训练营：职场沟通")));
		assertFalse(AppHost.texts(a).contains("青云科技校园宣讲会"));
		ListView lv = list(a);
		lv.performItemClick(null, 1, 0);
		// getNextStartedActivity removes the intent from Robolectric's queue, so the second click
		// is checked against its own intent.
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(TalentgrowelitedetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5002", next.getStringExtra("activityId"));
		a.findViewById(R.id.tv_role_option2).performClick();
		// Waiting for both conditions makes sure the old tab's rows are gone; the list is then
		// found again, as the tab switch may show another ListView.
		assertTrue(until(() -> AppHost.texts(a).contains("青云科技校园宣讲会") && !AppHost.texts(a).contains("精英训练营：职场沟通")));
		lv = list(a);
		lv.performItemClick(null, 1, 0);
		next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(SchoolActivityDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra("activityId"));
	}

	@Test
	public void talentSeesJoinedActivities() {
		joinBoth("13800000001", "0");
		seesBothTabs(TanlentMySchoolActivityActivity.class);
	}

	@Test
	public void hrSeesJoinedActivities() {
		joinBoth("13800000003", "1");
		seesBothTabs(MyHrJoinActivityActivity.class);
	}

	@Test
	public void hrDeletesPublishedActivity() {
		AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456", "1");
		// nothing in the app creates this list: it is shown here in the "my activities" screen
		BaseFrameActivity a = Robolectric.buildActivity(MySchoolActivityActivity.class).setup().get();
		MypublishActivityFragment f = new MypublishActivityFragment();
		a.replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, f);
		assertTrue(until(() -> AppHost.texts(a).contains("青云科技校园宣讲会")));
		// Deletes row 0 directly on the fragment; the toast is awaited first, then the title's
		// removal from the screen.
		f.onItemDelete(0);
		assertTrue(until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(until(() -> !AppHost.texts(a).contains("青云科技校园宣讲会")));
	}
}
