/*
 * Covers the HR post screens against a stub server created for each test: publishing a post,
 * closing, reopening and editing one post, and the post-management list. Picker screens never run.
 * pick answers the intent that the row started with a key/value result under the given result
 * code. List rows are located by post name through findList and rowOf. After a change, several
 * checks build a fresh copy of a screen so they see state reloaded from the server. Asynchronous
 * results are awaited with the until helpers rather than fixed sleeps.
 */
package com.valberix.mobile.android.v2modules.v2hrmy;

import static com.valberix.mobile.android.v2modules.v2hrmy.HrScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.switchbtn.SwitchButton;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEditPostActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostPublishAvtivity;
import com.valberix.mobile.android.v3modules.v3hrreleasepost.activity.HrReleasePostActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** HR posts: publish/edit a post and share it, open/close one post, manage my posts. */
@RunWith(RobolectricTestRunner.class)
public class HrPostJobsTest {
	/**
	 * The HR account phone every test logs in with.
	 */
	private static final String HR = "13800000002";
	private StubServer server;

	@Before
	public void setUp() { server = AppHost.startServer(); }

	@After
	public void tearDown() { server.stop(); }

	@Test
	public void publishNewPostThenShareItAndSeeItInMyPosts() {
		final Activity a = loggedIn(HR, HrPostPublishAvtivity.class, null);
		a.findViewById(R.id.right_text_btn).performClick();
		// Saving the empty form is refused for the missing post name.
		untilToast("请填写职位名称");

		// Choosing a post class makes the screen fill the description field asynchronously, hence
		// the poll on the intro text.
		pick(a, R.id.st_post_classes, 104, "10101", "Java");
		until(() -> "负责后端服务的设计与开发，熟悉Spring与MySQL。".equals(((EditText) a.findViewById(R.id.et_entp_intro)).getText().toString()));
		pick(a, R.id.st_city, 102, "110100", "北京");
		type(a, R.id.st_post_name, "Java高级工程师");
		type(a, R.id.st_post_peoplenum, "2");
		a.findViewById(R.id.right_text_btn).performClick();
		// Publishing finishes the screen and then starts the release screen with the company id.
		until(() -> a.isFinishing());
		Intent release = shadowOf(a).getNextStartedActivity();
		assertEquals(HrReleasePostActivity.class.getName(), release.getComponent().getClassName());
		assertEquals("2001", release.getStringExtra("entpId"));

		final Activity r = Robolectric.buildActivity(HrReleasePostActivity.class, release).setup().get();
		r.findViewById(R.id.share_release).performClick();
		// The share popup shows asynchronously, so the test polls for it before checking that it
		// is showing.
		until(() -> shadowOf(r.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(r.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The header's right icon leads on to post management.
		r.findViewById(R.id.right_icon_btn).performClick();
		Intent manage = shadowOf(r).getNextStartedActivity();
		assertEquals(HrPostMangeAvtivity.class.getName(), manage.getComponent().getClassName());
		// A freshly built management screen lists the newly published post.
		untilShown(Robolectric.buildActivity(HrPostMangeAvtivity.class, manage).setup().get(), "Java高级工程师");
	}

	@Test
	public void closeThenReopenOnePostAndEditItWithAVideo() throws Exception {
		// The same intent is reused for every copy of the edit screen in this test.
		Intent post = new Intent().putExtra("postId", "3002").putExtra("status", true);
		Activity a = loggedIn(HR, HrPostEditActivity.class, post);
		untilShown(a, "Android开发工程师");
		final TextView toggle = (TextView) a.findViewById(R.id.tv_close_open_post);
		assertEquals("关闭职位", toggle.getText().toString());
		toggle.performClick();
		untilToast("职位已关闭");
		assertEquals("开启职位", toggle.getText().toString());
		// A second screen for the same post confirms that the closed state came from the server.
		Activity again = Robolectric.buildActivity(HrPostEditActivity.class, post).setup().get();
		final TextView againToggle = (TextView) again.findViewById(R.id.tv_close_open_post);
		until(() -> "开启职位".equals(againToggle.getText().toString()));
		// The first screen's toggle is clicked again to reopen the post.
		toggle.performClick();
		until(() -> "关闭职位".equals(toggle.getText().toString()));

		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "编辑职位"));
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(HrEditPostActivity.class.getName(), edit.getComponent().getClassName());
		final Activity e = Robolectric.buildActivity(HrEditPostActivity.class, edit).setup().get();
		untilShown(e, "Android开发工程师");
		assertTrue(AppHost.clickText(e.getWindow().getDecorView(), "拍摄视频"));
		// Answers the recorder intent with a video named post.mp4 and lets the upload run.
		recordAndUpload(e, shadowOf(e).getNextStartedActivityForResult().intent, "post.mp4");
		// After the upload, the check-state label switches to its review text.
		until(() -> "审核中".contentEquals(((TextView) e.findViewById(R.id.tv_video_check_state)).getText()));
		type(e, R.id.st_post_name, "Android资深工程师");
		e.findViewById(R.id.right_text_btn).performClick();
		until(() -> e.isFinishing());
		// Saving finishes the edit screen and leads to the release screen.
		assertEquals(HrReleasePostActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(HrPostEditActivity.class, post).setup().get();
		untilShown(shown, "Android资深工程师");
		assertEquals(View.VISIBLE, shown.findViewById(R.id.fl_player_layout).getVisibility()); // the post now has its video
	}

	@Test
	@Config(qualifiers = "h2000dp") // a tall screen, so all the rows are laid out
	public void manageMyPostsCloseRefreshDeleteAndOpen() {
		final Activity m = loggedIn(HR, HrPostMangeAvtivity.class, new Intent().putExtra("entpId", "2001"));
		final ListView list = findList(m.getWindow().getDecorView());
		until(() -> AppHost.texts(m).containsAll(Arrays.asList("Java开发工程师", "Android开发工程师", "产品经理")));
		m.findViewById(R.id.right_icon_btn).performClick(); // share my company from the header
		until(() -> shadowOf(m.getApplication()).getLatestPopupWindow() != null);
		// Dismissed once it has shown, so the list rows are used without the popup open.
		shadowOf(m.getApplication()).getLatestPopupWindow().dismiss();
		SwitchButton sw = (SwitchButton) rowOf(list, "产品经理").findViewById(R.id.btn_item_switch);
		assertTrue(sw.getValue());
		sw.performClick(); // 取消 leaves the post open, and the switch shows it open again
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		AppHost.idle(300);
		// Re-fetched after the dialog, as the list may have re-bound its row views.
		sw = (SwitchButton) rowOf(list, "产品经理").findViewById(R.id.btn_item_switch);
		assertTrue(sw.getValue());
		sw.performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		untilToast("关闭职位成功!");
		// The switch for that row turns off once the list reflects the closed post.
		until(() -> !((SwitchButton) rowOf(list, "产品经理").findViewById(R.id.btn_item_switch)).getValue());

		rowOf(list, "Java开发工程师").findViewById(R.id.btn_item_refresh).performClick();
		untilToast("刷新成功!");
		// The idle lets the list settle after the refresh before a row is measured for the swipe.
		AppHost.idle(1000);

		View java = rowOf(list, "Java开发工程师");
		// The row's vertical centre in list coordinates, used as the height of the swipe.
		float y = java.getTop() + java.getHeight() / 2f;
		// A right-to-left swipe across the row, from 5 px short of the right edge to 5 px from the
		// left, 100 ms apart; the list answers it with a delete.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, y, 0));
		untilToast("删除成功!");
		until(() -> !AppHost.texts(m).contains("Java开发工程师"));

		View android = rowOf(list, "Android开发工程师");
		int pos = list.getPositionForView(android);
		// A normal item click on the remaining row opens its edit screen with the post id and open
		// status.
		list.performItemClick(android, pos, list.getItemIdAtPosition(pos));
		Intent open = shadowOf(m).getNextStartedActivity();
		assertEquals(HrPostEditActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3002", open.getStringExtra("postId"));
		assertTrue(open.getBooleanExtra("status", false));
	}

	/** Taps a picker row and hands back the picker screen's answer. */
	private static void pick(Activity a, int rowId, int resultCode, String key, String value) {
		a.findViewById(rowId).findViewById(R.id.rl_sel_layout).performClick();
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		// The result carries key and value extras; the 200 ms idle lets the screen apply them
		// before the next step.
		shadowOf(a).receiveResult(picker, resultCode, new Intent().putExtra("key", key).putExtra("value", value));
		AppHost.idle(200);
	}

	/**
	 * Scans only the list's current child views, so the named row must be laid out. It throws
	 * AssertionError rather than returning null, so a missing row fails the test clearly.
	 */
	private static View rowOf(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_post_name);
			if (t != null && name.contentEquals(t.getText())) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + name);
	}

	/**
	 * Depth-first search returning the first ListView found under the view, or null if there is
	 * none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}
}
