/*
 * Checks the "me" tab of the talent home screen against the stub server: the profile summary it
 * shows, the daily sign-in that adds points only once per day, and the invite item that opens a
 * share sheet. Unlike the other suites, setUp logs in through the home activity itself and keeps
 * its controller, so that tests can pause and resume that same screen. It then selects the tab
 * with rb_3 and settles before any test runs.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.settle;
import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.tap;
import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.until;
import static org.junit.Assert.*;

import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;

import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The talent's "me" tab of the home screen: profile summary, daily sign-in, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class MePageJobsTest {
	private StubServer server;
	/**
	 * Kept as a controller rather than only the activity so that a test can drive lifecycle steps
	 * such as pause and resume.
	 */
	private ActivityController<V4TalentHomeActivity> home;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		home = Robolectric.buildActivity(V4TalentHomeActivity.class).setup();
		assertNotNull(AppHost.login(home.get(), "13800000001", "123456", "0"));
		((RadioButton) home.get().findViewById(R.id.rb_3)).performClick();
		// Lets the tab load its data after the switch.
		settle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mePageShowsNameLevelPointsAndExpectedPost() throws Exception {
		// The result of this wait is not asserted; it only gives the page time to load, and the
		// assertions below do the checking.
		until(() -> AppHost.texts(home.get()).contains("李明"));
		String shown = AppHost.texts(home.get()).toString();
		assertTrue(shown, shown.contains("李明"));
		assertTrue(shown, shown.contains("20")); // points of the seed talent
		assertTrue(shown, shown.contains("Java")); // expected post
		// The tab's own entries must also be present, matched as whole texts by containsAll.
		assertTrue(shown, AppHost.texts(home.get()).containsAll(java.util.Arrays.asList("消息", "我的主页")));
	}

	@Test
	public void dailySignInAddsPointsOncePerDay() throws Exception {
		assertTrue(AppHost.clickText(home.get().getWindow().getDecorView(), "签到"));
		// The sign-in is answered with a dialog, and waiting for it to show means the server call
		// has come back.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// After the screen is paused and resumed, the test expects the new total to show: the
		// seeded 20 points plus 5 gives 25.
		home.pause().resume();
		assertTrue(AppHost.texts(home.get()).toString(), until(() -> AppHost.texts(home.get()).contains("25")));

		// A second sign-in on the same day is refused with a toast instead of adding points.
		assertTrue(AppHost.clickText(home.get().getWindow().getDecorView(), "签到"));
		assertTrue(until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void inviteFriendsOpensTheShareSheet() throws Exception {
		// tap clicks the inner row layout of the invite item, if it has one.
		tap(home.get().findViewById(R.id.it_invite_friend));
		assertTrue(until(() -> org.robolectric.Shadows.shadowOf(home.get().getApplication()).getLatestPopupWindow() != null));
		PopupWindow popup = org.robolectric.Shadows.shadowOf(home.get().getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		// The sheet must contain the ll_wechat share option.
		assertNotNull(popup.getContentView().findViewById(R.id.ll_wechat));
	}
}
