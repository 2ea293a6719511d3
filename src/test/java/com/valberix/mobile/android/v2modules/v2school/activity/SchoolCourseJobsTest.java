/*
 * Covers the school course screens: opening a course from the course tab, sharing and commenting
 * on a course's detail, and an HR user's course records. Each test logs in its own user through
 * AppHost.login on a bare host activity, the talent for the first two tests and HR for the last,
 * against a stub server started per test. Waiting and list lookup reuse
 * SchoolActivityJobsTest.until and list, so their shown-and-non-empty rule for lists applies here
 * too.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityCommentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** A course's detail (share, comment), the course list tab, HR's course learning records. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCourseJobsTest {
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
	 * A bare activity set up only to serve as the context AppHost.login needs.
	 */
	private Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void courseTabListsCoursesAndOpensOne() {
		AppHost.login(host(), "13800000001", "123456", "0");
		Activity a = Robolectric.buildActivity(SchoolIndexActivity.class).setup().get();
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "课程"));
		assertTrue(SchoolActivityJobsTest.until(() -> AppHost.texts(a).contains("面试常见问题解析")));
		ListView lv = SchoolActivityJobsTest.list(a.getWindow().getDecorView());
		// Taps position 1 with no view; the intent that follows must name course 6001 with its
		// name and a url extra.
		lv.performItemClick(null, 1, 0);
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(SchoolCourseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6001", next.getStringExtra("courseId"));
		assertEquals("如何写一份好简历", next.getStringExtra("courseName"));
		// Fetches the url the list passed on, checking that it serves the course page before the
		// detail screen loads it.
		String page = HttpUtil.post(next.getStringExtra("url"), ""); // the course page the detail shows
		assertTrue(page, page.contains("如何写一份好简历"));
		Activity detail = Robolectric.buildActivity(SchoolCourseDetailActivity.class, next).setup().get();
		// The WebView shadow's last loaded URL must equal the intent's url, so the detail screen
		// loads exactly that page.
		assertEquals(next.getStringExtra("url"), Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_course_detail)).getLastLoadedUrl());
	}

	@Test
	public void courseDetailSharesAndComments() {
		AppHost.login(host(), "13800000001", "123456", "0");
		Intent intent = new Intent().putExtra("courseId", "6001").putExtra("courseName", "如何写一份好简历");
		Activity a = Robolectric.buildActivity(SchoolCourseDetailActivity.class, intent).setup().get();
		// Only id and name are passed here, without the url the list adds.
		assertTrue(SchoolActivityJobsTest.until(() -> AppHost.texts(a).contains("如何写一份好简历")));
		a.findViewById(R.id.icon_share).performClick();
		assertTrue(SchoolActivityJobsTest.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
		a.findViewById(R.id.tv_comment_send).performClick(); // an empty send first: the comment after it still goes
		((EditText) a.findViewById(R.id.et_comment_content)).setText("很实用的课程");
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "发送"));
		// the course's comments, read back from the server by the course id
		ActivityCommentModel comments = new ActivityCommentModel(a);
		// The course's comments are read back by course id through the same model the activity
		// detail uses.
		assertTrue(SchoolActivityJobsTest.until(() -> String.valueOf(comments.refreshComments("6001", null)).contains("很实用的课程")));
		// the course page lists its comments, the new one included
		ListView list = (ListView) a.findViewById(R.id.lv_wrap_list);
		// Item 0 must hold the new comment, so the page's list puts the newest comment first.
		assertTrue(SchoolActivityJobsTest.until(() -> list.getAdapter() != null && String.valueOf(list.getAdapter().getItem(0)).contains("很实用的课程")));
	}

	@Test
	public void hrSeesCourseRecords() {
		AppHost.login(host(), "13800000002", "123456", "1");
		Activity a = Robolectric.buildActivity(MySchoolCourseActivity.class).setup().get();
		assertTrue(SchoolActivityJobsTest.until(() -> AppHost.texts(a).contains("如何写一份好简历")));
		ListView lv = SchoolActivityJobsTest.list(a.getWindow().getDecorView());
		// As on the course tab, position 1 must lead to course 6001.
		lv.performItemClick(null, 1, 0);
		assertEquals("6001", Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("courseId"));
	}
}
