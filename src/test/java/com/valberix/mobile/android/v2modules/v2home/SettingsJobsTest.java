/*
 * Logs a user in through AppHost against a stub server and opens MySetActivity with the data extra
 * the me page sends. The test then drives its rows: cache clearing, feedback, about, rating,
 * account management, the 4G warning box, log out and role switching. Each row is tapped through
 * its title view, and next() waits for the intent that the tap started. Setup also logs out, so
 * every test starts with no user.
 */
package com.valberix.mobile.android.v2modules.v2home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.bellelix.yizitv.splash.SplashActivity;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.launch.UserManager;
import com.valberix.mobile.android.modules.system.activity.AboutOwerActivity;
import com.valberix.mobile.android.modules.system.activity.FeedBackActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.AcountManagerActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2home.activity.MySetActivity;
import com.valberix.mobile.android.v2modules.v2home.activity.SwitchUserRoleActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;
import stubserver.StubServer;

/** The settings screen (cache, feedback, about, rating, 4G warning), log out, switch role. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		// Drops any user a previous test left behind, before settings() logs in again.
		UserManager.getInstance().logout();
	}

	@After
	public void tearDown() {
		server.stop();
		UserManager.getInstance().logout(); // no auto-login left for later tests
	}

	/** Logs in, then opens the settings the way the "me" page does (data 1 talent, 3 HR). */
	private Activity settings(String phone, String type, int data) {
		// The login activity is built but not set up; it only serves as the context AppHost.login
		// needs, and a null result fails the test.
		assertNotNull(AppHost.login(Robolectric.buildActivity(NewUserLoginActivity.class).get(), phone, "123456", type));
		Intent intent = new Intent(BaseApplication.getInstance(), MySetActivity.class).putExtra("data", data);
		Activity a = Robolectric.buildActivity(MySetActivity.class, intent).setup().get();
		AppHost.idle(200);
		return a;
	}

	/**
	 * Clicks the row's tv_item_title child rather than the row itself, then idles 300 ms so the
	 * row's action can run.
	 */
	static void tap(Activity a, int item) {
		a.findViewById(item).findViewById(R.id.tv_item_title).performClick();
		AppHost.idle(300);
	}

	/**
	 * Asks AppHost.until to wait up to 10 rounds for a started intent. The one-element array
	 * carries the intent out of the lambda, which cannot assign a local variable. Returns null on
	 * timeout, the class name for an intent with a component, and otherwise its data string, as
	 * with the rating link.
	 */
	static String next(Activity a) {
		Intent[] next = new Intent[1];
		if (!AppHost.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 10)) return null;
		return next[0].getComponent() == null ? next[0].getDataString() : next[0].getComponent().getClassName();
	}

	@Test
	public void settingsClearCacheFeedbackAboutRateAnd4g() throws Exception {
		Activity a = settings("13800000001", "0", 1);
		// A real file in the cache dir shows that clearing deletes files and does not only reset
		// the size label.
		File junk = new File(a.getApplication().getCacheDir(), "junk.tmp");
		junk.createNewFile();
		tap(a, R.id.it_clear_cache);
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
		assertFalse(junk.exists());
		// After clearing, the row's tv_item_r1 size label must read 0KB.
		assertEquals("0KB", ((TextView) a.findViewById(R.id.it_clear_cache).findViewById(R.id.tv_item_r1)).getText().toString());
		assertTrue(AppHost.texts(a).contains("0KB"));

		tap(a, R.id.it_suggest_feedback);
		Intent feed = shadowOf(a).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), feed.getComponent().getClassName());
		Activity f = Robolectric.buildActivity(FeedBackActivity.class, feed).setup().get();
		assertTrue(AppHost.texts(f).contains("意见反馈"));
		// An empty submit only toasts 请输入反馈内容; once text is entered, the submit is expected to
		// finish the screen.
		f.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
		f.findViewById(R.id.btn_submit).performClick();
		// The result of until is not checked; the toast assertion below decides the outcome.
		AppHost.until(() -> f.isFinishing(), 20);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

		tap(a, R.id.it_about_ower);
		assertEquals(AboutOwerActivity.class.getName(), next(a));
		tap(a, R.id.it_grade);
		// The rating intent has no component, so next() returns its market URL, built from the
		// package name.
		assertEquals("market://details?id=" + a.getPackageName(), next(a));
		tap(a, R.id.it_account_manager);
		assertEquals(AcountManagerActivity.class.getName(), next(a));

		assertTrue(AppHost.texts(a).contains("4G是否提醒"));
		CheckBox warn = (CheckBox) a.findViewById(R.id.cb_check);
		assertTrue(warn.isChecked());
		warn.performClick();
		// The flag is stored per user, under WIFI_4G_CHECK plus the current user id; one click on
		// the initially ticked box must store false.
		assertFalse((Boolean) PrefsUtil.get(a, "WIFI_4G_CHECK" + BaseApplication.getCurrentUserId(), true));
	}

	@Test
	public void logOutReturnsToLoginAndEndsAutoLogin() {
		Activity a = settings("13800000001", "0", 1);
		// Auto-login is switched on before logging out, so the splash check below shows that
		// logging out ends it.
		PrefsUtil.put(a, AppConstants.autoLogin, Boolean.TRUE);
		// Keeps the old session id so the server can be asked afterwards whether that session
		// still answers.
		String session = BaseApplication.sessionId;
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "退出登录"));
		assertEquals(NewUserLoginActivity.class.getName(), next(a));
		assertFalse(LoginHelper.isLoggedIn());
		String info = null; // the server ended the session the app logged out of
		// Retries up to 30 times, 100 ms apart, while the reply is missing or still contains the
		// user's phone number.
		for (int i = 0; i < 30 && (info == null || info.contains("13800000001")); i++) { AppHost.idle(100); info = HttpUtil.post("http://x/mobile/mod200/userInfo/initUserInfo.do", "s=" + session); }
		assertTrue(info, info.contains("请先登录"));
		// With isFirst false, the splash screen must start the talent home and leave the user
		// logged out.
		PrefsUtil.put(a, "isFirst", false);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertEquals(V4TalentHomeActivity.class.getName(), next(splash));
		assertFalse(LoginHelper.isLoggedIn());
	}

	@Test
	public void switchRoleFromSettingsAndSwitchScreen() {
		Activity a = settings("13800000001", "0", 1);
		assertEquals("人才版", ((TextView) a.findViewById(R.id.it_switch_role).findViewById(R.id.tv_item_title)).getText().toString());
		tap(a, R.id.it_switch_role);
		Intent cert = shadowOf(a).getNextStartedActivity();
		assertEquals(HrApplyForCertificationFirActivity.class.getName(), cert.getComponent().getClassName());
		// For a talent, the switch row must start the HR certification form with from set to
		// switch.
		assertEquals("switch", cert.getStringExtra("from"));
		Activity s = Robolectric.buildActivity(SwitchUserRoleActivity.class).setup().get();
		assertTrue(AppHost.clickText(s.getWindow().getDecorView(), "找工作"));
		assertEquals(V4TalentHomeActivity.class.getName(), next(s));

		// Logs in again as the HR account in the same test; the row then reads 企业版 and starts the
		// talent info form.
		a = settings("13800000002", "1", 3);
		assertEquals("企业版", ((TextView) a.findViewById(R.id.it_switch_role).findViewById(R.id.tv_item_title)).getText().toString());
		tap(a, R.id.it_switch_role);
		assertEquals(TalentCompleteInfoActivity.class.getName(), next(a));
		s = Robolectric.buildActivity(SwitchUserRoleActivity.class).setup().get();
		assertTrue(AppHost.clickText(s.getWindow().getDecorView(), "找人才"));
		assertEquals(V4HrHomeActivity.class.getName(), next(s));
	}
}
