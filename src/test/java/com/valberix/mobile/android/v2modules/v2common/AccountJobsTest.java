/*
 * Covers the account screens against a stub server: changing the phone number after a password
 * check, changing the password, and binding a phone to an account made by a third-party login.
 * Each test starts logged out, and tearDown logs out again. follow waits for the Intent the
 * previous screen started, checks its class, and builds a fresh instance of that class through
 * open, which passes none of the Intent's extras. type and shown set and read text fields by id,
 * and toasted waits for a toast text.
 */
package com.valberix.mobile.android.v2modules.v2common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.common.launch.UserManager;
import com.valberix.mobile.android.v2modules.v2common.activity.AcountManagerActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.AlterPasswordActivity;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.ThirdPartyLogin;
import com.valberix.mobile.android.v3modules.v3changephone.activity.BoundPhoneNumberActivity;
import com.valberix.mobile.android.v3modules.v3changephone.activity.ChangePhoneNumberActivity;
import com.valberix.mobile.android.v3modules.v3changephone.activity.ChangePhonePasswordActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** Account management (and binding the phone after a third-party login), change password, change or bind the phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		UserManager.getInstance().logout();
	}

	@After
	public void tearDown() {
		server.stop();
		UserManager.getInstance().logout(); // no auto-login left for later tests
	}

	static Activity open(Class<? extends Activity> type) {
		Activity a = Robolectric.buildActivity(type).setup().get();
		// Idles 300 ms after setup so the screen's first load can settle before it is read.
		AppHost.idle(300);
		return a;
	}

	/** Opens the screen the given one started (waiting up to 20 s of real time), asserting its type. */
	static Activity follow(Activity from, Class<? extends Activity> type) {
		Intent[] next = new Intent[1];
		// The Intent is stored through a one-element array because a lambda cannot assign a local.
		// It must be kept when first seen, since getNextStartedActivity removes it from the queue.
		if (!AppHost.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 20)) {
			throw new AssertionError("nothing started " + type.getSimpleName());
		}
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		// The Activity is built with no Intent, so only screens that need no extras can be
		// followed this way.
		return open(type);
	}

	static boolean toasted(String text) {
		// showedToast looks at every toast shown so far, not just the latest, so an earlier toast
		// with the same text also counts.
		AppHost.until(() -> ShadowToast.showedToast(text), 20);
		return ShadowToast.showedToast(text);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void changePhoneNumberAfterPasswordCheck() {
		// Built without setup: this Activity only serves as a Context for login and for reading
		// preferences.
		Activity host = Robolectric.buildActivity(NewUserLoginActivity.class).get();
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		Activity manage = open(AcountManagerActivity.class);
		assertEquals("13800000001", shown(manage, R.id.tv_user_mobile));
		assertTrue(AppHost.clickText(manage.getWindow().getDecorView(), "手机号"));
		Activity check = follow(manage, ChangePhonePasswordActivity.class);
		// A wrong password must be refused with a toast before the right one lets the next screen
		// start.
		type(check, R.id.et_password, "000000");
		check.findViewById(R.id.btn_next).performClick();
		assertTrue(toasted("密码错误"));
		type(check, R.id.et_password, "123456");
		check.findViewById(R.id.btn_next).performClick();
		Activity change = follow(check, ChangePhoneNumberActivity.class);
		type(change, R.id.et_phone, "13900000011");
		change.findViewById(R.id.btn_send_code).performClick();
		assertTrue(toasted("验证码已发送"));
		// smsCode reads from the stub server the code for the "bind" purpose and this number.
		type(change, R.id.et_auth_code, server.smsCode("bind", "13900000011"));
		change.findViewById(R.id.btn_submit).performClick();
		assertTrue(toasted("手机号修改成功"));
		assertTrue(change.isFinishing());
		// A new manager screen is built because the earlier one was opened before the change.
		assertEquals("13900000011", shown(manage = open(AcountManagerActivity.class), R.id.tv_user_mobile));
		manage.findViewById(R.id.rl_alter_password).performClick(); // a password change right after: the new number is the one changed
		Activity alter = follow(manage, AlterPasswordActivity.class);
		type(alter, R.id.et_old_password, "123456");
		type(alter, R.id.et_new_password, "newpass1");
		type(alter, R.id.et_confirm_password, "newpass1");
		alter.findViewById(R.id.btn_confirm).performClick();
		assertTrue(toasted("密码修改成功"));
		assertEquals("13900000011", PrefsUtil.get(host, LoginConstants.Keys.usernameKey, "")); // auto-login's name
		// Logging in with the new number and the new password shows both changes reached the
		// server.
		assertNotNull(AppHost.login(host, "13900000011", "newpass1", "0"));
	}

	@Test
	public void changePasswordNeedsTheOldOne() {
		Activity host = Robolectric.buildActivity(NewUserLoginActivity.class).get();
		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		Activity manage = open(AcountManagerActivity.class);
		assertTrue(AppHost.clickText(manage.getWindow().getDecorView(), "修改密码"));
		Activity alter = follow(manage, AlterPasswordActivity.class);
		assertTrue(((EditText) alter.findViewById(R.id.et_new_password)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
		type(alter, R.id.et_old_password, "123456");
		type(alter, R.id.et_new_password, "newpass1");
		type(alter, R.id.et_confirm_password, "newpass2");
		alter.findViewById(R.id.btn_confirm).performClick();
		assertTrue(toasted("两次输入的密码不一致，请重新输入"));
		// Only the old password and the confirm field change between attempts, so the new password
		// stays newpass1 throughout.
		type(alter, R.id.et_old_password, "999999");
		type(alter, R.id.et_confirm_password, "newpass1");
		alter.findViewById(R.id.btn_confirm).performClick();
		assertTrue(toasted("密码错误"));
		type(alter, R.id.et_old_password, "123456");
		alter.findViewById(R.id.btn_confirm).performClick();
		assertTrue(toasted("密码修改成功"));
		assertTrue(alter.isFinishing());
		// login gives null when refused, so the old password failing and the new one working shows
		// the change took effect.
		assertNull(AppHost.login(host, "13800000002", "123456", "1"));
		assertNotNull(AppHost.login(host, "13800000002", "newpass1", "1"));
	}

	/** A WeChat account has no phone: the account screen offers to bind one, which then logs in by password. */
	@Test
	public void wechatAccountBindsAPhone() {
		Activity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("unionid", "wx-union-2");
		// onComplete is called directly with a result holding only a unionid, in place of a real
		// third-party sign-in.
		new ThirdPartyLogin(login).onComplete(new Wechat(login), 8, res);
		// The wait ends once the login screen starts its next Activity; its result is not
		// asserted, and the account screen check below fails if the login did not finish.
		AppHost.until(() -> shadowOf(login).getNextStartedActivity() != null, 20);
		Activity manage = open(AcountManagerActivity.class);
		assertEquals("未绑定", shown(manage, R.id.tv_user_mobile));
		assertTrue(AppHost.clickText(manage.getWindow().getDecorView(), "手机号"));
		Activity bind = follow(manage, BoundPhoneNumberActivity.class);
		type(bind, R.id.et_phone, "13900000022");
		bind.findViewById(R.id.btn_send_code).performClick();
		assertTrue(toasted("验证码已发送"));
		type(bind, R.id.et_auth_code, server.smsCode("bind", "13900000022"));
		// The bind form also takes a password, which the final login uses together with the bound
		// number.
		type(bind, R.id.et_password, "wxpass1");
		bind.findViewById(R.id.btn_submit).performClick();
		assertTrue(toasted("手机号绑定成功"));
		assertEquals("13900000022", shown(open(AcountManagerActivity.class), R.id.tv_user_mobile));
		assertNotNull(AppHost.login(login, "13900000022", "wxpass1", "0"));
	}
}
