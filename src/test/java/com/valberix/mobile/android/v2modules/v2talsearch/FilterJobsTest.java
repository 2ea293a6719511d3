/*
 * Robolectric tests that drive the post search results screen against a StubServer, which is
 * started before each test and stopped after it. The static helpers are shared by both tests:
 * until polls a condition, shows waits for a text on screen, results opens the screen for a search
 * string, and rows reaches the inner list. One test picks a work-nature option from the type popup
 * and waits for the list to change. The other logs in, checks two posts, delivers a resume to
 * them, and then looks for both posts on the send-record screen.
 */
package com.valberix.mobile.android.v2modules.v2talsearch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMySendRecordActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** On the search results: the work-nature filter and delivering to all checked posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FilterJobsTest {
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
	 * AppHost.until takes whole seconds, so ms is divided by 1000 with integer division: 10000
	 * gives 10, 5000 gives 5, and anything under 1000 gives 0.
	 */
	static boolean until(BooleanSupplier done, int ms) {
		return AppHost.until(done, ms / 1000);
	}

	static boolean shows(Activity a, String text) {
		boolean seen = until(() -> AppHost.texts(a).contains(text), 10000);
		// Printing the visible texts on a timeout shows what the screen held, not only that the
		// assertion failed.
		if (!seen) System.out.println("NOT SEEN " + text + " in " + AppHost.texts(a));
		return seen;
	}

	static Activity results(String searchStr) {
		return Robolectric.buildActivity(CommonPickPostActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommonPickPostActivity.class).putExtra("searchStr", searchStr)).setup().get();
	}

	static ListView rows(Activity a) {
		// The id belongs to the pull-to-refresh wrapper, and its refreshable view is the ListView
		// whose child rows the tests read, header rows included.
		return (ListView) ((PullToRefreshAdapterViewBase<?>) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	@Test
	public void filterByWorkNature() {
		Activity pick = results("全部");
		assertTrue(shows(pick, "客户经理"));
		assertTrue(AppHost.clickText(pick.getWindow().getDecorView(), "类型"));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView options = (ListView) pop.getContentView().findViewById(R.id.lv_list);
		int row = -1;
		// the popup's rows read adapter item row + 1
		for (int i = 0; i < options.getAdapter().getCount(); i++) if ("实习===03".equals(options.getAdapter().getItem(i + 1))) row = i;
		// The click has a null view and id 0, so only the position reaches the item listener. If
		// no item matched, row stays -1. If several matched, the last one wins.
		options.performItemClick(null, row, 0);
		// The filter counts as applied once 客户经理 is gone. After that, 会计实习生 is checked once,
		// without waiting.
		assertTrue("filtered", until(() -> !AppHost.texts(pick).contains("客户经理"), 10000));
		assertTrue(AppHost.texts(pick).contains("会计实习生"));
	}

	@Test
	public void applyToCheckedPosts() {
		// Login goes through its own results screen, and the screen under test is built only after
		// the login call returns.
		assertNotNull(AppHost.login(results("开发"), "13800000001", "123456", "0"));
		Activity pick = results("开发");
		assertTrue(shows(pick, "Android开发工程师"));
		ListView list = rows(pick);
		// Child rows 1 and 2 get their check boxes clicked. Child 0 is left alone.
		for (int i = 1; i <= 2; i++) ((CheckBox) list.getChildAt(i).findViewById(R.id.id_check)).performClick();
		// The counter must read exactly "2". contentEquals compares it with the CharSequence that
		// getText returns.
		assertTrue(until(() -> "2".contentEquals(((TextView) pick.findViewById(R.id.tv_number)).getText()), 5000));
		assertTrue(AppHost.clickText(pick.getWindow().getDecorView(), "投递简历"));
		// Delivery is judged only by the text of the latest toast.
		assertTrue("delivered", until(() -> "投递成功，7天之内不可重复投递!".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The record screen is built with no intent extras, and both delivered posts must be
		// listed there.
		Activity records = Robolectric.buildActivity(TalentMySendRecordActivity.class).setup().get();
		assertTrue(shows(records, "Android开发工程师"));
		assertTrue(AppHost.texts(records).contains("Java开发工程师"));
	}
}
