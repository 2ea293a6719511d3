package com.valberix.mobile.android.v2modules.v2talmy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** J105-J108: the workplace circle (all or one topic; like, share, report), a post with its comments, my posts and deleting one,
 *  publishing a post under a chosen topic. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsWip {
	static final String POST = "第一次视频面试，记得提前调试摄像头！";
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static boolean until(BooleanSupplier done) {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) AppHost.idle(200);
		return done.getAsBoolean();
	}

	static Activity open(Class<? extends Activity> c, Intent i, String text) {
		Activity a = Robolectric.buildActivity(c, i).setup().get();
		assertTrue(AppHost.texts(a).toString(), until(() -> AppHost.texts(a).contains(text)));
		return a;
	}

	static View row(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		return lv.getChildAt(1);
	}

	/** The detail's texts with its list scrolled to the last comment. */
	static java.util.List<String> lastRowTexts(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refreshlist)).getRefreshableView();
		lv.setSelection(lv.getCount() - 1);
		AppHost.idle(100);
		System.out.println("DBG count " + lv.getCount() + " children " + lv.getChildCount() + " h " + lv.getHeight() + " first " + lv.getFirstVisiblePosition() + " adapter " + lv.getAdapter());
		if (lv.getCount() > 2) { View r = lv.getAdapter().getView(2, null, lv); System.out.println("DBG row " + r + " " + (r == null ? "" : find(r, "感谢分享"))); }
		return AppHost.texts(a);
	}

	/** Taps the item of the latest bottom sheet whose text is given. */
	static void sheet(String item) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = find(d.getWindow().getDecorView(), item);
		v.performClick();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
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
		assertTrue(until(() -> "1".equals(((TextView) row.findViewById(R.id.tv_action_zambia)).getText().toString())));
		row.findViewById(R.id.ll_share_layout).performClick();
		assertTrue(until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
		row.findViewById(R.id.ll_time_operation).performClick();
		sheet("举报");
		assertEquals(FeedBackActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.tv_type).performClick();
		Intent type = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals("7002", type.getStringExtra("typeId"));
		Activity typed = open(TalentDynamicTypeCircleActivity.class, type, POST);
		assertEquals("1", ((TextView) row(typed).findViewById(R.id.tv_action_zambia)).getText().toString());
	}

	@Test
	public void postShowsCommentsAndTakesOne() {
		Activity list = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), POST);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		lv.performItemClick(row(list), 1, 0);
		Activity a = open(TalentMyDenamicDetailActivity.class, Shadows.shadowOf(list).getNextStartedActivity(), POST);
		((EditText) a.findViewById(R.id.et_comment_content)).setText("感谢分享");
		a.findViewById(R.id.tv_comment_send).performClick();
		assertTrue(until(() -> lastRowTexts(a).contains("感谢分享")));
		Activity again = Robolectric.buildActivity(TalentMyDenamicDetailActivity.class, new Intent().putExtra("id", "7101")).setup().get();
		assertTrue(until(() -> lastRowTexts(again).contains("感谢分享")));
	}

	@Test
	public void myPostsCanBeDeleted() {
		Activity a = open(TalentMyDynamicCircleActivity.class, new Intent(), POST);
		row(a).findViewById(R.id.ll_time_operation).performClick();
		sheet("删除");
		assertTrue(until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(until(() -> !AppHost.texts(a).contains(POST)));
	}

	@Test
	public void publishesUnderChosenTopic() {
		Activity circle = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), POST);
		circle.findViewById(R.id.icon_add).performClick();
		Intent start = Shadows.shadowOf(circle).getNextStartedActivity();
		Activity a = open(TalentDynamicPublishTopTicActivity.class, start, "发布");
		a.findViewById(R.id.right_text_btn).performClick();
		assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_comment_content)).setText("新年求职加油");
		((CheckBox) a.findViewById(R.id.cb_anonymity)).setChecked(true);
		a.findViewById(R.id.right_text_btn).performClick();
		Intent choose = Shadows.shadowOf(a).getNextStartedActivity();
		Activity topics = open(TalentChoiceTopticActivity.class, choose, "面试分享");
		ListView lv = ((PullToRefreshListView) topics.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		lv.performItemClick(lv.getChildAt(3), 3, 0);
		assertTrue(topics.isFinishing());
		Shadows.shadowOf(a).receiveResult(choose, Shadows.shadowOf(topics).getResultCode(), Shadows.shadowOf(topics).getResultIntent());
		assertTrue(until(a::isFinishing));
		Activity again = open(TalentDynamicCircleActivity.class, new Intent().putExtra("skipid", "1"), "新年求职加油");
		assertTrue(AppHost.texts(again).contains("匿名用户"));
		assertFalse(AppHost.texts(again).contains("面试分享") && !AppHost.texts(again).contains("新年求职加油"));
	}
}
