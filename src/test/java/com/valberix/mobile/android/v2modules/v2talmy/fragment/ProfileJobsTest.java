/*
 * Covers the talent's profile forms against the stub server: completing the profile after sign-up,
 * uploading a head picture taken with the camera, and editing the basic info. Screens the forms
 * would open to pick something (city, post, camera) are never run. Instead the test checks the
 * launched intent and hands the form a result directly with receiveResult. Two tests then reopen
 * their form to see the saved values come back, while the picture test reads the stored address
 * through the user-info repository.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoicePostActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentBasicMessageAvtivity;

import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Completing the profile after sign-up, and editing the basic info later. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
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
	public void completeProfileWithCityAndPostThenGoHome() {
		// Opened without an intent, as it is after sign-up; it already shows the logged-in
		// talent's name.
		Activity form = open(TalentCompleteInfoActivity.class, null);
		assertTrue(shown(form), shown(form).contains("李明"));
		assertTrue(form.findViewById(R.id.st_user_name).findViewById(R.id.tv_sel_text).requestFocus()); // the hint moves aside on focus
		type(form, R.id.st_user_name, "王芳");
		tap(form.findViewById(R.id.st_user_expect_city));
		// The city picker is never run: its answer arrives as result code 102 with the city code
		// and name in the key and value extras.
		shadowOf(form).receiveResult(started(form, ChoiceCityActivity.class), 102, new Intent().putExtra("key", "310100").putExtra("value", "上海"));
		tap(form.findViewById(R.id.st_user_expect_post));
		// Same for the post picker, answered with result code 104.
		shadowOf(form).receiveResult(started(form, ChoicePostActivity.class), 104, new Intent().putExtra("key", "10102").putExtra("value", "Android"));
		assertTrue(AppHost.clickText(form.getWindow().getDecorView(), "开启"));
		// settle lets the save reach the server before the form is checked for having started the
		// home screen.
		settle();
		started(form, V4TalentHomeActivity.class);
		assertTrue(form.isFinishing());

		// Opening the form again reads the profile back, and all three new values must show.
		Activity again = open(TalentCompleteInfoActivity.class, null);
		String s = shown(again);
		assertTrue(s, s.contains("王芳") && s.contains("上海") && s.contains("Android"));
	}

	@Test
	public void takeHeadPictureIsUploaded() throws Exception {
		Activity form = open(TalentCompleteInfoActivity.class, null);
		assertTrue(AppHost.clickText(form.getWindow().getDecorView(), "上传头像"));
		// tapInDialog finds the sheet item by its text in the latest dialog and clicks it.
		tapInDialog("拍照");
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture is written to image.jpg in external storage before the result arrives.
		picture(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "image.jpg"));
		// RESULT_OK comes with no data intent, so only the file on disk carries the picture.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(until(() -> ShadowToast.showedToast("图片上传成功")));
		// The stored head picture address is read through the repository, not from the screen, and
		// must lie under /files/.
		String pic = (String) new com.valberix.mobile.android.v2modules.v2login.repository.UserInfoRepository(form).fetchUserInfo().get("userHeadPic");
		assertTrue(pic, pic.contains("/files/"));
	}

	@Test
	public void editBasicInfoIsSavedAndShownNextTime() {
		Activity form = open(TalentBasicMessageAvtivity.class, null);
		assertTrue(shown(form), shown(form).contains("李明") && shown(form).contains("liming@example.com"));
		type(form, R.id.st_user_name, "张伟");
		assertTrue(form.findViewById(R.id.st_user_email).findViewById(R.id.tv_sel_text).requestFocus()); // the hint moves aside on focus
		type(form, R.id.st_user_email, "zw@example.com");
		assertTrue(AppHost.clickText(form.getWindow().getDecorView(), "保存"));
		settle();
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		// On save the screen sets result code 101 for its caller and finishes.
		assertEquals(101, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());

		// A fresh screen must show both edited values read back.
		Activity again = open(TalentBasicMessageAvtivity.class, null);
		assertTrue(shown(again), shown(again).contains("张伟") && shown(again).contains("zw@example.com"));
	}
}
