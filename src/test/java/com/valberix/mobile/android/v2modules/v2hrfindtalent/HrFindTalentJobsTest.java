package com.valberix.mobile.android.v2modules.v2hrfindtalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.PickPostAdapter;
import com.valberix.mobile.android.v3modules.hrnearbyresume.activity.HrNearbyResumeActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;
import com.valberix.mobile.android.v3modules.v3hrfindtalent.fragment.HrfindTalentForCustomFragment;
import com.valberix.mobile.android.v3modules.v3hrhome.activity.HrforResumeIntentionActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSearchTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** HR finds talents (keyword search with history, filter and shortlist, matched, nearby). */
@RunWith(RobolectricTestRunner.class)
public class HrFindTalentJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456", "1"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		AppHost.settle(2000);
		return a;
	}

	/** Lets the app's requests to the server (real time) answer and their results reach the screen. */
	static void settle() {
		AppHost.settle(2500);
	}

	/** Ticks a row's box; a late reload of the list forgets the ticks, so it is ticked again until the list keeps it. */
	static View check(ListView list, int at) {
		android.widget.ListAdapter a = list.getAdapter();
		if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
		PickPostAdapter talents = (PickPostAdapter) a;
		for (int i = 0; i < 4 && talents.getSelectedIds("resumeId").isEmpty(); i++) {
			CheckBox box = (CheckBox) list.getChildAt(at - list.getFirstVisiblePosition()).findViewById(R.id.id_check);
			if (box.isChecked()) box.performClick();
			box.performClick();
			settle();
		}
		assertEquals("1001", talents.getSelectedIds("resumeId"));
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	@Test
	public void searchByKeywordListsTalentsAndKeepsHistory() {
		HrSearchTalentActivity search = open(HrSearchTalentActivity.class, null);
		((EditText) search.findViewById(R.id.et_search_view)).setText("Java");
		assertTrue(AppHost.clickText(search.getWindow().getDecorView(), "搜索"));
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(HrPickTalentActivity.class.getName(), next.getComponent().getClassName());
		HrPickTalentActivity pick = open(HrPickTalentActivity.class, next);
		assertTrue(AppHost.texts(pick).toString(), AppHost.texts(pick).contains("李明"));

		// the keyword is now in the history of the search screen's 推荐 tab
		HrSearchTalentActivity again = open(HrSearchTalentActivity.class, null);
		assertTrue(AppHost.clickText(again.getWindow().getDecorView(), "推荐"));
		AppHost.idle(500);
		ListView history = (ListView) again.findViewById(R.id.lv_search_history_view);
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		assertEquals("Java", shadowOf(again).getNextStartedActivity().getStringExtra("searchStr"));

		// the 职位 tab: a picked post lists the talents who want it
		android.widget.ExpandableListView posts = (android.widget.ExpandableListView) again.findViewById(R.id.elv_post);
		posts.expandGroup(0);
		AppHost.idle(300);
		posts.performItemClick(posts.getChildAt(1), 1, 0); // 后端开发 › Java
		Intent byPostIntent = shadowOf(again).getNextStartedActivity();
		assertEquals(HrPickTalentActivity.class.getName(), byPostIntent.getComponent().getClassName());
		HrPickTalentActivity byPost = open(HrPickTalentActivity.class, byPostIntent);
		assertTrue(AppHost.texts(byPost).toString(), AppHost.texts(byPost).containsAll(java.util.Arrays.asList("Java", "李明")));
	}

	@Test
	public void shortlistCheckedTalent() {
		HrPickTalentActivity pick = open(HrPickTalentActivity.class, new Intent().putExtra("searchStr", "全部"));
		settle(); // the list loads twice: let both answers arrive before checking a row
		ListView list = findList(pick.getWindow().getDecorView());
		assertTrue(AppHost.texts(pick).toString(), AppHost.texts(pick).contains("李明"));
		int at = rowWith(list, "李明");
		View row = check(list, at);
		assertTrue(AppHost.clickText(pick.getWindow().getDecorView(), "加入初选"));
		AppHost.settle(2000);
		assertEquals("加入初选成功，在“我-简历管理”里查看", ShadowToast.getTextOfLatestToast());
		// the shortlisted talent is now among my received resumes
		HrResumeManagerActivity received = open(HrResumeManagerActivity.class, null);
		rowWith(findList(received.getWindow().getDecorView()), "李明");
		// opening a row shows that talent's resume
		list.performItemClick(row, at, 0);
		Intent detail = shadowOf(pick).getNextStartedActivity();
		assertEquals(HrSeeTalentResumeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("talId"));
		// a filter nobody matches (work experience 10年以上) leaves no rows: the app's retry without the login is answered too
		for (android.support.v4.app.Fragment f : pick.getSupportFragmentManager().getFragments())
			if (f instanceof com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrPickTalentFragment) ((com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrPickTalentFragment) f).threePositionClick(list);
		settle();
		ListView exp = findList(shadowOf(pick.getApplication()).getLatestPopupWindow().getContentView());
		for (int i = 1; i <= exp.getAdapter().getCount(); i++) if (String.valueOf(exp.getAdapter().getItem(i)).startsWith("10年以上")) exp.performItemClick(null, i - 1, 0); // items count from 1: row i - 1
		settle();
		assertFalse("no talent matches: " + AppHost.texts(pick), AppHost.texts(pick).contains("李明"));
	}

	/** The list position of the first row that shows this text. */
	static int rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> t = new ArrayList<String>();
			texts(list.getChildAt(i), t);
			if (t.contains(text)) return list.getFirstVisiblePosition() + i;
		}
		throw new AssertionError("no row shows " + text);
	}

	static void texts(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void talentsMatchedToMyChosenPost() {
		// its home (HrLoginedHomeActivity tab 2) does not start yet: the tab's fragment is hosted alone
		AppHost.FragmentHost home = open(AppHost.FragmentHost.class, AppHost.host(HrfindTalentForCustomFragment.class)); // the HR home's find-talent tab
		assertEquals(AppHost.texts(home).toString(), 1, java.util.Collections.frequency(AppHost.texts(home), "李明")); // the recommended rows leave out the expected ones
		assertTrue(AppHost.texts(home).toString(), AppHost.clickText(home.getWindow().getDecorView(), "定制人才"));
		Intent choose = shadowOf(home).getNextStartedActivity();
		HrforResumeIntentionActivity posts = open(HrforResumeIntentionActivity.class, choose);
		ListView list = findList(posts.getWindow().getDecorView());
		int at = rowWith(list, "Java开发工程师");
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
		assertEquals(101, shadowOf(posts).getResultCode());
		shadowOf(home).receiveResult(choose, 101, shadowOf(posts).getResultIntent());
		AppHost.settle(2000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// the post stays bound: a new home screen shows it on the bar
		AppHost.FragmentHost later = open(AppHost.FragmentHost.class, AppHost.host(HrfindTalentForCustomFragment.class));
		TextView bar = (TextView) later.findViewById(R.id.fl_for_post_intention).findViewById(R.id.tv_post_name);
		assertEquals("Java开发工程师", bar.getText().toString());
	}

	@Test
	public void nearbyTalentsCanBeShortlisted() {
		HrNearbyResumeActivity near = open(HrNearbyResumeActivity.class, null);
		settle();
		ListView list = findList(near.getWindow().getDecorView());
		check(list, rowWith(list, "李明"));
		assertTrue(AppHost.clickText(near.getWindow().getDecorView(), "加入初选"));
		AppHost.settle(2000);
		assertEquals("加入初选成功，在“我-简历管理”里查看", ShadowToast.getTextOfLatestToast());
	}

	static ListView findList(View v) {
		if (v instanceof ListView && v.isShown()) return (ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}
}
