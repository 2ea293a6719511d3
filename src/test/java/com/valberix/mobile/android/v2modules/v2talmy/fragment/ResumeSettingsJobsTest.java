/*
 * Covers resume settings against the stub server: opening and then deleting the resume attachment,
 * switching the resume between open and hidden and refreshing it, and saving body figure and extra
 * remarks. Outcomes are checked through what the screens launch (intent action and extras), the
 * result codes they set, toasts, and what a freshly opened screen shows afterwards.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.modules.tmyresume.activity.BodyFeatureActivity;
import com.valberix.mobile.android.modules.tmyresume.activity.ExtraMessageActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentAccessoryUploadActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyHomePageActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentResumeOpenSettingActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The resume attachment, who may see the resume and its refresh, extra fields (figure, remarks). */
@RunWith(RobolectricTestRunner.class)
public class ResumeSettingsJobsTest {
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
	public void openTheDownloadedAttachmentThenDeleteIt() throws Exception {
		// A one-byte file in the app cache is recorded below as the downloaded attachment.
		File downloaded = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "liming-cv.pdf");
		java.nio.file.Files.write(downloaded.toPath(), new byte[] { 1 });
		Activity page = open(TalentMyHomePageActivity.class, null);
		// The path is stored under the resumeAccessory pref key; the first page only supplies a
		// context for PrefsUtil, and the page is opened again so that it starts with the path
		// already stored.
		PrefsUtil.putString(page, AppConstants.resumeAccessory, downloaded.getAbsolutePath());
		page = open(TalentMyHomePageActivity.class, null);
		// A final copy, because page is reassigned and the lambdas below need a variable that does
		// not change.
		final Activity home = page;
		assertTrue(until(() -> shown(home).contains("查看附件")));
		assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "查看附件"));
		// Opening the attachment hands it on with an ACTION_VIEW intent.
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());

		Activity resume = open(TalentVideoResumeActivity.class, null);
		tap(resume.findViewById(R.id.it_add_accessory));
		Activity attachment = open(TalentAccessoryUploadActivity.class, started(resume, TalentAccessoryUploadActivity.class));
		// The attachment screen shows the file name held on the server.
		assertTrue(shown(attachment), shown(attachment).contains("李明-Java工程师.pdf"));
		attachment.findViewById(R.id.btn_delete_accessory).performClick();
		assertTrue(until(() -> "附件已删除".equals(ShadowToast.getTextOfLatestToast())));
		Activity later = open(TalentMyHomePageActivity.class, null);
		// After the delete, the attachment section of the home page must not be visible; checking
		// != VISIBLE accepts both GONE and INVISIBLE.
		assertTrue(until(() -> later.findViewById(R.id.ll_accessory).getVisibility() != android.view.View.VISIBLE));
	}

	@Test
	public void hideTheResumeAndRefreshIt() throws Exception {
		Activity resume = open(TalentVideoResumeActivity.class, null);
		resume.findViewById(R.id.tv_open_setting).performClick();
		Intent setting = started(resume, TalentResumeOpenSettingActivity.class);
		// The resume screen passes its current status as a string, "1" while the resume is open.
		assertEquals("1", setting.getStringExtra("resumeStatus"));
		Activity open = open(TalentResumeOpenSettingActivity.class, setting);
		assertTrue(((RadioButton) open.findViewById(R.id.rb_resume_open)).isChecked());
		((RadioButton) open.findViewById(R.id.rb_resume_hide)).performClick();
		// Tapping hide saves right away, and result code 101 appears once the server has answered.
		assertTrue(until(() -> shadowOf(open).getResultCode() == 101));

		Activity again = open(TalentVideoResumeActivity.class, null);
		again.findViewById(R.id.tv_open_setting).performClick();
		// After hiding, a fresh resume screen passes "0".
		assertEquals("0", started(again, TalentResumeOpenSettingActivity.class).getStringExtra("resumeStatus"));
		again.findViewById(R.id.tv_refresh_resume).performClick();
		// The refresh is confirmed only by its toast, so the test polls for it.
		assertTrue(until(() -> "简历已刷新".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void saveBodyFigureAndRemarks() throws Exception {
		Activity body = open(BodyFeatureActivity.class, null);
		((EditText) body.findViewById(R.id.et_height)).setText("175");
		((EditText) body.findViewById(R.id.et_weight)).setText("65");
		body.findViewById(R.id.ll_save).performClick();
		assertTrue(until(body::isFinishing));
		// The body screen finishes with result code 101.
		assertEquals(101, shadowOf(body).getResultCode());
		Activity again = open(BodyFeatureActivity.class, null);
		// A reopened body screen must read the saved height back.
		assertEquals("175", ((EditText) again.findViewById(R.id.et_height)).getText().toString());

		// The remarks screen is started with the resumeId and extramessage extras, here with empty
		// remarks.
		Activity extra = open(ExtraMessageActivity.class, new Intent().putExtra("resumeId", "1001").putExtra("extramessage", ""));
		((EditText) extra.findViewById(R.id.tv_edit_extraMessage)).setText("可接受出差");
		extra.findViewById(R.id.icon_save).performClick();
		assertTrue(until(extra::isFinishing));
		// Unlike the body screen, it finishes with result code 100 and returns the new text in its
		// extramessage extra.
		assertEquals(100, shadowOf(extra).getResultCode());
		assertEquals("可接受出差", shadowOf(extra).getResultIntent().getStringExtra("extramessage"));
	}
}
