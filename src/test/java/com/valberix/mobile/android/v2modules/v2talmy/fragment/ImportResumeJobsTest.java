/*
 * Walks through importing a resume from an outside recruiting site: the resume screen's right
 * button opens a list of sites, a site row opens that site's sign-in screen, and signing in lists
 * the resumes found there, one of which is tapped to import it. Each step that waits on the stub
 * server polls with until.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ImportResumeLoginActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ImportResumeWebInfosActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Importing my resume from a recruiting site. */
@RunWith(RobolectricTestRunner.class)
public class ImportResumeJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void importFromASiteAfterSigningInThere() throws Exception {
		Activity resume = open(TalentVideoResumeActivity.class, null);
		// On the resume screen, right_text_btn is the entry point to the site list.
		resume.findViewById(R.id.right_text_btn).performClick();
		Activity sites = open(ImportResumeWebInfosActivity.class, started(resume, ImportResumeWebInfosActivity.class));
		assertTrue(until(() -> shown(sites).contains("智联招聘")));
		tapRow(sites, "智联招聘");
		Intent login = started(sites, ImportResumeLoginActivity.class);
		// The sign-in screen is launched with the tapped site's code in the "code" extra.
		assertEquals("zhaopin", login.getStringExtra("code"));
		Activity site = open(ImportResumeLoginActivity.class, login);

		site.findViewById(R.id.btn_login).performClick();
		// With both fields empty the login is refused with a toast right away, so the latest toast
		// is read without any waiting.
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		((EditText) site.findViewById(R.id.et_login)).setText("liming");
		((EditText) site.findViewById(R.id.et_password)).setText("secret&1");
		site.findViewById(R.id.btn_login).performClick();
		// A successful sign-in lists the resumes held on that site; the row title is then tapped
		// to import that resume.
		assertTrue(until(() -> shown(site).contains("李明的简历（智联招聘）")));
		tapRow(site, "李明的简历（智联招聘）");
		// The import finishes only after a server answer, so the toast is polled for rather than
		// read once.
		assertTrue(until(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast())));
	}
}
