/*
 * Exercises the campus activity screens for a talent account logged in before each test: the list
 * with its like button, the detail screen opened with toFlag 1 or 2, registration through a reason
 * dialog, and comments with text or a camera photo. Results are checked on screen through
 * AppHost.texts and again against the server by reloading data through ActivityListModel and
 * ActivityCommentModel. The static helpers list and until are also used by SchoolCourseJobsTest.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The campus activity list, an activity's detail (like, share), registering with a reason, commenting. */
@RunWith(RobolectricTestRunner.class)
public class SchoolActivityJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		// Role "0" with the talent phone, so every test here acts as that user.
		AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The first list view on screen that holds rows. */
	static ListView list(View v) {
		// A list qualifies only if it is shown and its adapter has at least one row, which passes
		// over hidden or empty lists. The search is depth first, so the first match in child order
		// wins.
		if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0) return (ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		// Null when no shown, non-empty list exists below v.
		return null;
	}

	/** Lets the app run until the condition holds (at most 10 s of app time). */
	static boolean until(java.util.function.BooleanSupplier done) {
		// AppHost.until receives 30 for the 10 s named above. The condition is read once more, so
		// the caller gets its final value instead of an assertion failure.
		AppHost.until(done, 30);
		return done.getAsBoolean();
	}

	static Map<String, Object> activity5001() {
		// Reloads the list through the model and compares activityId in string form, so both a
		// number and a text 5001 match; returns null if the activity is absent.
		for (Map<String, Object> m : new ActivityListModel(RuntimeEnvironment.getApplication()).refreshList())
			if ("5001".equals(String.valueOf(m.get("activityId")))) return m;
		return null;
	}

	static Activity detail(int toFlag) {
		// toFlag is an int extra and activityId a string. The tests use 1 for sharing and
		// registering and 2 for commenting.
		Intent intent = new Intent().putExtra("activityId", "5001").putExtra("toFlag", toFlag);
		Activity a = Robolectric.buildActivity(SchoolActivityDetailActivity.class, intent).setup().get();
		// Waits for the activity title, so every caller starts from a detail screen that has
		// loaded.
		until(() -> AppHost.texts(a).contains("青云科技校园宣讲会"));
		return a;
	}

	@Test
	public void listShowsActivitiesLikesAndOpensDetail() {
		Activity a = Robolectric.buildActivity(SchoolIndexActivity.class).setup().get();
		until(() -> AppHost.texts(a).contains("青云科技校园宣讲会"));
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("青云科技校园宣讲会"));
		assertTrue(AppHost.texts(a).containsAll(java.util.Arrays.asList("活动", "课程", "分享", "评论", "报名")));
		ListView lv = list(a.getWindow().getDecorView());
		View row = null;
		// Keeps the last visible child that has an activity title view.
		for (int i = 0; i < lv.getChildCount(); i++) if (lv.getChildAt(i).findViewById(R.id.tv_activity_title) != null) row = lv.getChildAt(i);
		View liked = row;
		// Tapping the like layout must make the row's count text read 1, and activity5001 then
		// confirms that the server recorded one like.
		liked.findViewById(R.id.ll_zambia_layout).performClick();
		assertTrue(until(() -> "1".equals(((TextView) liked.findViewById(R.id.tv_action_zambia)).getText().toString())));
		assertEquals("1", String.valueOf(activity5001().get("praiseSum")));
		// The item click uses the row's own position and must start the detail screen with the id
		// as a string extra.
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(SchoolActivityDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra("activityId"));
	}

	@Test
	public void detailShowsActivityAndShares() {
		Activity a = detail(1);
		List<String> texts = AppHost.texts(a);
		assertTrue(texts.toString(), texts.contains("青云科技校园宣讲会") && texts.contains("我要报名"));
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "分享"));
		// The share popup is read from the application shadow, because it is a popup window, not a
		// started activity.
		assertTrue(until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
		assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void registersWithReason() {
		Activity a = detail(1);
		a.findViewById(R.id.tv_action_option).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_input_ok).performClick();
		// The toast is read at once, so the refusal of an empty reason happens without any wait.
		assertEquals("请输入报名理由!", ShadowToast.getTextOfLatestToast());
		// The button is tapped again and the newest dialog fetched, so the reason is typed into a
		// fresh dialog.
		a.findViewById(R.id.tv_action_option).performClick();
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_input)).setText("想了解校招计划");
		d.findViewById(R.id.btn_input_ok).performClick();
		// Success shows as the button label changing and, on the server, as isRegist becoming 1.
		until(() -> "已报名".equals(((TextView) a.findViewById(R.id.tv_action_option)).getText().toString()));
		assertEquals("已报名", ((TextView) a.findViewById(R.id.tv_action_option)).getText().toString());
		assertEquals("1", String.valueOf(activity5001().get("isRegist")));
	}

	@Test
	public void commentsWithText() {
		Activity a = detail(2);
		a.findViewById(R.id.tv_comment_send).performClick(); // an empty send first: the comment after it still goes
		((EditText) a.findViewById(R.id.et_comment_content)).setText("期待宣讲会");
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "发送"));
		until(() -> AppHost.texts(a).contains("期待宣讲会"));
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("期待宣讲会"));
		// A second detail screen with toFlag 1 loads from the server, so the comment must have
		// been stored, not only shown locally.
		Activity again = detail(1);
		assertTrue(until(() -> AppHost.texts(again).contains("期待宣讲会")));
	}

	@Test
	public void commentsWithPhotoFromCamera() throws Exception {
		Activity a = detail(2);
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "图片"));
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "拍照"));
		// The camera and crop apps are played by hand: each must be asked for by its action, and
		// its result is fed back with receiveResult.
		Intent camera = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 32 by 18 JPEG is written at this path before the camera result is delivered.
		java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "image.jpg");
		photo.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(32, 18, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Shadows.shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Shadows.shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", "cropped"));
		assertTrue(until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
		// The upload counts as done only if the comments the server returns for 5001 mention a
		// .jpg file.
		assertTrue(String.valueOf(new com.valberix.mobile.android.v2modules.v2school.model.ActivityCommentModel(a).refreshComments("5001", null)).contains(".jpg"));
	}
}
