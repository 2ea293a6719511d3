/*
 * Covers the two ways an HR user contacts a talent from that talent's resume detail: an interview
 * notice and a video-interview invitation. Each test opens HrSeeTalentResumeDetailActivity with
 * HrResumeJobsTest.resume(), taps a button and builds the form from the intent it started. It
 * fills the form and uses pickPost to run the post picker and hand its result back to the form. It
 * then reopens the screens that show what was sent and checks their text, using the opening, list
 * and row helpers of HrFindTalentJobsTest.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrInterviewActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSelectPostActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrVideoInterviewerInviteActivity;
import com.valberix.mobile.android.v3modules.v3common.activity.CastPreviewJobsTest;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrInterviewNotificationActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** HR sends an interview notice or a video-interview invitation for one of his posts, and reviews it. */
@RunWith(RobolectricTestRunner.class)
public class HrInterviewJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		// Logs in as the HR account whose posts and received resumes both tests read.
		HrResumeJobsTest.login("13800000002");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Loads the class named in an explicit intent's component and turns a missing class into a
	 * test failure; it is used where the screen a row opens is not fixed by the test.
	 */
	static Class<?> classOf(Intent i) {
		try { return Class.forName(i.getComponent().getClassName()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
	}

	/** Picks a post on the post picker the form started, and hands the pick back to the form. */
	static void pickPost(Activity form, String postName) {
		// The form must have started HrSelectPostActivity. The test builds it from that intent and
		// clicks the row showing postName.
		Intent choose = shadowOf(form).getNextStartedActivity();
		assertEquals(HrSelectPostActivity.class.getName(), choose.getComponent().getClassName());
		HrSelectPostActivity posts = HrFindTalentJobsTest.open(HrSelectPostActivity.class, choose);
		ListView list = HrFindTalentJobsTest.findList(posts.getWindow().getDecorView());
		int at = HrFindTalentJobsTest.rowWith(list, postName);
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
		assertEquals(101, shadowOf(posts).getResultCode());
		// Robolectric does not pass a result between activities built separately, so the picker's
		// code 101 and data are delivered to the form through receiveResult.
		shadowOf(form).receiveResult(choose, 101, shadowOf(posts).getResultIntent());
		AppHost.idle(200);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sendInterviewNoticeForAPickedPost() {
		HrSeeTalentResumeDetailActivity detail = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, HrResumeJobsTest.resume());
		assertTrue(AppHost.clickText(detail.getWindow().getDecorView(), "通知面试"));
		HrInterviewActivity form = HrFindTalentJobsTest.open(HrInterviewActivity.class, shadowOf(detail).getNextStartedActivity());
		// The field opens its picker through its inner rl_sel_layout, not through the outer view.
		form.findViewById(R.id.st_interview_post).findViewById(R.id.rl_sel_layout).performClick();
		pickPost(form, "Android开发工程师");
		assertTrue(AppHost.texts(form).toString(), AppHost.texts(form).contains("Android开发工程师"));
		// the date-time picker's pick
		((SelectItemText) form.findViewById(R.id.st_interview_time)).setSelItem(new SelectItemText.SelectItemData("2026年-12月-28日-10时", "2026-12-28 10:00"));
		((EditText) form.findViewById(R.id.st_interview_address).findViewById(R.id.tv_sel_text)).setText("北京市海淀区中关村大街1号");
		// After the right title button is clicked and the answer arrives, the form must set 101,
		// finish, and toast 面试通知已发送.
		form.findViewById(R.id.right_text_btn).performClick();
		AppHost.settle(2000);
		assertEquals(101, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
		assertEquals("面试通知已发送", ShadowToast.getTextOfLatestToast());

		// the talent's row in received resumes now opens the notice sent
		HrResumeManagerActivity list = HrFindTalentJobsTest.open(HrResumeManagerActivity.class, null);
		ListView rows = HrFindTalentJobsTest.findList(list.getWindow().getDecorView());
		int at = HrFindTalentJobsTest.rowWith(rows, "李明");
		rows.performItemClick(rows.getChildAt(at - rows.getFirstVisiblePosition()), at, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		// The class is read from the intent because the screen a row opens is not fixed here; this
		// unchecked cast is why the method suppresses that warning.
		Activity notice = HrFindTalentJobsTest.open((Class<? extends Activity>) classOf(open), open);
		// The notice must show the address, the post and the picked time down to the hour.
		assertTrue(AppHost.texts(notice).toString(), AppHost.texts(notice).containsAll(java.util.Arrays.asList("北京市海淀区中关村大街1号", "Android开发工程师", "2026-12-28 10")));
		// the v2 notice screen (from the v2 resume list) reads the same notice
		Activity v2 = HrFindTalentJobsTest.open(HrInterviewNotificationActivity.class, new Intent(open).setClass(list, HrInterviewNotificationActivity.class));
		assertTrue(AppHost.texts(v2).toString(), AppHost.texts(v2).containsAll(java.util.Arrays.asList("北京市海淀区中关村大街1号", "Android开发工程师")));
		assertTrue(AppHost.clickText(v2.getWindow().getDecorView(), "查看简历"));
		Intent resume = shadowOf(v2).getNextStartedActivity();
		assertEquals(HrSeeTalentResumeDetailActivity.class.getName(), resume.getComponent().getClassName());
		// 查看简历 must open the resume detail with postId 3002.
		assertEquals("查看 sends the post's id", "3002", resume.getStringExtra("postId"));
	}

	@Test
	public void inviteToVideoInterview() {
		HrSeeTalentResumeDetailActivity detail = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, HrResumeJobsTest.resume());
		assertTrue(AppHost.texts(detail).toString(), AppHost.clickText(detail.getWindow().getDecorView(), "视频面试"));
		HrVideoInterviewerInviteActivity form = HrFindTalentJobsTest.open(HrVideoInterviewerInviteActivity.class, shadowOf(detail).getNextStartedActivity());
		form.findViewById(R.id.btn_send).performClick();
		AppHost.idle(100);
		// Sending before a post is picked must only toast 请选择面试职位.
		assertEquals("请选择面试职位", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.st_choice_post).findViewById(R.id.rl_sel_layout).performClick();
		pickPost(form, "Java开发工程师");
		((EditText) form.findViewById(R.id.tv_question_one)).setText("介绍一个你做过的项目");
		((EditText) form.findViewById(R.id.tv_question_two)).setText("你如何排查线上问题");
		((EditText) form.findViewById(R.id.tv_question_three)).setText("你的职业规划");
		form.findViewById(R.id.st_end_interviewer_time).findViewById(R.id.rl_sel_layout).performClick(); // the day picker's own date
		AppHost.idle(300);
		android.widget.PopupWindow pop = shadowOf(form.getApplication()).getLatestPopupWindow();
		// Clicking the popup's 完成 accepts the day the picker shows; CastPreviewJobsTest.find
		// locates that text inside the popup.
		CastPreviewJobsTest.find(pop.getContentView(), "完成").performClick();
		form.findViewById(R.id.btn_send).performClick();
		AppHost.idle(100);
		// the confirm dialog's "确定" (its left button)
		android.widget.TextView ok = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton);
		// The test checks that negativeButton is labelled 确定 before clicking it.
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		AppHost.settle(2000);
		assertEquals("发送视频面试成功,等待应聘者回答", ShadowToast.getTextOfLatestToast());
		detail = HrFindTalentJobsTest.open(HrSeeTalentResumeDetailActivity.class, HrResumeJobsTest.resume());
		// Eight idles of 250 ms each give the reopened detail time to fill in its countdown.
		for (int i = 0; i < 8; i++) AppHost.idle(250);
		String left = ((android.widget.TextView) detail.findViewById(R.id.fl_time_count_down).findViewById(R.id.tv_time)).getText().toString();
		assertTrue(left, left.matches("[23]天\\d+小时\\d+分")); // the countdown to the picked day, 3 days on
	}
}
