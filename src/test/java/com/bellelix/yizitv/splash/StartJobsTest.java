package com.bellelix.yizitv.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.modules.start.activity.UserGuideActivity;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;
import com.valberix.mobile.android.v2modules.v2hrhome.activity.HrLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2talhome.activity.TalentLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2talhome.activity.TalentNoLoginHomeActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start from the launcher, the guide, the homes and their tabs, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	/**
	 * Replaced inside serverDownSplashSaysBaseDataFailed, so tearDown always has a running server
	 * to stop.
	 */
	private StubServer server;
	/**
	 * Collects every activity the follow chain creates. The tests assert only on the returned last
	 * one.
	 */
	private final List<Activity> seen = new ArrayList<Activity>();

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sets the "isFirst" preference that decides between the guide and the home. It then follows
	 * the splash until 12 seconds of app time pass with nothing new started.
	 */
	private Activity launch(boolean first) {
		PrefsUtil.put(AppHost.app(), "isFirst", first);
		return AppHost.follow(SplashActivity.class, new Intent(Intent.ACTION_MAIN), 12, seen);
	}

	@Test
	public void firstLaunchShowsGuideWhoseLastPageOpensTalentHome() {
		Activity guide = launch(true);
		assertTrue(guide instanceof UserGuideActivity);
		View enter = guide.findViewById(R.id.btn_guide_enter);
		// The enter button starts hidden. The pager is moved to index 2, which the test treats as
		// the last page, before the button is tapped.
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
		// clickText climbs to the nearest clickable ancestor, so this works even when the text
		// view itself is not clickable.
		assertTrue(AppHost.clickText(enter, "立即体验"));
		// Only the recorded start intent is checked, and the home is not built.
		assertEquals(V4TalentHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchOpensTalentHomeListingTheServersCasts() {
		Activity home = launch(false);
		assertTrue(home instanceof V4TalentHomeActivity);
		assertTrue(AppHost.texts(home).toString(), AppHost.waitForText(home, "青云科技春季招聘直播", 5));
	}

	@Test
	public void leavingDuringTheAdOpensNoHome() {
		PrefsUtil.put(AppHost.app(), "isFirst", false);
		// Built directly rather than followed, so any activity the splash starts is only recorded,
		// never created.
		org.robolectric.android.controller.ActivityController<SplashActivity> splash =
				Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		View ad = splash.get().findViewById(R.id.iv_ads);
		// Waits until the ad image is visible, meaning the splash has reached its ad stage.
		assertTrue(AppHost.until(() -> ad.getVisibility() == View.VISIBLE, 12));
		splash.get().finish();
		splash.pause().stop().destroy();
		// After destruction, 6 seconds of app time run so that any delayed start would have fired.
		// Both the activity's queue and the application's queue must stay empty.
		AppHost.idle(6000);
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
		assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
	}

	@Test
	public void serverDownSplashSaysBaseDataFailed() throws Exception {
		server.stop();
		// Port 1 has nothing listening, so every base-data request fails.
		System.setProperty("app.server", "http://127.0.0.1:1");
		Field loaded = CopyOfBaseDataBpo.class.getDeclaredField("baseDataMap");
		loaded.setAccessible(true);
		// Clears the cached base data and the loaded flag so the splash has to load again instead
		// of reusing what setUp loaded.
		loaded.set(null, null);
		BaseApplication.setBaseDataLoaded(false);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		// Waits up to 20 seconds for the first toast. The assert below checks its text.
		AppHost.until(() -> ShadowToast.getTextOfLatestToast() != null, 20);
		assertEquals("基础信息加载失败，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
		server = StubServer.start(0);
	}

	@Test
	public void guestMeTabAsksForLoginThenShowsMyPage() {
		Activity home = Robolectric.buildActivity(V4TalentHomeActivity.class).setup().get();
		AppHost.clickText(home.getWindow().getDecorView(), "我的");
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NewUserLoginActivity.class.getName(), next.getComponent().getClassName());
		// A second tap while still a guest must ask for login again rather than remember the first
		// refusal.
		AppHost.clickText(home.getWindow().getDecorView(), "我的");
		assertEquals("asks again while still a guest", NewUserLoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// User type "0" logs in as talent. A null result would mean the login callback reported
		// failure or never fired.
		assertTrue(AppHost.login(home, "13800000001", "123456", "0") != null);
		AppHost.clickText(home.getWindow().getDecorView(), "我的");
		assertTrue(AppHost.texts(home).toString(), AppHost.waitForText(home, "李明", 5));
	}

	@Test
	public void hrHomeMeTabShowsTheCompanySide() {
		Activity home = Robolectric.buildActivity(V4HrHomeActivity.class).setup().get();
		assertTrue(AppHost.login(home, "13800000002", "123456", "1") != null);
		AppHost.clickText(home.getWindow().getDecorView(), "我的");
		assertTrue(AppHost.texts(home).toString(), AppHost.waitForText(home, "青云科技有限公司", 5));
	}

	@Test
	public void talentFeedHomeShowsTheServersPostsToGuestsAndMembers() {
		Activity guest = Robolectric.buildActivity(TalentNoLoginHomeActivity.class).setup().get();
		assertTrue(AppHost.texts(guest).toString(), AppHost.waitForText(guest, "会计实习生", 5));
		// The guide article must appear exactly once among the shown texts, not once per load.
		assertEquals("the page shows once", 1, java.util.Collections.frequency(AppHost.texts(guest), "如何写一份好简历"));
		assertTrue(AppHost.login(guest, "13800000001", "123456", "0") != null);
		Activity member = Robolectric.buildActivity(TalentLoginedHomeActivity.class).setup().get();
		assertTrue(AppHost.texts(member).toString(), AppHost.waitForText(member, "视频简历", 5));
		// Loading the next page must not overwrite the cache. A new model's cached list must still
		// begin with the first page's first postId.
		TalentHomeModel posts = new TalentHomeModel(member);
		Object first = posts.loadFirstPage("").get(0).get("postId");
		posts.loadNextPage("");
		assertEquals("the cached home list stays the first page", first, new TalentHomeModel(member).loadCache().get(0).get("postId"));
	}

	@Test
	public void hrFeedHomeShowsTheServersTalents() {
		// The HR login runs on a talent guest home, since the login needs only an activity. The HR
		// home is built after it.
		Activity guest = Robolectric.buildActivity(TalentNoLoginHomeActivity.class).setup().get();
		assertTrue(AppHost.login(guest, "13800000002", "123456", "1") != null);
		Activity hr = Robolectric.buildActivity(HrLoginedHomeActivity.class).setup().get();
		assertTrue(AppHost.texts(hr).toString(), AppHost.waitForText(hr, "李明", 5));
		assertTrue(AppHost.texts(hr).contains("视频招聘"));
	}

	@Test
	public void backKeyOnHomeAsksBeforeLeaving() {
		Activity home = Robolectric.buildActivity(V4TalentHomeActivity.class).setup().get();
		// The back key shows a confirmation dialog. Confirming it must start an intent with the
		// home category.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(AppHost.clickText(dialog.getWindow().getDecorView(), "确定"));
		assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
