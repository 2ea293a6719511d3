/*
 * Robolectric tests cover live-cast previews: a talent follows a preview and joins its group, and
 * an HR publishes, chooses and deletes one. The class also holds static helpers that other cast
 * test classes import. open logs a user in and rebuilds the screen. find searches a view tree for
 * an exact shown text, row climbs from that text to its list row, and clickRow clicks the row as
 * an item and waits for the requests that follow.
 */
package com.valberix.mobile.android.v3modules.v3common.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.CommonStartCastOrderFragment;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.ChatRoomActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Cast previews - browse and follow, list mine and delete, publish one, choose one. */
@RunWith(RobolectricTestRunner.class)
public class CastPreviewJobsTest {
	/**
	 * The stub server for the running test, created in setUp and stopped in tearDown.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The activity is built twice. The first instance only gives login a context. The second
	 * starts after login, so its first requests carry the new session. The login must return
	 * non-null, or the test stops here.
	 */
	public static <T extends Activity> T open(Class<T> type, Intent intent, String phone, String userType) {
		Activity first = Robolectric.buildActivity(type, intent).setup().get();
		assertNotNull(AppHost.login(first, phone, "123456", userType));
		// userType "1" (HR in these tests) enables StateFlag, and any other value, such as "0",
		// disables it. Later role switches set it the same way.
		if ("1".equals(userType)) StateFlag.enable(); else StateFlag.disable();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets background requests finish and their callbacks run. */
	public static void settle() {
		AppHost.settle(3000);
	}

	/** The shown view carrying this text (in the activity's window or the latest dialog). */
	public static View find(View root, String text) {
		// The search is depth-first and returns the first match. Only a TextView that is shown and
		// whose whole text equals the given one counts, so hidden views and partial matches are
		// skipped, and the result is null when nothing matches.
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	/** The list row that holds the given text (its view under the AdapterView). */
	public static View row(Activity activity, String text) {
		// When the text is missing, the failure message lists every text on the screen.
		View v = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no row showing " + text + " in " + AppHost.texts(activity), v);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		return v;
	}

	public static void clickRow(View row) {
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// The position comes from the row view and the id from the adapter, so the click reaches
		// the list's listener just as a real tap would.
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		// The wait lets the requests that the click starts finish before the test reads the
		// result.
		settle();
	}

	@Test
	public void talentFollowsAPreviewAndJoinsItsGroup() {
		// A talent (user type "0") opens the previews list.
		TalentFaceCastForeshowActivity a = open(TalentFaceCastForeshowActivity.class, new Intent(), "13800000001", "0");
		View row = row(a, "青云科技春季招聘直播");
		// The follow button inside the preview's row, and not the row itself, is clicked.
		row.findViewById(R.id.attention).performClick();
		settle();
		assertEquals("关注成功,在直播开始前我们会提醒您", ShadowToast.getTextOfLatestToast());
		// a fresh list (read back from the server) shows the preview followed
		TalentFaceCastForeshowActivity b = Robolectric.buildActivity(TalentFaceCastForeshowActivity.class).setup().get();
		settle();
		View again = row(b, "青云科技春季招聘直播");
		// After the follow, the list read back from the server shows the followed marker and hides
		// the follow button.
		assertEquals(View.VISIBLE, again.findViewById(R.id.live_foreshow_attentioned).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.live_foreshow_add_attention).getVisibility());
		// a tap on the preview joins its group and opens the group chat
		clickRow(again);
		Intent chat = Shadows.shadowOf(b).getNextStartedActivity();
		assertNotNull(chat);
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent's extras are compared as text, so the group id tid4101 can appear under
		// any key.
		assertTrue(String.valueOf(chat.getExtras()), String.valueOf(chat.getExtras()).contains("tid4101"));
	}

	@Test
	public void hrPublishesAPreviewThenChoosesAndDeletesIt() throws Exception {
		// An HR (user type "1") opens their own previews. The empty list shows the prompt to start
		// one.
		CommonCastOrderActivity list = open(CommonCastOrderActivity.class, new Intent(), "13800000003", "1");
		assertTrue(AppHost.texts(list).contains("赶快发起直播预告吧"));
		find(list.getWindow().getDecorView(), "发起直播预告").performClick();
		Intent start = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(CommonStartCastOrderActivity.class.getName(), start.getComponent().getClassName());

		CommonStartCastOrderActivity form = Robolectric.buildActivity(CommonStartCastOrderActivity.class, start).setup().get();
		AppHost.idle(500);
		// the cover: the album is asked for; the crop (the phone's) writes image.jpg, which the app uploads
		assertTrue(AppHost.clickText(form.getWindow().getDecorView(), "封面设置"));
		assertNotNull(Shadows.shadowOf(form).getNextStartedActivityForResult());
		// A 20 by 20 JPEG is written at external storage image.jpg before the crop result is
		// delivered, so the form finds a cover file to upload.
		File crop = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		crop.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(crop);
		android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The form's fragment is found among the support fragments, and the last
		// CommonStartCastOrderFragment that matches is kept.
		CommonStartCastOrderFragment fragment = null;
		for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) form).getSupportFragmentManager().getFragments())
			if (f instanceof CommonStartCastOrderFragment) fragment = (CommonStartCastOrderFragment) f;
		// startPhotoZoom starts the crop activity for a result. Its intent is then taken and
		// answered with RESULT_OK and a data extra.
		fragment.startPhotoZoom(Uri.fromFile(crop));
		Intent cropIntent = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(form).receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("data", "crop"));
		settle();
		// without a title the form refuses
		assertTrue(AppHost.clickText(form.getWindow().getDecorView(), "发布"));
		AppHost.idle(500);
		// The cover alone is not enough: publishing without a title only shows this toast.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.et_cast_order_title)).setText("张强的秋招宣讲");
		// The time field opens a popup picker, which is read from the application's shadow.
		form.findViewById(R.id.et_cast_order_time).performClick();
		AppHost.idle(500);
		android.widget.PopupWindow pop = Shadows.shadowOf(form.getApplication()).getLatestPopupWindow();
		assertNotNull(pop);
		// the user turns the day column to tomorrow, then taps 完成
		ViewGroup picker = (ViewGroup) pop.getContentView().findViewById(R.id.picker_day);
		((com.valberix.mobile.android.common.widget.picker.view.PickerView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setSelected(1);
		// 完成 closes the picker with the chosen day.
		find(pop.getContentView(), "完成").performClick();
		AppHost.idle(500);
		// With a cover, a title and a time set, publishing succeeds. The form finishes with result
		// code 101.
		assertTrue(AppHost.clickText(form.getWindow().getDecorView(), "发布"));
		settle();
		assertEquals("直播预告发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(101, Shadows.shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());

		// choosing one of my published previews returns it
		CommonChoiceMyCastOrderActivity choose = Robolectric.buildActivity(CommonChoiceMyCastOrderActivity.class).setup().get();
		// The chooser screen loads the HR's published previews from the server.
		settle();
		clickRow(row(choose, "张强的秋招宣讲"));
		// A chosen preview is returned with result 101, and its title is in castTitle.
		assertEquals(101, Shadows.shadowOf(choose).getResultCode());
		assertEquals("张强的秋招宣讲", Shadows.shadowOf(choose).getResultIntent().getStringExtra("castTitle"));

		// my list shows it (HR side), and deleting it removes it from the server
		CommonCastOrderActivity mine = Robolectric.buildActivity(CommonCastOrderActivity.class).setup().get();
		settle();
		// The list must show the preview time formatted as four digits, dash, two digits, dash,
		// two digits, a space, and then hours and minutes.
		assertTrue("the time as a date: " + AppHost.texts(mine), AppHost.texts(mine).stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")));
		// The delete button in the row opens an action sheet, which is the latest dialog.
		row(mine, "张强的秋招宣讲").findViewById(R.id.delete_cast_order).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		find(sheet.getWindow().getDecorView(), "删除").performClick();
		settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// After the deletion the row is gone from the same list, with no rebuild of the screen.
		assertNull(find(mine.getWindow().getDecorView(), "张强的秋招宣讲"));
	}
}
