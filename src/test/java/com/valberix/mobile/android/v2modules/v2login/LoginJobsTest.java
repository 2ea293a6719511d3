/*
 * Drives the login, registration and password-reset screens against a stub server that each test
 * starts and stops. Tests check which activity a screen starts next, which toasts appear and the
 * login state held by LoginHelper and UserManager. The helpers next and toasted poll through
 * AppHost.until, so server replies can arrive before anything is asserted. A session begins in one
 * of two ways here: login taps the login button, and saveLogin stores preferences that the splash
 * screen reads at launch. Logging out both before and after each test keeps one test's session or
 * auto-login out of the next.
 */
package com.valberix.mobile.android.v2modules.v2login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.bellelix.yizitv.splash.SplashActivity;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.launch.UserManager;
import com.valberix.mobile.android.modules.login.activity.FindUpdateUserPasswordActivity;
import com.valberix.mobile.android.modules.login.activity.FindUserPasswordActivity;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserRegistActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.ThirdPartyLogin;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;
import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;
import stubserver.StubServer;

/** Log in by password or WeChat/QQ, auto-login at launch, register with an SMS code, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Set in setUp for each test; the registration and reset tests also ask it for the SMS codes
	 * it issued.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// Logging out right after the server starts means no earlier session can make the
		// login-state assertions pass by themselves.
		server = AppHost.startServer();
		UserManager.getInstance().logout();
	}

	@After
	public void tearDown() {
		server.stop();
		UserManager.getInstance().logout(); // no auto-login left for later tests
	}

	/** The class of the next activity the screen starts, waiting up to three times the given seconds of real time. */
	static String next(Activity activity, int seconds) {
		// A one-element array lets the lambda keep the intent it polls, because a captured local
		// must be effectively final.
		Intent[] next = new Intent[1];
		// Each poll both fetches and stores the next started intent; getNextStartedActivity
		// removes what it returns, so the stored one is the only copy. With seconds 5,
		// AppHost.until receives 15.
		AppHost.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds * 3);
		// Null when nothing started within the wait, which lets tests such as
		// wrongPasswordIsRefused assert that no screen opened.
		return next[0] == null ? null : next[0].getComponent().getClassName();
	}

	/**
	 * The id must belong to an EditText on that screen or the cast fails; the text is set
	 * directly, with no focus step first.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Builds a fresh login screen, picks role option 2 for HR or option 1 for talent, types the
	 * credentials and submits. It returns without waiting, so callers learn the outcome through
	 * next or toasted.
	 */
	private Activity login(String phone, String pwd, boolean hr) {
		Activity a = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		a.findViewById(hr ? R.id.tv_role_option2 : R.id.tv_role_option1).performClick();
		type(a, R.id.et_login_username, phone);
		type(a, R.id.et_login_password, pwd);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	@Test
	public void talentAndHrLogInToTheirHomes() {
		// The talent login must land on the talent home and the HR login on the HR home, each
		// within the wait next allows for 5.
		assertEquals(V4TalentHomeActivity.class.getName(), next(login("13800000001", "123456", false), 5));
		assertTrue(LoginHelper.isLoggedIn());
		// This second login on top of the first must replace the current user with the HR account.
		assertEquals(V4HrHomeActivity.class.getName(), next(login("13800000002", "123456", true), 5));
		assertEquals("13800000002", BaseApplication.getCurrentUser().getUserMobile());
	}

	@Test
	public void wrongPasswordIsRefused() {
		Activity a = login("13800000001", "654321", false);
		// The toast is awaited first, so by the time next(a, 1) runs the server has answered and
		// any started activity would already be queued.
		assertTrue(toasted("密码错误", 3));
		assertNull(next(a, 1));
		assertFalse(LoginHelper.isLoggedIn());
	}

	/** ShareSDK never signs in here: the buttons fall back to an error; once the SDK reports a WeChat user,
	 *  the app binds a new account to it and asks for the profile; the next launch logs in with it. */
	@Test
	public void wechatLoginBindsAnAccountAndLogsInAgainAtLaunch() {
		Activity a = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "微信登录"));
		assertTrue(toasted("用户认证错误", 1));
		// Clearing the recorded toasts makes the next check prove that the QQ button raises its
		// own error, rather than matching the one the WeChat tap left.
		ShadowToast.reset();
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "QQ登录"));
		assertTrue(toasted("用户认证错误", 1));
		assertNull(next(a, 1));

		// Role option 1 is picked before the callback fires, and the screen expected afterwards is
		// the talent profile form.
		a.findViewById(R.id.tv_role_option1).performClick();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("unionid", "wx-union-1");
		// Calls the completion callback directly with a result map holding only a unionid. The
		// same action value 8 is passed again in the QQ call below.
		new ThirdPartyLogin(a).onComplete(new Wechat(a), 8, res);
		assertEquals(TalentCompleteInfoActivity.class.getName(), next(a, 5));
		assertTrue(LoginHelper.isLoggedIn());

		// Logging out clears the session, so the logged-in state after launch can only come from
		// what the splash screen does with the stored auto-login flag.
		UserManager.getInstance().logout();
		PrefsUtil.put(a, AppConstants.autoLogin, Boolean.TRUE);
		assertEquals(TalentCompleteInfoActivity.class.getName(), launch());
		assertTrue(LoginHelper.isLoggedIn());

		// logging in by QQ: the SDK's gender comes as text ("m")
		UserManager.getInstance().logout();
		// An anonymous QQ subclass overrides getDb, so the callback gets the user id, name and
		// text gender from it; the result map is passed empty.
		new ThirdPartyLogin(a).onComplete(new cn.sharesdk.tencent.qq.QQ(a) {
			@Override
			public cn.sharesdk.framework.PlatformDb getDb() {
				return new cn.sharesdk.framework.PlatformDb() {
					@Override public String getUserId() { return "qq-open-1"; }
					@Override public String getUserName() { return "QQ用户"; }
					@Override public String getUserGender() { return "m"; }
				};
			}
		}, 8, new HashMap<String, Object>());
		// The first argument only labels this assertion when it fails.
		assertEquals("QQ login", TalentCompleteInfoActivity.class.getName(), next(a, 5));
		assertTrue(LoginHelper.isLoggedIn());
	}

	/** Launches the app from its launcher screen; returns the screen it opens after the splash. */
	private String launch() {
		// isFirst is stored as false before SplashActivity is built. The wait of 10 is the longest
		// in this class, leaving room for the splash screen's routing.
		PrefsUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "isFirst", false);
		return next(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get(), 10);
	}

	/** Whether the app showed this toast within the given seconds of app time. */
	static boolean toasted(String text, int seconds) {
		// Passes seconds * 3 (1 becomes 3), then checks once more, so a toast that never came
		// yields false rather than an assertion failure. showedToast matches any toast shown so
		// far, not only the latest.
		AppHost.until(() -> ShadowToast.showedToast(text), seconds * 3);
		return ShadowToast.showedToast(text);
	}

	/**
	 * The activity is built but not set up; it only serves as the Context that PrefsUtil writes
	 * through, so no login screen logic runs.
	 */
	private void saveLogin(String phone, String pwd, String type) {
		Activity a = Robolectric.buildActivity(NewUserLoginActivity.class).get();
		PrefsUtil.put(a, LoginConstants.Keys.usernameKey, phone);
		PrefsUtil.put(a, LoginConstants.Keys.passwordKey, pwd);
		PrefsUtil.put(a, LoginConstants.Keys.userTypeKey, type);
		PrefsUtil.put(a, AppConstants.autoLogin, Boolean.TRUE);
		PrefsUtil.putBoolean(a, AppConstants.userWechatLogin, false);
	}

	@Test
	public void autoLoginAtLaunchOpensTheRightHome() {
		// Type "1" goes with the HR phone and "0" with the talent phone, the same role values
		// AppHost.login receives elsewhere in these tests.
		saveLogin("13800000002", "123456", "1");
		assertEquals(V4HrHomeActivity.class.getName(), launch());
		assertTrue(LoginHelper.isLoggedIn());
		UserManager.getInstance().logout();
		// With a bad stored password, launch still opens the talent home, yet no session is set
		// up.
		saveLogin("13800000001", "bad-password", "0");
		assertEquals(V4TalentHomeActivity.class.getName(), launch());
		assertFalse(LoginHelper.isLoggedIn());
	}

	@Test
	public void registerWithSmsCodeThenCompleteProfile() {
		// The register button is checked only for the screen it starts; the registration activity
		// is then built by hand, because Robolectric records started activities instead of
		// launching them.
		Activity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		assertEquals(NewUserRegistActivity.class.getName(), next(login, 1));
		Activity a = Robolectric.buildActivity(NewUserRegistActivity.class).setup().get();
		a.findViewById(R.id.tv_role_option2).performClick();
		type(a, R.id.et_cellphone, "13800000001");
		// An already registered phone must be refused before any code is sent.
		a.findViewById(R.id.btn_send_key).performClick();
		assertTrue(toasted("该手机号已注册", 2));

		type(a, R.id.et_cellphone, "13900000009");
		a.findViewById(R.id.btn_send_key).performClick();
		assertTrue(toasted("发送成功", 2));
		// Reads back the code the server issued for this phone under "reg", so the test never
		// needs to know it in advance.
		String code = server.smsCode("reg", "13900000009");
		assertNotNull(code);
		type(a, R.id.et_password, "abc123");
		// Picks a six-digit code that cannot match the real one: 000000, unless the real code is
		// 000000, in which case 111111.
		type(a, R.id.et_input_key, "000000".equals(code) ? "111111" : "000000");
		a.findViewById(R.id.btn_go_regist).performClick();
		assertTrue(toasted("验证码错误", 2));
		// After the refused attempt, the stored password must still read as the empty default.
		assertEquals("a refused registration keeps no password", "", PrefsUtil.get(a, LoginConstants.Keys.passwordKey, ""));

		// With the right code, registration leads to the HR certification screen. Logging out and
		// then logging in again with the new phone and password shows the server kept the account
		// with that password.
		type(a, R.id.et_input_key, code);
		a.findViewById(R.id.btn_go_regist).performClick();
		assertEquals(HrApplyForCertificationFirActivity.class.getName(), next(a, 5));
		UserManager.getInstance().logout();
		assertNotNull(AppHost.login(a, "13900000009", "abc123", "1"));
	}

	/** From the login screen's "forgot password" link, an SMS code to the phone lets the user set a new password. */
	@Test
	public void resetForgottenPasswordBySmsCode() {
		Activity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		// The link is found by its label text, not by id.
		assertTrue(AppHost.clickText(login.getWindow().getDecorView(), "忘记密码"));
		assertEquals(FindUserPasswordActivity.class.getName(), next(login, 1));
		Activity find = Robolectric.buildActivity(FindUserPasswordActivity.class).setup().get();
		// An unregistered phone must be refused first; the registered one below is sent a code.
		type(find, R.id.et_phone, "13900000077");
		find.findViewById(R.id.btn_send_code).performClick();
		assertTrue(toasted("该手机号未注册", 2));
		type(find, R.id.et_phone, "13800000003");
		find.findViewById(R.id.btn_send_code).performClick();
		assertTrue(toasted("验证码已发送", 2));
		String code = server.smsCode("auth", "13800000003");
		// The same wrong-code choice as in the registration test: 111111 only when the real code
		// is 000000.
		type(find, R.id.et_auth_code, "000000".equals(code) ? "111111" : "000000");
		// Each resetTo call builds a new password step from the intent the find screen starts, so
		// the three attempts share only the code typed on the find screen.
		assertEquals("验证码错误", resetTo(find, "newpass9", "newpass9"));
		type(find, R.id.et_auth_code, code);
		// The correct code is already in place, so only the mismatched confirmation can cause this
		// refusal.
		assertEquals("两次输入的密码不一致，请重新输入", resetTo(find, "newpass9", "newpass8"));
		assertEquals("密码重置成功", resetTo(find, "newpass9", "newpass9"));
		// The old password must now fail (AppHost.login returns null) and the new one must
		// succeed.
		assertNull(AppHost.login(login, "13800000003", "123456", "1"));
		assertNotNull(AppHost.login(login, "13800000003", "newpass9", "1"));
	}

	/** Goes on to the new-password step and submits; returns the latest toast. */
	private String resetTo(Activity find, String pwd, String confirm) {
		find.findViewById(R.id.btn_next).performClick();
		// Reads the queued intent straight away, without polling through next, so the tap must
		// start the step synchronously.
		Intent step = shadowOf(find).getNextStartedActivity();
		assertEquals(FindUpdateUserPasswordActivity.class.getName(), step.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(FindUpdateUserPasswordActivity.class, step).setup().get();
		type(a, R.id.new_passwd, pwd);
		type(a, R.id.confirm_password, confirm);
		// Toasts are cleared just before submitting, so the count check and the latest toast refer
		// only to this attempt.
		ShadowToast.reset();
		a.findViewById(R.id.btn_confirm).performClick();
		// 20 is passed as it stands, not multiplied by three as in next and toasted.
		AppHost.until(() -> ShadowToast.shownToastCount() > 0, 20);
		return ShadowToast.getTextOfLatestToast();
	}
}
