/*
 * Exercises the workplace circle screens of a logged-in talent against a stub server that is
 * started and logged into before each test. Each test opens a screen through open(), which waits
 * until the seeded post's text appears, and then works on the first post row found by row(). Taps
 * that start other screens are followed by reading the started intent and building that screen
 * from it. Bottom-sheet choices go through sheet() and find(), which search the latest dialog's
 * views for an exact text. Persistence is checked by rebuilding a screen, or by querying the list
 * model directly, after an action.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valberix.mobile.android.modules.system.activity.FeedBackActivity;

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

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The workplace circle (all or one topic; like, share, report), a post with its comments, my posts and deleting one,
 *  publishing a post under a chosen topic. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
	/**
	 * Text of the seeded post that every test waits for before acting.
	 */
	static final String POST = "第一次视频面试，记得提前调试摄像头！";
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		// The bare activity is only a context for the talent's login, which the circle screens
		// need.
		AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Waits up to 30 s, then returns the condition's value at that moment instead of the waiter's
	 * own result.
	 */
	static boolean until(BooleanSupplier done) {
		AppHost.until(done, 30);
		return done.getAsBoolean();
	}

	static Activity open(Class<? extends Activity> c, Intent i, String text) {
		Activity a = Robolectric.buildActivity(c, i).setup().get();
		// The texts shown become the failure message when the expected text never appears.
		assertTrue(AppHost.texts(a).toString(), until(() -> AppHost.texts(a).contains(text)));
		return a;
	}

	static View row(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// A post row is recognised by its like layout, which skips header and footer children;
		// null is returned when no post is laid out.
		for (int i = 0; i < lv.getChildCount(); i++) if (lv.getChildAt(i).findViewById(R.id.ll_zambia_layout) != null) return lv.getChildAt(i);
		return null;
	}

	/** Whether the detail list's last row (the newest comment; a footer follows it) shows the text. */
	static boolean lastRowShows(Activity a, String text) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refreshlist)).getRefreshableView();
		// getCount() - 2 skips the footer at the end: with 5 items, position 3 is read. The row is
		// built fresh through getView with no convertView, so it reflects the adapter's data even
		// when the row is not laid out on screen.
		return find(lv.getAdapter().getView(lv.getCount() - 2, null, lv), text) != null;
	}

	/** Taps the item of the latest bottom sheet whose text is given. */
	static void sheet(String item) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = find(d.getWindow().getDecorView(), item);
		v.performClick();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		// Depth-first over the children, returning the first TextView whose whole text equals the
		// one given.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	@Test
	public void circleLikesSharesReportsAndFilters() {
		Activity a = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), POST);
		View row = row(a);
		row.findViewById(R.id.ll_zambia_layout).performClick();
		// One tap must bring the like count to exactly 1.
		assertTrue(until(() -> "1".equals(((TextView) row.findViewById(R.id.tv_action_zambia)).getText().toString())));
		assertTrue(AppHost.clickText(row, "分享"));
		// Sharing is seen only as a popup window being shown.
		assertTrue(until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
		assertTrue(AppHost.clickText(row, "更多"));
		sheet("举报");
		// Reporting hands over to the feedback screen.
		assertEquals(FeedBackActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.tv_type).performClick();
		Intent type = Shadows.shadowOf(a).getNextStartedActivity();
		// The topic label opens that topic's own circle, identified by typeId 7002.
		assertEquals("7002", type.getStringExtra("typeId"));
		Activity typed = open(TalentDynamicTypeCircleActivity.class, type, POST);
		// The like made above is shown again in the topic's list, so it was kept by the server and
		// not only on the row.
		assertEquals("1", ((TextView) row(typed).findViewById(R.id.tv_action_zambia)).getText().toString());
	}

	@Test
	public void postShowsCommentsAndTakesOne() {
		Activity list = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), POST);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Position 1 is the seeded post's row.
		lv.performItemClick(null, 1, 0);
		Activity a = open(TalentMyDenamicDetailActivity.class, Shadows.shadowOf(list).getNextStartedActivity(), POST);
		a.findViewById(R.id.tv_comment_send).performClick(); // an empty send first: the comment after it still goes
		((EditText) a.findViewById(R.id.et_comment_content)).setText("感谢分享");
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "发送"));
		// A new comment is expected as the last data row of the detail list.
		assertTrue(until(() -> lastRowShows(a, "感谢分享")));
		// A freshly built detail screen for id 7101 still lists the comment, showing that the
		// server stored it.
		Activity again = Robolectric.buildActivity(TalentMyDenamicDetailActivity.class, new Intent().putExtra("id", "7101")).setup().get();
		assertTrue(until(() -> lastRowShows(again, "感谢分享")));
	}

	@Test
	public void myPostsCanBeDeleted() {
		Activity a = open(TalentMyDynamicCircleActivity.class, new Intent(), POST);
		// The row's time and operation area opens the sheet that offers deletion.
		row(a).findViewById(R.id.ll_time_operation).performClick();
		sheet("删除");
		assertTrue(until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		// The post must also leave the list, not just trigger the toast.
		assertTrue(until(() -> !AppHost.texts(a).contains(POST)));
	}

	@Test
	public void publishesUnderChosenTopic() throws Exception {
		Activity circle = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), POST);
		assertTrue(AppHost.clickText(circle.getWindow().getDecorView(), "添加"));
		Intent start = Shadows.shadowOf(circle).getNextStartedActivity();
		Activity a = open(TalentDynamicPublishTopTicActivity.class, start, "发布");
		a.findViewById(R.id.right_text_btn).performClick();
		// Publishing with no text is refused with this toast.
		assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_comment_content)).setText("新年求职加油");
		((CheckBox) a.findViewById(R.id.cb_anonymity)).setChecked(true);
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "图片"));
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "从手机相册选择"));
		// The album choice starts the app's own picture list screen.
		Intent album = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(com.valberix.mobile.android.v2modules.v2common.utils.pickpicture.ImgFileListActivity.class.getName(), album.getComponent().getClassName());
		java.io.File photo = java.io.File.createTempFile("pick", ".jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		// A small 40x30 JPEG stands in for the user's pick.
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		java.util.ArrayList<String> files = new java.util.ArrayList<String>(java.util.Collections.singletonList(photo.getAbsolutePath()));
		// Returns result code 100 with the picked path under the extra files, as the picture list
		// would.
		Shadows.shadowOf(a).receiveResult(album, 100, new Intent().putStringArrayListExtra("files", files));
		// The first thumbnail slot becomes visible once the picture is taken in.
		assertTrue(a.findViewById(R.id.fl_image_one).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.right_text_btn).performClick();
		// With text present, publishing first asks for a topic.
		Intent choose = Shadows.shadowOf(a).getNextStartedActivity();
		Activity topics = open(TalentChoiceTopticActivity.class, choose, "面试分享");
		ListView lv = ((PullToRefreshListView) topics.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Picking the row at position 3 returns the topic and closes the chooser.
		lv.performItemClick(null, 3, 0);
		assertTrue(topics.isFinishing());
		// The chooser's result is passed back by hand, because the publish screen is built
		// separately and would not receive it otherwise.
		Shadows.shadowOf(a).receiveResult(choose, Shadows.shadowOf(topics).getResultCode(), Shadows.shadowOf(topics).getResultIntent());
		// The publish screen finishes once the post is sent.
		assertTrue(until(a::isFinishing));
		Activity again = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), "新年求职加油");
		// The anonymity box makes the author show as 匿名用户.
		assertTrue(AppHost.texts(again).contains("匿名用户"));
		assertTrue(AppHost.texts(again).contains("面试分享"));
		// Queries the list model directly; its first entry is the newest post, and its img0 ending
		// in .jpg shows the picture was uploaded with it.
		java.util.Map<String, Object> post = new com.valberix.mobile.android.v2modules.v2talmy.model.DynamicListModel(again).refreshFreshData("").get(0);
		assertEquals("新年求职加油", String.valueOf(post.get("dynamicContent")));
		assertTrue(String.valueOf(post.get("img0")).endsWith(".jpg"));
	}
}
