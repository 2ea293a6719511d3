/*
 * Logs a talent account in against a stub server and hosts ChairActivityPagerFragment in a framed
 * screen. It waits for a known date text to load, clicks a row, and checks that the started detail
 * screen receives that row's id and shows the matching title. setUp starts the server before
 * logging in, and tearDown stops it after each test.
 */
package com.valberix.mobile.android.modules.htalentactivity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.htalentactivity.fragment.ChairActivityPagerFragment;
import com.valberix.mobile.android.v2modules.v2school.activity.MySchoolActivityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The featured recruiting (卓聘) activity list (old) and an activity's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChairActivityJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Waits up to 30 s through AppHost.until, then evaluates the condition once more, so the
	 * caller gets its current value whether or not the wait ended early.
	 */
	static boolean until(BooleanSupplier done) {
		AppHost.until(done, 30);
		return done.getAsBoolean();
	}

	@Test
	public void listsActivitiesAndOpensOne() {
		// nothing in the app shows this list: it is hosted here in a plain framed screen
		BaseFrameActivity host = Robolectric.buildActivity(MySchoolActivityActivity.class).setup().get();
		host.replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, new ChairActivityPagerFragment());
		assertTrue(AppHost.texts(host).toString(), until(() -> AppHost.texts(host).contains("2026-12-22 17:00")));
		ListView lv = ((PullToRefreshListView) host.findViewById(R.id.fragment_chairaction_lv)).getRefreshableView();
		// Adapter items are maps, so the id comes from the row's "id" key. The same position 1 is
		// used for the click below.
		String id = String.valueOf(((java.util.Map<?, ?>) lv.getAdapter().getItem(1)).get("id"));
		lv.performItemClick(null, 1, 0);
		Intent next = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(id, next.getStringExtra("id"));
		Activity detail = Robolectric.buildActivity(ChairActivityDetailActivity.class, next).setup().get();
		// The expected title follows from the clicked id: 5001 expects one title, and any other id
		// expects the other.
		String title = "5001".equals(id) ? "青云科技校园宣讲会" : "精英训练营：职场沟通";
		assertTrue(until(() -> AppHost.texts(detail).contains(title)));
	}
}
