/*
 * Drives the HR resume-detail screen under Robolectric against a stub server, logging in as the HR
 * account before each test. Each test opens the detail screen with the same talent and resume
 * extras and clicks a control found by its visible text. Where a dialog appears, the test answers
 * it with confirm, then checks the latest toast or the next started intent. The recommend test
 * then logs in as a second account partway through, which replaces the HR session. Under that
 * account it follows the pushed talent from the resume list back into the detail screen.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.modules.htalentmng.activity.PushTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** HR on a talent's resume: view it, phone the talent, mark unsuitable / suitable, recommend to hiring leaders. */
@RunWith(RobolectricTestRunner.class)
public class HrResumeJobsTest {
	/**
	 * Created in setUp and stopped in tearDown, so each test gets its own server instance.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		// The HR account every test starts as; only the recommend test switches to another account
		// later.
		login("13800000002");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void login(String phone) {
		// Logs in through a bare throwaway Activity; the assertion fails the test if AppHost.login
		// returns null.
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), phone, "123456", "1"));
	}

	static Intent resume() {
		// Every test opens the same resume; the talent id and resume id carry the same value here.
		return new Intent().putExtra("talId", "1001").putExtra("resumeId", "1001").putExtra("userName", "李明");
	}

	static void confirm() {
		// Precondition: a dialog must already be showing, since getLatestDialog returns null when
		// none has been shown.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_pos).performClick();
		// Gives the positive button's background work 1500 ms, so the toast or started activity
		// exists before callers assert on it.
		AppHost.settle(1500);
	}

	@Test
	public void resumeShowsTheTalentAndHrPhonesHim() {
		HrSeeTalentResumeDetailActivity detail = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, resume());
		// The failure message is the full list of on-screen texts, so a failing run shows what was
		// actually rendered.
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).containsAll(java.util.Arrays.asList("李明", "北京理工大学", "13800000001", "李明的简历")));
		assertTrue(AppHost.clickText(detail.getWindow().getDecorView(), "电话"));
		// A short idle lets the confirm dialog appear before its message is read.
		AppHost.idle(100);
		assertEquals("13800000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
		confirm();
		// Confirming the dialog starts ACTION_CALL with a tel: URI built from the number the
		// dialog showed.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
	}

	@Test
	public void markUnsuitable() {
		HrSeeTalentResumeDetailActivity detail = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, resume());
		// Marking unsuitable goes through a confirm dialog, so confirm is needed before the toast
		// can be checked.
		assertTrue(AppHost.clickText(detail.getWindow().getDecorView(), "不合适"));
		AppHost.idle(100);
		confirm();
		assertEquals("已标记为不合适", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendToLeaderWhoMarksSuitable() {
		HrSeeTalentResumeDetailActivity detail = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, resume());
		assertTrue(AppHost.clickText(detail.getWindow().getDecorView(), "推荐"));
		// Recommending starts the push picker directly, with no dialog in between.
		Intent push = shadowOf(detail).getNextStartedActivity();
		assertEquals(PushTalentActivity.class.getName(), push.getComponent().getClassName());
		PushTalentActivity pick = HrFindTalentJobsTest.open(PushTalentActivity.class, push);
		ExpandableListView leaders = (ExpandableListView) pick.findViewById(R.id.elv_select);
		// Only an expanded group creates child rows, and the idle lets the list lay them out
		// before they are scanned.
		leaders.expandGroup(0);
		AppHost.idle(300);
		boolean found = false;
		// Only the currently laid-out children are scanned, so the wanted row must be on screen
		// after expanding; rows without a name view are skipped.
		for (int i = 0; i < leaders.getChildCount(); i++) {
			View row = leaders.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.children_name);
			if (name != null && "张强".equals(name.getText().toString())) {
				((CheckBox) row.findViewById(R.id.children_cb)).performClick();
				found = true;
			}
		}
		assertTrue(found);
		// The header's right button submits the checked leaders.
		pick.findViewById(R.id.right_text_btn).performClick();
		AppHost.settle(1500);
		assertEquals("推送成功", ShadowToast.getTextOfLatestToast());

		// the leader finds the talent in his resume list and marks him suitable
		login("13800000003");
		HrResumeManagerActivity list = HrFindTalentJobsTest.open(HrResumeManagerActivity.class, null);
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(java.util.Arrays.asList("全部", "未处理", "已发面试通知", "不合适")));
		ListView rows = HrFindTalentJobsTest.findList(list.getWindow().getDecorView());
		int at = HrFindTalentJobsTest.rowWith(rows, "李明");
		// getChildAt counts from the first visible row, so the adapter position is shifted by
		// getFirstVisiblePosition to pick the matching view.
		rows.performItemClick(rows.getChildAt(at - rows.getFirstVisiblePosition()), at, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		HrSeeTalentResumeDetailActivity seen = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, open);
		// No confirm step here; the toast is read right after settling.
		assertTrue(AppHost.clickText(seen.getWindow().getDecorView(), "合适"));
		AppHost.settle(1500);
		assertEquals("已标记为合适", ShadowToast.getTextOfLatestToast());
	}
}
